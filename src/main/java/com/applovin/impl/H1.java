package com.applovin.impl;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.MediaMojoo;

/** Runnable that TemplateView posts for an image slot: loads the slot's media, by kind. */
public final class H1 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public H1(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Kind 3 hands the picked media to the image view; other kinds do nothing.
        if (kind == 3) {
            TemplateView.applyMediaToImageFor((TemplateView) target, (MojooImageView) first, (MediaMojoo) second);
        }
    }
}
