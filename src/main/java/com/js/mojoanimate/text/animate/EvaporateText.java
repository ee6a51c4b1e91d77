/*
 * Reveals multi-line text character by character: each character fades from transparent to the
 * base alpha while rising from two text heights below its baseline. Each character starts 50 ms
 * after the previous one and finishes its move in charTime. progress, driven by the animator or by
 * frameInTime, feeds the per-character timing in drawFrame. A separate frame-based fade lowers the
 * view alpha to zero after the hold duration.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class EvaporateText extends JSTextAnimate {
    /**
     * Divides charTime into the per-character stagger: 500 / 10 = 50 ms.
     */
    private final float mostCount = 10;
    private final Rect bounds = new Rect();
    private final float charTime = 500;
    private final String gravity;
    private ValueAnimator valueAnimator;
    private int textHeight;

    public EvaporateText(int startTime, String gravity) {
        super(startTime);
        this.gravity = gravity;
    }

    public static void updateProgress(EvaporateText textAnim, ValueAnimator animation) {
        textAnim.onProgressUpdate(animation);
    }

    private void onProgressUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void animationPrepare() {
        countTimeAnimation();
        progress = 0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1f);
            valueAnimator.addUpdateListener(valueAnimator -> updateProgress(this, valueAnimator));
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) valueAnimator.end();
        progress = 1f;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Without a layout, nothing is drawn for this frame.
        Layout mLayout = jsTextView.getLayout();
        if (mLayout == null)
            return;

        int num = 0;
        for (int i = 0; i < mLayout.getLineCount(); i++) {
            int lineStart = mLayout.getLineStart(i);
            int lineEnd = mLayout.getLineEnd(i);
            float textLeft = mLayout.getLineLeft(i);
            float lineBaseLine = mLayout.getLineBaseline(i);

            String lineText = text.subSequence(lineStart, lineEnd).toString();

            for (int j = 0; j < lineText.length(); j++) {

                // Alpha ramps to alphaBase over charTime after this character's start. Example:
                // 300 ms elapsed, num 2, alphaBase 255: (300 − 100) × 255 / 500 = 102.
                int c = (int) ((progress * timeAnimation - (num * charTime / mostCount)) * (alphaBase / charTime));
                if (c > alphaBase)
                    c = alphaBase;
                if (c < 0)
                    c = 0;
                paint.setAlpha(c);

                // The same elapsed time is scaled to textHeight, and the draw offset is 2 ×
                // (textHeight − v). Example: textHeight 40, 250 ms gives v = 20, so the character
                // sits 40 px low.
                float v = (progress * timeAnimation - (num * charTime / mostCount)) * ((float) textHeight / charTime);

                if (v > textHeight)
                    v = textHeight;
                if (v < 0)
                    v = 0;

                canvas.drawText(checkCharacterText(String.valueOf(lineText.charAt(j))), textLeft, lineBaseLine + (textHeight * 2) - v * 2, paint);

                // gaps is indexed by the running character count across all lines, so it needs one
                // entry per character of text.
                textLeft += gaps[num];
                num++;
            }
        }
    }

    private void countTimeAnimation() {
        this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(text.length() <= 0 ? 1 : text.length(), mostCount, 1, charTime, mostCount);

        // Syncs the paint size with the view before measuring, so textHeight matches the rendered
        // glyphs; empty text still counts as one character for timing.
        paint.setTextSize(jsTextView.getTextSize());
        paint.getTextBounds(text.toString(), 0, text.length(), bounds);

        textHeight = bounds.height();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new EvaporateText(timeDelay, gravity);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        countTimeAnimation();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void frameInTime(int frame) {

        // Any frame up to the delay rewinds, cancelling the animator and re-measuring.
        if (frame <= timeDelay) {
            if (valueAnimator != null)
                valueAnimator.cancel();

            countTimeAnimation();
            progress = 0f;
            jsTextView.invalidate();
        }

        // There is no upper window; past the end, progress stays clamped at 1.
        if (frame - timeDelay >= 0 && timeAnimation != 0) {

            float complete = (float) (frame - timeDelay) / timeAnimation;
            float valueTemporary = Math.min(complete, 1);
            progress = valueTemporary;
            jsTextView.invalidate();
        }
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frame) {
        // Fades the whole view out over charTime once duration + timeDelay has passed, e.g. 250 ms
        // past that point gives alpha 0.5.
        if (frame - (duration + timeDelay) >= 0) {
            float complete = (float) (frame - (duration + timeDelay)) / charTime;
            float valueTemporary = Math.min(complete, 1);
            if (valueTemporary >= 0) {
                jsTextView.setAlpha(1 - valueTemporary);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void init() {
        if (!isChangeTS) {
            setText("Evaporate\nTitle");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        // An unrecognized gravity value leaves the view's gravity unchanged.
        switch (gravity) {
            case "center":
                jsTextView.setGravity(Gravity.CENTER);
                break;
            case "left":
                jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case "right":
                jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }

        if (isInit) {
            setTextSizeSP(55f);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4, "Aleo.otf");
            calculateGap();
        }
    }
}
