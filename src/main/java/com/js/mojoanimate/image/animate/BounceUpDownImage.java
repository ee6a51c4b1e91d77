/*
 * Moves an image vertically in five phases: it slides into place, recoils by a fifth of its
 * height, exits through the opposite edge, comes back in by a fifth and leaves again. When
 * imageRule is LEFT_DOWN, every direction is mirrored. Live playback runs five ValueAnimators
 * staggered by start delays, and the last animator's end listener replays them until three runs
 * are done. Frame-based rendering goes through frameInTime and setupRuleAfterAnimation, which
 * rebuild the same pose from the frame number using the same setUp methods. onDraw clips drawing
 * to the width and height cached in animationPrepare.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;
import app.animation.AnimatorUpdateDispatcherA;
import app.animation.AnimatorUpdateDispatcherB;
import app.animation.GiphyTextUpdateListener;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerTextUpdateListener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BounceUpDownImage extends JSImageAnimate {
    private ValueAnimator bounceAnimator0;
    private ValueAnimator bounceAnimator1;
    private ValueAnimator bounceAnimator2;
    private ValueAnimator bounceAnimator3;
    private ValueAnimator bounceAnimator4;
    /**
     * Progress of the slide-in phase, from 0 to 1, where 1 means fully in place.
     */
    private float valueAppear = 0;
    private int width;
    private int height;
    private RectF mRectF;

    /**
     * Counts the runs of the chain completed during live playback. Reaching 3 stops the end
     * listener from restarting it, which is why frameInTime and animationStop set it to 3.
     */
    private int count = 0;
    private final String imageRule;

    /**
     * Phase lengths in milliseconds used by the frame-based path. The animator setup uses the same
     * values as literals.
     */
    private final int TIME_ANIMATION_125 = 125;
    private final int TIME_ANIMATION_500 = 500;

    public BounceUpDownImage(int timeDelay, int timeAnimation, int layer, String imgRule) {
        super(timeDelay, timeAnimation, layer);
        this.imageRule = imgRule;
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        valueAppear = 0;
        // The image starts hidden and is shown once the slide-in has progress.
        mojooImageView.setAlpha(0);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

        count = 0;

        // Animators are created once and then reused. detach clears them, so the next start
        // rebuilds them with fresh listeners.
        if (bounceAnimator0 == null) {
            bounceAnimator0 = ValueAnimator.ofFloat(0, 1);
            bounceAnimator0.addUpdateListener(new GiphyTextUpdateListener(this,0));
            KindDispatcher.useLinearTiming(bounceAnimator0);
        }
        // The delays chain the phases back to back after timeDelay, at 0, 500, 625, 1125 and 1250
        // ms, with durations 500, 125, 500, 125 and 125. These are the same offsets that
        // setupRuleAfterAnimation uses.
        bounceAnimator0.setStartDelay(timeDelay);
        bounceAnimator0.setDuration(500);
        bounceAnimator0.start();

        if (bounceAnimator1 == null) {
            bounceAnimator1 = ValueAnimator.ofFloat(0, 1);
            bounceAnimator1.addUpdateListener(new ImageStickerTextUpdateListener(this,0));
            KindDispatcher.useLinearTiming(bounceAnimator1);
        }
        bounceAnimator1.setStartDelay(timeDelay+ 500);
        bounceAnimator1.setDuration(125);
        bounceAnimator1.start();

        if (bounceAnimator2 == null) {
            bounceAnimator2 = ValueAnimator.ofFloat(0, 1);
            bounceAnimator2.addUpdateListener(new ImageOverlayTextUpdateListener(this,0));
            KindDispatcher.useLinearTiming(bounceAnimator2);
        }
        bounceAnimator2.setStartDelay(timeDelay + 500 + 125);
        bounceAnimator2.setDuration(500);
        bounceAnimator2.start();

        if (bounceAnimator3 == null) {
            bounceAnimator3 = ValueAnimator.ofFloat(0, 1);
            bounceAnimator3.addUpdateListener(new AnimatorUpdateDispatcherA(this,1));
            KindDispatcher.useLinearTiming(bounceAnimator3);
        }
        bounceAnimator3.setStartDelay(timeDelay + 500 + 125 + 500);
        bounceAnimator3.setDuration(125);
        bounceAnimator3.start();

        if (bounceAnimator4 == null) {
            bounceAnimator4 = ValueAnimator.ofFloat(0, 1);
            bounceAnimator4.addUpdateListener(new AnimatorUpdateDispatcherB(this,1));
            bounceAnimator4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each replay shifts the whole chain by a 500 ms gap. One run of 1375 ms plus
                    // the gap makes 1875 ms, which matches the cycle length in
                    // setupRuleAfterAnimation.
                    count += 1;
                    if (count < 3) {
                        bounceAnimator0.setStartDelay(500);
                        bounceAnimator0.start();
                        bounceAnimator1.setStartDelay(500 + 500);
                        bounceAnimator1.start();
                        bounceAnimator2.setStartDelay(500 + 500 + 125);
                        bounceAnimator2.start();
                        bounceAnimator3.setStartDelay(500 + 500 + 125 + 500);
                        bounceAnimator3.start();
                        bounceAnimator4.setStartDelay(500 + 500 + 125 + 500 + 125);
                        bounceAnimator4.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            KindDispatcher.useLinearTiming(bounceAnimator4);
        }
        bounceAnimator4.setStartDelay(timeDelay + 500 + 125 + 500 + 125);
        bounceAnimator4.setDuration(125);
        bounceAnimator4.start();
    }

    @Override
    public void animationStop() {
        // end() runs the end listener too, so count is raised first to keep the listener from
        // replaying the chain.
        count = 3;

        if (bounceAnimator0 != null) {
            bounceAnimator0.end();
        }
        if (bounceAnimator1 != null) {
            bounceAnimator1.end();
        }
        if (bounceAnimator2 != null) {
            bounceAnimator2.end();
        }
        if (bounceAnimator3 != null) {
            bounceAnimator3.end();
        }
        if (bounceAnimator4 != null) {
            bounceAnimator4.end();
        }

        // end() leaves each animator at its final value, so the pose is then reset to fully shown
        // and untranslated.
        valueAppear = 1;
        mojooImageView.setAlpha(1);
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }

    // Entry points used by the shared update listeners attached in animationStart.
    public static void dispatchThirdUpdate(BounceUpDownImage image, ValueAnimator animator) {
        image.onThirdUpdate(animator);
    }

    /**
     * Each dispatcher forwards to the private handler for one phase. The handlers cast the
     * animated value to float, which matches these ofFloat animators.
     */
    public static void dispatchFourthUpdate(BounceUpDownImage image, ValueAnimator animator) {
        image.onFourthUpdate(animator);
    }

    public static void dispatchSecondUpdate(BounceUpDownImage image, ValueAnimator animator) {
        image.onSecondUpdate(animator);
    }

    public static void dispatchAppearUpdate(BounceUpDownImage image, ValueAnimator animator) {
        image.onAppearUpdate(animator);
    }

    public static void dispatchFirstUpdate(BounceUpDownImage image, ValueAnimator animator) {
        image.onFirstUpdate(animator);
    }

    private void onAppearUpdate(ValueAnimator valueAnimator) {
        valueAppear = (float) valueAnimator.getAnimatedValue();

        // Alpha is written only when it differs from 1, and only once the slide-in has any
        // progress.
        if (valueAppear > 0 && mojooImageView.getAlpha() != 1) {
            mojooImageView.setAlpha(1);
        }
        mojooImageView.setTranslationX(0);
        // This uses equals while the other phases use contains, so only the exact LEFT_DOWN rule
        // enters from above. LEFT_DOWN slides from -height to 0, and other rules slide from
        // +height to 0.
        if (imageRule.equals("LEFT_DOWN")) {
            mojooImageView.setTranslationY((-height) + height * valueAppear);
        } else {
            mojooImageView.setTranslationY((1 - valueAppear) * height);
        }
        mojooImageView.invalidate();
    }

    private void onFirstUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setUpFirstAnimator(value);
        mojooImageView.invalidate();

    }

    private void onSecondUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setUpSecondAnimator(value);
        mojooImageView.invalidate();
    }

    private void onThirdUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setUpThirdAnimator(value);
        mojooImageView.invalidate();
    }

    private void onFourthUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setUpFourthAnimator(value);
        mojooImageView.invalidate();

    }

    private void setUpFirstAnimator(float value) {
        mojooImageView.setTranslationX(0);
        if (imageRule.contains("LEFT_DOWN")) {
            // Recoil phase: the offset moves from 0 to a fifth of the height, downward for other
            // rules and upward for LEFT_DOWN.
            mojooImageView.setTranslationY((0 - height * 0.2f * value));
        } else {
            mojooImageView.setTranslationY((height * 0.2f * value));
        }
    }

    private void setUpFourthAnimator(float value) {
        mojooImageView.setTranslationX(0);

        if (imageRule.contains("LEFT_DOWN")) {
            // Final exit: the offset goes from 0.8 of the height back out to a full height off the
            // resting place.
            mojooImageView.setTranslationY((height - ((1 - value) * (height * 0.2f))));
        } else {
            mojooImageView.setTranslationY((-height + ((1 - value) * (height * 0.2f))));
        }
    }

    private void setUpSecondAnimator(float value) {
        mojooImageView.setTranslationX(0);

        if (imageRule.contains("LEFT_DOWN")) {
            // Exit phase: the offset runs from the recoil position through rest to one full height
            // past the opposite edge. At value 0.5, the offset for rules other than LEFT_DOWN is
            // 0.1h - 0.5h = -0.4h.
            mojooImageView.setTranslationY((value * height) + ((1 - value) * (-height * 0.2f)));
        } else {
            mojooImageView.setTranslationY(((1 - value) * (height * 0.2f)) - value * height);
        }
    }

    private void setUpThirdAnimator(float value) {
        mojooImageView.setTranslationX(0);

        if (imageRule.contains("LEFT_DOWN")) {
            // Return bounce: from one full height off, the view comes back in by a fifth to 0.8 of
            // the height.
            mojooImageView.setTranslationY((height - ((height * 0.2f) * value)));
        } else {
            mojooImageView.setTranslationY((-height + (height * 0.2f) * value));
        }
    }

    @Override
    public void detach() {
        super.detach();
        bounceAnimator0 = null;
        bounceAnimator1 = null;
        bounceAnimator2 = null;
        bounceAnimator3 = null;
        bounceAnimator4 = null;
        mRectF = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
    }

    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {
            // Set before cancel(), because cancel() also fires onAnimationEnd, and a count below 3
            // would restart the chain.
            count = 3;
            if (bounceAnimator0 != null) {
                bounceAnimator0.cancel();
            }
            if (bounceAnimator1 != null) {
                bounceAnimator1.cancel();
            }
            if (bounceAnimator2 != null) {
                bounceAnimator2.cancel();
            }
            if (bounceAnimator3 != null) {
                bounceAnimator3.cancel();
            }
            if (bounceAnimator4 != null) {
                bounceAnimator4.cancel();
            }

            valueAppear = 0;
            // Frame 0 hides the image until the slide-in of the frame-based path shows it.
            mojooImageView.setAlpha(0);
            mojooImageView.invalidate();
        }
        setupRuleAfterAnimation(frame);
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        // Sets the same hidden state as frame 0 of frameInTime without touching the animators.
        valueAppear = 0;
        mojooImageView.setAlpha(0);
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        mojooImageView.invalidate();
    }

    private void setupRuleAfterAnimation(int frame) {

        // Replays the three runs of the live chain, each 1875 ms apart. Within a run the phases
        // are applied in order, and each phase whose start has passed overwrites the pose, so the
        // last phase started wins.
        for (int i = 0; i < 3; i++) {
            int currentFrameAppear = (frame - timeDelay) - (i * ((TIME_ANIMATION_125 + TIME_ANIMATION_500) * 3));
            // timeAnimation only gates the phases here, and their lengths come from the constants.
            if (currentFrameAppear >= 0 && timeAnimation != 0) {
                valueAppear = Math.min((float) currentFrameAppear / TIME_ANIMATION_500, 1);

                // Alpha is never set back to 0 here, so a frame before timeDelay keeps whatever
                // alpha the view already has.
                if (valueAppear > 0) {
                    mojooImageView.setAlpha(1);
                }
                mojooImageView.setTranslationX(0);
                if (imageRule.equals("LEFT_DOWN")) {
                    mojooImageView.setTranslationY((-height) + height * valueAppear);
                } else {
                    mojooImageView.setTranslationY((1 - valueAppear) * height);
                }
                mojooImageView.invalidate();
            }

            int currentFrame = (frame - timeDelay) - TIME_ANIMATION_500 - (i * ((TIME_ANIMATION_125 + TIME_ANIMATION_500) * 3));
            if (currentFrame >= 0) {
                if (timeAnimation != 0) {
                    setUpFirstAnimator(Math.min(((float) currentFrame) / TIME_ANIMATION_125, 1));
                    mojooImageView.invalidate();
                }
            }


            // With frame - timeDelay = 700, the slide-in clamps to 1 and sets 0, and the recoil
            // clamps to 1 and sets 0.2h. The exit phase then runs at 75 / 500 = 0.15, which gives
            // 0.85 × 0.2h - 0.15h = 0.02h. Later phases and runs have not started and are skipped.
            currentFrame = (frame - timeDelay) - (TIME_ANIMATION_500 + TIME_ANIMATION_125) - (i * ((TIME_ANIMATION_125 + TIME_ANIMATION_500) * 3));
            if (currentFrame >= 0) {
                if (timeAnimation != 0) {
                    setUpSecondAnimator(Math.min(((float) currentFrame) / TIME_ANIMATION_500, 1));
                    mojooImageView.invalidate();
                }
            }


            currentFrame = (frame - timeDelay) - (TIME_ANIMATION_500 + TIME_ANIMATION_500 + TIME_ANIMATION_125) - (i * ((TIME_ANIMATION_125 + TIME_ANIMATION_500) * 3));
            if (currentFrame >= 0) {
                if (timeAnimation != 0) {
                    setUpThirdAnimator(Math.min(((float) currentFrame) / TIME_ANIMATION_125, 1));
                    mojooImageView.invalidate();
                }
            }


            currentFrame = (frame - timeDelay) - (TIME_ANIMATION_500 + TIME_ANIMATION_500 + TIME_ANIMATION_125 + TIME_ANIMATION_125) - (i * ((TIME_ANIMATION_125 + TIME_ANIMATION_500) * 3));
            if (currentFrame >= 0) {
                if (timeAnimation != 0) {
                    setUpFourthAnimator(Math.min(((float) currentFrame) / TIME_ANIMATION_125, 1));
                    mojooImageView.invalidate();
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clips drawing to the cached view size. Width and height stay 0 until animationPrepare
        // runs, and a zero-size clip lets nothing be drawn.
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
        // Shows the image at rest, the same final pose that animationStop leaves.
        valueAppear = 1;
        mojooImageView.setAlpha(1);
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }
}
