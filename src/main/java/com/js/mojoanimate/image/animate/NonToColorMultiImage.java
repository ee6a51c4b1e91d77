/*
 * Animates an image in one of two modes chosen by imageRule: rules without an 8 grow imageView's
 * scale from 0 to 1 around a pivot picked in setupFirst, while rules containing 8 keep imageView
 * at scale 0 and draw the bitmap, centre-cropped, into each cell of a grid held in listRect from
 * drawMore. init must run first, since it builds the cell list, the grayscale paint and the number
 * format that the later calls use. animationPrepare then captures the view size, resets pivot,
 * scale and filter, and loads the bitmap. Each frame, getCurrentFrame turns the frame number into
 * the progress valueScale and, for the grid rules, a cell index count, then invalidates both views
 * so drawMore redraws with the new state. In the nine-cell grids only the cell at count is drawn
 * in colour.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;
import app.animation.TypedDispatcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.media.AnimationGeometry;
import android.support.v4.media.c_2;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NonToColorMultiImage extends JSImageAnimate {
    /**
     * Matched by exact string in the switches, so an unlisted value gets the default pivot; an
     * unlisted value containing 8 is still treated as a grid but gets no cells and drawMore draws
     * nothing for it.
     */
    private final String imageRule;
    /**
     * Only checked for the substring Rotate in getCurrentFrame.
     */
    private final String type;
    /**
     * Source for the grid cells; while null drawMore draws nothing. Set by getBitmapVideo or
     * setUpImageBitmap and cleared by resetImage.
     */
    private Bitmap bitmapImage;
    /**
     * Reused clip rectangle for onDraw, created lazily and dropped in detach.
     */
    private RectF mRectF;
    /**
     * Grid cells as {left, top, right, bottom} fractions of the view size in row-major order; a
     * list index is what count refers to.
     */
    private final List<float[]> listRect = new ArrayList<>();

    /**
     * Animation progress from 0 to 1, used by the draw methods as the cell growth factor.
     */
    private float valueScale = 0;
    /**
     * View size captured in animationPrepare; drawMore skips drawing while either dimension is 0.
     */
    private int width;
    private int height;
    private DecimalFormat decimalFormat;
    private Paint filterPaint;
    private ColorMatrix colorMatrix;
    /**
     * Grayscale filter that filterPaint applies; rebuilt at frame 0 and in animationPrepare.
     */
    private ColorMatrixColorFilter filter;
    /**
     * Index into listRect of the cell draw8NineBitmap draws in colour; -1 matches no cell and
     * holds until progress reaches 0.1.
     */
    private int count = -1;


    /**
     * Delay and duration are in video frames, since getCurrentFrame compares them directly with
     * the frame number.
     */
    public NonToColorMultiImage(int delayTime, int timeAnimation, int videoTotalFrames, String imageRule,String type) {
        super(delayTime, timeAnimation, videoTotalFrames);
        this.imageRule = imageRule;
        this.type = type;
    }

    /**
     * Places imageView's pivot for the grow animation: ONE to EIGHT pick a corner or edge midpoint
     * of mojooImageView, anything else the top-left, and FIVE also doubles mojooImageView's scale
     * about its top-left. It reads mojooImageView's size, so it needs a laid-out view, and it ends
     * with imageView collapsed and progress at 0.
     */
    private void setupFirst() {
        switch (imageRule) {
            default:
                imageView.setPivotX(0f);
                imageView.setPivotY(0f);
                break;
            case "ONE":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "TWO":
                imageView.setPivotX(mojooImageView.getWidth() / 2f);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "THREE":
                imageView.setPivotX(0f);
                imageView.setPivotY(mojooImageView.getHeight());
                break;
            case "FOUR":
                imageView.setPivotX(0f);
                imageView.setPivotY(mojooImageView.getHeight() / 2f);
                break;
            case "FIVE":
                imageView.setPivotX(0f);
                imageView.setPivotY(0f);
                mojooImageView.setPivotX(0f);
                mojooImageView.setPivotY(0f);
                mojooImageView.setScaleX(2f);
                mojooImageView.setScaleY(2f);
                break;
            case "SIX":
                imageView.setPivotX(mojooImageView.getWidth() / 2f);
                imageView.setPivotY(0f);
                break;
            case "SEVEN":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(0f);
                break;
            case "EIGHT":
                imageView.setPivotX(mojooImageView.getWidth());
                imageView.setPivotY(mojooImageView.getHeight() / 2f);
                break;
        }
        imageView.setScaleX(0f);
        imageView.setScaleY(0f);
        valueScale = 0f;
    }

    /**
     * The isEmpty check keeps repeated init calls from appending duplicate cells. 8_NINE_SPACE
     * leaves gaps between cells, e.g. its first row spans 0 to 0.32, 0.34 to 0.66 and 0.68 to 1 of
     * the width.
     */
    @Override
    public void init() {
        if (listRect.isEmpty()) {
            switch (imageRule) {
                case "8_TWO":
                    listRect.add(new float[]{0, 0, 1, 0.5f});
                    listRect.add(new float[]{0, 0.5f, 1f, 1f});
                    break;
                case "8_THREE":
                    listRect.add(new float[]{0, 0f, 1, 0.34f});
                    listRect.add(new float[]{0, 0.34f, 1, 0.68f});
                    listRect.add(new float[]{0, 0.68f, 1, 1f});
                    break;
                case "8_NINE":
                    listRect.add(new float[]{0, 0, 0.34f, 0.34f});
                    listRect.add(new float[]{0.34f, 0, 0.68f, 0.34f});
                    listRect.add(new float[]{0.68f, 0, 1f, 0.34f});
                    listRect.add(new float[]{0, 0.34f, 0.34f, 0.68f});
                    listRect.add(new float[]{0.34f, 0.34f, 0.68f, 0.68f});
                    listRect.add(new float[]{0.68f, 0.34f, 1f, 0.68f});
                    listRect.add(new float[]{0, 0.68f, 0.34f, 1f});
                    listRect.add(new float[]{0.34f, 0.68f, 0.68f, 1f});
                    listRect.add(new float[]{0.68f, 0.68f, 1f, 1f});
                    break;
                case "8_NINE_SPACE":
                    listRect.add(new float[]{0, 0, 0.32f, 0.32f});
                    listRect.add(new float[]{0.34f, 0, 0.66f, 0.32f});
                    listRect.add(new float[]{0.68f, 0, 1f, 0.32f});
                    listRect.add(new float[]{0, 0.33f, 0.32f, 0.66f});
                    listRect.add(new float[]{0.34f, 0.33f, 0.66f, 0.66f});
                    listRect.add(new float[]{0.68f, 0.33f, 1f, 0.66f});
                    listRect.add(new float[]{0, 0.67f, 0.32f, 1f});
                    listRect.add(new float[]{0.34f, 0.67f, 0.66f, 1f});
                    listRect.add(new float[]{0.68f, 0.67f, 1f, 1f});
                    break;
                case "8_FOUR":
                    listRect.add(new float[]{0, 0, 0.5f, 0.5f});
                    listRect.add(new float[]{0.5f, 0, 1f, 0.5f});
                    listRect.add(new float[]{0, 0.5f, 0.5f, 1f});
                    listRect.add(new float[]{0.5f, 0.5f, 1f, 1f});
                    break;
                case "8_SIX":
                    listRect.add(new float[]{0, 0, 0.5f, 0.34f});
                    listRect.add(new float[]{0.5f, 0, 1f, 0.34f});
                    listRect.add(new float[]{0, 0.34f, 0.5f, 0.68f});
                    listRect.add(new float[]{0.5f, 0.34f, 1f, 0.68f});
                    listRect.add(new float[]{0, 0.68f, 0.5f, 1f});
                    listRect.add(new float[]{0.5f, 0.68f, 1f, 1f});
                    break;
            }
        }
        // Any rule containing 8 is flagged as a grid, including ones not listed above.
        if (imageRule.contains("8")) {
            setGridImage(true);
        }
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);

        this.filter = new ColorMatrixColorFilter(colorMatrix);

        filterPaint = new Paint();
        filterPaint.setColorFilter(filter);

        // FLOOR with one optional decimal makes getTlScale round down, e.g. 1.87 becomes 1.8.
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mojooImageView.invalidate();
    }


    /**
     * Only drops the bitmap reference; drawMore then draws nothing until getBitmapVideo or
     * animationPrepare supplies one.
     */
    @Override
    public void resetImage() {
        bitmapImage = null;
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
    }

    /**
     * Limits drawing to the rectangle 0..width by 0..height captured in animationPrepare.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = this.width;
        mRectF.bottom = this.height;
        canvas.clipRect(mRectF);
    }

    /**
     * The save before the guard is matched by a restore on both paths, so the canvas state is
     * unchanged on return. 8_NINE_SPACE shares the nine-cell drawer; only its cell rectangles and
     * colour order differ.
     */
    @Override
    public void drawMore(Canvas canvas) {
        canvas.save();
        if (bitmapImage == null || bitmapImage.getWidth() <= 0 || bitmapImage.getHeight() <= 0 || width <= 0 || height <= 0) {
            canvas.restore();
            return;
        }
        switch (imageRule) {
            case "8_SIX":
                draw8SixBitmap(canvas);
                break;
            case "8_TWO":
                draw8TwoBitmap(canvas);
                break;
            case "8_NINE_SPACE":
            case "8_NINE":
                draw8NineBitmap(canvas);
                break;
            case "8_THREE":
                draw8ThreeBitmap(canvas);
                break;
            case "8_FOUR":
                draw8FourBitmap(canvas);
                break;
            default:

                break;
        }
        canvas.restore();
    }

    /**
     * With no view yet, only the reference is stored and no redraw is requested.
     */
    @Override
    public void getBitmapVideo(Bitmap bitmap) {
        bitmapImage = bitmap;
        if (mojooImageView != null) {
            setUpScaleBitmap();
            mojooImageView.invalidate();
        }
    }

    /**
     * Frame 0 resets pivot, scale, count and the grayscale filter, so a replay starts from the
     * first state.
     */
    @Override
    public void getCurrentFrame(int videoCurrentFrames) {

        if (videoCurrentFrames == 0) {
            setupFirst();
            count = -1;
            colorMatrix.setSaturation(0f);
            this.filter = new ColorMatrixColorFilter(colorMatrix);
            filterPaint.setColorFilter(filter);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // Template views are shown only from timeDelay to timeDelay + timeAnimation, inclusive at
        // both ends; outside that window the method returns before updating progress.
        if (mojooImageView.isTemplate) {
            if (videoCurrentFrames <= timeDelay + timeAnimation) {
                if (videoCurrentFrames < timeDelay) {
                    mojooImageView.setVisibility(View.GONE);
                    return;
                } else {
                    mojooImageView.setVisibility(View.VISIBLE);
                }
            } else {
                mojooImageView.setVisibility(View.GONE);
                return;
            }
        }
        // From here videoCurrentFrames counts frames since the delay ended.
        videoCurrentFrames = videoCurrentFrames - timeDelay;
        if (videoCurrentFrames < 0) {
            return;
        }
        // Guards the division below; a zero duration leaves progress unchanged.
        if (timeAnimation == 0) {
            return;
        }
        // e.g. timeDelay 10, timeAnimation 40, frame 30: 20 / 40 = 0.5; frames past the end stay
        // at 1.
        float rate = Math.min((float) videoCurrentFrames / (float) timeAnimation, 1);
        valueScale = rate;
        if (type.contains("Rotate")) {
            mojooImageView.setRotation(rate);
        }

        // Grid rules keep imageView collapsed so only the cells drawn in drawMore show; other
        // rules grow imageView about its pivot.
        if (imageRule.contains("8")) {
            imageView.setScaleY(0f);
            imageView.setScaleX(0f);
        } else {
            imageView.setScaleX(valueScale);
            imageView.setScaleY(valueScale);
        }
        // Picks the coloured nine-grid cell: 6, 7, 8 along the bottom row, then 5 and 2 up the
        // right column as progress passes 0.1, 0.3, 0.5, 0.7 and 0.9; e.g. rate 0.55 gives 8, the
        // bottom-right cell. Below 0.1 count keeps its previous value.
        if (rate >= 0.9f) {
            count = 2;
        } else if (rate >= 0.7f) {
            count = 5;
        } else if (rate >= 0.5f) {
            count = 8;
        } else if (rate >= 0.3f) {
            count = 7;
        } else if (rate >= 0.1f) {
            count = 6;
        }
        // Spaced rules replace that choice with the finer order in getCount.
        if (imageRule.contains("SPACE")) {
            getCount(rate);
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    /**
     * Skips when the view is detached or has no drawable; the drawable must be a BitmapDrawable or
     * the cast throws.
     */
    private void setUpImageBitmap() {
        if (!mojooImageView.isAttachedToWindow()) {
            return;
        }
        if (mojooImageView.getImageView().getDrawable() == null) {
            return;
        }
        bitmapImage = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
        setUpScaleBitmap();
    }

    private void setUpScaleBitmap() {

    }

    /**
     * Draws two stacked full-width rows through filterPaint, whose grayscale filter is only
     * cleared by draw8NineBitmap, so both rows appear in grayscale. The crop is centred and sized
     * by the floored ratio: a 2000x1000 bitmap in a 1080x1920 view gives widthRatio 1.85 and
     * heightRatio 1000 / 960 = 1.04, floored to 1.0, so the crop runs x 460 to 1540 over the full
     * height.
     */
    private void draw8TwoBitmap(Canvas canvas) {
        for (int j = 0; j < 2; j++) {
            canvas.save();
            int centreX = bitmapImage.getWidth() / 2;
            int centreY = bitmapImage.getHeight() / 2;
            Rect src = new Rect();
            float widthRatio = (float) bitmapImage.getWidth() / this.width;
            float heightRatio = bitmapImage.getHeight() / (this.height / 2f);
            float ratio = Math.min(widthRatio, heightRatio);
            float ratioTL = getTlScale(ratio);
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                src.left = (int) (centreX - (this.width / 2 * ratioTL));
                src.right = (int) (centreX + (this.width / 2 * ratioTL));
                src.top = 0;
                src.bottom = bitmapImage.getHeight();
            } else {
                src.left = (int) (centreX - (this.width / 2 * ratioTL));
                src.right = (int) (centreX + (this.width / 2 * ratioTL));
                // Portrait or square bitmaps are also cropped to a quarter of the view height
                // either side of centre, times the ratio; the int divisions truncate first, e.g.
                // height 1001 gives 250.
                src.top = (int) (centreY - (this.height / 2 / 2 * ratioTL));
                src.bottom = (int) (centreY + (this.height / 2 / 2 * ratioTL));
            }


            // Left is fixed at 0 and top comes from the row's listRect entry; right and bottom go
            // through c_2.c with the progress and the row's targets.
            float left = 0;
            float top = this.height * listRect.get(j)[1];
            float right = c_2.c(1f, valueScale, this.width * 1f, this.width);
            float botom = c_2.c(1f, valueScale, this.height * 0.5f, this.height * listRect.get(j)[3]);
            canvas.drawBitmap(bitmapImage, src, new RectF(left, top, right, botom), filterPaint);
            canvas.restore();
        }
    }

    /**
     * Same crop scheme as draw8TwoBitmap with thirds of the view height, drawn with a null paint
     * so the three rows keep their colour.
     */
    private void draw8ThreeBitmap(Canvas canvas) {
        for (int j = 0; j < 3; j++) {
            canvas.save();
            int centreX = bitmapImage.getWidth() / 2;
            int centreY = bitmapImage.getHeight() / 2;
            Rect src = new Rect();
            float widthRatio = (float) bitmapImage.getWidth() / (this.width);
            float heightRatio = bitmapImage.getHeight() / (this.height / 3f);
            float ratio = Math.min(widthRatio, heightRatio);
            float ratioTL = getTlScale(ratio);
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                src.left = (int) (centreX - (this.width / 2 * ratioTL));
                src.right = (int) (centreX + (this.width / 2 * ratioTL));
                src.top = 0;
                src.bottom = bitmapImage.getHeight();
            } else {
                src.left = (int) (centreX - (this.width / 2 * ratioTL));
                src.right = (int) (centreX + (this.width / 2 * ratioTL));
                // this.height / 3 / 2 is integer division, e.g. height 1920 gives 320 each side
                // before scaling.
                src.top = (int) (centreY - (this.height / 3 / 2 * ratioTL));
                src.bottom = (int) (centreY + (this.height / 3 / 2 * ratioTL));
            }
            float left = this.width * listRect.get(j)[0];
            float top = this.height * listRect.get(j)[1];
            float right = c_2.c(1f, valueScale, this.width * 1f, this.width);
            float botom = c_2.c(1f, valueScale, this.height * 0.34f, this.height * listRect.get(j)[3]);
            canvas.drawBitmap(bitmapImage, src, new RectF(left, top, right, botom), null);
            canvas.restore();
        }
    }

    /**
     * Bitmaps narrower than a third of the view are shown at full width with a vertical span
     * around centreY derived from heightRect and tlScale; wider ones are centre-cropped through
     * helpers given the view size, the divisor 3, the floored ratio and the bitmap centre.
     */
    private void draw8NineBitmap(Canvas canvas) {

        for (int j = 0; j < 9; j++) {
            canvas.save();
            float heightR = this.height * listRect.get(j)[3];
            int heightRect = (int) AnimationGeometry.extentPart(height, listRect.get(j)[1], heightR, 2f);
            int centreX = bitmapImage.getWidth() / 2;
            int centreY = bitmapImage.getHeight() / 2;

            Rect src = new Rect();
            if (bitmapImage.getWidth() < this.width / 3) {
                // Here the ratio is cell width over bitmap width, e.g. width 1080 and a 200 px
                // bitmap give 360 / 200 = 1.8.
                float widthRatio = (float) this.width / 3f / (float) bitmapImage.getWidth();
                float tlScale = getTlScale(widthRatio);
                src.left = 0;
                src.right = bitmapImage.getWidth();
                src.top = (int) (centreY - heightRect / tlScale);
                src.bottom = (int) (centreY + heightRect / tlScale);
            } else {
                // width / 3 is integer division before the float divide, e.g. width 1000 gives
                // 333.
                float widthRatio = (float) bitmapImage.getWidth() / (this.width / 3);
                float heightRatio = (float) bitmapImage.getHeight() / (this.height / 3);
                float ratio = Math.min(widthRatio, heightRatio);
                float tlScale = getTlScale(ratio);
                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    src.left = (int) TypedDispatcher.subtractScaled(width, 3f, 2f, tlScale, centreX);
                    src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3f, 2f, tlScale, centreX);
                    src.top = 0;
                    src.bottom = bitmapImage.getHeight();
                } else {
                    src.left = (int) TypedDispatcher.subtractScaled(width, 3f, 2f, tlScale, centreX);
                    src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 3f, 2f, tlScale, centreX);
                    src.top = (int) TypedDispatcher.subtractScaled(height, 3f, 2f, tlScale, centreY);
                    src.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3f, 2f, tlScale, centreY);
                }
            }
            // The cell selected by count is drawn in colour, all others in grayscale
            if (j == count) {
                // The filter is set on the shared paint for every cell, so after the loop it keeps
                // the state chosen for cell 8.
                filterPaint.setColorFilter(null);
            } else {
                filterPaint.setColorFilter(filter);
            }

            float left = this.width * listRect.get(j)[0];
            float top = this.height * listRect.get(j)[1];
            // The right edge is pulled left by 34% of the view width times (1 - valueScale): with
            // width 1080, cell 0 spans 0 to 367.2 at progress 1 and has zero width at progress 0.
            float right = (float) (this.width * listRect.get(j)[2] - (this.width * 0.34 * (1 - valueScale)));
            float botom = c_2.c(1f, valueScale, this.height * 0.34f, this.height * listRect.get(j)[3]);
            canvas.drawBitmap(bitmapImage, src, new RectF(left, top, right, botom), filterPaint);
            canvas.restore();
        }
    }

    /**
     * Two-by-two form of draw8NineBitmap using halves of the view, drawn with a null paint so all
     * four cells keep their colour; right and bottom go through c_2.c with the half size and the
     * cell's grid edge.
     */
    private void draw8FourBitmap(Canvas canvas) {
        for (int j = 0; j < 4; j++) {
            canvas.save();
            float heightR = this.height * listRect.get(j)[3];
            int heightRect = (int) AnimationGeometry.extentPart(height, listRect.get(j)[1], heightR, 2f);
            int centreX = bitmapImage.getWidth() / 2;
            int centreY = bitmapImage.getHeight() / 2;

            Rect src = new Rect();

            // e.g. width 1080 and a 400 px bitmap: 400 < 540, so widthRatio = 540 / 400 = 1.35,
            // floored by getTlScale to 1.3.
            if (bitmapImage.getWidth() < this.width / 2) {
                float widthRatio = (float) this.width / 2f / (float) bitmapImage.getWidth();
                float tlScale = getTlScale(widthRatio);
                src.left = 0;
                src.right = bitmapImage.getWidth();
                src.top = (int) (centreY - heightRect / tlScale);
                src.bottom = (int) (centreY + heightRect / tlScale);
            } else {
                float widthRatio = (float) bitmapImage.getWidth() / (this.width / 2);
                float heightRatio = (float) bitmapImage.getHeight() / (this.height / 2);
                float ratio = Math.min(widthRatio, heightRatio);
                float tlScale = getTlScale(ratio);
                if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                    src.left = (int) TypedDispatcher.subtractScaled(width, 2f, 2f, tlScale, centreX);
                    src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2f, 2f, tlScale, centreX);
                    src.top = 0;
                    src.bottom = bitmapImage.getHeight();
                } else {
                    src.left = (int) TypedDispatcher.subtractScaled(width, 2f, 2f, tlScale, centreX);
                    src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2f, 2f, tlScale, centreX);
                    src.top = (int) TypedDispatcher.subtractScaled(height, 2f, 2f, tlScale, centreY);
                    src.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 2f, 2f, tlScale, centreY);
                }
            }
            float left = this.width * listRect.get(j)[0];
            float top = this.height * listRect.get(j)[1];
            float right = c_2.c(1f, valueScale, this.width * 0.5f, this.width * listRect.get(j)[2]);
            float botom = c_2.c(1f, valueScale, this.height * 0.5f, this.height * listRect.get(j)[3]);
            canvas.drawBitmap(bitmapImage, src, new RectF(left, top, right, botom), null);
            canvas.restore();
        }
    }

    /**
     * Two columns by three rows: the crop ratio compares bitmap width with half the view width and
     * bitmap height with a third of the view height, and the crop helpers get 2 for the horizontal
     * divisor and 3 for the vertical one. Cells use a null paint, so they stay in colour.
     */
    private void draw8SixBitmap(Canvas canvas) {
        for (int j = 0; j < 6; j++) {
            canvas.save();
            int centreX = bitmapImage.getWidth() / 2;
            int centreY = bitmapImage.getHeight() / 2;
            Rect src = new Rect();
            // width / 2 is integer division, e.g. 1081 gives 540.
            float widthRatio = (float) bitmapImage.getWidth() / (this.width / 2);
            float heightRatio = bitmapImage.getHeight() / (this.height / 3f);
            float ratio = Math.min(widthRatio, heightRatio);
            float ratioTL = getTlScale(ratio);
            if (bitmapImage.getHeight() < bitmapImage.getWidth()) {
                src.left = (int) TypedDispatcher.subtractScaled(width, 2f, 2f, ratioTL, centreX);
                src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2f, 2f, ratioTL, centreX);
                src.top = 0;
                src.bottom = bitmapImage.getHeight();
            } else {
                src.left = (int) TypedDispatcher.subtractScaled(width, 2f, 2f, ratioTL, centreX);
                src.right = (int) ExtractorDispatcher.divideScaleAdd(width, 2f, 2f, ratioTL, centreX);
                src.top = (int) TypedDispatcher.subtractScaled(height, 3f, 2f, ratioTL, centreY);
                src.bottom = (int) ExtractorDispatcher.divideScaleAdd(height, 3f, 2f, ratioTL, centreY);
            }

            float left = this.width * listRect.get(j)[0];
            float top = this.height * listRect.get(j)[1];
            float right = c_2.c(1f, valueScale, this.width * 0.5f, this.width * listRect.get(j)[2]);
            float botom = c_2.c(1f, valueScale, this.height * 0.34f, this.height * listRect.get(j)[3]);
            canvas.drawBitmap(bitmapImage, src, new RectF(left, top, right, botom), null);
            canvas.restore();
        }
    }

    // Order in which the cells of the spaced nine-grid turn to colour
    private void getCount(float rate) {
        // Walks the spaced grid as a spiral, one step per 0.1 of progress: bottom row left to
        // right (6, 7, 8), up the right column (5, 2), top row right to left (1, 0), the left
        // middle (3) and last the centre (4); e.g. rate 0.65 gives 1. Below 0.1 count is left
        // unchanged.
        if (rate >= 0.9f) {
            count = 4;
        } else if (rate >= 0.8f) {
            count = 3;
        } else if (rate >= 0.7f) {
            count = 0;
        } else if (rate >= 0.6f) {
            count = 1;
        } else if (rate >= 0.5f) {
            count = 2;
        } else if (rate >= 0.4f) {
            count = 5;
        } else if (rate >= 0.3f) {
            count = 8;
        } else if (rate >= 0.2f) {
            count = 7;
        } else if (rate >= 0.1f) {
            count = 6;
        }
    }

    /**
     * All per-frame work happens in getCurrentFrame.
     */
    @Override
    public void frameInTime(int videoCurrentFrames) {
        getCurrentFrame(videoCurrentFrames);
    }

    /**
     * Captures the view's current size for drawing, so it must run after layout and again after a
     * resize. colorMatrix and filterPaint come from init, so init must run before this; the bitmap
     * is loaded last, after pivot and filter are reset.
     */
    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        setupFirst();


        colorMatrix.setSaturation(0f);

        this.filter = new ColorMatrixColorFilter(colorMatrix);
        filterPaint.setColorFilter(filter);
        imageView.invalidate();
        mojooImageView.invalidate();
        setUpImageBitmap();
    }


    @Override
    public void animationStart() {
    }

    /**
     * Jumps the grid cells to full size by setting progress to 1 and shows the view even for
     * templates; imageView's scale is left as the last frame set it.
     */
    @Override
    public void animationStop() {
        valueScale = 1f;
        imageView.invalidate();
        mojooImageView.invalidate();
        mojooImageView.setVisibility(View.VISIBLE);
    }

    // Floors the ratio to one decimal; the replace covers locales with a comma decimal separator
    private float getTlScale(float widthRatioAnime) {
        // e.g. 2.37 formats as 2.3; if parsing fails, the unrounded ratio is returned instead.
        String ratio = decimalFormat.format(widthRatioAnime).replaceAll(",", ".");
        try {
            return Float.parseFloat(ratio);
        } catch (Exception e) {
        }
        return widthRatioAnime;
    }
}
