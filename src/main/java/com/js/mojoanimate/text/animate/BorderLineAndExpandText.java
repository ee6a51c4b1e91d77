/*
 * Draws a rectangle around the text view that traces itself in, while each text line is uncovered
 * from the left by a growing clip. Two ValueAnimators drive the effect. One sets progressLine with
 * a quartic ease-out over a fixed 1000 ms, and the other sets progress linearly over
 * timeAnimation, which grows with the line count. Both only store a value and invalidate, and
 * drawFrame reads the stored values. frameInTime sets the same fields from an absolute time for
 * scrubbing. setUpText clears setPath so the border path and its length are rebuilt on the next
 * draw.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class BorderLineAndExpandText extends JSTextAnimate {

    private Paint paintLine;
    private Path pathLine;
    /**
     * Reused for every line and frame, so it is reset before each use.
     */
    private final Path pathClip = new Path();
    /**
     * Perimeter of pathLine, measured once each time setPath is cleared and used as both dash
     * lengths.
     */
    private float length;

    private float progressLine = 0f;

    private final int durationLine = 1000;
    private float alpha = 1f;
    /**
     * While false, the next drawFrame rebuilds pathLine from the current view size and re-measures
     * length.
     */
    private boolean setPath;
    private ValueAnimator valueAnimatorLine;
    private ValueAnimator valueAnimatorText;
    /**
     * Time in ms for the first line; each further line adds charTime / mostCount ms.
     */
    private final float charTime = 1000f;
    private final float mostCount = 3f;
    /**
     * When true, drawFrame skips the clip and draws every line in full.
     */
    private boolean isMaxFrame = false;

    public BorderLineAndExpandText(int delay) {
        super(delay);
    }

    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int linecount = jsTextView.getLayout().getLineCount();
            // Example: 3 lines give 1000 + 2 * 333.33 = 1666.67, truncated to 1666 ms. With no
            // layout yet, timeAnimation keeps its old value.
            int timeOneChar = (int) (charTime + (linecount - 1) * (charTime / mostCount));

            timeAnimation = timeOneChar;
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

    @Override
    public void animationPrepare() {
        progress = 0;
        progressLine = 0;
        isMaxFrame = false;
        calculateTimeAnimation();

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Each animator and its listener are created once and reused, so restarting does not stack
        // listeners.
        if (valueAnimatorLine == null) {
            valueAnimatorLine = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorLine.addUpdateListener(animation -> applyLineProgress(animation));
            valueAnimatorLine.setInterpolator(input -> easeOutQuartCurve(input));
        }
        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(durationLine);
        valueAnimatorLine.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorText.addUpdateListener(animation -> applyTextProgress(animation));
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    private void applyLineProgress(ValueAnimator animation) {
        progressLine = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    public static float easeOutQuartCurve(float x) {
        // Example: x = 0.5 gives 1 - 0.5^4 = 0.9375, so the border covers most of its length early
        // and then slows.
        return (float) (1 - Math.pow(1 - x, 4));
    }

    private void applyTextProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorLine != null) {
            valueAnimatorLine.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        // After end(), the fields are forced to their final values so the last frame shows the
        // full border and unclipped text.
        isMaxFrame = true;
        progressLine = 1f;
        progress = 1f;
        alpha = 1f;
        // Undoes any fade applied to the text paint by setAlphaEnd.
        paint.setAlpha(alphaBase);

        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();

        if (layout == null) return;
        if (!setPath) {
            pathLine.reset();
            // The rectangle lies outside the view bounds by half a margin horizontally and a
            // quarter margin vertically.
            pathLine.addRect(-JSTextView.margin / 2f, -JSTextView.margin / 4f, jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f, Path.Direction.CCW);
            PathMeasure pm = new PathMeasure(pathLine, false);
            length = pm.getLength();
            setPath = true;
        }
        // The pattern is length on, then length off, and the phase picks how much is on.
        // progressLine 0 gives phase length, so nothing shows. 0.25 gives phase 0.75 * length, so
        // the first quarter of the path is drawn. 1 gives phase 0, so the whole path is drawn.
        float dash[] = {length, length};
        float gap = length - progressLine * length;

        DashPathEffect dashPathEffect = new DashPathEffect(dash, gap);
        paintLine.setPathEffect(dashPathEffect);
        // The stroke scales with the text size, for example 50 px text gives a 3.33 px line.
        paintLine.setStrokeWidth(textSize / 15f);
        paintLine.setColor(textColor);
        canvas.save();
        // The border alpha is alphaBase scaled by the factor stored in setAlphaEnd.
        paintLine.setAlpha((int) (alphaBase * alpha));
        canvas.drawPath(pathLine, paintLine);
        canvas.restore();

        for (int i = 0; i < layout.getLineCount(); i++) {
            canvas.save();

            if (!isMaxFrame) {
                // Reveal each line from the left as the elapsed time grows
                float perWidth = jsTextView.getWidth() / charTime;
                int k = i + 1;

                // progress * timeAnimation is elapsed ms, and perWidth turns ms into pixels, so
                // the clip sweeps one view width per charTime ms. For the first line the cap is
                // exactly the view width. For the second line it is 1666.67 ms worth, which is
                // 1.67 widths.
                float width = k * charTime - (k - 1) * (charTime / mostCount);
                float clipWidth = (progress * timeAnimation) * perWidth;
                clipWidth = Math.min(width * perWidth, clipWidth);

                // The clip spans the full view height, and the save/restore around each line keeps
                // one line's clip from affecting the next.
                RectF rectF = new RectF(0, 0, clipWidth, jsTextView.getHeight());
                pathClip.reset();
                pathClip.addRect(rectF, Path.Direction.CCW);
                canvas.clipPath(pathClip);
            }

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            // The layout offsets index into this.text, so this.text must be the text the layout
            // was built from.
            String text = this.text.subSequence(lineStart, lineEnd).toString();
            canvas.drawText(text, 0, text.length(), x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BorderLineAndExpandText(timeDelay);
    }

    @Override
    public void frameInTime(int frameTime) {
        // Scrubbing always draws with the clip, even after setMaxFrame or setUpText turned it off.
        isMaxFrame = false;
        // At or before the delay, any running animator is cancelled so it cannot overwrite the
        // scrubbed values, and both progresses restart at 0.
        if (frameTime <= timeDelay) {
            if (valueAnimatorLine != null) {
                valueAnimatorLine.cancel();
            }
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            calculateTimeAnimation();
            progress = 0;
            progressLine = 0;
            jsTextView.invalidate();
            return;
        } else if (frameTime >= (timeDelay + timeAnimation)) {
            progress = 1;
            progressLine = 1;
            jsTextView.invalidate();
            return;
        }
        int time = frameTime - timeDelay;
        if (time >= 0 && time <= durationLine) {
            // progressLine is 1 minus the fourth power of smap, so it is 0 at smap 1 and 1 at smap
            // 0.
            float smap = KindDispatcher.subtractClamped(time, durationLine, 1, 1);
            progressLine = (float) (1 - Math.pow(smap, 4));
            jsTextView.invalidate();
        }
        if (time >= 0 && time <= timeAnimation) {
            // Here text progress is elapsed time over timeAnimation, capped at 1.
            float smap = Math.min(time / (float) timeAnimation, 1f);
            progress = smap;
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);

        // A pending text change is applied once and its flag cleared; otherwise the default text
        // is used.
        if (!isChangeTS) {
            setText("SWIPE UP");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        // Default size, colour and typeface are applied only when isInit is set.
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // The stored factor fades the border at its next draw, while the text paint is faded
        // immediately.
        this.alpha = alpha;
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int time) {
        // The fade starts after duration plus delay and lasts 500 ms. For example, 250 ms past
        // that point gives a view alpha of 0.5. Before that point nothing changes.
        time -= (duration + timeDelay);
        if (time >= 0) {
            float alpha = Math.min(1f, time / 500f);
            if (alpha >= 0) {
                jsTextView.setAlpha(1 - alpha);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        // Recomputes the timing and schedules a border rebuild for the new text, and shows the
        // text unclipped until the next prepare or scrub.
        super.setUpText();
        calculateTimeAnimation();
        setPath = false;
        isMaxFrame = true;
    }
}
