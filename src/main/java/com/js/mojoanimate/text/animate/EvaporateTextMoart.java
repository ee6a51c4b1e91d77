/*
 * Draws the view's text character by character, each glyph fading in while rising from two
 * text-heights below its baseline, and strokes three tilted rounded-rectangle outlines that trace
 * themselves in one after another. animationPrepare measures the text and builds the stroke
 * paints. Then either animationStart drives the progress fields through four animators, or
 * frameInTime derives the same values from a timeline position. drawFrame reads those fields plus
 * an outline path that is built once and cached until setUpText, or a rewind to before the delay,
 * clears setPath. animationPrepare must run before drawFrame, because the stroke paints and the
 * measured text size come from it.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class EvaporateTextMoart extends JSTextAnimate {

    /**
     * Together with charTime this sets the per-character stagger: each character starts charTime /
     * mostCount = 50 ms after the previous one.
     */
    private final float mostCount = 10;
    /**
     * Milliseconds one character takes to go from transparent to alphaBase and from its lowest
     * position up to its baseline.
     */
    private final float charTime = 500;
    private ValueAnimator valueAnimator;
    private final Rect bounds = new Rect();
    /**
     * Pixel size of the whole text's bounds, measured in animationPrepare; textHeight sets the
     * rise distance and the outline height, and textWidth sets the outline width through cx.
     */
    private int textHeight;
    private int textWidth;

    /**
     * One eighth of textWidth: the width of each outline and the unit for their horizontal
     * offsets.
     */
    private float cx;
    private Paint paintRoundRect1;
    private Paint paintRoundRect2;
    private Paint paintRoundRect3;

    private ValueAnimator valueAnimatorPath1;
    private ValueAnimator valueAnimatorPath2;
    private ValueAnimator valueAnimatorPath3;

    /**
     * Fraction, from 0 to 1, of each outline that is drawn.
     */
    protected float progressPath1;
    protected float progressPath2;
    protected float progressPath3;

    /**
     * Perimeter of pathCircle, used as both dash and gap length so that a single dash can cover
     * the whole outline.
     */
    private float lengthCircle;
    /**
     * Shared buffer that getPathCircle resets and refills; pathCircle points to this same object.
     */
    private final Path path = new Path();
    private Path pathCircle;
    /**
     * False until drawFrame builds and measures the outline; clearing it forces a rebuild with the
     * current text size.
     */
    private boolean setPath;

    public EvaporateTextMoart(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void animationPrepare() {
        int length = text.length();
        // Empty text is counted as one character so the duration is computed for at least one; the
        // 10 and 500 match mostCount and charTime.
        timeAnimation = (int) StaggerTiming.totalDuration(length <= 0 ? 1 : length, 10.0F, 1.0F, 500.0F, 10.0F);

        // The paint must carry the view's text size before measuring, or the bounds would reflect
        // an older size.
        paint.setTextSize(jsTextView.getTextSize());
        paint.getTextBounds(text.toString(), 0, text.length(), bounds);
        textHeight = bounds.height();
        textWidth = bounds.width();

        progress = 0;
        progressPath1 = 0;
        progressPath2 = 0;
        progressPath3 = 0;

        // Copies the text paint, so the outlines share its colour, then switches it to a 2 px
        // stroke; the other two outlines copy this one, so only their dash effects differ.
        paintRoundRect1 = new Paint(paint);
        paintRoundRect1.setAntiAlias(true);
        paintRoundRect1.setStyle(Paint.Style.STROKE);
        paintRoundRect1.setStrokeWidth(2);


        paintRoundRect2 = new Paint(paintRoundRect1);
        paintRoundRect3 = new Paint(paintRoundRect1);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Animators are created once and reused; each start reapplies the delay and duration,
        // because timeAnimation can change in a later animationPrepare.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            // Only this listener invalidates the view; the three outline animators just update
            // their fields, and these redraws pick the values up.
            valueAnimator.addUpdateListener(valueAnimator -> {
                progress = (float) valueAnimator.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();

        if (valueAnimatorPath1 == null) {
            valueAnimatorPath1 = ValueAnimator.ofFloat(0, 1);
            valueAnimatorPath1.addUpdateListener(valueAnimator -> {
                progressPath1 = (float) valueAnimator.getAnimatedValue();
            });
        }
        valueAnimatorPath1.setStartDelay(timeDelay);
        valueAnimatorPath1.setDuration(400);
        valueAnimatorPath1.start();

        if (valueAnimatorPath2 == null) {
            valueAnimatorPath2 = ValueAnimator.ofFloat(0, 1);
            valueAnimatorPath2.addUpdateListener(valueAnimator -> {
                progressPath2 = (float) valueAnimator.getAnimatedValue();
            });
        }
        // Starts 150 ms after the first outline; at 400 ms each, the third outline finishes 700 ms
        // after timeDelay.
        valueAnimatorPath2.setStartDelay(timeDelay + 150);
        valueAnimatorPath2.setDuration(400);
        valueAnimatorPath2.start();

        if (valueAnimatorPath3 == null) {
            valueAnimatorPath3 = ValueAnimator.ofFloat(0, 1);
            valueAnimatorPath3.addUpdateListener(valueAnimator -> {
                progressPath3 = (float) valueAnimator.getAnimatedValue();
            });
        }
        valueAnimatorPath3.setStartDelay(timeDelay + 300);
        valueAnimatorPath3.setDuration(400);
        valueAnimatorPath3.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            // end() jumps each animator to its final value; the fields are then also set to 1
            // directly, so the finished frame draws even for animators that were never created.
            valueAnimator.end();
        }
        if (valueAnimatorPath1 != null) {
            valueAnimatorPath1.end();
        }
        if (valueAnimatorPath2 != null) {
            valueAnimatorPath2.end();
        }
        if (valueAnimatorPath3 != null) {
            valueAnimatorPath3.end();
        }

        progress = 1;
        progressPath1 = 1;
        progressPath2 = 1;
        progressPath3 = 1;
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        setText("Evaporate\nTitle");
        jsTextView.setGravity(Gravity.CENTER);

        // Text and centring are applied on every call, but styling and gap calculation only when
        // isInit is set.
        if (isInit) {
            setTextSizeSP(14);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(4, "Aleo.otf");
            calculateGap();
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float value) {
        jsTextView.setAlpha(value);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // The text changed, so the cached outline, whose size comes from the text bounds, is
        // rebuilt on the next draw.
        setPath = false;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new EvaporateTextMoart(timeDelay);
    }

    @Override
    public void frameInTime(int timeLine) {
        int timeProgress;

        // At or before the delay, running animators are cancelled and everything rewinds,
        // including the cached outline.
        if (timeLine <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (valueAnimatorPath1 != null) {
                valueAnimatorPath1.cancel();
            }
            if (valueAnimatorPath2 != null) {
                valueAnimatorPath2.cancel();
            }
            if (valueAnimatorPath3 != null) {
                valueAnimatorPath3.cancel();
            }
            progress = 0;
            progressPath1 = 0;
            progressPath2 = 0;
            progressPath3 = 0;
            setPath = false;
            jsTextView.invalidate();
        } else if (timeLine >= timeDelay + timeAnimation) {
            progress = 1;
            progressPath1 = 1;
            progressPath2 = 1;
            progressPath3 = 1;
            jsTextView.invalidate();
        }

        timeProgress = timeLine - timeDelay;
        // Example: with timeAnimation 1000 and timeLine = timeDelay + 250, progress is 0.25.
        if (timeProgress >= 0 && timeAnimation != 0 && timeProgress <= timeAnimation) {
            progress = (float) timeProgress / timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
        // each outline animates over 400 ms, staggered by 150 ms
        timeProgress = timeLine - timeDelay;
        // The clamp holds the value at 1 after 400 ms.
        if (timeProgress >= 0 && timeAnimation != 0) {
            progressPath1 = (float) timeProgress / 400;
            progressPath1 = Math.min(progressPath1, 1);
            jsTextView.invalidate();
        }
        // Example: at timeDelay + 400 ms the three outlines read 1, 0.625 and 0.25.
        timeProgress = timeLine - timeDelay - 150;
        if (timeProgress >= 0 && timeAnimation != 0) {
            progressPath2 = (float) timeProgress / 400;
            progressPath2 = Math.min(progressPath2, 1);
            jsTextView.invalidate();
        }
        timeProgress = timeLine - timeDelay - 300;
        if (timeProgress >= 0 && timeAnimation != 0) {
            progressPath3 = (float) timeProgress / 400;
            progressPath3 = Math.min(progressPath3, 1);
            jsTextView.invalidate();
        }
    }

    /**
     * Builds a rounded rectangle radius wide and textHeight tall with 10 px corners, anchored at
     * the origin so that drawFrame can place it by translating the canvas.
     */
    private Path getPathCircle(float radius, float textHeight) {
        Path path = this.path;
        path.reset();
        float mCornerSize = 10;
        path.addRoundRect(0, 0, radius, textHeight, mCornerSize, mCornerSize, Path.Direction.CCW);
        return path;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        int index = 0;

        // index runs across all lines and counts every character that getLineEnd includes, such as
        // a line's newline, so gaps needs one entry per character of text.
        for (int line = 0; line < layout.getLineCount(); line++) {

            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float lineX = layout.getLineLeft(line);
            float lineY = layout.getLineBaseline(line);

            String cStr = text.subSequence(lineStart, lineEnd).toString();
            for (int i = 0; i < cStr.length(); i++) {
                // Elapsed ms minus this character's start at 50 ms per index, scaled so alphaBase
                // is reached 500 ms later: character 3 starts at 150 ms and is fully opaque at 650
                // ms.
                int alphaChar = (int) ((progress * timeAnimation - index * charTime / mostCount) * (alphaBase / charTime));
                alphaChar = Math.min(alphaChar, alphaBase);
                alphaChar = Math.max(alphaChar, 0);
                paint.setAlpha(alphaChar);
                // characters rise from below while fading in
                float h = (progress * timeAnimation - index * charTime / mostCount) * (textHeight / charTime);
                // h grows to textHeight on the same schedule as alpha, so the y offset 2 *
                // textHeight - 2h starts two text-heights below the baseline and reaches 0 when h
                // equals textHeight; for textHeight 40 that is 80 px below.
                h = Math.min(h, textHeight);
                h = Math.max(h, 0);
                canvas.drawText(String.valueOf(cStr.charAt(i)), lineX, lineY + (textHeight * 2) - 2 * h, paint);
                // Advances by the precomputed gap, not by the glyph's own width.
                lineX += gaps[index];
                index++;
            }

            // Built on the first line of the first frame and then reused for later lines and
            // frames.
            if (!setPath) {
                cx = textWidth / 8f;
                pathCircle = getPathCircle(cx, textHeight);
                PathMeasure measure = new PathMeasure(pathCircle, false);
                lengthCircle = measure.getLength();
                setPath = true;
            }

            // Intervals {L, L} with phase L - p * L: at p = 0 the phase lands in the gap and
            // nothing shows, at p = 0.5 the first half of the outline is drawn, and at p = 1 the
            // whole outline is drawn.
            float[] fs1 = new float[]{lengthCircle, lengthCircle};
            DashPathEffect dpe1 = new DashPathEffect(fs1, lengthCircle - (progressPath1 * lengthCircle));

            float[] fs2 = new float[]{lengthCircle, lengthCircle};
            DashPathEffect dpe2 = new DashPathEffect(fs2, lengthCircle - (progressPath2 * lengthCircle));

            float[] fs3 = new float[]{lengthCircle, lengthCircle};
            DashPathEffect dpe3 = new DashPathEffect(fs3, lengthCircle - (progressPath3 * lengthCircle));

            paintRoundRect1.setPathEffect(dpe1);
            paintRoundRect2.setPathEffect(dpe2);
            paintRoundRect3.setPathEffect(dpe3);

            // The outlines are shifted right by 2, 3.5 and 5 times cx and rotated 30 degrees about
            // their top-left corner at y = 0; with textWidth 400, cx is 50 and they sit at x 100,
            // 175 and 250. They are drawn inside the line loop, once per text line, at the same
            // place each time.
            canvas.save();
            canvas.translate(cx * 2, 0f);
            canvas.rotate(30);
            canvas.drawPath(pathCircle, paintRoundRect1);
            canvas.restore();

            canvas.save();
            canvas.translate(cx * 3.5f, 0f);
            canvas.rotate(30);
            canvas.drawPath(pathCircle, paintRoundRect2);
            canvas.restore();

            canvas.save();
            canvas.translate(cx * 5, 0f);
            canvas.rotate(30);
            canvas.drawPath(pathCircle, paintRoundRect3);
            canvas.restore();
        }
    }
}
