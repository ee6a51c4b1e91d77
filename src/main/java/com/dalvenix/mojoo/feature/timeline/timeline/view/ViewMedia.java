/*
 * Draws one image or video clip on the timeline as a rounded strip, filled either with one tiled
 * thumbnail or, for video, with a row of frame tiles. Frame bitmaps come in through
 * setBitmapThumpList or setBitmapThumpListLoadAllFrame and are kept in listBitmapThump.
 * createBitmapVideo turns them into PaintRect tiles in paintList, sized from the clip duration and
 * zoom. drawRectVideo paints either those tiles or the shaded thumbnail, drawBitmapThumb records
 * that into bitmapPicture, and refresh rebuilds all of it for a new width.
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
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;

public class ViewMedia extends ViewThumb {
    private int heightBitmap = 0;
    private final float paddingHeight = convertToPx(10);
    private final float paddingBitmap = convertToPx(30);
    private float oneFrameSize;
    private String path = "";
    private boolean isVideo = false;
    private ArrayList<String> frames = new ArrayList<>();
    /**
     * widthMin is the strip width for the full duration at zoom 1, and widthOne is the width of
     * each tile after zoom.
     */
    float currentZoom = 1f;
    float widthMin = 0;
    float widthOne = 0;

    public ViewMedia(Context context) {
        super(context);
    }

    public ViewMedia(Context context, int width,   int height,int heightBitmap,String path,float currentZoom) {
        super(context);
        this.currentZoom = currentZoom;
        this.height = height;
        this.width = width;
        this.heightBitmap = heightBitmap;
        this.path = path;
        initView();
    }

    public ViewMedia(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMedia(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void createBitmapVideo(ArrayList<Bitmap> bitmapArrayList, boolean reload) {
        setWidthOneMin();
        // Nothing is laid out until there is a duration, a height and at least one frame; in that
        // case paintList keeps its old tiles.
        if(widthMin <= 0 || height <= 0 || bitmapArrayList == null || bitmapArrayList.isEmpty()){
            return;
        }
        paintList.clear();
        // Frames share the zoomed strip width evenly: widthMin 720, zoom 2 and 10 frames give
        // tiles 144 px wide.
        widthOne = (widthMin * currentZoom) / bitmapArrayList.size();

        if(widthOne <= 0){
            float duration = getMaxDuration();
            if(duration <= 0 || bitmapArrayList.isEmpty()){
                return;
            }
            // Fallback from oneFrameSize and the duration without zoom, used when the zoomed width
            // comes out non-positive.
            widthOne = (int) (oneFrameSize  * duration / 1000) * 1f / bitmapArrayList.size();
        }
        if((int)widthOne <= 0 || heightBitmap <= 0){
            return;
        }
        float left = 0;
        float right = widthOne;
        // The first frame is the start time in whole seconds, clamped to between 0 and size - 2:
        // with 10 frames, 3500 ms gives 3 and 12000 ms gives 8; that frame is placed at left 0.
        int start = (int) Math.floor((getTimeStart() / 1000f));

        if(start >= bitmapArrayList.size() - 1){
            start = bitmapArrayList.size() - 2;
        }
        if(start < 0){
            start = 0;
        }
        for(int i = start ; i < bitmapArrayList.size() ; i ++){
            Bitmap resultBitmap = Bitmap.createBitmap((int)widthOne , heightBitmap, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Bitmap bitmap = bitmapArrayList.get(i);
            // A null frame adds no tile and does not advance left, so the following tiles close
            // the gap.
            if(bitmap != null){
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                rectF = new RectF(left,0,
                        right, heightBitmap);
                RectF rect = new RectF(0,0,widthOne, heightBitmap);
                // Each frame, scaled to heightBitmap + 30dp tall, is painted as a shader that
                // repeats sideways, so a tile wider than the frame repeats it and the part below
                // heightBitmap is cut off.
                paint.setShader(new BitmapShader(scaleBitmap(bitmap), Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                canvas.drawRect(rect,paint);
                paintList.add(new PaintRect(resultBitmap, rectF));
                if(bitmapArrayList.get(i) != null){
                    left += widthOne;
                    right += widthOne;
                }
                invalidate();
            }
        }
    }

    private void drawBitmapThumb(int width) {
        if(bitmapThumb != null) {
            BitmapShader bitmapShader = new BitmapShader(bitmapThumb, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
        }
        int radius = (int) convertToPx(0.5f);
        rectF = new RectF(0, convertToPx(0.5f), width,  heightBitmap - radius);
        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.M && width > 0  && height > 0) {
            Canvas canvas = bitmapPicture.beginRecording(width,  height);
            drawRectVideo(canvas);
            bitmapPicture.endRecording();
        }
    }


    private void initPath(int width) {
        pathBound.reset();
        float radius = convertToPx(3);
        float thums = convertToPx(0.5f);
        // Clip bound rounded by 3dp, starting 0.5dp down and ending 0.5dp short of the right edge
        // and of heightBitmap.
        pathBound.addRoundRect(0, convertToPx(0.5f), width - thums, heightBitmap - thums, radius, radius, Path.Direction.CW);
        pathBound.close();
    }

    private void initView() {
        // Pixels per second of clip at zoom 1: a 1080 px screen gives (int)(1080 / 2.5) = 432, and
        // dividing by 3 gives 144.
        oneFrameSize = (int) (Utils.getScreenWidth(getContext()) / 2.5f) / (3 * 1f);
        initPath(width);
    }

    private Bitmap scaleBitmap(Bitmap source) {
        // Keeps the aspect ratio at a height of heightBitmap + 30dp: a 1920x1080 frame with a
        // target height of 190 becomes 337 px wide after truncation.
        return Bitmap.createScaledBitmap(source, (int) ((heightBitmap + paddingBitmap) * source.getWidth() / source.getHeight()), (int) (heightBitmap  + paddingBitmap   ), true);
    }

    @Override
    public void drawRectVideo(Canvas canvas) {
        float radius =  convertToPx(3);

        // Without tiles, the rounded strip is filled by paint, which carries the tiled thumbnail
        // shader from drawBitmapThumb; with tiles, it clips to the same rounded rect and draws
        // each tile into its stored rectangle.
        if(paintList.isEmpty()){
            canvas.drawRoundRect(rectF, radius , radius, paint);
        }else{
            pathVideo.reset();
            pathVideo.addRoundRect(rectF, radius , radius , Path.Direction.CCW);
            canvas.clipPath(pathVideo);
            for (int i = 0 ; i < paintList.size() ; i ++){
                PaintRect paintRect = paintList.get(i);
                canvas.drawBitmap(paintRect.getBitmap() ,null, paintRect.getRect(),paint);
            }
            pathVideo.close();
        }
    }

    public ArrayList<String> getFrames() {
        return frames;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public void refresh(int width, boolean reload) {
        this.width = width;
        // Video clips with stored frames rebuild their tiles for the new width; otherwise the
        // tiles are cleared so the single thumbnail fills the strip.
        if(isVideo() && !listBitmapThump.isEmpty()){
            createBitmapVideo(listBitmapThump, reload);
        }else{
            paintList.clear();
        }
        initPath(width);
        drawBitmapThumb(width);
        invalidate();
    }

    public void setBitmapThumb(Bitmap bitmapThumb) {
        // A thumbnail is taken only when no frame list is held, so for a video that already has
        // frames it is ignored.
        if(!isVideo()){
            paintList.clear();
            listBitmapThump.clear();
        }
        if(bitmapThumb != null && listBitmapThump.isEmpty()){
            this.bitmapThumb = scaleBitmap(bitmapThumb);
            drawBitmapThumb(this.width);
        }
    }

    public void setBitmapThumpList(ArrayList<Bitmap> bitmapArrayList, boolean reload) {
        if(bitmapArrayList != null && !bitmapArrayList.isEmpty()){
            listBitmapThump.clear();
            listBitmapThump.addAll(bitmapArrayList);
            createBitmapVideo(bitmapArrayList, reload);
            drawBitmapThumb(this.width);
            invalidate();
        }
    }

    public void setBitmapThumpListLoadAllFrame(ArrayList<Bitmap> listBitmapThump, boolean reload) {
        if (listBitmapThump == null || listBitmapThump.isEmpty())
            return;
        // Keeps the caller's list itself, whereas setBitmapThumpList copies the entries into the
        // existing list.
        this.listBitmapThump = listBitmapThump;
        createBitmapVideo(listBitmapThump, reload);
        drawBitmapThumb(this.width);
        invalidate();
    }

    public void setCurrentZoom(float currentZoom){
        // The zoom is only stored here; it takes effect at the next refresh or frame-list call.
        this.currentZoom = currentZoom;
    }

    public void setFrames(ArrayList<String> frames) {
        this.frames = frames;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setWidthOneMin() {
        // Strip width for the whole duration at zoom 1, truncated to whole pixels: oneFrameSize
        // 144 and 5000 ms give 720.
        widthMin = (int) (oneFrameSize * getMaxDuration() / 1000) * 1f;
    }
}
