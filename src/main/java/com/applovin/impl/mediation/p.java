package com.applovin.impl.mediation;

import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.view.MojooImageView;

/** Runnable that TemplateView posts for a new image view: applies its item's mute, by kind. */
public final class p implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public p(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Kind 4 applies the item's mute flag to the image view; other kinds do nothing.
        if (kind == 4) {
            TemplateView.applyMuteFromItemFor((TemplateView) target, (MojooImageView) first, (Item) second);
        }
    }
}
