package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.animation.AnimatorUpdateDispatcherA;

import com.js.mojoanimate.text.base.JSTextAnimate;

/**
 * The anvil drop of NewAnvilText, outlined, with the smoke frames (the bitmaps the editor hands
 * in through setSmokes) puffing out under the text once it has landed.
 */
public class AnvilText extends NewAnvilText {
    private final RectF smokeRect = new RectF();
    private ValueAnimator valueAnimator;

    public AnvilText(int timeDelay) {
        super(timeDelay, "");
        // Lets JSTextView hand the smoke bitmaps to this animation.
        isSetBitmapAvails = true;
    }

    public static void updateProgress(AnvilText anvilText, ValueAnimator valueAnimator) {
        anvilText.applyProgress(valueAnimator);
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        super.init();
        // A text added from the styles list has no template to give it a font: like the other
        // styles of the list, this one brings its own.
        if (isInit) {
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 18));
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        super.animationStop();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        // The smoke plays over the second half, after the bounce has first touched down.
        if (smokes == null || smokes.isEmpty() || progress < 0.5f || progress >= 1f) {
            return;
        }
        int index = Math.min(smokes.size() - 1, (int) ((progress - 0.5f) * 2 * smokes.size()));
        Bitmap smoke = smokes.get(index);
        if (smoke == null || smoke.isRecycled()) {
            return;
        }
        float width = jsTextView.getWidth();
        float height = width * smoke.getHeight() / Math.max(1, smoke.getWidth());
        float bottom = jsTextView.getHeight();
        smokeRect.set(0, bottom - height, width, bottom);
        canvas.drawBitmap(smoke, null, smokeRect, null);
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new AnvilText(timeDelay);
    }
}
