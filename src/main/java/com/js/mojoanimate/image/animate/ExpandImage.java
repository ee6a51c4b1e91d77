/*
 * Reveals mojooImageView by clipping it to a region that grows from the edge chosen by typeExpand,
 * while imageView zooms from 1.15 down to 1.0; for the "OPENER" rule it also hides both views near
 * the end. The same effects are produced two ways: animationStart runs ValueAnimators in real
 * time, and frameInTime computes them from a frame number. At frame 0 frameInTime cancels the
 * animators so both paths do not write at once. init must run before animationPrepare, and
 * animationPrepare before animationStart, because the path is created in init and the expand
 * animator in animationPrepare. Once animationStop sets isStop, onDraw clips to the full view
 * instead.
 */
package com.js.mojoanimate.image.animate;

import app.animation.CallbackDispatcher;
import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.TypeExpand;

public class ExpandImage extends JSImageAnimate {

    private ValueAnimator expandAnimator;

    private ValueAnimator zoomImageAnimator;

    private ValueAnimator goneAnimator;

    private float mGoneProgress;

    private final TypeExpand typeExpand;

    private Path path;

    /**
     * Largest expand distance in pixels: the view height for vertical directions and the width
     * otherwise. animationPrepare compares against it to decide whether the expand animator must
     * be rebuilt.
     */
    private int maxAnimation;

    private final float maxZoomPhotoView = 1.15f;

    private final float minZoomPhotoView = 1.0f;

    private final String imageRule;

    /**
     * Set by animationStop and cleared by animationPrepare; while set, onDraw ignores the partial
     * clip and shows the whole view.
     */
    private boolean isStop = false;

    private final boolean reverse;

    public ExpandImage(int timeDelay, int timeAnimation, int duration, TypeExpand typeExpand, boolean reverse, String imageRule) {
        super(timeDelay, timeAnimation, duration);
        this.typeExpand = typeExpand;
        this.reverse = reverse;
        this.imageRule = imageRule;
    }

