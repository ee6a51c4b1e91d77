/*
 * Shows a filled background box that opens vertically from a band near the text, while the text
 * lines slide down from one text height above into place. progressBackground goes from 1 (closed)
 * to 0 (fully open) over the first 500 frames after timeDelay, and progress goes from 0 to 1 over
 * timeAnimation, which init sets to 500. While the box is opening it also clips the text, so lines
 * appear only inside it. With textRule "GONE" the view is made transparent 500 frames after the
 * animation ends and opaque again at frame 0.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class NewBackgroundAndSlideDownText extends JSTextAnimate {
    private RectF rectF;
    private Path pathBackground;
    /**
     * 1 means the background is closed to a thin band and 0 means it covers the view plus its
     * margins.
     */
    private float progressBackground = 0;
    private String textRule;

    public NewBackgroundAndSlideDownText(int timeDelay, String textRule) {
        super(timeDelay);
        this.textRule = textRule;
    }
    @Override
    public void animationPrepare() {
        // Prepared state: background closed and text one full text height above its place.
        progressBackground = 1.f;
        progress = 0.f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Finished state: background fully open and text on its baselines.
        progressBackground = 0f;
        progress = 1.f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();

    }

    @Override
    public void drawFrame(Canvas canvas) {
        if(text == null)
            return;
        Layout layout = jsTextView.getLayout();
        if(layout != null) {

            float textHeight = layout.getHeight();
             if(pathBackground != null)
            {
                pathBackground.reset();

                // The box reaches half the margin past each side and a quarter of the margin past
                // the top and bottom.
                float left = -(float) JSTextView.margin / 2;
                // With layout height H = 200 and margin 40, top moves from 150 at
                // progressBackground 1 to -10 at 0, and at 0.5 it is -10 + 160 * 0.5 = 70.
                float top = -(float) JSTextView.margin / 4 + (textHeight * 3f / 4f + (float) JSTextView.margin / 4 ) * progressBackground ;
                float right = jsTextView.getWidth() + (float) JSTextView.margin / 2;
                // Bottom moves from viewHeight - H/4 at 1 to viewHeight + margin/4 at 0, so when
                // the view height equals H the box starts as a zero-height line three quarters of
                // the way down.
                float bottom = jsTextView.getHeight() + (float) JSTextView.margin / 4  - (textHeight / (float) 4 + (float) JSTextView.margin / 4  ) * progressBackground;
                rectF.left = left;
                rectF.top = top;
                rectF.right = right;
                rectF.bottom = bottom;
                pathBackground.addRect(rectF, Path.Direction.CCW);
                // The text is clipped to the box only while it is still opening; once
                // progressBackground is 0 the box is drawn without a clip.
                if (progressBackground > 0 && progressBackground <= 1) {
                    canvas.drawPath(pathBackground, paintBackground);
                    canvas.clipRect(rectF);
                } else {
                    canvas.drawPath(pathBackground, paintBackground);
                }
                pathBackground.close();
            }

            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineWidth0 = layout.getLineLeft(i);
                String charText = text.subSequence(lineStart, lineEnd).toString();
                // With H = 200 and progress 0.25, yTranslate is 50, so each line is drawn 150 px
                // above its baseline.
                int yTranslate = (int) (progress * textHeight);
                float lineBaseLine0 =layout.getLineBaseline(i) - textHeight + yTranslate;
                charText = checkLineText(charText);

                canvas.drawText(charText, lineWidth0, lineBaseLine0, paint);
            }

        }
    }

    @Override
    public void frameInTime(int nbCurrentFrame) {
        getCurrentFrame(nbCurrentFrame);
    }

    @Override
    public void getCurrentFrame(int nbCurrentFrame) {
        // Frame 0 runs the base handling and resets both progress values, then returns before any
        // of the timing below.
        if (nbCurrentFrame == 0) {
            super.getCurrentFrame(nbCurrentFrame);
            progress = 0.f;
            progressBackground = 1f;
            if (textRule.equals("GONE")) {
                jsTextView.setAlpha(1.f);
            }

            jsTextView.invalidate();
            return;
        }

        // At or after the end of the animation both values are set to their final state; with
        // "GONE" the view goes fully transparent once 500 more frames have passed.
        if (nbCurrentFrame >= timeDelay + timeAnimation) {

            progress = 1.f;
            progressBackground = 0f;
            if (textRule.equals("GONE")) {
                if (nbCurrentFrame >= timeDelay + timeAnimation + 500) {
                    jsTextView.setAlpha(0.0f);
                }
            }
            jsTextView.invalidate();
            return;
        }

        int frame = nbCurrentFrame - timeDelay;


        // The background opens over the first 500 frames after timeDelay whatever timeAnimation
        // is.
        if (frame >= 0 && frame <= 500) {

            // 1 - (1 - x^2) reduces to x^2, where x is the value returned by
            // KindDispatcher.subtractClamped.
            progressBackground = 1.0f - (float) (1 - Math.pow(KindDispatcher.subtractClamped(frame, 500, 1.0f, 1.0f), 2)) ;
             jsTextView.invalidate();

        }

        frame = nbCurrentFrame - timeDelay;

        // Before timeDelay both progress values keep whatever they held.
        if (frame >= 0 && frame <= timeAnimation ) {

            // For example, frame 250 after the delay with timeAnimation 500 gives progress 0.5.
            progress = (float) frame / timeAnimation;
            progress = Math.min(progress, 1f);
             jsTextView.invalidate();

        }


    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }


    @Override
    public void init() {
                if (!isChangeTS) {
                    setText("A text block taking up\nalmost the full width of\nthe screen");
                } else {
                    setText(textTSChange);
                    calculateGap();
                    setChangeTS(false);
                }
                jsTextView.setGravity(Gravity.CENTER);
                // Size and colour defaults apply only while isInit is true.
                if (isInit) {
                    setTextSizeSP(35);
                    setTextColor(Color.WHITE,alphaBase);
                    calculateGap();
                }

        // drawFrame uses rectF only inside the pathBackground check, so both are created together
        // here.
        rectF = new RectF();
        pathBackground= new Path();
        minDuration = 1000;
        // timeAnimation is fixed here rather than in animationPrepare, so the slide always lasts
        // 500 frames.
        timeAnimation = 500;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }


    @Override
    public void setAlphaEnd(float alphaScale) {
        // Both paints are scaled so the text and the box fade together.
        paint.setAlpha((int) (alphaBase * alphaScale));
        paintBackground.setAlpha((int) (alphaBase * alphaScale));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewBackgroundAndSlideDownText(timeDelay,textRule);
    }
}
