/*
 * A FrameLayout base for animated template elements that pairs its laid-out size with a transform
 * matrix, mMatrix, plus margin percentages and timing state. The geometry helpers run the local
 * bounds, corner points and center through mMatrix. The public lifecycle calls (prepareAnimation,
 * startAnimation, stopAnimation, setFrameInTime, setMaxFrame, setInEdit) only forward to abstract
 * methods that each subclass implements. onLayout caches the size that initDeleteAndPathSelected
 * reads, so the selection outline is only meaningful once the view has been laid out. While
 * touched, dispatchDraw draws dashed center guides over the children.
 */
package com.js.mojoanimate.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.utils.MatrixUtils;

public abstract class BaseMojooView extends FrameLayout {
    protected float widthPercent;
    protected float heightPercent;
    protected float topMarginPercent;
    protected float leftMarginPercent;
    protected String rule;
    protected boolean isOval;
    /**
     * Last laid-out size, refreshed by onLayout only when it changes; initDeleteAndPathSelected
     * builds its path from these rather than from getWidth and getHeight.
     */
    protected int width, height;
    /**
     * Density-scaled padding, where densityDpi / 160 times the dp value gives pixels. For example,
     * 15 dp at 480 dpi becomes 3 * 15 = 45 px.
     */
    protected int padding;
    protected float translateX, translateY;
    protected float angle;
    protected String strBorder;
    protected boolean isImageView, isTextView;
    protected OnMojooViewActionListener onMojooViewActionListener;
    private float corner;
    protected boolean isTemplatePlaying;
    protected Type type = Type.DEFAULT;
    protected Boolean isInEdit = false;
    public boolean isTemplate = true;
    /**
     * Transform applied to local coordinates by every getMapped* helper; the angle, scale and
     * translation getters read from it.
     */
    protected Matrix mMatrix = new Matrix();
    /**
     * Selection outline, rebuilt by initDeleteAndPathSelected.
     */
    protected Path pathSelected;
    /**
     * Stroke paint (3 px, round caps); onLayout sets its color for non-template views.
     */
    protected Paint paintLine;
    protected boolean reverse;
    protected AnimationData mAnimationData;
    protected float scaleCurrent = 1;
    protected String valueAnimation = "";
    /**
     * Extra margin added on each side by getBound and getBoundPoints. With isOneSide set,
     * getBoundPoints drops the left-side margin.
     */
    protected int moreWidthBound = 0;
    protected int moreHeightBound = 0;
    protected boolean isOneSide = false;

    private String image = "";

    private boolean isTouch;
    private boolean isFilm;
    private Rect boundRect;
    protected boolean isEditElement = false;
    private long idView;
    protected boolean isAlphaEnd = true;
    protected boolean isSave = false;
    protected boolean isChangeDuration = false;
    /**
     * Extra extension added only to the right edge, in getBoundPoints and in the selection path.
     */
    protected float addPaddingRect = 0;
    /**
     * Dashed guide paint, created lazily on the first dispatchDraw that needs it.
     */
    private Paint mPaintLine;
    private boolean isEffect;
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public void setEffect(boolean effect) {
        isEffect = effect;
    }

    public String getCurrentPathMedia() {
        return "";
    }

    public String getBorder() {
        return strBorder;
    }

