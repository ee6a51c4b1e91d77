/*
 * Renders a horizontal timeline: a time ruler row, an optional media-effect row, and element
 * thumbnails stacked below them. Touch gestures become scrolling, pinch zoom, selection, edge
 * resizing and horizontal moves of those thumbnails. Two matrices drive the display: mMoveMatrix
 * shifts the time and media-effect rows horizontally, and mMoveVerticalMatrix shifts the element
 * children in both directions. Each drag is rebuilt from the copies taken at ACTION_DOWN plus the
 * total finger offset. onTouchEvent picks an ActionModeTouch, handlerCurrentMode applies it on
 * every move, and a Handler loop keeps scrolling while the finger is held near an edge. Widths map
 * to time through oneFrameSize pixels per second, scaled by currentZoom, and results reach
 * TimeLineListener in milliseconds; initView must run before any touch or draw.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewAudio;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewEffect;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewFilter;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMedia;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMediaEffect;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewPics;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewSticker;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewTime;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewVoice;
import com.dalvenix.mojoo.interfaces.TimeLineListener;
import com.dalvenix.mojoo.utils.TimeLineUtils;
import com.zalribex.helper.MagicFilterType;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.base.photoview.Compat;
import com.js.mojoanimate.utils.MatrixUtils;
import com.js.mojoanimate.utils.TypeEditTimeLine;
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Children of this layout are ordered: index 0 is the time row, index 1 is the media-effect row in
 * effect mode, and element thumbnails follow. Loops that start at 1, or that read child 1 or 2 as
 * the first element, depend on that order. Subclasses set isEffect before calling initView.
 */
public abstract class BaseView extends LinearLayoutCompat {

    /**
     * Child 0 of this row is always the ViewTime added by addDurationView; many methods cast child
     * 0 to ViewTime without checking its type.
     */
    protected LinearLayoutCompat layoutLineHorizontal;
    /**
     * Exists only when isEffect is true. It holds one ViewMediaEffect per scene, and child index i
     * is used as the index into sceneList (currentPos).
     */
    protected LinearLayoutCompat layoutLineMediaEffect;

    protected TimeLineListener listener;

    /**
     * The selected thumbnail, or null when nothing is selected. Touch modes, handle drawing and
     * listener callbacks all read it.
     */
    protected ViewThumb currentView;
    /**
     * The sticker icons are the resize handles for elements and the time view; the bitmap icons
     * are the handles for media-effect scenes. Their heights also size the rows and the ruler
     * view.
     */
    protected BitmapStickerIcon stickerSwipeLeft, stickerSwipeRight, bitmapSwipeLeft, bitmapSwipeRight;
    protected Bitmap bitmapAdd;
    /**
     * Holds one icon per gap between consecutive scenes; entry i sits between scene i and scene
     * i+1 and is drawn at the left edge of media-effect child i+1.
     */
    private final List<BitmapStickerIcon> listBmTransition = new ArrayList<>();
    private ActionModeTouch mCurrentMode = ActionModeTouch.NONE;
    private boolean isFirstMove;
    /**
     * Ruler text is recorded here by calculateDrawTime and replayed by dispatchDraw under
     * mMoveMatrix.
     */
    private final Picture pictureTime = new Picture();

    /**
     * oldTotal, oldDuration and currentWidthView are taken when a touch starts or a tap selects,
     * and they are reported as the before values in onDurationChange on release.
     */
    private int oldTotal;
    /**
     * The zoom in effect when the second finger went down; resizeWhenZoom uses it to compare total
     * widths before and after the pinch.
     */
    private float zoomDown;
    private int oldDuration;
    /**
     * Snapshots taken at ACTION_DOWN and at pinch start. Drag modes restore these and then add the
     * full finger offset, so offsets do not pile up move after move.
     */
    private final Matrix mDownMatrix = new Matrix();
    private final Matrix mDownVerticalMatrix = new Matrix();
    protected final Matrix mMoveMatrix = new Matrix();
    protected final Matrix mMoveVerticalMatrix = new Matrix();

    /**
     * Finger spacing at pinch start; the zoom ratio is the new spacing divided by this value.
     */
    protected float mOldDistance = 1f;
    protected float currentZoom = 1f;
    protected float oldZoom = 1f;

    /**
     * Touch radii in pixels for hit tests: media-effect handles, element handles, and transition
     * icons.
     */
    private final float mIconRadius = convertToPx(40);
    private final float mIconRadiusWithElement = convertToPx(25);
    private final float mIconRadiusTransition = convertToPx(30);
    private final Paint paint = new Paint(1);
    private final Paint paintTime = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int widthScreen;
    /**
     * The last width set while the left handle of a ViewEffect is dragged; it is used to refuse
     * further widening once the effect reaches the timeline start.
     */
    private float preWidth;
    /**
     * Counts ACTION_MOVE events in a gesture; setOnActionUp resets it to 0 only when isFirstMove
     * was set.
     */
    private int count;
    /**
     * Total height of the rows above the elements. Released elements are pulled back up to this y,
     * and element handles are drawn only at or below it.
     */
    protected int heightThumb;
    /**
     * Width of the selected view at touch down, or at the point where autoscroll stopped. Resize
     * modes add the finger offset to it.
     */
    private int oldWidth;
    /**
     * Unzoomed width of the selected view when the gesture began. If it is unchanged on release
     * and no delay changed, nothing is reported.
     */
    private int currentWidthView;
    /**
     * Index of the selected view in its own container, either the media-effect row or this layout.
     * For scenes it doubles as the index into sceneList.
     */
    protected int currentPos;
    /**
     * Width proposed by the resize modes. getMaxWidth and the min-frame checks clamp this field in
     * place before it is applied.
     */
    private int newWidth;

    /**
     * Runs the autoscroll loop and the one-second long-press check. All callbacks are removed on
     * release, on pinch and on detach.
     */
    private final Handler handlerTouch = new Handler();

    protected List<Scene> sceneList;

    /**
     * While true, onTouchEvent consumes every event and does nothing with it.
     */
    protected boolean isSomethingShowAbove = false;

    /**
     * Total timeline length in milliseconds. With forced recalculation it is rebuilt from the
     * content span and capped at 30000.
     */
    protected int duration = 0;

    /**
     * Index of the tapped transition icon, or -1 when none is chosen.
     */
    private int currentTransition = -1;

    /**
     * Set when a move changed the element's start time, so setOnActionUp reports the change even
     * if the width stayed the same.
     */
    private boolean isChangeTimeDelay = false;

    /**
     * Width of one thumbnail in pixels, screen width / 2.5. oneFrameSize is derived from it.
     */
    protected int widthThumb;

    protected long currentId;

