/*
 * Animates an image in one of two ways: it scales the whole image view from a pivot chosen by the
 * rule, or, for rules containing "8", it draws the current bitmap as a grid of 2, 3, 4, 6 or 9
 * cropped tiles on the canvas. init builds the tile layout once as unit rectangles.
 * animationPrepare caches the view size, resets pivots and scale, and loads the bitmap. Each frame
 * reaches getCurrentFrame through frameInTime, which updates valueScale. drawMore then reads
 * valueScale, the cached width and height, and the bitmap to place every tile, so valueScale is
 * the progress value shared by the view scaling and the tile edges.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;
import app.animation.TypedDispatcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.media.AnimationGeometry;
import android.support.v4.media.c_2;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewScaleImage extends JSImageAnimate {

    /**
     * Layout key. "8_TWO" through "8_NINE" pick a tile grid, and any rule containing the character
     * "8" switches to grid mode. Names such as "ONE" to "EIGHT" only choose the pivot in
     * setupFirst.
     */
    private final String imageRule;
    /**
     * May be null. If it contains "Nothing", progress is forced to full at once, and if it also
     * contains "Rotate", mojooImageView's rotation is driven as well.
     */
    private final String type;
    private RectF mRectF;
    /**
     * Each entry is {left, top, right, bottom} as fractions of the view size, so 0.34 of a 900 px
     * height puts an edge at 306 px. The draw loops index a fixed count, so the list must hold
     * exactly the tiles for the current rule.
     */
    private final List<float[]> listRect = new ArrayList<>();
    private Bitmap bitmapImage;
    /**
     * View size cached in animationPrepare. Until that runs both are 0, and drawMore's guard then
     * skips every grid draw.
     */
    private int width, height;
    /**
     * Progress from 0 to 1 that is set by getCurrentFrame, setupFirst and animationStop, and read
     * by every draw8 method.
     */
    private float valueScale = 0f;
    /**
     * Created in init. getTlScale uses it, so init must run before any grid tile is drawn.
     */
    private DecimalFormat decimalFormat;

    public NewScaleImage(int startTime, int endTime, int duration, String imageRule, String type) {
        super(startTime, endTime, duration);
        this.imageRule = imageRule;
        this.type = type;
    }

    @Override
    public void init() {
        // The emptiness check keeps repeated init calls from appending a second copy of the tiles.
        // A rule outside the five grid names leaves the list empty, and drawMore's switch ignores
        // such rules as well.
        if (listRect.isEmpty()) {
            switch (imageRule) {
                case "8_TWO": {
                    listRect.add(new float[]{0, 0, (float) 1, (float) 0.5});
                    listRect.add(new float[]{0, (float) 0.5, (float) 1, (float) 1});
                    break;
                }
                case "8_THREE": {
                    listRect.add(new float[]{0, 0, (float) 1, (float) 0.34});
                    listRect.add(new float[]{0, (float) 0.34, (float) 1, (float) 0.68});
                    listRect.add(new float[]{0, (float) 0.68, (float) 1, (float) 1});
                    break;
                }
                case "8_FOUR": {
                    listRect.add(new float[]{0, 0, (float) 0.5, (float) 0.5});
                    listRect.add(new float[]{(float) 0.5, 0, (float) 1, (float) 0.5});
                    listRect.add(new float[]{0, (float) 0.5, (float) 0.5, (float) 1});
                    listRect.add(new float[]{(float) 0.5, (float) 0.5, (float) 1, (float) 1});
                    break;
                }
                case "8_SIX": {
                    listRect.add(new float[]{0, 0, (float) 0.5, (float) 0.34});
                    listRect.add(new float[]{(float) 0.5, 0, (float) 1, (float) 0.34});
                    listRect.add(new float[]{0, (float) 0.34, (float) 0.5, (float) 0.68});
                    listRect.add(new float[]{(float) 0.5, (float) 0.34, (float) 1, (float) 0.68});
                    listRect.add(new float[]{0, (float) 0.68, (float) 0.5, (float) 1});
                    listRect.add(new float[]{(float) 0.5, (float) 0.68, (float) 1, (float) 1});
                    break;
                }
                case "8_NINE": {
                    listRect.add(new float[]{0, 0, (float) 0.34, (float) 0.34});
                    listRect.add(new float[]{(float) 0.34, 0, (float) 0.68, (float) 0.34});
                    listRect.add(new float[]{(float) 0.68, 0, (float) 1, (float) 0.34});
                    listRect.add(new float[]{0, (float) 0.34, (float) 0.34, (float) 0.68});
                    listRect.add(new float[]{(float) 0.34, (float) 0.34, (float) 0.68, (float) 0.68});
                    listRect.add(new float[]{(float) 0.68, (float) 0.34, (float) 1, (float) 0.68});
                    listRect.add(new float[]{0, (float) 0.68, (float) 0.34, (float) 1});
                    listRect.add(new float[]{(float) 0.34, (float) 0.68, (float) 0.68, (float) 1});
                    listRect.add(new float[]{(float) 0.68, (float) 0.68, (float) 1, (float) 1});
                    break;
                }
            }
        }
        // Grid mode is set for any rule containing "8", not just the five listed above.
        if (imageRule.contains("8")) {
            super.setGridImage(true);
        }
        // One fractional digit with FLOOR rounding, so 1.67 formats as "1.6" and 2.0 formats as
        // "2".
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        // The size is read only here. A later resize is not seen until animationPrepare runs
        // again.
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // Pivots and zero scale are applied before the bitmap is loaded, so the image view starts
        // hidden.
        setupFirst();
        imageView.invalidate();
        mojooImageView.invalidate();
        setUpImageBitmap();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Jumps to the final state. Grid tiles are drawn at their full extents on the next draw;
        // the image view's own scale is left as it was.
        valueScale = 1;
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        // onDraw recreates the rectangle lazily, so drawing after detach still works.
        mRectF = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is reused across draws to avoid allocating one per frame.
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        // Limits all later drawing, including the tiles from drawMore, to the cached view bounds,
        // for example 0,0 to 500,1000.
        canvas.clipRect(mRectF);
    }

    @Override
    public void drawMore(Canvas canvas) {
        canvas.save();
        // An empty bitmap or a zero view size would make the tile ratios divide by zero, so
        // nothing is drawn in that case. canvas.save and restore still pair up either way.
        if (bitmapImage != null &&
                bitmapImage.getWidth() > 0 &&
                bitmapImage.getHeight() > 0 &&
                width > 0 &&
                height > 0) {
            switch (imageRule) {
                case "8_TWO": { // 2
                    draw8TwoBitmap(canvas);
                    break;
                }
                case "8_THREE": { // 3
                    draw8ThreeBitmap(canvas);
                    break;
                }
                case "8_FOUR": { // 4
                    draw8FourBitmap(canvas);
                    break;
                }
                case "8_SIX": { // 6
                    draw8SixBitmap(canvas);
                    break;
                }
                case "8_NINE": { // 9
                    draw8NineBitmap(canvas);
                    break;
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    @Override
    public void getBitmapVideo(Bitmap bitmap) {
        // The bitmap is replaced on every call, and the redraw only happens once the view exists.
        this.bitmapImage = bitmap;
        if (mojooImageView != null) {
            setUpScaleBitmap();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 resets pivots, scale and valueScale, so scrubbing back to the start replays from
        // hidden.
        if (currentFrame == 0) {
            setupFirst();
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // Updates happen only inside the window that starts at timeDelay, and a zero timeAnimation
        // is excluded so the division below cannot be by zero.
        if (currentFrame - timeDelay >= 0 && timeAnimation != 0 && currentFrame - timeDelay <= timeDelay + timeAnimation) {
            // Grid rules finish in a third of the time. With timeDelay 10 and timeAnimation 90,
            // frame 25 gives 15/30 = 0.5, and frame 40 or later is clamped to 1.
            valueScale = Math.min((float) (currentFrame - timeDelay) / (imageRule.contains("8") ? this.timeAnimation / 3 : this.timeAnimation), 1f);
            if (type != null && type.contains("Nothing")) {
                valueScale = 1f;
                if (type.contains("Rotate")) {
                    // Takes the same fraction over the full timeAnimation, without the grid's
                    // division by 3.
                    float valueRotate = Math.min((float) (currentFrame - timeDelay) / timeAnimation, 1f);
                    mojooImageView.setRotation(valueRotate);
                }
            }
            // In grid mode the image view stays at scale 0, so only the tiles drawn in drawMore
            // are visible.
            if (imageRule.contains("8")) {
                imageView.setScaleY(0);
                imageView.setScaleX(0);
            } else {
                // A NaN or infinite ratio is skipped so it never reaches the view's scale.
                if (!Float.isNaN(valueScale) && !Float.isInfinite(valueScale)) {
                    imageView.setScaleX(valueScale);
                    imageView.setScaleY(valueScale);
                }
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void resetImage() {
        // With no bitmap, drawMore draws no tiles until getBitmapVideo or setUpImageBitmap
        // supplies one.
        bitmapImage = null;
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private void draw8TwoBitmap(Canvas canvas) {
        for (int j = 0; j < 2; j++) {
            canvas.save();
            // Centre of the bitmap; the crop is centred on this point.
            int x = bitmapImage.getWidth() / 2;
            int y = bitmapImage.getHeight() / 2;
            Rect dst = new Rect();
            // Ratio of the bitmap to one tile, which is the full width and half the height. For a
            // 1000x800 bitmap in a 500x1000 view this is min(2, 1.6) = 1.6.
            float tl = Math.min((float) bitmapImage.getWidth() / (width), (float) bitmapImage.getHeight() / ((float) height / 2));
            // For a landscape bitmap, the crop keeps the full bitmap height and takes width·tl
            // around x. In the example, left = 500 - 250·1.6 = 100 and right = 900.
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                dst.left = (int) (x - ((width / 2) * getTlScale(tl)));
                dst.right = (int) (x + ((width / 2) * getTlScale(tl)));
                dst.top = 0;
                dst.bottom = bitmapImage.getHeight();
            } else {
                dst.left = (int) (x - ((width / 2) * getTlScale(tl)));
                dst.right = (int) (x + ((width / 2) * getTlScale(tl)));
                // For a portrait or square bitmap, the crop also narrows vertically to the tile
                // height times tl around y. height / 2 uses integer division, which the annotation
                // acknowledges.
                dst.top = (int) (y - ((height / 2) / 2) * getTlScale(tl));
                dst.bottom = (int) (y + ((height / 2) / 2) * getTlScale(tl));
            }
            // Source is the centred crop. The destination's top comes from the tile's unit rect,
            // and its right and bottom edges are passed through c_2.c together with valueScale.
            canvas.drawBitmap(bitmapImage, dst, new RectF(
                    0,
                    height * (listRect.get(j)[1]),
                    c_2.c(1, valueScale, width * 1, width),
                    c_2.c(1, valueScale, height * 0.5f, height * (listRect.get(j)[3]))), null);
            canvas.restore();
        }
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private void draw8ThreeBitmap(Canvas canvas) {
        for (int j = 0; j < 3; j++) {
            canvas.save();
            int x = bitmapImage.getWidth() / 2;
            int y = bitmapImage.getHeight() / 2;
            Rect dst = new Rect();
            // Same as the two-tile case, but each tile is a third of the view height. The
            // destination left edge is read from listRect, and it is 0 for all three rows.
            float tl = Math.min((float) bitmapImage.getWidth() / (width), (float) bitmapImage.getHeight() / ((float) height / 3));
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                dst.left = (int) (x - ((width / 2) * getTlScale(tl)));
                dst.right = (int) (x + ((width / 2) * getTlScale(tl)));
                dst.top = 0;
                dst.bottom = bitmapImage.getHeight();
            } else {
                dst.left = (int) (x - ((width / 2) * getTlScale(tl)));
                dst.right = (int) (x + ((width / 2) * getTlScale(tl)));
                // Vertical half-extent of the crop is (height / 3) / 2 · tl. With height 900 and
                // tl 1.5 that gives 225 px on each side of y.
                dst.top = (int) (y - ((height / 3) / 2) * getTlScale(tl));
                dst.bottom = (int) (y + ((height / 3) / 2) * getTlScale(tl));
            }
            canvas.drawBitmap(bitmapImage, dst, new RectF(
                    width * (listRect.get(j)[0]),
                    height * (listRect.get(j)[1]),
                    c_2.c(1, valueScale, width * 1, width),
                    c_2.c(1, valueScale, height * 0.34f, height * (listRect.get(j)[3]))), null);
            canvas.restore();
        }
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private void draw8FourBitmap(Canvas canvas) {
        for (int j = 0; j < 4; j++) {
            canvas.save();
            // The crop's half-height h comes from AnimationGeometry.extentPart, using the tile's
            // top fraction and its bottom edge in pixels.
            int h = (int) AnimationGeometry.extentPart(height, listRect.get(j)[1], height * (listRect.get(j)[3]), 2.0F);
            int x = bitmapImage.getWidth() / 2;
            int y = bitmapImage.getHeight() / 2;
            Rect dst = new Rect();
            // A bitmap narrower than a half-width tile keeps its full width, and its vertical span
            // shrinks by the floored ratio. For width 1000 and a 250 px bitmap, tl = 2 and the
            // span is y ± h/2.
            if (bitmapImage.getWidth() < width / 2) {
                float tl = getTlScale(width / 2f / bitmapImage.getWidth());
                dst.left = 0;
                dst.right = bitmapImage.getWidth();
                dst.top = (int) (y - h / tl);
                dst.bottom = (int) (y + h / tl);
            } else {
                // Otherwise tl is the floored smaller ratio of the bitmap to a half-by-half tile,
                // and the crop edges come from the dispatcher helpers, centred on x and y.
                float tl = getTlScale(Math.min((float) bitmapImage.getWidth() / (width / 2), (float) bitmapImage.getHeight() / (height / 2)));
                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    dst.left = (int) TypedDispatcher.subtractScaled(width, 2.0F, 2.0F, tl, x);
                    dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2.0F, 2.0F, tl, x);
                    dst.top = 0;
                    dst.bottom = bitmapImage.getHeight();
                } else {
                    dst.left = (int) TypedDispatcher.subtractScaled(width, 2.0F, 2.0F, tl, x);
                    dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2.0F, 2.0F, tl, x);
                    dst.top = (int) TypedDispatcher.subtractScaled(height, 2.0F, 2.0F, tl, y);
                    dst.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 2.0F, 2.0F, tl, y);
                }
            }
            canvas.drawBitmap(bitmapImage, dst,
                    new RectF(
                            width * (listRect.get(j)[0]),
                            height * (listRect.get(j)[1]),
                            c_2.c(1, valueScale, width * 0.5f, width * (listRect.get(j)[2])),
                            c_2.c(1, valueScale, height * 0.5f, height * (listRect.get(j)[3]))), null);
            canvas.restore();
        }
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private void draw8SixBitmap(Canvas canvas) {
        for (int j = 0; j < 6; j++) {
            canvas.save();
            int x = bitmapImage.getWidth() / 2;
            int y = bitmapImage.getHeight() / 2;
            Rect dst = new Rect();
            // Tiles are half the width and a third of the height. The 3.0F arguments below use the
            // third for the vertical crop, while the horizontal crop uses halves.
            float tl = Math.min((float) bitmapImage.getWidth() / (width / 2), (float) bitmapImage.getHeight() / ((float) height / 3));
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                dst.left = (int) TypedDispatcher.subtractScaled(width, 2.0F, 2.0F, getTlScale(tl), x);
                dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2.0F, 2.0F, getTlScale(tl), x);
                dst.top = 0;
                dst.bottom = bitmapImage.getHeight();
            } else {
                dst.left = (int) TypedDispatcher.subtractScaled(width, 2.0F, 2.0F, getTlScale(tl), x);
                dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2.0F, 2.0F, getTlScale(tl), x);
                // The portrait crop also limits height. A landscape bitmap keeps its full height
                // as in the other layouts.
                dst.top = (int) TypedDispatcher.subtractScaled(height, 3.0F, 2.0F, getTlScale(tl), y);
                dst.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3.0F, 2.0F, getTlScale(tl), y);
            }
            canvas.drawBitmap(bitmapImage, dst,
                    new RectF(
                            width * (listRect.get(j)[0]),
                            height * (listRect.get(j)[1]),
                            c_2.c(1, valueScale, width * 0.5f, width * (listRect.get(j)[2])),
                            c_2.c(1, valueScale, height * 0.34f, height * (listRect.get(j)[3]))), null);
            canvas.restore();
        }
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private void draw8NineBitmap(Canvas canvas) {
        for (int j = 0; j < 9; j++) {
            canvas.save();
            int h = (int) AnimationGeometry.extentPart(height, listRect.get(j)[1], height * (listRect.get(j)[3]), 2.0F);
            int x = bitmapImage.getWidth() / 2;
            int y = bitmapImage.getHeight() / 2;
            Rect dst = new Rect();
            // Same structure as the four-tile layout, but tiles are a third of the view in both
            // directions.
            if (bitmapImage.getWidth() < width / 3) {
                float tl = getTlScale((width / 3f) / bitmapImage.getWidth());
                dst.left = 0;
                dst.right = bitmapImage.getWidth();
                dst.top = (int) (y - h / tl);
                dst.bottom = (int) (y + h / tl);
            } else {
                float tl = getTlScale(Math.min((float) bitmapImage.getWidth() / (width / 3), (float) bitmapImage.getHeight() / (height / 3)));
                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    dst.left = (int) TypedDispatcher.subtractScaled(width, 3.0F, 2.0F, tl, x);
                    dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3.0F, 2.0F, tl, x);
                    dst.top = 0;
                    dst.bottom = bitmapImage.getHeight();
                } else {
                    dst.left = (int) TypedDispatcher.subtractScaled(width, 3.0F, 2.0F, tl, x);
                    dst.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3.0F, 2.0F, tl, x);
                    dst.top = (int) TypedDispatcher.subtractScaled(height, 3.0F, 2.0F, tl, y);
                    dst.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3.0F, 2.0F, tl, y);
                }
            }
            // The right edge is computed inline as the tile's right minus 0.34·width·(1 -
            // valueScale). For width 900 and valueScale 0.5, the first column's right edge is 306
            // - 153 = 153, and at 0 that column has no width.
            canvas.drawBitmap(bitmapImage, dst,
                    new RectF(
                            width * (listRect.get(j)[0]),
                            height * (listRect.get(j)[1]),
                            (float) (width * (listRect.get(j)[2]) - (width * 0.34) * (1f - valueScale)),
                            c_2.c(1, valueScale, height * 0.34f, height * (listRect.get(j)[3]))), null);
            canvas.restore();
        }
    }

    // Floors the scale to one decimal place; falls back to the raw value if it cannot be parsed.
    private float getTlScale(float target) {
        // Replacing commas lets Float.parseFloat read the output in locales whose decimal
        // separator is a comma. The raw value is returned if parsing still fails.
        String s = decimalFormat.format((target)).replaceAll(",", ".");
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException ignored) {
        }
        return target;
    }

    private void setupFirst() {
        // Chooses the corner or edge that the image view grows from. Grid rules take the default,
        // which is the top-left origin.
        switch (imageRule) {
            case "ONE": {
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            }
            case "TWO": {
                imageView.setPivotX(mojooImageView.getWidth() / 2f);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            }
            case "SIX": {
                imageView.setPivotX(mojooImageView.getWidth() / 2f);
                imageView.setPivotY(0);
                break;
            }
            // Besides the origin pivot, this rule doubles mojooImageView's own scale. Other rules
            // do not reset it, so the 2x scale persists on that view.
            case "FIVE": {
                imageView.setPivotX(0);
                imageView.setPivotY(0);
                mojooImageView.setPivotX(0);
                mojooImageView.setPivotY(0);
                mojooImageView.setScaleX(2f);
                mojooImageView.setScaleY(2f);
                break;
            }
            case "FOUR": {
                imageView.setPivotX(0);
                imageView.setPivotY(mojooImageView.getHeight() / 2f);
                break;
            }
            case "EIGHT": {
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight() / 2f);
                break;
            }
            case "THREE": {
                imageView.setPivotX(0);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            }
            case "SEVEN": {
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(0);
                break;
            }
            default: {
                imageView.setPivotX(0);
                imageView.setPivotY(0);
            }
        }
        // Every path ends hidden, with scale 0 and progress 0, until getCurrentFrame advances
        // valueScale.
        imageView.setScaleX(0);
        imageView.setScaleY(0);
        valueScale = 0f;
    }

    private void setUpImageBitmap() {
        // Loads the bitmap only when the view is attached and has a drawable. The drawable must be
        // a BitmapDrawable, or the cast throws.
        if (mojooImageView.isAttachedToWindow() && mojooImageView.getImageView().getDrawable() != null) {
            bitmapImage = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
            setUpScaleBitmap();
        }
    }

    private void setUpScaleBitmap() {

    }
}