    /**
     * dy is the revealed distance in pixels from the starting edge. Each direction adds one
     * rectangle of that depth spanning the other axis, except "OPENER_17", which builds a closed
     * polygon through CallbackDispatcher whose edge starts a third of the way down and moves down
     * by dy.
     */
    private void expandImage(float dy, TypeExpand typeExpand) {
        path.reset();
        if (typeExpand == TypeExpand.TOP_TO_BOT) {
            if (imageRule.equals("OPENER_17")) {
                float startX = 0;
                float startY = mojooImageView.getHeight() / 3f + dy;
                path.moveTo(mojooImageView.getWidth(), startY);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3f, startY, path, startX);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3f, startY - mojooImageView.getHeight(), path, startX);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3f, startY - mojooImageView.getHeight(), path, mojooImageView.getWidth());
                path.lineTo(mojooImageView.getWidth(), startY);
                path.close();
            } else {
                path.addRoundRect(0, 0, mojooImageView.getWidth(),
                        dy, 0, 0, Path.Direction.CW);
            }
        } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
            path.addRoundRect(0, mojooImageView.getHeight() - dy, mojooImageView.getWidth(),
                    mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        } else if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
            path.addRoundRect(0, 0, dy,
                    mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
            path.addRoundRect(mojooImageView.getWidth() - dy, 0, mojooImageView.getWidth(),
                    mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        }
        mojooImageView.invalidate();
    }

    private int generateValueAnimation(TypeExpand typeExpand) {
        if (typeExpand == TypeExpand.BOT_TO_TOP || typeExpand == TypeExpand.TOP_TO_BOT) {
            return mojooImageView.getHeight();
        }
        return mojooImageView.getWidth();
    }

    @Override
    public void init() {
        path = new Path();
        // A zero-size clip means nothing of mojooImageView is drawn until the expansion starts.
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        if (reverse) {
            // A vertical scale of -1 mirrors the view top to bottom.
            mojooImageView.setScaleY(-1);
        }
        mojooImageView.invalidate();
    }


    @Override
    public void animationPrepare() {
        if (imageRule.equals("OPENER")) {
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        isStop = false;
        path.reset();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        int value = generateValueAnimation(typeExpand);
        // The animator's end value is fixed when it is built, so it is rebuilt only when the view
        // size along the expand axis has changed. On the first call maxAnimation is 0, so any
        // non-zero size builds it; a size of 0 leaves it null, and animationStart then skips the
        // expansion.
        if (value != maxAnimation) {
            maxAnimation = value;
            expandAnimator = ValueAnimator.ofFloat(0, value);
            expandAnimator.addUpdateListener(valueAnimator -> {
                float dy = (float) valueAnimator.getAnimatedValue();
                expandImage(dy, typeExpand);
            });
        }
        maxAnimation = generateValueAnimation(typeExpand);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (timeAnimation >= 0 && duration >= 0) {
            if (expandAnimator != null) {
                expandAnimator.setStartDelay(timeDelay);
                // Cubic ease-out: at half time the reveal is 1-0.5^3 = 0.875 of maxAnimation, the
                // same curve frameInTime uses.
                expandAnimator.setInterpolator(input -> (float) (1.0 - Math.pow(1.0F - input, 3.0)));
                expandAnimator.setDuration(timeAnimation);
                expandAnimator.start();
            }
            if (zoomImageAnimator == null) {
                // For "CHRISTMAS_03" both ends are 1.0, so the zoom animator runs but keeps
                // imageView at its normal size.
                if (imageRule.equals("CHRISTMAS_03")) {
                    zoomImageAnimator = ValueAnimator.ofFloat(minZoomPhotoView, minZoomPhotoView);
                } else {
                    zoomImageAnimator = ValueAnimator.ofFloat(maxZoomPhotoView, minZoomPhotoView);
                }
                zoomImageAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    imageView.setScaleX(value);
                    imageView.setScaleY(value);
                    imageView.invalidate();
                });
            }
            zoomImageAnimator.setDuration(duration);
            zoomImageAnimator.start();
            if (imageRule.equals("OPENER")) {
                if (goneAnimator == null) {
                    goneAnimator = ValueAnimator.ofFloat(0, 1);
                    goneAnimator.addUpdateListener(animator -> {
                        mGoneProgress = (float) animator.getAnimatedValue();
                        // An animated value of exactly 1 is replaced by 0 before it reaches gone,
                        // which hides the views only above 0.9999.
                        if (mGoneProgress == 1) {
                            mGoneProgress = 0;
                        }
                        gone(mGoneProgress);
                        mojooImageView.invalidate();
                    });
                }
                goneAnimator.setInterpolator(input -> interpolatorAfter(input));
                // Starts 1800 after animationStart and runs for 1000, the same two values
                // frameInTime uses for its hiding window.
                goneAnimator.setStartDelay(1800);
                goneAnimator.setDuration(1000);
                goneAnimator.start();
            }
        }
    }

    @Override
    public void animationStop() {
        if (expandAnimator != null) {
            expandAnimator.end();
        }
        if (zoomImageAnimator != null) {
            zoomImageAnimator.end();
        }
        if (goneAnimator != null) {
            goneAnimator.end();
        }
        isStop = true;
        if (imageRule.equals("OPENER")) {
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        imageView.setAlpha(1f);
        mojooImageView.setAlpha(1f);
    }

    @Override
    public void detach() {
        super.detach();
        goneAnimator = null;
        zoomImageAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            // After a stop the path is rebuilt from the full view bounds on every draw, so the
            // clip no longer depends on expansion progress.
            if (!isStop) {
                canvas.clipPath(path);
            } else {
                path.reset();
                path.addRect(0, 0, mojooImageView.getWidth(), mojooImageView.getHeight(), Path.Direction.CCW);
                canvas.clipPath(path);
            }
        }
    }

    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {
            if (expandAnimator != null) {
                expandAnimator.cancel();
            }
            if (zoomImageAnimator != null) {
                zoomImageAnimator.cancel();
            }
            if (goneAnimator != null) {
                goneAnimator.cancel();
            }
        }

        // Before timeDelay both views are made fully transparent rather than clipped, so nothing
        // shows during the delay.
        if (frame < timeDelay) {
            imageView.setAlpha(0f);
            mojooImageView.setAlpha(0f);
            imageView.invalidate();
            mojooImageView.invalidate();
        } else {
            imageView.setAlpha(1f);
            mojooImageView.setAlpha(1f);
        }
        int realDelay = frame - timeDelay;
        // Example: timeDelay 500, timeAnimation 1000, a height of 800 and TOP_TO_BOT. At frame
        // 1000 the fraction is 0.5, the ease gives 0.875, and the clip is the top 700 pixels.
        if (realDelay >= 0 && timeAnimation != 0) {
            float animationFraction = (float) (realDelay) / timeAnimation;
            double calInterpolation = 1.0 - Math.pow(1.0F - Math.min(animationFraction, 1), 3.0);
            float realAnimation = (float) calInterpolation * maxAnimation;
            expandImage(realAnimation, typeExpand);
        }

        // The zoom runs from frame 0 and ignores timeDelay: with duration 2000, frame 1000 gives
        // 1.15 - 0.15*0.5 = 1.075. With duration 0 at frame 0 the fraction is 0/0, and the NaN
        // check leaves the scale as it was.
        if (frame <= duration) {
            float animationFraction = (float) frame / duration;
            float value = maxZoomPhotoView - (maxZoomPhotoView - minZoomPhotoView) * animationFraction;
            if (imageRule.equals("CHRISTMAS_03")) {
                imageView.setScaleX(minZoomPhotoView);
                imageView.setScaleY(minZoomPhotoView);
            } else {
                if (!Float.isNaN(value) && !Float.isInfinite(value)) {
                    imageView.setScaleX(value);
                    imageView.setScaleY(value);
                }
            }
            imageView.invalidate();
        }

        if (imageRule.equals("OPENER")) {
            int startAfter = 1800;
            imageView.setVisibility(View.VISIBLE);
            // The views hide once the eased value passes 0.9999. That happens when (1-f)^3 <
            // 0.0001, so f must be above about 0.954, which is around frame 2754.
            if (frame - startAfter >= 0 && timeAnimation != 0) {
                float animationFraction = (float) (frame - startAfter) / 1000;
                double calInterpolation = 1.0 - Math.pow(1.0F - Math.min(animationFraction, 1), 3.0);
                gone((float) calInterpolation);
                mojooImageView.invalidate();
            }
        }
    }

    /**
     * Exposes the private gone-animator curve to other callers; it needs an instance only to reach
     * that method.
     */
    public static float timeInterpolation(ExpandImage image, float input) {
        return image.interpolatorAfter(input);
    }

    /**
     * Time is doubled so each half of the range gets its own curve. The first half is a cubic rise
     * scaled by 0.7, so input 0.25 gives 0.5^3*0.7 = 0.0875. The second half passes the mirrored
     * value 2 - 2t to ValueParser.decayScale.
     */
    private float interpolatorAfter(float input) {
        double result;
        input = input * 2f;
        if (input < 1f) {
            result = Math.pow(input, 3) * 0.7;
        } else {
            input = 2f - input;
            result = ValueParser.decayScale(input, 3, 0.3, 1);
        }
        return (float) result;
    }

    private void gone(float value) {
        // This only hides the views. They are shown again only by animationPrepare,
        // animationStop or frameInTime, and only for "OPENER".
        if (value > 0.9999) {
            mojooImageView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
