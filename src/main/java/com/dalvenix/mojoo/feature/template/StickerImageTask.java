/*
 * Deferred job that loads an image file into a sticker view at a given size. It then makes that
 * view the owning template view's handled sticker and redraws both.
 */
package com.dalvenix.mojoo.feature.template;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.sticker.view.MojooStickerView;

public final class StickerImageTask implements Runnable {
    public final TemplateView.TemplateImageTarget target;
    public final int $height;
    public final String $path;
    public final BaseMojooView $view;
    public final int $width;

    public StickerImageTask(TemplateView.TemplateImageTarget target, BaseMojooView view, String path, int width, int height) {
        this.target = target;
        this.$view = view;
        this.$path = path;
        this.$width = width;
        this.$height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // $view must be a MojooStickerView, or the cast below throws ClassCastException.
        TemplateView.TemplateImageTarget target = this.target;
        BaseMojooView baseMojooView = this.$view;
        ((MojooStickerView) baseMojooView).setImageFile(this.$path, "", this.$width, this.$height);
        // Redraw the sticker itself with its new image before the template view is updated.
        baseMojooView.invalidate();
        // the loaded sticker becomes the one being handled by the owning template view
        TemplateView templateView = target.this$0;
        templateView.mHandlingSticker = baseMojooView;
        templateView.invalidate();
    }
}
