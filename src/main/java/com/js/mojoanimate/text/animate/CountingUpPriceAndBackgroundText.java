/*
 * Animates a price string on a JSTextView: digit groups from DisplayUtils appear one by one or
 * slide up into a one-line clip band, and a red box with a white box offset 5 px behind it grows
 * in once the digits land. setup analyses the layout on every drawFrame until a stop marks the
 * groups as fixed, picks one of two modes through isTrueFormat and computes timeAnimation.
 * animationStart drives the shared fields position, progress and progressBg through
 * ValueAnimators, frameInTime sets the same fields directly from a timeline millisecond, and
 * drawFrame only reads them. animationStop and setUpText switch to the isStop branch, which draws
 * the finished box and text statically.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class CountingUpPriceAndBackgroundText extends JSTextAnimate {
    /**
     * Groups from DisplayUtils.getCountCharGroups for textChange; each carries its own text, left
     * edge and baseline, and their count sets both the step count and the timings.
     */
    private ArrayList<TextGroup> priceTextGroups = new ArrayList<>();
    /**
     * Per-step duration in milliseconds handed to the stagger timing when setup computes
     * timeAnimation.
     */
    private final float charTime = 500F;
    /**
     * Steps position through the groups, used only in isTrueFormat mode.
     */
    private ValueAnimator countAnimator;
    /**
     * Drives progressBg, the background growth, in the other mode; it starts only after
     * priceAnimator has run.
     */
    private ValueAnimator countProgressAnimator;
    /**
     * Drives progress in both modes; its listener is chosen the first time it is built and reused
     * afterwards.
     */
    private ValueAnimator priceAnimator;
    /**
     * Index of the group drawn in isTrueFormat mode; -1 means nothing is drawn, and reaching
     * priceTextGroups.size() makes the background visible.
     */
    private int position = 0;
    /**
     * While false, every drawFrame calls setup again; animationStop sets it only when the instance
     * is not freshly added.
     */
    private boolean setGroup = false;
    /**
     * Text actually measured and drawn: DisplayUtils' rewrite when the layout has leading zeros,
     * otherwise the plain text; comparing it with text picks layout-based or centred placement
     * throughout.
     */
    private String textChange = "";
    /**
     * Prefix before the first digit, drawn on its own as it slides up with the last group.
     */
    private String unit;
    /**
     * Selects the static finished drawing in drawFrame.
     */
    private boolean isStop = false;
    private boolean isTrueFormat = false;
    /**
     * 0 to 1 progress of the background growth outside isTrueFormat mode.
     */
    private float progressBg = 0F;
    /**
     * Reusable clip path created in init; init must run before drawFrame reaches the isTrueFormat
     * final phase, which uses it directly.
     */
    private Path mPath;

    /**
     * isAddNew marks a copy just added; setup clears it once a layout exists.
     */
    public CountingUpPriceAndBackgroundText(int duration, boolean isAddNew) {
        super(duration);
        this.isAddNew = isAddNew;
    }

    /**
     * Draws the white box shifted 5 px right and down, then the red box over it, both centred on
     * the measured text and padded by a fifth of JSTextView.margin. The right edge is pulled in by
     * heightLine minus height, so the boxes widen as height grows: with heightLine 100 and height
     * 40 they are 60 px short, full width once height reaches heightLine. Nothing is drawn while
     * progress is 0.
     */
    private void drawBackground(Canvas canvas, float heightLine, float height) {
        paintBackground.setColor(Color.WHITE);
        // When textChange differs from text the boxes are sized to textChange, so they fit what is
        // actually drawn.
        if (textChange.equals(text.toString())){
            if (progress > 0) {
                canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(text.toString()) / 2F - JSTextView.margin / 5F + 5f,
                        -JSTextView.margin / 5F + 5f,
                        jsTextView.getWidth() / 2F + paint.measureText(text.toString()) / 2F + JSTextView.margin / 5F + 5f - heightLine + height,
                        jsTextView.getHeight() + JSTextView.margin / 5F + 5f,
                        paintBackground);

                // Red box drawn second so it covers the white one except for the 5 px offset
                // strip.
                paintBackground.setColor(Color.parseColor("#AC0000"));
                canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(text.toString()) / 2F - JSTextView.margin / 5F,
                        -JSTextView.margin / 5F,
                        jsTextView.getWidth() / 2F + paint.measureText(text.toString()) / 2F + JSTextView.margin / 5F - heightLine + height,jsTextView.getHeight() + JSTextView.margin / 5F, paintBackground);
            }
        } else {
            if (progress > 0) {
                canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(textChange) / 2F - JSTextView.margin / 5F + 5f,
                        -JSTextView.margin / 5F + 5f,
                        jsTextView.getWidth() / 2F + paint.measureText(textChange) / 2F + JSTextView.margin / 5F + 5f - heightLine + height,
                        jsTextView.getHeight() + JSTextView.margin / 5F + 5f,
                        paintBackground);

                paintBackground.setColor(Color.parseColor("#AC0000"));
                canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(textChange) / 2F - JSTextView.margin / 5F,
                        -JSTextView.margin / 5F,
                        jsTextView.getWidth() / 2F + paint.measureText(textChange) / 2F + JSTextView.margin / 5F - heightLine + height,jsTextView.getHeight() + JSTextView.margin / 5F, paintBackground);
            }
        }


    }

    /**
     * Ease-out cubic offset for a slide of viewHeight pixels after t milliseconds; the slide takes
     * 500 ms whatever the height. totalTime scales t to pixels, is truncated to an int and clamped
     * to [0, viewHeight]. Example: viewHeight 100, t 250 gives totalTime 50 and 100·(1−0.5³) =
     * 87.5; negative t, a group whose turn has not come, gives 0.
     */
    private float getB(float viewHeight, float t) {
        int d = 500;
        float totalTime = (int) (viewHeight / d * t);
        if (totalTime > viewHeight) totalTime = viewHeight;
        else if (totalTime < 0) totalTime = 0;

        return viewHeight * (float) (1 - Math.pow(1 - totalTime / viewHeight, 3));

    }

    private float interpolatorValue(float s) {
        float x;
        if ((s *= 2.0f) < 1.0f) {
            x = (float) (0.70 * Math.pow(s, 3));
        } else {
            s = 2.0f - s;
            x = (float) (0.30 * Math.pow(s, 3) + 1.0 - 0.30);
        }
        return x;
    }

    /**
     * Integer step from countAnimator; redraws only when the step changes, since several frames
     * can share one value.
     */
    private void applyPosition(ValueAnimator animation) {
        if ((int)animation.getAnimatedValue() != position) {
            position = (int)animation.getAnimatedValue();
            jsTextView.invalidate();
        }
    }

    /**
     * Listener for priceAnimator in isTrueFormat mode; same effect as applyProgress.
     */
    private void applyProgressValue(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void applyProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Listener for countProgressAnimator; progressBg drives the background growth.
     */
    private void applyProgressBg(ValueAnimator animation) {
        progressBg = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }


    /**
     * Does nothing until the view has a layout, so drawFrame keeps retrying it; otherwise it fixes
     * the mode, textChange and the groups, then derives timeAnimation.
     */
    private void setup(){
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            isTrueFormat = DisplayUtils.checkTrueFormatCountingUpPrice(layout);

            if (DisplayUtils.isHaveZeroBefore(layout)) {
                textChange = DisplayUtils.getStringWhenHaveZero(layout);
            } else textChange = text.toString();

            // Only isTrueFormat mode extracts the unit prefix; the groups come from the same
            // DisplayUtils call either way.
            if (isTrueFormat) setupTextGroup(layout);
            else
                priceTextGroups = DisplayUtils.getCountCharGroups(layout, paint, textChange);

            // In isTrueFormat mode the last group rises together with the unit, so one step fewer
            // is timed; an empty group list still counts as one step.
            int size = isTrueFormat ? priceTextGroups.size() - 1 : priceTextGroups.size();
            if (size <=0) size = 1;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size, 1, 1, charTime, 1);
            // Clearing isAddNew lets the next animationStop set setGroup and stop setup from
            // re-running.
            if (isAddNew) isAddNew = false;
        }

    }

    /**
     * Takes unit as everything before the first digit: "$249" has its first digit at index 1,
     * giving "$"; text starting with a digit gives an empty unit.
     */
    private void setupTextGroup(Layout layout){
        priceTextGroups = DisplayUtils.getCountCharGroups(layout, paint, textChange);
        int firstDigit = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                firstDigit = i;
                break;
            }
        }
        if (firstDigit != -1){
            unit = text.toString().substring(0,firstDigit);
        } else {
            // With no digit the first character is used, which needs text to be non-empty or
            // substring throws.
            unit = text.toString().substring(0,1);
        }
    }

    /**
     * Puts the view in its pre-start state: text and background transparent and position -1, so
     * the isTrueFormat branch of drawFrame draws nothing.
     */
    @Override
    public void animationPrepare() {
        progress = 0;
        isStop = false;
        paint.setAlpha(0);
        position = -1;
        progressBg = 0;
        if (paintBackground != null) paintBackground.setAlpha(0);

        jsTextView.invalidate();
}

    /**
     * isTrueFormat: countAnimator steps position from 0 to size over (size+1)·150 ms, and
     * priceAnimator starts (size−1)·150 ms after timeDelay; with 3 groups position runs 600 ms and
     * progress begins 300 ms in. Otherwise priceAnimator runs timeAnimation from timeDelay and
     * countProgressAnimator follows for the same length right after it.
     */
    @Override
    public void animationStart() {
        // Skipped for a detached view; the animators are created only here, so animationStop and
        // frameInTime check them for null.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) return;
        if (isTrueFormat) {
            if (countAnimator == null) {
                countAnimator = ValueAnimator.ofInt(0, priceTextGroups.size());
                countAnimator.addUpdateListener(this::applyPosition);
            }
            // Values, delay and duration are reapplied on every start because the group count can
            // change after the animator was first built.
            countAnimator.setIntValues(0, priceTextGroups.size());
            countAnimator.setStartDelay(timeDelay);
            countAnimator.setDuration((priceTextGroups.size() + 1) * 150L);
            countAnimator.start();

            if (priceAnimator == null) {
                priceAnimator = ValueAnimator.ofFloat(0, 1.f);
                priceAnimator.addUpdateListener(this::applyProgressValue);
                KindDispatcher.useLinearTiming(priceAnimator);
            }
            priceAnimator.setStartDelay(timeDelay + (priceTextGroups.size() - 1) * 150L);
            priceAnimator.setDuration(timeAnimation);
            priceAnimator.start();
        } else {
            if (priceAnimator == null) {
                priceAnimator = ValueAnimator.ofFloat(0, 1.f);
                priceAnimator.addUpdateListener(this::applyProgress);
                KindDispatcher.useLinearTiming(priceAnimator);
            }
            priceAnimator.setStartDelay(timeDelay);
            priceAnimator.setDuration(timeAnimation);
            priceAnimator.start();

            if (countProgressAnimator == null) {
                countProgressAnimator = ValueAnimator.ofFloat(0, 1.f);
                countProgressAnimator.addUpdateListener(this::applyProgressBg);
            }
            countProgressAnimator.setStartDelay(timeDelay + timeAnimation);
            countProgressAnimator.setDuration(timeAnimation);
            countProgressAnimator.start();
        }
    }

    /**
     * Ends all animators, which pushes their end values through the listeners, then overrides the
     * fields with the finished state; isStop makes drawFrame draw the static box and text at
     * alphaBase.
     */
    @Override
    public void animationStop() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) return;

        if (priceAnimator != null) priceAnimator.end();
        if (countAnimator != null) countAnimator.end();
        if (countProgressAnimator != null) countProgressAnimator.end();

        if (!isAddNew) setGroup = true;
        isStop = true;
        progress = 1;
        progressBg = 1;
        position = 0;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Reads the shared fields and draws one of three pictures: the static finished box and text,
     * the isTrueFormat step sequence, or the staggered slide of all groups.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // set gốc cho textview
            if (isTrueFormat){
                // isTrueFormat keeps text hidden until the first step and shows the background
                // only once position reaches the group count; the other mode shows both and relies
                // on clipping and progress.
                if (position > 0) {
                    paint.setAlpha(alphaBase);
                } else paint.setAlpha(0);

                if (position == priceTextGroups.size()){
                    paintBackground.setAlpha(alphaBase);
                }
            } else {
                paint.setAlpha(alphaBase);
                paintBackground.setAlpha(alphaBase);
            }

            // Static final picture: full-width boxes with no shrink, then the text.
            if (isStop) {
                paint.setAlpha(alphaBase);
                canvas.save();
                // set nền đỏ cho hoàn chỉnh
                paintBackground.setColor(Color.WHITE);

                if (textChange.equals(text.toString())){
                    canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(text.toString()) / 2F - JSTextView.margin / 5F + 5f,
                            -JSTextView.margin / 5F + 5f,
                            jsTextView.getWidth() / 2F + paint.measureText(text.toString()) / 2F + JSTextView.margin / 5F + 5f,
                            jsTextView.getHeight() + JSTextView.margin / 5F + 5f,
                            paintBackground);

                    paintBackground.setColor(Color.parseColor("#AC0000"));
                    canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(text.toString()) / 2F - JSTextView.margin / 5F,
                            -JSTextView.margin / 5F,
                            jsTextView.getWidth() / 2F + paint.measureText(text.toString()) / 2F + JSTextView.margin / 5F,jsTextView.getHeight() + JSTextView.margin / 5F, paintBackground);
                } else {
                    canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(textChange) / 2F - JSTextView.margin / 5F + 5f,
                            -JSTextView.margin / 5F + 5f,
                            jsTextView.getWidth() / 2F + paint.measureText(textChange) / 2F + JSTextView.margin / 5F + 5f,
                            jsTextView.getHeight() + JSTextView.margin / 5F + 5f,
                            paintBackground);

                    paintBackground.setColor(Color.parseColor("#AC0000"));
                    canvas.drawRect(jsTextView.getWidth() / 2F - paint.measureText(textChange) / 2F - JSTextView.margin / 5F,
                            -JSTextView.margin / 5F,
                            jsTextView.getWidth() / 2F + paint.measureText(textChange) / 2F + JSTextView.margin / 5F,jsTextView.getHeight() + JSTextView.margin / 5F, paintBackground);
                }

                // Plain text is drawn line by line at each line's own left; a rewritten textChange
                // is drawn whole and centred on every line.
                for (int line = 0; line < layout.getLineCount(); line ++) {
                    int startLine = layout.getLineStart(line);
                    int endLine = layout.getLineEnd(line);
                    float baseLine = layout.getLineBaseline(line);

                    float left;
                    if (textChange.equals(text.toString())){
                        left = layout.getLineLeft(line);
                    } else {
                        left = jsTextView.getWidth() / 2F - paint.measureText(textChange) / 2F;
                    }
                    String textLine = text.subSequence(startLine, endLine).toString();
                    if (textChange.equals(text.toString())){
                        canvas.drawText(textLine, left, baseLine, paint);
                    } else {
                        canvas.drawText(textChange, left, baseLine, paint);
                    }

                }

                canvas.restore();
            } else {
                // Step phase: before the last group, each step draws a single group at its layout
                // position in place of the previous one.
                if (isTrueFormat) {
                    if (position < 0) return;

                    if (position < priceTextGroups.size() - 1) {
                        canvas.save();
                        float startY = priceTextGroups.get(position).getLineBaseline();
                        float startX = priceTextGroups.get(position).getLineLeft();
                        String textDraw = priceTextGroups.get(position).getText();
                        canvas.drawText(textDraw, startX, startY, paint);
                        canvas.restore();
                    } else if (position >= priceTextGroups.size() - 1) {
                        // Line height is averaged over lines, so the slide distance is exactly one
                        // line for single-line text.
                        float lineHeight = (float) layout.getHeight() / layout.getLineCount();

                        canvas.save();

                        // set hình dạng background
                        mPath.reset();
                        mPath.addRect(new RectF(-JSTextView.margin / 5F, -JSTextView.margin / 5F, jsTextView.getWidth() + JSTextView.margin / 5F + 5f, lineHeight + JSTextView.margin / 5F + 5f), Path.Direction.CCW);
                        canvas.clipPath(mPath);


                        // Only the first 500 ms of the price phase move anything; after that
                        // height stays at lineHeight.
                        float height = getB(lineHeight, progress * timeAnimation);

                        // vẽ ký tự $ đơn vị tiền tệ ( nếu có )
                        float startY = layout.getLineBaseline(0) + lineHeight - height;
                        float startX;
                        if (textChange.equals(text.toString())){
                            startX = layout.getLineLeft(0);
                        } else {
                            startX = layout.getWidth() / 2F - paint.measureText(textChange) / 2F;
                        }

                        // At height 0 the baseline sits one line lower, outside the clip, so the
                        // unit starts hidden and ends on the first line's baseline.
                        String textDraw = unit;
                        drawBackground(canvas, lineHeight, height);
                        canvas.drawText(textDraw, startX, startY, paint);

                        // With two or more groups the last one slides up while the second-to-last
                        // stays at its own baseline underneath.
                        if (priceTextGroups.size() > 1) {
                            // vẽ con số đi lên  (dòng đè lên dòng nền cũ)
                            float startY2 = priceTextGroups.get(priceTextGroups.size() - 1).getLineBaseline() + lineHeight - height;
                            float startX2 = priceTextGroups.get(priceTextGroups.size() - 1).getLineLeft();
                            String textDraw2 = priceTextGroups.get(priceTextGroups.size() - 1).getText();
                            canvas.drawText(textDraw2, startX2, startY2, paint);

                            // vẽ con số đi lên  (dòng nền cũ)
                            float startY3 = priceTextGroups.get(priceTextGroups.size() - 2).getLineBaseline();
                            float startX3 = priceTextGroups.get(priceTextGroups.size() - 2).getLineLeft();
                            String textDraw3 = priceTextGroups.get(priceTextGroups.size() - 2).getText();
                            canvas.drawText(textDraw3, startX3, startY3, paint);
                        } else if (priceTextGroups.size() == 1) {
                            // vẽ con số đi lên  (dòng đè lên dòng nền cũ)
                            float startY2 = priceTextGroups.get(priceTextGroups.size() - 1).getLineBaseline() + lineHeight - height;
                            float startX2 = priceTextGroups.get(priceTextGroups.size() - 1).getLineLeft();
                            String textDraw2 = priceTextGroups.get(0).getText();
                            canvas.drawText(textDraw2, startX2, startY2, paint);
                        }


                        canvas.restore();
                    }

                } else {
                    float lineHeight = (float) layout.getHeight() / layout.getLineCount();
                    // The box only grows once the digits have essentially finished, driven by
                    // progressBg.
                    if (progress >= 0.99f) {
                        // set nền đỏ cho hoàn chỉnh
                        float height = getB(lineHeight, progressBg * timeAnimation);
                        drawBackground(canvas, lineHeight, height);
                    }

                    for (int i = 0; i < priceTextGroups.size(); i++) {
                        canvas.save();
                        // Each group starts 500 ms after the previous one: with timeAnimation 2000
                        // and progress 0.5, t is 1000, so groups 0 and 1 have fully risen and
                        // group 2, at t 0, is still below the clip.
                        float height = getB(lineHeight, progress * timeAnimation - (i * 500F));
                        // Clip to the first line band so a rising group stays hidden until it
                        // crosses the bottom edge.
                        if (mPath != null) {
                            mPath.reset();
                            mPath.addRect(new RectF(0, 0, jsTextView.getWidth(), lineHeight), Path.Direction.CCW);
                            canvas.clipPath(mPath);
                        }
                        float lineBaseline = priceTextGroups.get(i).getLineBaseline();
                        float lineLeft = priceTextGroups.get(i).getLineLeft();
                        String textDraw = priceTextGroups.get(i).getText();
                        canvas.drawText(textDraw, lineLeft, lineBaseline + lineHeight - height, paint);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh copy flagged as newly added, built from this instance's timeDelay.
     */
    @Override
    public JSTextAnimate duplicateAnimate() {
        return new CountingUpPriceAndBackgroundText(timeDelay, true);
    }

    /**
     * Seeks to a timeline position without the animators, reproducing their timing linearly.
     */
    @Override
    public void frameInTime(int millisecond) {
        // Before the delay the animators are cancelled and the pre-start fields restored; paint
        // alpha is not reset here.
        if (millisecond < timeDelay) {
            if (priceAnimator != null) priceAnimator.cancel();
            if (countAnimator != null) countAnimator.cancel();
            if (countProgressAnimator != null) countProgressAnimator.cancel();

            isStop = false;
            position = -1;
            progress = 0;
            progressBg = 0;
            jsTextView.invalidate();
        } else {
            if (isTrueFormat) {
                int currentDuration = millisecond - timeDelay;
                if (currentDuration >= 0 && position <= priceTextGroups.size()) {
                    // Linear step over the same span as countAnimator: with 4 groups and 400 ms
                    // past the delay, 4·400/750 truncates to step 2, capped at the group count.
                    var position = (int) Math.min(priceTextGroups.size(), priceTextGroups.size() * currentDuration / (150L * (priceTextGroups.size() + 1)));

                    if (position != this.position) {
                        this.position = position;
                        jsTextView.invalidate();
                    }
                }

                // Progress starts (size−1)·150 ms after the delay, as in animationStart; times
                // outside [0, timeAnimation] leave progress unchanged.
                currentDuration =  millisecond - (timeDelay + (priceTextGroups.size() - 1) * 150);
                // timeAnimation != 0 keeps the division defined.
                if (currentDuration >= 0 && currentDuration <= timeAnimation && timeAnimation != 0) {
                    progress = (float) currentDuration / timeAnimation;
                    progress = Math.min(progress, 1f);
                    jsTextView.invalidate();
                }
            }else {
                // Background phase begins timeAnimation after the delay: delay 0, timeAnimation
                // 1000 and millisecond 1500 give progressBg 0.5.
                int currentDurationBg = millisecond - timeDelay - timeAnimation;
                if (currentDurationBg >= 0 && currentDurationBg <= timeAnimation && timeAnimation != 0) {
                    progressBg = (float) currentDurationBg / timeAnimation;
                    progressBg = Math.min(progressBg, 1f);
                    jsTextView.invalidate();
                }

                int currentDuration = millisecond - timeDelay;
                if (currentDuration >= 0 && currentDuration <= timeAnimation && timeAnimation != 0) {
                    progress = (float) currentDuration / timeAnimation;
                    progress = Math.min(progress, 1f);
                    jsTextView.invalidate();
                }
            }
        }
    }

    /**
     * Sets "$249" or the pending changed text, centre alignment and a 3000 ms duration, styles
     * only on first init, and builds mPath for drawFrame.
     */
    @Override
    public void init() {
        if (!isChangeTS) {
            setText("$249");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        duration = 3000;

        if (isInit) {
            setTextSizeSP(60.0F);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(4, "Aleo.otf");
            calculateGap();
        }
        jsTextView.setTextColor(getTextColor());
        mPath  = new Path();
    }

    /**
     * Fades only the text; the background alpha is untouched.
     */
    @Override
    public void setAlphaEnd(float alphaF) {
        paint.setAlpha((int) (alphaBase * alphaF));
        jsTextView.invalidate();
    }

    /**
     * After a text change, re-runs setup at once and shows the static final look; setGroup false
     * lets drawFrame refresh the groups again.
     */
    @Override
    public void setUpText() {
        super.setUpText();
        setGroup = false;
        isStop = true;
        setup();
        jsTextView.invalidate();
    }

    /**
     * Resets the fields to the pre-start state but leaves paint alpha as it is.
     */
    @Override
    public void setUpTextAfterAdded() {
        isStop = false;
        position = -1;
        progress = 0;
        progressBg = 0;
    }

    /**
     * Value last computed by setup.
     */
    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
