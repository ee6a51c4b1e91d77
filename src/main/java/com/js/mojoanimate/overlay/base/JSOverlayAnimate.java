/*
 * Gives overlay animations a shared base that draws over a host View. init sets up a paint that
 * erases pixels and tracks the view's size. prepareAnimation sizes and loads an offscreen bitmap
 * filled with the overlay color, and onDraw scales that bitmap onto the view. Subclasses supply
 * init, animationPrepare, animationStart, animationStop and frameInTime, and reach the bitmap
 * through the protected canvas field. The bitmap is built on an IO thread and stored on the main
 * thread. Nothing is drawn until both the bitmap and the view rect exist, and init must run before
 * the other calls because they use the overlay field.
 */
package com.js.mojoanimate.overlay.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.dalvenix.mojoo.data.repository.OverlayCallable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class JSOverlayAnimate implements IJSOverlayAnimate {
    /**
     * End of the animation in the same units as the time passed to setFrameInTime; later times
     * hold the last frame unless needStop is set.
     */
    protected int timeAnimation;
    protected int timeDelay;
    protected boolean isPlaying;
    protected boolean setUp;
    protected Paint paint;
    protected Path path;
    protected Path pathMax;
    protected boolean needStop;
    protected boolean calMax = false;
    /**
     * Guards against starting a second bitmap load while one is pending or has succeeded.
     */
    private boolean isCreateBitmapFirst;
    protected int width;
    protected int height;
    /**
     * Set by updateSize, so prepareAnimation keeps the given size instead of using the half-view
     * default.
     */
    protected boolean setUpFormat;
    protected View overlay;
    protected Canvas canvas;
    protected Bitmap bitmap;
    protected int color;
    public Rect mRectBitmap;
    public Rect mRectOverlay;
    public Paint mPaint;
    /**
     * Holds the subscription of each bitmap load so that disposing it cancels a pending load.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected boolean drawBitmap = true;

    // Hàm khởi tạo chung để khởi tạo các paint mặc định
    public void init(View overlay, int color) {
        this.overlay = overlay;
        this.color = color;
        this.paint = new Paint();
        paint.setAntiAlias(true); // Bật anti-aliasing
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        // With CLEAR mode, whatever is drawn with this paint leaves transparent pixels in the
        // color-filled bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        path = new Path();
        // Recomputes the destination rect on every layout; before the first layout mRectOverlay is
        // null and onDraw draws nothing.
        overlay.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            mRectOverlay = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
        });
        // The subclass hook runs last, so it sees overlay, color, paint and path already set.
        init();
    }

    public void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
        setUpFormat = true;
    }

    public void setTimeDelay(int time) {
        timeDelay = time;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    public int getTimeAnimation() {
        return timeAnimation;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isSetUp() {
        return setUp;
    }

    public void setSetUp(boolean setUp) {
        this.setUp = setUp;
    }

    public void createBitmap() {
        if (this.bitmap == null) {
            // A load is already pending or has run. Only a failed load clears this flag, so the
            // next call retries it.
            if (isCreateBitmapFirst) {
                return;
            }
            isCreateBitmapFirst = true;
            // The callable's result is cast to Bitmap in onSuccess, so it has to return one.
            Single.fromCallable(new OverlayCallable(this, 1))
                    .doOnSubscribe(disposable -> mCompositeDisposable.add(disposable))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull Object result) {
                            Bitmap bitmap = (Bitmap) result;
                            JSOverlayAnimate.this.bitmap = bitmap;
                            mRectBitmap = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            JSOverlayAnimate.this.canvas = new Canvas(JSOverlayAnimate.this.bitmap);
                            // Filling with the overlay color starts the overlay fully covered;
                            // subclasses then clear parts of it.
                            JSOverlayAnimate.this.canvas.drawColor(JSOverlayAnimate.this.color);
                            overlay.invalidate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            isCreateBitmapFirst = false;
                        }
                    });
        } else {
            // The existing bitmap is reused. Erasing it and refilling it with the color removes
            // whatever a previous run cleared.
            this.bitmap.eraseColor(0);
            JSOverlayAnimate.this.canvas = new Canvas(JSOverlayAnimate.this.bitmap);
            JSOverlayAnimate.this.canvas.drawColor(JSOverlayAnimate.this.color);
            overlay.invalidate();
        }
    }

    // Called from the background callable to build the overlay bitmap
    public static Bitmap createBitmapFor(JSOverlayAnimate animate) {
        return animate.createOverlayBitmap();
    }

    private Bitmap createOverlayBitmap() {
        try {
            return Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the bitmap is retried at half the view size, for example 540x960
            // for a 1080x1920 view. The fields are updated so later code sees the real size, and a
            // second failure is not caught.
            this.width = this.overlay.getWidth() / 2;
            this.height = this.overlay.getHeight() / 2;
            return Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
    }

    public View getOverlay() {
        return overlay;
    }

    public void setOverlay(View overlay) {
        this.overlay = overlay;
    }

    public void setMaxFrame() {
        maxFame();
    }

    public abstract void init();

    public abstract void animationPrepare();

    public abstract void animationStart();

    public abstract void animationStop();

    public abstract void frameInTime(int time);

    /**
     * Subclass hook reached through setMaxFrame; empty by default, like the hooks below.
     */
    public void maxFame() {

    }

    public void hideInHandling() {

    }

    public void showInHandling() {

    }

    public void detach() {

    }

    public void refresh() {

    }

    public void checkSavePic() {

    }


    @Override
    public void prepareAnimation() {
        // A width of zero means no size was given, so the default is half the view, for example
        // 400x300 for an 800x600 view, which onDraw scales back up.
        if (this.width == 0) {
            this.width = this.overlay.getWidth() / 2;
            this.height = this.overlay.getHeight() / 2;
        }
        this.overlay.setVisibility(View.VISIBLE);
        animationPrepare();
        // Before the view is laid out both sizes are zero and no bitmap is created yet.
        if (width > 0 && height > 0) {
            createBitmap();
        }
    }

    @Override
    public void startAnimation() {
        // Each start prepares again, so the bitmap is reset to the full color before the subclass
        // starts.
        prepareAnimation();
        animationStart();
    }

    @Override
    public void stopAnimation() {
        animationStop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null && mRectBitmap != null && mRectOverlay != null && drawBitmap) {
            // The filter flag smooths the bitmap as it is scaled from mRectBitmap up to the view's
            // rect.
            if (mPaint == null) mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, mRectBitmap, mRectOverlay, mPaint);
        }
    }

    @Override
    public void setFrameInTime(int time) {
        // Time zero resets through prepareAnimation and then still reaches frameInTime below.
        if (time == 0) {
            prepareAnimation();
        } else if (time > this.timeAnimation && !needStop) {
            // Past the end, a missing bitmap is created blank on the calling thread. The view is
            // only redrawn and frameInTime is skipped, so the last drawn state stays.
            if (width > 0 && height > 0 && bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mRectBitmap = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas = new Canvas(bitmap);
            }
            overlay.invalidate();
            return;
        }
        frameInTime(time);
    }

    @Override
    public void getCurrentFrame(int time) {

    }
}
