/*
 * Draws a rounded border around the text that traces itself, then reveals each text line through a
 * rounded clip that widens with a per-line stagger. drawFrame builds the border path once, caches
 * its length, and uses a dash effect whose phase follows progressLine to show just part of the
 * outline. getCurrentFrame drives progressLine with a quartic ease and progress linearly, both
 * over 2000 frames after timeDelay, and controls visibility. init must run before drawFrame
 * because it creates the border path and its paint.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class NewBorderLineAndExpandText extends JSTextAnimate {
    private Paint paintLine;
    private Path pathLine;
    private final Path pathClip = new Path();
    /**
     * Length of the border path, measured once and reused for the dash pattern until setUpText
     * clears setPath.
     */
    private float length;
    private boolean setPath;
    /**
     * Elapsed-time scale used in drawFrame: progress * timeAnim is passed to the per-line reveal.
     */
    private final int timeAnim;
    /**
     * Fraction of the border outline drawn, from 0 (none) to 1 (whole outline).
     */
    private float progressLine = 0;
    /**
     * Fade factor applied to the border's alpha; setAlphaEnd sets it.
     */
    private float alpha = 1;
    private final float charTime = 1000f;
    private final float mostCount = 3;
    private final String rule;
    private boolean isMaxFrame = false;
    public NewBorderLineAndExpandText(int timeDelay, int timeAnim, String rule) {
        super(timeDelay);
        this.timeAnim = timeAnim;
        this.rule = rule;
    }

    @Override
    public void animationPrepare() {
        progress = 0.f;
        progressLine = 0;
        isMaxFrame = false;
        // The duration comes from the line count only when a Layout exists; otherwise the previous
        // timeAnimation is kept.
        if(jsTextView.getLayout() != null)
        {
            int count = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1.0f, charTime, mostCount);
        }
        jsTextView.invalidate();

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        progressLine = 1.f;
        progress = 1.f;
        alpha = 1.f;
        jsTextView.setVisibility(View.VISIBLE);
        paint.setAlpha(alphaBase);

        jsTextView.invalidate();

    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // The border depends on the view size, so setUpText clears setPath to rebuild and
            // remeasure it after the text changes.
            if (!setPath) {
                pathLine.reset();
                pathLine.addRoundRect(
                                -(float) JSTextView.margin / 2.f, -(float) JSTextView.margin / 4.f,
                        jsTextView.getWidth() + (float) JSTextView.margin / 2.f, jsTextView.getHeight() + (float) JSTextView.margin / 4.f,
                        (float)jsTextView.getWidth() / 4.f, (float)jsTextView.getWidth() / 4.f,
                        Path.Direction.CCW);
                PathMeasure value = new PathMeasure(pathLine, false);
                length = value.getLength();
                setPath = true;
            }


            // Dash and gap are both the full path length L; phase L - progressLine * L shows
            // nothing at 0, the first half of the outline at 0.5 (phase L/2) and all of it at 1.
            PathEffect effect = new DashPathEffect(new float[]{length, length},length - progressLine * length);
            paintLine.setPathEffect(effect);
            // Stroke width follows the text size; text size 60 gives a 4 px line.
            paintLine.setStrokeWidth(textSize / 15f);
            paintLine.setColor(textColor);

            canvas.save();
            // setColor just above resets the alpha, so the faded alpha is applied afterwards.
            paintLine.setAlpha((int) (alphaBase * alpha));
            canvas.drawPath(pathLine, paintLine);
            canvas.restore();


            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                // The clip width comes from StaggerTiming.staggeredValue using the line index,
                // progress * timeAnim and a scale of view width per 1000 units.
                float width = com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 1000f, mostCount, progress * timeAnim, (float) jsTextView.getWidth() / 1000f);

                float height = (float) jsTextView.getHeight() ;

                RectF rectF = new RectF(0,0,width,height);
                pathClip.reset();
                // Using the border's corner radius keeps the revealed edge shaped like the border.
                pathClip.addRoundRect(rectF,(float)jsTextView.getWidth() / 4f, (float)jsTextView.getWidth() / 4f,Path.Direction.CCW);
                canvas.clipPath(pathClip);

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineWidth0 = layout.getLineLeft(i);
                float lineBaseLine0 = layout.getLineBaseline(i);
                String charText = text.subSequence(lineStart, lineEnd).toString();
                charText = checkLineText(charText);
                canvas.drawText(charText,0,charText.length(),  lineWidth0, lineBaseLine0, paint);
                // Restoring removes this line's clip so each line uses only its own reveal width.
                canvas.restore();
            }

        }

    }

    @Override
    public void frameInTime(int nbCurrentFrame) {
        getCurrentFrame(nbCurrentFrame);
    }

    @Override
    public void getCurrentFrame(int nbCurrentFrame) {

        // Frame 0 resets both progress values and returns without touching visibility.
        if (nbCurrentFrame == 0) {
            progress = 0.f;
            progressLine = 0.f;
            jsTextView.invalidate();
            return;
        }



        // Snaps to the end state after timeDelay + timeAnim only when no visible time is set.
        if (nbCurrentFrame >= timeDelay + timeAnim && timeVisible == 0) {
            progress = 1.f;
            progressLine = 1.f;
            jsTextView.invalidate();
            return;
        }
        isMaxFrame = false;
        int frame = nbCurrentFrame - timeDelay;

        if (frame >= 0) {
            // 1 - x^4 eases the outline fast at first and slowly at the end, with x from
            // KindDispatcher.subtractClamped over 2000 frames.
            progressLine = (float) (1.0 - Math.pow(KindDispatcher.subtractClamped(frame, 2000, 1.0f, 1.0f), 4));
            jsTextView.invalidate();
        }

         if (frame >= 0) {
            // Fixed 2000-frame scale: frame 500 after the delay gives progress 0.25.
            progress = (float) frame / 2000;
            progress = Math.min(progress, 1f);
             jsTextView.invalidate();
        }

         // Outside timeDelay to timeDelay + timeVisible the view is GONE.
         if (nbCurrentFrame >= timeDelay && nbCurrentFrame <= timeDelay + timeVisible) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);

                if (!isChangeTS) {
                    setText("SWIPE UP");
                } else {
                    setText(textTSChange);
                    calculateGap();
                    setChangeTS(false);
                }


                // Size and colour defaults apply only while isInit is true.
                if (isInit) {
                    setTextSizeSP(50);
                    setTextColor(Color.BLACK,alphaBase);
                    calculateGap();
                }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }


    @Override
    public void setAlphaEnd(float alphaScale) {
        // The stored factor fades the border in drawFrame, while the text paint is faded directly.
        this.alpha = alphaScale;
        paint.setAlpha((int) (alphaBase * alphaScale));
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        setPath = false;
        isMaxFrame = true;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewBorderLineAndExpandText(timeDelay,timeAnim,rule);
    }
}