    public float getCorner() {
        return corner;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    /**
     * Returns a new 9-element array on each call, so editing the result doesn't change mMatrix;
     * setValueMatrix writes values back.
     */
    public float[] getValuesMatrix() {
        float[] mValues = new float[9];
        mMatrix.getValues(mValues);
        return mValues;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public float getTopMarginPercent() {
        return topMarginPercent;
    }

    public void setTopMarginPercent(float topMarginPercent) {
        this.topMarginPercent = topMarginPercent;
    }

    public float getLeftMarginPercent() {
        return leftMarginPercent;
    }

    public void setLeftMarginPercent(float leftMarginPercent) {
        this.leftMarginPercent = leftMarginPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getTranslateX() {
        return translateX;
    }

    /**
     * Stores the field only; mMatrix is left unchanged.
     */
    public void setTranslateYY(float translateY) {
        this.translateY = translateY;
    }

    public void setTranslateXX(float translateX) {
        this.translateX = translateX;
    }

    public void setValueMatrix(float[] values) {
        mMatrix.setValues(values);
    }

    public void setStrBorder(String strBorder) {
        this.strBorder = strBorder;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public boolean isTextView() {
        return isTextView;
    }

    public boolean isImageView() {
        return isImageView;
    }


    public boolean isFilm() {
        return isFilm;
    }

    public void setFilm(boolean film) {
        isFilm = film;
    }

    public enum Type {
        DEFAULT,
        IMAGE,
        VIDEO
    }

    public BaseMojooView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseMojooView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseMojooView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, before any subclass constructor body has executed.
     */
    private void init() {
        if (isTextView) {
            padding = (int) ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 5);
        } else {
            padding = (int) ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 15);
        }
        if (pathSelected == null) {
            pathSelected = new Path();
        }
        if (paintLine == null) {
            paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintLine.setStyle(Paint.Style.STROKE);
            paintLine.setStrokeWidth(3f);
            paintLine.setStrokeCap(Paint.Cap.ROUND);
        }

        // Lets children draw into the padding area instead of being clipped at it.
        setClipToPadding(false);
        //Set clip children to false for having the child event draw outside it's bound
        setClipChildren(false);
    }

    private void initPaintLine() {
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        // Dashes are 10 px on and 20 px off, starting at phase 0.
        float[] intervals = {10f, 20f};
        PathEffect effects = new DashPathEffect(intervals, 0f);
        mPaintLine.setPathEffect(effects);
        mPaintLine.setStrokeWidth(4f);
        mPaintLine.setColor(Color.WHITE);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isImageView || !isTouch) {
            return;
        }
        // Guides only appear when the rounded angle is a multiple of 90. For example, 45 skips
        // them while 0, 90 and -90 show them; -90 % 90 is -0.0, which equals 0.
        if (getAngleMatrix() % 90 != 0) {
            return;
        }
        if (mPaintLine == null) {
            initPaintLine();
        }
        // Scaling by 0.8 about the center shortens each guide to 80% of the view. With height 500,
        // the vertical line runs from y 50 to y 450.
        canvas.scale(0.8f, 0.8f, (float) getWidth() / 2, (float) getHeight() / 2);
        canvas.drawLine((float) getWidth() / 2, 0, (float) getWidth() / 2, getHeight(), mPaintLine);
        canvas.drawLine(0, (float) getHeight() / 2, getWidth(), (float) getHeight() / 2, mPaintLine);
    }

    /**
     * Takes atan2(MSKEW_X, MSCALE_X) in degrees, rounded to a whole number. Android stores a
     * rotation of t as MSCALE_X = cos t and MSKEW_X = -sin t, so this yields -t. For example, a 90
     * degree rotation gives atan2(-1, 0) = -90. The sign does not affect the multiple-of-90 test
     * in dispatchDraw, and rounding absorbs float error such as 89.99999.
     */
    public float getAngleMatrix() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return Math.round(Math.atan2(values[Matrix.MSKEW_X],
                values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public AnimationData getAnimationData() {
        return mAnimationData;
    }

    public void setAnimationData(AnimationData animationData) {
        this.mAnimationData = animationData;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Empty default that does nothing unless overridden.
     */
    public void setMedia(String image, int frameRate, int currentFrame, Type type, int position, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener, boolean isPlayAudio) {
    }

    public void setImagePreview(int type, String path, int widthCanvas, int heightCanvas) {

    }

    public void deleteImage() {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (width != getWidth() || height != getHeight()) {
            width = getWidth();
            height = getHeight();
            // Template views skip the recolor. Text views also repaint so their outline picks up
            // the new size.
            if (paintLine != null && !isTemplate) {
                paintLine.setColor(Color.parseColor("#F6E9E4"));
                if (isTextView) {
                    invalidate();
                }
            }
        }
    }

    /**
     * Builds a closed rectangle inset by heightDelete at top and bottom and by widthDelete on the
     * left, with the right edge at width - widthDelete + addPaddingRect. For example, width 300,
     * height 200, both insets 20 and addPaddingRect 0 give (20,20)-(280,180); a text view starts
     * at x 0 instead, giving (0,20)-(280,180). Template views keep their previous path. Before the
     * first layout, width and height are 0. The isTextView parameter, not the field, picks the
     * shape.
     */
    public void initDeleteAndPathSelected(int widthDelete, int heightDelete, boolean isTextView) {
        if (pathSelected != null) {
            if (!isTemplate) {
                pathSelected.reset();
                if (isTextView) {
                    pathSelected.moveTo(0, heightDelete);
                    pathSelected.lineTo(width - widthDelete + addPaddingRect, heightDelete);
                    pathSelected.lineTo(width - widthDelete + addPaddingRect, height - heightDelete);
                    pathSelected.lineTo(0, height - heightDelete);
                    pathSelected.lineTo(0, heightDelete);
                } else {
                    pathSelected.moveTo(widthDelete, heightDelete);
                    pathSelected.lineTo(width - widthDelete + addPaddingRect, heightDelete);
                    pathSelected.lineTo(width - widthDelete + addPaddingRect, height - heightDelete);
                    pathSelected.lineTo(widthDelete, height - heightDelete);
                    pathSelected.lineTo(widthDelete, heightDelete);
                }
            }
        }
    }

    public abstract void enableEdit();

    public abstract void disableEdit();

    public void onEnableEdit(BaseMojooView baseMojooView) {
    }

    public long getIdView() {
        return idView;
    }

    public void setIdView(long idView) {
        this.idView = idView;
    }

    /**
     * Only forwards to the abstract enableEdit or disableEdit, then requests a redraw.
     */
    public void setInEdit(boolean inEdit) {
        if (inEdit) {
            enableEdit();
        } else {
            disableEdit();
        }
        invalidate();
    }

    public boolean isAlphaEnd() {
        return isAlphaEnd;
    }

    public void setAlphaEnd(boolean alphaEnd) {
        isAlphaEnd = alphaEnd;
    }

    public abstract int getDuration();

    public int getDurationTemplate() {
        return getDuration();
    }

    /**
     * With this default of 0 and a delay of 0, checkIsInTimeEdit tests the empty range [0, 0) and
     * is false for every time.
     */
    public int getDurationVisible() {
        return 0;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public abstract void checkSavePic();

    public void setSavePic() {
        checkSavePic();
    }

    public void prepareSave() {
    }

    public void prepareAnimation() {
        animationPrepare();
    }

    public void startAnimation() {
        animationStart();
    }

    public void stopAnimation() {
        animationStop();
    }

    public void setOnMojooViewActionListener(OnMojooViewActionListener onMojooViewActionListener) {
        this.onMojooViewActionListener = onMojooViewActionListener;
    }

    public void setFrameInTime(int currentFrame) {
        frameInTime(currentFrame);
    }

    /**
     * Renders the final frame by using totalTime() as the frame value.
     */
    public void setMaxFrame() {
        frameInTime(totalTime());
    }

    public void setTemplatePlaying(boolean templatePlaying) {
        isTemplatePlaying = templatePlaying;
    }

    public abstract void setDuration(int duration);

    public void setDurationTemplate(int durationTemplate) {
        setDuration(durationTemplate);
    }

    public abstract void frameInTime(int currentFrame);

    public abstract int totalTime();

    public void setTemplate(boolean template) {
        isTemplate = template;
        invalidate();
    }


    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Half-open window [delay, delay + visible). For example, with delay 1000 and visible 500,
     * time 1000 and time 1499 are inside but 1500 is not.
     */
    public boolean checkIsInTimeEdit(int currentTime) {
        return currentTime >= getTimeDelay() && currentTime < getTimeDelay() + getDurationVisible();
    }

    public int getTimeDelay() {
        return 0;
    }

    public void setTimeDelay(int timeDelay) {
    }

    public int getTimeAnimation() {
        return 0;
    }


    public void setTimeVisible(int i) {

    }

    public int getTimeVisible() {
        return 0;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest. For example, 10 dp at
     * density 2.625 is 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int convertToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isOneSide() {
        return isOneSide;
    }

    public float getRotateMatrix() {
        return MatrixUtils.getRotate(mMatrix);
    }

    public int getTotalTime() {
        return totalTime();
    }

    public int getMoreHeightBound() {
        return moreHeightBound;
    }

    public void setMoreHeightBound(int moreHeightBound) {
        this.moreHeightBound = moreHeightBound;
    }

    public int getMoreWidthBound() {
        return moreWidthBound;
    }

    public void setMoreWidthBound(int moreWidthBound) {
        this.moreWidthBound = moreWidthBound;
    }

    public void setOneSide(boolean isOneSide) {
        this.isOneSide = isOneSide;
    }

    public abstract void animationPrepare();

    public abstract void animationStart();

    public abstract void animationStop();

    public void setUpWhenFormat() {
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
        invalidate();
    }

    public void setEditElement(boolean editElement) {
        isEditElement = editElement;
    }

    public boolean isEditElement() {
        return isEditElement;
    }

    public float[] getMappedPoints(float[] points) {
        float[] mappedPts = new float[points.length];
        mMatrix.mapPoints(mappedPts, points);
        return mappedPts;
    }

    /**
     * Local rectangle grown by the extra bounds on every side. For example, a 200x100 view with
     * extras 10 and 5 gives (-10,-5,210,105).
     */
    public RectF getBound() {
        return new RectF(-moreWidthBound, -moreHeightBound, getWidth() + moreWidthBound, getHeight() + moreHeightBound);
    }

    /**
     * mapRect returns the axis-aligned box enclosing the transformed rectangle, so under rotation
     * it is larger than the view itself.
     */
    public RectF getMappedBound() {
        RectF dst = new RectF();
        mMatrix.mapRect(dst, getBound());
        return dst;
    }

    /**
     * Corner order is top-left, top-right, bottom-left, bottom-right as x,y pairs, which is not a
     * walk around the edge. For example, 200x100 with extras 10 and 5 and addPaddingRect 4 gives
     * (-10,-5), (214,-5), (-10,105), (214,105). isOneSide pins the left x to 0.
     */
    public float[] getBoundPoints() {
        if (isOneSide) {
            return new float[]{0, -moreHeightBound,
                    getWidth() + moreWidthBound + addPaddingRect, -moreHeightBound,
                    0, getHeight() + moreHeightBound,
                    getWidth() + moreWidthBound + addPaddingRect, getHeight() + moreHeightBound};
        }
        return new float[]{-moreWidthBound, -moreHeightBound, getWidth() + moreWidthBound + addPaddingRect, -moreHeightBound,
                -moreWidthBound, getHeight() + moreHeightBound, getWidth() + moreWidthBound + addPaddingRect, getHeight() + moreHeightBound};
    }

    /**
     * Maps each corner separately, so unlike getMappedBound the result keeps the rotated shape.
     */
    public float[] getMappedBoundPoints() {
        float[] dst = new float[8];
        mMatrix.mapPoints(dst, getBoundPoints());
        return dst;
    }

    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public PointF getMappedCenterPoint() {
        PointF point = getCenterPoint();
        float[] mappedPoints = getMappedPoints(new float[]{point.x, point.y});
        return new PointF(mappedPoints[0], mappedPoints[1]);
    }

    /**
     * Returns the live matrix, not a copy, so changes made by a caller move this view's geometry.
     */
    public Matrix getMatrixBase() {
        return mMatrix;
    }

    public float getScaleMatrix() {
        return MatrixUtils.getScale(mMatrix);
    }

    /**
     * Index 2 is MTRANS_X and index 5 (in getYMatrix) is MTRANS_Y.
     */
    public float getXMatrix() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[2];
    }

    public float getYMatrix() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[5];
    }

    public void setIsChangeDuration(boolean changeDuration) {
        isChangeDuration = changeDuration;
    }

    public boolean isChangeDuration() {
        return isChangeDuration;
    }

    public Rect getBoundRect() {
        return boundRect;
    }

    public void setBoundRect(Rect boundRect) {
        this.boundRect = boundRect;
    }

    public float getScaleCurrent() {
        return scaleCurrent;
    }

    /**
     * Clamps to [0.2, 5]. For example, 7 is stored as 5 and 0.1 as 0.2. NaN fails both comparisons
     * and is stored as is. mMatrix is not touched here.
     */
    public void setScaleCurrent(float scaleCurrent) {
        float MIN_SCALE = 0.2f;
        float MAX_SCALE = 5f;
        if (scaleCurrent < MIN_SCALE) {
            scaleCurrent = MIN_SCALE;
        } else if (scaleCurrent > MAX_SCALE) {
            scaleCurrent = MAX_SCALE;
        }
        this.scaleCurrent = scaleCurrent;
        invalidate();
    }

    public String getValueAnimation() {
        return valueAnimation;
    }

    public void setValueAnimation(String valueAnimation) {
        this.valueAnimation = valueAnimation;
    }

    public void setHideInHandling() {

    }

    public void setShowInHandling() {
    }

    public void getCurrentFrame(int currentFrame) {
    }
}
