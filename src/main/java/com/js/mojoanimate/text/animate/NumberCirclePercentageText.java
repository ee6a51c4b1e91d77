/*
 * Draws a text animation in which a filled disc, centred above the text, grows in while the text
 * slides up into place. When DisplayUtils accepts the text as a number format, digit groups flash
 * one after another first, then the character groups slide up, and a second arc sweeps the share
 * of the disc given by the parsed number. Otherwise each character group slides up on its own,
 * staggered. Progress fields are driven either by ValueAnimators in animationStart or by a frame
 * time index in frameInTime, and drawFrame reads them. setup runs from drawFrame on every frame
 * until setGroup is set, so groups and timing follow text edits.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class NumberCirclePercentageText extends JSTextAnimate {
    /**
     * Value parsed from the text's digits and capped at 100. The percentage arc sweeps 360 *
     * number / 100 degrees, so 37 gives 133.2 degrees.
     */
    private long number;
    /**
     * Index into numberTextGroups of the group drawn now; -1, or any value at or past the list
     * size, draws no group.
     */
    private int position;
    private float circleProgress;
    private float circleFreezeProgress;
    private float scaleProgress;

    private ValueAnimator numberAnimator;
    /**
     * Per-character step passed to StaggerTiming.staggeredValue in the plain-text branch of
     * drawFrame.
     */
    private final float charTime = 100f;
    private ValueAnimator numberLastAnimator;
    private ValueAnimator circleAnimator;
    private ValueAnimator scaleAnimator;
    private ValueAnimator circleFreezeAnimator;

    /**
     * Milliseconds given to each number group; with 10 groups the digit phase lasts 660 ms.
     */
    private final int timeDelayText = 66;
    private final int circleFreezeDuration = 350;
    private final int circleDuration = 500;

    private Path mPath;
    private Paint paintCircle;
    private Paint paintCirclePercentage;
    private ArrayList<TextGroup> numberTextGroups = new ArrayList<>();
    private ArrayList<TextGroup> charTextGroups = new ArrayList<>();
    /**
     * While false, drawFrame rebuilds groups and timing on every frame; animationStop sets it only
     * when the instance is not marked isAddNew.
     */
    private boolean setGroup = false;
    private final float mostCount = 1;
    private boolean isStop;
    private final int timeTextAnimation = 0;

    /**
     * Chooses the percentage path (number groups plus percentage arc) over the plain per-character
     * slide.
     */
    private boolean isTrueFormat = false;

    /**
     * Text handed to the percentage group builders, rewritten by DisplayUtils when the layout has
     * a leading zero.
     */
    private String textChange = "";

    /**
     * The new instance starts at the first group and not in the stopped state; isAddNew defers
     * setGroup locking until setup has run once.
     */
    public NumberCirclePercentageText(int timeDelay, boolean isAddNew) {
        super(timeDelay);

        position = 0;

        isStop = false;

        this.isAddNew = isAddNew;
    }

    /**
     * Uses the default text "37%" unless a text change is pending, and applies the default style
     * only on first init. The paints and path are rebuilt on each call. Duration is fixed at 3000
     * ms, which setFrameInTimeAnimationAlpha uses as the fade-out start.
     */
    @Override
    public void init() {
        if (!isChangeTS) {
            setText("37%");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;

        if (isInit) {
            setAlign("center");
            setAlignTextAnimate("center");
            setTextSizeSP(70);
            setTextColor(Color.parseColor("#00F0FF"), alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }

        mPath = new Path();

        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setColor(Color.parseColor("#FFE600"));
        paintCircle.setStyle(Paint.Style.FILL);

        paintCirclePercentage = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCirclePercentage.setColor(Color.parseColor("#00F0FF"));
        paintCirclePercentage.setStyle(Paint.Style.FILL);

        setMoreHeightBound(JSTextView.margin * 2);
        setMoreWidthBound(JSTextView.margin);
        jsTextView.setTranslationX(0);
        jsTextView.setTranslationY(110);
        jsTextView.invalidate();
    }

    /**
     * Returns every progress value to zero, so the disc is drawn at scale zero and no text has
     * slid in. Position 0 means the first number group shows.
     */
    @Override
    public void animationPrepare() {
        progress = 0;
        position = 0;
        circleProgress = 0;
        circleFreezeProgress = 0;
        scaleProgress = 0;

        isStop = false;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Real-time timeline with delay D and n number groups: positions step 0..n-1 from D to D+66n,
     * the slide starts at D+66n, and the disc and arcs start at D+132. The scale and percentage
     * arcs last 500 ms and the freeze arc 350 ms. Animators are created once and reused across
     * starts.
     */
    @Override
    public void animationStart() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            if (isTrueFormat) {
                if (numberAnimator == null) {
                    numberAnimator = ValueAnimator.ofInt(0, numberTextGroups.size() - 1);
                    numberAnimator.addUpdateListener(animation -> {
                        position = (int) animation.getAnimatedValue();
                        jsTextView.invalidate();
                    });
                    KindDispatcher.useLinearTiming(numberAnimator);
                }
                // Values, delay and duration are set on each start because the group count can
                // change between runs after setup.
                numberAnimator.setIntValues(0, numberTextGroups.size() - 1);
                numberAnimator.setStartDelay(timeDelay);
                numberAnimator.setDuration(timeDelayText * numberTextGroups.size());
                numberAnimator.start();

                if (numberLastAnimator == null) {
                    numberLastAnimator = ValueAnimator.ofFloat(0f, 1f);
                    numberLastAnimator.addUpdateListener(animation -> {
                        progress = (Float) animation.getAnimatedValue();
                        jsTextView.invalidate();
                    });
                    KindDispatcher.useLinearTiming(numberLastAnimator);
                }
                // The slide waits for the digit phase to end, because drawFrame shows the
                // characters only once position reaches the last group.
                numberLastAnimator.setStartDelay(timeDelay + timeDelayText * numberTextGroups.size());
                numberLastAnimator.setDuration(timeAnimation);
                numberLastAnimator.start();

                if (circleAnimator == null) {
                    circleAnimator = ValueAnimator.ofFloat(0f, 1f);
                    circleAnimator.addUpdateListener(animation -> {
                        circleProgress = (Float) animation.getAnimatedValue();
                        jsTextView.invalidate();
                    });
                    KindDispatcher.useLinearTiming(circleAnimator);
                }
                circleAnimator.setStartDelay(timeDelay + 2 * timeDelayText);
                circleAnimator.setDuration(circleDuration);
                circleAnimator.start();
            } else {
                // Without the number format there is no digit phase, so the slide starts right at
                // timeDelay.
                if (numberLastAnimator == null) {
                    numberLastAnimator = ValueAnimator.ofFloat(0f, 1f);
                    numberLastAnimator.addUpdateListener(animation -> {
                        progress = (Float) animation.getAnimatedValue();
                        jsTextView.invalidate();
                    });
                    KindDispatcher.useLinearTiming(numberLastAnimator);
                }
                numberLastAnimator.setStartDelay(timeDelay);
                numberLastAnimator.setDuration(timeAnimation);
                numberLastAnimator.start();
            }

            // The scale and freeze arcs run in both formats; circleAnimator is started only above,
            // since only the percentage path draws its arc.
            if (scaleAnimator == null) {
                scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
                scaleAnimator.addUpdateListener(animation -> {
                    scaleProgress = (Float) animation.getAnimatedValue();
                    jsTextView.invalidate();
                });
                KindDispatcher.useLinearTiming(scaleAnimator);
            }
            scaleAnimator.setStartDelay(timeDelay + 2 * timeDelayText);
            scaleAnimator.setDuration(circleDuration);
            scaleAnimator.start();

            if (circleFreezeAnimator == null) {
                circleFreezeAnimator = ValueAnimator.ofFloat(0f, 1f);
                circleFreezeAnimator.addUpdateListener(animation -> {
                    circleFreezeProgress = (Float) animation.getAnimatedValue();
                    jsTextView.invalidate();
                });
                KindDispatcher.useLinearTiming(circleFreezeAnimator);
            }
            circleFreezeAnimator.setStartDelay(timeDelay + 2 * timeDelayText);
            circleFreezeAnimator.setDuration(circleFreezeDuration);
            circleFreezeAnimator.start();
        }
    }

    /**
     * Ends the running animators and then forces every field to its final value. With isStop set,
     * drawFrame draws the full static end state whatever those fields hold.
     */
    @Override
    public void animationStop() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            if (numberAnimator != null) {
                numberAnimator.end();
            }

            if (numberLastAnimator != null) {
                numberLastAnimator.end();
            }

            if (circleAnimator != null) {
                circleAnimator.end();
            }

            if (circleFreezeAnimator != null) {
                circleFreezeAnimator.end();
            }

            // New instances skip locking here, so their first drawFrame still runs setup.
            if (!isAddNew) {
                setGroup = true;
            }

            isStop = true;

            progress = 1;
            position = 0;
            circleProgress = 1;
            circleFreezeProgress = 1;
            scaleProgress = 1;

            jsTextView.invalidate();
        }
    }

    /**
     * Does nothing while the view has no layout, and drawFrame retries on the next frame.
     * timeAnimation is counted over number groups in the percentage path and character groups
     * otherwise. A negative result falls back to 1000 ms.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();

        if (layout != null) {
            isTrueFormat = DisplayUtils.isTrueNumberFormat(layout);

            if (DisplayUtils.isHaveZeroBefore(layout)) {
                textChange = DisplayUtils.getStringWhenHaveZero(layout);
            } else {
                textChange = text.toString();
            }

            setupTextGroup(layout);

            timeAnimation = (int) StaggerTiming.totalDuration(isTrueFormat ? numberTextGroups.size() : charTextGroups.size(), 1, 1, 100, 1);

            timeAnimation = (timeAnimation < 0) ? 1000 : timeAnimation;

            // After the first successful setup, later stops may lock groups through setGroup.
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    /**
     * In the percentage path, builds both group lists and parses number from the span between the
     * first and last digit of the text.
     */
    private void setupTextGroup(Layout layout) {
        if (isTrueFormat) {
            numberTextGroups = new ArrayList<>();
            charTextGroups = new ArrayList<>();
            numberTextGroups = DisplayUtils.getPercentageGroups(layout, paint, textChange);
            charTextGroups = DisplayUtils.getPercentageTextGroups(layout, paint, textChange);

            // The first and last digit positions bound the substring parsed below. For "37%" they
            // are 0 and 1, giving "37".
            int firstIndex = -1;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                    firstIndex = i;
                    break;
                }
            }

            int lastIndex = -1;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                    lastIndex = i;
                }
            }

            // Any non-digit inside the span makes parsing fail, as in "3.7%", and text with no
            // digit leaves firstIndex at -1 so substring throws. Both cases fall back to 100.
            try {
                String temp = text.toString();
                number = Long.parseLong(temp.substring(firstIndex, lastIndex + 1));
            } catch (Exception e) {
                number = 100;
            }

            // Caps the value so the arc never sweeps more than a full turn; "150%" draws as 100.
            if (number > 100) {
                number = 100;
            }

        } else {
            charTextGroups = new ArrayList<>();
            charTextGroups = DisplayUtils.getTextGroups(layout, paint);
        }
    }

    /**
     * Runs setup first while groups are not locked, then draws either the static end state
     * (isStop) or the frame given by the progress fields. Every branch is wrapped in save and
     * restore, so clips and the disc scale do not leak between parts.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            canvas.save();
            if (isStop) {
                paintCirclePercentage.setAlpha(255);
                paintCircle.setAlpha(255);
                paint.setAlpha(255);
                canvas.save();

                // The disc is centred 2 * margin above the view top with radius 2 * margin, so its
                // lowest point touches y = 0.
                float pivotX = jsTextView.getWidth() / 2f;
                float pivotY = -JSTextView.margin * 2;

                if (!isTrueFormat) {
                    canvas.drawCircle(pivotX, pivotY, 1f * Math.abs(pivotY), paintCircle);
                } else {
                    canvas.drawCircle(pivotX, pivotY, 1f * Math.abs(pivotY), paintCircle);
                    // Starts at -90 degrees, the top of the circle, and sweeps clockwise by number
                    // percent over the full disc.
                    canvas.drawArc(pivotX - 1f * Math.abs(pivotY), pivotY - 1f * Math.abs(pivotY), pivotX + 1f * Math.abs(pivotY), pivotY + 1f * Math.abs(pivotY), -90, 360f * number / 100, true, paintCirclePercentage);
                }

                canvas.restore();

                canvas.save();

                for (int line = 0; line < layout.getLineCount(); line++) {

                    int lineStart = layout.getLineStart(line);
                    int lineEnd = layout.getLineEnd(line);

                    float lineBaseline = layout.getLineBaseline(line);
                    float lineLeft = layout.getLineLeft(line);

                    // Clamps the layout's line end to the text length so subSequence cannot run
                    // past the end.
                    if (lineEnd > text.length()) {
                        lineEnd = text.length();
                    }

                    canvas.drawText(text.subSequence(lineStart, lineEnd).toString(), lineLeft, lineBaseline, paint);
                }

                canvas.restore();
            } else {
                if (isTrueFormat) {
                    // Nothing is drawn for a position of -1 or one past the list, as after a
                    // frameInTime reset.
                    if (position >= numberTextGroups.size()) {

                    } else {
                        if (position != -1) {
                            canvas.save();

                            float lineBaseline1 = numberTextGroups.get(position).getLineBaseline();
                            float lineLeft1 = numberTextGroups.get(position).getLineLeft();

                            canvas.drawText(numberTextGroups.get(position).getText(), lineLeft1, lineBaseline1, paint);
                            canvas.restore();
                        }
                    }

                    // The character slide begins only once the last number group shows; earlier
                    // positions draw just their digit group.
                    if (position == numberTextGroups.size() - 1) {
                        // Height of one line plus one pixel. The clip below spans only this band
                        // from the top, so sliding characters appear from its bottom edge.
                        float lineHeight = (float) layout.getHeight() / layout.getLineCount() + 1;

                        canvas.save();
                        mPath.reset();
                        mPath.addRect(new RectF(0, 0, jsTextView.getWidth() + JSTextView.margin / 5f, lineHeight),
                                Path.Direction.CCW);
                        mPath.close();
                        canvas.clipPath(mPath);

                        // Moves lineHeight / 100 pixels per elapsed millisecond (progress *
                        // timeAnimation) and is clamped to 0..lineHeight.
                        float rawOffset = (int) (progress * timeAnimation * (lineHeight / 100));
                        float offset;
                        if (rawOffset > lineHeight) {
                            offset = lineHeight;
                        } else if (rawOffset < 0) {
                            offset = 0;
                        } else {
                            offset = rawOffset;
                        }

                        // Cubic ease-out. With lineHeight 100, timeAnimation 1000 and progress
                        // 0.05, raw 50 becomes 87.5, so the text sits 12.5 px below its baseline.
                        offset = (float) (1 - Math.pow(1 - offset / lineHeight, 3)) * lineHeight;

                        for (int j = 0; j < charTextGroups.size(); j++) {
                            float lineY = charTextGroups.get(j).getLineBaseline() + lineHeight - offset;
                            float lineX = charTextGroups.get(j).getLineLeft();
                            canvas.drawText(charTextGroups.get(j).getText(), lineX, lineY, paint);

                        }
                        canvas.restore();
                    }

                    // In the percentage path the disc is drawn after the text and can cover it;
                    // the plain path below draws it first.
                    canvas.save();
                    drawCircle(canvas);
                    canvas.restore();
                } else {
                    // Plain path: each character group is clipped to the band of its own line, so
                    // it rises from below that line's bottom edge.
                    float lineHeight = (float) layout.getHeight() / layout.getLineCount();

                    canvas.save();
                    drawCircle(canvas);
                    canvas.restore();

                    for (int charIndex = 0; charIndex < charTextGroups.size(); charIndex++) {
                        canvas.save();

                        int line = charTextGroups.get(charIndex).getLine();
                        mPath.reset();
                        mPath.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight),
                                Path.Direction.CCW);
                        mPath.close();
                        canvas.clipPath(mPath);

                        // Inputs are the group index, charTime, elapsed milliseconds and the same
                        // pixels-per-millisecond rate as above; the result goes through the same
                        // clamp and easing.
                        float rawOffset = (int) StaggerTiming.staggeredValue(charIndex, charTime, 1,
                                (float) (progress * timeAnimation), (lineHeight / 100));
                        float offset;
                        if (rawOffset > lineHeight) {
                            offset = lineHeight;
                        } else if (rawOffset < 0) {
                            offset = 0;
                        } else {
                            offset = rawOffset;
                        }

                        offset = (float) (1 - Math.pow(1 - offset / lineHeight, 3)) * lineHeight;

                        float lineLeft = charTextGroups.get(charIndex).getLineLeft();
                        float lineY = charTextGroups.get(charIndex).getLineBaseline() + lineHeight - offset;
                        canvas.drawText(charTextGroups.get(charIndex).getText(), lineLeft, lineY, paint);
                        canvas.restore();
                    }
                }
            }

            canvas.restore();
        }
    }

    /**
     * The copy keeps only the delay and is marked isAddNew, so it starts with default text and
     * runs setup on first draw.
     */
    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NumberCirclePercentageText(timeDelay, true);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Reports 500 ms more than the slide time computed in setup.
     */
    @Override
    public int timeAnimation() {
        return timeAnimation + 500;
    }

    /**
     * Seeks to time index (ms) without animators. At or before timeDelay everything is cancelled
     * and reset with position -1, so the next frames rebuild from empty. Each phase below sets its
     * field only inside its own window.
     */
    @Override
    public void frameInTime(int index) {
        isStop = false;
        if (index <= timeDelay) {
            if (numberAnimator != null) {
                numberAnimator.cancel();
            }

            if (numberLastAnimator != null) {
                numberLastAnimator.cancel();
            }

            if (circleAnimator != null) {
                circleAnimator.cancel();
            }

            if (circleFreezeAnimator != null) {
                circleFreezeAnimator.cancel();
            }

            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }

            progress = 0;
            position = -1;

            circleProgress = 0;
            circleFreezeProgress = 0;
            scaleProgress = 0;

            jsTextView.invalidate();
        }

        int time = index - timeDelay;
        if (time >= 0 && position <= numberTextGroups.size() - 1) {
            // Spreads n groups over 66 * (n + 1) ms. For n = 3 and time 132, 132 * 3 / 264 = 1
            // selects group 1.
            int newPosition = time * numberTextGroups.size() / (timeDelayText * (numberTextGroups.size() + 1));
            if (newPosition != position && newPosition <= numberTextGroups.size() - 1) {
                position = newPosition;
                jsTextView.invalidate();
            }
        }

        if (isTrueFormat) {
            // The slide starts at timeDelay + 66 * (n - 2), and progress is clamped to 1 across
            // the window.
            int time2 = index - (timeDelay + timeDelayText * (numberTextGroups.size() - 2));
            if (time2 >= 0 && time2 <= timeAnimation && timeAnimation != 0) {
                progress = time2 / (float) timeAnimation;
                progress = Math.min(progress, 1);
                jsTextView.invalidate();
            }
        } else {
            int time2 = index - (timeDelay + timeDelayText * (charTextGroups.size() - 2));
            if (time2 >= 0 && time2 <= timeAnimation && timeAnimation != 0) {
                progress = time2 / (float) timeAnimation;
                progress = Math.min(progress, 1);
                jsTextView.invalidate();
            }
        }

        // Disc phases start 132 ms after timeDelay. The extra 100 ms in each window lets a frame
        // past the end still reach the clamped value of 1.
        int time3 = index - timeDelay - 2 * timeDelayText;
        if (time3 >= 0 && time3 <= circleDuration + 100) {
            scaleProgress = time3 / (float) circleDuration;
            scaleProgress = Math.min(scaleProgress, 1);
            jsTextView.invalidate();
        }

        time3 = index - timeDelay - 2 * timeDelayText;
        if (time3 >= 0 && time3 <= circleDuration + 100) {
            circleProgress = time3 / (float) circleDuration;
            circleProgress = Math.min(circleProgress, 1);
            jsTextView.invalidate();
        }

        time3 = index - timeDelay - 2 * timeDelayText;
        if (time3 >= 0 && time3 <= circleFreezeDuration + 100) {
            circleFreezeProgress = time3 / (float) circleFreezeDuration;
            circleFreezeProgress = Math.min(circleFreezeProgress, 1);
            jsTextView.invalidate();
        }
    }

    /**
     * Unlocks groups and shows the static end state while the text is edited, then runs setup at
     * once so groups match the new text.
     */
    @Override
    public void setUpText() {
        super.setUpText();

        setGroup = false;
        isStop = true;

        setup();
    }

    /**
     * Same reset as the seek at time zero: position -1 keeps digit groups hidden until frameInTime
     * advances.
     */
    @Override
    public void setUpTextAfterAdded() {
        isStop = false;

        progress = 0;
        position = -1;

        circleProgress = 0;
        circleFreezeProgress = 0;
        scaleProgress = 0;
    }

    /**
     * Fades the whole view from opaque to clear over 500 ms after duration + timeDelay. With delay
     * 0, index 3250 gives view alpha 0.5.
     */
    @Override
    public void setFrameInTimeAnimationAlpha(int index) {
        int time = index - (duration + timeDelay);
        int outerDuration = 500;
        if (time >= 0) {
            float alpha = Math.min(1, time / (float) outerDuration);
            if (alpha >= 0) {
                jsTextView.setAlpha(1 - alpha);
                jsTextView.invalidate();
            }
        }
    }

    /**
     * Scales only the text paint's alpha; both disc paints keep their own alpha.
     */
    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alpha * alphaBase));
        jsTextView.invalidate();
    }

    /**
     * Scales around the disc centre by scaleProgress, so at 0 nothing is visible. The base arc
     * sweeps from the top by circleFreezeProgress of a full turn. In the percentage format a
     * second arc sweeps number percent times circleProgress, so 37 at progress 0.5 gives 66.6
     * degrees.
     */
    private void drawCircle(Canvas canvas) {
        float pivotX = jsTextView.getWidth() / 2f;
        float pivotY = -JSTextView.margin * 2;

        canvas.scale(scaleProgress, scaleProgress, pivotX, pivotY);

        canvas.drawArc(pivotX - 1f * Math.abs(pivotY), pivotY - 1f * Math.abs(pivotY), pivotX + 1f * Math.abs(pivotY), pivotY + 1f * Math.abs(pivotY), -90, circleFreezeProgress * 360f, true, paintCircle);

        if (isTrueFormat) {
            canvas.drawArc(pivotX - 1f * Math.abs(pivotY), pivotY - 1f * Math.abs(pivotY), pivotX + 1f * Math.abs(pivotY), pivotY + 1f * Math.abs(pivotY), -90, 360f * number / 100 * circleProgress, true, paintCirclePercentage);
        }
    }
}
