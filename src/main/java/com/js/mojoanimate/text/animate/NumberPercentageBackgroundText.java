/*
 * Draws a percentage-style text animation over a blue background rectangle that rises from the
 * bottom of the view while the text slides up from three quarters of the view height. For numeric
 * text, one number group at a time is drawn, stepping through the groups every 33 ms, and the
 * final group's characters then ease up into place; otherwise every text group slides up in turn,
 * 500 ms apart. Four ValueAnimators drive live playback, and frameInTime recomputes the same
 * shared progress fields from a timestamp for seeking. drawFrame reads position, progress,
 * translateProgress and bgAnimatorProgress, and calls setup() until setGroup is true so the groups
 * follow the current layout.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import static com.js.mojoanimate.text.view.JSTextView.margin;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class NumberPercentageBackgroundText extends JSTextAnimate {

    /**
     * Milliseconds each number group stays on screen before the next one replaces it.
     */
    private final int timeDelayText = 33;
    /**
     * Groups drawn one at a time by index position in the numeric format, or all together with
     * staggered slides otherwise.
     */
    private ArrayList<TextGroup> numberTextGroups = new ArrayList<>();
    /**
     * Filled only in the numeric format; drawn together once position reaches the last number
     * group.
     */
    private ArrayList<TextGroup> charTextGroups = new ArrayList<>();
    private Path mPath;
    private Path mBackgroundPath;
    private Paint paintBackground;
    private ValueAnimator numberAnimator;
    private ValueAnimator lastNumberAnimator;
    private ValueAnimator translateAnimator;
    private ValueAnimator bgAnimator;
    /**
     * While false, drawFrame calls setup() on every frame; animationStop sets it unless the
     * instance is still flagged as newly added.
     */
    private boolean setGroup = false;
    private float translateProgress;
    private float bgAnimatorProgress;
    /**
     * Index into numberTextGroups of the group drawn now; -1 after a seek to time zero, so no
     * group is drawn.
     */
    private int position = 0;
    /**
     * When true, drawFrame skips all progress values and draws the finished layout.
     */
    private boolean isStop = false;
    private final int bgDuration = 1000;
    private boolean isTrueFormat = false;
    /**
     * Parsed from the digits of the text; drawFrame caps it at 100 and divides by 12 to get how
     * far above the text the background reaches.
     */
    private long number;
    private String textChange = "";

    /**
     * isAddNew stays true until the first setup() runs, which keeps animationStop from setting
     * setGroup before then.
     */
    public NumberPercentageBackgroundText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    private void updatePosition(ValueAnimator animation) {
        position = (int) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateTranslateProgress(ValueAnimator animation) {
        translateProgress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateBgProgress(ValueAnimator animation) {
        bgAnimatorProgress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    // Cubic ease-in for the first half (up to 0.7), cubic ease-out for the second half.
    private float interpolatorValue(float timeInTime) {
        // The two halves meet at 0.7 when the input is 0.5, since a becomes 1 and then -1, giving
        // 0.3 * -1 + 1. Example: 0.25 gives a = 0.5 and 0.7 * 0.125 = 0.0875.
        float a = timeInTime * 2;
        if (a < 1) {
            return (float) (0.7 * Math.pow(a, 3.0));
        }
        a = a - 2;
        return (float) (0.3 * Math.pow(a, 3.0) + 1);
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        // Without a layout there are no line positions to measure, so groups and timing keep their
        // previous values.
        if (layout == null) return;

        isTrueFormat = DisplayUtils.isTrueNumberFormat(layout);
        if (DisplayUtils.isHaveZeroBefore(layout)) {
            textChange = DisplayUtils.getStringWhenHaveZero(layout);
        } else {
            textChange = text.toString();
        }

        setupTextGroup(layout);
        // Total slide time is one 33 ms step per number group plus a second; for 10 groups that is
        // 1330 ms.
        timeAnimation = numberTextGroups.size() * timeDelayText + 1000;
        timeAnimation = timeAnimation >= 0 ? timeAnimation : 1000;

        // Clearing the flag here lets a later animationStop set setGroup, which ends the per-frame
        // calls to setup().
        if (isAddNew) {
            isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        if (isTrueFormat) {
            numberTextGroups = new ArrayList<>();
            charTextGroups = new ArrayList<>();
            // Number groups are built from textChange, which holds the zero-adjusted string when
            // the layout has leading zeros.
            numberTextGroups = DisplayUtils.getPercentageGroups(layout, paint, textChange);
            charTextGroups = DisplayUtils.getPercentageTextGroups(layout, paint, textChange);
            // Parse the number spanning from the first to the last digit of the text
            int indexBegin = -1;
            // The digits are read from text, not textChange. Taking everything from the first to
            // the last digit means "37%" parses as 37.
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                    indexBegin = i;
                    break;
                }
            }

            int indexEnd = -1;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                    indexEnd = i;
                }
            }

            try {
                number = Long.parseLong(text.toString().substring(indexBegin, indexEnd + 1));
            } catch (NumberFormatException ex) {
                number = 100;
            }
        } else {
            numberTextGroups = new ArrayList<>();
            numberTextGroups = DisplayUtils.getTextGroups(layout, paint);
        }
    }

    @Override
    public void animationPrepare() {
        position = 0;
        progress = 0;
        bgAnimatorProgress = 0;
        translateProgress = 0;
        isStop = false;
        // Text and background are hidden until translateProgress turns positive in drawFrame.
        paint.setAlpha(0);
        if (paintBackground != null) {
            paintBackground.setAlpha(0);
        }
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Animators need an attached view to redraw; otherwise the call returns with nothing
        // started.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        // Animators are created once and reused, so each start only refreshes range, delay and
        // duration for the current group count.
        if (numberAnimator == null) {
            numberAnimator = ValueAnimator.ofInt(0, numberTextGroups.size() - 1);
            numberAnimator.addUpdateListener(this::updatePosition);
            KindDispatcher.useLinearTiming(numberAnimator);
        }
        numberAnimator.setIntValues(0, numberTextGroups.size() - 1);
        numberAnimator.setStartDelay(timeDelay);
        numberAnimator.setDuration(numberTextGroups.size() * timeDelayText);
        numberAnimator.start();

        if (lastNumberAnimator == null) {
            lastNumberAnimator = ValueAnimator.ofFloat(0, 1);
            lastNumberAnimator.addUpdateListener(this::updateProgress);
            KindDispatcher.useLinearTiming(lastNumberAnimator);
        }
        // The character slide starts only after the number cycle, which lasts size * 33 ms after
        // timeDelay.
        lastNumberAnimator.setStartDelay(numberTextGroups.size() * timeDelayText + timeDelay);
        lastNumberAnimator.setDuration(timeAnimation);
        lastNumberAnimator.start();

        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofFloat(0, 1);
            translateAnimator.addUpdateListener(this::updateTranslateProgress);
            // Translate and background share the same duration, delay and easing, so the text and
            // the rectangle rise together.
            translateAnimator.setInterpolator(this::interpolatorValue);
        }
        translateAnimator.setStartDelay(timeDelay);
        translateAnimator.setDuration(bgDuration);
        translateAnimator.start();

        if (bgAnimator == null) {
            bgAnimator = ValueAnimator.ofFloat(0, 1);
            bgAnimator.addUpdateListener(this::updateBgProgress);
            bgAnimator.setInterpolator(this::interpolatorValue);
        }
        bgAnimator.setStartDelay(timeDelay);
        bgAnimator.setDuration(bgDuration);
        bgAnimator.start();
    }

    @Override
    public void animationStop() {
        if (numberAnimator != null) {
            // end() jumps each animator to its final value, so the listeners leave every progress
            // field at its end state.
            numberAnimator.end();
        }

        if (lastNumberAnimator != null) {
            lastNumberAnimator.end();
        }

        if (translateAnimator != null) {
            translateAnimator.end();
        }

        if (bgAnimator != null) {
            bgAnimator.end();
        }

        if (!isAddNew) {
            setGroup = true;
        }
        isStop = true;
        if (paint != null) {
            paint.setAlpha(alphaBase);
        }

        if (paintBackground != null) {
            paintBackground.setAlpha(alphaBase);
        }
        // Forces the final frame even when no animator was ever created.
        progress = 1;
        position = numberTextGroups.size() - 1;
        // The state above is set even for a detached view; only the redraw request is skipped.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        // A pending text change replaces the default sample text and is consumed here by resetting
        // the flag.
        if (!isChangeTS) {
            setText("37%");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        // Default size, white colour and typeface are applied only on first initialization, so
        // later calls keep user styling.
        if (isInit) {
            setTextSizeSP(80);
            setTextColor(Color.parseColor("#FFFFFF"), alphaBase);
            setTypeface(4904 + 1, "Lato-Bold.ttf");
        }
        setMoreHeightBound(margin * 8);

        // Paths and the background paint are created only here, and drawFrame uses paintBackground
        // without a null check, so init must run before the first draw.
        mPath = new Path();
        mBackgroundPath = new Path();
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(Color.parseColor("#0075FF"));
        paintBackground.setStyle(Paint.Style.FILL);

        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        // The finished state draws the full background and the whole text line by line, with no
        // per-group drawing.
        if (isStop) {
            canvas.save();
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);

            float multiple = 1;
            if (isTrueFormat) {
                // The background's top edge sits at margin * number / 12 above the view. Example:
                // 37 gives multiple 37 / 12 ≈ 3.08, and anything above 100 is capped at 100 / 12 ≈
                // 8.33.
                if (number != 12) {
                    if (number > 100) {
                        number = 100;
                    }
                    multiple = number / 12F;
                }
            }

            canvas.drawRect(-margin,
                    -margin * multiple,
                    jsTextView.getWidth() + margin,
                    jsTextView.getHeight() + margin,
                    paintBackground);

            canvas.restore();


            canvas.save();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                // Baselines are raised by the same margin * multiple used for the rectangle,
                // matching where the animated branch ends its translation.
                float bottom = layout.getLineBaseline(i) - margin * multiple;
                float left = layout.getLineLeft(i) - margin / 2F;
                CharSequence string = text.subSequence(start, end);

                canvas.drawText(string.toString(),
                        left,
                        bottom,
                        paint);
            }
            canvas.restore();
        } else {
            // Visibility is all or nothing: both paints become fully opaque from the first frame
            // of movement.
            if (translateProgress > 0) {
                paint.setAlpha(alphaBase);
                paintBackground.setAlpha(alphaBase);
            } else {
                paint.setAlpha(0);
                paintBackground.setAlpha(0);
            }

            if (isTrueFormat) {
                float multiple = 1;
                if (number != 12) {
                    if (number > 100) {
                        number = 100;
                    }
                    multiple = number / 12F;
                }

                canvas.save();
                // The top edge moves from the view's bottom at progress 0 to -margin * multiple at
                // progress 1. Example: a view 200 tall at progress 0.5 gives a top of 100 - margin
                // * multiple * 0.5.
                canvas.drawRect(
                        -margin,
                        -margin * multiple * bgAnimatorProgress + (1 - bgAnimatorProgress) * jsTextView.getHeight(),
                        jsTextView.getWidth() + margin,
                        jsTextView.getHeight() + margin,
                        paintBackground);
                canvas.restore();

                canvas.save();

                canvas.save();
                mBackgroundPath.reset();
                mBackgroundPath.addRect(new RectF(-margin, -margin * multiple,
                                jsTextView.getWidth() + margin,
                                jsTextView.getHeight() + margin),
                        Path.Direction.CCW);
                canvas.clipPath(mBackgroundPath);
                canvas.restore();

                // At translateProgress 0 the text is pushed down three quarters of the view
                // height; at 1 it sits margin * multiple above its layout position.
                float translateMax = jsTextView.getHeight() * 3 / 4F;
                float transY = (1 - translateProgress) * translateMax - margin * multiple * translateProgress;
                canvas.translate(0, transY);

                if (position >= 0 && position < numberTextGroups.size()) {
                    canvas.save();
                    float bottom = numberTextGroups.get(position).getLineBaseline();
                    float left = numberTextGroups.get(position).getLineLeft() - margin / 2F;
                    canvas.drawText(numberTextGroups.get(position).getText(),
                            left,
                            bottom,
                            paint);
                    canvas.restore();
                }

                // Characters of the final value are drawn only once position has stepped to the
                // last number group.
                if (position >= 0 && position == numberTextGroups.size() - 1) {
                    canvas.save();
                    float height = layout.getHeight() / (float) (layout.getLineCount()) + 1;
                    canvas.save();
                    mPath.reset();
                    mPath.addRect(new RectF(-margin, -margin * multiple,
                                    jsTextView.getWidth() + margin / 5F,
                                    height),
                            Path.Direction.CCW);
                    canvas.clipPath(mPath);
                    canvas.restore();

                    // timeAnimation * progress is elapsed time in ms, so the slide covers one line
                    // height in 500 ms. The cubic ease-out then maps it: with height 100 and 250
                    // ms elapsed, 50 becomes (1 - 0.5³) * 100 = 87.5.
                    float totalMove = (int) (timeAnimation * progress * (height / 500));
                    if (totalMove > height) {
                        totalMove = height;
                    } else if (totalMove < 0) {
                        totalMove = 0;
                    }
                    totalMove = (float) (1 - Math.pow(1 - (totalMove) / height, 3)) * height;
                    for (int j = 0; j < charTextGroups.size(); j++) {
                        // The baseline starts one line height below its place and reaches it when
                        // totalMove equals height.
                        float bottom = charTextGroups.get(j).getLineBaseline() + height - totalMove;
                        float left = charTextGroups.get(j).getLineLeft() - margin / 2F;
                        canvas.drawText(charTextGroups.get(j).getText(),
                                left,
                                bottom,
                                paint);
                    }
                    canvas.restore();
                }
                canvas.restore();
            } else {
                canvas.save();
                canvas.drawRect(
                        -margin,
                        -margin * bgAnimatorProgress + (1 - bgAnimatorProgress) * jsTextView.getHeight(),
                        jsTextView.getWidth() + margin,
                        jsTextView.getHeight() + margin,
                        paintBackground);
                canvas.restore();

                canvas.save();
                float translateMax = jsTextView.getHeight() * 3 / 4F;
                float transY = (1 - translateProgress) * translateMax - margin * translateProgress;
                canvas.translate(0, transY);

                float totalMove = 0;
                float height = layout.getHeight() / (float) (layout.getLineCount());
                for (int j = 0; j < numberTextGroups.size(); j++) {
                    canvas.save();

                    canvas.save();
                    int line = numberTextGroups.get(j).getLine();
                    mPath.reset();
                    mPath.addRect(new RectF(-margin / 2F,
                                    height * line,
                                    jsTextView.getWidth(),
                                    height * (line + 1)),
                            Path.Direction.CCW);
                    canvas.clipPath(mPath);
                    canvas.restore();

                    float totalTime = (timeAnimation);
                    // Group j is delayed by j * 500 ms: moveBefore equals j * height, so group 2
                    // starts moving at 1000 ms elapsed and lands at 1500 ms.
                    float move = (totalTime * progress * (height / 500));
                    float moveBefore = (500 * j * 1 * (height / 500));
                    move = (int) (move - moveBefore);
                    if (move > height) {
                        move = height;
                    } else if (move < 0) {
                        move = 0;
                    }
                    // The same cubic ease-out as the numeric branch, applied after clamping so
                    // each group stops exactly on its baseline.
                    move = (float) (1 - Math.pow(1 - (move) / height, 3)) * height;
                    totalMove = move;
                    float bottom = numberTextGroups.get(j).getLineBaseline() + height - totalMove;

                    float left = numberTextGroups.get(j).getLineLeft() - margin / 2F;
                    canvas.drawText(numberTextGroups.get(j).getText(),
                            left,
                            bottom,
                            paint);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public int timeAnimation() {
        // The reported length adds a second beyond the slide time of setup().
        return timeAnimation + 1000;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void frameInTime(int timeInTime) {
        // Seeking to zero stops live playback and clears all progress, so timestamps drive every
        // field after this.
        if (timeInTime == 0) {
            if (numberAnimator != null) {
                numberAnimator.cancel();
            }
            if (lastNumberAnimator != null) {
                lastNumberAnimator.cancel();
            }
            if (translateAnimator != null) {
                translateAnimator.cancel();
            }
            if (bgAnimator != null) {
                bgAnimator.cancel();
            }
            progress = 0;
            translateProgress = 0;
            bgAnimatorProgress = 0;
            position = -1;
            jsTextView.invalidate();
        }
        isStop = false;

        int p = (timeInTime - timeDelay);
        if (p >= 0) {
            if (position <= numberTextGroups.size() - 1) {
                // Spreads the groups over 33 * (size + 1) ms. Example: 10 groups at 165 ms gives
                // 1650 / 363 = 4, and the index holds at size - 1 once it would pass it.
                int posi = numberTextGroups.size() * p / (timeDelayText * (numberTextGroups.size() + 1));
                if (posi != position && posi <= numberTextGroups.size() - 1) {
                    position = posi;
                    jsTextView.invalidate();
                }
            }
        }

        // Here the character slide starts two steps before the end of the number cycle, (size - 2)
        // * 33 ms after timeDelay, and progress keeps its last value outside [0, timeAnimation].
        int translateProgressTimeInTime = (timeInTime - (timeDelay + (numberTextGroups.size() - 2) * timeDelayText));
        if (translateProgressTimeInTime >= 0 && translateProgressTimeInTime <= timeAnimation
                && timeAnimation != 0) {
            progress = (float) translateProgressTimeInTime / timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }

        p = (timeInTime - timeDelay);
        if (p >= 0) {
            // Seeking reproduces the animators' 1000 ms eased curve so scrubbed frames match live
            // playback.
            translateProgress = Math.min(p / (float)bgDuration, 1);
            translateProgress = interpolatorValue(translateProgress);
            jsTextView.invalidate();
        }

        p = (timeInTime - timeDelay);
        if (p >= 0) {
            bgAnimatorProgress = Math.min(p / (float)bgDuration, 1);
            bgAnimatorProgress = interpolatorValue(bgAnimatorProgress);
            jsTextView.invalidate();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy keeps only the delay and starts as newly added, so it runs its own setup on
        // first draw.
        return new NumberPercentageBackgroundText(timeDelay, true);
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int timeInTime) {
        int alphaTime = 500;
        // Fade-out begins duration + timeDelay ms in and lasts 500 ms. Example: 250 ms past that
        // point sets the view alpha to 0.5.
        int p = (timeInTime - (duration + timeDelay));
        if (p >= 0) {
            float alpha = Math.min(1, p / (float)alphaTime);
            if (alpha >= 0) {
                jsTextView.setAlpha(1 - alpha);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setAlphaEnd(float alphaDec) {
        // Only the text paint is scaled; paintBackground keeps its alpha.
        paint.setAlpha((int) (alphaBase * alphaDec));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Groups are rebuilt for the new text now, and setGroup false makes drawFrame keep
        // rebuilding them; isStop shows the finished layout instead of a half-played frame.
        setGroup = false;
        isStop = true;
        setup();
        jsTextView.invalidate();
    }
}
