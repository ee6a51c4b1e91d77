/*
 * Moves an image layer around a loop of fixed slots laid out on a grid of 0, 0.34 and 0.68 of the
 * template width and height. setupImagePosition maps slot indices 0 to 10 to translations,
 * starting and ending at a parked position left of the origin. During playback a ValueAnimator
 * counts from 0 to 10 over timeAnimation. When seeking, frameInTime derives the slot from the
 * frame instead, and frame 0 cancels the animator so it cannot overwrite the seek. While a layer
 * is being handled, showInHandling places it by the integer in its view tag, and hideInHandling
 * parks it again.
 */
package com.js.mojoanimate.image.animate;

import app.animation.AnimatorUpdateDispatcherC;
import app.animation.KindDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateAroundImage extends JSImageAnimate {

    private RectF mRectF;

    private int width;

    private int height;

    /**
     * Template dimensions that slot fractions are multiplied by; these are distinct from the view
     * size held in width and height.
     */
    private final int templateWidth;

    private final int templateHeight;

    /**
     * Created lazily in animationStart, reused across starts and dropped in detach.
     */
    private ValueAnimator translateAnimator;

    public TranslateAroundImage(int timeDelay, int timeAnimation, int currentFrame, int templateWidth, int templateHeight) {
        super(timeDelay, timeAnimation, currentFrame);
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
    }

    /**
     * Reads the animated value as an Integer, matching the ofInt(0, 10) animator, and snaps the
     * view to that slot, so the layer moves in one jump per slot rather than gliding.
     */
    public static void handleAnimatorUpdate(TranslateAroundImage image, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        image.setupImagePosition(value);
        image.mojooImageView.invalidate();
    }

    @Override
    public void init() {

    }

    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {
            if (translateAnimator != null) {
                translateAnimator.cancel();
            }
            mojooImageView.setTranslationX(-templateWidth * 0.34f);
            mojooImageView.setTranslationY(0);
            mojooImageView.invalidate();
        }

        if (frame - timeDelay >= 0 && timeAnimation != 0) {
            // The cast truncates, so the slot changes only when the scaled value crosses a whole
            // number.
            int progress = (int) KindDispatcher.clampScale(frame - timeDelay, timeAnimation, 1.0f, 10.0f);
            setupImagePosition(progress);
            mojooImageView.invalidate();
        }
    }

    /**
     * The animator is cancelled and its listeners removed before the base detach. It is then
     * cleared so the next animationStart builds a fresh one.
     */
    @Override
    public void detach() {
        if (translateAnimator != null) {
            translateAnimator.cancel();
            translateAnimator.removeAllUpdateListeners();
        }
        super.detach();
        mRectF = null;
        translateAnimator = null;
    }

    @Override
    public void animationStart() {
        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofInt(0, 10);
            translateAnimator.addUpdateListener(new AnimatorUpdateDispatcherC(this, 5));
            KindDispatcher.useLinearTiming(translateAnimator);
        }
        // Delay and duration are applied on each start rather than once at creation.
        translateAnimator.setStartDelay(timeDelay);
        translateAnimator.setDuration(timeAnimation);
        translateAnimator.start();
    }

    @Override
    public void animationStop() {
        if (translateAnimator != null) {
            // end() jumps the animator to its last value. The reset below runs after it, so the
            // view ends at the origin rather than at slot 10.
            translateAnimator.end();
        }

        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        // Uses the size captured in animationPrepare, not the live view size, so animationPrepare
        // must run before drawing.
        mRectF.right = width;
        mRectF.bottom = height;

        canvas.clipRect(mRectF);
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.setTranslationX(-templateWidth * 0.34f);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void drawMore(Canvas canvas) {

    }

    /**
     * Slots run clockwise. Slot 0 is parked at -0.34W; 1 to 3 run along the top at 0, 0.34W and
     * 0.68W; 4 and 5 go down the right side; 6 and 7 come back along the bottom. Slot 8 is the
     * left middle, 9 is the centre, and 10 returns to the parked position. Any other index leaves
     * the view unmoved.
     */
    private void setupImagePosition(int index) {
        if (index == 0) {
            mojooImageView.setTranslationX(-templateWidth * 0.34f);
            mojooImageView.setTranslationY(0);
        } else if (index == 1) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
        } else if (index == 2) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(0);
        } else if (index == 3) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(0);
        } else if (index == 4) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        } else if (index == 5) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 6) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 7) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 8) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        } else if (index == 9) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        } else if (index == 10) {
            mojooImageView.setTranslationX(-templateWidth * 0.34f);
            mojooImageView.setTranslationY(0);
        }
    }


    /**
     * Mỗi layer sẽ có stt index
     * Khi hide layer thì index nó sẽ lấy từ 1 -> 9 tương ứng 9 vị trí theo hướng kim đồng hồ
     * => Tính toán lại khi ở pos 0: X: -0.34f, Y: 0
     * pos 1: X: 0, Y: 0
     * pos 2: X: 0.34f, Y: 0
     * pos 3: X: 0.68f, Y: 0
     * pos 4: X: 0.68f, Y: 0.34f
     * pos 5: X: 0.68f, Y: 0.68f
     * pos 6: X: 0.34f, Y: 0.68f
     * pos 7: X: 0, Y: 0.68f
     * pos 8: X: 0, Y: 0.34f
     */
    private void setupImagePositionWhenHandling(int index) {
        // Same grid as setupImagePosition shifted down by one, with no parked slot: index 0 is the
        // origin and index 8 the centre.
        if (index == 0) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
        } else if (index == 1) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(0);
        } else if (index == 2) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(0);
        } else if (index == 3) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        } else if (index == 4) {
            mojooImageView.setTranslationX(templateWidth * 0.68f);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 5) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 6) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(templateHeight * 0.68f);
        } else if (index == 7) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        } else if (index == 8) {
            mojooImageView.setTranslationX(templateWidth * 0.34f);
            mojooImageView.setTranslationY(templateHeight * 0.34f);
        }
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();

        // Parks the layer at slot 0 of the loop, left of the origin.
        mojooImageView.setTranslationX(-templateWidth * 0.34f);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void showInHandling() {
        super.showInHandling();

        // Reset first, so an index outside 0 to 8, which the table ignores, leaves the view at the
        // origin.
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);


        // The tag must hold an integer string, or parseInt throws NumberFormatException. Tag 1
        // maps to index 0, the origin, and tag 9 to index 8, the centre.
        int real_index = Integer.parseInt(mojooImageView.getTag().toString());


        setupImagePositionWhenHandling(real_index - 1);


        mojooImageView.invalidate();
    }

}
