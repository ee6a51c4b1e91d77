/*
 * Draws a three-tab bottom bar, with rounded end caps, icons and labels, and reports tapped tab
 * positions 0, 1 and 2 to an OnPositionListener. onLayout derives the tab width, builds the three
 * tab rectangles and loads every icon bitmap; onDraw reads that state plus currentState and
 * animProgress. An accepted ACTION_DOWN sets currentState, starts the shared ValueAnimator through
 * setANIMn and notifies the listener; each animator frame writes animProgress and invalidates. For
 * the selected tab a second icon is rotated up to 15 degrees and shifted as progress goes from 0
 * to 1.
 */
package com.dalvenix.mojoo.ui.custom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.R;

import app.fonts.core.typeface.FontManager;
import app.stories.core.listener.OnPositionListener;
import app.stories.core.utils.BitmapUtils;

import java.util.ArrayList;

public class CustomBottomNavigationBar extends View {

    /**
     * Called on every accepted tap on a tab without a null check, so it must be set before the
     * first such tap.
     */
    public OnPositionListener positionListener;
    /**
     * All stay null until onLayout runs with a positive width; onDraw and setANIM2/setANIM3 check
     * the selected or unselected icon for null before use.
     */
    public Bitmap homeSelectedIcon, homeRotateIcon, homeUnselectedIcon, myStorySelectedIcon, myStoryRotateIcon, myStoryUnselectedIcon,
            settingSelectedIcon, settingRotateIcon, settingUnselectedIcon;
    public ValueAnimator animator;
    public Paint arcPaint;
    public Paint bitmapPaint;
    public Path homeTabPath;
    public Path myStoryTabPath;
    public Path settingTabPath;
    /**
     * These initializers call dpToPx, which needs getContext(); they run after super(...) in each
     * constructor, so the context is set, and before init().
     */
    public final float startX = dpToPx(24f);
    public final float tabTop = dpToPx(20f);
    public final float iconOffsetX = dpToPx(5f);
    public final float textPadding = dpToPx(10f);
    public final float dpUnit = dpToPx(1f);
    public final float textSize = dpToPx(12f);
    public final float tabInset = dpToPx(25f);
    public final float settingTextOffset = dpToPx(30f);
    public final float horizontalPadding = dpToPx(50f);
    public final float barBottom = dpToPx(85f);
    /**
     * Labels sit on this baseline and icons are drawn with their bottom edge at iconBaseline, both
     * measured from the view's top.
     */
    public final float textBaseline = dpToPx(75f);
    public final float iconBaseline = dpToPx(55f);
    /**
     * Zero until the first onLayout. tabWidth is the width minus horizontalPadding, split in
     * three; e.g. 1080 px at 3x density gives (1080 - 150) / 3 = 310 px.
     */
    public float tabWidth, viewWidth;
    public float homeTextWidth, myStoriesTextWidth, settingTextWidth;
    /**
     * One paint per tab path, indexed 0 home, 1 my story, 2 setting, all made by createTabPaint.
     */
    public ArrayList<Paint> tabPaints;
    /**
     * When false, taps are ignored and onTouchEvent returns false, so events are not consumed.
     */
    public boolean touchEnabled = true;
    public AnimationState currentState = AnimationState.ANIM1;
    public final Paint textPaint = new Paint();
    /**
     * Runs from 0 to 1 during each animation and scales the rotate icon's angle (0 to 15 degrees)
     * and its offset.
     */
    public float animProgress = 0f;
    /**
     * Time in ms of the last tap that passed the gap check; starting at 0 lets the first tap
     * always pass.
     */
    public long lastTouchTime = 0;

