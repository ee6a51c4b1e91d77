package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.TypedDispatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.applovin.impl.QuotientScale;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import java.util.ArrayList;

/**
 * Rating text followed by five stars. Text groups appear one per 165 ms step and a separator
 * slides up, then star outlines trace and fill up to the rating. Text not in rating format rises
 * line by line beside empty outlines.
 */
public class SpecialStarRateText extends JSTextAnimate {
    private final float charTime = 165f;
    private Path starPath;
    private Path checkPath;
    private boolean setGroup;
    private Path mPath;
    private final int timeDelayText = (int) charTime;
    private int position;
    private Paint starPaint;
    private final int durationStar = 250;
    private ValueAnimator textAnimator;
    private ValueAnimator textAnimator2;
    private int firstTextDuration;
    private int secondTextDuration;
    private ArrayList<TextGroup> firstNumberTextGroups = new ArrayList<>();
    private ArrayList<TextGroup> secondNumberTextGroups = new ArrayList<>();
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private ArrayList<TextGroup> numberTextGroups = new ArrayList<>();
    private String centerText = "";
    private boolean isStop;
    private float starProgress;
    private float starProgress2;
    private float starProgress3;
    private float starProgress4;
    private float starProgress5;
    private ValueAnimator starAnimator;
    private ValueAnimator starAnimator2;
    private ValueAnimator starAnimator3;
    private ValueAnimator starAnimator4;
    private ValueAnimator starAnimator5;
    private int timeDelayStar = 0;
    private int maxWidth = 0;
    private int position2 = 0;
    private boolean isTrueFormat;
    private boolean isDrawPath = false;
    private boolean isRecording = false;
    private final float mostCount = 1.0f;
    /**
     * Step counter for the separator rise while seeking, grown by 33 per frameInTime call.
     */
    private int timeProgress = 0;
    /**
     * Holds the clipped star fills so they are recorded once and replayed on later frames.
     */
    private final Picture mPicture = new Picture();

    public SpecialStarRateText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    private void drawPath(boolean isFull) {
        if (!isDrawPath) {
            // Closes any recording left open before a new one begins on the same Picture.
            if (isRecording) {
                mPicture.endRecording();
                isRecording = false;
            }

            Canvas canvas = mPicture.beginRecording(jsTextView.getWidth(), jsTextView.getHeight());
            isRecording = true;

            float lineLeft = jsTextView.getLayout().getLineLeft(0);
            // The star row starts after the full text width plus half the margin, on the view's
            // vertical center.
            float textWidth = lineLeft + paint.measureText(text.toString());
            float startX = textWidth + JSTextView.margin / 2.0f;
            float yCenter = jsTextView.getHeight() / 2.0f;


            canvas.save();
            checkPath.reset();
            setupCheckPath(startX);
            // Fills are clipped to checkPath, so only the rated part of the row ends up filled.
            canvas.clipPath(checkPath);
            for (int j = 0; j < 5; j++) {
                starPaint.setStyle(Paint.Style.FILL);
                setStarPath(startX, yCenter);
                // With isFull false every star is filled and the clip alone limits the rating
                // shown.
                if (isFull) {
                    if (j == 0) {
                        setupPaint(starProgress, 0);
                    } else if (j == 1) {
                        setupPaint(starProgress2, 0);
                    } else if (j == 2) {
                        setupPaint(starProgress3, 0);
                    } else if (j == 3) {
                        setupPaint(starProgress4, 0);
                    } else {
                        setupPaint(starProgress5, 0);
                    }
                }
                canvas.drawPath(starPath, starPaint);
                // 24 px star plus a 2 px gap.
                startX += 26;
            }
            canvas.restore();

            // The picture is frozen once the fifth star reaches exactly 1. Later calls reuse
            // mPicture until frame 0, animationPrepare or setUpText clears isDrawPath.
            if (starProgress5 == 1.0f) {
                isDrawPath = true;
            }
            mPicture.endRecording();
            isRecording = false;
        }
    }

    private void drawWhenOnlyNumber(Canvas canvas) {
        //ve chữ
        if (position < numberTextGroups.size()) {
            canvas.save();
            float lineBaseline = numberTextGroups.get(position).getLineBaseline();
            float lineLeft = numberTextGroups.get(position).getLineLeft();
            canvas.drawText(numberTextGroups.get(position).getText(), lineLeft, lineBaseline, paint);
            canvas.restore();
        }
        //ve ngoi sao
        if (position == numberTextGroups.size() - 1) {
            float startXStar = TypedDispatcher.itemFromEnd(numberTextGroups, 1).getLineLeft() + paint.measureText(TypedDispatcher.itemFromEnd(numberTextGroups, 1).getText()) + JSTextView.margin / 2.0f;
            float yCenter = (float) jsTextView.getHeight() / 2;

            canvas.save();

            //draw star outline
            setupStrokeStar(canvas, startXStar, yCenter);

            //draw full star
            setupFullStar(canvas, startXStar, yCenter, startXStar);

            canvas.restore();
        }
    }

