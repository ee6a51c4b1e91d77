/*
 * Grows a rounded background from left to right behind the text, then reveals each text line from
 * left to right through a widening clip. getCurrentFrame maps play time to progressBackground,
 * eased over 500 ms after timeDelay, and to progress, which is linear and starts 200 ms later.
 * drawFrame turns these into the background rect's right edge and, through StaggerTiming, a
 * per-line clip width. animationPrepare sizes timeAnimation from the line count, so it needs a
 * laid-out view; animationStop and setMaxFrame jump to the finished frame.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class NewLTRBackgroundLTRText extends JSTextAnimate {
    private int timeDelayText;
    /**
     * Per-line stagger parameters passed to StaggerTiming for both the clip widths and the total
     * duration.
     */
    private final float mostCount =4f, charTime = 600f;
    private float progressBackground = 0f;
    private final String gravity;
    /**
     * Fraction of view width used for both corner radii of the background.
     */
    private final float corner;
    private RectF rectF;
    private Path pathBackground, pathClip;

    public NewLTRBackgroundLTRText(int timeDelay, String gravity, float corner) {
        super(timeDelay);
        // A null gravity becomes "CENTER"; init acts only on a case-insensitive "center".
        this.gravity = gravity == null? "CENTER" : gravity;
        this.corner = corner;
    }
    @Override
    public void init() {
        rectF = new RectF();
        pathBackground = new Path();
        pathClip = new Path();
        if (!isChangeTS) {
            setText("A SIMPLE LABEL");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setBackgroundColor(Color.BLACK);
        if (gravity.equalsIgnoreCase("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        }
        if (isInit){
            setTextSizeSP(35);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            canvas.save();
            if (pathBackground != null) {
                pathBackground.reset();
                int margin = JSTextView.margin;
                // The rect reaches a quarter margin outside the view. With margin 24, width 400
                // and progressBackground 0.5, left = -6-4 = -10 and right = (400+12)*0.5-6+4 =
                // 204.
                rectF.left = -margin / 4f - margin /6f;
                rectF.top = -margin / 4f;
                rectF.right = (jsTextView.getWidth() + margin / 2f) * progressBackground - margin / 4f + margin /6f;
                rectF.bottom = jsTextView.getHeight() + margin / 4f;
                pathBackground.addRoundRect(rectF, jsTextView.getWidth() * corner, jsTextView.getWidth() * corner, Path.Direction.CCW);
                // At 0 the background is skipped entirely.
                if (progressBackground > 0) {
                    canvas.drawPath(pathBackground, paintBackground);
                }
            }
            canvas.restore();
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                // The clip applies only while progress is at most 1; animationStop (1.1) and
                // setMaxFrame (1.01) push it past 1 so lines draw unclipped.
                if (progress <= 1) {
                    float width = jsTextView.getWidth() / charTime;
                    // Line index and elapsed milliseconds (progress*timeAnimation) go in, and the
                    // result is used as the clip's right edge in pixels.
                    float progressText = StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, width);
                    // The clip spans the full height, so it limits only the horizontal reveal.
                    RectF clip = new RectF(0, 0, progressText, jsTextView.getHeight());
                    if (pathClip != null) {
                        pathClip.reset();
                        pathClip.addRect(clip, Path.Direction.CCW);
                        canvas.clipPath(pathClip);
                    }
                }
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float x = layout.getLineLeft(i);
                float y = layout.getLineBaseline(i);
                // Clamping keeps subSequence inside the text when the layout reports a longer end.
                if (lineEnd>text.length())lineEnd = text.length();
                String line = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                canvas.drawText(line, 0, line.length(), x, y, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        getCurrentFrame(currentPlayTime);
    }

    @Override
    public void getCurrentFrame(int currentPlayTime) {
        // Time zero resets everything through animationPrepare.
        if (currentPlayTime == 0) {
            animationPrepare();
            timeDelayText = timeDelay+ 200;
            progress = 0f;
            progressBackground = 0f;
            jsTextView.invalidate();
            return;
        }
        // After delay plus duration plus 300 ms both values snap to 1, invalidating only if they
        // changed.
        if (currentPlayTime >=( timeDelay + timeAnimation+ 300)) {
            if (progressBackground!=1 || progress!=1) {
                progressBackground = 1;
                progress = 1f;
                jsTextView.invalidate();
            }
            return;
        }
        int runBackgroundTime = currentPlayTime - timeDelay;
        if(runBackgroundTime>=0) {
            // The value from KindDispatcher.subtractClamped over a 500 ms window goes into 1 -
            // v^4.
            progressBackground = (float)(1-Math.pow(KindDispatcher.subtractClamped(runBackgroundTime, 500, (float) 1.0, (float) 1.0), 4));
            jsTextView.invalidate();
        }
        int runTextTime = currentPlayTime - timeDelayText;
        if (runTextTime>=0 && timeAnimation!=0) {
            // Linear text progress capped at 1; timeAnimation 1000 and runTextTime 250 give 0.25.
            float currentTime = (float)runTextTime / timeAnimation;
            float actual = Math.min(currentTime, 1f);
            progress = actual;
            jsTextView.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        timeDelayText = timeDelay+ 200;
        progressBackground = 0f;
        progress = 0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        if (jsTextView.getLayout() != null) {
            int totalLine = jsTextView.getLayout().getLineCount();
            // With no layout, timeAnimation keeps its previous value.
            timeAnimation = (int) StaggerTiming.totalDuration(totalLine, mostCount, 1f, charTime, mostCount);
        }
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        progressBackground = 1;
        progress = 1.1f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        // Reports 200 ms more than timeAnimation, matching the text's start offset after the
        // background.
        return timeAnimation + 200;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewLTRBackgroundLTRText(timeDelay,gravity,corner);
    }
    @Override
    public void setAlphaEnd(float ratio) {
        // Fades the text and background paints together.
        paint.setAlpha((int) (alphaBase * ratio));
        paintBackground.setAlpha((int) (alphaBase * ratio));
        jsTextView.invalidate();
    }
    @Override
    public void setMaxFrame() {
        progressBackground = 1;
        progress = 1.01f;
        paint.setAlpha(255);
        paintBackground.setAlpha(255);
        jsTextView.invalidate();
    }
}