    public BaseView(@NonNull Context context) {
        super(context);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set before initView: it decides whether the media-effect row is created and how
     * heightThumb and child indexes are computed.
     */
    protected boolean isEffect = false;

    /**
     * Touch-down position. Hit tests use it, and resize and drag modes reset it when they
     * re-anchor after autoscroll, so later offsets start again from zero.
     */
    private float downX;
    private float downY;
    /**
     * Width of 166 ms at the current frame size; checkResizeViewTime compares thumbnail widths
     * against it.
     */
    protected float widthMin = 0;

    /**
     * isRunTouch is true while the finger drives resizing directly and false while autoscroll has
     * taken over. isRunTouchLeft and isRunTouchRight record which edge autoscroll was serving, so
     * a move back inside can re-anchor.
     */
    private boolean isRunTouch;
    /**
     * Once true, the mode picked for this gesture is fixed, and handlerCurrentMode stops calling
     * checkDrag.
     */
    private boolean enableChangeState;
    private boolean isRunTouchRight;
    private boolean isRunTouchLeft;

    /**
     * Steps autoscroll once, then posts itself again with no delay, so it runs on every handler
     * pass until removeCallbacks stops it.
     */
    private final Runnable runnableTouch = new Runnable() {
        @Override
        public void run() {
            translateHorizontalWhenMax();
            handlerTouch.postDelayed(this, 0);
        }
    };
    /**
     * Fires one second after a handle or drag start. It starts the autoscroll loop only if the
     * view is still attached, the finger is still down and a view is selected.
     */
    private final Runnable runnableLongPress = () -> {
        if (isAttachedToWindow()) {
            handlerTouch.removeCallbacks(runnableTouch);
            if (isRunTouch && currentView != null) {
                handlerTouch.postDelayed(runnableTouch, 0);
            }
        }
    };
    /**
     * Last progress percentage sent to onTimeChange; an unchanged value is not sent again.
     */
    protected float currentProgress;
    /**
     * Pixels per second of timeline at the current zoom. For example, on a 1080 px screen
     * widthThumb is 432, so oneFrameSize is 144 at zoom 1.
     */
    protected float oneFrameSize;

    /**
     * maxProgress and minProgress are the content end and time start on screen, cached by
     * calculateTime. checkMaxCurrent and checkMinCurrent read these cached values.
     */
    protected float maxProgress;
    protected float minProgress;
    /**
     * Smallest width allowed for an element: 5 of 30 frames, one sixth of a second. For example,
     * 24 px when oneFrameSize is 144.
     */
    protected float minFrameSize;

    /**
     * Sets up sizes, paints, icons, the gesture detector and the rows. Adding the rows to this
     * layout is posted, so children added in the meantime end up after them.
     */
    public void initView() {

        paintTime.setAntiAlias(true);
        paintTime.setTextSize(convertToPx(9));
        paintTime.setColor(Color.parseColor("#7D7878"));

        widthScreen = Utils.getScreenWidth(getContext());
        // Worked sizes for a 1080 px screen: widthThumb = 432, oneFrameSize = 432 / 3 = 144,
        // widthMin = 166 × 144 / 1000 ≈ 23.9, minFrameSize = 144 × 5 / 30 = 24.
        widthThumb = (int) (widthScreen / 2.5f);

        oneFrameSize = (widthThumb / (9 / 3f));

        widthMin = ((166 * oneFrameSize) / 1000);

        minFrameSize = oneFrameSize * 5f / 30;
        gestureDetector = new GestureDetector(getContext(), onGestureListener);

        layoutLineHorizontal = new LinearLayoutCompat(getContext());
        layoutLineHorizontal.setOrientation(HORIZONTAL);
        layoutLineHorizontal.setClipChildren(false);
        layoutLineHorizontal.setClipToPadding(false);
        layoutLineHorizontal.setElevation(2);
        layoutLineHorizontal.setBackgroundColor(Color.parseColor("#171717"));
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(convertToPx(2));
        // The icons must exist before addDurationView runs, because it reads stickerSwipeLeft's
        // height.
        setUpBitmapTransition();

        // The ViewTime created here is the first child of layoutLineHorizontal, which makes it
        // child 0 for every later cast.
        addDurationView(duration);
        // Below API 28 the row is drawn with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            layoutLineHorizontal.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (isEffect) {
            layoutLineMediaEffect = new LinearLayoutCompat(getContext());
            layoutLineMediaEffect.setOrientation(HORIZONTAL);
            layoutLineMediaEffect.setClipChildren(false);
            layoutLineMediaEffect.setClipToPadding(false);
            layoutLineMediaEffect.setElevation(2);
            layoutLineMediaEffect.setBackgroundColor(Color.parseColor("#171717"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                layoutLineMediaEffect.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        // initLayouts runs later on the UI thread and inserts the rows at indexes 0 and 1.
        post(() -> {
            initLayouts();
        });
    }

    private void initLayouts() {
        // Row height is the right handle icon's height plus 25 dp. In effect mode the effect row's
        // height is added, so heightThumb covers both rows.
        heightThumb = (int) (stickerSwipeRight.getHeight() + convertToPx(25));

        LayoutParams lpLinearHorizontal = new LayoutParams(LayoutParams.MATCH_PARENT, heightThumb);
        // The rows come first (children 0 and 1), ahead of any element added before this ran.
        addView(layoutLineHorizontal, 0, lpLinearHorizontal);

        if (isEffect) {
            LayoutParams lpLinearEffect = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (bitmapSwipeRight.getHeight() * 1.1f));
            heightThumb = heightThumb + (int) (bitmapSwipeRight.getHeight() * 1.1f);
            addView(layoutLineMediaEffect, 1, lpLinearEffect);
        } else {
            // Outside effect mode, the add icon is decoded from a drawable resource and scaled to
            // a square half the row height.
            Bitmap lineAdd = BitmapFactory.decodeResource(getResources(), 2131231425);
            bitmapAdd = Bitmap.createScaledBitmap(lineAdd, heightThumb / 2, heightThumb / 2, true);
        }
    }

    /**
     * Loads the four handle icons from drawable resources. They are used for hit testing as well
     * as drawing.
     */
    private void setUpBitmapTransition() {
        bitmapSwipeRight = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231697));
        bitmapSwipeLeft = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231696));
        stickerSwipeLeft = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231698));
        stickerSwipeRight = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231699));
    }

    /**
     * Stores the duration and appends an invisible ViewTime whose width is the duration in pixels.
     * For example, 5000 ms at 144 px/s gives (int)(720000) / 1000 = 720 px.
     */
    public void addDurationView(int duration) {

        this.duration = duration;
        int width = (int) (duration * oneFrameSize) / 1000;

        int height = stickerSwipeLeft.getHeight();

        ViewTime viewTime = new ViewTime(getContext(), width, height);
        // The stored old width is the unzoomed width; resizeWhenZoom multiplies it by currentZoom
        // again.
        viewTime.setOldWidth((int) (width / currentZoom));
        viewTime.setVisibility(INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(width, height);
        // A left margin of half the screen puts time zero under the center line when the timeline
        // is not scrolled.
        layoutParams.leftMargin = widthScreen / 2;

        layoutParams.topMargin = (int) convertToPx(20);

        layoutLineHorizontal.addView(viewTime, layoutParams);
    }

    private GestureDetector gestureDetector;
    /**
     * onDown returns true so the detector keeps tracking the gesture. The detector runs before
     * onTouchEvent's own switch, so onSingleTapUp fires before setOnActionUp handles the same
     * ACTION_UP.
     */
    private final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // A tap on a handle of the current selection keeps it and sets a resize mode. Any
            // other tap runs findHandling and selects whatever lies under the touch, or nothing.
            if (currentView != null) {
                if (checkIconLeft()) {
                    mCurrentMode = ActionModeTouch.TRANSLATE_LEFT_WITH_ICON;
                } else if (checkIconRight()) {
                    mCurrentMode = ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON;
                } else {
                    mCurrentMode = ActionModeTouch.DRAG_LINE;
                    currentView = findHandling();
                }
            } else {
                mCurrentMode = ActionModeTouch.DRAG_LINE;
                currentView = findHandling();
            }
            // A tap on a transition icon overrides the selection: the selection is dropped and the
            // icon's index is reported.
            if (checkIconTransition()) {
                currentView = null;
                listener.onSelectTransition(currentTransition);
                return true;
            }
            if (currentView != null) {
                // Scrolls the selection onto the center line, then takes the before values that
                // setOnActionUp compares on release.
                translateToCurrentView();
                currentWidthView = currentView.getOldWidth();
                oldTotal = duration;
                // Scenes report their scene id and visible duration. Media report their own id.
                // Other types get a duration from the unzoomed width, for example 288 px at 144
                // px/s gives 2000 ms, and are reported through the callback for their type.
                if (currentView instanceof ViewMediaEffect) {
                    oldDuration = sceneList.get(currentPos).calVisibleDuration();
                    listener.onSelectImage(currentPos, sceneList.get(currentPos).getId());
                } else {
                    if (currentView instanceof ViewMedia) {
                        listener.onSelectImage(currentPos, currentView.getIdView());
                    } else {
                        oldDuration = (int) ((currentWidthView * 1f / oneFrameSize) * 1000);
                        if (currentView instanceof ViewSticker) {
                            listener.onSelectSticker(currentView.getIdView());
                        } else if (currentView instanceof ViewText) {
                            listener.onSelectText(currentView.getIdView());
                        } else if (currentView instanceof ViewAudio) {
                            listener.onSelectAudio(currentView.getIdView());
                        } else if (currentView instanceof ViewEffect) {
                            listener.onSelectEffect(currentView.getIdView());
                        } else if (currentView instanceof ViewFilter) {
                            listener.onSelectFilter(currentView.getIdView());
                        } else if (currentView instanceof ViewPics) {
                            listener.onSelectTime();
                        }
                    }
                }

            } else {
                // A tap on empty space tells the listener nothing is selected.
                listener.onSelectNone(true);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // No fling while elements are dragged vertically. Any other fling scrolls the line
            // horizontally, with the scroller's range bounded to ±4 thumbnail widths from its
            // start.
            if (mCurrentMode == ActionModeTouch.DRAG_ELEMENTS) {
                return false;
            } else {
                mCurrentFlingRunnable = new FlingRunnable(getContext());
                mCurrentFlingRunnable.scroller.fling(0, 0, (int) velocityX, 0, -widthThumb * 4, widthThumb * 4, 0, 0, 0, 0);
                post(mCurrentFlingRunnable);
            }
            return false;
        }
    };

    private FlingRunnable mCurrentFlingRunnable;

    /**
     * Converts density-independent pixels to pixels using the display metrics.
     */
    public float convertToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Last finger position in DRAG_CURRENT_ELEMENT mode; autoscroll reads its x to choose which
     * way to scroll.
     */
    private final PointF pointDragFinger = new PointF();

    /**
     * Returns true for every event so the view receives the whole gesture. When something is shown
     * above, events are swallowed before the listener or detector sees them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isSomethingShowAbove) {
            return true;
        }
        int index = MotionEventCompat.getActionMasked(event);
        if (listener != null) {
            listener.onTouch();
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        switch (index) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so it does not keep moving the matrices.
                cancelFling();
                isTouchWhenPlayVideo = true;
                downX = event.getX();
                downY = event.getY();
                isRunTouch = true;
                mDownMatrix.set(mMoveMatrix);
                mDownVerticalMatrix.set(mMoveVerticalMatrix);
                // A touch on the time view's edit area selects the time view for resizing and
                // clears any other selection and any chosen transition.
                if (isTouchEditTimeView()) {
                    mCurrentMode = ActionModeTouch.CHANGE_TIME;
                    clearSelect();
                    clearTransition();
                    currentView = (ViewThumb) layoutLineHorizontal.getChildAt(0);
                    if (listener != null) {
                        listener.onSelectTime();
                    }
                } else {
                    // A touch on the rows, or a layout whose only child is the time row, fixes the
                    // mode to line dragging. Otherwise DRAG_ELEMENTS is tentative, and the first
                    // move may change it through checkDrag.
                    if (isTouchLine() || getChildCount() == 1) {
                        mCurrentMode = ActionModeTouch.DRAG_LINE;
                        enableChangeState = true;
                    } else {
                        mCurrentMode = ActionModeTouch.DRAG_ELEMENTS;
                    }
                }

                // Handle hits on the current selection override the mode chosen above and schedule
                // the one-second autoscroll check. The time view cannot use the element handles.
                if (currentView != null) {
                    if (checkIconLeft() && !(currentView instanceof ViewTime)) {
                        mCurrentMode = ActionModeTouch.TRANSLATE_LEFT_WITH_ICON;
                        longPressSwipeRight();
                    } else if (checkIconRight() && !(currentView instanceof ViewTime)) {
                        mCurrentMode = ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON;
                        longPressSwipeRight();
                    } else if (isTouchEditTimeView()) {
                        mCurrentMode = ActionModeTouch.CHANGE_TIME;
                        longPressSwipeRight();
                    }
                    // The start margin is saved so changeTimeDelayElement can add the finger
                    // offset to it.
                    oldMargin = ((LayoutParams) currentView.getLayoutParams()).leftMargin;
                }
                // Takes the same before values as a tap. For scenes the visible duration comes
                // from the scene; other views use the unzoomed width divided by oneFrameSize.
                if (currentView != null) {
                    oldWidth = currentView.getWidth();
                    currentWidthView = currentView.getOldWidth();
                    oldTotal = duration;
                    if (currentView instanceof ViewMediaEffect) {
                        oldDuration = sceneList.get(currentPos).calVisibleDuration();
                    } else {
                        oldDuration = (int) ((currentWidthView * 1f / oneFrameSize) * 1000);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // isFirstMove marks that at least one move happened in this gesture.
                count++;
                if (count == 1) {
                    isFirstMove = true;
                }
                handlerCurrentMode(event);
                scrollView();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setOnActionUp();
                break;
            // A second finger at least 20 px from the first starts a pinch. The matrices, zoom and
            // horizontal translation at this moment are the base that resizeWhenZoom scales from.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (TimeLineUtils.spacing(event) > 20f) {
                    mDownMatrix.set(mMoveMatrix);
                    mDownVerticalMatrix.set(mMoveVerticalMatrix);
                    oldZoom = currentZoom;
                    mOldDistance = TimeLineUtils.calculateDistance(event);
                    mCurrentMode = ActionModeTouch.ZOOM_WITH_TWO_FINGER;
                    calTransDown();
                    zoomDown = currentZoom;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * resizeWhenZoom does nothing until this has been called at least once, because transDown
     * starts out null.
     */
    public void calTransDown() {
        transDown = getTranslateHorizontal();
    }

    public void resetSelect() {
        if (currentView != null) {
            currentView.setSelect(false);
        }
    }

    /**
     * Corrects the selected view after a handle resize and returns true when it did so. A start
     * before the time view is cut: if the view begins 10 px early, the width shrinks by 10 and the
     * margin grows by 10. An end past 30 s is trimmed back to exactly 30 s. For the time view the
     * check always returns true and is posted.
     */
    private boolean checkResizeWhenOver() {

        if (currentView != null && !(currentView instanceof ViewMediaEffect)) {
            float leftCurrentNew = currentView.getMappedBound().left;
            float leftBase = ((ViewTime) layoutLineHorizontal.getChildAt(0)).getMappedBound().left;
            float rightCurrent = currentView.getMappedBound().right;
            if (leftCurrentNew - leftBase < 0) {
                LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                lpViewCurrent.width += (int) (leftCurrentNew - leftBase);
                lpViewCurrent.leftMargin -= (int) (leftCurrentNew - leftBase);
                currentView.requestLayout();
                currentView.refresh(lpViewCurrent.width, false);
                return true;
            } else if (checkMaxCurrent()) {
                LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                // Trim = right edge − (timeline start + 30 × oneFrameSize). For example, at 144
                // px/s with the start at 540 and the right edge at 4900, 40 px are removed.
                lpViewCurrent.width -= (int) (rightCurrent - (minProgress + oneFrameSize * 30));
                currentView.requestLayout();
                currentView.refresh(lpViewCurrent.width, false);
                return true;
            } else if (currentView instanceof ViewTime) {
                // the time view must stay at least as long as the content it holds
                currentView.post(() -> {
                    if (getCurrentDuration() < duration) {
                        LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                        lpViewCurrent.width = (int) getMinWidthTimeView();
                        currentView.requestLayout();
                        currentView.refresh(lpViewCurrent.width, false);
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * The smallest width the time view may have: from the time start to the farthest sticker end,
     * or to the last scene end in effect mode. For example, content ending at 900 with the start
     * at 540 needs 360 px.
     */
    private float getMinWidthTimeView() {
        float viewStickerSize;
        if (isEffect) {
            float effectSize = 0;
            int childCount = layoutLineMediaEffect.getChildCount();
            if (childCount > 0) {
                ViewMediaEffect currentViewLast = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(childCount - 1);
                effectSize = currentViewLast != null ? currentViewLast.getMappedBound().right : 0;
            }
            viewStickerSize = Math.max(TimeLineUtils.getMaxSizeViewSticker(this), effectSize);
        } else {
            viewStickerSize = TimeLineUtils.getMaxSizeViewSticker(this);
        }
        return viewStickerSize - getMinElementSize();
    }

    /**
     * Screen x of the time view's right edge, or 0 when the row has no child.
     */
    private float getMaxViewTimeSize() {
        float size = 0;
        if (layoutLineHorizontal.getChildCount() > 0) {
            ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
            size = viewTime != null ? viewTime.getMappedBound().right : 0;
        }
        return size;
    }

    /**
     * Span in pixels from the time start to the end of the last scene. It reads the media-effect
     * row, which exists only in effect mode.
     */
    public float getMaxViewMediaEffect() {

        float size = 0;
        int childCount = layoutLineMediaEffect.getChildCount();
        if (childCount > 0) {
            ViewMediaEffect currentViewLast = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(childCount - 1);
            size = currentViewLast != null ? currentViewLast.getMappedBound().right : 0;
        }
        return size - getMinElementSize();
    }

    private float oldMargin;

    /**
     * Returns true when a move must stop. Moving right past the 30 s mark reports the largest
     * allowed delay; moving left before the start reports delay 0. Both values go to
     * onTimeDelayChange.
     */
    private boolean checkMaxWhenTranslateElement(float dx) {
        if (currentView != null) {
            float leftCurrentNew = currentView.getMappedBound().left;
            float leftBase = ((ViewTime) layoutLineHorizontal.getChildAt(0)).getMappedBound().left;
            if (checkMaxSize() && dx > 0) {
                if (listener != null) {
                    listener.onTimeDelayChange(checkMaxDuration(currentView), 0, currentView.getIdView(), getTypeEdit(), duration);
                }
                return true;
            }
            if (leftCurrentNew < leftBase && dx < 0) {
                if (listener != null) {
                    listener.onTimeDelayChange(0, 0, currentView.getIdView(), getTypeEdit(), duration);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the minProgress cached by calculateTime, not the live time start. For example, with
     * start 540 and oneFrameSize 144, a right edge at 4860 means 30000 ms and returns true.
     */
    private boolean checkMaxCurrent() {
        float size;
        size = currentView.getMappedBound().right;
        float currentDuration = ((size - minProgress) / oneFrameSize) * 1000;
        return currentDuration >= 30000;
    }

    private boolean checkMinCurrent() {
        return currentView.getMappedBound().left <= minProgress;
    }

    /**
     * Same 30 s test as checkMaxCurrent, but measured from the live time start.
     */
    private boolean checkMaxSize() {
        float size;
        size = currentView.getMappedBound().right;
        float currentDuration = ((size - getMinElementSize()) / oneFrameSize) * 1000;
        if (currentDuration >= 30000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Latest start that still lets the view end by 30 s. For example, 288 px at 144 px/s is 2000
     * ms, so the result is 28000. A result above 30000 is capped.
     */
    private int checkMaxDuration(ViewThumb viewThumb) {
        int duration = (int) (30000 - (viewThumb.getWidth() / oneFrameSize) * 1000);
        if (duration > 30000) {
            duration = 30000;
        }
        return duration;
    }

    /**
     * Cancels the previous toast first so repeated calls replace the message rather than queue it.
     */
    public void showToastMinFrameSize() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), 2132018013, Toast.LENGTH_SHORT);
        toast.show();
    }

    private Toast toast;

    /**
     * True if any thumbnail directly in this layout is at or below widthMin. Row children are not
     * checked.
     */
    private boolean checkResizeViewTime() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewCurrentNew = getChildAt(i);
            if (viewCurrentNew instanceof ViewThumb) {
                ViewThumb viewThumb = (ViewThumb) viewCurrentNew;
                if (viewThumb.getWidthView() <= widthMin) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lowers the newWidth field to the pixel width of the given duration, if it is larger. For
     * example, 3000 ms at 144 px/s caps 500 to 432. Nothing is returned.
     */
    private void getMaxWidth(int duration) {

        int maxWidth = (int) (duration * oneFrameSize) / 1000;
        if (newWidth > maxWidth) {
            newWidth = maxWidth;
        }

    }

    /**
     * On release after a move, an element or media view that starts before the time view is pushed
     * right until both starts line up. Line drags and left-handle resizes skip this.
     */
    private void checkTranslateElementOver() {
        if (mCurrentMode != ActionModeTouch.TRANSLATE_LEFT_WITH_ICON) {
            if (mCurrentMode != ActionModeTouch.DRAG_LINE) {
                if (currentView != null) {
                    if (currentView instanceof ViewElement || currentView instanceof ViewMedia) {
                        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
                        if (viewTime == null) {
                            return;
                        }
                        float leftCurrent = currentView.getMappedBound().left;
                        float leftBase = viewTime.getMappedBound().left;
                        LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                        if (leftCurrent < leftBase) {
                            lpViewCurrent.leftMargin -= (int) (leftCurrent - leftBase);
                        }
                        currentView.requestLayout();
                        invalidate();
                        if (currentZoom > 1) {
                            translateWhenZoom();
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is told about scrolling unless a handle resize is under way; progress is
     * recomputed in every case.
     */
    private void scrollView() {
        if (currentView != null) {
            if (mCurrentMode != ActionModeTouch.TRANSLATE_LEFT_WITH_ICON) {
                if (mCurrentMode != ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON) {
                    listener.onScroll();
                }
            }
        }
        calculateProgressTime();
    }

    /**
     * Release handling, in order: refresh the ruler label, stop autoscroll, clamp elements to the
     * start, report finished scene edits, correct resize overshoot or snap the line back, lift
     * elements, and report size changes.
     */
    private void setOnActionUp() {
        if (isFirstMove) {
            if (count != 0) {
                count = 0;
            }
        }
        checkTextViewTime();
        enableChangeState = false;
        handlerTouch.removeCallbacks(runnableTouch);
        handlerTouch.removeCallbacks(runnableLongPress);
        isRunTouch = false;
        isRunTouchRight = false;
        isRunTouchLeft = false;
        checkTranslateElementOver();
        if (currentView instanceof ViewMediaEffect && (mCurrentMode == ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON || mCurrentMode == ActionModeTouch.TRANSLATE_LEFT_WITH_ICON)) {
            listener.onEditMediaDone(currentPos);
        }
        // For handle and time resizes, checkResizeWhenOver is evaluated here for its side effects.
        // When it corrects something, only the line snap-back in the else branch runs. For other
        // modes that check is skipped.
        if ((mCurrentMode != ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON && mCurrentMode != ActionModeTouch.TRANSLATE_LEFT_WITH_ICON && mCurrentMode != ActionModeTouch.CHANGE_TIME) || !checkResizeWhenOver()) {
            // If the line had to snap back, the rest is skipped, including the mode reset.
            if (!translateWhenOverSize()) {
                // The first element child sits after the rows: index 1 normally, index 2 in effect
                // mode. If it has been pushed below the rows, the vertical matrix is moved up so
                // it sits directly under them.
                if ((getChildCount() > 1 && !isEffect) || (isEffect && getChildCount() > 2)) {
                    float topCurrentNew;
                    View viewCurrentNew;
                    if (isEffect) {
                        viewCurrentNew = getChildAt(2);
                    } else {
                        viewCurrentNew = getChildAt(1);
                    }
                    ViewThumb viewLast;
                    if (viewCurrentNew instanceof ViewThumb) {
                        viewLast = (ViewThumb) viewCurrentNew;
                    } else {
                        viewLast = null;
                    }
                    if (viewLast != null) {
                        topCurrentNew = viewLast.getMappedBound().top;
                        if (topCurrentNew > heightThumb) {
                            mMoveVerticalMatrix.postTranslate(0, heightThumb - topCurrentNew);
                            translateElement();
                            invalidate();
                        }
                    }

                }
                if (currentView != null && !(currentView instanceof ViewTime)) {
                    // Start delay in milliseconds is the element's start as a fraction of the
                    // content span times the duration. For example, a fraction of 0.25 with 8000
                    // ms gives 2000.
                    int delay = (int) (getCurrentProgress() * this.duration);
                    // Nothing is reported when the width did not change and no move set
                    // isChangeTimeDelay. In that case the method returns before the mode is reset.
                    if (currentView.getOldWidth() == currentWidthView && !isChangeTimeDelay) {
                        return;
                    }
                    isChangeTimeDelay = false;
                    TypeEditTimeLine typeEdit = getEditTimeLine();
                    // onDurationChange is only sent in effect mode. Scenes report their visible
                    // duration and scene id; other views report a duration from their unzoomed
                    // width.
                    if (isEffect) {
                        if (typeEdit == TypeEditTimeLine.TYPE_IMAGE) {
                            listener.onDurationChange(currentWidthView, currentView.getOldWidth(), oldDuration, sceneList.get(currentPos).calVisibleDuration(), oldTotal, this.duration, currentView.getOldDelay(), typeEdit, currentPos, sceneList.get(currentPos).getId());
                            currentView.setOldDelay(delay);
                        } else {
                            int currentDuration = (int) ((currentView.getOldWidth() * 1f / oneFrameSize) * 1000);
                            // A zero before-duration is rebuilt from the starting unzoomed width.
                            if (oldDuration == 0) {
                                oldDuration = (int) ((currentWidthView * 1f / oneFrameSize) * 1000);
                            }
                            listener.onDurationChange(currentWidthView, currentView.getOldWidth(), oldDuration, currentDuration, oldTotal, this.duration, currentView.getOldDelay(), typeEdit, currentPos, currentView.getIdView());
                            currentView.setOldDelay(delay);
                        }
                    }
                }
                mCurrentMode = ActionModeTouch.NONE;
            }
        } else {
            translateWhenOverSize();
        }
    }

    /**
     * Returns the selected view's left edge as a fraction of the span from time start to content
     * end, never below 0. Callers multiply it by the duration in milliseconds.
     */
    private float getCurrentProgress() {
        float maxProgress = getMaxElementSize();
        float minProgress = getMinElementSize();

        float currentVisibleEnd = currentView.getMappedBound().left;
        float currentProgress = (-minProgress + currentVisibleEnd) / (maxProgress - minProgress);

        if (currentProgress < 0) {
            currentProgress = 0;
        }
        if (currentProgress > 100) {
            currentProgress = 100;
        }
        return currentProgress;
    }

    /**
     * Screen x where the timeline starts, meaning the time view's left edge. Before initView it is
     * 0.
     */
    public float getMinElementSize() {
        if (layoutLineHorizontal == null) {
            return 0;
        }
        if (layoutLineHorizontal.getChildAt(0) != null) {
            return ((ViewTime) (layoutLineHorizontal.getChildAt(0))).getMappedBound().left;
        } else {
            return 0f;
        }
    }

    /**
     * Screen x where content ends: the farthest of the time view's end, the last sticker's end,
     * and in effect mode the last scene's end, with the scene end truncated to an int.
     */
    public float getMaxElementSize() {
        if (layoutLineHorizontal == null) {
            return 0;
        }
        int size = layoutLineHorizontal.getChildCount();
        ViewTime viewTime = size > 0 ? (ViewTime) layoutLineHorizontal.getChildAt(0) : null;
        float sizeElement = viewTime != null ? Math.max(viewTime.getMappedBound().right, TimeLineUtils.getMaxSizeViewSticker(this)) : 0;

        if (isEffect) {
            int childCount = layoutLineMediaEffect.getChildCount();
            int sizeEffect = 0;
            if (childCount > 0) {
                ViewMediaEffect currentViewLast = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(childCount - 1);
                sizeEffect = (int) currentViewLast.getMappedBound().right;
            }
            sizeElement = Math.max(sizeEffect, sizeElement);
        }
        return sizeElement;
    }

    /**
     * Updates the time view's label with the current duration.
     */
    private void checkTextViewTime() {
        ViewTime viewTime;
        viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        if (viewTime != null) {
            viewTime.setTextDuration(duration);
        }
    }

    /**
     * Snaps the line back when it has been scrolled too far. If the time start is right of the
     * center line, or the time end is left of it, the content shifts so that edge sits on the
     * center and progress 0 or 100 is reported. For example, with a 1080 px width and the start at
     * 600, the shift is −60. Returns true when it snapped, or when there is no time view.
     */
    public boolean translateWhenOverSize() {
        ViewTime viewTime;
        viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        if (viewTime == null) {
            return true;
        }
        float leftCurrentNew = viewTime.getMappedBound().left;
        float maxViewTimeSize = getMaxViewTimeSize();
        float xMiddleView = getWidth() / 2f;
        if (leftCurrentNew > xMiddleView) {
            mMoveMatrix.postTranslate(xMiddleView - leftCurrentNew, 0);
            mMoveVerticalMatrix.postTranslate(xMiddleView - leftCurrentNew, 0);
            translateHorizontalTimeLineView();
            invalidate();
            if (listener != null) {
                listener.onTimeChange(0);
            }
            return true;
        } else if (maxViewTimeSize < xMiddleView) {
            mMoveMatrix.postTranslate(xMiddleView - maxViewTimeSize, 0);
            mMoveVerticalMatrix.postTranslate(xMiddleView - maxViewTimeSize, 0);
            translateHorizontalTimeLineView();
            invalidate();
            if (listener != null) {
                listener.onTimeChange(100);
            }
            return true;
        }
        return false;
    }

    private void longPressSwipeRight() {
        // Each call replaces any pending one-second check. If the finger is still down with a view
        // selected, autoscroll starts; otherwise it is stopped.
        handlerTouch.removeCallbacks(runnableLongPress);
        handlerTouch.postDelayed(runnableLongPress, 1000);
    }

    /**
     * Translation of mMoveMatrix at pinch start, as a two-element array; null until the first
     * pinch or calTransDown call.
     */
    private float transDown[];

    /**
     * Set on every ACTION_DOWN; nothing in this class clears it.
     */
    protected boolean isTouchWhenPlayVideo;

    /**
     * Maps the selection to a type for onDurationChange. Anything not listed, including null, the
     * time view and media, falls back to TYPE_IMAGE.
     */
    private TypeEditTimeLine getEditTimeLine() {
        TypeEditTimeLine typeEdit = TypeEditTimeLine.TYPE_IMAGE;
        if (currentView instanceof ViewAudio || currentView instanceof ViewVoice) {
            typeEdit = TypeEditTimeLine.TYPE_AUDIO;
        } else {
            if (currentView instanceof ViewSticker) {
                typeEdit = TypeEditTimeLine.TYPE_STICKER;
            } else {
                if (currentView instanceof ViewText) {
                    typeEdit = TypeEditTimeLine.TYPE_TEXT;
                } else {
                    if (currentView instanceof ViewFilter) {
                        typeEdit = TypeEditTimeLine.TYPE_FILTER;
                    } else {
                        if (currentView instanceof ViewEffect) {
                            typeEdit = TypeEditTimeLine.TYPE_EFFECT;
                        } else {
                            if (currentView instanceof ViewPics) {
                                typeEdit = TypeEditTimeLine.TYPE_PIC;
                            }
                        }
                    }
                }
            }
        }
        return typeEdit;
    }

    /**
     * Maps the selection to a type for delay and size reports. Media map to TYPE_IMAGE, and null
     * or anything unlisted falls back to TYPE_ELEMENT.
     */
    private TypeEditTimeLine getTypeEdit() {
        if (currentView != null) {
            if (currentView instanceof ViewMedia) {
                return TypeEditTimeLine.TYPE_IMAGE;
            }
            if (currentView instanceof ViewEffect) {
                return TypeEditTimeLine.TYPE_EFFECT;
            }
            if (currentView instanceof ViewFilter) {
                return TypeEditTimeLine.TYPE_FILTER;
            }
            if (currentView instanceof ViewText) {
                return TypeEditTimeLine.TYPE_TEXT;
            }
            if (currentView instanceof ViewSticker) {
                return TypeEditTimeLine.TYPE_STICKER;
            }
            if (currentView instanceof ViewAudio || currentView instanceof ViewVoice) {
                return TypeEditTimeLine.TYPE_AUDIO;
            }
            if (currentView instanceof ViewPics) {
                return TypeEditTimeLine.TYPE_PIC;
            }
        }
        return TypeEditTimeLine.TYPE_ELEMENT;
    }

    /**
     * Hit-tests the touch-down point against each transition icon within a 30 dp radius. Each call
     * rebuilds the icon list, so the chosen index gets its highlighted drawable. Returns false and
     * clears the choice when nothing is hit.
     */
    public boolean checkIconTransition() {
        currentTransition = -1;
        for (int i = 0; i < listBmTransition.size(); i++) {
            BitmapStickerIcon bitmapStickerIcon = listBmTransition.get(i);
            float bmX = bitmapStickerIcon.getX() - downX;
            float bmY = bitmapStickerIcon.getY() - downY;
            if ((bmX * bmX) + (bmY * bmY) <= mIconRadiusTransition * mIconRadiusTransition) {
                currentTransition = i;
                updateListBmTransition();
                invalidate();
                return true;
            }
        }
        updateListBmTransition();
        invalidate();
        return false;
    }

    private void handlerCurrentMode(MotionEvent event) {
        // dx and dy are total offsets from the down point. dt is positive when the move is more
        // horizontal than vertical, and checkDrag uses that to choose a mode.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        float dt = Math.abs(dx) - Math.abs(dy);
        // The mode is chosen on the first move only, while it is not locked and not a resize,
        // pinch or time edit. A handle mode with no selection also falls back to checkDrag.
        if (!enableChangeState && (dt != 0) && mCurrentMode != ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON && mCurrentMode != ActionModeTouch.ZOOM_WITH_TWO_FINGER && mCurrentMode != ActionModeTouch.TRANSLATE_LEFT_WITH_ICON && mCurrentMode != ActionModeTouch.CHANGE_TIME) {
            checkDrag(dt);
        } else {
            if (mCurrentMode == ActionModeTouch.TRANSLATE_LEFT_WITH_ICON || mCurrentMode == ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON) {
                if (currentView == null) {
                    checkDrag(dt);
                }
            }
        }
        switch (mCurrentMode) {
            case DRAG_LINE:
                // The line drag is refused to the right once the horizontal translation is already
                // at or past zero, and to the left once all content ends at or left of the center
                // line. Otherwise both matrices are rebuilt from the down snapshots plus the
                // integer offset.
                if (!(dx > 0 && getTranslateHorizontal()[0] >= 0) && !(dx < 0 && isLastElementIsArea())) {
                    mMoveMatrix.set(mDownMatrix);
                    mMoveMatrix.postTranslate((int) dx, 0);
                    mMoveVerticalMatrix.set(mDownVerticalMatrix);
                    mMoveVerticalMatrix.postTranslate((int) dx, 0);
                    translateHorizontalTimeLineView();
                    invalidate();
                }
                break;
            case DRAG_ELEMENTS:
                // Elements move vertically only. Upward moves are refused when the last sticker is
                // already within the area 1.05 times the row height, and downward moves once the
                // vertical translation is zero or more.
                if (!(TimeLineUtils.isLastStickerIsArea(this, (int) ((layoutLineHorizontal.getHeight() * 1.05f))) && dy < 0) && !(dy > 0 && getTranslateVertical()[1] >= 0)) {
                    mMoveVerticalMatrix.set(mDownVerticalMatrix);
                    mMoveVerticalMatrix.postTranslate(0, dy);
                } else {
                    mMoveVerticalMatrix.postTranslate(0, 0);
                }
                translateElement();
                invalidate();
                break;
            case ZOOM_WITH_TWO_FINGER:
                // Zoom is the starting zoom times the change in finger spacing, kept within 1 to
                // 6. For example, spacing 200 → 300 at zoom 2 gives 3; spacing 400 → 100 at zoom 2
                // gives 0.5, which becomes 1.
                float newDistance = TimeLineUtils.calculateDistance(event);
                float scaleZoom = newDistance / mOldDistance;

                if (scaleZoom > 0) {
                    currentZoom = oldZoom * scaleZoom;
                }
                if (currentZoom > 6) {
                    currentZoom = 6;
                }
                if (currentZoom < 1) {
                    currentZoom = 1;
                }
                resizeWhenZoom();
                handlerTouch.removeCallbacks(runnableTouch);
                break;
            // Left-handle drag: moving left widens the view. For example, an old width of 288 with
            // dx −50 gives 338. Widths at or below minFrameSize are ignored.
            case TRANSLATE_LEFT_WITH_ICON:
                if (currentView != null) {
                    LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                    newWidth = oldWidth - (int) dx;
                    if (newWidth <= minFrameSize) {
                        return;
                    }
                    // At the 30 s total while widening, scenes stop here. Other views are clamped
                    // to the minimum width, and video media to their maximum duration.
                    if ((calculateDurationCurrent() >= 30000 && dx < 0) || (dx > 0 && newWidth <= minFrameSize)) {
                        if (currentView instanceof ViewMediaEffect) {
                            break;
                        }
                        checkMaxCurrent();
                        if (newWidth <= minFrameSize) {
                            newWidth = (int) minFrameSize;
                        }
                        if (currentView instanceof ViewMediaEffect && ((ViewMediaEffect) currentView).isVideo()) {
                            getMaxWidth(currentView.getMaxDuration());
                        }
                        if (currentView instanceof ViewMedia && ((ViewMedia) currentView).isVideo()) {
                            getMaxWidth(currentView.getMaxDuration());
                        }
                    }
                    // Stops if the view already starts before the time view.
                    if (checkResizeNegative()) {
                        return;
                    }
                    // A ViewEffect whose start has reached the timeline start may not grow
                    // further. preWidth remembers the last width so growth can be detected.
                    if (currentView instanceof ViewEffect) {
                        if (checkMinCurrent() && newWidth > preWidth) {
                            return;
                        }
                        preWidth = newWidth;
                    }
                    // Audio and voice are capped at their source length; stickers and text at the
                    // whole timeline duration.
                    if (currentView instanceof ViewAudio) {
                        getMaxWidth(currentView.getMaxDuration());
                    }
                    if (currentView instanceof ViewVoice) {
                        getMaxWidth(currentView.getMaxDuration());
                    }
                    if (currentView instanceof ViewSticker || currentView instanceof ViewText) {
                        getMaxWidth(duration);
                    }

                    // While the finger drives the edit, the resize uses the offset from the down
                    // point. After autoscroll, once the finger is back in the middle two thirds,
                    // the down point, width and margin are re-anchored to the current state and
                    // the resize continues from offset 0.
                    if (isRunTouch) {
                        resizeSwipeLeft(dx);
                    } else {
                        if (!checkMaxWhenTranslateElement(dx)) {
                            if (event.getX() > getWidth() / 6f && event.getX() < (getWidth() * 5) / 6f) {
                                if (!isRunTouch) {
                                    downX = event.getX();
                                    oldWidth = currentView.getWidth();
                                    dx = event.getX() - downX;
                                    oldMargin = lpViewCurrent.leftMargin;
                                    newWidth = lpViewCurrent.width;
                                    isRunTouch = true;
                                }
                                isRunTouchLeft = false;
                                isRunTouchRight = false;
                                resizeSwipeLeft(dx);
                            }
                        }
                    }
                }
                break;
            case TRANSLATE_RIGHT_WITH_ICON:
                if (currentView != null) {
                    // This width is only used for the limit checks below; resizeSwipeRight
                    // recomputes the width as oldWidth + dx.
                    newWidth = oldWidth - (int) dx;
                    if ((calculateDurationCurrent() >= 30000 && dx > 0) || (dx < 0 && newWidth <= minFrameSize)) {
                        // At a limit, a scene is fitted instead. If it ends past the time view, it
                        // is cut to end there. Otherwise it takes the time view's width minus the
                        // widths of all other scenes. Then the mode ends.
                        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
                        if (currentView instanceof ViewMediaEffect) {
                            if (currentView.getMappedBound().right > viewTime.getMappedBound().right) {
                                newWidth = (int) (viewTime.getMappedBound().right - currentView.getMappedBound().left);
                                resizeScene(newWidth, currentView, true);
                            } else {
                                int sizeOther = 0;
                                for (int i = 0; i < layoutLineMediaEffect.getChildCount(); i++) {
                                    ViewMediaEffect viewMedia = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
                                    if (currentView != viewMedia) {
                                        sizeOther += viewMedia.getLayoutParams().width;
                                    }
                                }
                                resizeScene(viewTime.getLayoutParams().width - sizeOther, currentView, true);
                            }
                            mCurrentMode = ActionModeTouch.NONE;
                            return;
                        } else {
                            if (checkMaxCurrent()) {
                                return;
                            }
                        }
                    }

                    // The cap is the center line plus 30 s, in unzoomed layout units after
                    // dividing by currentZoom. For example, at zoom 1 with 144 px/s and a 1080 px
                    // view it is 4320 + 540 = 4860. A start at 4000 with width 1000 limits the
                    // width to 860.
                    float maxTimeDelay = oneFrameSize * 30 + (getWidth() / 2f * currentZoom);
                    float leftCurrentOld = currentView.getLeft();
                    float leftCurrentNew = newWidth;
                    leftCurrentNew /= currentZoom;
                    if ((leftCurrentOld + leftCurrentNew) >= maxTimeDelay / currentZoom) {
                        newWidth = (int) ((maxTimeDelay / currentZoom - leftCurrentOld) * currentZoom);
                    }
                    // When the finger returns inside after autoscroll on either edge, the down
                    // point and width are re-anchored and the resize resumes; otherwise the finger
                    // offset resizes directly.
                    if (!isRunTouch) {
                        if ((isRunTouchRight && (event.getX() < (getWidth() * 5) / 6f)) || (event.getX() > (getWidth() / 6f) && isRunTouchLeft)) {
                            downX = event.getX();
                            oldWidth = currentView.getWidth();
                            dx = event.getX() - downX;
                            isRunTouch = true;
                            isRunTouchLeft = false;
                            isRunTouchRight = false;
                            resizeSwipeRight((int) dx);
                        }
                    } else {
                        resizeSwipeRight((int) dx);
                    }
                }
                break;
            case CHANGE_TIME:
                if (currentView != null) {
                    newWidth = oldWidth - (int) dx;
                    float minWidthTimeView = getMinWidthTimeView();
                    // When shrinking the time view would cut into its content, and that content is
                    // at least one second long, the width snaps to the content width. The duration
                    // is recomputed and reported, unless autoscroll is working the right edge.
                    if (oldWidth + dx < minWidthTimeView && getMinWidthTimeView() >= oneFrameSize) {
                        if (currentView instanceof ViewTime) {
                            LayoutParams lp = (LayoutParams) currentView.getLayoutParams();
                            if (!isRunTouchRight) {
                                int width = lp.width = (int) (getMinWidthTimeView());
                                currentView.refresh(width, false);
                                currentView.setOldWidth((int) (getMinWidthTimeView() / currentZoom));
                                duration = getCurrentDuration();
                                currentView.requestLayout();
                                if (listener != null) {
                                    listener.onTimeViewChange(duration);
                                }
                            }
                        }
                        return;
                    } else {
                        // Otherwise the time view resizes like a right handle, with the same
                        // re-anchoring after autoscroll.
                        if ((!(calculateDurationCurrent() >= 30000 && dx > 0) && !(dx < 0 && newWidth <= minFrameSize)) || !checkMaxCurrent()) {
                            if (!isRunTouch) {
                                if ((isRunTouchRight && (event.getX() < (getWidth() * 5) / 6f)) || (event.getX() > (getWidth() / 6f) && isRunTouchLeft)) {
                                    downX = event.getX();
                                    oldWidth = currentView.getWidth();
                                    dx = event.getX() - downX;
                                    isRunTouch = true;
                                    isRunTouchLeft = false;
                                    isRunTouchRight = false;
                                    resizeSwipeRight((int) dx);
                                }
                            } else {
                                resizeSwipeRight((int) dx);
                            }
                        }
                    }
                }
                break;
            // Moves the selected element in time. Inside the middle two thirds the finger sets the
            // start directly. Near the edges only the finger position is recorded, and the
            // autoscroll loop moves the element.
            case DRAG_CURRENT_ELEMENT:
                if (currentView != null) {
                    if (!(currentView instanceof ViewTime)) {
                        LayoutParams lpViewCurrentOld = (LayoutParams) currentView.getLayoutParams();
                        if (checkMaxWhenTranslateElement(dx)) {
                            return;
                        }
                        int widthScreen = getWidth();
                        if (event.getX() > getWidth() / 6f && event.getX() < (getWidth() * 5) / 6f) {
                            if (!isRunTouch) {
                                downX = event.getX();
                                dx = event.getX() - downX;
                                oldMargin = lpViewCurrentOld.leftMargin;
                                isRunTouch = true;
                            }
                            changeTimeDelayElement(dx);
                        }
                        pointDragFinger.x = event.getX();
                        pointDragFinger.y = event.getY();
                    }

                }
                break;
            case NONE:
                break;
        }
    }

    /**
     * Applies the left-handle width. Video length caps it first. Elements and media then shift
     * their start by the same finger offset through changeTimeDelayElement; other views scroll the
     * whole line by the offset instead.
     */
    private void resizeSwipeLeft(float dx) {
        if (currentView instanceof ViewMediaEffect && ((ViewMediaEffect) currentView).isVideo()) {
            getMaxWidth(currentView.getMaxDuration());
        }
        if (currentView instanceof ViewMedia && ((ViewMedia) currentView).isVideo()) {
            getMaxWidth(currentView.getMaxDuration());
        }
        currentView.getLayoutParams().width = newWidth;
        resizeCurrent(newWidth, currentView, "RESIZE_START", true);
        if (!(currentView instanceof ViewElement) && !(currentView instanceof ViewMedia)) {
            mMoveMatrix.set(mDownMatrix);
            mMoveMatrix.postTranslate(dx, 0);
            mMoveVerticalMatrix.set(mDownVerticalMatrix);
            mMoveVerticalMatrix.postTranslate(dx, 0);
            translateHorizontalTimeLineView();
        } else {
            changeTimeDelayElement(dx);
        }
    }

    /**
     * Width = old width + finger offset, capped by source length (30 s for the time view), with a
     * floor of one second for the time view and minFrameSize for others. For example, 288 with dx
     * −300 becomes 24 at 144 px/s.
     */
    private void resizeSwipeRight(int dx) {
        if (currentView != null) {
            newWidth = oldWidth + dx;
            checkMaxWidthWhenResize();
            if (currentView instanceof ViewTime) {
                if (newWidth < oneFrameSize) {
                    newWidth = (int) oneFrameSize;
                }
            } else {
                if (newWidth < minFrameSize) {
                    newWidth = (int) minFrameSize;
                }
            }
            resizeScene(newWidth, currentView, true);
        }
    }

    /**
     * Applies a width, stores its unzoomed size, and after layout reports the new duration. For
     * example, 432 px at 144 px/s gives 3000 ms. The posted part is skipped if the view is no
     * longer attached.
     */
    private void resizeCurrent(int width, ViewThumb viewThumb, String status, boolean isCalculateProgress) {
        if (viewThumb != null) {
            viewThumb.requestLayout();
            viewThumb.refresh(width, false);
            viewThumb.resetOldWidth(currentZoom);
            viewThumb.post(() -> {
                if (isAttachedToWindow()) {
                    int sizeChange = (int) ((width * 1f / oneFrameSize) * 1000);
                    calculateTime(true);
                    onSizeChange(sizeChange, status, isCalculateProgress);
                    calculateProgressTime();
                }
            });
        }
    }

    /**
     * Keeps scrolling the timeline and resizing or moving the selected view while the finger
     * is held near the left or right edge.
     */
    private void translateHorizontalWhenMax() {
        if (currentView != null) {
            // The loop only runs for total durations from 1 to 30 s; outside that range it just
            // refreshes progress. The repeated limit checks stop each step once a size limit is
            // reached.
            if (calculateDurationCurrent() >= 1000 && calculateDurationCurrent() <= 30000) {
                if (currentView instanceof ViewMediaEffect && calculateDurationCurrent() >= 30000) {
                    calculateProgressTime();
                    return;
                }
                if (checkMaxCurrent()) {
                    return;
                }
                if (currentView instanceof ViewMedia && (calculateDurationCurrent() >= 30000 || calculateDurationCurrent() <= 1000)) {
                    calculateProgressTime();
                    return;
                }
                if (checkMaxCurrent()) {
                    return;
                }
                if (currentView instanceof ViewTime && checkMaxWidthViewTime()) {
                    return;
                }
                if (currentView instanceof ViewMediaEffect && ((ViewMediaEffect) currentView).isVideo() && checkMaxWidth()) {
                    return;
                }
                if (currentView instanceof ViewAudio && checkMaxWidth()) {
                    return;
                }
                if (currentView instanceof ViewVoice && checkMaxWidth()) {
                    return;
                }
                if (currentView instanceof ViewMedia && ((ViewMedia) currentView).isVideo() && checkMaxWidth()) {
                    return;
                }
                // Each tick moves by a 180th of the view width, for example 6 px on a 1080 px
                // view.
                int step = getWidth() / 180;
                LayoutParams lpViewCurrent = (LayoutParams) currentView.getLayoutParams();
                // Right handle: past five sixths of the width, content scrolls left and the view
                // widens by a step. Before one sixth, the view narrows by a step, or by 0 near the
                // minimum width, and content scrolls right. Clearing isRunTouch pauses direct
                // finger resizing.
                if (mCurrentMode == ActionModeTouch.TRANSLATE_RIGHT_WITH_ICON) {
                    float rightCurrent = (int) currentView.getMappedBound().right;
                    if (rightCurrent > getWidth() * 5 / 6f) {
                        isRunTouchRight = true;
                        isRunTouch = false;
                        mMoveVerticalMatrix.postTranslate(-step, 0);
                        mMoveMatrix.postTranslate(-step, 0);
                        translateHorizontalTimeLineView();
                        if (currentView != null) {
                            lpViewCurrent.width += step;
                            resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_END", true);
                            calculateProgressTime();
                        }
                    } else if (rightCurrent < getWidth() / 6f) {
                        isRunTouch = false;
                        isRunTouchLeft = true;
                        if (currentView != null) {
                            int width = lpViewCurrent.width;
                            if (width - step <= minFrameSize) {
                                step = 0;
                            }
                            lpViewCurrent.width = width - step;
                            resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_END", true);
                            calculateProgressTime();
                        }
                        mMoveVerticalMatrix.postTranslate(step, 0);
                        mMoveMatrix.postTranslate(step, 0);
                        translateHorizontalTimeLineView();
                    }
                } else if (mCurrentMode == ActionModeTouch.TRANSLATE_LEFT_WITH_ICON) {
                    float leftCurrent = (int) currentView.getMappedBound().left;
                    float stepF = step;
                    // fraction is the part of step / zoom lost when the margin is truncated to
                    // int. For example, a step of 6 at zoom 4 gives 1.5, so fraction is 0.5 and
                    // the content moves 5.5 px.
                    float fraction = stepF / currentZoom - (int) (stepF / currentZoom);
                    // No autoscroll while the view starts before the time view's layout position.
                    for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
                        if (layoutLineHorizontal.getChildAt(i) instanceof ViewTime
                                && lpViewCurrent.leftMargin < layoutLineHorizontal.getChildAt(i).getLeft()) {
                            return;
                        }
                    }
                    // Left handle near the left edge: content scrolls right while the start moves
                    // earlier and the width grows. Near the right edge the view narrows and its
                    // start moves later, unless it is already at the minimum width.
                    if (leftCurrent < getWidth() / 6f) {
                        isRunTouchLeft = true;
                        isRunTouch = false;
                        float translate = stepF - fraction;
                        mMoveVerticalMatrix.postTranslate(translate, 0);
                        mMoveMatrix.postTranslate(translate, 0);
                        translateHorizontalTimeLineView();
                        lpViewCurrent.leftMargin = (int) (lpViewCurrent.leftMargin - stepF / currentZoom);
                        lpViewCurrent.width += step;
                        resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_START", true);
                        translateHorizontalTimeLineView();
                        changeTimeDelayElementAuto();
                    } else if (leftCurrent > getWidth() * 5 / 6f) {
                        int width = lpViewCurrent.width;
                        if (width <= minFrameSize) {
                            resizeCurrent((int) minFrameSize, currentView, "RESIZE_START", true);
                            return;
                        }
                        isRunTouchRight = true;
                        isRunTouch = false;
                        lpViewCurrent.width = width - step;
                        lpViewCurrent.leftMargin = (int) (stepF / currentZoom + lpViewCurrent.leftMargin);
                        resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_START", true);
                        float translate = -step + fraction;
                        mMoveVerticalMatrix.postTranslate(translate, 0);
                        mMoveMatrix.postTranslate(translate, 0);
                        translateHorizontalTimeLineView();
                        changeTimeDelayElementAuto();
                    }
                } else if (mCurrentMode == ActionModeTouch.CHANGE_TIME) {
                    // Time view: if it is narrower than its content, it is widened to fit and the
                    // mode ends. A right edge at 0 or past four fifths grows it while scrolling
                    // left; below one fifth shrinks it while scrolling right.
                    float rightCurrent = (int) currentView.getMappedBound().right;
                    if (rightCurrent - (int) currentView.getMappedBound().left < getMinWidthTimeView()) {
                        if (currentView instanceof ViewTime) {
                            lpViewCurrent.width = (int) getMinWidthTimeView();
                            currentView.refresh(lpViewCurrent.width, false);
                            currentView.requestLayout();
                        }
                        mCurrentMode = ActionModeTouch.NONE;
                        return;
                    }
                    if (!(rightCurrent > getWidth() * 4 / 5f) && rightCurrent != 0) {
                        if (rightCurrent < getWidth() / 5f) {
                            isRunTouch = false;
                            isRunTouchLeft = true;
                            if (currentView != null) {
                                int width = lpViewCurrent.width;
                                if (width - step <= minFrameSize) {
                                    step = 0;
                                }
                                lpViewCurrent.width = width - step;
                                resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_END", true);
                                calculateProgressTime();
                            }
                            mMoveVerticalMatrix.postTranslate(step, 0);
                            mMoveMatrix.postTranslate(step, 0);
                            translateHorizontalTimeLineView();
                        }
                    } else {
                        isRunTouchRight = true;
                        isRunTouch = false;
                        mMoveVerticalMatrix.postTranslate(-step, 0);
                        mMoveMatrix.postTranslate(-step, 0);
                        translateHorizontalTimeLineView();
                        if (currentView != null) {
                            lpViewCurrent.width += step;
                            resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_END", true);
                            calculateProgressTime();
                        }
                    }
                } else if (mCurrentMode == ActionModeTouch.DRAG_CURRENT_ELEMENT) {
                    // Dragging an element near an edge scrolls content one step and moves the
                    // element's margin the opposite way by step / zoom, keeping it under the
                    // finger. No scroll while the element starts before the time view.
                    for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
                        if (layoutLineHorizontal.getChildAt(i) instanceof ViewTime
                                && lpViewCurrent.leftMargin < layoutLineHorizontal.getChildAt(i).getLeft()) {
                            return;
                        }
                    }
                    float stepF = step;
                    float fraction = stepF / currentZoom - (int) (stepF / currentZoom);
                    if (pointDragFinger.x > getWidth() * 5 / 6f) {
                        isRunTouch = false;
                        float translate = -step + fraction;
                        mMoveVerticalMatrix.postTranslate(translate, 0);
                        mMoveMatrix.postTranslate(translate, 0);
                        translateHorizontalTimeLineView();
                        lpViewCurrent.leftMargin += (int) (stepF / currentZoom);
                        changeTimeDelayElementAuto();
                    } else if (pointDragFinger.x < getWidth() / 6f) {
                        isRunTouch = false;
                        float translate = stepF - fraction;
                        mMoveVerticalMatrix.postTranslate(translate, 0);
                        mMoveMatrix.postTranslate(translate, 0);
                        translateHorizontalTimeLineView();
                        // oldMargin follows the new margin so a later direct drag continues from
                        // here.
                        oldMargin = lpViewCurrent.leftMargin -= (int) (stepF / currentZoom);
                        changeTimeDelayElementAuto();
                    }
                } else {
                    // In any other mode a scene near an edge is resized by one step, without
                    // scrolling.
                    if (currentView instanceof ViewMediaEffect) {
                        float leftCurrent = (int) currentView.getMappedBound().left;
                        if (leftCurrent < getWidth() / 6f) {
                            isRunTouchLeft = true;
                            isRunTouch = false;
                            if (currentView != null) {
                                lpViewCurrent.width += step;
                                resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_START", true);
                            }
                        } else if (leftCurrent > getWidth() * 5 / 6f) {
                            isRunTouchRight = true;
                            isRunTouch = false;
                            if (currentView != null) {
                                int width = lpViewCurrent.width;
                                lpViewCurrent.width = width - (width - step <= minFrameSize ? 0 : step);
                                resizeCurrent(lpViewCurrent.width, currentView, "RESIZE_START", true);
                            }
                        }
                    }
                }
            } else {
                calculateProgressTime();
            }
        }
    }

    /**
     * Applies the zoom to every thumbnail, twice in a row, then moves the new view's start onto
     * the center line. resizeWhenZoom does nothing until a pinch has set transDown.
     */
    public void calculateAfterAdd(ViewThumb viewThumb) {
        resizeWhenZoom();
        resizeWhenZoom();
        translateToStartView(viewThumb);
    }

    /**
     * If the view does not straddle the center line with a 5 dp margin on each side, content
     * scrolls by the smaller of two moves: start just left of center, or end just right of center.
     * For example, with center 540, a margin of 10, a start of 800 and a width of 200, the moves
     * are −450 and −270, so −270 is used.
     */
    public void translateToCurrentView() {
        if (currentView != null) {
            RectF mappedBound = currentView.getMappedBound();
            float margin = convertToPx(5);

            if (!(mappedBound.left <= (getWidth() / 2f) - margin && mappedBound.right >= (getWidth() / 2f) + margin)) {
                float left = currentView.getMappedBound().left;
                float value = (getWidth() / 2f) - left - currentView.getWidth() + margin;
                float value1 = (getWidth() / 2f) - left - margin;
                if (Math.abs(value) > Math.abs(value1)) {
                    mMoveMatrix.postTranslate(value1, 0);
                    mMoveVerticalMatrix.postTranslate(value1, 0);
                } else {
                    mMoveMatrix.postTranslate(value, 0);
                    mMoveVerticalMatrix.postTranslate(value, 0);
                }
                translateHorizontalTimeLineView();
                calculateProgressTime();
            }
        }
    }

    /**
     * Scene edits measure the sum of all scenes' visible durations; everything else uses the
     * timeline duration.
     */
    private float calculateDurationCurrent() {
        if (isEffect) {
            if (currentView instanceof ViewMediaEffect) {
                float total = 0;
                for (int i = 0; i < sceneList.size(); i++) {
                    total += sceneList.get(i).calVisibleDuration();
                }
                return total;
            } else {
                return duration;
            }
        } else {
            return duration;
        }
    }

    /**
     * Time view width in milliseconds. For example, with the start at 540, the right edge at 1260
     * and 144 px/s, the result is 5000.
     */
    private int getCurrentDuration() {
        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        return (int) (((viewTime.getMappedBound().right - getMinElementSize()) / oneFrameSize) * 1000);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Caches the content start and end that the 30 s checks use, then redraws the ruler. Passing
     * true also rebuilds the duration from the content span.
     */
    public void calculateTime(boolean isCalculateProgress) {
        maxProgress = getMaxElementSize();
        minProgress = getMinElementSize();
        drawTime(isCalculateProgress);
        invalidate();
    }

    /**
     * Progress is where the center line falls between content start and end, in percent, clamped
     * to 0–100. For example, start 300, end 1500, center 540 gives 20. The listener is only called
     * when the value changes.
     */
    public void calculateProgressTime() {

        float maxProgress = getMaxElementSize();
        float minProgress = getMinElementSize();

        float currentPositionWhenMove = getWidth() / 2f;

        float currentProgress = (-minProgress + currentPositionWhenMove) / (maxProgress - minProgress);
        currentProgress *= 100;


        if (currentProgress < 0) {
            currentProgress = 0;
        }
        if (currentProgress > 100) {
            currentProgress = 100;
        }

        if (this.currentProgress == currentProgress) {
            return;
        }

        this.currentProgress = currentProgress;

        if (listener != null) {
            listener.onTimeChange(currentProgress);
        }
    }

    /**
     * Recording is skipped until the view has a width.
     */
    private void drawTime(boolean isForce) {
        if (getWidth() > 0) {
            calculateDrawTime(isForce);
        }
    }

    private void calculateDrawTime(boolean isForce) {
        if (isForce) {
            // A forced recalculation sets the duration from the content span, for example 720 px
            // at 144 px/s gives 5000 ms, capped at 30000.
            duration = (int) (((maxProgress - minProgress) / oneFrameSize) * 1000);
            if (duration > 30000) {
                duration = 30000;
            }
        }
        // The ruler is recorded into the Picture with the view's current size; dispatchDraw
        // replays it.
        drawTime(pictureTime.beginRecording(getWidth(), getHeight()));
        pictureTime.endRecording();
        invalidate();
    }

    /**
     * Draws "00:ss" at each second, starting from the center line, with ceil(duration / 1000)
     * labels; for example 4500 ms gives 00:00 to 00:05. At zoom 2 or more each second is split
     * into int(zoom) parts labelled with frame counts of 30 / int(zoom), such as "10f" and "20f"
     * at zoom 3. Below zoom 2 a single dot sits a third of a second before each label.
     */
    private void drawTime(@NonNull Canvas canvas) {

        float heightLine = convertToPx(10);
        int totalSeconds = (int) Math.ceil(duration / 1000.0);
        float canvasWidth = getWidth() / 2f;
        canvas.drawText("00:00", canvasWidth, heightLine, paintTime);
        float translateForText = oneFrameSize;
        int currentInt = (int) currentZoom;
        for (int i = 1; i <= totalSeconds; i++) {
            String frame = "" + i;
            if (i < 10) {
                frame = "0" + i;
            }

            canvas.drawText("00:" + frame, canvasWidth + i * translateForText, heightLine, paintTime);
            if (currentInt >= 2) {
                for (int curInt = 1; curInt <= currentInt; curInt++) {
                    int count = 30 / currentInt;
                    String countTime = count * curInt + "f";
                    float textCount = translateForText / currentInt * curInt;
                    float textX = (i - 1) * translateForText + (textCount + canvasWidth);
                    if (curInt <= currentInt - 1) {
                        canvas.drawText(countTime, textX, heightLine, paintTime);
                    }
                    canvas.drawText(".", textX - translateForText / currentInt / 2.4f, heightLine - convertToPx(1.5f), paintTime);
                }
            } else {
                canvas.drawText(".", canvasWidth + i * translateForText - translateForText / 3f, heightLine - convertToPx(1.5f), paintTime);
            }
        }
    }

    /**
     * A mostly horizontal move drags the selected element if the touch is on it, which also starts
     * the one-second autoscroll check, and otherwise drags the line. A mostly vertical move drags
     * elements unless it began on the rows. Either way the mode is then locked.
     */
    private void checkDrag(float differenceDxDy) {
        if (differenceDxDy > 0) {
            if (checkTouchElement()) {
                mCurrentMode = ActionModeTouch.DRAG_CURRENT_ELEMENT;
                longPressSwipeRight();
            } else {
                mCurrentMode = ActionModeTouch.DRAG_LINE;
            }
        } else {
            if (!isTouchLine()) {
                mCurrentMode = ActionModeTouch.DRAG_ELEMENTS;
            } else {
                mCurrentMode = ActionModeTouch.DRAG_LINE;
            }
        }
        enableChangeState = true;
    }

    /**
     * Reports the selection's start in milliseconds (start fraction × duration). The width
     * duration is sent only during a left-handle resize; otherwise it is 0.
     */
    public void calTimeDelayElement() {

        if (currentView != null) {
            float currentProgress = getCurrentProgress();
            if (listener != null) {
                int currentDuration = mCurrentMode == ActionModeTouch.TRANSLATE_LEFT_WITH_ICON ? (int) ((newWidth * 1f / oneFrameSize) * 1000) : 0;
                listener.onTimeDelayChange((int) (currentProgress * duration), currentDuration, currentView.getIdView(), getTypeEdit(), duration);
            }
        }
    }

    private void changeTimeDelayElement(float dx) {
        float leftChild = oldMargin;
        // New start = margin at the start of the drag + offset / zoom. For example, 600 + 100 / 2
        // = 650.
        float leftCurrentOld = leftChild + dx / currentZoom;
        float maxTimeDelay = oneFrameSize * 30 + (getWidth() / 2f * currentZoom);
        // While dragging, the element may not end past center + 30 s. If it is the last content
        // and would end within 3 s of the start, it is held to end at 3 s. It may not start left
        // of the center line.
        if (mCurrentMode == ActionModeTouch.DRAG_CURRENT_ELEMENT) {
            if ((leftCurrentOld + (currentView.getWidth() / currentZoom)) > maxTimeDelay / currentZoom) {
                leftCurrentOld = maxTimeDelay / currentZoom - currentView.getWidth() / currentZoom;
            } else if (leftCurrentOld + currentView.getWidth() / currentZoom < getWidth() / 2f + (oneFrameSize * 3) / currentZoom
                    && isChangeRightToMin(currentView, 0, (int) leftCurrentOld, false)) {
                leftCurrentOld = getWidth() / 2f + (oneFrameSize * 3) / currentZoom - currentView.getWidth() / currentZoom;
            } else if (leftCurrentOld < getWidth() / 2f) {
                leftCurrentOld = getWidth() / 2f;
            }
        }
        // The start may not be before the time view's layout position; when it is clamped there,
        // oldMargin is updated too.
        for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
            if (layoutLineHorizontal.getChildAt(i) instanceof ViewTime) {
                if (leftCurrentOld < layoutLineHorizontal.getChildAt(i).getLeft()) {
                    leftCurrentOld = layoutLineHorizontal.getChildAt(i).getLeft();
                    oldMargin = leftCurrentOld;
                    break;
                }
            }
        }
        LayoutParams lp = (LayoutParams) currentView.getLayoutParams();
        lp.leftMargin = (int) leftCurrentOld;
        translateWhenZoomElement();

        currentView.requestLayout();
        calculateTime(true);
        calTimeDelayElement();
        invalidate();
    }

    /**
     * Sets a margin directly and recalculates without rebuilding the duration; the flag makes
     * release report the delay change.
     */
    private void changeTimeDelayElementWhenTranslateMax(float leftMargin) {
        isChangeTimeDelay = true;
        ((LayoutParams) currentView.getLayoutParams()).leftMargin = (int) leftMargin;
        currentView.requestLayout();
        calculateTime(false);
        calTimeDelayElement();
        invalidate();
    }

    /**
     * Like changeTimeDelayElement without the clamps or zoom translation, and it rebuilds the
     * duration from the content span.
     */
    private void changeTimeDelayElementWithoutTranslateWhenZoom(float dx) {
        isChangeTimeDelay = true;
        float leftCurrentOld = oldMargin + dx / currentZoom;
        ((LayoutParams) currentView.getLayoutParams()).leftMargin = (int) leftCurrentOld;
        currentView.requestLayout();
        calculateTime(true);
        calTimeDelayElement();
        invalidate();
    }

    /**
     * Whether the right edge of the given view, placed at the given margin, ends the timeline
     * within three seconds of the start.
     */
    private boolean isChangeRightToMin(ViewThumb viewThumb, int width, int leftMargin, boolean isResize) {
        // Right edges here are in unzoomed layout units: left position + width / zoom. The row's
        // last child is read as the time view.
        int childCount = layoutLineHorizontal.getChildCount();
        int rightTime;
        if (childCount > 0) {
            View viewTime = (ViewTime) layoutLineHorizontal.getChildAt(childCount - 1);
            float leftTime = viewTime.getLeft();
            rightTime = (int) (viewTime.getWidth() / currentZoom + leftTime);
        } else {
            rightTime = 0;
        }
        int rightCurrent;
        if (isResize) {
            float leftCurrent = viewThumb.getLeft();
            rightCurrent = (int) (width / currentZoom + leftCurrent);
        } else {
            rightCurrent = (int) (viewThumb.getWidth() / currentZoom + leftMargin);
        }
        int rightOther = 0;
        // rightOther is the farthest right edge among the other thumbnails in this layout,
        // identified by a different id.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewThumb && viewThumb.getIdView() != ((ViewThumb) getChildAt(i)).getIdView()) {
                float leftChild = getChildAt(i).getLeft();
                int rightChild = (int) (getChildAt(i).getWidth() / currentZoom + leftChild);
                if (rightChild > rightOther) {
                    rightOther = rightChild;
                }
            }
        }
        float rightTimeF = rightTime;
        // A timeline already longer than 3 s past the center line never counts as at minimum.
        if (rightTimeF >= oneFrameSize * 3 / currentZoom + getWidth() / 2f) {
            return false;
        }
        // True when this view ends at or after all other content and the time view, but no more
        // than 3 s past the center line, or when it ends within a time view that is itself that
        // short.
        if (rightCurrent >= rightOther && rightCurrent >= rightTime) {
            if (rightCurrent <= oneFrameSize * 3 / currentZoom + getWidth() / 2f) {
                return true;
            }
        }
        if (rightCurrent <= rightTime) {
            if (rightTimeF <= oneFrameSize * 3 + getWidth() / 2f) {
                return true;
            }
        }
        return false;
    }

    /**
     * The touch counts as on the left handle within 40 dp for scenes or 25 dp for other views,
     * measured as squared distance from the handle's stored position.
     */
    private boolean checkIconLeft() {
        float bmX, bmY;
        if (currentView instanceof ViewMediaEffect) {
            bmX = bitmapSwipeLeft == null ? 0 : bitmapSwipeLeft.getX() - downX;
            bmY = bitmapSwipeLeft == null ? 0 : bitmapSwipeLeft.getY() - downY;
        } else {
            bmX = stickerSwipeLeft == null ? 0 : stickerSwipeLeft.getX() - downX;
            bmY = stickerSwipeLeft == null ? 0 : stickerSwipeLeft.getY() - downY;
        }
        float distanceSquared = (bmX * bmX) + (bmY * bmY);
        if (currentView instanceof ViewMediaEffect) {
            if (distanceSquared <= mIconRadius * mIconRadius) {
                return true;
            } else return false;
        } else {
            if (distanceSquared <= mIconRadiusWithElement * mIconRadiusWithElement) {
                return true;
            } else return false;
        }
    }

    /**
     * Called from the autoscroll loop after a margin change: it reapplies zoom offsets,
     * recalculates the duration and reports the new start time.
     */
    private void changeTimeDelayElementAuto() {
        translateWhenZoomElement();
        currentView.requestLayout();
        calculateTime(true);
        calTimeDelayElement();
        invalidate();
    }

    /**
     * At zoom above 1, each element's x translation = (layout left − center) × (zoom − 1) + line
     * translation, so its distance from the center line is stretched by the zoom. For example,
     * left 840, center 540, zoom 2 and translation −100 give 200. The shared vertical matrix is
     * overwritten with that x for each child in turn.
     */
    private void translateWhenZoomElement() {
        int child = getChildCount();
        if (child > 1) {
            float xTranslate = MatrixUtils.getTranslate(mMoveMatrix)[0];
            float viewLastVisualRight;
            if (isEffect) {
                if (getChildCount() > 2) {
                    // The reference offset comes from the last child of this layout, or from the
                    // time view when there are no element children in effect mode.
                    viewLastVisualRight = MatrixUtils.getTranslate(((ViewThumb) getChildAt(getChildCount() - 1)).getMatrixView())[0];
                } else {
                    viewLastVisualRight = MatrixUtils.getTranslate(((ViewThumb) layoutLineHorizontal.getChildAt(0)).getMatrixView())[0];
                }
            } else {
                viewLastVisualRight = MatrixUtils.getTranslate(((ViewThumb) getChildAt(getChildCount() - 1)).getMatrixView())[0];
            }
            for (int i = 1; i < getChildCount(); i++) {
                View viewCurrentNew = getChildAt(i);
                if (viewCurrentNew instanceof ViewThumb) {
                    float eachLeftChild = viewCurrentNew.getLeft() - (getWidth() / 2f);
                    float xTransCurrentChild = eachLeftChild * currentZoom;
                    xTransCurrentChild -= eachLeftChild;
                    xTransCurrentChild += xTranslate;
                    ViewThumb viewThumb = (ViewThumb) viewCurrentNew;
                    viewThumb.setAddTranslateXWhenZoom(viewLastVisualRight - xTransCurrentChild);
                    mMoveVerticalMatrix.setTranslate(xTransCurrentChild, getTranslateVertical()[1]);

                    viewThumb.setMatrixView1(mMoveVerticalMatrix);
                    viewCurrentNew.invalidate();
                }
            }
        }
    }

    /**
     * True when all content ends at or left of the center line; line dragging further left is then
     * refused.
     */
    private boolean isLastElementIsArea() {
        ViewTime viewTime;
        float widthView = (getWidth() / 2f);
        viewTime = layoutLineHorizontal.getChildCount() > 0 ? (ViewTime) layoutLineHorizontal.getChildAt(0) : null;
        return viewTime != null && Math.max(viewTime.getMappedBound().right, TimeLineUtils.getMaxSizeViewSticker(this)) <= widthView;
    }

    /**
     * Tests the touch-down point against the time view's edit area.
     */
    private boolean isTouchEditTimeView() {
        if (layoutLineHorizontal.getChildCount() > 0) {
            return TimeLineUtils.isInStickerViewTime((ViewTime) layoutLineHorizontal.getChildAt(0), downX, downY);
        }
        return false;
    }

    /**
     * Sets the layout width and reports the change as an end resize.
     */
    public void resizeScene(int newWidth, ViewThumb viewThumb, boolean calculateProgress) {
        LayoutParams lpViewBase = (LayoutParams) viewThumb.getLayoutParams();
        lpViewBase.width = newWidth;
        resizeCurrent(newWidth, viewThumb, "RESIZE_END", calculateProgress);
    }

    /**
     * Caps newWidth at the source length for video, audio and voice, and at 30 s for the time
     * view.
     */
    private void checkMaxWidthWhenResize() {
        if (currentView instanceof ViewMediaEffect && ((ViewMediaEffect) currentView).isVideo()) {
            getMaxWidth(currentView.getMaxDuration());
        }
        if (currentView instanceof ViewAudio) {
            getMaxWidth(currentView.getMaxDuration());
        }
        if (currentView instanceof ViewVoice) {
            getMaxWidth(currentView.getMaxDuration());
        }
        if (currentView instanceof ViewTime) {
            getMaxWidth(30000);
        }
        if (currentView instanceof ViewMedia && ((ViewMedia) currentView).isVideo()) {
            getMaxWidth(currentView.getMaxDuration());
        }
    }

    /**
     * Rescales everything for the current zoom: frame sizes, then every thumbnail's width as its
     * unzoomed width × zoom. Then the horizontal translation from pinch start is scaled by the
     * growth in total row width. For example, translation −600 with the total going from 1000 to
     * 2000 gives −1200, so content moves −600 from the snapshot.
     */
    public void resizeWhenZoom() {
        if (transDown != null) {
            oneFrameSize = widthThumb / (9 / 3f) * currentZoom;

            widthMin = ((166 * oneFrameSize) / 1000);

            minFrameSize = oneFrameSize * 5f / 30;

            int totalSizeNew = 0;
            int totalSize = 0;
            for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
                ViewThumb viewThumb = (ViewThumb) layoutLineHorizontal.getChildAt(i);
                float width = viewThumb.getOldWidth();
                int newWidth = (int) (width * currentZoom);
                LayoutParams lpViewThumb = (LayoutParams) viewThumb.getLayoutParams();
                totalSize += newWidth;
                int totalSizeOld = (int) (viewThumb.getOldWidth() * zoomDown);
                totalSizeNew += totalSizeOld;
                lpViewThumb.width = newWidth;
                viewThumb.requestLayout();
                if (viewThumb instanceof ViewMedia) {
                    ((ViewMedia) viewThumb).setCurrentZoom(currentZoom);
                }

                viewThumb.refresh(newWidth, true);
            }

            if (isEffect) {
                for (int i = 0; i < layoutLineMediaEffect.getChildCount(); i++) {
                    ViewThumb viewThumb = (ViewThumb) layoutLineMediaEffect.getChildAt(i);
                    float width = viewThumb.getOldWidth();
                    int newWidth = (int) (width * currentZoom);
                    LayoutParams lpViewThumb = (LayoutParams) viewThumb.getLayoutParams();
                    lpViewThumb.width = newWidth;
                    viewThumb.requestLayout();
                    if (viewThumb instanceof ViewMediaEffect) {
                        ((ViewMediaEffect) viewThumb).setCurrentZoom(currentZoom);
                    }

                    viewThumb.refresh(newWidth, true);
                }
            }

            // Element children (from index 1) are rescaled the same way as the rows.
            for (int i = 1; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewThumb) {
                    ViewThumb viewThumb = (ViewThumb) getChildAt(i);
                    float width = viewThumb.getOldWidth();
                    int newWidth = (int) (width * currentZoom);
                    LayoutParams lpViewThumb = (LayoutParams) viewThumb.getLayoutParams();
                    lpViewThumb.width = newWidth;
                    viewThumb.requestLayout();
                    if (viewThumb instanceof ViewMedia) {
                        ((ViewMedia) viewThumb).setCurrentZoom(currentZoom);
                    }

                    viewThumb.refresh(newWidth, true);
                }
            }
            // Passing false keeps the duration while the ruler and cached bounds are recomputed.
            calculateTime(false);

            float transX = transDown[0];

            float translateX;

            mMoveMatrix.set(mDownMatrix);
            translateX = (totalSize / (float) totalSizeNew) * transX;
            mMoveMatrix.postTranslate((translateX - transX), 0f);
            for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
                if (layoutLineHorizontal.getChildAt(i) instanceof ViewTime) {
                    ((ViewTime) layoutLineHorizontal.getChildAt(i)).setMatrixView(mMoveMatrix);
                }
                layoutLineHorizontal.getChildAt(i).invalidate();
            }

            if (isEffect) {
                for (int i = 0; i < layoutLineMediaEffect.getChildCount(); i++) {
                    if (layoutLineMediaEffect.getChildAt(i) instanceof ViewMediaEffect) {
                        ((ViewMediaEffect) layoutLineMediaEffect.getChildAt(i)).setMatrixView(mMoveMatrix);
                    }
                    layoutLineMediaEffect.getChildAt(i).invalidate();
                }
            }
            translateWhenZoomElement();
        }
    }


    /**
     * Same test as checkIconLeft, for the right handle.
     */
    private boolean checkIconRight() {
        float bmX, bmY;
        if (currentView instanceof ViewMediaEffect) {
            bmX = bitmapSwipeRight == null ? 0 : bitmapSwipeRight.getX() - downX;
            bmY = bitmapSwipeRight == null ? 0 : bitmapSwipeRight.getY() - downY;
        } else {
            bmX = stickerSwipeRight == null ? 0 : stickerSwipeRight.getX() - downX;
            bmY = stickerSwipeRight == null ? 0 : stickerSwipeRight.getY() - downY;
        }
        float distanceSquared = (bmX * bmX) + (bmY * bmY);
        if (currentView instanceof ViewMediaEffect) {
            return distanceSquared <= mIconRadius * mIconRadius;
        } else {
            return distanceSquared <= mIconRadiusWithElement * mIconRadiusWithElement;
        }
    }

    /**
     * Clears the old selection flag, then returns the topmost view under the touch. Scenes are
     * searched before elements and media, last child first, and currentPos is set to its index.
     * Returns null when nothing is hit.
     */
    private ViewThumb findHandling() {
        resetSelect();
        if (isEffect) {
            for (int i = layoutLineMediaEffect.getChildCount() - 1; i >= 0; i--) {
                ViewMediaEffect viewChild = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
                if (TimeLineUtils.isInStickerArea(viewChild, downX, downY)) {
                    currentPos = i;
                    return viewChild;
                }
            }
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ViewElement) {
                ViewElement viewChild = (ViewElement) getChildAt(i);
                if (TimeLineUtils.isInStickerArea(viewChild, downX, downY)) {
                    currentPos = i;
                    return viewChild;
                }
            } else {
                if (getChildAt(i) instanceof ViewMedia) {
                    ViewMedia viewChild = (ViewMedia) getChildAt(i);
                    if (TimeLineUtils.isInStickerArea(viewChild, downX, downY)) {
                        currentPos = i;
                        return viewChild;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Stops autoscroll, the pending long-press check and any fling once the view leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handlerTouch.removeCallbacks(runnableTouch);
        handlerTouch.removeCallbacks(runnableLongPress);
        cancelFling();
    }

    /**
     * Stops the scroller at once and drops the runnable; a posted frame then returns on its first
     * isFinished check.
     */
    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.scroller.forceFinished(true);
            mCurrentFlingRunnable = null;
        }
    }

    /**
     * Only rebuilds and redraws when a transition was chosen.
     */
    public void clearTransition() {
        if (currentTransition != -1) {
            currentTransition = -1;
            updateListBmTransition();
            invalidate();
        }
    }

    /**
     * Draws children first, then the ruler under the line matrix, replayed from the Picture above
     * API 23 and drawn directly otherwise. After that come the transition icons, the selection
     * handles and the center line from 20 dp down. The selection flag is set here on every draw.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (getWidth() > 0) {

            canvas.save();
            canvas.concat(mMoveMatrix);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                canvas.drawPicture(pictureTime);
            } else {
                drawTime(canvas);
            }
            canvas.restore();

            drawBitmapTransition(canvas);
            if (currentView != null && !(currentView instanceof ViewTime)) {
                float[] currentViewPoint = getStickerPoints(currentView);
                float topLeftX = currentViewPoint[0];
                float topLeftY = currentViewPoint[1];
                float bottomRightX = currentViewPoint[2];
                float bottomRightY = currentViewPoint[3];
                currentView.setSelect(true);
                // Handle icons store their screen position with setX and setY so later touches can
                // hit-test them, while their matrices place the drawn bitmaps.
                if (currentView instanceof ViewMediaEffect) {
                    bitmapSwipeRight.setX(bottomRightX);
                    bitmapSwipeRight.setY(bottomRightY);
                    bitmapSwipeRight.getMatrix().reset();
                    bitmapSwipeRight.getMatrix().postTranslate(bottomRightX, bottomRightY);
                    bitmapSwipeRight.draw(canvas);

                    bitmapSwipeLeft.setX(topLeftX - bitmapSwipeLeft.getWidth());
                    bitmapSwipeLeft.setY(topLeftY);
                    bitmapSwipeLeft.getMatrix().reset();
                    bitmapSwipeLeft.getMatrix().postTranslate(topLeftX - bitmapSwipeRight.getWidth() / 1.1f, topLeftY);
                    bitmapSwipeLeft.draw(canvas);

                } else {
                    stickerSwipeRight.setX(bottomRightX);
                    stickerSwipeRight.setY(bottomRightY);
                    stickerSwipeRight.getMatrix().reset();
                    stickerSwipeRight.getMatrix().postTranslate(bottomRightX - bitmapSwipeRight.getWidth() / 6f, bottomRightY);
                    // Element handles are drawn only at or below the rows, so they never cover the
                    // ruler or the scenes.
                    if (bottomRightY >= heightThumb) {
                        stickerSwipeRight.draw(canvas);
                    }
                    stickerSwipeLeft.setX(topLeftX - bitmapSwipeLeft.getWidth());
                    stickerSwipeLeft.setY(topLeftY);
                    stickerSwipeLeft.getMatrix().reset();
                    stickerSwipeLeft.getMatrix().postTranslate(topLeftX - bitmapSwipeRight.getWidth() / 1.55f, topLeftY);
                    if (topLeftY >= heightThumb) {
                        stickerSwipeLeft.draw(canvas);
                    }
                }
            }
            canvas.drawLine(getWidth() / 2f, convertToPx(20), getWidth() / 2f, getHeight(), paint);

        }
    }

    /**
     * Each transition icon is centered on the left edge of the scene that follows it. The two
     * icons beside a selected scene are skipped.
     */
    private void drawBitmapTransition(Canvas canvas) {

        if (!listBmTransition.isEmpty()) {
            for (int i = 0; i < listBmTransition.size(); i++) {
                if (currentView instanceof ViewMediaEffect) {
                    int pos = currentPos;
                    if (i == pos || i == pos - 1) {
                        continue;
                    }
                }
                BitmapStickerIcon bmT = listBmTransition.get(i);
                ViewMediaEffect viewChild = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i + 1);
                if (viewChild != null) {
                    float x = viewChild.getMappedBound().left - bmT.getWidth() / 2f;
                    float y = bitmapSwipeRight.getHeight() + stickerSwipeRight.getHeight() + convertToPx(16) - bmT.getHeight();
                    bmT.setX(x);
                    bmT.setY(y);
                    bmT.getMatrix().reset();
                    bmT.getMatrix().postTranslate(x, y);
                    bmT.draw(canvas);
                }
            }
        }
    }

    /**
     * Returns eight zeros for a null view; dispatchDraw reads entries 0–3 as the top-left and
     * bottom-right corners.
     */
    private float[] getStickerPoints(ViewThumb viewThumb) {
        if (viewThumb == null) {
            return new float[8];
        }
        return viewThumb.getMappedPoints();
    }

    /**
     * Builds one icon per adjacent scene pair, choosing a drawable by whether that pair has a
     * transition effect and whether it is the chosen index. Fewer than two scenes leave the list
     * empty.
     */
    public void updateListBmTransition() {
        listBmTransition.clear();
        if (sceneList != null && sceneList.size() > 1) {
            for (int i = 0; i < sceneList.size() - 1; i++) {
                AnimationType animationTransition = sceneList.get(i).getAnimationTransition();
                BitmapStickerIcon bmT;
                if (animationTransition != null && animationTransition.getEffect() != MagicFilterType.NONE) {
                    bmT = currentTransition == i ? new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231708)) : new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231707));
                } else {
                    bmT = i == currentTransition ? new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231710)) : new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), 2131231709));
                }
                listBmTransition.add(bmT);
            }
        }
    }

    /**
     * Checks only the time view (row child 0), then every scene in effect mode.
     */
    private boolean isTouchLine() {
        for (int i = layoutLineHorizontal.getChildCount() - 1; i >= 0; i--) {
            if (i == 0) {
                ViewTime viewChild = (ViewTime) layoutLineHorizontal.getChildAt(i);
                if (TimeLineUtils.isInStickerArea(viewChild, downX, downY)) {
                    return true;
                }
            }
        }
        if (isEffect) {
            for (int i = layoutLineMediaEffect.getChildCount() - 1; i >= 0; i--) {
                ViewMediaEffect viewChild = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
                if (TimeLineUtils.isInStickerArea(viewChild, downX, downY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only elements and media can be dragged in time.
     */
    private boolean checkTouchElement() {
        if (currentView != null) {
            if (currentView instanceof ViewElement || currentView instanceof ViewMedia) {
                return TimeLineUtils.isInStickerArea(currentView, downX, downY);
            }
        }
        return false;
    }

    /**
     * Deselects and redraws; nothing happens when there is no selection.
     */
    private void clearSelect() {
        if (currentView != null) {
            currentView.setSelect(false);
            currentView = null;
            invalidate();
        }
    }

    /**
     * Routes a size change to the listener: the time view reports TYPE_EDIT_TIME, scenes in effect
     * mode report their scene id if currentPos is in range, and everything else reports its own id
     * and type. It does nothing unless asked to calculate progress.
     */
    public void onSizeChange(int sizeChange, String status, boolean isCalculateProgress) {
        TypeEditTimeLine typeEdit = getTypeEditTimeLine();
        if (!isCalculateProgress) {
            return;
        }

        if (currentView != null) {
            if (currentView instanceof ViewTime) {
                listener.onSizeChange(sizeChange, duration, TypeEditTimeLine.TYPE_EDIT_TIME, currentPos, status, currentView.getIdView());
            } else {
                if (isEffect) {
                    if (typeEdit == TypeEditTimeLine.TYPE_IMAGE) {
                        if (currentPos < sceneList.size()) {
                            listener.onSizeChange(sizeChange, duration, typeEdit, currentPos, status, sceneList.get(currentPos).getId());
                        }
                    } else {
                        listener.onSizeChange(sizeChange, duration, getTypeEdit(), currentPos, status, currentView.getIdView());
                    }
                } else {
                    if (typeEdit == TypeEditTimeLine.TYPE_IMAGE) {
                        listener.onSizeChange(sizeChange, duration, typeEdit, currentPos, status, currentView.getIdView());
                    } else {
                        listener.onSizeChange(sizeChange, duration, getTypeEdit(), currentPos, status, currentView.getIdView());
                    }
                }
            }
        }
    }

    /**
     * Collapses stickers, text, effects, filters and pics to TYPE_ELEMENT, audio and voice to
     * TYPE_AUDIO, and everything else, including null, to TYPE_IMAGE.
     */
    private TypeEditTimeLine getTypeEditTimeLine() {
        TypeEditTimeLine typeEdit = TypeEditTimeLine.TYPE_IMAGE;
        if (currentView instanceof ViewAudio || currentView instanceof ViewVoice) {
            typeEdit = TypeEditTimeLine.TYPE_AUDIO;
        } else {
            if (currentView instanceof ViewSticker) {
                typeEdit = TypeEditTimeLine.TYPE_ELEMENT;
            } else {
                if (currentView instanceof ViewText) {
                    typeEdit = TypeEditTimeLine.TYPE_ELEMENT;
                } else {
                    if (currentView instanceof ViewEffect) {
                        typeEdit = TypeEditTimeLine.TYPE_ELEMENT;
                    } else {
                        if (currentView instanceof ViewFilter) {
                            typeEdit = TypeEditTimeLine.TYPE_ELEMENT;
                        } else {
                            if (currentView instanceof ViewPics) {
                                typeEdit = TypeEditTimeLine.TYPE_ELEMENT;
                            }
                        }
                    }
                }
            }
        }
        return typeEdit;

    }

    /**
     * Returns the vertical matrix's translation; index 0 is x and index 1 is y.
     */
    public float[] getTranslateVertical() {
        return MatrixUtils.getTranslate(mMoveVerticalMatrix);
    }

    private float[] getTranslateHorizontal() {
        return MatrixUtils.getTranslate(mMoveMatrix);
    }

    /**
     * Pushes the line matrix to the time view and every scene and the vertical matrix to the
     * elements, then applies the zoom correction. The call back from translateWhenZoom only
     * happens at zoom 1 or less, so the two methods do not loop.
     */
    public void translateHorizontalTimeLineView() {

        if (layoutLineHorizontal != null) {
            if (layoutLineHorizontal.getChildCount() > 0) {
                ((ViewTime) layoutLineHorizontal.getChildAt(0)).setMatrixView(mMoveMatrix);
                layoutLineHorizontal.getChildAt(0).invalidate();
            }
        }
        if (isEffect) {
            if (layoutLineMediaEffect != null) {
                for (int i = 0; i < layoutLineMediaEffect.getChildCount(); i++) {
                    ((ViewMediaEffect) layoutLineMediaEffect.getChildAt(i)).setMatrixView(mMoveMatrix);
                    layoutLineMediaEffect.getChildAt(i).invalidate();
                }
            }
        }

        translateElement();

        if (currentZoom > 1) {
            translateWhenZoom();
        }
    }

    /**
     * At zoom above 1, reapplies the line matrix to every row child and recomputes element
     * offsets; otherwise it falls back to a plain translation.
     */
    public void translateWhenZoom() {
        if (currentZoom > 1) {
            for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
                ((ViewTime) layoutLineHorizontal.getChildAt(i)).setMatrixView(mMoveMatrix);
                layoutLineHorizontal.getChildAt(i).invalidate();
            }
            if (isEffect) {
                for (int i = 0; i < layoutLineMediaEffect.getChildCount(); i++) {
                    ((ViewMediaEffect) layoutLineMediaEffect.getChildAt(i)).setMatrixView(mMoveMatrix);
                    layoutLineMediaEffect.getChildAt(i).invalidate();
                }
            }
            translateWhenZoomElement();
        } else {
            translateHorizontalTimeLineView();
        }
    }

    /**
     * Applies the shared vertical matrix to every thumbnail in this layout after the rows.
     */
    public void translateElement() {

        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewThumb) {
                ViewThumb viewThumb = (ViewThumb) getChildAt(i);
                viewThumb.setMatrixView(mMoveVerticalMatrix);
                getChildAt(i).invalidate();
            }
        }
    }

    /**
     * Drives a fling frame by frame: the scroller starts at 0, and each frame moves both matrices
     * by the change since the last frame. It stops when the scroller finishes or when the line had
     * to snap back.
     */
    public final class FlingRunnable implements Runnable {

        public int lastScrollX;
        public final OverScroller scroller;

        public FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newScrollX = scroller.getCurrX();

                // A snap-back ends the fling without posting another frame.
                if (translateWhenOverSize()) {
                    return;
                }

                mMoveMatrix.postTranslate(newScrollX - lastScrollX, 0f);
                mMoveVerticalMatrix.postTranslate(newScrollX - lastScrollX, 0f);
                translateHorizontalTimeLineView();
                invalidate();
                lastScrollX = newScrollX;
                Compat.postOnAnimation(BaseView.this, this);
                calculateProgressTime();
            }
        }
    }

    public void resetUpdateMatrixElement() {
        // reset only when neither the time line nor any element lies under the center line
        boolean checkReset = true;
        for (int i = 0; i < layoutLineHorizontal.getChildCount(); i++) {
            RectF rectF = ((ViewThumb) layoutLineHorizontal.getChildAt(i)).getMappedBound();
            if (rectF.left <= getWidth() / 2f && rectF.right >= getWidth() / 2f) {
                checkReset = false;
                break;
            }
        }
        if (checkReset) {
            for (int i = 1; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewThumb) {
                    RectF rectF = ((ViewThumb) getChildAt(i)).getMappedBound();
                    if (rectF.left <= getWidth() / 2f && rectF.right >= getWidth() / 2f) {
                        checkReset = false;
                        break;
                    }
                }
            }
        }
        if (checkReset) {
            // With nothing under the center line, both matrices return to the origin and progress
            // 0 is reported.
            mMoveMatrix.reset();
            mMoveVerticalMatrix.reset();
            listener.onTimeChange(0);
        }
        translateHorizontalTimeLineView();
        // Duration and sizes are recalculated after the pending layout.
        post(() -> {
            calculateTime(true);
            onSizeChange(0, "", true);
        });
    }

    /**
     * Scrolls so the view's start sits 2 dp left of the center line, and lifts content when the
     * view's bottom is below the view's height, then recalculates and reports.
     */
    public void translateToStartView(ViewThumb currentView) {
        if (currentView != null) {
            float dx = currentView.getMappedBound().left;
            float dy = currentView.getMappedBound().bottom - getHeight();
            if (dy < 0) {
                dy = 0;
            }
            float value = (getWidth() / 2f) - dx - convertToPx(2);

            mMoveMatrix.postTranslate(value, 0);
            mMoveVerticalMatrix.postTranslate(value, -dy);

            translateHorizontalTimeLineView();
            calculateProgressTime();
            calculateTime(true);
            onSizeChange(0, "", true);
        }
    }

    /**
     * True when the view is at least as wide as its source length; for example a 3000 ms clip at
     * 144 px/s is full at 432 px.
     */
    private boolean checkMaxWidth() {
        return currentView.getWidth() >= (int) (currentView.getMaxDuration() * oneFrameSize) / 1000;
    }

    /**
     * True when the time view is at least 30 s wide, for example 4320 px at 144 px/s.
     */
    private boolean checkMaxWidthViewTime() {

        return currentView.getWidth() >= (int) (30000 * oneFrameSize) / 1000;
    }

    /**
     * True when the selection starts before the time view.
     */
    private boolean checkResizeNegative() {
        if (currentView != null) {
            float leftCurrentNew = currentView.getMappedBound().left;
            float leftBase = ((ViewTime) layoutLineHorizontal.getChildAt(0)).getMappedBound().left;
            return leftCurrentNew - leftBase < 0;
        }
        return false;
    }

    /**
     * Each thumbnail that ends past the time view gets a posted width equal to the time view's
     * width minus the thumbnail's offset from the time start. For example, 720 − 200 = 520.
     */
    public void changeDurationViewElement() {
        int child = getChildCount();
        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        LayoutParams lp = (LayoutParams) viewTime.getLayoutParams();
        for (int i = 0; i < child; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewThumb) {
                ViewThumb viewThumb = (ViewThumb) view;
                float rightTemper = viewThumb.getMappedBound().right;
                float leftThumb = viewThumb.getMappedBound().left;
                float rightTime = viewTime.getMappedBound().right;
                float leftTime = viewTime.getMappedBound().left;
                float dxViewThumb = leftThumb - leftTime;
                int width = lp.width;
                int newWidthViewThump = width - (int) dxViewThumb;
                if (rightTime < rightTemper) {
                    view.post(() -> {
                        ((LayoutParams) view.getLayoutParams()).width = newWidthViewThump;
                        view.requestLayout();
                        ((ViewThumb) view).refresh(newWidthViewThump, false);
                        view.invalidate();
                    });
                }
                invalidate();
            }
        }
    }

    /**
     * Static entry points that call initView and resetUpdateMatrixElement on a given instance.
     */
    public static void invokeInitView(BaseView view) {
        view.initView();
    }

    public static void invokeResetUpdateMatrixElement(BaseView view) {
        view.resetUpdateMatrixElement();
    }
}
