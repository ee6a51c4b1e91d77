/*
 * Reveals the view through a clip whose top edge is a row of random steps that climb to the top as
 * a progress value goes from 0 to 1. animationPrepare fills the step heights once and hides the
 * view with zero scale. Progress then comes either from a ValueAnimator started in animationStart
 * or from frame times passed to frameInTime, and each update restores scale 1 and redraws. onDraw
 * rebuilds the stepped path from the shared value and heights, while isStop and isMaxFrame switch
 * it to a full-view clip or to no clip at all.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;

import app.animation.TypedDispatcher;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExpandWithClipImage extends JSImageAnimate {
    private Path path, showPath;
    /**
     * isStop selects the full-view clip in onDraw; isMaxFrame skips clipping so the whole image
     * shows.
     */
    private boolean isStop = false, isMaxFrame = false;
    /**
     * Reveal progress from 0 to 1, written by the animator listener or by frameInTime and read by
     * setupPath.
     */
    private float value = 0f;
    /**
     * Random step heights, one per 6 px of width; filled once and kept across later prepares.
     */
    private final List<Integer> listHeight = new ArrayList<>();
    private ValueAnimator expandAnimator;
    private final int templateHeight;

    public ExpandWithClipImage(int animationTypeLocal, int timeDelay, int timeAnimation, int templateHeight) {
        super(animationTypeLocal, timeDelay, timeAnimation);
        this.templateHeight = templateHeight;
    }

    @Override
    public void init() {
        path = new Path();
        path.addRect(0, 0, 0, 0, Path.Direction.CCW);
        showPath = new Path();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Once stopped, each draw puts scale back to 1 and clips to the whole view rectangle.
        if (isStop) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            if (showPath != null) {
                showPath.reset();
                showPath.moveTo(0, 0);
                showPath.lineTo(mojooImageView.getWidth(), 0);
                showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                showPath.lineTo(0, mojooImageView.getHeight());
                showPath.lineTo(0, 0);
                showPath.close();
                canvas.clipPath(showPath);
            }
        } else if (isMaxFrame || listHeight.size() <= 0) {
        } else {
            setupPath();
            canvas.clipPath(showPath);
        }
    }

    @Override
    public void animationPrepare() {
        path.reset();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        // One step per 6 px: a 600 px wide view gives 100 heights.
        int progress = mojooImageView.getWidth() / (4 + 2);
        if (listHeight.size() == 0) {
            for (int i = 0; i < progress; i++) {
                if (templateHeight != 0) {

                    Random r = new Random();
                    // Each height lies in [10, templateHeight); nextInt needs templateHeight above
                    // 10, and a zero templateHeight leaves the list empty.
                    int h = r.nextInt(templateHeight - 10) + 10;

                    listHeight.add(h);
                }
            }
        }
        isStop = false;
        isMaxFrame = false;
        // Zero scale hides the view until progress turns positive and sets it back to 1.
        mojooImageView.setScaleX(0f);
        mojooImageView.setScaleY(0f);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and reused; detach clears it so the next start builds a new
        // one.
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofFloat(0f, 1f);
            expandAnimator.addUpdateListener(animation -> {
                value = (float) animation.getAnimatedValue();
                if (value > 0) {
                    mojooImageView.setScaleX(1);
                    mojooImageView.setScaleY(1);
                }
                mojooImageView.invalidate();
            });
        }
        KindDispatcher.useLinearTiming(expandAnimator);
        // The reveal takes a third of timeAnimation by integer division: 900 gives 300 ms.
        expandAnimator.setDuration(timeAnimation / 3);
        expandAnimator.setStartDelay(timeDelay);
        expandAnimator.start();
    }

    @Override
    public void frameInTime(int currentFrame) {
        // Frame 0 rewinds: any running animator is cancelled and the view is hidden again.
        if (currentFrame == 0) {
            if (expandAnimator != null) {
                expandAnimator.cancel();
            }
            mojooImageView.setScaleX(0f);
            mojooImageView.setScaleY(0f);
            value = 0f;
            mojooImageView.invalidate();
        }
        isStop = false;
        int d = currentFrame - timeDelay;
        if (d >= 0) {
            if (timeAnimation != 0) {
                // Same third-of-timeAnimation pacing as the animator: delay 100, timeAnimation 900
                // and frame 250 give d 150 and value 0.5.
                value = Math.min((float) d / (timeAnimation / 3), 1f);
                if (value > 0) {
                    mojooImageView.setScaleX(1);
                    mojooImageView.setScaleY(1);
                }
                mojooImageView.invalidate();
            }
        }
    }

    @Override
    public void drawMore(Canvas canvas) {

    }

    // Builds a stepped clip edge from the random heights; it rises to the top as value grows.
    private void setupPath() {
        showPath.reset();
        showPath.moveTo(0, mojooImageView.getHeight());
        int x = 6;
        // Every y is scaled by (1 - value), so the edge starts at the random heights and reaches y
        // 0 at value 1; a height of 50 at value 0.4 sits at 30. The area below the edge stays
        // visible.
        showPath.lineTo(0, listHeight.get(0) * (1f - value));
        for (int i = 0; i < listHeight.size() - 1; i++) {
            showPath.lineTo(x, listHeight.get(i) * (1f - value));
            showPath.lineTo(x, listHeight.get(i + 1) * (1f - value));
            // x moves 6 px per step, matching the one-height-per-6-px count from animationPrepare.
            x = x + 6;
        }
        showPath.lineTo(mojooImageView.getWidth(), TypedDispatcher.listFromEnd(1, listHeight) * (1f - value));
        showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
        showPath.lineTo(0, mojooImageView.getHeight());
        showPath.close();
    }


    @Override
    public void detach() {
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        // The animator is cancelled before the base detach and then dropped so animationStart
        // rebuilds it.
        super.detach();
        expandAnimator = null;
    }

    @Override
    public void setMaxFrame() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        isMaxFrame = true;
        mojooImageView.invalidate();
    }

    @Override
    public void animationStop() {
        if (expandAnimator != null) {
            // end() jumps the animator to its final value 1 before the stopped state takes over.
            expandAnimator.end();
        }
        isStop = true;
        isMaxFrame = false;
        mojooImageView.setScaleX(0f);
        mojooImageView.setScaleY(0f);
        mojooImageView.invalidate();
    }
}
