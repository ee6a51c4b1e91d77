/*
 * Defers one layout step of an animation as a Runnable. run casts the stored target according to
 * its kind code and calls that class's step, so a target of the wrong class throws
 * ClassCastException.
 */
package com.ironsource;

import com.js.mojoanimate.overlay.animate.Overlay;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideDownLayerText;
import com.js.mojoanimate.text.animate.SlideUpStrokeBackgroundAndSlideUpText;

/** Runs the layout step that an animation posts once its bitmaps are decoded; kind picks it. */
public final class AnimationLayoutStepTask implements Runnable {
    private final Object target;
    private final int kind;

    public AnimationLayoutStepTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((Overlay) target).runSetupTwoRectF();
                break;
            case 2:
                SlideUpBackgroundAndSlideDownLayerText.scaleBackgroundBitmap((SlideUpBackgroundAndSlideDownLayerText) target);
                break;
            // Every kind other than 1 and 2 lands here, not only 3.
            default:
                SlideUpStrokeBackgroundAndSlideUpText.updateBounds((SlideUpStrokeBackgroundAndSlideUpText) target);
                break;
        }
    }
}
