/*
 * An animated, editable text element built on BaseMojooView: it holds one JSTextView child, keeps
 * the text's style settings, and hands most timing and bounds questions to an attached
 * JSTextAnimate. setAnimate stores the animation, gives it to the child and posts a runnable to
 * the view's message queue. The bound extents (moreWidthBound, moreHeightBound) are copied from
 * the animation and passed, negated, to initDeleteAndPathSelected, which onLayout and the refresh
 * methods call to rebuild the selection path. dispatchDraw applies mMatrix before drawing that
 * path and the children, so both get the same transform. Several methods use animate without a
 * null check, so a non-null setAnimate must come before them.
 */
package com.js.mojoanimate.text.view;

import app.dispatch.TaskRunnable;

import app.callbacks.ListenerDispatchRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.text.base.JSTextAnimate;

import java.util.List;

public class MojooTextView extends BaseMojooView {

    private JSTextView textView;

    /**
     * Holds the text exactly as passed to setText, including any spaces setText added around it.
     */
    private String text = "";
    private float textSize;
    private boolean isSetTypeFace;
    private int typeFont;
    private String font = "";
    /**
     * Zero means unset; setLineSpacing never stores 1.0, and getLineSpacing replaces zero with the
     * child's multiplier on first read.
     */
    private float lineSpacing = 0;
    /**
     * Changed only by a non-zero setShadow, so it cannot be set back to 0 through that setter.
     */
    private float mShadow = 0;
    private String gravity;
    private boolean isCenter;
    private float widthText,heightText;
    private String uriImageText = "";
    private String textAlign = "";
    private float moreW,moreH;
    /**
     * Starts at -1 and is only stored and returned here; setTextColor does not update it.
     */
    private int textCurrentColor = -1;
    private JSTextAnimate animate;
    private long idView;
    private float scale;
    private boolean isCanEditText = true;
    /**
     * Last alpha passed to setTextColor.
     */
    private int currentAlpha;
    private String typeLine;
    protected boolean canChangeBackgroundColor;
    
    public MojooTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public MojooTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MojooTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // Entry point used by the runnable posted from setAnimate
    public static void dispatchSetAnimate(MojooTextView mojooTextView, JSTextAnimate animate) {
        mojooTextView.initBoundsFromAnimate(animate);
    }

    // Entry point used by the runnable posted from refreshPathBound
    public static void dispatchRefreshPathBound(MojooTextView mojooTextView) {
        mojooTextView.refreshPathBoundFromAnimate();
    }