    private void drawWhenHaveTwoText(Canvas canvas, Layout layout) {
        //vẽ chữ thứ nhất
        if (position < firstNumberTextGroups.size()) {
            canvas.save();
            float lineBaseline = firstNumberTextGroups.get(position).getLineBaseline();
            float lineLeft = firstNumberTextGroups.get(position).getLineLeft();
            canvas.drawText(firstNumberTextGroups.get(position).getText(), lineLeft, lineBaseline, paint);
            canvas.restore();
        }
        //vẽ dấu
        if (position >= firstNumberTextGroups.size() - 1) {

            float lineSpaceLine;
            lineSpaceLine = ((float) layout.getHeight() / (layout.getLineCount()) + 1);

            canvas.save();
            mPath.reset();
            mPath.addRect(new RectF(0, 0, jsTextView.getWidth() + JSTextView.margin / 5f, lineSpaceLine), Path.Direction.CCW);
            canvas.clipPath(mPath);

            float charTime = this.charTime;
            float dir = timeAnimation * progress;
            float speedDir = lineSpaceLine / charTime;
            // The rise advances lineSpaceLine per charTime ms of timeAnimation * progress, so it
            // completes once that product reaches 165. The value is truncated to whole pixels,
            // then clamped.
            float animTime = (int) (dir * speedDir);
            if (animTime > lineSpaceLine) {
                animTime = lineSpaceLine;
            } else if (animTime < 0) {
                animTime = 0;
            }

            // Cubic ease-out over the clamped rise. With lineSpaceLine 40 and timeAnimation *
            // progress at 82.5, animTime is 20, t = 0.5, animH = 0.875, offset 35, and the
            // separator sits 5 px below its final baseline.
            float animH = (float) (1 - Math.pow(1 - animTime / lineSpaceLine, 3));
            float offset = lineSpaceLine * animH;
            // The baseline starts one clipped line below the real one and moves up by offset, so
            // the separator slides into view from under the clip.
            float baseline = lineSpaceLine + layout.getLineBaseline(0) - offset;

            float textWidth = layout.getLineLeft(0) + paint.measureText(String.valueOf(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()));
            canvas.drawText(centerText, textWidth, baseline, paint);
            canvas.restore();
        }

        //vẽ chữ 2
        if (position2 < secondNumberTextGroups.size()) {
            canvas.save();
            float lineBaseline = secondNumberTextGroups.get(position2).getLineBaseline();
            float lineLeft = secondNumberTextGroups.get(position2).getLineLeft();
            canvas.drawText(secondNumberTextGroups.get(position2).getText(), lineLeft, lineBaseline, paint);
            canvas.restore();
        }
        //ve ngoi sao
        if (position2 == secondNumberTextGroups.size() - 1) {
            float startXStar = TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1).getLineLeft() + paint.measureText(TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1).getText()) + JSTextView.margin / 2.0f;
            float yCenter = (float) jsTextView.getHeight() / 2;

            canvas.save();

            //draw star outline
            setupStrokeStar(canvas, startXStar, yCenter);

            //draw full star
            setupFullStar(canvas, startXStar, yCenter, startXStar);

