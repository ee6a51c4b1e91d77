/*
 * Animates multi-line text so that each character group rises into place in a staggered wave, all
 * driven by a single progress value. Live playback uses a ValueAnimator that ping-pongs progress
 * between 0 and 1 every 600 ms without end. frameInTime rebuilds the same triangle wave from an
 * absolute frame time. setup splits the laid-out text into groups and derives a half-line height.
 * drawFrame then turns progress, each group's line index and its order within the line into a
 * vertical offset. setGroup records whether the groups are current: drawFrame rebuilds them lazily
 * until animationStop freezes them.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class WaveText extends JSTextAnimate {
    private float lineHeight;
    private final String gravity;
    /**
     * Divides charTime to give the start gap between successive lines, 500 / 8 = 62.5 ms per line
     * index.
     */
    private final float mostCount = 8.0f;
    private final float charTime = 500;
    private final int durationJump = 600;
    /**
     * An extra line-index fraction added for each later group on the same line; setupTextGroup can
     * only lower it.
     */
    private float delayInLine = 0.1f;
    private ArrayList<TextGroup> mTextGroups = new ArrayList<>();

    private final Paint mPaint = new Paint();
    /**
     * While false, drawFrame rebuilds the groups before drawing.
     */
    private boolean setGroup = false;

    private ValueAnimator mValueAnimator;

    public WaveText(int timeDelay, String gravity, boolean isAddNew) {
        super(timeDelay);
        this.gravity = gravity;
        this.isAddNew = isAddNew;
    }

    private void calculateTimeAnimation() {
        // Without a layout, the previous timeAnimation is kept.
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            // Clamped to at least one so the duration is never derived from zero lines.
            if (lineCount <= 0) {
                lineCount = 1;
            }
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, mostCount, 1, charTime, mostCount);
        }
    }

    @Override
    public void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10f);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(0);

        setText("SUNRISE\nSWIM");
        // Any other gravity, including null, centres the text.
        if (gravity != null && gravity.equals("left")) {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            jsTextView.setGravity(Gravity.CENTER);
        }
        duration = 3000;
        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(206, "Rubik-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) setup();
        // moving text
        int lastLine = -1;
        float delay = 0f;
        float offset = 0f;
        // For each index the body runs first and sets offset. The update then passes that group's
        // text, left edge and its baseline shifted down by lineHeight minus offset to
        // TextLineDrawer.drawAndAdvance, whose return value becomes the next index.
        for (int i = 0; i < mTextGroups.size(); i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(mTextGroups.get(i).getText()), mTextGroups.get(i).getLineLeft(), mTextGroups.get(i).getLineBaseline() + lineHeight - offset, paint, i, 1)) {
            canvas.save();
            int line = mTextGroups.get(i).getLine();

            // The first group on each line gets no delay, and each following group adds
            // delayInLine, so the third group waits 2 × delayInLine line-steps.
            if (lastLine != line) {
                lastLine = line;
                delay = 0f;
            } else {
                delay = delay + delayInLine;
            }
            float y = (int) ((progress * timeAnimation - (line + delay) * charTime / mostCount) * (lineHeight / charTime));
            // Clamped to [0, lineHeight] so groups that have not started hold full drop and
            // finished groups stay at rest.
            if (y > lineHeight) {
                y = lineHeight;
            } else if (y < 0f) {
                y = 0f;
            }
            // Ease-out cubic: y 10 of 40 gives 40 × (1 − 0.75³) ≈ 23.1, so most of the rise
            // happens early.
            offset = lineHeight * (float) (1 - Math.pow(1 - y / lineHeight, 3));
        }
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Forces a rebuild; if the layout is still null, drawFrame retries on its next call.
        setGroup = false;
        setup();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setGroup = false;
            setupTextGroup(layout, text.toString());
            // Average line height, halved to set how far each group drops; for example, height 300
            // over 2 lines gives 75.
            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            lineHeight = lineHeight / 2;

            // Clearing isAddNew after the first successful setup lets animationStop freeze the
            // groups later.
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    private void setupTextGroup(Layout layout, String content) {
        mTextGroups = DisplayUtils.getCharacterGroups(layout, paint);
        int word = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = content.substring(start, end);
            // Words are counted by splitting on single spaces; if the longest line has 20 words,
            // delayInLine is capped at 0.05.
            String[] words = line.split(" ");
            if (words.length > word) {
                word = words.length;
            }
        }
        // With no lines, word stays 0, so 1/0 is infinity and min keeps the current delay.
        delayInLine = Math.min(delayInLine, 1.0f / word);
    }

    @Override
    public void setAlphaEnd(float alpha) {
        int a = (int) (alpha * alphaBase);
        paint.setAlpha(a);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        progress = 0.0f;
        paint.setAlpha(0);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            mPaint.setAlpha(alphaBase);
            // The animator and its listener are built once and reused; delay and duration are
            // reapplied on every start.
            if (mValueAnimator == null) {
                mValueAnimator = ValueAnimator.ofFloat(0, 1);
                mValueAnimator.addUpdateListener(animation -> {
                    paint.setAlpha(alphaBase);
                    float time = Math.abs((float) animation.getAnimatedValue());
                    progress = time;
                    jsTextView.invalidate();
                });
                // An exponent of 1 makes this curve linear, so progress follows elapsed time
                // directly.
                mValueAnimator.setInterpolator(input -> (float) (1 - Math.pow(1 - input, 1)));
                // Reverse mode with infinite repeats makes progress rise and fall every
                // durationJump ms until animationStop ends it.
                mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            mValueAnimator.setStartDelay(timeDelay);
            mValueAnimator.setDuration(durationJump);
            mValueAnimator.start();
        }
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
    public void animationStop() {
        if (mValueAnimator != null)
            mValueAnimator.end();
        progress = 1.0f;
        if (!isAddNew) {
            setGroup = true;
        }
        if (paint != null) paint.setAlpha(alphaBase);
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            jsTextView.invalidate();
        }
    }

    @Override
    public void frameInTime(int currentFrameTime) {
        int timeAnim = currentFrameTime - timeDelay;
        // At or before the start delay, the live animator is cancelled and the text is hidden at
        // progress 0.
        if (currentFrameTime <= timeDelay) {
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }
            calculateTimeAnimation();
            progress = 0.0f;
            paint.setAlpha(0);
            jsTextView.invalidate();
            return;
        }
        if (timeAnim >= 0) {
            paint.setAlpha(alphaBase);
            // Rebuilds the reversing wave from frame time, with odd periods counting down and even
            // ones counting up. For example, 900 ms gives 1.5 (period 1, progress 0.5), and 1500
            // ms gives 2.5 (progress 0.5).
            float timef = Math.abs(timeAnim / (float) durationJump);
            int timeInt = (int) (timef);
            if (timeInt <= 0) {
                progress = timef;
            } else if (timeInt % 2 != 0) {
                progress = 1.0f - (timef - timeInt);
            } else {
                progress = (timef - timeInt);
            }
            progress = (float) (1 - Math.pow(1 - progress, 1));
            if (progress >= 0 && progress <= 1)
                jsTextView.invalidate();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy starts with isAddNew true, so its first setup clears it before animationStop
        // can freeze its groups.
        WaveText textAnimate = new WaveText(timeDelay, gravity, true);
        return textAnimate;
    }

    /**
     * Static entry point that applies an animator update to the given WaveText, doing the same
     * work as the inline listener in animationStart.
     */
    public static void onAnimationUpdate(WaveText text, ValueAnimator animation) {
        text.applyAnimationUpdate(animation);
    }

    private float interpolation(float input) {
        return (float) (1 - Math.pow(1 - input, 1));
    }

    private void applyAnimationUpdate(ValueAnimator animation) {
        paint.setAlpha(alphaBase);
        float time = Math.abs((float) animation.getAnimatedValue());
        progress = time;
        jsTextView.invalidate();
    }
}
