/*
 * Animates multi-line text as a looping slide-down. Each 600 ms cycle drops the text groups of one
 * layout line into place, staggered per group, while alpha rises with the cycle's progress; then
 * it moves on to the next line. setup splits the layout into per-line groups and computes
 * timeAnimation. A live ValueAnimator (animationStart) or timeline scrubbing (frameInTime) writes
 * the shared progress and position fields, which drawTextLine reads to pick what to draw. Once
 * stopped, isStop makes every line render at once, tilted five degrees, with a white offset shadow
 * and a red outline; those two paints come from animationPrepare or lazily from frameInTime.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class RepeatSlideDownPinkText extends JSTextAnimate {

    /**
     * Runs one 0-to-1 cycle of timeDelayText ms. Its end listener bumps position and restarts it,
     * so it loops through the lines until animationStop or frameInTime removes its listeners and
     * sets it to null.
     */
    private ValueAnimator mValueAnimator;

    /**
     * Length in ms of one cycle, i.e. of one line's slide-down; frameInTime divides the elapsed
     * time by it to get both the line index and the in-cycle progress.
     */
    private final int timeDelayText = 600;

    private boolean isStop = false;
    /**
     * The stagger between successive groups is charTime / mostCount, about 133 ms; setup also uses
     * both values for timeAnimation.
     */
    float mostCount = 3f, charTime = 400f;
    private Paint backPaint;
    private Paint strokePaint;

    /**
     * One inner list per layout line holding that line's text groups, so an index here is the same
     * as a line index and as position.
     */
    private ArrayList<ArrayList<TextGroup>> mTextGroups = new ArrayList<>();

    /**
     * While false, drawFrame reruns setup on every frame; animationStop sets it true unless the
     * instance is still flagged as newly added.
     */
    private boolean setGroup = false;

    /**
     * Index of the line currently sliding in; -1 selects nothing in the multi-line drawing branch.
     */
    private int position = 0;


    public RepeatSlideDownPinkText(int layerId, boolean addFile) {
        super(layerId);
        this.isAddNew = addFile;
    }

    @Override
    public void init() {
        // With no pending text change the five-line default is used; otherwise the changed text is
        // applied and the gap recomputed before the flag is cleared.
        if (!isChangeTS){
            setText("NEW\nITEMS\nAVAILABLE\nNOW\nSWIPE UP");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);

        duration = 5700;
        setAlign("center");
        // When isInit is false the current size, colour and typeface are kept.
        if (isInit) {
            setTextSizeSP(40f);
            setTextColor(Color.parseColor("#FFC0C0"), alphaBase);
            setTypeface(4901, "Lato-Black.ttf");
            calculateGap();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new RepeatSlideDownPinkText(timeDelay, true);
    }

    @Override
    public void setUpTextAfterAdded() {
        isStop = false;
        progress = 0f;
        position = 0;

    }

    @Override
    public void setAlphaEnd(float alpha) {
        // The live drawing branches overwrite paint's alpha with 255 * progress, so this fade
        // shows mainly in the static isStop rendering.
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clearing setGroup and setting isStop make the next frames regroup the relaid-out text
        // and show it statically until an animation restarts.
        setGroup = false;
        isStop = true;
        setup();

    }

    private void setup() {
        // Without a layout nothing is computed and timeAnimation keeps its previous value;
        // drawFrame keeps retrying while setGroup is false.
        if (jsTextView.getLayout() != null) {
            setupTextGroup(jsTextView.getLayout());
            int length = text.toString().length();
            if (length == 0) {
                length = 1;
            }
            float timePerCharacter = charTime / mostCount;
            // The default text has 32 characters including its four line breaks, so (32 - 1) * 400
            // / 3 + 400 truncates to 4533 ms; empty text counts as length 1 and gives 400.
            timeAnimation = (int) ((length - 1) * timePerCharacter + charTime);
            if (isAddNew) {
                isAddNew = false;
            }
        }

    }

    // Splits the text groups into one list per layout line.
    private void setupTextGroup(Layout layout) {

        ArrayList<TextGroup> textGroupArrayList =
                DisplayUtils.getLineTextGroups(layout, paint);
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        mTextGroups = new ArrayList<>();
        // Each line scans every group, costing lines × groups; a line with no groups still gets an
        // empty list, keeping indices aligned with layout lines.
        for (int l = 0; l < layout.getLineCount(); l++) {
            for (int i = 0; i < textGroupArrayList.size(); i++) {
                if (textGroupArrayList.get(i).getLine() == l) {
                    textGroups.add(textGroupArrayList.get(i));
                }


            }
            // A copy is stored because textGroups is reused and cleared for the next line.
            mTextGroups.add(new ArrayList<>(textGroups));
            textGroups.clear();

        }
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        isStop = false;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
        // Shadow and outline paints are copies of paint so they share its typeface and size; the
        // stroke width scales with defaultTextSize, e.g. 100 gives 2.
        backPaint = new Paint(paint);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(Color.WHITE);
        strokePaint = new Paint(paint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#FF4444"));
        strokePaint.setStrokeWidth(defaultTextSize / 50f);
    }

    @Override
    public void animationStart() {

        // Nothing starts for a detached view; the animator is built once and reused across starts.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
            mValueAnimator.addUpdateListener(this::updateProgress);
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each finished cycle advances to the next line and restarts at once. Once
                    // position passes the last line, the multi-line branch draws nothing while the
                    // loop keeps running.
                    position++;
                    if (mValueAnimator != null) {
                        mValueAnimator.setStartDelay(0);
                        mValueAnimator.start();
                    }
                    jsTextView.invalidate();

                }
            });

        }
        KindDispatcher.useLinearTiming(mValueAnimator);
        mValueAnimator.setDuration(timeDelayText);
        // Only the first cycle waits timeDelay; restarts from the end listener reset the delay to
        // 0.
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null) {
            // The animator is torn down before the state below is set, so position = -1 overwrites
            // any increment made by the end listener.
            mValueAnimator.end();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }
        // A newly added instance keeps setGroup false, so drawFrame keeps regrouping until setup
        // has run with a layout.
        if (!isAddNew) {
            setGroup = true;
        }
        // progress 1 and position -1 together select the static full-text drawing.
        isStop = true;
        progress = 1f;
        position = -1;
        if (paint != null) {
            paint.setAlpha(alphaBase);
        }

        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            jsTextView.invalidate();
        }

    }

    private void updateProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void frameInTime(int frameTime) {

        // Scrubbing replaces the live loop: the animator is discarded so its listener cannot
        // change position apart from the frame time.
        if (mValueAnimator != null) {
            mValueAnimator.pause();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }


        if (frameTime == 0) {
            isStop = false;
            progress = 0f;
            position = 0;
            jsTextView.invalidate();
            return;
        }


        // drawTextLine uses these paints without null checks, so they are built here if
        // animationPrepare has not run.
        if (backPaint == null) {
            backPaint = new Paint(paint);
            backPaint.setStyle(Paint.Style.FILL);
            backPaint.setColor(Color.WHITE);
        }

        if (strokePaint == null) {
            strokePaint = new Paint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#FF4444"));
            strokePaint.setStrokeWidth(defaultTextSize / 50f);
        }

        int actualFrameTime = frameTime - timeDelay;

        // Before the delay has elapsed the previous state is left as it is.
        if (actualFrameTime < 0) {
            return;
        }


        // Example: 1300 ms past the delay gives progress 100 / 600 ≈ 0.167 and pos 1300 / 600 - 1
        // = 1; during the first 600 ms pos is -1, so the multi-line branch draws nothing in that
        // cycle.
        progress = Math.min(actualFrameTime % timeDelayText / (float) timeDelayText, 1f);

        int pos = actualFrameTime / timeDelayText - 1;

        if (position != pos) {
            position = pos;
        }

        jsTextView.invalidate();


    }

    private void drawTextLine(Canvas canvas, Layout layout) {
        // Static rendering: each line is drawn tilted 5 degrees around the view centre, first the
        // white fill shifted by 2 as a shadow, then the text, then the red outline on top.
        if (isStop) {
            canvas.save();
            canvas.rotate(-5, (float) jsTextView.getWidth() / 2, (float) jsTextView.getHeight() / 2);
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float baseline = layout.getLineBaseline(i);
                float left = layout.getLineLeft(i);
                String text = checkLineText(this.text.subSequence(start, end).toString());
                canvas.save();
                canvas.translate(2, 2);
                canvas.drawText(text, left, baseline, backPaint);
                canvas.restore();
                canvas.drawText(text, left, baseline, paint);
                canvas.drawText(text, left, baseline, strokePaint);

            }
            canvas.restore();
            return;
        }

        // A single-line text replays that line on every cycle, ignoring position and without the
        // tilt.
        if ((mTextGroups.size() == 1)) {
            // The +1 is added after the division, e.g. height 200 with 2 groups gives 200 / 2 + 1
            // = 101.
            float heightPerGroup = (float) layout.getHeight() / mTextGroups.get(0).size() + 1;
            for (int i = 0; i < mTextGroups.get(0).size(); i++) {

                canvas.save();
                // progress maps onto 5000 virtual ms, and group i starts charTime * i / mostCount
                // ms later; e.g. group 0 reaches full height once progress * 5000 ≥ 400 (progress
                // 0.08), and group 1 starts near 0.027.
                float fraction = (int) ((progress * 5000f - (charTime * i / mostCount)) * (heightPerGroup / charTime));
                if (fraction > heightPerGroup) {
                    fraction = heightPerGroup;
                } else if (fraction < 0) {
                    fraction = 0;
                }
                // This local progress shadows the field and falls from 1 to 0; the cubic ease
                // moves y from one group height above the baseline down to the baseline, fast at
                // first then slowing.
                float progress = (1f - fraction / heightPerGroup);
                float offsetY = (float) (1 - Math.pow(progress, 3)) * heightPerGroup;
                // Alpha follows the cycle-wide progress field, not the per-group value, so every
                // group of the line fades in together.
                paint.setAlpha((int) (255 * this.progress));

                float x = mTextGroups.get(0).get(i).getLineLeft();
                float y = mTextGroups.get(0).get(i).getLineBaseline() - heightPerGroup + offsetY;
                String text = mTextGroups.get(0).get(i).getText();
                text = checkLineText(text);

                canvas.save();
                // Lines with exactly three groups are drawn at double size around the view centre.
                if (mTextGroups.get(0).size() == 3) {
                    canvas.scale(2, 2, (float) jsTextView.getWidth() / 2, (float) jsTextView.getHeight() / 2);
                }
                canvas.save();
                canvas.translate(2, 2);
                canvas.drawText(text, x, y, backPaint);
                canvas.restore();
                canvas.drawText(text, x, y, paint);
                canvas.drawText(text, x, y, strokePaint);
                canvas.restore();
                canvas.restore();
            }
            return;
        }

        // Multi-line case: only the line at position is drawn, with the same per-group slide plus
        // the 5-degree tilt.
        if (position < mTextGroups.size() && position != -1) {
            float heightPerGroup = (float) layout.getHeight() / mTextGroups.get(position).size() + 1;

            canvas.save();
            canvas.rotate(-5, (float) jsTextView.getWidth() / 2, (float) jsTextView.getHeight() / 2);
            for (int i = 0; i < mTextGroups.get(position).size(); i++) {

                canvas.save();
                float fraction = (int) ((progress * 5000f - (charTime * i / mostCount)) * (heightPerGroup / charTime));
                if (fraction > heightPerGroup) {
                    fraction = heightPerGroup;
                } else if (fraction < 0) {
                    fraction = 0;
                }
                float progress = (1f - fraction / heightPerGroup);
                float offsetY = (float) (1 - Math.pow(progress, 3)) * heightPerGroup;
                paint.setAlpha((int) (255 * this.progress));

                float x = mTextGroups.get(position).get(i).getLineLeft();
                float y = mTextGroups.get(position).get(i).getLineBaseline() - heightPerGroup + offsetY;
                String text = mTextGroups.get(position).get(i).getText();
                text = checkLineText(text);

                canvas.save();
                if (mTextGroups.get(position).size() == 3) {
                    canvas.scale(2, 2, (float) jsTextView.getWidth() / 2, (float) jsTextView.getHeight() / 2);
                }
                canvas.save();
                canvas.translate(2, 2);
                canvas.drawText(text, x, y, backPaint);
                canvas.restore();
                canvas.drawText(text, x, y, paint);
                canvas.drawText(text, x, y, strokePaint);
                canvas.restore();
                canvas.restore();
            }
            canvas.restore();
            return;
        }


    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        // Regrouping on each frame until setGroup is set lets the groups follow a changed layout.
        if (!setGroup) {
            setup();
        }
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            drawTextLine(canvas, layout);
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
}