            canvas.restore();
        }
    }

    /**
     * Each line is clipped to its own band and rises from one line below, timed by its group index
     * j.
     */
    private void drawWhenWrongFormat(Canvas canvas, Layout layout) {
        float lineSpaceLine = ((float) layout.getHeight() / (layout.getLineCount()));

        for (int j = 0; j < textGroups.size(); j++) {
            canvas.save();

            int line = textGroups.get(j).getLine();
            mPath.reset();
            mPath.addRect(new RectF(0, line * lineSpaceLine,
                    jsTextView.getWidth(), (line + 1) * lineSpaceLine), Path.Direction.CCW);
            canvas.clipPath(mPath);

            float animTime = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(j, charTime, mostCount, timeAnimation * progress, lineSpaceLine / charTime);

            if (animTime > lineSpaceLine) {
                animTime = lineSpaceLine;
            } else if (animTime < 0) {
                animTime = 0;
            }

            float animH = (float) (1 - Math.pow(1 - animTime / lineSpaceLine, 3));
            float offset = lineSpaceLine * (animH);
            float baseline = lineSpaceLine + textGroups.get(j).getLineBaseline() - offset;

            canvas.drawText(textGroups.get(j).getText(), textGroups.get(j).getLineLeft(), baseline, paint);

            canvas.restore();

            // Outlines sit right of the widest line, measured from the first group's left edge.
            float startXBlackStar = maxWidth + textGroups.get(0).getLineLeft() + JSTextView.margin / 2.0f;
            float yCenter = jsTextView.getHeight() / 2f;

            canvas.save();
            //draw star outline
            setupStrokeStar(canvas, startXBlackStar, yCenter);
            canvas.restore();
        }
    }

    private void drawWhenHaveFirstTextGroup(Canvas canvas, Layout layout) {
        //vẽ chữ thứ nhất
        if (position < firstNumberTextGroups.size()) {
            canvas.save();
            float lineBaseline = firstNumberTextGroups.get(position).getLineBaseline();
            float lineLeft = firstNumberTextGroups.get(position).getLineLeft();
            canvas.drawText(firstNumberTextGroups.get(position).getText(), lineLeft, lineBaseline, paint);
            canvas.restore();
        }
        //vẽ dấu
        if (position == firstNumberTextGroups.size() - 1) {

            float lineSpaceLine = ((float) layout.getHeight() / (layout.getLineCount()) + 1);

            canvas.save();
            mPath.reset();
            mPath.addRect(new RectF(0, 0, jsTextView.getWidth() + JSTextView.margin / 5f, lineSpaceLine), Path.Direction.CCW);
            canvas.clipPath(mPath);

            float charTime = this.charTime;
            float dir = timeAnimation * progress;
            float speedDir = lineSpaceLine / charTime;
            float animTime = (int) (dir * speedDir);
            if (animTime > lineSpaceLine) {
                animTime = lineSpaceLine;
            } else if (animTime < 0) {
                animTime = 0;
            }

            float animH = (float) (1 - Math.pow(1 - animTime / lineSpaceLine, 3));
            float offset = lineSpaceLine * animH;
            float baseline = lineSpaceLine + layout.getLineBaseline(0) - offset;

            float textWidth = layout.getLineLeft(0) + paint.measureText(String.valueOf(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()));
            canvas.drawText(centerText, textWidth, baseline, paint);
            canvas.restore();
        }
        //ve ngoi sao
        if (position == firstNumberTextGroups.size() - 1) {
            // Adds the width of "." because the separator is drawn after the first group here, so
            // the stars clear it.
            float startXStar = TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getLineLeft() + paint.measureText(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()) + paint.measureText(".") + JSTextView.margin / 2.0f;
            float yCenter = (float) jsTextView.getHeight() / 2;

            canvas.save();

            //draw star outline
            setupStrokeStar(canvas, startXStar, yCenter);

            //draw full star
            setupFullStar(canvas, startXStar, yCenter, startXStar);

            canvas.restore();
        }
    }

    private void drawWhenHaveSecondTextGroups(Canvas canvas, Layout layout) {
        if (position2 == secondNumberTextGroups.size() - 1) {

            float lineSpaceLine = ((float) layout.getHeight() / (layout.getLineCount()) + 1);

            canvas.save();
            mPath.reset();
            mPath.addRect(new RectF(0, 0, jsTextView.getWidth() + JSTextView.margin / 5f, lineSpaceLine), Path.Direction.CCW);
            canvas.clipPath(mPath);

            float charTime = this.charTime;
            float dir = timeAnimation * progress;
            float speedDir = lineSpaceLine / charTime;
            float animTime = (int) (dir * speedDir);
            if (animTime > lineSpaceLine) {
                animTime = lineSpaceLine;
            } else if (animTime < 0) {
                animTime = 0;
            }

            float animH = (float) (1 - Math.pow(1 - animTime / lineSpaceLine, 3));
            float offset = lineSpaceLine * animH;
            float baseline = lineSpaceLine + layout.getLineBaseline(0) - offset;

            float textWidth = layout.getLineLeft(0);
            canvas.drawText(centerText, textWidth, baseline, paint);
            canvas.restore();
        }

        //vẽ chữ 2
        if (position2 < secondNumberTextGroups.size()) {
            canvas.save();
            float lineBaseline = secondNumberTextGroups.get(position2).getLineBaseline();
            float lineLeft = secondNumberTextGroups.get(position2).getLineLeft();
            canvas.drawText(secondNumberTextGroups.get(position2).getText(), lineLeft, lineBaseline, paint);
            canvas.restore();
        }
        //ve ngoi sao
        if (position2 == secondNumberTextGroups.size() - 1) {
            float startXStar = TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1).getLineLeft() + paint.measureText(TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1).getText()) + JSTextView.margin / 2.0f;
            float yCenter = (float) jsTextView.getHeight() / 2;

            canvas.save();

            //draw star outline
            setupStrokeStar(canvas, startXStar, yCenter);

            //draw full star
            setupFullStar(canvas, startXStar, yCenter, startXStar);

            canvas.restore();
        }
    }

    /**
     * Final frame: all text lines, five outlines, then the recorded fills clipped to the rating.
     * drawPath(false) does nothing if the picture was already frozen during the animation.
     */
    private void drawWhenStopAnimation(Canvas canvas, Layout layout) {
        drawPath(false);
        canvas.save();
        for (int i = 0; i < layout.getLineCount(); i++) {

            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);

            float lineY = layout.getLineBaseline(i);
            float lineX = layout.getLineLeft(i);

            CharSequence line = text.subSequence(start, end);

            canvas.drawText(line.toString(), lineX, lineY, paint);
        }

        float lineLeft = layout.getLineLeft(0);
        float textWidth = lineLeft + paint.measureText(text.toString());
        float startX = textWidth + JSTextView.margin / 2.0f;
        float yCenter = jsTextView.getHeight() / 2.0f;

        for (int i = 0; i < 5; i++) {
            setStarPath(startX, yCenter);
            starPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(starPath, starPaint);
            startX += 26;
        }

        if (isTrueFormat) {
            canvas.drawPicture(mPicture);
        }
        canvas.restore();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        // setup() runs on every frame until animationStop sets setGroup, which it does not do for
        // a freshly added copy.
        if (!setGroup) {
            setup();
        }

        if (jsTextView == null) {
            return;
        }

        Layout layout = jsTextView.getLayout();

        if (layout == null) {
            return;
        }

        // A stopped animation draws the final state. A valid rating picks a path by which group
        // lists are non-empty, and any other text rises line by line.
        if (isStop) {
            drawWhenStopAnimation(canvas, layout);
        } else if (isTrueFormat) {
            // When all three group lists are empty, nothing is drawn.
            if (numberTextGroups.isEmpty()) {
                if (!firstNumberTextGroups.isEmpty() && !secondNumberTextGroups.isEmpty()) {
                    drawWhenHaveTwoText(canvas, layout);
                } else if (!firstNumberTextGroups.isEmpty() && secondNumberTextGroups.isEmpty()) {
                    drawWhenHaveFirstTextGroup(canvas, layout);
                } else if (firstNumberTextGroups.isEmpty() && !secondNumberTextGroups.isEmpty()) {
                    drawWhenHaveSecondTextGroups(canvas, layout);
                }
            } else {
                drawWhenOnlyNumber(canvas);
            }
        } else {
            drawWhenWrongFormat(canvas, layout);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SpecialStarRateText(this.timeDelay, true);
    }

    @Override
    public void frameInTime(int frameTimeInMillis) {
        // Live animators are torn down first so their listeners cannot move position or progress
        // while time drives the frame.
        if (textAnimator != null) {
            textAnimator.pause();
            textAnimator.cancel();
            textAnimator.removeAllListeners();
            textAnimator.removeAllUpdateListeners();
            textAnimator = null;
        }

        if (textAnimator2 != null) {
            textAnimator2.pause();
            textAnimator2.cancel();
            textAnimator2.removeAllListeners();
            textAnimator2.removeAllUpdateListeners();
            textAnimator2 = null;
        }
        // Frame 0 restores the blank start state, including the picture latch, and skips all later
        // steps.
        if (frameTimeInMillis == 0) {
            isDrawPath = false;
            timeProgress = 0;
            progress = 0.f;
            position = 0;
            position2 = 0;
            starProgress = starProgress2 = starProgress3 = starProgress4 = starProgress5 = 0;
            jsTextView.invalidate();
            return;
        }

        isStop = false;
        if (frameTimeInMillis - timeDelay >= 0) {
            if (isTrueFormat) {
                if (numberTextGroups.isEmpty()) {
                    if (frameTimeInMillis - timeDelay >= 0) {

                        // f reaches 1 once charTime ms have passed for the current group. Position
                        // advances by at most one per call, so a large jump in frame time needs
                        // several calls to catch up.
                        float f = Math.min(1f, (frameTimeInMillis - timeDelay - position * charTime) / charTime);
                        if (f == 1 && position < firstNumberTextGroups.size() - 1) {
                            position++;
                        } else if (position >= firstNumberTextGroups.size() - 1) {
                            // After the last group, progress grows by 33 per call rather than per
                            // elapsed millisecond. It reaches 1 after 825 / 33 = 25 calls.
                            timeProgress += 33;
                            progress = Math.min((timeProgress / 825f), 1);
                        }
                        jsTextView.invalidate();
                    }

                    if (frameTimeInMillis - timeDelay >= 0) {
                        float f = Math.min(1f, (frameTimeInMillis - timeDelay - position2 * charTime) / charTime);

                        if (f == 1 && position2 < secondNumberTextGroups.size() - 1) {
                            position2++;
                        }
                        jsTextView.invalidate();
                    }
                } else {
                    if (frameTimeInMillis - timeDelay >= 0) {

                        float f = Math.min(1f, (frameTimeInMillis - timeDelay - position * charTime) / charTime);
                        if (f == 1 && position < numberTextGroups.size() - 1) {
                            position++;
                        } else if (position >= numberTextGroups.size() - 1) {
                            timeProgress += 33;
                            progress = Math.min((timeProgress / 825f), 1);
                        }
                        jsTextView.invalidate();
                    }
                }
            } else {
                if (timeAnimation != 0 && frameTimeInMillis - timeDelay <= timeAnimation) {
                    progress = Math.min(((float) (frameTimeInMillis - timeDelay)) / (float) timeAnimation, 1f);
                    jsTextView.invalidate();
                }
            }
        }


        // Here stars start 1000 ms after timeDelay and 125 ms apart, each taking 250 ms, so the
        // fifth finishes at timeDelay + 1750. timeDelayStar is not added on this path.
        if (frameTimeInMillis - timeDelay - 1000 >= 0) {
            starProgress = Math.min(1f, ((float) (frameTimeInMillis - timeDelay - 1000 - 0)) / (float) 250);
            jsTextView.invalidate();
        }
        if (frameTimeInMillis - timeDelay - 1125 >= 0) {
            starProgress2 = Math.min(1f, ((float) (frameTimeInMillis - timeDelay - 1125 - 0)) / (float) 250);
            jsTextView.invalidate();
        }
        if (frameTimeInMillis - timeDelay - 1250 >= 0) {
            starProgress3 = Math.min(1f, ((float) (frameTimeInMillis - timeDelay - 1250 - 0)) / (float) 250);
            jsTextView.invalidate();
        }
        if (frameTimeInMillis - timeDelay - 1375 >= 0) {
            starProgress4 = Math.min(1f, ((float) (frameTimeInMillis - timeDelay - 1375 - 0)) / (float) 250);
            jsTextView.invalidate();
        }
        if (frameTimeInMillis - timeDelay - 1500 >= 0) {
            starProgress5 = Math.min(1f, ((float) (frameTimeInMillis - timeDelay - 1500 - 0)) / (float) 250);
            jsTextView.invalidate();
        }
    }

    /**
     * Sets progress only when the first group exists. Otherwise textAnimator2 owns progress, so
     * the two never write it together.
     */
    private void handleProgressUpdate(ValueAnimator a) {
        if ((!firstNumberTextGroups.isEmpty() && !secondNumberTextGroups.isEmpty()) || (!firstNumberTextGroups.isEmpty() && secondNumberTextGroups.isEmpty())) {
            progress = ((float) a.getAnimatedValue());
        }
        jsTextView.invalidate();
    }

    private void handleStar5Update(ValueAnimator a) {
        starProgress5 = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    private void handleStar4Update(ValueAnimator a) {
        starProgress4 = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    public static void onStar3AnimatorUpdate(SpecialStarRateText text, ValueAnimator a) {
        text.handleStar3Update(a);
    }

    private void handleStar3Update(ValueAnimator a) {
        starProgress3 = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    private void handleStar2Update(ValueAnimator a) {
        starProgress2 = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    private void handleStar1Update(ValueAnimator a) {
        starProgress = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    private void initStar5() {
        if (starAnimator5 == null) {
            starAnimator5 = ValueAnimator.ofFloat(0f, 1f);
            starAnimator5.addUpdateListener(a -> SpecialStarRateText.this.handleStar5Update(a));
        }

        starAnimator5.setStartDelay(timeDelay + timeDelayStar + 1500);
        starAnimator5.setDuration(durationStar);
        starAnimator5.start();
    }

    private void initStar4() {
        if (starAnimator4 == null) {
            starAnimator4 = ValueAnimator.ofFloat(0f, 1f);
            starAnimator4.addUpdateListener(a -> SpecialStarRateText.this.handleStar4Update(a));
        }
        starAnimator4.setStartDelay(timeDelay + timeDelayStar + 1375);
        starAnimator4.setDuration(durationStar);
        starAnimator4.start();
    }

    private void initStar3() {
        if (starAnimator3 == null) {
            starAnimator3 = ValueAnimator.ofFloat(0f, 1f);
            starAnimator3.addUpdateListener(a -> SpecialStarRateText.this.handleStar3Update(a));
        }
        starAnimator3.setStartDelay(timeDelay + timeDelayStar + 1250);
        starAnimator3.setDuration(durationStar);
        starAnimator3.start();
    }

    private void initStar2() {
        if (starAnimator2 == null) {
            starAnimator2 = ValueAnimator.ofFloat(0f, 1f);
            starAnimator2.addUpdateListener(a -> SpecialStarRateText.this.handleStar2Update(a));
        }
        starAnimator2.setStartDelay(timeDelay + timeDelayStar + 1125);
        starAnimator2.setDuration(durationStar);
        starAnimator2.start();
    }

    private void initStar1() {
        if (starAnimator == null) {
            starAnimator = ValueAnimator.ofFloat(0f, 1f);
            starAnimator.addUpdateListener(a -> SpecialStarRateText.this.handleStar1Update(a));
        }
        // Star k starts at timeDelay + timeDelayStar + 1000 + 125k ms. With timeDelay 0 and two
        // groups (500), the first star begins at 1500 ms and the fifth ends at 2250 ms.
        starAnimator.setStartDelay(timeDelay + timeDelayStar + 1000);
        starAnimator.setDuration(durationStar);
        starAnimator.start();
    }

    // Builds a five-pointed star centered horizontally at centerX, about 24 wide
    private void setStarPath(float centerX, float centerY) {
        // Points run from centerY - 13 to centerY + 11, so the star sits 1 px above centerY.
        starPath.reset();
        starPath.moveTo(centerX, centerY - 13);
        starPath.lineTo(centerX + 3, centerY - 4);
        starPath.lineTo(centerX + 12, centerY - 4);
        starPath.lineTo(centerX + 4, centerY + 1);
        starPath.lineTo(centerX + 8, centerY + 11);
        starPath.lineTo(centerX, centerY + 5);
        starPath.lineTo(centerX - 8, centerY + 11);
        starPath.lineTo(centerX - 4, centerY + 1);
        starPath.lineTo(centerX - 12, centerY - 4);
        starPath.lineTo(centerX - 3, centerY - 4);
        starPath.lineTo(centerX, centerY - 13);
        starPath.close();
    }

    private void setupDashPathEffect(float pathLength, float phase) {
        // Dash and gap both equal the outline length, so the phase alone sets how much outline
        // shows. Progress 0 gives phase L and only gap is visible, 0.5 shows half the outline, and
        // 1 or more gives phase 0 and the whole outline.
        DashPathEffect dashPath = new DashPathEffect(new float[]{pathLength, pathLength}, pathLength - Math.min(phase, 1) * pathLength);
        starPaint.setPathEffect(dashPath);
    }

    private void setupCheckPath(float startX) {
        if (numberTextGroups.isEmpty()) {//not only number in text

        /*
        12 : half of StarPath
        24 : width of star Path
        2 : space between star
         */
            if (!firstNumberTextGroups.isEmpty() && !secondNumberTextGroups.isEmpty()) {//contain two text part
                // Only the trailing first*2 term is added outside QuotientScale.apply. Both groups' texts must
                // parse as longs.
                checkPath.addRect(0, 0, QuotientScale.apply(Long.parseLong(((TextGroup) TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1)).getText()), 10f, 24f,
                                startX - 12 + Long.parseLong(((TextGroup) TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1)).getText()) * 24) +
                                Long.parseLong(((TextGroup) TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1)).getText()) * 2
                        , jsTextView.getHeight(), Path.Direction.CCW);
            } else if (!firstNumberTextGroups.isEmpty() && secondNumberTextGroups.isEmpty()) {//contain first text part
                if (Long.parseLong(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()) < 5) {
                    // Clip edge is startX - 12 + 26n, the right edge of star n plus its 2 px gap.
                    // For n = 3 that is startX + 66, with the third star ending at startX + 64,
                    // and n = 0 stops at the first star's left edge. The text must parse as a long
                    // or NumberFormatException is thrown.
                    checkPath.addRect(0, 0, startX - 12 + Long.parseLong(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()) * 24 +
                                    Long.parseLong(TypedDispatcher.itemFromEnd(firstNumberTextGroups, 1).getText()) * 2
                            , jsTextView.getHeight(), Path.Direction.CCW);
                } else {
                    // Five or more fills the whole row, as for a plain number.
                    checkPath.addRect(0, 0, startX - 12 + 5 * 24 + 10
                            , jsTextView.getHeight(), Path.Direction.CCW);
                }
            } else if (firstNumberTextGroups.isEmpty() && !secondNumberTextGroups.isEmpty()) {//contain second text part
                // The digits after the separator become a fraction of one star. Text ".5" gives
                // 0.5 and an edge of startX - 12 + 12 = startX, the middle of the first star.
                float numberInText = Float.parseFloat("0." + TypedDispatcher.itemFromEnd(secondNumberTextGroups, 1).getText());
                checkPath.addRect(0, 0, startX - 12 + numberInText * 24
                        , jsTextView.getHeight(), Path.Direction.CCW);
            }
        } else {
            if (Long.parseLong(TypedDispatcher.itemFromEnd(numberTextGroups, 1).getText()) < 5) {
                checkPath.addRect(0, 0, startX - 12 + Long.parseLong(TypedDispatcher.itemFromEnd(numberTextGroups, 1).getText()) * 24 +
                                Long.parseLong(TypedDispatcher.itemFromEnd(numberTextGroups, 1).getText()) * 2
                        , jsTextView.getHeight(), Path.Direction.CCW);
            } else {
                startX = startX - 12;
                // Five or more fills the whole row: the edge at startX - 12 + 130 clears the fifth
                // star, which ends at startX + 116.
                checkPath.addRect(0, 0, startX + 5 * 24 + 10
                        , jsTextView.getHeight(), Path.Direction.CCW);
            }
        }


    }

    private void setupFullStar(Canvas canvas, float startXStar, float yCenter, float startX) {
        drawPath(true);
        if (isTrueFormat) {
            canvas.save();
            canvas.drawPicture(mPicture);
            canvas.restore();
        }
    }

    private void setupTextGroup(Layout layout) {
        // timeDelayStar is 200 for a single group, 500 for two groups, 1000 for a plain number and
        // 0 for other text. It only shifts the star animators.
        if (isTrueFormat) {
            if (text.toString().contains(".") || text.toString().contains(",")) {//contain . or ,
                String[] splitString = new String[0];
                if (text.toString().contains(".")) {
                    // '.' wins when both separators are present. split drops trailing empty
                    // strings, so "4." gives one part and ".5" gives two.
                    splitString = text.toString().split("\\.");
                } else if (text.toString().contains(",")) {
                    splitString = text.toString().split(",");
                }
                // A leading separator is tested before the split length, so ".5" lands here even
                // though it splits into two parts.
                if (text.toString().charAt(0) == '.' || text.toString().charAt(0) == ',') {//has only second text group
                    timeDelayStar = 200;
                    numberTextGroups = new ArrayList<>();
                    firstNumberTextGroups = new ArrayList<>();
                    secondNumberTextGroups = new ArrayList<>();
                    secondNumberTextGroups = DisplayUtils.getSecondStarTextGroups(layout, paint);
                    if (text.toString().charAt(0) == '.') {
                        //dau chấm
                        centerText = ".";
                    } else if (text.toString().charAt(0) == ',') {
                        centerText = ",";
                    }
                } else {//has 2 or  1 text group
                    // Any other split length, as for "1.2.3", leaves the group lists as they were.
                    if (splitString.length == 2) {//has 2 text group
                        timeDelayStar = 500;
                        numberTextGroups = new ArrayList<>();
                        firstNumberTextGroups = new ArrayList<>();
                        secondNumberTextGroups = new ArrayList<>();
                        firstNumberTextGroups = DisplayUtils.getFirstStarTextGroups(layout, paint);
                        secondNumberTextGroups = DisplayUtils.getSecondStarTextGroups(layout, paint);
                        if (text.toString().contains(".")) {
                            //dau chấm
                            centerText = ".";
                        } else if (text.toString().contains(",")) {
                            centerText = ",";
                        }
                    } else if (splitString.length == 1) {//has only 1 text group
                        timeDelayStar = 200;
                        numberTextGroups = new ArrayList<>();
                        firstNumberTextGroups = new ArrayList<>();
                        secondNumberTextGroups = new ArrayList<>();
                        firstNumberTextGroups = DisplayUtils.getFirstStarTextGroups(layout, paint);
                        if (text.toString().contains(".")) {
                            //dau chấm
                            centerText = ".";
                        } else if (text.toString().contains(",")) {
                            centerText = ",";
                        }
                    }
                }
            } else {//can not has element . or ,
                timeDelayStar = 1000;
                numberTextGroups = new ArrayList<>();
                numberTextGroups = DisplayUtils.getStarRateTextGroups(layout, paint);
            }
        } else {
            timeDelayStar = 0;
            textGroups = new ArrayList<>();
            textGroups = DisplayUtils.getTextGroups(layout, paint);
        }
    }

    @Override
    public void init() {
        // Default text is "2,4" unless a changed text is pending.
        if (!isChangeTS) {
            setText("2,4");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        duration = 3000;
        if (isInit) {
            setTextSizeSP(30);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }
        starPath = new Path();
        mPath = new Path();
        checkPath = new Path();
        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setStyle(Paint.Style.STROKE);
        starPaint.setStrokeCap(Paint.Cap.ROUND);
        starPaint.setStrokeWidth(1f);
        starPaint.setColor(Color.parseColor("#FFC700"));


        jsTextView.setTranslationX(-JSTextView.margin * 3);
        jsTextView.setTranslationY(0);

        jsTextView.setScaleX(1.5f);
        jsTextView.setScaleY(1.5f);

        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        // Durations come from whichever group lists the last setup produced.
        if (numberTextGroups.size() == 0) {
            if (firstNumberTextGroups != null && firstNumberTextGroups.size() > 0) {
                firstTextDuration = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(firstNumberTextGroups.size(), mostCount, 1f, 165, 1f);
            }
            if (secondNumberTextGroups != null && secondNumberTextGroups.size() > 0) {
                secondTextDuration = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(secondNumberTextGroups.size(), mostCount, 1f, 165, 1f);
            }
        } else {
            firstTextDuration = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(numberTextGroups.size(), mostCount, 1f, 165, 1f);
        }
        // Same reset as frame 0 in frameInTime, plus alpha restored to alphaBase.
        isDrawPath = false;
        progress = 0.f;
        position = 0;
        position2 = 0;
        starProgress = starProgress2 = starProgress3 = starProgress4 = starProgress5 = 0;
        isStop = false;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Outline k is traced by its own progress. setupPaint with style 1 always strokes.
     */
    private void setupStrokeStar(Canvas canvas, float startXStar, float yCenter) {
        for (int k = 0; k < 5; k++) {
            setStarPath(startXStar, yCenter);

            PathMeasure starMeasure = new PathMeasure(starPath, false);
            float starLength = starMeasure.getLength();
            if (k == 0) {
                setupPaint(starProgress, 1);
                setupDashPathEffect(starLength, starProgress);
            } else if (k == 1) {
                setupPaint(starProgress2, 1);
                setupDashPathEffect(starLength, starProgress2);
            } else if (k == 2) {
                setupPaint(starProgress3, 1);
                setupDashPathEffect(starLength, starProgress3);
            } else if (k == 3) {
                setupPaint(starProgress4, 1);
                setupDashPathEffect(starLength, starProgress4);
            } else {
                setupPaint(starProgress5, 1);
                setupDashPathEffect(starLength, starProgress5);
            }
            canvas.drawPath(starPath, starPaint);
            startXStar += 26;
        }
    }

    /**
     * FILL only when progress is exactly 1 and styleNumber is 0. Any partial progress strokes.
     */
    private void setupPaint(float progress, int styleNumber) {
        if (progress == 1.0f) {
            if (styleNumber == 0) {
                starPaint.setStyle(Paint.Style.FILL);
            } else {
                starPaint.setStyle(Paint.Style.STROKE);
            }
        } else {
            starPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * In rating format, text and star animators start only while the view is attached. Other text
     * always starts them.
     */
    @Override
    public void animationStart() {
        if (isTrueFormat) {
            if (jsTextView != null) {
                if (jsTextView.isAttachedToWindow()) {
                    if (numberTextGroups.isEmpty()) {
                        if (textAnimator == null) {
                            textAnimator = ValueAnimator.ofFloat(0f, 1f);
                            textAnimator.addUpdateListener(animation -> {
                                SpecialStarRateText.this.handleProgressUpdate(animation);
                            });
                            textAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (position < firstNumberTextGroups.size() - 1) {
                                        position++;
                                        if (SpecialStarRateText.this.textAnimator != null) {
                                            SpecialStarRateText.this.textAnimator.setStartDelay(0);
                                            SpecialStarRateText.this.textAnimator.start();
                                        }
                                        jsTextView.invalidate();
                                    }
                                }
                            });
                        }
                        // Each group gets timeDelayText (165 ms). The end listener advances
                        // position and restarts with no delay until the last group.
                        textAnimator.setDuration(timeDelayText);
                        textAnimator.setStartDelay(timeDelay);
                        textAnimator.start();


                        if (textAnimator2 == null) {
                            textAnimator2 = ValueAnimator.ofFloat(0f, 1f);
                            textAnimator2.addUpdateListener(animation -> {
                                SpecialStarRateText.this.handleSecondTextProgress(animation);
                            });
                            textAnimator2.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (position2 < secondNumberTextGroups.size() - 1) {
                                        position2++;
                                        if (SpecialStarRateText.this.textAnimator2 != null) {
                                            SpecialStarRateText.this.textAnimator2.setStartDelay(0);
                                            SpecialStarRateText.this.textAnimator2.start();
                                        }
                                        jsTextView.invalidate();
                                    }
                                }
                            });
                        }
                        textAnimator2.setDuration(timeDelayText);
                        // Both text animators start together after timeDelay, so the two group
                        // lists advance in parallel.
                        textAnimator2.setStartDelay(timeDelay);
                        textAnimator2.start();
                    } else {
                        if (textAnimator == null) {
                            textAnimator = ValueAnimator.ofFloat(0f, 1f);
                            textAnimator.addUpdateListener(animation -> {
                                jsTextView.invalidate();
                            });
                            textAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (position < numberTextGroups.size() - 1) {
                                        position++;
                                        if (SpecialStarRateText.this.textAnimator != null) {
                                            SpecialStarRateText.this.textAnimator.setStartDelay(0);
                                            SpecialStarRateText.this.textAnimator.start();
                                        }
                                        jsTextView.invalidate();
                                    }
                                }
                            });
                        }
                        textAnimator.setDuration(timeDelayText);
                        textAnimator.setStartDelay(timeDelay);
                        textAnimator.start();
                    }

                    initStar1();
                    initStar2();
                    initStar3();
                    initStar4();
                    initStar5();
                }
            }
        } else {
            if (textAnimator == null) {
                textAnimator = ValueAnimator.ofFloat(0f, 1f);
                textAnimator.addUpdateListener(a -> SpecialStarRateText.this.handleProgressOnlyUpdate(a));
                KindDispatcher.useLinearTiming(textAnimator);
            }
            textAnimator.setStartDelay(timeDelay);
            textAnimator.setDuration(timeAnimation);
            textAnimator.start();

            initStar1();
            initStar2();
            initStar3();
            initStar4();
            initStar5();
        }
    }

    @Override
    public void animationStop() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            if (textAnimator != null) {
                // end() runs the end listener, which can bump position and start the animator
                // again. The cancel() right after stops that restart before the listeners are
                // dropped.
                textAnimator.end();
                textAnimator.cancel();
                textAnimator.removeAllListeners();
                textAnimator.removeAllUpdateListeners();
                textAnimator = null;
            }
            if (textAnimator2 != null) {
                // Same end-then-cancel order as for textAnimator, for the chained second-group
                // animator.
                textAnimator2.end();
                textAnimator2.cancel();
                textAnimator2.removeAllListeners();
                textAnimator2.removeAllUpdateListeners();
                textAnimator2 = null;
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
            if (!isAddNew) {
                setGroup = true;
            }
            isStop = true;
            progress = 1f;
            starProgress = starProgress2 = starProgress3 = starProgress4 = starProgress5 = 1f;
            position = 0;
            position2 = 0;
            jsTextView.invalidate();
        }
    }

    private void handleProgressOnlyUpdate(ValueAnimator a) {
        progress = ((float) a.getAnimatedValue());
        jsTextView.invalidate();
    }

    /**
     * Drives progress only when there is no first group, the mirror of handleProgressUpdate.
     */
    private void handleSecondTextProgress(ValueAnimator a) {
        if (!secondNumberTextGroups.isEmpty() && firstNumberTextGroups.isEmpty()) {
            progress = ((float) a.getAnimatedValue());
        }
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float aFloat) {
        paint.setAlpha((int) (alphaBase * aFloat));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        float width = paint.measureText(text.toString());
        // Extra room right of the text. The five stars alone span 4 * 26 + 24 = 128 px.
        int finalWidth = (int) (width / 2 + JSTextView.margin * 5) + 100;
        setMoreWidthBound(finalWidth);
        // Clearing setGroup makes drawFrame call setup() again. isStop true shows the finished
        // layout until an animation starts.
        setGroup = false;
        isStop = true;
        isDrawPath = false;
        setup();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        isTrueFormat = DisplayUtils.isTrueStarRateFormat(layout);
        maxWidth = DisplayUtils.getMaxTextWidth(layout, paint);
        setupTextGroup(layout);
        // The count is the first group's size minus one in rating format, or the line-group count
        // otherwise, and never less than 1.
        int len = isTrueFormat ? (firstNumberTextGroups.size() - 1) : textGroups.size();
        if (len <= 0) {
            len = 1;
        }
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(len, mostCount, 1f, timeDelayText, 1f);

        if (isAddNew) {
            isAddNew = false;
        }
    }

    @Override
    public int timeAnimation() {
        // Adds 500 ms to the longer group duration and reports the larger of that and
        // timeAnimation.
        return Math.max(timeAnimation,
                Math.max(firstTextDuration, secondTextDuration) + 500);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
