/*
 * Draws five small star outlines in a row above the text, tracing each along its edge and then
 * filling it, while each text group drops down into its own line band with a cubic ease-out and
 * later groups start later. During live playback, ValueAnimators started in animationStart drive
 * the progress fields, and frameInTime computes the same fields directly from a time in
 * milliseconds. drawFrame reads those fields: it re-records the stars into a Picture until the
 * fifth star finishes, then reuses that picture, and it draws each group clipped to its line.
 * Group data, the total duration and the line height come from setup(), which drawFrame keeps
 * calling until setGroup is set.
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
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class SpecialGreatStarText extends JSTextAnimate {
    private float lineHeight;
    private float starProgress = 0f;
    private float starProgress2 = 0f;
    private float starProgress3 = 0f;
    private float starProgress4 = 0f;
    private float starProgress5 = 0f;
    /**
     * Divisor for the stagger between groups: each group starts charTime / mostCount, about 166.7
     * ms, after the previous one.
     */
    private final float mostCount = 3f;
    /**
     * Time in milliseconds each group takes to travel its full line height.
     */
    private final float charTime = 500f;

    /**
     * Length of each star's trace in ms; stars start 125 ms apart, so each overlaps half of the
     * previous one and the fifth ends 750 ms after timeDelay.
     */
    private final int durationStar = 250;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator starAnimator;
    private ValueAnimator starAnimator2;
    private ValueAnimator starAnimator3;
    private ValueAnimator starAnimator4;
    private ValueAnimator starAnimator5;

    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private boolean setGroup = false;
    private Path path;
    private Path starPath;
    private Paint starPaint;
    /**
     * Cache of the star row; drawFrame replays it every frame, and drawStar only re-records it
     * while isDrawStar is false.
     */
    private final Picture mPicture = new Picture();
    /**
     * Set once the fifth star is complete so the recorded picture is reused; animationPrepare,
     * animationStop, frameInTime and setUpText clear it to force a new recording.
     */
    private boolean isDrawStar = false;
    /**
     * Latch set when text progress first passes 0.96; after that drawFrame pins progress to 1.
     */
    private boolean isMaximum = false;
    private boolean isRecording = false;
    private final String textAlin;

    public SpecialGreatStarText(int timeDuration, String alin,boolean isNewView) {
        super(timeDuration);
        textAlin = alin;
        isAddNew = isNewView;
    }


    /**
     * Creates the first star's animator once and reuses it on later calls, and each call restarts
     * it with the current timeDelay and a 250 ms run; the other four initStar methods repeat this
     * with 125 ms more delay each.
     */
    private void initStar1() {
        if (starAnimator == null) {
            starAnimator = ValueAnimator.ofFloat(0, 1);
            starAnimator.addUpdateListener(animation -> {
                starProgress = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        starAnimator.setStartDelay(timeDelay);
        starAnimator.setDuration(durationStar);
        starAnimator.start();
    }

    private void initStar2() {
        if (starAnimator2 == null) {
            starAnimator2 = ValueAnimator.ofFloat(0, 1);
            starAnimator2.addUpdateListener(animation -> {
                starProgress2 = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        starAnimator2.setStartDelay(timeDelay + 125);
        starAnimator2.setDuration(durationStar);
        starAnimator2.start();
    }

    private void initStar3() {
        if (starAnimator3 == null) {
            starAnimator3 = ValueAnimator.ofFloat(0, 1);
            starAnimator3.addUpdateListener(animation -> {
                starProgress3 = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        starAnimator3.setStartDelay(timeDelay + 250);
        starAnimator3.setDuration(durationStar);
        starAnimator3.start();
    }

    private void initStar4() {
        if (starAnimator4 == null) {
            starAnimator4 = ValueAnimator.ofFloat(0, 1);
            starAnimator4.addUpdateListener(animation -> {
                starProgress4 = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        starAnimator4.setStartDelay(timeDelay + 375);
        starAnimator4.setDuration(durationStar);
        starAnimator4.start();
    }

    private void initStar5() {
        if (starAnimator5 == null) {
            starAnimator5 = ValueAnimator.ofFloat(0, 1);
            starAnimator5.addUpdateListener(animation -> {
                starProgress5 = (float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        starAnimator5.setStartDelay(timeDelay + 500);
        starAnimator5.setDuration(durationStar);
        starAnimator5.start();
    }

    /**
     * Records the five stars into mPicture on a canvas scaled 1.5x around the point (width/2,
     * -margin), above the text's top; star centres sit at width/2 -60, -30, 0, +30 and +60 before
     * scaling, so the row is centred, and each star uses its own progress for both fill and dash
     * length.
     */
    private void drawStar() {
        if (!isDrawStar && starPath != null) {
            // An unfinished recording is closed before beginRecording is called again.
            if (isRecording){
                mPicture.endRecording();
                isRecording = false;
            }
            Canvas canvas = mPicture.beginRecording(jsTextView.getWidth(), jsTextView.getHeight());
            isRecording = true;
            canvas.save();
            canvas.scale(1.5f, 1.5f,jsTextView.getWidth() / 2f,-JSTextView.margin);

            float startX = jsTextView.getWidth() / 2f - 60f;
            float startY = -JSTextView.margin;
            for (int i = 0; i < 5; i++) {
                // starPath is shared by all five stars, so it is reset and rebuilt at each new
                // startX.
                starPath.reset();

                // Ten points of a star, from the top tip at startY - 13 down to the lower tips at
                // startY + 11.
                starPath.moveTo(startX, startY - 13f);
                starPath.lineTo(startX + 3f, startY - 4f);
                starPath.lineTo(startX + 12f, startY - 4f);
                starPath.lineTo(startX + 4f, startY + 1f);
                starPath.lineTo(startX + 8f, startY + 11f);
                starPath.lineTo(startX, startY + 5f);
                starPath.lineTo(startX - 8f, startY + 11f);
                starPath.lineTo(startX - 4f, startY + 1f);
                starPath.lineTo(startX - 12f, startY - 4f);
                starPath.lineTo(startX - 3f, startY - 4f);
                starPath.lineTo(startX, startY - 13f);
                starPath.close();
                // The outline length is needed so the dash can reveal exactly the fraction given
                // by the star's progress.
                PathMeasure pathMeasure = new PathMeasure(starPath, false);
                float len = pathMeasure.getLength();

                if (i == 0) {
                    setupPaint(starProgress);
                    setupDashPathEffect(len, starProgress);
                } else if (i == 1) {
                    setupPaint(starProgress2);
                    setupDashPathEffect(len, starProgress2);
                } else if (i == 2) {
                    setupPaint(starProgress3);
                    setupDashPathEffect(len, starProgress3);
                } else if (i == 3) {
                    setupPaint(starProgress4);
                    setupDashPathEffect(len, starProgress4);
                } else {
                    setupPaint(starProgress5);
                    setupDashPathEffect(len, starProgress5);
                }

                canvas.drawPath(starPath, starPaint);
                startX += 30f;
            }
            canvas.restore();
            // The picture is frozen only after the last star is complete; until then every frame
            // re-records it.
            if (starProgress5 == 1f) {
                isDrawStar = true;
            }
            mPicture.endRecording();
            isRecording = false;
        }
    }

    private void updateTextProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }


    /**
     * Recomputes groups, total text duration and line height from the current layout; if the
     * layout is not ready it changes nothing and drawFrame tries again on the next frame.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int count = textGroups.size();
            // An empty group list is treated as one group and still gives a 500 ms duration.
            // Example: 4 groups give (4 + 2) * 500 / 3 = 1000 ms.
            if (count == 0) count = 1;
            // each group starts charTime / mostCount after the previous one and moves for charTime
            timeAnimation = (int) ((count + mostCount - 1f) * charTime / mostCount);

            // Average height per line, used both as the clip band height and as the full drop
            // distance of each group.
            lineHeight = (float) layout.getHeight() / (float) layout.getLineCount();
            if (isAddNew){
                isAddNew = false;
            }
        }
    }

    /**
     * Dash and gap both equal the outline length, and the phase shifts them: progress 0 gives
     * phase len, so only the gap shows, and progress 1 gives phase 0, so the whole outline is one
     * dash. For len 80 and progress 0.25 the phase is 60, which shows a quarter of the outline.
     */
    private void setupDashPathEffect(float len, float progress) {
        DashPathEffect pathEffect = new DashPathEffect(new float[]{len, len}, (len - Math.min(progress, 1.0f) * len));
        starPaint.setPathEffect(pathEffect);
    }

    /**
     * A star switches from outline to fill only when its progress is exactly 1.
     */
    private void setupPaint(float progress) {
        if (progress == 1f) {
            starPaint.setStyle(Paint.Style.FILL);
        } else {
            starPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    /**
     * Resets to the hidden start: text at progress 0, stars empty, and both latches cleared so the
     * picture is re-recorded.
     */
    @Override
    public void animationPrepare() {
        progress = 0f;

        starProgress = 0f;
        starProgress2 = 0f;
        starProgress3 = 0f;
        starProgress4 = 0f;
        starProgress5 = 0f;

        isDrawStar = false;
        isMaximum = false;

        paint.setAlpha(alphaBase);

        jsTextView.invalidate();
    }

    /**
     * Starts the text animator and all five star animators together, with the stars' offsets
     * coming from their own start delays; the text duration is the timeAnimation last computed by
     * setup().
     */
    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(animation -> updateTextProgress(animation));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

        initStar1();
        initStar2();
        initStar3();
        initStar4();
        initStar5();
    }

    /**
     * Jumps every animator to its end and forces all progress values to 1, so the final frame
     * shows the full text and filled stars.
     */
    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (starAnimator != null) {
            starAnimator.end();
        }
        if (starAnimator2 != null) {
            starAnimator2.end();
        }
        if (starAnimator3 != null) {
            starAnimator3.end();
        }
        if (starAnimator4 != null) {
            starAnimator4.end();
        }
        if (starAnimator5 != null) {
            starAnimator5.end();
        }
        // For a view not flagged as new, setting setGroup stops drawFrame from calling setup()
        // again.
        if (!isAddNew){
            setGroup = true;
        }
        // Cleared so the next frame records the filled stars.
        isDrawStar = false;
        progress = 1f;

        starProgress = 1f;
        starProgress2 = 1f;
        starProgress3 = 1f;
        starProgress4 = 1f;
        starProgress5 = 1f;

        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Replays the star picture first, then draws each group with its own vertical offset.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
        }

        canvas.save();
        drawStar();
        canvas.save();
        canvas.drawPicture(mPicture);
        canvas.restore();

        for (int index = 0; index < textGroups.size(); index++) {
            canvas.save();
            int lineNo = textGroups.get(index).getLine();
            // Clipping to the group's band hides whatever part of the text is still above its
            // line.
            if (path != null) {
                path.reset();
                path.addRect(new RectF(0, lineNo * lineHeight, jsTextView.getWidth(), (lineNo + 1) * lineHeight), Path.Direction.CCW);
                canvas.clipPath(path);
            }

            // The check sits inside the loop, so once one group sees progress above 0.96, the
            // following groups and later frames use progress 1.
            if (!isMaximum){
                if (progress > 0.96f){
                    isMaximum = true;
                }
            }else {
                progress = 1f;
            }

            // offset of this group, starting charTime / mostCount later than the previous group
            int t = (int) ((progress * timeAnimation - index * charTime / mostCount) * (lineHeight / charTime));
            float s;

            // The offset is clamped to 0..lineHeight, so a group that has not started stays hidden
            // above its band and a finished one stays in place.
            if (t > lineHeight) {
                s = lineHeight;
            } else if (t < 0) {
                s = 0;
            } else {
                s = t;
            }

            // Cubic ease-out, f = 1 - (1 - s/L)^3. Example: L 60, timeAnimation 1000, progress
            // 0.5, index 1 gives t = (500 - 166.7) * 60 / 500 = 40, f ≈ 0.963 and y ≈ 57.8.
            float f = (float) (1 - Math.pow(1 - (s / lineHeight), 3.0));
            float y = lineHeight * f;

            TextGroup textGroup = textGroups.get(index);

            // Drawn at baseline + y - lineHeight, so y 0 puts the text one line higher, outside
            // the clip, and y equal to lineHeight puts it on its own baseline.
            canvas.drawText(textGroup.getText(), textGroup.getLineLeft(), textGroup.getLineBaseline() + y - lineHeight, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * The copy is built with isNewView true, so its first setup() clears isAddNew.
     */
    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SpecialGreatStarText(this.timeDelay,textAlin,true);
    }

    /**
     * Sets every progress value directly from a time in milliseconds, for seeking rather than
     * playing.
     */
    @Override
    public void frameInTime(int milliseconds) {
        int secondStart = timeDelay;
        while (secondStart % 33 != 0) {
            secondStart--;
        }
        // From the delay on, isDrawStar is cleared so the next frame re-records the stars with the
        // values set below.
        if (milliseconds >= timeDelay) {
            isDrawStar = false;
            int second = milliseconds;
            while (second % 33 != 0) {
                second--;
            }
        }
        // At or before the delay, running animators are cancelled so they stop overwriting the
        // values, and everything is zeroed.
        if (milliseconds <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (starAnimator != null) {
                starAnimator.cancel();
            }
            if (starAnimator2 != null) {
                starAnimator2.cancel();
            }
            if (starAnimator3 != null) {
                starAnimator3.cancel();
            }
            if (starAnimator4 != null) {
                starAnimator4.cancel();
            }
            if (starAnimator5 != null) {
                starAnimator5.cancel();
            }
            progress = 0f;

            starProgress = 0f;
            starProgress2 = 0f;
            starProgress3 = 0f;
            starProgress4 = 0f;
            starProgress5 = 0f;

            jsTextView.invalidate();
        }
        // Cleared on every seek so a 0.96 latch from an earlier time cannot pin progress to 1.
        isMaximum = false;

        int t1 = milliseconds - timeDelay;
        // The zero check skips the division when no duration has been computed.
        if (t1 >= 0 && timeAnimation != 0) {
            progress = t1 / (float) timeAnimation;
            progress = Math.min(progress, 1f);
            jsTextView.invalidate();
        }

        // Star k (0 to 4) gets (milliseconds - timeDelay - 125k) / 250, capped at 1, and a star
        // whose start is still ahead keeps its previous value. Example: 300 ms after the delay
        // gives 1, 0.7 and 0.2 for the first three stars.
        int t2 = milliseconds - timeDelay;
        if (t2 >= 0) {
            starProgress = t2 / (float) durationStar;
            starProgress = Math.min(starProgress, 1f);
            jsTextView.invalidate();
        }

        int t3 = milliseconds - timeDelay - 125;
        if (t3 >= 0) {
            starProgress2 = t3 / (float) durationStar;
            starProgress2 = Math.min(starProgress2, 1f);
            jsTextView.invalidate();
        }

        int t4 = milliseconds - timeDelay - 250;
        if (t4 >= 0) {
            starProgress3 = t4 / (float) durationStar;
            starProgress3 = Math.min(starProgress3, 1f);
            jsTextView.invalidate();
        }

        int t5 = milliseconds - timeDelay - 375;
        if (t5 >= 0) {
            starProgress4 = t5 / (float) durationStar;
            starProgress4 = Math.min(starProgress4, 1f);
            jsTextView.invalidate();
        }

        int t6 = milliseconds - timeDelay - 500;
        if (t6 >= 0) {
            starProgress5 = t6 / (float) durationStar;
            starProgress5 = Math.min(starProgress5, 1f);
            jsTextView.invalidate();
        }
    }

    /**
     * Sets the default or pending text, centres it, applies the default style only on first init,
     * and builds the paths and star paint that drawFrame and drawStar check for null.
     */
    @Override
    public void init() {
        if (!isChangeTS) {
            setText("\u201cA great product\u201d");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");

        if (isInit) {
            setTextSizeSP(30f);
            setTextColor(Color.BLACK,alphaBase);
            setTypeface(4904, "Kaisei HaruniUmi Regular.ttf");
            calculateGap();
        }

        path = new Path();
        starPath = new Path();

        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setStyle(Paint.Style.STROKE);
        starPaint.setStrokeCap(Paint.Cap.ROUND);
        starPaint.setStrokeWidth(1f);
        starPaint.setColor(Color.parseColor("#FFC700"));

        // The stars are drawn around y = -JSTextView.margin, above the text's top, and the height
        // bound and vertical shift use that same margin.
        setMoreHeightBound(JSTextView.margin);
        jsTextView.setTranslationX(0f);
        jsTextView.setTranslationY(JSTextView.margin/2f);
        jsTextView.invalidate();
    }

    /**
     * Fades only the text paint; the stars are recorded with starPaint, whose alpha stays
     * unchanged.
     */
    @Override
    public void setAlphaEnd(float v) {
        paint.setAlpha((int)(alphaBase * v));
        jsTextView.invalidate();
    }

    /**
     * Rebuilds the text in its finished state: stars full, groups and duration recomputed now, and
     * the star picture re-recorded on the next frame.
     */
    @Override
    public void setUpText() {
        super.setUpText();

        setGroup = false;
        isDrawStar = false;

        starProgress = 1f;
        starProgress2 = 1f;
        starProgress3 = 1f;
        starProgress4 = 1f;
        starProgress5 = 1f;
        setup();
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