    /**
     * Equal JSTextView.margin insets on all four sides. Turning off child and padding clipping
     * keeps anything the child draws past its own bounds visible.
     */
    private void init() {
        isTextView = true;
        textView = new JSTextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = JSTextView.margin;
        lp.topMargin = JSTextView.margin;
        lp.rightMargin = JSTextView.margin;
        lp.bottomMargin = JSTextView.margin;
        addView(textView, lp);
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * Zero in moreWidthBound marks the extents as not yet read, so they are copied only once.
     * addPaddingRect is re-read on every call. For example, a reported width bound of 20 makes the
     * path start from -20 and -moreHeightBound.
     */
    private void refreshPathBoundFromAnimate() {
        if (animate != null) {
            if (moreWidthBound == 0) {
                moreWidthBound = animate.getMoreWidthBound();
                moreHeightBound = animate.getMoreHeightBound();
                isOneSide = animate.isOneSide();
                isOval = animate.isOval();
            }
            addPaddingRect = animate.getAddPaddingRect();
            initDeleteAndPathSelected(-moreWidthBound, -moreHeightBound, isOneSide);
            invalidate();
        }
    }


    /**
     * Unlike refreshPathBoundFromAnimate, this does not read addPaddingRect or rebuild the path;
     * it only invalidates the first time. The caller must pass a non-null animation.
     */
    private void initBoundsFromAnimate(JSTextAnimate animate) {
        if (moreWidthBound == 0) {
            moreWidthBound = animate.getMoreWidthBound();
            moreHeightBound = animate.getMoreHeightBound();
            isOneSide = animate.isOneSide();
            isOval = animate.isOval();
            invalidate();
        }
    }

    /**
     * Empty on purpose, so text views do nothing for this base hook.
     */
    @Override
    public void checkSavePic() {
    }

    /**
     * Without isAlphaEnd, 500 is subtracted: a visible time of 3000 gives 2500. With no animation,
     * getTimeAnimation itself returns 0, so the result is 0.
     */
    @Override
    public int getDurationVisible() {
        if (animate != null) {
            if (isAlphaEnd) {
                return animate.getDurationVisible();
            }
            return animate.getDurationVisible()- 500;
        } else {
            return getTimeAnimation();
        }
    }

    public String getFont() {
        return font;
    }

    /**
     * Invalidates because dispatchDraw draws the selection path only while isInEdit is true.
     */
    @Override
    public void disableEdit() {
        isInEdit = false;
        invalidate();
    }

    @Override
    public void enableEdit() {
        isInEdit = true;
        invalidate();
    }

    /**
     * A spacing of exactly 1.0 is ignored, which leaves the field at 0 so getLineSpacing later
     * reads the child's own multiplier.
     */
    public void setLineSpacing(float lineSpacing) {
        if (lineSpacing != 1.0f) {
            this.lineSpacing = lineSpacing;
            textView.setCustomLineSpacing(lineSpacing);
        }
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public float getHeightText() {
        return heightText;
    }



    /**
     * Returns the child's integer gravity, which is separate from the string kept in the gravity
     * field.
     */
    public int getGravityTextView() {
        return textView.getGravity();
    }



    public void setWidthText(float widthText) {
        this.widthText = widthText;
    }

    public void setHeightText(float heightText) {
        this.heightText = heightText;
    }



    public float getWidthText() {
        return widthText;
    }


    public int getTextColor() {
        return textView.getCurrentTextColor();
    }

    public int getBackgroundColor() {
        return textView.getBackgroundColor();
    }

    /**
     * The color goes to the text child, not to this frame.
     */
    @Override
    public void setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
        invalidate();
    }


    /**
     * The canvas is not saved or restored around concat, so mMatrix stays applied for the rest of
     * this dispatch. The path is drawn before super.dispatchDraw, so the text is painted over it.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.concat(mMatrix);
        if (isInEdit && pathSelected !=null && paintLine !=null){
            canvas.drawPath(pathSelected,paintLine);
        }
        super.dispatchDraw(canvas);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }








    public String getText() {
        return text;
    }

    /**
     * Returns the size last passed to setTextSize. getTextSize asks the child for its current size
     * instead.
     */
    public float getSizeText() {
        return textSize;
    }

    public void prepare() {
        if (animate != null) {
            animate.prepare();
        }
    }

    /**
     * Checks only textView; animate must already be set, or the setIsSetup call fails.
     */
    public void calculateGap() {
        if (textView != null) {
            textView.calculateGap();
            animate.setIsSetup(false);
        }
    }

    public void calTimeAnimation() {
        if (animate != null) {
            animate.calTimeAnimation();
        }
    }

    /**
     * The font check uses the stored font field, so setTypeface must run first for the padding to
     * apply: "Hi" becomes " Hi ". With is true, the gap is recalculated and the animation's setup
     * flag is cleared.
     */
    public void setText(String text, boolean is) {
        if (font.equals("GreatVibes-Regular.ttf")){
            text = " "+text+" ";
        }
        this.text = text;
        textView.setCustomText(text);
        if (is) {
            calculateGap();
        }
    }

    public float getTextSize() {
        return textView.getCustomTextSize();
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setMoreW(float moreW) {
        this.moreW = moreW;
    }

    public void setMoreH(float moreH) {
        this.moreH = moreH;
    }

    public float getMoreW() {
        return moreW;
    }

    public float getMoreH() {
        return moreH;
    }

    public void setTypeface(String mFont, int style, Context context) {
        this.font = mFont;
        textView.setCustomTypeface(mFont, style, context);
    }

    public void setTypeface(String mFont) {
        this.font = mFont;
        textView.setCustomTypeface(mFont);
    }

    /**
     * Only two exact values are matched. START|CENTER_VERTICAL maps to "left" and CENTER maps to
     * "center". Anything else maps to "right", including plain Gravity.START without
     * CENTER_VERTICAL. animate must be non-null.
     */
    public void setGravityTextView(int gravity) {
        textView.setGravity(gravity);
        if (gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
            animate.setAlign("left");
        }
        else if (gravity == Gravity.CENTER) {
            animate.setAlign("center");
        }
        else {
            animate.setAlign("right");
        }
        invalidate();
    }

    public void setTextColor(int color, int alpha) {
        this.currentAlpha = alpha;
        textView.setCustomTextColor(color,alpha);
    }


    /**
     * The parameter named paddingOnX is the value stored as the text size.
     */
    public void setTextSize(float paddingOnX, boolean isInText) {
        textView.setCustomTextSize(paddingOnX, isInText);
        textSize = paddingOnX;
    }

    public void setShadow(float shadow) {
        if (shadow !=0){
            this.mShadow = shadow;
            textView.setCustomShadow(mShadow);
        }
    }

    public void setBitmapText(Bitmap bitmap) {
        textView.setBitmapText(bitmap);
        invalidate();
    }

    /**
     * Stops playback before disposing of the animation, and only if one is attached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (animate != null) {
            animate.disPose();
        }
    }

    public void setOval(boolean oval) {
        if (animate != null) {
            animate.setOval(oval);
        }
    }

    public int getTypeFont() {
        return typeFont;
    }

    public void setTypeFont(int typeFont) {
        this.typeFont = typeFont;
    }

    public String getUriImageText() {
        return uriImageText;
    }

    public void setUriImageText(String uriImageText) {
        this.uriImageText = uriImageText;
    }

    public String getTypeLine() {
        return typeLine;
    }

    public void setTypeLine(String typeLine) {
        this.typeLine = typeLine;
    }

    @Override
    public void setTemplate(boolean template) {
        super.setTemplate(template);
        if (animate != null) {
            animate.setTemplate(template);
        }
    }

    @Override
    public void setEffect(boolean effect) {
        super.setEffect(effect);
        if (animate != null) {
            animate.setEffect(effect);
        }
    }

    public boolean isRepeat() {
        if (animate != null) {
            return animate.isRepeat();
        }
        return false;
    }

    public boolean isCanChangeBackgroundColor() {
        return canChangeBackgroundColor;
    }

    public void setCanChangeBackgroundColor(boolean canChangeBackgroundColor) {
        this.canChangeBackgroundColor = canChangeBackgroundColor;
        invalidate();
    }

    public int getCurrentAlpha() {
        return currentAlpha;
    }

    public int getWidthDefault() {
        if (animate != null) {
            return animate.getWidthDefault();
        }
        return 0;
    }

    public void setWidthDefault(int widthDefault) {
        if (animate != null) {
            animate.setWidthDefault(widthDefault);
        }
    }

    public int getHeightDefault() {
        if (animate != null) {
            return animate.getHeightDefault();
        }
        return 0;
    }

    public void setHeightDefault(int heightDefault) {
        if (animate != null) {
            animate.setHeightDefault(heightDefault);
        }
    }

    public boolean isSetTypeFace() {
        return isSetTypeFace;
    }

    public void setSetTypeFace(boolean setTypeFace) {
        isSetTypeFace = setTypeFace;
    }

    /**
     * Caches the child's multiplier the first time so later reads return the same value.
     */
    public float getLineSpacing() {
        if (lineSpacing ==0){
            lineSpacing = textView.getLineSpacingMultiplier();
        }
        return lineSpacing;
    }

    public float getShadow() {
        return mShadow;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public String getAlign() {
        if (animate != null) {
            return animate.getAlign();
        }
        return "";
    }

    public void setAlign(String align) {
        if (animate != null) {
            animate.setAlign(align);
        }
    }


    /**
     * Has no null check, unlike its neighbours, so it needs an attached animation.
     */
    public boolean isTranslate() {
        return animate.isTranslate();
    }

    public int getTextCurrentColor() {
        return textCurrentColor;
    }

    public void setTextCurrentColor(int textCurrentColor) {
        this.textCurrentColor = textCurrentColor;
    }

    @Override
    public void setIdView(long idView) {
       this.idView = idView;
    }

    @Override
    public long getIdView() {
        return idView;
    }

    public void setTextAfterAdded() {
        textView.setTextAfterAdded();
    }


    /**
     * A GONE child becomes INVISIBLE, so it takes layout space again but is still not drawn.
     * VISIBLE and INVISIBLE are left alone.
     */
    @Override
    public void setUpWhenFormat() {
        if (textView != null){
            if (textView.getVisibility() ==View.GONE){
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the laid-out size for getW and getH and rebuilds the selection path each pass. If
     * this runs before the extents are copied, they are still 0.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        initDeleteAndPathSelected(-moreWidthBound,-moreHeightBound,isOneSide);
        invalidate();
    }

    /**
     * The refresh is posted, so it runs on a later pass of the message queue, not before this
     * method returns.
     */
    public void refreshPathBound() {
        post(new TaskRunnable(this, 26));
    }


    /**
     * Runs at once and always overwrites the extents, unlike the posted refresh, which copies them
     * only while moreWidthBound is 0.
     */
    public void refreshPathBound1() {
        if (animate != null) {
            moreWidthBound = animate.getMoreWidthBound();
            moreHeightBound = animate.getMoreHeightBound();
            isOneSide = animate.isOneSide();
            isOval = animate.isOval();
            addPaddingRect = animate.getAddPaddingRect();
            initDeleteAndPathSelected(-moreWidthBound, -moreHeightBound, isOneSide);
            invalidate();
        }
    }

    /**
     * Requires an attached animation; there is no null check.
     */
    @Override
    public void setShowInHandling() {
        super.setShowInHandling();
        animate.showInHandling();
    }

    @Override
    public void setHideInHandling() {
        super.setHideInHandling();
        animate.hideInHandling();
    }

    public JSTextView getTextView() {
        return textView;
    }

    public boolean getIsFrameInTime() {
        if (animate != null) {
            return animate.isFrameInTime();
        }
        return false;
    }

    public void setIsFrameInTime(boolean frameInTime) {
        if (animate != null) {
            animate.setIsFrameInTime(frameInTime);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (animate != null) {
            animate.setDuration(duration);
        }
    }

    @Override
    public int getDuration() {
        if (animate != null) {
            return animate.getDuration();
        }
        return 0;
    }

    /**
     * The isChangeDuration branch reads animate without a null check. Otherwise the result is
     * delay plus animation time: 200 + 800 = 1000, or 0 with no animation.
     */
    @Override
    public int totalTime() {
        if (isChangeDuration){
            return animate.getDurationVisible();
        }
        int s = 0;
        if (animate != null){
            s = animate.getTimeDelay()+animate.getTimeAnimation();
        }
        return s;
    }

    /**
     * Returns null, not an empty list, when no animation is attached.
     */
    public List<Integer> getListColorGradient() {
        if (animate != null) {
            return animate.getListColor();
        }
        return null;
    }

    public void setListColorGradient(List<Integer> listColor) {
        if (animate != null) {
            animate.setListColorGradient(listColor);
        }
    }

    /**
     * Passing null only clears this field; the child's animation and the stored extents stay as
     * they were. The template flag is pushed before the child receives the animation.
     */
    public void setAnimate(JSTextAnimate animate, boolean isSetText) {
        this.animate = animate;
        if (animate != null){
            this.animate.setTemplate(isTemplate);
            textView.setJsTextAnimate(animate,isSetText);
            post(new ListenerDispatchRunnable(this,animate,25));
        }


    }

    public boolean isCanEditText() {
        return isCanEditText;
    }

    public void setCanEditText(boolean canEditText) {
        isCanEditText = canEditText;
    }


    /**
     * Both sizes are the values recorded in the last onLayout.
     */
    public int getH() {
        return height;
    }

    public int getW() {
        return width;
    }

    public JSTextAnimate getAnimate() {
        return animate;
    }

    /**
     * This and the timing setters and getters below without a null check need an attached
     * animation.
     */
    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        animate.setMaxFrame();
    }

    @Override
    public void setTimeDelay(int timeDelay) {
        animate.setTimeDelay(timeDelay);
    }

    @Override
    public void setTimeVisible(int timeVisible) {
        if (animate != null) {
            animate.setTimeVisible(timeVisible);
        }
    }

    @Override
    public int getTimeDelay() {
        return animate.getTimeDelay();
    }

    @Override
    public int getTimeAnimation() {
        if (animate != null) {
            return animate.getTimeAnimation();
        }
        return 0;
    }

    public void setTimeAnimation(int timeAnimation) {
        animate.setTimeAnimation(timeAnimation);
    }

    @Override
    public int getTimeVisible() {
        return animate.getTimeVisible();
    }



    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void animationPrepare() {
        textView.prepare();
    }

    /**
     * Leaves edit mode so the selection path is not drawn, then asks for one redraw 30 ms later.
     */
    @Override
    public void animationStart() {
        isInEdit = false;
        textView.startAnimation();
        postInvalidateDelayed(30);
    }

    @Override
    public void animationStop() {
        isInEdit = false;
        textView.stopAnimation();
    }

    /**
     * Passes the time straight to the child, which handles the frame itself.
     */
    @Override
    public void frameInTime(int currenTime) {
        textView.setFrameInTime(currenTime);
    }

    @Override
    public void getCurrentFrame(int frame) {
        textView.getCurrentFrame(frame);
    }

    public boolean isCanSetImage() {
        if (animate != null) {
            return animate.isCanSetImage();
        }
        return false;
    }

    public boolean isWhatUp() {
        if (animate != null) {
            return animate.isWhatUp();
        }
        return false;
    }

    public void setIsWhatUp(boolean whatUp) {
        if (animate != null) {
            animate.setWhatUp(whatUp);
        }
    }

    public boolean iSetColorGradient() {
        if (animate != null) {
            return animate.isColorGradient();
        }
        return false;
    }

    public void setColorGradientItem(int positionItemColor, int positionColor) {
        if (animate != null) {
            animate.setColorGradient(positionItemColor,positionColor);
        }
    }

    public boolean isOval() {
        if (animate != null) {
            return animate.isOval();
        }
        return false;
    }

    public boolean isTranslateScale() {
        if (animate != null) {
            return animate.isTranslateScale();
        }
        return false;
    }

    /**
     * Hands the list to the child's getBitmapAvils and then asks this view to redraw.
     */
    public void setBitmapAvils(List<Bitmap> bitmaps) {
        textView.getBitmapAvils(bitmaps);
        invalidate();
    }

    public void setIsSave(boolean isSave) {
        if (animate != null) {
            animate.setSave(isSave);
        }
    }
}