    public CustomBottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public CustomBottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBottomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public void init() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_gray));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        Typeface typeface;
        // The label typeface depends on the stored language preference, which defaults to "en"
        // when unset.
        String string = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("pref_setting_language", "en");
        if (string.equals("vi")) {
            typeface = FontManager.getInstance().getTypeface(207);
        } else {
            typeface = FontManager.getInstance().getTypeface(16);
        }
        textPaint.setTypeface(typeface);

        tabPaints = new ArrayList<>();
        Paint paint;
        for (int i = 0; i < 3; i++) {
            paint = createTabPaint();
            tabPaints.add(paint);
        }

        arcPaint = new Paint();
        paint = createTabPaint();
        // The end caps use the same paint setup as the tab rectangles, so caps and tabs share one
        // color and style.
        arcPaint = paint;
        setLayerType(2, null);
        // Starts the home animation at construction, matching the ANIM1 default of currentState.
        setANIM1();
    }

    /**
     * FILL_AND_STROKE with round joins fills each closed tab path and each end-cap arc.
     */
    public final Paint createTabPaint() {
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.crystal));
        paint.setAntiAlias(true);
        paint.setTextSize(14);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * Measures with a fresh paint at the 12dp label size and returns the tight bounding-box width
     * as an int; onDraw uses it to center labels.
     */
    public final int measureTextWidth(String str) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(12));
        Rect textSize = new Rect();
        paint.getTextBounds(str, 0, str.length(), textSize);
        return textSize.width();
    }

    /**
     * Progress is reset to 0 first, so the rest pose is drawn during the 50 ms start delay. The
     * animator and its listener are created once and reused, and each start replays it from 0.
     */
    public final void startAnimation() {
        animProgress = 0f;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(animation -> {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);
        animator.setStartDelay(50L);
        animator.start();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears every pixel, then draws the caps as half ovals from tabTop to barBottom in the
        // outer horizontalPadding-wide boxes, sweeping 90 to 270 degrees on the left and 270 to
        // 450 on the right.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawArc(new RectF(0f, tabTop, horizontalPadding, barBottom), 90f, 180f, false, arcPaint);
        canvas.drawArc(new RectF(viewWidth - horizontalPadding, tabTop, viewWidth, barBottom), 270f, 180f, false, arcPaint);

        if (this.homeTabPath != null) {
            canvas.drawPath(this.homeTabPath, tabPaints.get(0));
        }
        if (this.myStoryTabPath != null) {
            canvas.drawPath(this.myStoryTabPath, tabPaints.get(1));
        }
        if (this.settingTabPath != null) {
            canvas.drawPath(this.settingTabPath, tabPaints.get(2));
        }

        // Example with tabWidth 310, textPadding 30 px and a 100 px label: (310 - 100) / 2 + 30 =
        // 135.
        float homeTextPosX = (tabWidth - homeTextWidth) / 2f + textPadding;
        // When selected, the rotate icon is drawn on a saved canvas rotated by animProgress * 15
        // degrees and shifted up to 8dp right and up, then restored so the selected icon and label
        // are unaffected. The label is only drawn when the selected icon exists.
        if (currentState == AnimationState.ANIM1) {
            if (homeSelectedIcon != null) {
                canvas.save();
                canvas.rotate(animProgress * 15f, (tabInset + tabWidth) / 2f - dpUnit * 14f, iconBaseline - homeRotateIcon.getHeight());
                canvas.translate(dpUnit * 8f * animProgress, -dpUnit * 8f * animProgress);
                canvas.drawBitmap(homeRotateIcon, (tabInset + tabWidth) / 2f - dpUnit * 12f, iconBaseline - homeSelectedIcon.getHeight() + dpUnit * 2f, bitmapPaint);
                canvas.restore();
                canvas.drawBitmap(homeSelectedIcon, (tabInset + tabWidth) / 2f - dpUnit * 14f, iconBaseline - homeSelectedIcon.getHeight(), bitmapPaint);
                textPaint.setColor(Color.parseColor("#4686FF"));
                canvas.drawText(getContext().getResources().getString(R.string.home), homeTextPosX, textBaseline, textPaint);
            }
        } else {
            if (homeUnselectedIcon != null) {
                canvas.drawBitmap(homeUnselectedIcon, (tabInset + tabWidth) / 2f - textSize, iconBaseline - homeUnselectedIcon.getHeight(), bitmapPaint);
            }
            textPaint.setColor(getResources().getColor(R.color.color_gray));
            canvas.drawText(getContext().getResources().getString(R.string.home), homeTextPosX, textBaseline, textPaint);
        }

        // Example with tabWidth 310, tabInset 75, 1dp = 3 px and a 150 px label: 310 + 80 + 75 - 3
        // = 462, inside the middle tab from 385 to 695.
        float myStoriesTextPosX = tabWidth + (tabWidth - myStoriesTextWidth) / 2f + tabInset - dpUnit;
        if (currentState == AnimationState.ANIM2) {
            if (myStorySelectedIcon != null) {
                canvas.save();
                canvas.rotate(animProgress * 15f, viewWidth / 2f - ((float) myStoryRotateIcon.getWidth() / 2) + dpUnit * 4f, iconBaseline - myStoryRotateIcon.getHeight() - dpUnit * 4f);
                canvas.translate(7f * dpUnit * animProgress, -4f * dpUnit * animProgress);
                canvas.drawBitmap(myStoryRotateIcon, viewWidth / 2f - ((float) myStorySelectedIcon.getWidth() / 2) + dpUnit * 2f, iconBaseline - myStorySelectedIcon.getHeight() - dpUnit * 2f, bitmapPaint);
                canvas.restore();
                canvas.drawBitmap(myStorySelectedIcon, viewWidth / 2f - ((float) myStorySelectedIcon.getWidth() / 2), iconBaseline - myStorySelectedIcon.getHeight(), bitmapPaint);
                textPaint.setColor(Color.parseColor("#FA7661"));
                canvas.drawText(getContext().getResources().getString(R.string.my_stories), myStoriesTextPosX, textBaseline, textPaint);
            }
        } else {
            if (myStoryUnselectedIcon != null) {
                canvas.drawBitmap(myStoryUnselectedIcon, viewWidth / 2f - ((float) myStoryUnselectedIcon.getWidth() / 2) - dpUnit, iconBaseline - myStoryUnselectedIcon.getHeight(), bitmapPaint);
            }
            textPaint.setColor(getResources().getColor(R.color.color_gray));
            canvas.drawText(getContext().getResources().getString(R.string.my_stories), myStoriesTextPosX, textBaseline, textPaint);
        }

        // Example with tabWidth 310, settingTextOffset 90 px and a 120 px label: 620 + 95 + 90 =
        // 805.
        float settingTextPosX = tabWidth * 2f + (tabWidth - settingTextWidth) / 2f + settingTextOffset;
        if (currentState == AnimationState.ANIM3) {
            if (settingSelectedIcon != null) {
                canvas.save();
                // The two width/2 terms cancel, so the pivot x is viewWidth - tabInset -
                // tabWidth/2 + iconOffsetX + 4dp; the pivot y is 4dp above the midpoint of an icon
                // resting on iconBaseline.
                canvas.rotate(animProgress * 15f, viewWidth - tabInset - tabWidth / 2f - ((float) settingRotateIcon.getWidth() / 2) + iconOffsetX + dpUnit * 4f + ((float) settingRotateIcon.getWidth() / 2), iconBaseline - settingRotateIcon.getHeight() - dpUnit * 4f + ((float) settingRotateIcon.getHeight() / 2));
                canvas.translate(6f * dpUnit * animProgress, -7f * dpUnit * animProgress);
                canvas.drawBitmap(settingRotateIcon, viewWidth - tabInset - tabWidth / 2f - ((float) settingRotateIcon.getWidth() / 2) + iconOffsetX + dpUnit * 2f, iconBaseline - settingRotateIcon.getHeight() - dpUnit * 2f, bitmapPaint);
                canvas.restore();
                canvas.drawBitmap(settingSelectedIcon, viewWidth - tabInset - tabWidth / 2f - ((float) settingSelectedIcon.getWidth() / 2) + iconOffsetX, iconBaseline - settingSelectedIcon.getHeight(), bitmapPaint);
                textPaint.setColor(Color.parseColor("#FA387B"));
                canvas.drawText(getContext().getResources().getString(R.string.setting), settingTextPosX, textBaseline, textPaint);
            }
        } else {
            if (settingUnselectedIcon != null) {
                canvas.drawBitmap(settingUnselectedIcon, viewWidth - tabInset - tabWidth / 2f - ((float) settingUnselectedIcon.getWidth() / 2) + iconOffsetX, iconBaseline - settingUnselectedIcon.getHeight(), bitmapPaint);
            }
            textPaint.setColor(getResources().getColor(R.color.color_gray));
            canvas.drawText(getContext().getResources().getString(R.string.setting), settingTextPosX, textBaseline, textPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        viewWidth = width;
        // Recomputed on every layout, so tab widths, paths and labels follow width changes.
        tabWidth = (width - horizontalPadding) / 3f;

        homeTextWidth = measureTextWidth(getContext().getResources().getString(R.string.home));
        myStoriesTextWidth = measureTextWidth(getContext().getResources().getString(R.string.my_stories));
        settingTextWidth = measureTextWidth(getContext().getResources().getString(R.string.setting));

        // Each tab is a closed rectangle from tabTop to barBottom. They touch edge to edge; home
        // runs from startX, the others from tabInset + k * tabWidth. With tabInset 75 and tabWidth
        // 310 the edges fall at 385, 695 and 1005.
        homeTabPath = new Path();
        myStoryTabPath = new Path();
        settingTabPath = new Path();

        homeTabPath.moveTo(startX, tabTop);
        homeTabPath.lineTo(tabWidth + tabInset, tabTop);
        homeTabPath.lineTo(tabWidth + tabInset, barBottom);
        homeTabPath.lineTo(startX, barBottom);
        homeTabPath.lineTo(startX, tabTop);

        myStoryTabPath.moveTo(tabWidth + tabInset, tabTop);
        myStoryTabPath.lineTo(tabWidth * 2f + tabInset, tabTop);
        myStoryTabPath.lineTo(tabWidth * 2f + tabInset, barBottom);
        myStoryTabPath.lineTo(tabWidth + tabInset, barBottom);
        myStoryTabPath.lineTo(tabWidth + tabInset, tabTop);

        settingTabPath.moveTo(tabWidth * 2f + tabInset, tabTop);
        settingTabPath.lineTo(tabWidth * 3f + tabInset, tabTop);
        settingTabPath.lineTo(tabWidth * 3f + tabInset, barBottom);
        settingTabPath.lineTo(tabWidth * 2f + tabInset, barBottom);
        settingTabPath.lineTo(tabWidth * 2f + tabInset, tabTop);

        // Bitmaps are reloaded on each layout with a positive width; before that they stay null
        // and the null checks skip the icons.
        if (getWidth() > 0) {
            homeSelectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_home_selected), getContext(), true);
            homeRotateIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_home_roate), getContext(), false);
            homeUnselectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_home_unselected), getContext(), true);

            myStorySelectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_my_story_selected), getContext(), true);
            myStoryRotateIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_my_story_rotate), getContext(), false);
            myStoryUnselectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_my_story_unselected), getContext(), true);

            settingSelectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_setting_selected), getContext(), true);
            settingRotateIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_setting_rotate), getContext(), false);
            settingUnselectedIcon = BitmapUtils.getBitmap(getResources().getDrawable(R.drawable.ic_setting_unselected), getContext(), true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at barBottom, which is also the bottom edge of every tab path and cap.
        setMeasuredDimension(widthMeasureSpec, (int) barBottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Only an ACTION_DOWN while enabled can select a tab; every other event just redraws and
        // returns touchEnabled, so moves and ups are still consumed while enabled.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || !touchEnabled) {
            invalidate();
            return touchEnabled;
        }

        // Ignore taps that arrive within 100 ms of the previous accepted one
        long currentTime = System.currentTimeMillis();
        boolean shouldUpdate = (currentTime - lastTouchTime) >= 100L;

        if (shouldUpdate) {
            lastTouchTime = currentTime;
            // Hit bands are [tabInset + k * tabWidth, tabInset + (k + 1) * tabWidth); with 75 and
            // 310, x = 400 falls in the my story band [385, 695). Only the setting band also needs
            // y >= tabTop. A tap outside every band changes nothing.
            float startX = this.tabInset;

            if (x >= startX && x < startX + this.tabWidth) {
                currentState = AnimationState.ANIM1;
                setANIM1();
                positionListener.getPosition(0);
            } else if (x >= startX + this.tabWidth && x < startX + this.tabWidth * 2f) {
                currentState = AnimationState.ANIM2;
                setANIM2();
                positionListener.getPosition(1);
            } else if (x >= startX + this.tabWidth * 2f && x < startX + this.tabWidth * 3f && y >= this.tabTop) {
                currentState = AnimationState.ANIM3;
                setANIM3();
                positionListener.getPosition(2);
            }
        }
        invalidate();

        return touchEnabled;
    }

    /**
     * Always starts the animation, even before layout, where onDraw's null checks skip the missing
     * bitmaps. Callers set currentState first.
     */
    public void setANIM1() {
        startAnimation();
        invalidate();
    }

    /**
     * Skipped until onLayout has loaded the bitmaps, so an earlier tap changes the state without
     * animating.
     */
    public void setANIM2() {
        if (myStorySelectedIcon != null) {
            startAnimation();
            invalidate();
        }
    }

    public void setANIM3() {
        if (settingSelectedIcon != null) {
            startAnimation();
            invalidate();
        }
    }

    /**
     * Changes the selected tab without animating or notifying the listener. animProgress keeps its
     * last value, so after a finished animation the new tab's rotate icon shows at the full 15
     * degree pose.
     */
    public void setKeyChoose(AnimationState state) {
        this.currentState = state;
        invalidate();
    }

    /**
     * ANIM1 selects home (position 0), ANIM2 my story (1) and ANIM3 setting (2).
     */
    public enum AnimationState {
        ANIM1,
        ANIM2,
        ANIM3
    }
}
