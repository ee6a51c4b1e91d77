/*
 * Animates an image by scaling it from 0 to 1, either by scaling the inner image view around a
 * pivot chosen by imageRule or, for rules containing "8", by drawing the bitmap itself as a grid
 * of cropped tiles in drawMore. animationPrepare captures the view size, sets the pivot through
 * setupFirst and takes the bitmap from the view's drawable. animationStart then drives valueScale
 * with a ValueAnimator, while frameInTime computes it directly from a play time. valueScale,
 * width, height and bitmapImage are shared by those paths and the draw methods, and width is set
 * only in animationPrepare, so grid tiles appear only after it has run. Grid rules run in a third
 * of timeAnimation and keep the image view scaled to zero.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;
import app.animation.TypedDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.media.AnimationGeometry;
import android.support.v4.media.c_2;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScaleImage extends JSImageAnimate {
    /**
     * Progress from 0 to 1; set by the animator and by frameInTime, forced to 1 by animationStop
     * and showInHandling, and reset to 0 by setupFirst.
     */
    private float valueScale = 0.0f;
    private Bitmap bitmapImage;
    private int width, height;
    private ValueAnimator scaleAnimator;
    /**
     * Set by checkSavePic and cleared by init; while true, resetImage keeps the bitmap.
     */
    private boolean checkSave = false;
    /**
     * Created in init; getTlScale depends on it, so init must run before any grid draw.
     */
    private DecimalFormat decimalFormat;
    /**
     * Each entry is a tile as fractions {left, top, right, bottom} of the view size; init fills it
     * only while it is empty, so repeated init calls never duplicate tiles.
     */
    private final List<float[]> listRect = new ArrayList<>();
    private RectF mRectF;
    /**
     * Chooses the pivot in setupFirst and, when it contains "8", the grid mode.
     */
    private final String imageRule;

    public ScaleImage(int timeStartDelay, int timeAnimation, int imageInTime, String imageRule) {
        super(timeStartDelay, timeAnimation, imageInTime);
        this.imageRule = imageRule;
    }

    @Override
    public void resetImage() {
        // Drops the bitmap unless checkSavePic has run since the last init.
        if (!checkSave)
            bitmapImage = null;
    }

    @Override
    public void detach() {
        // Cancels and drops the animator so no further update reaches the views; the next
        // animationStart builds a new one.
        super.detach();
        mRectF = null;
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllUpdateListeners();
        }
        scaleAnimator = null;
    }

    @Override
    public void init() {
        // Tile layouts per grid rule; any other rule leaves listRect empty, and drawMore's default
        // branch then draws nothing.
        if (listRect.isEmpty())
            switch (imageRule) {
                case "8_TWO":
                    listRect.add(new float[]{0, 0, 1, 0.5f});
                    listRect.add(new float[]{0, 0.5f, 1, 1});
                    break;
                case "8_SIX":
                    listRect.add(new float[]{0, 0, 0.5f, 0.34f});
                    listRect.add(new float[]{0.5f, 0, 1, 0.34f});
                    listRect.add(new float[]{0, 0.34f, 0.5f, 0.68f});
                    listRect.add(new float[]{0.5f, 0.34f, 1, 0.68f});
                    listRect.add(new float[]{0, 0.68f, 0.5f, 1});
                    listRect.add(new float[]{0.5f, 0.68f, 1, 1});
                    break;
                case "8_NINE":
                    // Thirds use 0.34 and 0.68, so the last row and column span 0.32 of the view.
                    listRect.add(new float[]{0, 0, 0.34f, 0.34f});
                    listRect.add(new float[]{0.34f, 0, 0.68f, 0.34f});
                    listRect.add(new float[]{0.68f, 0, 1, 0.34f});
                    listRect.add(new float[]{0, 0.34f, 0.34f, 0.68f});
                    listRect.add(new float[]{0.34f, 0.34f, 0.68f, 0.68f});
                    listRect.add(new float[]{0.68f, 0.34f, 1, 0.68f});
                    listRect.add(new float[]{0, 0.68f, 0.34f, 1});
                    listRect.add(new float[]{0.34f, 0.68f, 0.68f, 1});
                    listRect.add(new float[]{0.68f, 0.68f, 1, 1});
                    break;
                case "8_FOUR":
                    listRect.add(new float[]{0, 0, 0.5f, 0.5f});
                    listRect.add(new float[]{0.5f, 0, 1, 0.5f});
                    listRect.add(new float[]{0, 0.5f, 0.5f, 1});
                    listRect.add(new float[]{0.5f, 0.5f, 1, 1});
                    break;
                default:
                    break;
            }
        // Any rule containing "8", including one with no layout above, marks this animation as a
        // grid image.
        if (imageRule.contains("8")) {
            setGridImage(true);
        }
        checkSave = false;
        // One decimal, rounded down, so getTlScale turns 1.57 into 1.5.
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mojooImageView.invalidate();
    }

    /**
     * Draws nine tiles; each keeps its top-left corner, and its right edge starts 0.34 of the
     * width short of its target and reaches it as valueScale goes to 1. With width 900 and
     * valueScale 0.5, tile 0 ends at 306 - 153 = 153.
     */
    private void draw8NineBitmap(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            canvas.save();
            int h = (int) AnimationGeometry.extentPart(height, listRect.get(i)[1], height * listRect.get(i)[3], 2);
            int centerX = bitmapImage.getWidth() / 2;
            int centerY = bitmapImage.getHeight() / 2;
            // Source rect cropped around the bitmap's center
            Rect rect = new Rect();
            // A bitmap narrower than one column keeps its full width and takes a band from centerY
            // - h/s to centerY + h/s, where s is the column width over the bitmap width floored to
            // one decimal; width 900 and a 200 px bitmap give s = 300/200 = 1.5.
            if (bitmapImage.getWidth() < width / 3) {
                rect.left = 0;
                rect.right = bitmapImage.getWidth();
                rect.top = (int) (centerY - h / getTlScale(width / (float) 3 / bitmapImage.getWidth()));
                rect.bottom = (int) (centerY + h / getTlScale(width / (float) 3 / bitmapImage.getWidth()));

            } else {
                // The scale is the smaller of the bitmap-to-cell ratios, floored; a 1200x800
                // bitmap in a 900x900 view gives min(1200/300, 800/300) = min(4, 2.67), so 2.6.
                // width / 3 is integer division.
                float scale = getTlScale(Math.min((float) bitmapImage.getWidth() / (width / 3), (float) bitmapImage.getHeight() / (height / 3)));

                // Landscape bitmaps keep their full height and are cropped only horizontally; all
                // others are cropped in both directions.
                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    rect.left = (int) TypedDispatcher.subtractScaled(width, 3, 2, scale, centerX);
                    rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3, 2, scale, centerX);
                    rect.top = 0;
                    rect.bottom = bitmapImage.getHeight();
                } else {
                    rect.left = (int) TypedDispatcher.subtractScaled(width, 3, 2, scale, centerX);
                    rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3, 2, scale, centerX);
                    rect.top = (int) TypedDispatcher.subtractScaled(height, 3, 2, scale, centerY);
                    rect.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3, 2, scale, centerY);
                }
            }
            // The source crop is stretched into the tile's destination rectangle, which grows with
            // valueScale.
            canvas.drawBitmap(bitmapImage, rect,
                    new RectF(width * listRect.get(i)[0],
                            height * listRect.get(i)[1],
                            (float) (width * listRect.get(i)[2] - width * 0.34 * (1 - valueScale)),
                            c_2.c(1, valueScale, height * 0.34f, height * listRect.get(i)[3])),
                    null);
            canvas.restore();
        }
    }

    /**
     * Same scheme as the nine-tile drawing on a 2x2 grid, with the right and bottom destination
     * edges both driven by valueScale.
     */
    private void draw8FourBitmap(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            canvas.save();
            int h = (int) AnimationGeometry.extentPart(height, listRect.get(i)[1], height * listRect.get(i)[3], 2);
            int centerX = bitmapImage.getWidth() / 2;
            int centerY = bitmapImage.getHeight() / 2;
            // Source rect cropped around the bitmap's center
            Rect rect = new Rect();
            // The column is half the view width here; a 900 px view and a 300 px bitmap give
            // 450/300 = 1.5.
            if (bitmapImage.getWidth() < width / 2) {
                rect.left = 0;
                rect.right = bitmapImage.getWidth();
                rect.top = (int) (centerY - h / getTlScale(width / (float) 2 / bitmapImage.getWidth()));
                rect.bottom = (int) (centerY + h / getTlScale(width / (float) 2 / bitmapImage.getWidth()));
            } else {
                // A 1200x800 bitmap in a 900x900 view gives min(1200/450, 800/450) = min(2.67,
                // 1.78), so 1.7.
                float scale = getTlScale(Math.min((float) bitmapImage.getWidth() / (width / 2), (float) bitmapImage.getHeight() / (height / 2)));

                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    rect.left = (int) TypedDispatcher.subtractScaled(width, 2, 2, scale, centerX);
                    rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2, 2, scale, centerX);
                    rect.top = 0;
                    rect.bottom = bitmapImage.getHeight();
                } else {
                    rect.left = (int) TypedDispatcher.subtractScaled(width, 2, 2, scale, centerX);
                    rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2, 2, scale, centerX);
                    rect.top = (int) TypedDispatcher.subtractScaled(height, 2, 2, scale, centerY);
                    rect.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 2, 2, scale, centerY);
                }
            }
            canvas.drawBitmap(bitmapImage, rect,
                    new RectF(
                            width * listRect.get(i)[0],
                            height * listRect.get(i)[1],
                            c_2.c(1, valueScale, width * 0.5f, width * listRect.get(i)[2]),
                            c_2.c(1, valueScale, height * 0.5f, height * listRect.get(i)[3])),
                    null);
            canvas.restore();
        }
    }

    /**
     * Six tiles in two columns and three rows; unlike the four- and nine-tile cases there is no
     * narrow-bitmap branch, so every bitmap is cropped around its center with the scaled-cell
     * formula.
     */
    private void draw8SixBitmap(Canvas canvas) {
        for (int i = 0; i < 6; i++) {
            canvas.save();
            int centerX = bitmapImage.getWidth() / 2;
            int centerY = bitmapImage.getHeight() / 2;
            Rect rect = new Rect();
            // Cells are width / 2 (integer division) by height / 3.0; a 1000x900 bitmap in a
            // 900x900 view gives min(1000/450, 900/300) = min(2.22, 3), so 2.2.
            float scale = getTlScale(Math.min(bitmapImage.getWidth() / (float) (width / 2), bitmapImage.getHeight() / (height / 3.0f)));
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                rect.left = (int) TypedDispatcher.subtractScaled(width, 2, 2, scale, centerX);
                rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2, 2, scale, centerX);
                rect.top = 0;
                rect.bottom = bitmapImage.getHeight();
            } else {
                rect.left = (int) TypedDispatcher.subtractScaled(width, 2, 2, scale, centerX);
                rect.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2, 2, scale, centerX);
                // The vertical crop uses thirds of the height to match the row height.
                rect.top = (int) TypedDispatcher.subtractScaled(height, 3, 2, scale, centerY);
                rect.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3, 2, scale, centerY);

            }
            canvas.drawBitmap(bitmapImage, rect,
                    new RectF(
                            width * listRect.get(i)[0],
                            height * listRect.get(i)[1],
                            c_2.c(1, valueScale, width * 0.5f, width * listRect.get(i)[2]),
                            c_2.c(1, valueScale, height * 0.34f, height * listRect.get(i)[3])),
                    null);
            canvas.restore();
        }
    }

    /**
     * Two full-width halves stacked vertically; the left edge is fixed at 0 and the bottom edge
     * grows with valueScale.
     */
    private void draw8TwoBitmap(Canvas canvas) {
        for (int i = 0; i < 2; i++) {
            canvas.save();
            int centerX = bitmapImage.getWidth() / 2;
            int centerY = bitmapImage.getHeight() / 2;

            // Source rect cropped around the bitmap's center
            Rect rect = new Rect();
            // A 1080x1920 bitmap in a 1080x1920 view gives min(1, 1920/960) = 1.0, so the portrait
            // branch crops columns 0 to 1080 and rows 960 - 480 = 480 to 1440.
            float scale = getTlScale(Math.min(bitmapImage.getWidth() / (float) width, bitmapImage.getHeight() / (height / 2.0f)));
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                rect.left = (int) (centerX - (width / 2 * scale));
                rect.right = (int) (centerX + (width / 2 * scale));
                rect.top = 0;
                rect.bottom = bitmapImage.getHeight();

            } else {
                rect.left = (int) (centerX - (width / 2 * scale));
                rect.right = (int) (centerX + (width / 2 * scale));
                rect.top = (int) (centerY - (height / 2 / 2 * scale));
                rect.bottom = (int) (centerY + (height / 2 / 2 * scale));
            }

            canvas.drawBitmap(bitmapImage, rect,
                    new RectF(0,
                            height * listRect.get(i)[1],
                            c_2.c(1, valueScale, width * 1f, width),
                            c_2.c(1, valueScale, height * 0.5f, height * listRect.get(i)[3])),
                    null);
            canvas.restore();
        }
    }

    /**
     * Rounds s down to one decimal through decimalFormat. Commas become points because the default
     * locale may format with a decimal comma, and if parsing still fails the unrounded s is
     * returned, so 2.67 gives 2.6.
     */
    private float getTlScale(float s) {
        String str = decimalFormat.format(s);
        String a = str.replaceAll(",", ".");
        try {
            s = Float.parseFloat(a);
        } catch (NumberFormatException e) {
        }
        return s;
    }


    /**
     * Runs on each animator frame; ofFloat(0, 1) yields Float values, so the cast holds, and
     * non-grid rules scale the image view around the pivot set in setupFirst.
     */
    private void applyAnimatedValue(ValueAnimator animation) {
        valueScale = (float) animation.getAnimatedValue();
        // Grid modes draw the pieces in drawMore, so the view itself stays hidden
        if (imageRule.contains("8")) {
            imageView.setScaleY(0);
            imageView.setScaleX(0);
        } else {
            imageView.setScaleX(valueScale);
            imageView.setScaleY(valueScale);
        }
        imageView.invalidate();
        mojooImageView.invalidate();

    }

    private void setUpScaleBitmap() {
    }

    /**
     * Puts the image view's pivot on the edge, corner or center chosen by imageRule and resets
     * both scales and valueScale to 0, the start state for every run; grid rules fall to the
     * default top-left.
     */
    private void setupFirst() {
        switch (imageRule) {
            case "ONE":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "TWO":
                imageView.setPivotX(mojooImageView.getWidth() / (float) 2);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "THREE":
                imageView.setPivotX(0);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "FOUR":
                imageView.setPivotX(0);
                imageView.setPivotY(mojooImageView.getHeight() / (float) 2);
                break;
            case "SIX":
                imageView.setPivotX(mojooImageView.getWidth() / (float) 2);
                imageView.setPivotY(0);
                break;
            case "SEVEN":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(0);
                break;
            case "EIGHT":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight() / (float) 2);
                break;
            // FIVE also doubles the outer view's scale from its top-left corner.
            case "FIVE":
                imageView.setPivotX(0);
                imageView.setPivotY(0);
                mojooImageView.setPivotX(0);
                mojooImageView.setPivotY(0);
                mojooImageView.setScaleX(2);
                mojooImageView.setScaleY(2);
                break;
            default:
                imageView.setPivotX(0);
                imageView.setPivotY(0);
                break;
        }
        imageView.setScaleX(0);
        imageView.setScaleY(0);
        valueScale = 0;
    }

    @Override
    public void getBitmapVideo(Bitmap bitmap) {
        this.bitmapImage = bitmap;
        if (mojooImageView != null) {
            setUpScaleBitmap();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void animationStart() {
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            scaleAnimator.addUpdateListener(animation -> applyAnimatedValue(animation));
        }
        scaleAnimator.setStartDelay(timeDelay);
        scaleAnimator.setDuration(imageRule.contains("8") ? timeAnimation / 3 : timeAnimation);
        scaleAnimator.start();
    }


    @Override
    public void animationStop() {
        if (scaleAnimator != null)
            scaleAnimator.end();
        valueScale = 1;
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    /**
     * Reads the bitmap only while the view is attached and has a drawable; the cast throws
     * ClassCastException for any drawable that is not a BitmapDrawable.
     */
    public void setUpImageBitmap() {
        if (mojooImageView.isAttachedToWindow() && mojooImageView.getImageView().getDrawable() != null) {
            this.bitmapImage = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
            setUpScaleBitmap();
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        setupFirst();
        imageView.invalidate();
        mojooImageView.invalidate();
        setUpImageBitmap();
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        if (currentPlayTime == 0) {
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            mojooImageView.setVisibility(View.VISIBLE);
            setupFirst();
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        currentPlayTime -= timeDelay;
        if (currentPlayTime < 0 || timeAnimation == 0) return;
        valueScale = Math.min(currentPlayTime / (float) (imageRule.contains("8") ? timeAnimation / 3 : timeAnimation), 1);
        if (imageRule.contains("8")) {
            imageView.setScaleY(0);
            imageView.setScaleX(0);
        } else {
            // Only finite values reach the view's scale.
            if (!Float.isNaN(valueScale) && !Float.isInfinite(valueScale)) {
                imageView.setScaleX(valueScale);
                imageView.setScaleY(valueScale);
            }
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
        valueScale = 1;
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        setupFirst();
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        checkSave = true;
        switch (imageRule) {
            case "8_TWO":
            case "8_FOUR":
            case "8_SIX":
                mojooImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip drawing to the view bounds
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
    public void drawMore(Canvas canvas) {
        canvas.save();
        if (bitmapImage == null || bitmapImage.getWidth() <= 0 || bitmapImage.getHeight() <= 0 || width <= 0 || height <= 0) {
            canvas.restore();
            return;
        }
        switch (imageRule) {
            case "8_TWO":
                draw8TwoBitmap(canvas);
                break;
            case "8_SIX":
                draw8SixBitmap(canvas);
                break;
            case "8_FOUR":
                draw8FourBitmap(canvas);
                break;
            case "8_NINE":
                draw8NineBitmap(canvas);
                break;
            default:
                break;
        }
        canvas.restore();
    }

}
