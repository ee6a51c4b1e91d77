/*
 * Draws the timeline strip for one scene. A video scene is shown as a row of frame tiles, and any
 * other scene is shown as a single thumbnail that repeats across the width. Frame lists come in
 * through the two list setters. createBitmapVideo turns each frame into a tile bitmap plus a
 * target rect in paintList, then drawBitmapThumb records drawRectVideo into bitmapPicture.
 * setScene must run before anything reads the duration or start time. Bounds and corner points are
 * given in view coordinates and mapped through the shared matrix, which postTranslate moves.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.common.models.PaintRect;
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewThumb;
import com.zalribex.model.Scene;
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;

public class ViewMediaEffect extends ViewThumb {


    private Scene scene;
    private float oneFrameSize;
    /**
     * Pixel height of every tile and of the drawn band; each tile starts paddingBitmap below the
     * top.
     */
    private int heightBitmap = 0;

    /**
     * Vertical offset added to every tile and band rect, so all the rects and the bound path share
     * one top edge.
     */
    private final float paddingBitmap = convertToPx(0);

    private String path = "";


    /**
     * Multiplies the full strip width, but only inside createBitmapVideo, so a new zoom shows only
     * after refresh or a list setter runs.
     */
    float currentZoom = 1f;

    public ViewMediaEffect(Context context) {
        super(context);
    }

    /**
     * initView needs width, so the sizes are stored first; the scene is not set here and must be
     * supplied before refresh or any bitmap setter.
     */
    public ViewMediaEffect(Context context, int width, int height, int heightBitmap, String path, float currentZoom) {
        super(context);
        this.currentZoom = currentZoom;
        this.height = height;
        this.width = width;
        this.heightBitmap = heightBitmap;
        this.path = path;
        initView();
    }

    public ViewMediaEffect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMediaEffect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * widthMin is the strip width for the whole duration at zoom 1, and widthOne is the width of
     * one tile after zoom.
     */
    float widthOne, widthMin;

    /**
     * Returns early, leaving the old tiles, if the duration gives no width. Example: oneFrameSize
     * 144 and duration 5000 give widthMin 720; with 10 bitmaps and zoom 1, widthOne is 72. Tiles
     * are laid out from x = 0 in list order.
     */
    private void createBitmapVideo(ArrayList<Bitmap> bitmaps, boolean loadAllFrames) {
        setWidthOneMin();
        if (widthMin <= 0 || height <= 0)
            return;

        paintList.clear();

        widthOne = widthMin * currentZoom / bitmaps.size();

        float left = 0;
        float right = widthOne;

        // Turns the start time into whole seconds and uses that as the first bitmap index, so 2500
        // ms gives index 2. The cap at size-2 keeps at least the last two frames; with one bitmap
        // the cap gives -1 and the next check raises it to 0.
        int jFrom = (int) Math.floor(getTimeStart() / 1000f);

        if (jFrom >= bitmaps.size() - 1)
            jFrom = bitmaps.size() - 2;
        if (jFrom < 0) jFrom = 0;

        for (int i = jFrom; i < bitmaps.size(); i++) {
            // Bitmap.createBitmap throws if widthOne truncates to 0, for example when there are
            // more frames than strip pixels.
            Bitmap bitmap = Bitmap.createBitmap((int) widthOne, heightBitmap, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Bitmap bmp = bitmaps.get(i);
            // A null frame adds no tile and leaves no gap, because left and right advance only for
            // drawn frames.
            if (bmp != null) {
                Shader shader;
                Paint paintBmp = new Paint(Paint.FILTER_BITMAP_FLAG);
                // This writes to the shared rectF; drawBitmapThumb later replaces it with the
                // full-strip rect before anything is recorded.
                rectF = new RectF(left, paddingBitmap, right, paddingBitmap + heightBitmap);
                RectF rectFScale = new RectF(0, 0, widthOne, heightBitmap);
                // Scales the frame to tile height with its aspect ratio kept, repeats it across a
                // tile wider than the frame, and clamps it vertically.
                shader = new BitmapShader(scaleBitmap(bmp), Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                paintBmp.setShader(shader);
                canvas.drawRect(rectFScale, paintBmp);
                paintList.add(new PaintRect(bitmap, rectF));

                if (bitmaps.get(i) != null) {
                    left += widthOne;
                    right += widthOne;
                }
                invalidate();
            }
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Keeps the aspect ratio at the band height; a 1920x1080 frame with a target height of 54
        // becomes 96x54.
        float widthInPx = bitmap.getWidth() * (paddingBitmap + heightBitmap) / bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, (int) widthInPx, (int) (paddingBitmap + heightBitmap), true);
    }

    @Override
    public void drawRectVideo(Canvas canvas) {
        // With no tiles, draws the rounded rect with paint, which tiles bitmapThumb when
        // drawBitmapThumb gave it a shader. Otherwise it clips to that rounded rect and draws each
        // tile into its own rect.
        float radius = convertToPx(3);
        if (paintList.isEmpty())
            canvas.drawRoundRect(rectF, radius, radius, paint);
        else {
            pathVideo.reset();
            pathVideo.addRoundRect(rectF, radius, radius, Path.Direction.CCW);
            canvas.clipPath(pathVideo);

            for (int i = 0; i < paintList.size(); i++) {
                PaintRect paintRect = paintList.get(i);
                canvas.drawBitmap(paintRect.getBitmap(), null, paintRect.getRect(), paint);
            }

            pathVideo.close();
        }
    }

    /**
     * rectF covers the width minus 1dp on each side. The picture is re-recorded only above API
     * level M and at a positive size; otherwise bitmapPicture keeps its old content.
     */
    private void drawBitmapThumb(int width) {
        if (bitmapThumb != null) {
            Shader shader = new BitmapShader(bitmapThumb, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        int padding = (int) convertToPx(1);
        rectF = new RectF(padding, paddingBitmap, width - padding, paddingBitmap + heightBitmap);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (width > 0 && height > 0) {
                Canvas canvas = bitmapPicture.beginRecording(width, height);
                drawRectVideo(canvas);
                bitmapPicture.endRecording();
            }
        }
    }

    /**
     * Builds the outline as a rounded rect with a 3dp corner, inset by half a dp of stroke on the
     * top, bottom and right.
     */
    private void initPath(int width) {
        this.pathBound.reset();
        float paddingTop = convertToPx(3);
        float strokeWidth = convertToPx(0.5f);
        this.pathBound.addRoundRect(0, paddingBitmap + strokeWidth, width - strokeWidth, paddingBitmap + heightBitmap - strokeWidth,
                paddingTop,
                paddingTop,
                Path.Direction.CW);
        this.pathBound.close();
    }

    private void initView() {
        // Pixels per second of duration: the screen width divided by 2.5, truncated to an int,
        // then divided by 3. A 1080 px screen gives 432 and then 144.
        oneFrameSize = (int) (Utils.getScreenWidth(getContext()) / 2.5F) / (3 * 1f);
        initPath(width);
    }

    public void postTranslate(float l, float t) {
        matrix.postTranslate(l, t);
        invalidate();
    }

    /**
     * Same width as the view, but moved down by one view height, so it spans from top+height to
     * top+2*height.
     */
    @Override
    public RectF getBound() {
        float left = getLeft();
        float top = getTop() + getHeight();
        float right = getLeft() + getWidth();
        float bottom = getTop() + getHeight() * 2;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Four x,y pairs whose y values come from the view height plus the band offsets, not from
     * getTop. The first two pairs lie on the band's top line, with the second x 2dp in from the
     * right edge; the last two pairs are heightBitmap lower.
     */
    @Override
    public float[] getBoundPoints() {
        float bottomLeftX = getLeft();
        float bottomLeftY = getHeight() + paddingBitmap;

        float bottomRightX = getLeft() + getWidth() - convertToPx(2);
        float bottomRightY = getHeight() + paddingBitmap;

        float topLeftX = getLeft() + getWidth();
        float topLeftY = getHeight() + paddingBitmap + heightBitmap;

        float topRightX = getLeft();
        float topRightY = getHeight() + paddingBitmap + heightBitmap;

        return new float[]{
                bottomLeftX,
                bottomLeftY,
                bottomRightX,
                bottomRightY,
                topLeftX,
                topLeftY,
                topRightX,
                topRightY,
        };
    }


    /**
     * Maps the bound through the shared matrix, so results follow every earlier postTranslate.
     */
    @Override
    public RectF getMappedBound() {
        RectF rect = new RectF();
        matrix.mapRect(rect, getBound());
        return rect;
    }

    @Override
    public float[] getMappedPoints() {
        float[] pts = new float[8];
        matrix.mapPoints(pts, getBoundPoints());
        return pts;
    }

    public String getPath() {
        return path;
    }

    public void setCurrentZoom(float currentZoom) {
        this.currentZoom = currentZoom;
    }

    /**
     * Accepts only the first non-empty list; later calls are ignored while listBitmapThump holds
     * frames. setBitmapThumpListLoadAllFrame replaces the list without this check.
     */
    public void setBitmapThumpList(ArrayList<Bitmap> bitmaps, boolean loadAllFrames) {
        if (bitmaps != null && !bitmaps.isEmpty() && listBitmapThump.isEmpty()) {
            this.listBitmapThump = bitmaps;
            createBitmapVideo(bitmaps, loadAllFrames);
            drawBitmapThumb(width);
            invalidate();
        }
    }

    /**
     * A non-video scene drops its tiles so drawRectVideo falls back to the thumbnail. A thumbnail
     * passed after a frame list is stored is ignored.
     */
    public void setBitmapThumb(Bitmap bitmap) {
        if (!isVideo())
            paintList.clear();
        if (bitmap != null && listBitmapThump.isEmpty()) {
            Bitmap src = scaleBitmap(bitmap);
            bitmapThumb = src;
            drawBitmapThumb(width);
        }
    }

    /**
     * Truncated to whole pixels; oneFrameSize 144 and duration 5000 ms give 720.
     */
    public void setWidthOneMin() {
        widthMin = (int) (oneFrameSize * getMaxDuration() / 1000f) * 1f;
    }

    /**
     * Reports false until a scene is set.
     */
    public boolean isVideo() {
        if (scene != null) {
            return !scene.isImage();
        }
        return false;
    }

    /**
     * Reads the scene directly, so setScene must run before createBitmapVideo or refresh.
     */
    @Override
    public int getMaxDuration() {
        return scene.getDuration();
    }


    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void setBitmapThumpListLoadAllFrame(ArrayList<Bitmap> bitmaps, boolean loadAllFrames) {
        if (bitmaps != null && !bitmaps.isEmpty()) {
            this.listBitmapThump = bitmaps;
            createBitmapVideo(bitmaps, loadAllFrames);
            drawBitmapThumb(width);
            invalidate();
        }
    }

    /**
     * Rebuilds tiles only for a video scene that has stored frames, and otherwise clears them. The
     * outline and the recording are always rebuilt at the new width.
     */
    @Override
    public void refresh(int width, boolean loadAllFrames) {
        this.width = width;
        if (isVideo() && !listBitmapThump.isEmpty()){
            createBitmapVideo(listBitmapThump, loadAllFrames);
        } else {
            paintList.clear();
        }
        initPath(width);
        drawBitmapThumb(width);
        invalidate();
    }

    /**
     * Start time in milliseconds; createBitmapVideo divides it by 1000 to pick the first frame.
     */
    @Override
    public int getTimeStart() {
        return scene.getTimeStart();
    }

    @Override
    public int getTimeMinusEnd() {
        return scene.getTimeMinusEnd();
    }
}
