/*
 * A text view that hands its drawing and text settings to a JSTextAnimate attached through
 * setJsTextAnimate; until one is attached, onDraw uses normal TextView drawing and most setters do
 * nothing. The value setters pass a value on only when it differs from what the animator reports,
 * so repeating the same value does not reach the animator. The static applySmokes and
 * beginAnimation call the matching instance methods. startAnimation posts a DispatchRunnable 50 ms
 * later, and every constructor recomputes the shared static margin from screen density.
 */
package com.js.mojoanimate.text.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.room.BrandKitTextTask;

import com.js.mojoanimate.overlay.animate.DispatchRunnable;
import com.js.mojoanimate.text.base.JSTextAnimate;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class JSTextView extends AppCompatTextView {

    //Gravity
    public static final int GRAVITY_LEFT = Gravity.START | Gravity.CENTER_VERTICAL;
    public static final int GRAVITY_RIGHT = Gravity.END | Gravity.CENTER_VERTICAL;
    public static final int GRAVITY_CENTER = Gravity.CENTER;
    /**
     * Static, so all instances share one value, and each constructor overwrites it through init.
     */
    public static int margin = 55;

    private JSTextAnimate jsTextAnimate;

    public JSTextView(Context context) {
        super(context);
        init();
    }

    public JSTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JSTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The list is passed unchanged to the animator's setSmokes through the private instance
     * method.
     */
    public static void applySmokes(final JSTextView jsTextView, final List sList) {
        jsTextView.applySmokesInstance(sList);
    }

    public static void beginAnimation(final JSTextView jsTextView) {
        jsTextView.runStartAnimation();
    }

    private void init() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.densityDpi;
        // Float division scales 15 dp to pixels: at densityDpi 480 with DENSITY_DEFAULT 160, the
        // result is 3 * 15 = 45.
        margin = (int) ((density / DisplayMetrics.DENSITY_DEFAULT) * 15);
    }

    private void applySmokesInstance(final List sList) {
        jsTextAnimate.setSmokes(sList);
    }

    private void runStartAnimation() {
        if (jsTextAnimate != null)
            jsTextAnimate.startAnimation();
    }

    public void calculateGap() {
        if (jsTextAnimate != null) jsTextAnimate.calculateGap();
    }

    /**
     * Returns 0 when no animator is attached.
     */
    public int getBackgroundColor() {
        return jsTextAnimate == null ? 0 : jsTextAnimate.getBackgroundColor();
    }

    /**
     * Posts the task only when an animator is attached and its isSetBitmapAvails flag is set, so
     * the task runs later on the view's message queue rather than inside this call.
     */
    public void getBitmapAvils(List<Bitmap> list) {
        if (jsTextAnimate != null && jsTextAnimate.isSetBitmapAvails)
            post(new BrandKitTextTask(this, list, 27));
    }

    public void getCurrentFrame(int index) {
        if (jsTextAnimate != null)
            jsTextAnimate.getCurrentFrame(index);
    }

    public float getCustomTextSize() {
        return jsTextAnimate != null ? jsTextAnimate.getTextSize() : getTextSize();
    }

    public JSTextAnimate getJsTextAnimate() {
        return jsTextAnimate;
    }

    /**
     * Falls back to 1000 when no animator is attached.
     */
    public int getMinDuration() {
        return jsTextAnimate != null ? jsTextAnimate.getMinDuration() : 1000;
    }

    /**
     * When an animator is attached it draws the whole view and super.onDraw is skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (jsTextAnimate != null)
            jsTextAnimate.onDraw(canvas);
        else
            super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stops the animator, the same call that stopAnimation makes; prepareAnimation is the method
     * that calls the animator's prepare.
     */
    public void prepare() {
        if (jsTextAnimate != null)
            jsTextAnimate.stopAnimation();
    }

    public void prepareAnimation() {
        if (jsTextAnimate != null)
            jsTextAnimate.prepare();
    }

    @Override
    public void setBackgroundColor(int color) {
        if (jsTextAnimate != null && color != jsTextAnimate.getBackgroundColor())
            jsTextAnimate.setBackgroundColor(color);
    }

    public void setBitmapText(Bitmap bitmapText) {
        if (jsTextAnimate != null)
            jsTextAnimate.setBitmapText(bitmapText);
    }

    public void setCustomLineSpacing(float lineSpacingMultiplier) {
        if (jsTextAnimate != null)
            jsTextAnimate.setLineSpacing(lineSpacingMultiplier);
    }

    public void setCustomShadow(float angleDeg) {
        if (jsTextAnimate != null)
            jsTextAnimate.setCurrentShadowText(angleDeg);
    }

    public void setCustomText(String text) {
        if (jsTextAnimate != null && text != null && !text.equals(jsTextAnimate.getText()))
            jsTextAnimate.setText(text);
    }

    public void setCustomTextColor(final int textColor, final int flag) {
        if (jsTextAnimate != null && textColor != jsTextAnimate.getTextColor())
            jsTextAnimate.setTextColor(textColor, flag);
    }

    /**
     * The size goes to the animator as given, and the pixel flag does not affect the call.
     */
    public void setCustomTextSize(float size, boolean pixel) {
        if (jsTextAnimate != null && size != jsTextAnimate.getTextSize())
            jsTextAnimate.setTextSize(size);
    }

    public void setCustomTypeface(String path) {
        if (jsTextAnimate != null && path != null && !path.equals(jsTextAnimate.getFont()))
            jsTextAnimate.setTypeface(path);
    }

    /**
     * Same as the one-argument overload but also passes the assets value and a Context to the
     * animator.
     */
    public void setCustomTypeface(final String path, int assets, Context context) {
        if (jsTextAnimate != null && path != null && !path.equals(jsTextAnimate.getFont()))
            jsTextAnimate.setTypeface(path, assets, context);
    }

    public void setFrameInTime(int frameInTime) {
        if (jsTextAnimate != null)
            jsTextAnimate.setFrameInTime(frameInTime);
    }

    /**
     * The animator must be non-null, because init is called on it right away with this view and
     * its context.
     */
    public void setJsTextAnimate(JSTextAnimate jsTextAnimate, boolean isTemplate) {
        this.jsTextAnimate = jsTextAnimate;
        jsTextAnimate.init(this, isTemplate, getContext());
    }

    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setTextAfterAdded() {
        if (jsTextAnimate != null)
            jsTextAnimate.setUpTextAfterAdded();
    }

    /**
     * After a size change the gap is recalculated so the animator's layout matches the new size.
     */
    public void setTextSize(final float fontSize, final float offsetShapeX, final float offsetShapeY) {
        if (jsTextAnimate != null && fontSize != jsTextAnimate.getTextSize()) {
            jsTextAnimate.setTextSize(fontSize);
            jsTextAnimate.calculateGap();
        }
        // Runs even when the size is unchanged. The parent must be a MojooTextView or the cast
        // fails when the posted block runs, and posting defers the translation to a later message.
        post(() -> {
            ((MojooTextView) getParent()).setTranslationX(offsetShapeX);
            ((MojooTextView) getParent()).setTranslationY(offsetShapeY);
        });
    }

    public void setTextSizeSP(int fontSize) {
        if (jsTextAnimate != null)
            jsTextAnimate.setTextSizeSP(fontSize);
    }

    public void setTranslateScale(boolean translateFont) {
        if (jsTextAnimate != null)
            jsTextAnimate.setTranslateScale(translateFont);
    }

    /**
     * A software layer means drawing is not hardware-accelerated for this view.
     */
    public void setTypeSoftWare() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void startAnimation() {
        // new Handler() is bound to the calling thread's looper, so this must be called from a
        // thread that has one, normally the UI thread.
        new Handler().postDelayed(new DispatchRunnable(this, 1), 50);
    }

    /**
     * Stops the animator if one is attached, the same call that prepare makes.
     */
    public void stopAnimation() {
        if (jsTextAnimate != null)
            jsTextAnimate.stopAnimation();
    }

}
