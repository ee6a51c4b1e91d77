/*
 * Layout that repeatedly renders itself, scaled down, into an offscreen bitmap and hands each
 * frame to a listener about every 33 ms on the main thread. startGlitch marks an animation pending
 * and posts the draw runnable. startDraw paints into the bitmap, notifies the listener and reposts
 * itself, or starts bitmap creation off the main thread when no bitmap exists yet. When bitmap
 * creation finishes, it restarts the loop if an animation is still pending. stopGlitch and
 * detaching cancel posted frames and clear the flag.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RealtimeView extends RelativeLayout {
    /**
     * Stays true while an animation is wanted; bitmap creation checks it to start the loop once a
     * bitmap exists.
     */
    private boolean hasPendingAnimation = false;

    private Bitmap bitmap;
    private Canvas canvas;
    private boolean isTemplate;

    private OnBitmapChangeListener onBitmapChangeListener;

    public RealtimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RealtimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RealtimeView(Context context, boolean isTemplate) {
        super(context);
        init();
        this.isTemplate = isTemplate;
    }

    private void init() {
    }

    private Handler mHandlerDraw;
    /**
     * Each run draws one frame; startDraw reposts it, so it loops until its callbacks are removed.
     */
    Runnable mRunnableDraw = () -> {
        startDraw();
    };
    public CompositeDisposable compositeDisposable;

    private void initRunnable() {
        if (mHandlerDraw == null) {
            mHandlerDraw = new Handler(Looper.getMainLooper());
        }
    }

    public void loadBitmapForGlitch() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (bitmap == null) {
            Completable.fromAction(() -> {
                        // Width rounds up and height rounds down to even values before scaling.
                        // For example, 1081 x 1921 at the non-template factor 0.25 gives 1082 x
                        // 1920 and a 270 x 480 bitmap.
                        int width = this.width % 2 != 0 ? this.width + 1 : this.width;
                        int height = this.height % 2 != 0 ? this.height - 1 : this.height;
                        float tl = calTl();
                        // Assigned on an io thread; startDraw creates the canvas lazily on first
                        // use.
                        bitmap = Bitmap.createBitmap((int) (width * tl), (int) (height * tl), Bitmap.Config.ARGB_8888);
                    })
                    .doOnSubscribe(disposable -> {
                        compositeDisposable.add(disposable);
                    })
                    .doOnComplete(() -> {
                        if (hasPendingAnimation) {
                            hasPendingAnimation = false;
                            startGlitch();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hasPendingAnimation = false;
        if(mHandlerDraw != null){
            mHandlerDraw.removeCallbacks(mRunnableDraw);
        }
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
    private int width, height;
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
        // Bitmap creation reads the laid-out size, so a start requested before the first layout
        // resumes here.
        if (hasPendingAnimation && bitmap == null && width > 0) {
            loadBitmapForGlitch();
        }
    }
    private float calTl(){
        // Ratio of bitmap pixels to view pixels; startDraw scales the canvas by the same factor so
        // the whole view fits.
        float tl = 0.25f;
        if(isTemplate){
            tl = 0.5f;
        }
        return tl;
    }
    /**
     * Always replaces bitmap and canvas, sized from the arguments rather than the layout; the
     * subscription is not added to compositeDisposable.
     */
    public void reSetBitmap(int widthView, int heightView) {
        Single.fromCallable(() -> {
                    int width = widthView % 2 != 0 ? widthView + 1 : widthView;
                    int height = heightView % 2 != 0 ? heightView - 1 : heightView;

                    float tl = calTl();
                    return Bitmap.createBitmap((int) (width * tl), (int) (height * tl), Bitmap.Config.ARGB_8888);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newBitmap -> {
                    bitmap = newBitmap;
                    canvas = new Canvas(newBitmap);
                    if (hasPendingAnimation) {
                        hasPendingAnimation = false;
                        startGlitch();
                    }
                });
    }

    public void setOnBitmapChangeListener(OnBitmapChangeListener onBitmapChangeListener) {
        this.onBitmapChangeListener = onBitmapChangeListener;
    }

    public void startDraw() {
        if (onBitmapChangeListener != null && bitmap != null) {
            if (canvas == null) {
                canvas = new Canvas(bitmap);
            }
            float tl = calTl();
            // Save and restore keep the scale from compounding across frames on the reused canvas.
            canvas.save();
            canvas.scale(tl, tl);
            this.draw(canvas);
            canvas.restore();
            onBitmapChangeListener.onBitmapChange(bitmap);
            // Removing before posting leaves one queued frame; this needs mHandlerDraw, which only
            // startGlitch or stopGlitch create.
            mHandlerDraw.removeCallbacks(mRunnableDraw);
            mHandlerDraw.postDelayed(mRunnableDraw, 33);
        } else if (bitmap == null && width > 0) {
            loadBitmapForGlitch();
        }
    }

    public void startGlitch() {
        initRunnable();
        if (mHandlerDraw != null) {
            mHandlerDraw.removeCallbacks(mRunnableDraw);
            // When detached, nothing is posted and the flag stays false, so a later attach or
            // layout does not start drawing by itself.
            if (isAttachedToWindow()) {
                hasPendingAnimation = true;
                mHandlerDraw.post(mRunnableDraw);
            }
        }
    }

    public void stopGlitch() {
        initRunnable();
        hasPendingAnimation = false;
        if (mHandlerDraw != null) {
            mHandlerDraw.removeCallbacks(mRunnableDraw);
        }
    }

    public interface OnBitmapChangeListener {
        void onBitmapChange(Bitmap bitmap);
    }
}
