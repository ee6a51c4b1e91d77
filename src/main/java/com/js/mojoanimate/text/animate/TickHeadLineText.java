/*
 * Draws multi-line text that rises line by line into place, each line led by a check mark inside a
 * circle that is stroked in just before the line's text. A ValueAnimator, or frameInTime when
 * scrubbing, sets progress in [0,1]. drawFrame turns progress into elapsed milliseconds and
 * derives, per line, how much of the tick and circle to stroke and, per text group, how far the
 * group still sits below its baseline. setup caches the groups, line height and text height from
 * the view's Layout, and runs on every draw until animationStop sets setGroup. animationPrepare
 * must run before the first draw because it creates paintTick.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class TickHeadLineText extends JSTextAnimate {
    /**
     * Reused by getPathTick, which resets it on each call, so a returned tick is only valid until
     * the next call.
     */
    private final Path path = new Path();
    /**
     * With mostCount 1 and charTime 500, line n's tick starts at n*1000 ms and its first text
     * group at n*1000+500 ms.
     */
    private final float mostCount = 1.0f;
    private final float charTime = 500; // mili second
    private float lineHeight;
    /**
     * Offset, in slots of charTime/mostCount ms, added for each later group on the same line; 0.1
     * gives 50 ms between words. setupTextGroup only ever lowers it.
     */
    private float delayInLine = 0.1f;
    private ValueAnimator valueAnimatorText;
    /**
     * When true, drawFrame skips setup and reuses the cached groups and metrics.
     */
    private boolean setGroup = false;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    /**
     * When true, drawFrame draws the finished state: full tick and circle, text on its baseline,
     * no clipping.
     */
    private boolean isMaxFrame = false;
    private Paint paintTick;
    /**
     * Height of the bounds of the whole text from setup; the tick size and its vertical placement
     * derive from it.
     */
    private float textHeight;


    /**
     * isAddNew lives in the base class; setup clears it on the first pass that has a layout.
     */
    public TickHeadLineText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    /**
     * The count passed is twice the line count, matching the two 500 ms slots per line in
     * drawFrame (tick, then text); it is floored at 1. Without a layout, timeAnimation keeps its
     * previous value.
     */
    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int count = jsTextView.getLayout().getLineCount() * 2;
            if (count <= 0) count = 1;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, charTime, 1);
        }
    }

    /**
     * Builds a new path on each call; width is the radius. The circle is counter-clockwise, so the
     * dash reveal strokes it in that direction.
     */
    private Path getPathCircle(float x, float y, float width) {
        Path path = new Path();
        path.addCircle(x, y, width, Path.Direction.CCW);
        return path;
    }

    /**
     * Polyline around (x, y); with tickSize 10 at (0, 0) it runs (-5, 0) to (-2, 3.7) to (5.5,
     * -4).
     */
    private Path getPathTick(float x, float y, float tickSize) {
        path.reset();
        path.moveTo(x - 0.5f * tickSize, y);
        path.lineTo(x - 0.2f * tickSize, y + 0.37f * tickSize);
        path.lineTo(x + 0.55f * tickSize, y - 0.4f * tickSize);
        return path;
    }

    /**
     * Reached through forwardAnimatorUpdate from the update listener; invalidate schedules
     * drawFrame with the new progress.
     */
    private void updateProgress(ValueAnimator animator) {
        this.progress = (float) animator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Without a layout nothing is cached, and drawFrame keeps calling setup until one exists.
     * lineHeight is total height divided by line count, an average used for both the clip bands
     * and the slide distance.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setGroup = false;
            setupTextGroup(layout, text.toString());
            lineHeight = ((float) layout.getHeight() / layout.getLineCount());
            Rect mainBox = new Rect();
            paint.getTextBounds(text.toString(), 0, text.length(), mainBox);
            textHeight = mainBox.height();
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    /**
     * maxRow is the largest space-split word count over all lines. Capping delayInLine at 1/maxRow
     * keeps a line's last group within one slot of its first: 4 words keep 0.1, 20 words give
     * 0.05. With no lines, 1/0 is Infinity and min keeps the old value.
     */
    private void setupTextGroup(Layout layout, String textTotal) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
        int maxRow = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            String lineText = textTotal.substring(layout.getLineStart(i), layout.getLineEnd(i));
            int count = lineText.split(" ").length;
            if (count > maxRow) maxRow = count;
        }
        delayInLine = Math.min(delayInLine, 1.0f / maxRow);
    }

    @Override
    public void init() {
        // A pending text change (isChangeTS) replaces the sample text and clears the flag; styling
        // is applied only on the first init.
        if (!isChangeTS) {
            setText("3/4 cup broccoli\n1/3 cup baby corn\n1/3 cup capsicum\n1/3 cup onions");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // setFrameInTimeAnimationAlpha starts the fade-out at duration plus timeDelay.
        duration = 5000;
        if (isInit) {
            setTextSizeSP(26);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(10, "NotoSerif-Italic.ttf");
            calculateGap();
        }
    }

    /**
     * paintTick is copied after the alpha reset, so the tick keeps the text's color; its stroke
     * width is a fifteenth of textSize.
     */
    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        isMaxFrame = false;
        progress = 0.0f;
        paint.setAlpha(alphaBase);
        paintTick = new Paint(paint);
        paintTick.setStyle(Paint.Style.STROKE);
        paintTick.setStrokeWidth(textSize / 15f);
        jsTextView.invalidate();
    }

    /**
     * The animator is built once and reused; delay and duration are set again on each start so a
     * recalculated timeAnimation takes effect.
     */
    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new BrandingUpdateListener(this, 5));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    /**
     * end() jumps to the final value. Groups are frozen only when the instance is not a fresh
     * duplicate.
     */
    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        this.progress = 1.0f;
        if (!isAddNew) setGroup = true;
        isMaxFrame = true;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        String lineText;
        if (text == null) return;
        if (!setGroup) setup();
        // Line of the previous group: the tick is drawn once per line, and delay resets when the
        // line changes.
        int lineFix = -1;
        float delay = 0.0f;
        // i is advanced by drawAndAdvance, not by the loop header.
        for (int i = 0; i < textGroups.size(); ) {
            float timeFuture;
            int line = textGroups.get(i).getLine();
            if (lineFix != line) {
                delay = 0.0f;
                float x;
                if (!isMaxFrame) {
                    timeFuture = (progress * timeAnimation);
                    float dt = timeFuture - (charTime * line * 2 / mostCount);
                    x = (dt * (2 * mostCount / charTime));
                    if (x > 1) {
                        x = 1;
                    } else if (x < 0) {
                        x = 0.0f;
                    }
                } else {
                    x = 1.0f;
                }
                float tickSize = textHeight / 3f;
                // The tick sits three tick sizes left of the canvas origin and a third of
                // textHeight above the line's baseline.
                float offsetX = -3 * tickSize;
                float offsetY = textGroups.get(i).getLineBaseline() - textHeight / 3f;
                Path pathTick = getPathTick(offsetX, offsetY, tickSize);
                PathMeasure pathMeasureTick = new PathMeasure(pathTick, false);
                float pathLengthTick = pathMeasureTick.getLength();
                // The dash and gap both equal the path length, and a phase of L - x*L shows
                // exactly the first x of the path: x = 0 hides it, x = 1 shows it whole.
                DashPathEffect dashPathEffectTick = new DashPathEffect(new float[]{pathLengthTick, pathLengthTick}, pathLengthTick - x * pathLengthTick);
                paintTick.setPathEffect(dashPathEffectTick);
                canvas.drawPath(pathTick, paintTick);
                Path pathCircle = getPathCircle(offsetX, offsetY, tickSize);
                PathMeasure pathMeasure = new PathMeasure(pathCircle, false);
                float pathLength = pathMeasure.getLength();
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{pathLength, pathLength}, pathLength - x * pathLength);
                // The circle gets its own copy of paintTick so its dash effect does not replace
                // the tick's.
                Paint paintTickCircle = new Paint(paintTick);
                paintTickCircle.setPathEffect(dashPathEffect);
                canvas.drawPath(pathCircle, paintTickCircle);
                lineFix = line;
            } else delay += delayInLine;

            timeFuture = (progress * timeAnimation) - (1 + line * 2 + delay) * (charTime / mostCount);
            // Grows by lineHeight over 500 ms and is clamped, then eased with 1-(1-r)^3; a raw
            // half (0.5) becomes 0.875.
            float right = timeFuture * (lineHeight / charTime);
            if (right > lineHeight) {
                right = lineHeight;
            } else if (right < 0) {
                right = 0.0f;
            }
            right = (float) (lineHeight * (1 - Math.pow(1 - right / lineHeight, 3)));

            lineText = checkLineText(textGroups.get(i).getText());
            float left = textGroups.get(i).getLineLeft();
            // While animating, the baseline is pushed down by the part not yet revealed, so the
            // text rises from below into place.
            float baseline = isMaxFrame ? textGroups.get(i).getLineBaseline() : textGroups.get(i).getLineBaseline() + (lineHeight - right);

            canvas.save();
            Path path1 = new Path();
            // Clips to the line's band so text below the band stays hidden while it rises; there
            // is no clip on the final frame.
            path1.addRect(new RectF(0, line * lineHeight, (jsTextView.getWidth()), (line + 1) * lineHeight), Path.Direction.CCW);
            if (!isMaxFrame) canvas.clipPath(path1);
            // draws the group, restores the canvas and returns the next index
            i = TextLineDrawer.drawAndAdvance(canvas, lineText, left, baseline, paint, i, 1);
        }
    }

    @Override
    public void frameInTime(int inTime) {
        // Maps timeline time to progress: at or before the delay it cancels the animator and
        // resets, at or past the end it is full, and in between it is linear; with delay 200 and
        // duration 4000, inTime 2200 gives 0.5.
        if (inTime <= timeDelay) {
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            isMaxFrame = false;
            progress = 0f;
            jsTextView.invalidate();
        } else if (inTime >= timeDelay + timeAnimation) {
            progress = 1.0f;
            paint.setAlpha(alphaBase);
            jsTextView.invalidate();
        } else {
            int dt = inTime - timeDelay;
            if (dt >= 0 && dt <= timeAnimation && timeAnimation != 0) {
                progress = (float) dt / timeAnimation;
                progress = Math.min(progress, 1);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int curInTime) {
        // Fades the whole view out over 500 ms from duration plus timeDelay; 250 ms past that
        // point gives alpha 0.5. Earlier times change nothing.
        int time = curInTime - (duration + timeDelay);
        if (time >= 0) {
            float a = (float) time / 500;
            a = Math.min(1, a);
            if (a >= 0) {
                jsTextView.setAlpha(1.0f - a);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    /**
     * Resets to the start so a newly added text begins unrevealed.
     */
    @Override
    public void setUpTextAfterAdded() {
        isMaxFrame = false;
        progress = 0f;
    }

    @Override
    public void setAlphaEnd(float time) {
        // time scales alphaBase: 0 is transparent, 1 is full.
        paint.setAlpha((int) (time * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        // After the base class applies the text, groups and duration are rebuilt, and setGroup is
        // cleared so the next draw refreshes them too.
        super.setUpText();
        setGroup = false;
        setup();
        calculateTimeAnimation();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy has isAddNew true, so its first animationStop does not freeze its groups.
        return new TickHeadLineText(timeDelay, true);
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
     * Static bridge that lets the update listener reach the private updateProgress.
     */
    public static void forwardAnimatorUpdate(TickHeadLineText tickHeadLineText, ValueAnimator valueAnimator) {
        tickHeadLineText.updateProgress(valueAnimator);
    }
}
