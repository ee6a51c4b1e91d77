/*
 * Animates a price string in one of two modes chosen in setup from the text layout. In the
 * formatted mode, the groups before the last one flash in one at a time while position steps
 * forward. Then the unit and the trailing group slide up into a one-line clip band with a cubic
 * ease-out, and the final group blinks between light gray and the original color. In the other
 * mode every character group slides up in turn, each one charTime later than the one before.
 * progress, position, isStop, isDone and countDone are shared between the live animators and
 * frameInTime, and drawFrame reads them to decide what to paint.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.TypedDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class CountingUpPriceAndBlinkText extends JSTextAnimate {
    /**
     * Slide length in milliseconds: an offset covers a full line height once progress *
     * timeAnimation advances by charTime, and in the unformatted mode group i starts i * charTime
     * later.
     */
    private final float charTime = 500;
    private ValueAnimator priceAnimator;
    private ValueAnimator countAnimator;
    private ValueAnimator countProgressAnimator;
    private ArrayList<TextGroup> priceTextGroups = new ArrayList<>();
    private Path mPath;
    /**
     * Index into priceTextGroups in the formatted mode; -1 means nothing is drawn before the last
     * groups.
     */
    private int position = 0;
    private boolean isStop = false;
    /**
     * Starts true, but animationPrepare, setUpTextAfterAdded and frameInTime(0) clear it; once
     * drawFrame sets it again, the blink phase runs.
     */
    private boolean isDone = true;
    /**
     * Counts drawFrame calls since isDone became true, so the blink speed follows the redraw rate,
     * not clock time.
     */
    private int countDone = 0;
    /**
     * While false, drawFrame rebuilds the groups on every frame; animationStop sets it once the
     * instance is no longer marked as newly added.
     */
    private boolean setGroup = false;
    /**
     * Text before the first digit, e.g. "$199" gives "$"; if the text has no digit, it is the
     * first character.
     */
    private String unit;
    private String textChange = "";
    private boolean isTrueFormat = false;
    private int colorValue;

    public CountingUpPriceAndBlinkText(int startTime, boolean isAddNew) {
        super(startTime);
        this.isAddNew = isAddNew;
    }

    /**
     * These static forwarders let the listener lambdas reach the private update handlers.
     */
    public static void updateCountProgress(CountingUpPriceAndBlinkText textAnim, ValueAnimator animation) {
        textAnim.onCountProgressUpdate(animation);
    }

    public static void updatePriceProgress(CountingUpPriceAndBlinkText textAnim, ValueAnimator animation) {
        textAnim.onPriceProgressUpdate(animation);
    }

    public static void updatePosition(CountingUpPriceAndBlinkText textAnim, ValueAnimator animation) {
        textAnim.onPositionUpdate(animation);
    }

    public static void invalidateOnCountProgress(CountingUpPriceAndBlinkText textAnim, ValueAnimator animation) {
        textAnim.onCountInvalidate(animation);
    }

    private void onPositionUpdate(ValueAnimator animation) {
        // Redraws only when the integer step changes, so repeated values from the animator cost no
        // invalidation.
        if ((int) animation.getAnimatedValue() != position) {
            position = (int) animation.getAnimatedValue();
            jsTextView.invalidate();
        }
    }

    private void onCountProgressUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onPriceProgressUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onCountInvalidate(ValueAnimator animation) {
        jsTextView.invalidate();
    }

    /**
     * Does nothing until the view has a layout, so drawFrame keeps retrying until one exists.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            isTrueFormat = DisplayUtils.checkTrueFormatCountingUpPrice(layout);

            if (DisplayUtils.isHaveZeroBefore(layout))
                textChange = DisplayUtils.getStringWhenHaveZero(layout);
            else
                textChange = text.toString();

            if (isTrueFormat) {
                setupTextGroup(layout);
            } else {
                priceTextGroups = DisplayUtils.getCharacterGroups(layout, paint);
            }

            // The formatted mode leaves out one group from the stagger count, e.g. 4 groups give
            // 3, and at least 1 is always passed.
            int countGroup = isTrueFormat ? priceTextGroups.size() - 1 : priceTextGroups.size();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(countGroup > 0 ? countGroup : 1, 1, 1, charTime, 1);
            // Clearing the flag after the first real setup lets a later animationStop set setGroup
            // and stop per-frame rebuilding.
            if (isAddNew)
                isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        priceTextGroups = DisplayUtils.getCountCharGroups(layout, paint, textChange);

        int index = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                index = i;
                break;
            }
        }

        if (index != -1)
            unit = text.toString().substring(0, index);
        else
            unit = text.toString().substring(0, 1);

    }

    @Override
    public void animationPrepare() {
        //set alpha 0 for render alpha stop animation, and set progress 0 , position -1 for draw start animate
        paint.setAlpha(0);
        progress = 0;
        countDone = 0;
        isStop = false;
        isDone = false;
        position = -1;

        // Saves the view color before drawing starts, so animationStop and the blink can restore
        // it.
        colorValue = jsTextView.getCurrentTextColor();
        paint.setColor(getTextColor());
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // A detached view is skipped, so no animators are created or started.
        if (jsTextView == null || !jsTextView.isAttachedToWindow())
            return;

        if (isTrueFormat) {
            if (countAnimator == null) {
                // position runs 0..size over 150 ms per group plus one extra slot, e.g. 3 groups
                // give 600 ms.
                countAnimator = ValueAnimator.ofInt(0, priceTextGroups.size());
                countAnimator.addUpdateListener(valueAnimator -> updatePosition(this, valueAnimator));
            }
            countAnimator.setIntValues(0, priceTextGroups.size());

            countAnimator.setStartDelay(timeDelay);
            countAnimator.setDuration(150 * (priceTextGroups.size() + 1));
            countAnimator.start();

            if (priceAnimator == null) {
                priceAnimator = ValueAnimator.ofFloat(0, 1f);
                priceAnimator.addUpdateListener(valueAnimator -> updateCountProgress(this, valueAnimator));
                KindDispatcher.useLinearTiming(priceAnimator);
            }

            // The slide starts 150 ms per group after the delay, so the stepping through leading
            // groups has time to play first.
            priceAnimator.setStartDelay(timeDelay + 150 * priceTextGroups.size());
            priceAnimator.setDuration(timeAnimation);
            priceAnimator.start();

        } else {
            if (priceAnimator == null) {
                priceAnimator = ValueAnimator.ofFloat(0, 1f);
                priceAnimator.addUpdateListener(valueAnimator -> updatePriceProgress(this, valueAnimator));
                KindDispatcher.useLinearTiming(priceAnimator);
            }

            priceAnimator.setStartDelay(timeDelay);
            priceAnimator.setDuration(timeAnimation);
            priceAnimator.start();

            // This animator only invalidates. It keeps frames coming for timeAnimation after the
            // slide, so countDone can advance through the blink.
            if (countProgressAnimator == null) {
                countProgressAnimator = ValueAnimator.ofInt(0, 1);
                countProgressAnimator.addUpdateListener(valueAnimator -> invalidateOnCountProgress(this, valueAnimator));
            }

            countProgressAnimator.setStartDelay(timeDelay + timeAnimation);
            countProgressAnimator.setDuration(timeAnimation);
            countProgressAnimator.start();
        }
    }

    @Override
    public void animationStop() {
        // end() fires the final update values; the fields are set afterwards, so the stopped state
        // wins.
        if (priceAnimator != null) priceAnimator.end();
        if (countAnimator != null) countAnimator.end();
        if (countProgressAnimator != null) countProgressAnimator.end();

        if (!isAddNew) {
            setGroup = true;
        }
        isStop = true;
        progress = 1f;
        position = 0;

        // The state is reset even when the view is detached; only the paint and the redraw need an
        // attached view.
        if (jsTextView == null || !jsTextView.isAttachedToWindow())
            return;

        paint.setAlpha(alphaBase);
        paint.setColor(colorValue);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout == null)
            return;

        // Stopped state: each layout line is drawn whole at full alpha, with no clipping or
        // offsets.
        if (isStop) {
            paint.setAlpha(alphaBase);
            canvas.save();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);

                float lineBaseLine = layout.getLineBaseline(i);
                float lineLeftText = layout.getLineLeft(i);

                String lineText = text.subSequence(lineStart, lineEnd).toString();
                canvas.drawText(lineText, lineLeftText, lineBaseLine, paint);

            }
            canvas.restore();
        } else {
            float maxValue = 0;

            if (isTrueFormat) {
                // Only the group at position is painted, so earlier groups do not stay on screen
                // while stepping.
                if (position < priceTextGroups.size() - 1) {
                    if (position != -1) {
                        canvas.save();

                        float textBaseline = priceTextGroups.get(position).getLineBaseline();
                        float textLeft = priceTextGroups.get(position).getLineLeft();

                        canvas.drawText(priceTextGroups.get(position).getText(), textLeft, textBaseline, paint);

                        canvas.restore();
                    }
                } else if (position >= priceTextGroups.size() - 1) { //Render Count

                    // Average line height; it sets both the clip band and the slide distance.
                    float lineHeight = (float) layout.getHeight() / layout.getLineCount();

                    canvas.save();

                    // Clips to the band from the top of the view down to one line height, so text
                    // still below the band is hidden until it slides in.
                    mPath.reset();
                    mPath.addRect(new RectF(0, 0, jsTextView.getWidth(), lineHeight), Path.Direction.CCW);
                    canvas.clipPath(mPath);

                    // Linear offset truncated to an int, then clamped to 0..lineHeight. Example:
                    // timeAnimation 1000, lineHeight 100, progress 0.25 gives 250 ms × 0.2 = 50,
                    // so t = 0.5 and value = (1 − 0.125) × 100 = 87.5.
                    float valueTemp = (int) (progress * timeAnimation * (lineHeight / charTime));

                    if (valueTemp > lineHeight)
                        maxValue = lineHeight;
                    else if (valueTemp < 0)
                        maxValue = 0;
                    else
                        maxValue = valueTemp;

                    float t = 1 - maxValue / lineHeight;
                    float value = (float) (1 - Math.pow(t, 3)) * lineHeight;

                    // The unit starts a full line below the first baseline and lands on it when
                    // value reaches lineHeight.
                    float defY = layout.getLineBaseline(0) + lineHeight - value;
                    float defX;

                    // When the displayed string differs from text, the unit x is found by
                    // centering textChange's width in the layout width.
                    if (!textChange.equals(text.toString())) {
                        float textzeroWidth = paint.measureText(textChange);
                        float basePointX = layout.getWidth() / 2f;
                        defX = basePointX - (textzeroWidth / 2f);
                    } else defX = layout.getLineLeft(0);

                    canvas.drawText(checkLineText(unit), defX, defY, paint);

                    // The group picked with itemFromEnd(…, 1) slides with the unit, while the one
                    // picked with 2 is drawn fixed at its baseline.
                    if (priceTextGroups.size() > 1) {
                        canvas.drawText(TypedDispatcher.itemFromEnd(priceTextGroups, 1).getText(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineLeft(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineBaseline() + lineHeight - value, paint);

                        canvas.drawText(TypedDispatcher.itemFromEnd(priceTextGroups, 2).getText(), TypedDispatcher.itemFromEnd(priceTextGroups, 2).getLineLeft(), TypedDispatcher.itemFromEnd(priceTextGroups, 2).getLineBaseline(), paint);

                        // The blink starts once the eased offset reaches the full line height.
                        if (value >= lineHeight) {
                            isDone = true;
                        }
                    } else if (priceTextGroups.size() == 1) {
                        canvas.drawText(priceTextGroups.get(0).getText(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineLeft(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineBaseline() + lineHeight - value, paint);
                        // With a single group, the blink starts once progress passes 0.6 instead.
                        if (progress > 0.6) {
                            isDone = true;
                        }
                    }
                    canvas.restore();
                }
            } else {

                for (int i = 0; i < priceTextGroups.size(); i++) {

                    canvas.save();

                    float lineHeight = (float) layout.getHeight() / layout.getLineCount();

                    // Per-group stagger. Example: charTime 500, progress × timeAnimation = 750 ms;
                    // group 0 is clamped to lineHeight, group 1 gets 250 ms, or half the height,
                    // and group 2 is negative, clamped to 0, and sits a full line below its
                    // baseline.
                    float maxValueT = (int) ((progress * timeAnimation - i * charTime) * (lineHeight / charTime));

                    if (maxValueT > lineHeight)
                        maxValueT = lineHeight;
                    else if (maxValueT < 0)
                        maxValueT = 0;

                    float tT = 1 - maxValueT / lineHeight;
                    float valueT = (float) (1 - Math.pow(tT, 3)) * lineHeight;

                    if (mPath != null) {
                        mPath.reset();
                        mPath.addRect(new RectF(0, 0, jsTextView.getWidth(), lineHeight), Path.Direction.CCW);
                        canvas.clipPath(mPath);
                    }

                    canvas.drawText(priceTextGroups.get(i).getText(), priceTextGroups.get(i).getLineLeft(), priceTextGroups.get(i).getLineBaseline() + lineHeight - valueT, paint);

                    canvas.restore();
                }

                // In this mode the blink is triggered by the 0.99 progress threshold instead of
                // the slide offset.
                if (progress >= 0.99) {
                    isDone = true;
                }
            }

            if (isDone) {
                canvas.save();
                countDone++;
                // Blink timeline in frames: 15–29 and 45–59 are light gray, everything else up to
                // 180 uses the saved color, and past 180 the color is no longer touched.
                if (countDone <= 180) {
                    if ((countDone >= 15 && countDone < 30) || (countDone >= 45 && countDone < 60))
                        paint.setColor(Color.LTGRAY);
                    else if ((countDone >= 30 && countDone < 45) || countDone >= 60)
                        paint.setColor(colorValue);
                    else
                        paint.setColor(colorValue);
                }

                // Only the formatted mode repaints its final group in the blink color. In the
                // other mode the color change shows up in the next frame's draws.
                if (isTrueFormat)
                    canvas.drawText(TypedDispatcher.itemFromEnd(priceTextGroups, 1).getText(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineLeft(), TypedDispatcher.itemFromEnd(priceTextGroups, 1).getLineBaseline(), paint);

                canvas.restore();
            }


        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy is marked as newly added, so its first setup clears that flag again.
        return new CountingUpPriceAndBlinkText(timeDelay, true);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        colorValue = jsTextView.getCurrentTextColor();
        // Forces the groups to be rebuilt and shows the static text, since isStop is true.
        setGroup = false;
        isStop = true;
        setup();
        jsTextView.invalidate();
    }

    @Override
    public void setUpTextAfterAdded() {
        paint.setColor(colorValue);
        isStop = false;
        isDone = false;
        progress = 0;
        countDone = 0;
        position = -1;
    }

    @Override
    public void init() {
        // Uses the default sample price unless a pending text change is queued; size, color and
        // font are applied only on first init.
        if (!isChangeTS)
            setText("$199");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        this.duration = 3000;

        if (isInit) {
            setTextSizeSP(70f);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4903, "Oswald-Regular.ttf");
            calculateGap();
        }

        jsTextView.setTextColor(getTextColor());
        // drawFrame's formatted slide uses mPath without a null check, so init must run before
        // that path draws.
        mPath = new Path();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales the base alpha, e.g. 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (alphaBase * alpha));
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

    @Override
    public void frameInTime(int frame) {

        // Frame 0 cancels any running animators and rewinds to the start state, so frames can be
        // scrubbed from the beginning.
        if (frame == 0) {
            if (priceAnimator != null)
                priceAnimator.cancel();
            if (countAnimator != null)
                countAnimator.cancel();
            if (countProgressAnimator != null)
                countProgressAnimator.cancel();
            paint.setColor(colorValue);
            isStop = false;
            isDone = false;
            progress = 0;
            countDone = 0;
            position = -1;
            jsTextView.invalidate();
        }

        if (isTrueFormat) {
            if (frame - timeDelay >= 0 && position <= priceTextGroups.size()) {
                // The arithmetic here is all integer, so position steps linearly, e.g. 3 groups
                // with 300 ms elapsed give 3 × 300 / 600 = 1, capped at size.
                float valueTemporary = Math.min(priceTextGroups.size(), priceTextGroups.size() * (frame - timeDelay) / (150 * (priceTextGroups.size() + 1)));

                if (valueTemporary != position) {

                    position = (int) valueTemporary;
                    jsTextView.invalidate();
                }
            }

            // progress changes only inside the slide window; frames outside it leave the last
            // value in place.
            if (frame - (timeDelay + 150 * priceTextGroups.size()) >= 0
                    && frame - (timeDelay + 150 * priceTextGroups.size()) <= timeAnimation
                    && timeAnimation != 0) {

                float complete = (float) (frame - (timeDelay + 150 * priceTextGroups.size())) / timeAnimation;
                float valueTemporary = Math.min(complete, 1);

                progress = valueTemporary;
                jsTextView.invalidate();
            }

        } else {
            // After the slide has ended, frames keep redrawing so the blink counter advances.
            if (frame - timeDelay - timeAnimation >= 0) {
                jsTextView.invalidate();
            }

            if (frame - timeDelay >= 0
                    && frame - timeDelay <= timeAnimation
                    && timeAnimation != 0) {

                float complete = (float) (frame - timeDelay) / timeAnimation;
                float valueTemporary = Math.min(complete, 1);

                progress = valueTemporary;
                jsTextView.invalidate();
            }
        }
    }
}
