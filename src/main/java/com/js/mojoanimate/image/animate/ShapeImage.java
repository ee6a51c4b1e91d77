/*
 * Masks the view's content with a shape: init decodes one of four drawable resources chosen by
 * ruleImage, animationPrepare stretches it to the view size, and drawMore paints it with DST_IN so
 * existing pixels survive only where the shape is opaque. Preparation runs at play time 0 and
 * switches the view to a software layer. onDraw clips to the view bounds captured on its first
 * call with a non-zero width. There is no timed animation: start does nothing and stop only makes
 * the view visible.
 */
package com.js.mojoanimate.image.animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.R;
import com.js.mojoanimate.image.base.JSImageAnimate;

public class ShapeImage extends JSImageAnimate {
    private final Context mContext;
    /**
     * The shape stretched to the view size; rebuilt when the view height changes.
     */
    private Bitmap bitmap;
    /**
     * Stays null for an unknown ruleImage, and then no mask is drawn.
     */
    private Bitmap bitmapShape;
    private RectF mRectF;
    private int width, height;
    private boolean checkEdit = false;
    private final String ruleImage;

    public ShapeImage(int timeStartDelay, int timeAnimation, int imageInTime, Context mContext, String ruleImage) {
        super(timeStartDelay, timeAnimation, imageInTime);
        this.mContext = mContext;
        this.ruleImage = ruleImage;
    }

    @Override
    public void init() {
        // Decodes only on the first call; later calls keep the existing shape.
        if (bitmapShape == null)
            switch (ruleImage) {
                case "shape1":
                    bitmapShape = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shape1);
                    break;
                case "shape2":
                    bitmapShape = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shape2);
                    break;
                case "shape3":
                    bitmapShape = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shape3);
                    break;
                case "shape4":
                    bitmapShape = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shape4);
                    break;

                default:
                    break;
            }
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        getCurrentFrame(currentPlayTime);
    }

    @Override
    public void getCurrentFrame(int currentPlayTime) {
        if (currentPlayTime == 0) {
            animationPrepare();
        }
    }

    @Override
    public void animationPrepare() {
        // Rebuilds when the view has a size and either its height changed or no scaled bitmap
        // exists, so a change from 1080x1920 to 1920x1080 rebuilds, but a width-only change does
        // not.
        if (mojooImageView.getWidth() > 0 && mojooImageView.getHeight() > 0 && height != mojooImageView.getHeight()
                || bitmap == null && mojooImageView.getWidth() > 0 && mojooImageView.getHeight() > 0) {

            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();

            if (width > 0 && height > 0 && bitmapShape != null)
                bitmap = Bitmap.createScaledBitmap(bitmapShape, width, height, false);

            mojooImageView.invalidate();
        }
        // Applied on every call, whether or not the bitmap was rebuilt.
        mojooImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        mojooImageView.setVisibility(View.VISIBLE);
    }

    private void getSize() {
        // Fills the size only while width is still 0; later size changes are picked up only by
        // animationPrepare.
        if (width == 0 && mojooImageView != null) {
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();
        }
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        getSize();

        if (bitmap != null) {
            Paint m = new Paint();
            m.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmap, 0, 0, m);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        getSize();
        // Clip drawing to the view bounds
        if (mRectF == null) {
            // Built once from the first non-zero size and never updated; until then no clip is
            // applied.
            if (mojooImageView.getWidth() > 0) {
                mRectF = new RectF();
                mRectF.left = 0;
                mRectF.top = 0;
                mRectF.right = mojooImageView.getWidth();
                mRectF.bottom = mojooImageView.getHeight();
            }
        }
        if (mRectF != null)
            canvas.clipRect(mRectF);
    }
}
