package com.applovin.impl.mediation;

import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.view.MojooImageView;

/** Runnable that TemplateView posts for a new image view: applies its item's mute, by kind. */
public final class TemplateImageMuteTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object imageView;
    public final Object item;

    public TemplateImageMuteTask(Object target, int kind, Object imageView, Object item) {
        this.target = target;
        this.kind = kind;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public void run() {
        // Kind 4 applies the item's mute flag to the image view; other kinds do nothing.
        if (kind == 4) {
            TemplateView.applyMuteFromItemFor((TemplateView) target, (MojooImageView) imageView, (Item) item);
        }
    }
}
