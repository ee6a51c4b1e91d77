/*
 * Draws a full-size decorative image overlay chosen by a type string, with motion that depends on
 * the type: a fade for "bat" and "smoke", a slide from (fromX, fromY) to (toX, toY) for
 * "scrap_booking" and "bg_dj", and for "photography" a fading small image beneath a slowly zooming
 * large one inside a rounded-rectangle path. init must run first, because it creates the Glide
 * request manager and the big-image paint that animationPrepare uses. animationPrepare reads the
 * view size, applies the rotation and starts asynchronous bitmap loads. After that, either
 * animationStart plays ValueAnimators in real time or frameInTime computes the same state from an
 * explicit time, and both routes pass their values into expand, which turns a value into
 * translation, alpha or drawing. When film is set, a Handler loop keeps firing short animators
 * between random values alongside.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherB;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.GiphyTextUpdateListener;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.KindDispatcher;
import app.animation.MixedInterpolator;
import app.animation.TextOverlayInterpolator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class PhotographyOverlay extends JSOverlayAnimate {

    /**
     * Paint for the small photography image; expand sets its alpha so that image fades as value
     * rises.
     */
    private final Paint mPaintSmall = new Paint();
    private final Context mContext;
    /**
     * Selects which drawable is loaded and which branch of expand, animationPrepare and
     * animationStart runs; it is matched against exact literal strings, and any other value only
     * gets size and rotation.
     */
    private final String type;
    /**
     * When true, init creates the Handler and the film loop runs; every use of handler except the
     * one in setMaxFrame relies on this flag instead of a null check.
     */
    private final boolean film;
    private Paint mPaintBig;
    /**
     * Filled asynchronously by Glide callbacks, so both stay null until loading finishes; every
     * draw checks for null, and animationPrepare requests the load again while they are null.
     */
    private Bitmap mBitmapBigZoom, mBitmapSmallZoom;
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimatorX, valueAnimatorY;
    private RequestManager mRequestManager;
    /**
     * Last value handed to expand, or the raw offset set by onFilmUpdateValue.
     */
    private float value;
    private Handler handler;
    /**
     * timeDelayFilm is both the film animator's duration and the repost interval of runnable: 120
     * ms at start, and 200 ms once frameInTime sees a remaining time of exactly zero. maxTime
     * holds the first nonzero timing passed to frameInTime.
     */
    private int timeDelayFilm = 120,maxTime;
    private boolean isDraw = false,getMaxTime;

    /**
     * Start and end positions for scrap_booking and bg_dj as fractions of the view size; expand
     * multiplies them by width or height, so 0.5 on a 400 px wide view moves it 200 px.
     */
    private final float fromX, toX, fromY, toY;
    /**
     * Passed to View.setRotation in animationPrepare, so it is in degrees about the view's pivot.
     */
    private final float angle;

    /**
     * Only stores the arguments; bitmaps, paints and the Handler are created later by init and
     * animationPrepare.
     */
    public PhotographyOverlay(int timeAnimation, int timeDelay, Context context, String type,
                              boolean film, float fromX, float fromY, float toX, float toY, float angle) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.mContext = context;
        this.type = type;
        this.film = film;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.angle = angle;
    }


    /**
     * The type parameter is the axis for the slide types, 0 for X and anything else for Y; the
     * other types ignore it. For photography with value 1, the small image's alpha is (int)(255 -
     * 170) = 85 and the big image is scaled 1.1 times about the view centre.
     */
    private void expand(float value, int type) {
        this.value = value;
        switch (this.type) {
            case "bg_dj":
            case "scrap_booking":
                if (type == 0) {
                    if (overlay != null) {
                        overlay.setTranslationX(value * width);
                    }
                } else {
                    if (overlay != null) {
                        overlay.setTranslationY(value * height);
                    }
                }
                break;
            case "photography":
                mPaintSmall.setAlpha((int) (255 - value / 1.5f * 255));

                // canvas here is the base-class field, not an argument, so photography draws only
                // while that field is set; save and restore keep the zoom from affecting later
                // drawing on it.
                if (canvas != null) {
                    canvas.drawPath(path, paint);
                    if (mBitmapSmallZoom != null) {
                        canvas.drawBitmap(mBitmapSmallZoom, width / 2f - mBitmapSmallZoom.getWidth() / 2f, height / 2f - mBitmapSmallZoom.getHeight() / 2f, mPaintSmall);
                    }
                    canvas.save();
                    canvas.scale(1 + value / 10f, 1 + value / 10f, width / 2f, height / 2f);
                    if (mBitmapBigZoom != null) {
                        canvas.drawBitmap(mBitmapBigZoom, width / 2f - mBitmapBigZoom.getWidth() / 2f, height / 2f - mBitmapBigZoom.getHeight() / 2f, mPaintBig);
                    }
                    canvas.restore();
                }
                break;
            case "smoke":
            case "bat":
                overlay.setAlpha(value);
                break;
            default:
                break;
        }
    }


    /**
     * Always fills mBitmapBigZoom, decoded at the given override size so onDraw can centre it. The
     * bitmap arrives later through a callback, so callers cannot draw it right after this returns.
     */
    private void loadBitmap(int drawableId, int width, int height) {
        mRequestManager.asBitmap().override(width, height).load(drawableId).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBitmapBigZoom = resource;
            }

        });
    }


    /**
     * Each call creates a fresh animator between two random values in [0, 4) that lasts
     * timeDelayFilm ms.
     */
    private void startAnimationFilm() {
        ValueAnimator filmAnimator = ValueAnimator.ofFloat((float) (Math.random() * 4), (float) (Math.random() * 4));
        filmAnimator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 13));
        filmAnimator.setStartDelay(0);
        filmAnimator.setDuration(timeDelayFilm);
        filmAnimator.start();
    }

    private void onAnimatedXValue(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        expand(value, 0);
    }

    /**
     * Public static bridges like this one let the listener classes in app.animation reach the
     * private handlers.
     */
    public static void onAnimatedX(PhotographyOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onAnimatedXValue(valueAnimator);
    }

    /**
     * For f below 0.5 the result is 0.7 times (2f) cubed, so f = 0.25 gives 0.0875; from 0.5
     * onward it passes 2 - 2f to ValueParser.decayScale. computeSpring and computeRebound repeat
     * this formula exactly, so the three public easing methods return equal values.
     */
    private static float computePulse(float f) {
        if (f * 2.0f < 1.0f) {
            return (float) (Math.pow(f * 2.0f, 3.0d) * 0.7d);
        }
        return (float) ValueParser.decayScale(2.0f - (f * 2.0f), 3.0d, 0.3d, 1.0d);
    }

    public static float easeInOutPulse(float f) {
        return computePulse(f);
    }

    public static void onAnimatedY(PhotographyOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onAnimatedYValue(valueAnimator);
    }

    private void onAnimatedStartValue(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        expand(value,0);
    }

    private static float computeSpring(float f) {
        if (f * 2.0f < 1.0f) {
            return (float) (Math.pow(f * 2.0f, 3.0d) * 0.7d);
        }
        return (float) ValueParser.decayScale(2.0f - (f * 2.0f), 3.0d, 0.3d, 1.0d);
    }

    private static float computeRebound(float f) {
        if (f * 2.0f < 1.0f) {
            return (float) (Math.pow(f * 2.0f, 3.0d) * 0.7d);
        }
        return (float) ValueParser.decayScale(2.0f - (f * 2.0f), 3.0d, 0.3d, 1.0d);
    }

    public static float easeInOutSpring(float f) {
        return computeSpring(f);
    }

    public static void onFilmUpdate(PhotographyOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onFilmUpdateValue(valueAnimator);
    }

    public static void onAnimatedStart(PhotographyOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onAnimatedStartValue(valueAnimator);
    }

    private void onAnimatedYValue(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        expand(value, 1);
    }

    /**
     * Uses the raw animated value as a pixel offset on both axes at once, so the view shifts
     * diagonally, then invalidates so it is redrawn.
     */
    private void onFilmUpdateValue(ValueAnimator valueAnimator) {
        value = (float) valueAnimator.getAnimatedValue();
        overlay.setTranslationX(value);
        overlay.setTranslationY(value);
        overlay.invalidate();
    }

    public static float easeInOutRebound(float f) {
        return computeRebound(f);
    }

    @Override
    public void init() {
        needStop = true;
        // FILTER_BITMAP_FLAG gives filtered sampling when the photography branch scales the big
        // bitmap.
        mPaintBig = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (film) {
            handler = new Handler();
        }
        // Using the application context binds these loads to the application rather than to an
        // Activity.
        mRequestManager = Glide.with(mContext.getApplicationContext());
    }

    /**
     * Starts one film animator, then reposts itself after timeDelayFilm. Removing its own pending
     * callback first keeps at most one post queued, even when animationStart or frameInTime has
     * also posted it.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startAnimationFilm();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, timeDelayFilm);
        }
    };

    @Override
    public void animationPrepare() {
        // Unless setUpFormat is set, the size comes from the laid-out view; before layout the
        // width is 0, so every load below is skipped until a later call.
        if (!setUpFormat) {
            width = overlay.getWidth();
            height = overlay.getHeight();
        }
        overlay.setRotation(angle);
        switch (type) {
            case "khuyen":
                // A load is requested when this overlay was never set up or its bitmap has not
                // arrived yet, so a slow or failed load is requested again on the next call.
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.khuyen, width, height);
                    setUp = true;
                }
                break;
            case "bg_smoke":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_smoke, width, height);
                    setUp = true;
                }
                break;
            case "bui":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bui, width, height);
                    setUp = true;
                }
                break;
            case "smoke":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.smoke_overlay, width, height);
                    setUp = true;
                }
                // With value 0, expand sets the view alpha to 0, so smoke stays hidden until it
                // animates.
                expand(0, 0);
                break;
            case "film":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.film_bg, width, height);
                    setUp = true;
                }
                break;
            case "light leak":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.light_leak, width, height);
                    setUp = true;
                }
                break;
            case "photography":
                mPaintSmall.setAlpha(255);
                mPaintBig.setAlpha(255);
                // Photography needs both bitmaps: the big one is decoded at 85% by 90% of the
                // view, and the small one as a square 80% of the width, e.g. 576 by 576 for a 720
                // px wide view. The path is a rounded rectangle inset 10 px with 6 px corners,
                // which expand draws.
                if (width > 0 && (!setUp || mBitmapSmallZoom == null || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.big_zoom_photography, (int) (width * 0.85f), (int) (height * 0.9f));
                    path.addRoundRect(10, 10, width - 10, height - 10, 6, 6, Path.Direction.CCW);
                    mRequestManager.asBitmap().override((int) (width * 0.80f), (int) (width * 0.80f)).load(R.drawable.small_zoom_photography).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mBitmapSmallZoom = resource;
                        }

                    });
                    setUp = true;
                }
                // Draws the starting frame: the small image at full alpha and the big image
                // unscaled.
                expand(0, 0);
                break;
            case "bg_booking1":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_booking1, width, height);
                    setUp = true;
                }
                break;
            case "bg_booking2":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_booking2, width, height);
                    setUp = true;
                }
                break;
            case "bg_booking3":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_booking3, width, height);
                    setUp = true;
                }
                break;
            case "bg_booking4":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_booking4, width, height);
                    setUp = true;
                }
                break;
            case "bat":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bat_overlay, width, height);
                    setUp = true;
                }
                expand(0, 0);
                break;
            case "scrap_booking":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.scrap_booking, width, height);
                    setUp = true;
                }
                // Like expand, this scales fromX by width and fromY by height.
                overlay.setTranslationX(fromX * width);
                overlay.setTranslationY(fromY * height);
                break;
            case "bg_tree_shadow":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_tree_shadow, width, height);
                    setUp = true;
                }
                break;
            case "bg_dj":
                if (width > 0 && (!setUp || mBitmapBigZoom == null)) {
                    loadBitmap(R.drawable.bg_dj, width, height);
                    setUp = true;
                }
                overlay.setTranslationX(fromX * width);
                overlay.setTranslationY(fromY * height);
                break;
        }
    }

    @Override
    public void animationStart() {
        // One 0-to-1 animator is created once and reused on later starts; bat and smoke fade over
        // timeAnimation with ValueAnimator's default interpolator, while photography runs a fixed
        // 1000 ms through TextOverlayInterpolator.
        if (type.equals("photography") || type.equals("bat") || type.equals("smoke")) {
            if (valueAnimator == null) {
                valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherD(this, 14));
            }
            if (type.equals("bat") || type.equals("smoke")) {
                valueAnimator.setDuration(timeAnimation);
            } else {
                valueAnimator.setInterpolator(new TextOverlayInterpolator(3));
                valueAnimator.setDuration(1000);
            }
            valueAnimator.setStartDelay(timeDelay);
            valueAnimator.start();
        } else if (type.equals("scrap_booking")||type.equals("bg_dj")) {
            if (valueAnimatorX == null) {
                valueAnimatorX = ValueAnimator.ofFloat(fromX, toX);
                valueAnimatorX.addUpdateListener(new GiphyTextUpdateListener(this,14));
                valueAnimatorX.setInterpolator(new MixedInterpolator(2));
            }
            valueAnimatorX.setDuration(500);
            valueAnimatorX.setStartDelay(timeDelay);
            valueAnimatorX.start();

            if (valueAnimatorY == null) {
                valueAnimatorY = ValueAnimator.ofFloat(fromY, toY);
                valueAnimatorY.addUpdateListener(new ImageOverlayTextUpdateListener(this,14));
                valueAnimatorY.setInterpolator(new StaticSwitchInterpolator(0));
            }
            valueAnimatorY.setDuration(500);
            valueAnimatorY.setStartDelay(timeDelay);
            valueAnimatorY.start();
        } else {
            // The remaining types have no case in expand, so this only resets value to 0.
            expand(0, 0);
        }
        // Restarts the film loop at once, dropping any post still pending.
        if (film) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void animationStop() {
        // Hides the big image before redrawing at value 0, which leaves only the path and the
        // full-alpha small image.
        if (type.equals("photography")) {
            mPaintBig.setAlpha(0);
            expand(0, 0);
        }
        // Unlike cancel, end jumps each running animator to its final value, so its listeners
        // apply the end state.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
        if (valueAnimatorX != null && valueAnimatorX.isRunning()) {
            valueAnimatorX.end();
        }
        if (valueAnimatorY != null && valueAnimatorY.isRunning()) {
            valueAnimatorY.end();
        }
        if (film) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Photography is drawn by expand, so it is skipped here; every other type draws the big
        // bitmap centred once Glide has delivered it.
        if (canvas != null && path != null && (!type.equals("photography"))) {
            if (mBitmapBigZoom != null) {
                canvas.drawBitmap(mBitmapBigZoom, width / 2f - mBitmapBigZoom.getWidth() / 2f, height / 2f - mBitmapBigZoom.getHeight() / 2f, mPaintBig);
            }
        }
    }

    @Override
    public void frameInTime(int timing) {
        // Running animators are cancelled so they cannot overwrite the state computed from timing.
        if(valueAnimator!=null && valueAnimator.isRunning()){
            valueAnimator.cancel();
        }
        if(valueAnimatorX!=null && valueAnimatorX.isRunning()){
            valueAnimatorX.cancel();
        }
        if(valueAnimatorY!=null && valueAnimatorY.isRunning()){
            valueAnimatorY.cancel();
        }
        if(!getMaxTime && timing!=0){
            maxTime = timing;
            getMaxTime = true;
        }
        // Until timeDelay has passed, nothing is changed or redrawn.
        int remaining = timing -timeDelay;
        if (remaining >= 0) {
            if (type.equals("bat") || type.equals("smoke")) {
                // A linear fade: with timeAnimation 2000 and remaining 500, p is 0.25 and so is
                // the alpha; past the end p stays at 1.
                float p = Math.min((float) remaining / (timeAnimation),1f);
                expand(1f * p + 0f, 0);
            } else {
                // inter is 1 minus the sixth power of progress, so progress 0.5 gives 0.984375;
                // the slide types use the same factor for both positions, x = fromX + (toX -
                // fromX) * inter.
                double progress = KindDispatcher.subtractClamped(remaining, 1000f, 1f, 1f);
                float inter = (float) (1 - Math.pow(progress, 6));
                if (type.equals("scrap_booking") || type.equals("bg_dj") ) {
                    float y = fromY + (toY - fromY) * (float) (1 - Math.pow(progress, 6));
                    float x = fromX + (toX - fromX) * (float) (1 - Math.pow(progress, 6));
                    expand(x, 0);
                    expand(y, 1);
                    if (!isDraw && type.equals("bg_dj")) {
                        overlay.invalidate();
                    }
                } else {
                    expand(inter, 0);
                }
            }
            if (film) {
                // At exactly the delay, the film loop restarts with a 200 ms period.
                if (remaining == 0) {
                    timeDelayFilm = 200;
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 0);
                    }
                // Clearing getMaxTime here lets the next nonzero timing be stored as the new
                // maxTime.
                if (maxTime != 0 && (timing > maxTime)) {
                    // past the recorded maximum time: stop the film loop
                    getMaxTime = false;
                    handler.removeCallbacks(runnable);
                }
            }
            if (overlay != null) {
                overlay.invalidate();
            }
        }
    }

    @Override
    public void setMaxFrame() {
        // Returns the overlay to its value-0 state and redraws it; the null check covers overlays
        // built without film, which have no Handler.
        expand(0, 0);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        this.overlay.invalidate();
    }
}
