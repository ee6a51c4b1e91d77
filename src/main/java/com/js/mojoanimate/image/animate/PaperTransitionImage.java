/*
 * Reveals the view's image through paper-edged strips, painted into an offscreen bitmap that
 * drawMore copies onto the view canvas. init loads four paper stroke bitmaps and four matching
 * fill bitmaps. animationPrepare sizes the offscreen bitmap, scales and rotates the papers on an
 * IO thread, and hides the view. paperAnimator, or frameInTime when seeking, sets the step mValue
 * from 0 to 15. drawMore repaints the offscreen bitmap only when that step changes, and the chosen
 * TypePaperTransition sets where the strips sit and how the clip grows. Callers must run init
 * before animationPrepare, because it creates the paints, the path and the matrix used there.
 */
package com.js.mojoanimate.image.animate;

import app.compat.ValueParser;
import app.animation.ExtractorDispatcher;
import app.animation.KindDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.js.mojoanimate.R;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.BitmapManager;
import com.js.mojoanimate.utils.TypePaperTransition;
import com.js.mojoanimate.utils.Utils;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PaperTransitionImage extends JSImageAnimate {
    /**
     * Filled on an IO thread and read while drawing, hence the synchronized wrappers. Both lists
     * hold papers 1 to 4 in the same order, so one index gives a matching stroke and fill pair.
     */
    private final List<Bitmap> listBitmapStroke = Collections.synchronizedList(new ArrayList<>());
    private final List<Bitmap> listBitmapFill = Collections.synchronizedList(new ArrayList<>());
    /**
     * Draws into the offscreen bitmap; it is recreated whenever animationPrepare allocates a new
     * bitmap.
     */
    private Canvas mCanvas;
    private Bitmap mBitmapPaper1;
    private Bitmap mBitmapPaper2;
    private Bitmap mBitmapPaper3;
    private Bitmap mBitmapPaper4;
    private Bitmap mBitmapPaper1White;
    private Bitmap mBitmapPaper2White;
    private Bitmap mBitmapPaper3White;
    private Bitmap mBitmapPaper4White;
    /**
     * Offscreen ARGB_8888 target sized to the view; while it is null, drawMore draws nothing.
     */
    private Bitmap bitmap;
    /**
     * Gate for drawPath: when true, the current step has already been painted and drawPath returns
     * at once.
     */
    private boolean isDrawPaper;
    private Paint drawPaint;
    private Paint drawPaint2;
    /**
     * The view's image, rescaled to the view size so its source rects line up with the strip rects
     * drawn on the offscreen canvas.
     */
    private Bitmap bitmapImage;
    private final float from = 0f;
    private final float to = 1f;
    /**
     * Reveal rectangle from calculateRect; drawMore reads only its top.
     */
    private final RectF rectF = new RectF();
    private int width;
    private int height;
    private TypePaperTransition type = TypePaperTransition.VERTICAL;
    /**
     * Set by valueAnimator on each update and fed to calculateRect.
     */
    private float value = 0f;
    private Path clipPath;
    /**
     * Rotates the papers when addListBitmap* builds them (by -90 for the horizontal types) and
     * maps the diagonal clip path.
     */
    private Matrix matrixRotate;
    private boolean isMaxFrame;
    private ValueAnimator valueAnimator;
    private ValueAnimator paperAnimator;
    private List<Bitmap> listStrokeDraw = new ArrayList<>();
    private List<Bitmap> listFillDraw = new ArrayList<>();

    /**
     * Current strip step, 0 to 15; -1 means reset.
     */
    private int mValue;

    /**
     * Step last painted into the offscreen bitmap; -1 means nothing painted since the last reset.
     */
    private int mDrawCount;

    /**
     * Second pair drawn on the right-hand side by drawPaperVertical; it is chosen apart from the
     * left pair, so the two sides can differ.
     */
    private Bitmap bitmapStroke2;

    private Bitmap bitmapFill2;
    /**
     * Scratch rectangle that every draw method rewrites before building clipPath.
     */
    private final RectF clipRectF = new RectF();
    /**
     * Set by animationStop; onDraw then puts the view back to full scale.
     */
    private boolean isStop;
    private final Context mContext;



    /**
     * Easing curve: the input is doubled, the first half follows a cubic scaled by 0.7, and the
     * second half goes through ValueParser.decayScale on the mirrored value. Example: 0.25 gives
     * 0.5, then 0.125 × 0.7 = 0.0875.
     */
    private float interpolatorAfter(float input) {
        float output;
        output = input * 2f;

        if (output < 1) {
            output = (float) (Math.pow(output, 3f) * 0.7);
        } else {
            output = (float) ValueParser.decayScale(2f - output, 3.0, 0.3, 1.0);
        }
        return output;
    }

    /**
     * replace names a TypePaperTransition constant; when it is null or empty, the type stays
     * VERTICAL.
     */
    public PaperTransitionImage(int startFrame, int endFrame, int delay, String replace, final Context context) {
        super(startFrame, endFrame, delay);
        this.mContext = context;
        // Enum valueOf throws IllegalArgumentException for a name that matches no constant.
        if (replace != null && !replace.isEmpty())
            type = TypePaperTransition.valueOf(replace);
    }

    /**
     * Scales each stroke paper on an IO thread to a third of the view width by the longer side,
     * then rotates it with matrixRotate. Example: a 1080×1920 view gives 360×1920 strips, or
     * 1920×360 after the -90 rotation used by the horizontal types.
     */
    private void addListBitmapStroke() {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            // Falls back to the view's live size if animationPrepare has not stored it yet.
            if (width == 0 || height == 0) {
                width = mojooImageView.getWidth();
                height = mojooImageView.getHeight();
            }
            int max = Math.max(width, height);
            mBitmapPaper2 = Bitmap.createScaledBitmap(mBitmapPaper2, this.width / 3, max, false);
            mBitmapPaper2 = Bitmap.createBitmap(mBitmapPaper2, 0, 0, mBitmapPaper2.getWidth(), mBitmapPaper2.getHeight(), matrixRotate, false);
            mBitmapPaper3 = Bitmap.createScaledBitmap(mBitmapPaper3, this.width / 3, max, false);
            mBitmapPaper3 = Bitmap.createBitmap(mBitmapPaper3, 0, 0, mBitmapPaper3.getWidth(), mBitmapPaper3.getHeight(), matrixRotate, false);
            mBitmapPaper4 = Bitmap.createScaledBitmap(mBitmapPaper4, this.width / 3, max, false);
            mBitmapPaper4 = Bitmap.createBitmap(mBitmapPaper4, 0, 0, mBitmapPaper4.getWidth(), mBitmapPaper4.getHeight(), matrixRotate, false);
            mBitmapPaper1 = Bitmap.createScaledBitmap(mBitmapPaper1, this.width / 3, max, false);
            mBitmapPaper1 = Bitmap.createBitmap(mBitmapPaper1, 0, 0, mBitmapPaper1.getWidth(), mBitmapPaper1.getHeight(), matrixRotate, false);
            // The list fills only after all four papers are ready, so the draw methods, which
            // return on an empty list, never see a partial set.
            listBitmapStroke.addAll(Arrays.asList(mBitmapPaper1, mBitmapPaper2, mBitmapPaper3, mBitmapPaper4));
        }));
    }

    /**
     * Same scaling and rotation as addListBitmapStroke, applied to the fill papers so each fill
     * keeps the size of its stroke.
     */
    private void addListBitmapFill() {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            if (width == 0 || height == 0) {
                width = mojooImageView.getWidth();
                height = mojooImageView.getHeight();
            }
            int max = Math.max(width, height);
            Utils.checkMemoryIsAvailable(mBitmapPaper2White.getWidth(), mBitmapPaper2White.getHeight());
            mBitmapPaper2White = Bitmap.createScaledBitmap(mBitmapPaper2White, this.width / 3, max, false);
            mBitmapPaper2White = Bitmap.createBitmap(mBitmapPaper2White, 0, 0, mBitmapPaper2White.getWidth(), mBitmapPaper2White.getHeight(), matrixRotate, false);
            mBitmapPaper3White = Bitmap.createScaledBitmap(mBitmapPaper3White, this.width / 3, max, false);
            mBitmapPaper3White = Bitmap.createBitmap(mBitmapPaper3White, 0, 0, mBitmapPaper3White.getWidth(), mBitmapPaper3White.getHeight(), matrixRotate, false);
            mBitmapPaper4White = Bitmap.createScaledBitmap(mBitmapPaper4White, this.width / 3, max, false);
            mBitmapPaper4White = Bitmap.createBitmap(mBitmapPaper4White, 0, 0, mBitmapPaper4White.getWidth(), mBitmapPaper4White.getHeight(), matrixRotate, false);
            mBitmapPaper1White = Bitmap.createScaledBitmap(mBitmapPaper1White, this.width / 3, max, false);
            mBitmapPaper1White = Bitmap.createBitmap(mBitmapPaper1White, 0, 0, mBitmapPaper1White.getWidth(), mBitmapPaper1White.getHeight(), matrixRotate, false);
            listBitmapFill.addAll(Arrays.asList(mBitmapPaper1White, mBitmapPaper2White, mBitmapPaper3White, mBitmapPaper4White));
        }));
    }

    /**
     * Paints two strips moving out from the vertical centre line. Each strip is composited in
     * three passes: the fill shape, then the image drawn with SRC_IN so it keeps only the fill's
     * pixels, then the stroke drawn over it.
     */
    private void drawPaperVertical() {
        if (listBitmapFill.isEmpty() || listBitmapStroke.isEmpty()) return;
        // A new random paper is picked on each repaint, so the edge shape changes from step to
        // step.
        int positionPaper = new Random().nextInt(4);
        Bitmap bitmapStroke = listBitmapStroke.get(positionPaper);
        Bitmap bitmapFill = listBitmapFill.get(positionPaper);
        int positionPaper2 = new Random().nextInt(4);
        bitmapStroke2 = listBitmapStroke.get(positionPaper2);
        bitmapFill2 = listBitmapFill.get(positionPaper2);
        // Step 0 draws one strip centred on the view and sets a zero-width clip at the centre
        // line.
        if (mDrawCount == 0) {
            mCanvas.save();
            int center = this.width / 2;
            int startValue = center - bitmapStroke.getWidth() / 2;
            int stopValue = center + bitmapStroke.getWidth() / 2;
            clipRectF.top = 0;
            clipRectF.bottom = this.height;
            clipRectF.right = clipRectF.left = center;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            // The fill is drawn with whatever mode drawPaint was left in: CLEAR straight after
            // animationPrepare, SRC_OVER after any earlier strip.
            mCanvas.drawBitmap(bitmapFill, startValue, 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(startValue, 0, stopValue, this.height), new RectF(startValue, 0, stopValue, this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, startValue, 0, drawPaint);
            mCanvas.restore();
        } else {

            mCanvas.save();
            int center = this.width / 2;
            // Multiplying before dividing keeps integer precision. Example: width 1080, step 8
            // gives 7 × 540 / 14 = 270, so the strips sit at 270 and 810; step 15 reaches 0 and
            // 1080.
            int startValue = center - ((mDrawCount - 1) * center / 14);
            int stopValue = center + ((mDrawCount - 1) * center / 14);
            clipRectF.top = 0;
            clipRectF.bottom = this.height;

            // The clip reaches half a strip past each inner edge, so part of each paper falls
            // inside it.
            clipRectF.left = startValue - bitmapFill.getWidth() / 2f;
            clipRectF.right = stopValue + bitmapFill.getWidth() / 2f;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            // The left strip ends at startValue; the right strip begins at stopValue.
            mCanvas.drawBitmap(bitmapFill, startValue - bitmapFill.getWidth(), 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(startValue - bitmapFill.getWidth(), 0, startValue, this.height), new RectF(startValue - bitmapFill.getWidth(), 0, startValue, this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, startValue - bitmapFill.getWidth(), 0, drawPaint);
            // DST_OVER puts the second fill behind what is already on the canvas; SRC_IN then
            // fills it with the image.
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            mCanvas.drawBitmap(bitmapFill2, stopValue, 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(stopValue, 0, stopValue + bitmapFill.getWidth(), this.height), new RectF(stopValue, 0, stopValue + bitmapFill.getWidth(), this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke2, stopValue, 0, drawPaint);
            mCanvas.restore();
        }

    }

    /**
     * Horizontal version of drawPaperVertical. Its papers are already rotated, so heights take the
     * place of widths, and both strips use the same paper.
     */
    private void drawPaperHorizontal() {
        if (listBitmapFill.isEmpty() || listBitmapStroke.isEmpty()) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        int positionPaper = new Random().nextInt(4);
        Bitmap bitmapStroke = listBitmapStroke.get(positionPaper);
        Bitmap bitmapFill = listBitmapFill.get(positionPaper);
        if (mDrawCount == 0) {
            mCanvas.save();
            int center = this.height / 2;
            int startValue = center - bitmapStroke.getHeight() / 2;
            int stopValue = center + bitmapStroke.getHeight() / 2;
            clipRectF.bottom = clipRectF.top = center;
            clipRectF.left = 0;
            clipRectF.right = this.width;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, 0, startValue, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, startValue, this.width, stopValue), new RectF(0, startValue, this.width, stopValue), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, 0, startValue, drawPaint);
            mCanvas.restore();
        } else {
            mCanvas.save();
            int center = this.height / 2;
            // Here startValue is below the centre and stopValue above it; the upper strip is drawn
            // ending at stopValue, the lower one starting at startValue.
            int startValue = center + ((mDrawCount - 1) * center / 14);
            int stopValue = center - ((mDrawCount - 1) * center / 14);
            // The clip extends 0.65 of a strip height past each moving edge.
            clipRectF.top = stopValue - bitmapStroke.getHeight() * 0.65f;
            clipRectF.bottom = startValue + bitmapStroke.getHeight() * 0.65f;
            clipRectF.left = 0;
            clipRectF.right = this.width;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, 0, stopValue - bitmapStroke.getHeight(), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, stopValue - bitmapStroke.getHeight(), this.width, stopValue), new RectF(0, stopValue - bitmapStroke.getHeight(), this.width, stopValue), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, 0, stopValue - bitmapStroke.getHeight(), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            mCanvas.drawBitmap(bitmapFill, 0, startValue, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, startValue, this.width, startValue + bitmapStroke.getHeight()), new RectF(0, startValue, this.width, startValue + bitmapStroke.getHeight()), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, 0, startValue, drawPaint);
            mCanvas.restore();

        }

    }

    /**
     * Diagonal (CHEO) version of drawPaperVertical: the offscreen canvas is rotated -45° around
     * the view centre, and both strips use the same paper.
     */
    private void drawPaperDiagonal() {
        if (listBitmapFill.isEmpty() || listBitmapStroke.isEmpty()) return;
        int positionPaper = new Random().nextInt(4);
        Bitmap bitmapStroke = listBitmapStroke.get(positionPaper);
        Bitmap bitmapFill = listBitmapFill.get(positionPaper);

        if (mDrawCount == 0) {
            mCanvas.save();
            // Step 0 rotates only; the clip at the centre has zero width.
            mCanvas.rotate(-45, this.width / 2f, this.height / 2f);
            int center = this.width / 2;
            int startValue = center - bitmapStroke.getWidth() / 2;
            int stopValue = center + bitmapStroke.getWidth() / 2;
            clipRectF.top = 0;
            clipRectF.bottom = this.height;
            clipRectF.right = clipRectF.left = center;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, startValue, 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(startValue, 0, stopValue, this.height), new RectF(startValue, 0, stopValue, this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, startValue, 0, drawPaint);
            mCanvas.restore();
        } else {
            mCanvas.save();
            mCanvas.rotate(-45, this.width / 2f, this.height / 2f);
            // The 2× scale lets the rotated strips still span the view's corners.
            mCanvas.scale(2, 2, this.width / 2f, this.height / 2f);
            int center = this.width / 2;
            int startValue = center - ((mDrawCount - 1) * center / 14);
            int stopValue = center + ((mDrawCount - 1) * center / 14);
            // The clip is extended one strip height above and below, so after rotation it still
            // covers the corners.
            clipRectF.top = -bitmapFill.getHeight();
            clipRectF.bottom = this.height + bitmapFill.getHeight();

            clipRectF.left = startValue - bitmapFill.getWidth() * 0.75f;
            clipRectF.right = stopValue + bitmapFill.getWidth() * 0.75f;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            // The clip goes to the image view rather than the offscreen canvas, so it is mapped
            // here with the -45° and 2× transform that drawPath put into matrixRotate.
            clipPath.transform(matrixRotate);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.save();
            mCanvas.drawBitmap(bitmapFill, startValue - bitmapFill.getWidth(), 0, drawPaint);
            mCanvas.restore();
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.save();
            mCanvas.drawBitmap(bitmapImage, new Rect(startValue - bitmapFill.getWidth(), 0, startValue, this.height), new RectF(startValue - bitmapFill.getWidth(), 0, startValue, this.height), drawPaint);
            mCanvas.restore();
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.save();
            mCanvas.drawBitmap(bitmapStroke, startValue - bitmapFill.getWidth(), 0, drawPaint);
            mCanvas.restore();

            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            mCanvas.save();
            mCanvas.drawBitmap(bitmapFill, stopValue, 0, drawPaint);
            mCanvas.restore();
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.save();
            mCanvas.drawBitmap(bitmapImage, new Rect(stopValue, 0, stopValue + bitmapFill.getWidth(), this.height), new RectF(stopValue, 0, stopValue + bitmapFill.getWidth(), this.height), drawPaint);
            mCanvas.restore();
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.save();
            mCanvas.drawBitmap(bitmapStroke, stopValue, 0, drawPaint);
            mCanvas.restore();

            // Closes the save from the start of this branch, undoing the rotate and the scale.
            mCanvas.restore();
        }
    }

    /**
     * Sweeps one strip from the left edge to the right.
     */
    private void drawPaperOneVertical() {
        if (listBitmapFill.isEmpty() || listBitmapStroke.isEmpty()) return;
        int positionPaper = new Random().nextInt(4);
        Bitmap bitmapStroke = listBitmapStroke.get(positionPaper);
        Bitmap bitmapFill = listBitmapFill.get(positionPaper);
        if (mDrawCount == 0) {
            mCanvas.save();
            // Step 0 puts the strip just off the left edge with a zero-width clip.
            int startValue = -bitmapStroke.getWidth();
            clipRectF.top = 0;
            clipRectF.left = 0;
            clipRectF.right = 0;
            clipRectF.bottom = this.height;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, startValue, 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, 0, bitmapStroke.getWidth(), this.height), new RectF(startValue, 0, startValue + bitmapStroke.getWidth(), this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, startValue, 0, drawPaint);
            mCanvas.restore();
        } else if (mDrawCount > 0) {
            mCanvas.save();
            int center = this.width;
            // Example: width 1080, step 8 gives 7 × 1080 / 14 = 540; at step 15 the strip's left
            // edge reaches 1080.
            int startValue = (mDrawCount - 1) * center / 14;
            clipRectF.top = 0;
            clipRectF.left = 0;
            clipRectF.bottom = this.height;
            if (bitmapStroke != null) {
                // The clip ends halfway through the strip, so the area already passed is revealed.
                clipRectF.right = startValue + bitmapStroke.getWidth() / 2f;
            }
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, startValue, 0, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(startValue, 0, startValue + bitmapStroke.getWidth(), this.height), new RectF(startValue, 0, startValue + bitmapStroke.getWidth(), this.height), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, startValue, 0, drawPaint);
            mCanvas.restore();
        }
    }

    /**
     * Sweeps one strip from the top edge down, using rotated papers.
     */
    private void drawPaperOneHorizontal() {
        if (listBitmapFill.isEmpty() || listBitmapStroke.isEmpty()) return;
        int positionPaper = new Random().nextInt(4);
        Bitmap bitmapStroke = listBitmapStroke.get(positionPaper);
        Bitmap bitmapFill = listBitmapFill.get(positionPaper);
        if (mDrawCount == 0) {
            mCanvas.save();
            int startValue = -bitmapStroke.getHeight();
            clipRectF.top = 0;
            clipRectF.left = 0;
            clipRectF.right = this.width;
            clipRectF.bottom = 0;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, 0, startValue, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, 0, this.width, bitmapStroke.getHeight()), new RectF(0, startValue, this.width, startValue + bitmapStroke.getHeight()), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, 0, startValue, drawPaint);
            mCanvas.restore();
        } else if (mDrawCount > 0 && mDrawCount < 15) {
            mCanvas.save();
            int center = this.height;
            int startValue = (mDrawCount - 1) * center / 14;
            clipRectF.top = 0;
            clipRectF.left = 0;
            clipRectF.right = this.width;
            if (bitmapStroke != null) {
                // The clip takes in three quarters of the strip's height.
                clipRectF.bottom = startValue + bitmapStroke.getHeight() * 0.75f;
            }
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.drawBitmap(bitmapFill, 0, startValue, drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmapImage, new Rect(0, startValue, this.width, startValue + bitmapStroke.getHeight()), new RectF(0, startValue, this.width, startValue + bitmapStroke.getHeight()), drawPaint);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mCanvas.drawBitmap(bitmapStroke, 0, startValue, drawPaint);
            mCanvas.restore();
        } else if (mDrawCount == 15) {
            mCanvas.save();
            clipRectF.top = 0;
            clipRectF.left = 0;
            clipRectF.right = this.width;
            clipRectF.bottom = this.height;
            clipPath.reset();
            clipPath.addRect(clipRectF, Path.Direction.CCW);
            mojooImageView.getImageView().clipPath(clipPath);
            mCanvas.restore();
        }
    }

    /**
     * Clears the offscreen bitmap and repaints the current step for the chosen type. It runs at
     * most once per step, since it sets isDrawPaper on entry.
     */
    private void drawPath() {
        if (isDrawPaper) return;
        isDrawPaper = true;
        mCanvas.save();
        // CLEAR wipes the previous step's strips to transparent before the new ones are drawn.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (bitmapImage != null) {
            if (type == TypePaperTransition.ONE_HORIZONTAL) {
                drawPaperOneHorizontal();
            } else if (type == TypePaperTransition.ONE_VERTICAL) {
                drawPaperOneVertical();
            } else if (type == TypePaperTransition.VERTICAL) {
                drawPaperVertical();
            } else if (type == TypePaperTransition.HORIZONTAL) {
                drawPaperHorizontal();
            } else if (type == TypePaperTransition.CHEO) {
                // Rebuilt on each CHEO repaint to match the rotate and scale drawPaperDiagonal
                // applies to its canvas.
                matrixRotate.reset();
                matrixRotate.postRotate(-45, this.width / 2f, this.height / 2f);
                matrixRotate.postScale(2, 2, this.width / 2f, this.height / 2f);
                drawPaperDiagonal();
            }
        }
        mCanvas.restore();
    }

    /**
     * Derives the reveal rectangle from value. Example: VERTICAL at width 1080 gives a zero-width
     * column at 540 when value is 0, and the full 0 to 1080 when value is 1.
     */
    private void calculateRect() {
        if (type == TypePaperTransition.VERTICAL || type == TypePaperTransition.CHEO) {
            float center = this.width / 2f;
            rectF.left = center - (center * value);
            rectF.top = 0;
            rectF.right = (center * value) + center;
            rectF.bottom = this.height;
        } else if (type == TypePaperTransition.HORIZONTAL) {
            float center = this.height / 2f;
            rectF.left = 0;
            rectF.top = center - (center * value);
            rectF.right = this.width;
            rectF.bottom = (center * value) + center;
        } else if (type == TypePaperTransition.ONE_VERTICAL) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = this.width * value;
            rectF.bottom = this.height;
        } else if (type == TypePaperTransition.ONE_HORIZONTAL) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = this.width;
            rectF.bottom = this.height * value;
        }
    }

    /**
     * Resets the animation state and, once the view is laid out, allocates the offscreen bitmap
     * and starts loading the papers.
     */
    @Override
    public void animationPrepare() {
        if (mojooImageView == null)
            return;
        mojooImageView.getImageView().disableSetSoftWare();
        listStrokeDraw = new ArrayList<>();
        listFillDraw = new ArrayList<>();
        // Set before the posted loading runs, so the papers for the horizontal types are built
        // already rotated.
        if (type == TypePaperTransition.ONE_HORIZONTAL || type == TypePaperTransition.HORIZONTAL) {
            matrixRotate.reset();
            matrixRotate.postRotate(-90, this.width / 2f, this.height / 2f);
        }
        // Posted so that the view's size is known; work runs only when the view is attached with a
        // non-zero size and either its height changed or no bitmap exists yet.
        mojooImageView.post(() -> {
            if (mojooImageView != null && mojooImageView.isAttachedToWindow() && ((mojooImageView.getWidth() > 0 && mojooImageView.getHeight() > 0 && this.height != mojooImageView.getHeight()) ||
                    (bitmap == null && mojooImageView.getWidth() > 0 && mojooImageView.getHeight() > 0))) {

                this.width = mojooImageView.getWidth();
                this.height = mojooImageView.getHeight();
                if(this.width > 0 && this.height > 0) {
                    // A new offscreen bitmap is allocated each time the height changes.
                    bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                }
                mCanvas = new Canvas(bitmap);
                mojooImageView.invalidate();

                // The papers are scaled only once per instance; a later size change keeps the
                // sizes from the first run.
                if (listBitmapStroke.isEmpty())
                    addListBitmapStroke();
                if (listBitmapFill.isEmpty())
                    addListBitmapFill();

                // The drawable is cast to BitmapDrawable; any other drawable type throws
                // ClassCastException.
                if (mojooImageView.getImageView().getDrawable() != null) {
                    bitmapImage = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
                    if(bitmapImage != null)
                        bitmapImage = Bitmap.createScaledBitmap(bitmapImage, this.width, this.height, false);
                }
            }
        });
        isMaxFrame = false;
        // Leaves drawPaint in CLEAR mode until the first strip sets another mode.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The view stays at zero scale until the first step above 0.
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        isDrawPaper = false;
        isStop = false;
        // Using -1 for both counters makes the first step seen differ from mDrawCount, so it gets
        // painted.
        mValue = -1;
        mDrawCount = -1;
        valueToTest = -1;
        mojooImageView.invalidate();
    }

    private int valueToTest;

    /**
     * Starts two linear animators after timeDelay: one counts value from 0 to 150 over half of
     * timeAnimation, and the other drives the strip steps over three quarters of it.
     */
    @Override
    public void animationStart() {
        valueAnimator = ValueAnimator.ofInt(0, 150);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            value = ((int) valueAnimator1.getAnimatedValue());
            mojooImageView.invalidate();
        });
        KindDispatcher.useLinearTiming(valueAnimator);
        valueAnimator.setDuration(timeAnimation / 2);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
        // paperAnimator and its listener are created once; later starts reuse them, so the
        // listener is never added twice.
        if (paperAnimator == null) {
            paperAnimator = ValueAnimator.ofFloat(0, 1f);
            paperAnimator.addUpdateListener(valueAnimator1 -> {
                // Truncating the fraction times 15 gives steps 0 to 15. Example: fraction 0.5
                // gives 7.5, which becomes 7.
                mValue = (int) (((float) valueAnimator1.getAnimatedValue()) * 15);
                if (mValue > 0) {
                    mojooImageView.setScaleX(1f);
                    mojooImageView.setScaleY(1f);
                }
                mojooImageView.invalidate();
            });
        }
        KindDispatcher.useLinearTiming(paperAnimator);
        paperAnimator.setStartDelay(timeDelay);
        paperAnimator.setDuration((long) (timeAnimation * 0.75));
        paperAnimator.start();
    }

    /**
     * Ends both animators, then resets the steps and hides the view.
     */
    @Override
    public void animationStop() {
        if (valueAnimator != null)
            valueAnimator.end();
        if (paperAnimator != null)
            paperAnimator.end();
        // end() fires the update listeners with the final values, so these resets must come after
        // it or step 15 would be kept.
        mValue = -1;
        mDrawCount = -1;
        isStop = true;
        isMaxFrame = false;
        isDrawPaper = true;
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        mojooImageView.invalidate();
    }

    /**
     * Copies the offscreen bitmap onto the view canvas, then lets drawPath repaint it when the
     * step has changed.
     */
    @Override
    public void drawMore(Canvas canvas) {
        canvas.save();
        if(bitmap != null) {
            calculateRect();
            // Every type is drawn at the origin: the vertical types pass rectF.top, which
            // calculateRect sets to 0.
            if (type == TypePaperTransition.VERTICAL || type == TypePaperTransition.CHEO || type == TypePaperTransition.ONE_VERTICAL)
                canvas.drawBitmap(bitmap, 0, rectF.top, new Paint());
            else if (type == TypePaperTransition.HORIZONTAL || type == TypePaperTransition.ONE_HORIZONTAL)
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
            canvas.clipRect(new RectF(0, 0, this.width, this.height / 2f));
            // A changed step clears the gate so drawPath repaints; an unchanged one sets it so
            // drawPath does nothing.
            if (mDrawCount != mValue) {
                mDrawCount = mValue;
                isDrawPaper = false;
            } else {
                isDrawPaper = true;
            }
            drawPath();
        }
        canvas.restore();
    }

    /**
     * Seeks to a frame: cancels valueAnimator and derives the step from the elapsed frame instead
     * of from the animators.
     */
    @Override
    public void frameInTime(int currentFrame) {
        if (valueAnimator != null)
            valueAnimator.cancel();
        // Frame 0 hides the view and clears the step counters.
        if (currentFrame == 0) {
            isDrawPaper = true;
            isMaxFrame = true;
            mValue = -1;
            mDrawCount = -1;
            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);
            mojooImageView.invalidate();
        }
        isStop = false;
        // Frames before timeDelay come out negative and leave mValue unchanged.
        currentFrame -= timeDelay;
        if (currentFrame >= 0 && timeAnimation != 0) {
            // Calls KindDispatcher.clampScale with the elapsed frame, half of timeAnimation and
            // the bounds 1 and 15, then truncates the result to an int step.
            mValue = (int) KindDispatcher.clampScale(currentFrame, timeAnimation / 2, 1f, 15f);
            if (mValue > 0) {
                mojooImageView.setScaleX(1f);
                mojooImageView.setScaleY(1f);
            }
            mojooImageView.invalidate();
        }
    }

    /**
     * Loads the eight papers, taking each from BitmapManager keys 1 to 8 or else decoding the
     * matching drawable resource, and creates the paint, path and matrix used later.
     */
    @Override
    public void init() {
        mBitmapPaper1 = BitmapManager.getInstance().getBitmap(1);
        if (mBitmapPaper1 == null) {
            mBitmapPaper1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_1);
        }
        mBitmapPaper2 = BitmapManager.getInstance().getBitmap(2);
        if (mBitmapPaper2 == null) {
            mBitmapPaper2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_2);
        }
        mBitmapPaper3 = BitmapManager.getInstance().getBitmap(3);
        if (mBitmapPaper3 == null) {
            mBitmapPaper3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_3);
        }
        mBitmapPaper4 = BitmapManager.getInstance().getBitmap(4);
        if (mBitmapPaper4 == null) {
            mBitmapPaper4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_4);
        }
        mBitmapPaper1White = BitmapManager.getInstance().getBitmap(5);
        if (mBitmapPaper1White == null) {
            mBitmapPaper1White = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_white_1);
        }
        mBitmapPaper2White = BitmapManager.getInstance().getBitmap(6);
        if (mBitmapPaper2White == null) {
            mBitmapPaper2White = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_white_2);
        }
        mBitmapPaper3White = BitmapManager.getInstance().getBitmap(7);
        if (mBitmapPaper3White == null) {
            mBitmapPaper3White = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_white_3);
        }
        mBitmapPaper4White = BitmapManager.getInstance().getBitmap(8);
        if (mBitmapPaper4White == null) {
            mBitmapPaper4White = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.paper_border_white_4);
        }
        // These objects must exist before animationPrepare, which uses drawPaint and matrixRotate.
        drawPaint = new Paint();
        drawPaint2 = new Paint();
        clipPath = new Path();
        matrixRotate = new Matrix();
        mojooImageView.invalidate();
    }

    /**
     * Recomputes the reveal rectangle and, after a stop, puts the view back to full scale.
     */
    @Override
    public void onDraw(Canvas canvas) {
        calculateRect();
        if (isStop) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * With no offscreen bitmap, drawMore draws nothing until the next animationPrepare reallocates
     * it.
     */
    @Override
    public void resetImage() {
        bitmap = null;
    }

    /**
     * Shows the final state: full scale, counters reset, value 0, and painting gated off.
     */
    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        isMaxFrame = true;
        isDrawPaper = true;
        mValue = -1;
        mDrawCount = -1;
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        value = 0f;
        mojooImageView.invalidate();
    }
}
