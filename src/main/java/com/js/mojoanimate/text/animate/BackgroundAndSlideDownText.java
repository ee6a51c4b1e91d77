/*
 * Animates a text block in two parts: a background rectangle grows out from a thin band to cover
 * the view, and every line slides down from one layout height above its resting place. The
 * animators feed progressBackground (1 to 0) and progress (0 to 1) into drawFrame, which reads
 * both on each invalidate. frameInTime sets the same two fields from an elapsed time, so a frame
 * can be drawn at any point without the animators. init must run before drawing, because it
 * creates rectF and pathBackground and sets timeAnimation.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class BackgroundAndSlideDownText extends JSTextAnimate {

    /**
     * Length of the background animator in ms. init also copies it into timeAnimation, so both
     * animators run the same 500 ms.
     */
    private final int durationBackground = 500;
    private float progressBackground = 0.0f;
    private Path pathBackground;
    private RectF rectF;
    private ValueAnimator valueAnimatorBackground;
    private ValueAnimator valueAnimatorText;

    public BackgroundAndSlideDownText(int timeDelay) {
        super(timeDelay);
    }

    /**
     * Puts the animation at its first frame: the background is collapsed (progressBackground 1)
     * and the text is shifted fully up (progress 0).
     */
    @Override
    public void animationPrepare() {
        progressBackground = 1.0f;
        progress = 0.0f;

        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animators are built once and reused, so each later start does not add another update
        // listener to them.
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimatorBackground.addUpdateListener(animation -> {
                progressBackground = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
            // easeOutQuad is applied to an animator that runs from 1 to 0, so progressBackground
            // drops fast at first: halfway through the time it is already 0.25.
            valueAnimatorBackground.setInterpolator(input -> easeOutQuad(input));
        }
        // Delay and duration are set again on every start, so later changes to timeDelay or
        // timeAnimation take effect.
        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }

        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    /**
     * Jumps to the final frame: the background is at full size, the text is at rest and both
     * paints are back to alphaBase.
     */
    @Override
    public void animationStop() {
        progressBackground = 0.0f;
        progress = 1.0f;

        if (valueAnimatorBackground != null)
            valueAnimatorBackground.end();
        if (valueAnimatorText != null)
            valueAnimatorText.end();
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        String lineText;
        if (text == null) {
            return;
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // This is the height of the whole layout, not of one line, so every line shifts by the
            // same amount.
            float lineHeight = layout.getHeight();
// draw background
            if (pathBackground != null && paintBackground != null) {
                pathBackground.reset();
                rectF.left = -JSTextView.margin / 2.0f;
                rectF.right = jsTextView.getWidth() + JSTextView.margin / 2.0f;
                // Rectangle edges, with h = lineHeight, m = margin and H = view height. At
                // progressBackground 1 the top is 3h/4 and the bottom is H - h/4. At 0 the
                // rectangle reaches m/4 past the top and bottom and m/2 past each side. For
                // example, with h = H = 200 and m = 40 the band is empty at 1 (150 to 150) and
                // runs from -10 to 210 at 0.
                rectF.top = -JSTextView.margin / 4.0f + (3 * lineHeight / 4 + JSTextView.margin / 4.0f) * progressBackground;
                rectF.bottom = jsTextView.getHeight() + JSTextView.margin / 4.0f - (lineHeight / 4 + JSTextView.margin / 4.0f) * progressBackground;
                pathBackground.addRect(rectF, Path.Direction.CCW);

                // While the background is still growing, the canvas is clipped to the rectangle
                // after it is drawn, so text only shows inside the band. At 0 there is no clip.
                if (progressBackground > 0 && progressBackground <= 1) {
                    canvas.drawPath(this.pathBackground, paintBackground);
                    canvas.clipRect(rectF);
                } else
                    canvas.drawPath(this.pathBackground, paintBackground);
                this.pathBackground.close();
            }
// draw text.
            int i = 0;
            while (i < layout.getLineCount()) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float x = layout.getLineLeft(i);
                int distanceY = (int) (progress * lineHeight);
                // The line is raised by lineHeight minus progress times lineHeight. With
                // lineHeight 200 and progress 0.25 it is drawn 150 px above its baseline; at
                // progress 1 it sits on it.
                float y = - lineHeight + layout.getLineBaseline(i) + distanceY;
                lineText = checkLineText(text.subSequence(start, end).toString());
                canvas.drawText(lineText, x, y, this.paint);
                i++;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BackgroundAndSlideDownText(timeDelay);
    }

    @Override
    public void frameInTime(int elapsedTime) {
        int beginTime = timeDelay;

        // At or before the start, any running animators are cancelled so their update listeners
        // cannot overwrite the state set for this scrubbed frame.
        if (elapsedTime <= beginTime) {
            if (valueAnimatorBackground != null)
                valueAnimatorBackground.cancel();
            if (valueAnimatorText != null)
                valueAnimatorText.cancel();

            this.progress = 0.0f;
            this.progressBackground = 1;
            jsTextView.invalidate();
            return;
        }

        // At or past delay plus timeAnimation, the frame is the final one.
        if (elapsedTime >= timeDelay + timeAnimation) {
            this.progress = 1.0f;
            this.progressBackground = 0;
            jsTextView.invalidate();
            return;
        }

        int elapsedBackground = elapsedTime - beginTime;

        if (elapsedBackground >= 0 && elapsedBackground <= durationBackground) {
            // Algebraically, progressBackground becomes the square of the value returned by
            // subtractClamped.
            progressBackground = 1f - (float) (1 - Math.pow(KindDispatcher.subtractClamped(elapsedBackground, durationBackground, 1.0f, 1.0f), 2));
            jsTextView.invalidate();
        }

        int elapsedText = elapsedTime - timeDelay;
        if (elapsedText >= 0 && elapsedText <= timeAnimation) {
            // The text offset is linear in time here: 250 ms into a 500 ms animation gives
            // progress 0.5.
            this.progress = Math.min(1.0f, (elapsedText / (float) (timeAnimation)));
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // With isChangeTS set, the replacement text is applied and the gaps are recomputed, then
        // the flag is cleared so the next init uses the default text again.
        if (!isChangeTS) {
            setText("A text block taking up\nalmost the full width of\nthe screen");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);

        // Size, colour and typeface are applied only on the first setup, so styling a user has
        // changed survives a later init.
        if (isInit) {
            setTextSizeSP(35);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(2, "Palanquin-Bold.ttf");
            calculateGap();
        }

        rectF = new RectF();
        pathBackground = new Path();

        minDuration = 1000;
        timeAnimation = durationBackground;
    }

    @Override
    public void setAlphaEnd(float ratio) {
        // Both paints are scaled from alphaBase: with alphaBase 255 and ratio 0.5, each gets 127.
        paint.setAlpha((int) (alphaBase * ratio));
        paintBackground.setAlpha((int) (alphaBase * ratio));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frame) {
        // frame is moved to the end of duration plus timeDelay, and the view then fades over 500
        // ms. With duration 3000, delay 200 and frame 3450, ratio is 0.5 and the view alpha is
        // 0.5. Earlier frames leave the alpha unchanged.
        if ((frame = frame - (duration + timeDelay)) >= 0) {
            float ratio = Math.min(1.0f, frame / 500.0f);
            if (ratio >= 0.0f) {
                jsTextView.setAlpha(1.0f - ratio);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Quadratic ease-out, 1 - (1 - r)^2: r = 0.5 gives 0.75 and r = 1 gives 1.
     */
    public static float easeOutQuad(float ratio) {
        return (float) (1 - Math.pow(1 - ratio, 2));
    }
}
