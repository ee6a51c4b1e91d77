package com.applovin.impl;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.MediaMojoo;

/** Runnable that TemplateView posts for an image slot: loads the slot's media, by kind. */
public final class TemplateImageMediaTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object imageView;
    public final Object media;

    public TemplateImageMediaTask(Object target, int kind, Object imageView, Object media) {
        this.target = target;
        this.kind = kind;
        this.imageView = imageView;
        this.media = media;
    }

    @Override
    public void run() {
        // Kind 3 hands the picked media to the image view; other kinds do nothing.
        if (kind == 3) {
            TemplateView.applyMediaToImageFor((TemplateView) target, (MojooImageView) imageView, (MediaMojoo) media);
        }
    }
}
