/*
 * Shrinks the underlying imageView to 0.9 and grows it back to full size while revealing the
 * overlay mojooImageView, with each half lasting timeAnimation / 2 after timeDelay. The motion
 * runs in one of two ways: animationStart plays two ValueAnimators whose listeners are built from
 * this instance, or frameInTime recomputes the same scales from a given time. The static update
 * methods take the instance explicitly and map an animated value from 0 to 1 onto those scales.
 * The animators are created lazily, reused across starts and released in detach; onDraw clips to
 * the size captured in animationPrepare.
 */
package com.js.mojoanimate.image.animate;

import app.animation.AnimatorUpdateDispatcherA;
import app.animation.ImageOverlayTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;

public class MultiZoomImage extends JSImageAnimate {

    private ValueAnimator zoomInAnimator;
    private ValueAnimator zoomOutAnimator;
    private int width;
    private int height;
    private RectF mRectF;

    public MultiZoomImage(int timeDelay, int timeAnimation, int imageIndex) {
        super(timeDelay, timeAnimation, imageIndex);
    }


    //底层图像从0.9倍恢复到原大小的更新事件
    public static void zoomOutUpdate(MultiZoomImage image, ValueAnimator valueAnimation) {
        final View imageView = image.imageView;
        float progress = (float) valueAnimation.getAnimatedValue();
        // Progress 0 gives 0.9 and 1 gives full size, continuing from where zoomInUpdate ends.
        imageView.setScaleX(0.9f + 0.1f * progress);
        imageView.setScaleY(0.9f + 0.1f * progress);
        image.imageView.invalidate();
    }

    //显示快照图像，底层图像从原大小缩小到0.9倍的更新事件
    public static void zoomInUpdate(MultiZoomImage image, ValueAnimator valueAnimation) {
        final MojooImageView keyFrameMojooImageView = image.mojooImageView;
        float progress = (float) valueAnimation.getAnimatedValue();
        // The overlay becomes visible on the first value above 0, and its alpha is only written
        // when it is not already 1.
        if (progress > 0 && keyFrameMojooImageView.getAlpha() != 1) {
            keyFrameMojooImageView.setAlpha(1f);
        }
        // Progress 0.5 gives scale 0.95, and 1 gives 0.9.
        image.imageView.setScaleX(1 - 0.1f * progress);
        image.imageView.setScaleY(1 - 0.1f * progress);
        image.imageView.invalidate();
        image.mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // The overlay stays hidden until the zoom-in reaches a value above 0.
        mojooImageView.setAlpha(0f);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (zoomInAnimator == null) {
            zoomInAnimator = ValueAnimator.ofFloat(0, 1);
            zoomInAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this,2));
        }
        // Zoom-in starts after timeDelay and zoom-out after a further half duration, so the halves
        // run back to back. For example, timeDelay 500 and timeAnimation 2000 give 500–1500 ms and
        // 1500–2500 ms.
        zoomInAnimator.setStartDelay(timeDelay);
        zoomInAnimator.setDuration(timeAnimation / 2);
        zoomInAnimator.start();

        if (zoomOutAnimator == null) {
            zoomOutAnimator = ValueAnimator.ofFloat(0, 1);
            zoomOutAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 5));
        }
        zoomOutAnimator.setStartDelay(timeAnimation / 2 + timeDelay);
        zoomOutAnimator.setDuration(timeAnimation / 2);
        zoomOutAnimator.start();
    }

    @Override
    public void animationStop() {
        if (zoomInAnimator != null) {
            //停止后将值恢复成原来的值
            zoomInAnimator.end();
        }
        if (zoomOutAnimator != null) {
            zoomOutAnimator.end();
        }
        // Once the animators are ended, the base view is forced back to full size and alpha 1.
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.setAlpha(1f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        // The overlay is hidden after the base class has handled the save check.
        mojooImageView.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
        if (zoomOutAnimator != null) {
            zoomOutAnimator.cancel();
            zoomOutAnimator.removeAllUpdateListeners();
        }
        if (zoomInAnimator != null) {
            zoomInAnimator.cancel();
            zoomInAnimator.removeAllUpdateListeners();
        }
        // Nulling the animators makes the next animationStart build fresh ones with new listeners.
        zoomOutAnimator = null;
        zoomInAnimator = null;
    }

    @Override
    public void frameInTime(int time) {
        if (time == 0) {
            // At time 0, running animators are cancelled so they cannot overwrite the frame-driven
            // scales, and the overlay is reset to hidden.
            if (zoomInAnimator != null) {
                zoomInAnimator.cancel();
            }

            if (zoomOutAnimator != null) {
                zoomOutAnimator.cancel();
            }
            mojooImageView.setVisibility(View.VISIBLE);
            mojooImageView.setAlpha(0f);
            mojooImageView.invalidate();
        }
        // A timeGoneInSoundTemplate of -1 disables this cutoff. The last full image is also hidden
        // 50 ms after its appearance time plus its appearance duration.
        if (time > mojooImageView.getTimeGoneInSoundTemplate() && mojooImageView.getTimeGoneInSoundTemplate() != -1) {
            mojooImageView.setVisibility(View.GONE);
        } else if (mojooImageView.isLastFullImage() && time > (mojooImageView.getTimeAppearance() + mojooImageView.getTimeAnimationAppearance() + 50)) {
            mojooImageView.setVisibility(View.GONE);
        } else {
            int currentTime = time - timeDelay;
            if (currentTime >= 0) {
                if (timeAnimation != 0) {
                    // Both halves divide by the integer half duration. For example, timeDelay 500,
                    // timeAnimation 2000 and time 1000 give timeGet 0.5 and scale 0.95.
                    float timeGet = ((float) (currentTime)) / (timeAnimation / 2);
                    timeGet = Math.min(1, timeGet);
                    //显示快照图像，底层图像从原大小缩小到0.9倍
                    if (timeGet > 0) {
                        mojooImageView.setAlpha(1.0f);
                    }
                    imageView.setScaleX(1 - 0.1f * timeGet);
                    imageView.setScaleY(1 - 0.1f * timeGet);
                    imageView.invalidate();
                    mojooImageView.invalidate();
                }
            }
            // This block runs after the first, so once the second half has begun its scale
            // overwrites the first half's clamped 0.9. At time 2000 in the same example the result
            // is 0.95 again.
            currentTime = time - timeDelay - timeAnimation / 2;

            if (currentTime >= 0) {
                if (timeAnimation != 0) {
                    float timeGet = ((float) (currentTime)) / (timeAnimation / 2);
                    timeGet = Math.min(1, timeGet);
                    //底层图像从0.9倍恢复到原大小
                    imageView.setScaleX(0.9f + 0.1f * timeGet);
                    imageView.setScaleY(0.9f + 0.1f * timeGet);
                    imageView.invalidate();
                }
            }
        }

    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        // Only the overlay is hidden; the base view keeps its current scale.
        mojooImageView.setAlpha(0f);
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
        // Restores the finished state: base view at full size and both views opaque.
        imageView.setScaleX(1);
        imageView.setScaleY(1);
        imageView.setAlpha(1f);
        mojooImageView.setAlpha(1f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }


}
