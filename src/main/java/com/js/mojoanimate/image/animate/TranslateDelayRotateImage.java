/*
 * Animates an image layer by rotating it from rotateFrom to rotateTo while sliding it along one
 * axis from transFrom to transTo, with translateX and translateY as a fixed base offset. Seeking
 * goes through frameInTime, while playback uses a ValueAnimator for the slide. With film set,
 * onDraw also jitters the canvas by a small random offset stored in value. During playback a
 * Handler runnable restarts the jitter every 120 ms; during seeking it restarts on frames that are
 * multiples of 165. init must run before the other calls, because it creates the clip Path and the
 * Handler they use.
 */
package com.js.mojoanimate.image.animate;

import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.GiphyTextUpdateListener;
import app.animation.ExtractorDispatcher;
import app.animation.TextOverlayInterpolator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateDelayRotateImage extends JSImageAnimate {

    private ValueAnimator translateAnimation;

    private final float rotateFrom;

    private final float rotateTo;

    private final Translation translation;

    private final float transFrom;

    private final float transTo;

    private Path path;

    /**
     * Length in ms of one jitter step, and the period of the runnable.
     */
    private final int timeDelayFilm = 120;

    private Handler handler;

    private int width;

    private int height;

    private float value;

    private final boolean film;

    /**
     * Reposts itself after each run; removing pending callbacks first keeps a single copy queued.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startAnimationFilm();

            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, timeDelayFilm);
        }
    };

    /**
     * Base offset added to every slide position.
     */
    private float translateX;

    private float translateY;

    public TranslateDelayRotateImage(int timeDelay, int timeAnimation, int currentFrame,
                                     float rotateFrom, float rotateTo, Translation translation, float transFrom, float transTo,
                                     float translateX, float translateY, boolean film) {
        super(timeDelay, timeAnimation, currentFrame);
        this.rotateFrom = rotateFrom;
        this.rotateTo = rotateTo;
        this.translation = translation;
        this.transFrom = transFrom;
        this.transTo = transTo;
        this.translateX = translateX;
        this.translateY = translateY;
        this.film = film;
    }


    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateXX(float value) {
        translateX = value;
        mojooImageView.invalidate();
    }

    public void setTranslateYY(float value) {
        translateY = value;
        mojooImageView.invalidate();
    }

    public static void handleTranslateUpdate(TranslateDelayRotateImage image, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        image.translation(value);
        image.mojooImageView.invalidate();
    }

    @Override
    public void init() {
        path = new Path();
        // A no-argument Handler posts to the Looper of the thread that calls init.
        handler = new Handler();
    }

    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }

        }

        if (frame - timeDelay >= 0 && timeAnimation != 0) {
            float progress = Math.min((frame - timeDelay) / (float) timeAnimation, 1);
            float value = ExtractorDispatcher.offsetScaleAdd(rotateTo, rotateFrom, progress, rotateFrom);
            mojooImageView.setRotation(value);
            mojooImageView.invalidate();
        }

        if (frame - timeDelay >= 0) {
            // With timeAnimation 0, the slide jumps straight to transTo once timeDelay is reached.
            // Otherwise it eases by 1-(1-p)^8, so p = 0.5 already covers 0.996 of the distance.
            float progress = timeAnimation == 0 ? 1 : Math.min((frame - timeDelay) / (float) timeAnimation, 1);
            float value = (transTo - transFrom) * (float) (1 - Math.pow(1 - progress, 8)) + transFrom;
            translation(value);
            // Restarts the jitter on frames 0, 165, 330 and so on, once timeDelay has passed.
            if (film && frame % 165 == 0) {
                startAnimationFilm();
            }
            mojooImageView.invalidate();
        }
    }

    private void startAnimationFilm() {
        // Each call creates a new animator between two random offsets in [0, 3.5) px, lasting one
        // timeDelayFilm.
        ValueAnimator animator = ValueAnimator.ofFloat((float) (Math.random() * 3.5), (float) (Math.random() * 3.5));
        animator.addUpdateListener(new GiphyTextUpdateListener(this, 6));
        animator.setStartDelay(0);
        animator.setDuration(timeDelayFilm);
        animator.start();
    }

    @Override
    public void detach() {
        super.detach();
        translateAnimation = null;
        // handler is created in init, so detach relies on init having run.
        handler.removeCallbacks(runnable);
    }

    /**
     * Only the chosen axis moves. For example, translateY 20, value 0.5 and height 300 give 20 +
     * 150 = 170.
     */
    private void translation(float value) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(translateX + value * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(translateY + value * height);
        }
    }

    @Override
    public void animationStart() {

        if (film) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }

        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY + transFrom * height);
        if (translateAnimation == null) {
            translateAnimation = ValueAnimator.ofFloat(transFrom, transTo);
            translateAnimation.addUpdateListener(new AnimatorUpdateDispatcherD(this, 4));
            translateAnimation.setInterpolator(new TextOverlayInterpolator(0));
        }
        // Integer division halves the duration, e.g. 1000 becomes 500 ms, so the playback slide
        // finishes before timeAnimation does.
        translateAnimation.setDuration(timeAnimation / 2);
        translateAnimation.setStartDelay(timeDelay);
        translateAnimation.start();
    }

    @Override
    public void animationStop() {
        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY + transFrom * height);
        // end() jumps the animator to transTo; without an animator, the final position is applied
        // directly.
        if (translateAnimation != null) {
            translateAnimation.end();
        } else {
            translation(transTo);
        }

        if (film) {
            handler.removeCallbacks(runnable);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
        // Shifts content by value px on both axes, e.g. 2.1 moves it 2.1 px right and down.
        if (film) canvas.translate(value, value);
    }

    /**
     * Split easing over t from 0 to 1, with s = 2t. The first half uses 0.7*s^3, so t = 0.25 gives
     * 0.0875. The second half comes from ValueParser.decayScale applied to 2 - s.
     */
    public static float rotationEase(float t) {
        float s = t * 2;
        if (s < 1) {
            return (float) (0.7 * Math.pow(s, 3));
        } else {
            return (float) ValueParser.decayScale(2 - s, 3.0, 0.3, 1.0);
        }
    }


    public static void handleFilmUpdate(TranslateDelayRotateImage image, ValueAnimator valueAnimator) {
        image.value = (float) valueAnimator.getAnimatedValue();
        image.mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // The size is read first because the clip path is built from it; zero corner radii make
        // the path a plain rectangle matching the view.
        path.reset();
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, 0, 0, Path.Direction.CW);
        mojooImageView.setRotation(rotateFrom);
        translation(transFrom);
        mojooImageView.invalidate();
    }

    /**
     * Jumps to the final slide position; rotation is left as it is.
     */
    @Override
    public void setMaxFrame() {
        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY + transFrom * height);
        translation(transTo);
        mojooImageView.invalidate();
    }
}
