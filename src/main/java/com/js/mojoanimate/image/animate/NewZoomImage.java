/*
 * Drives a zoom animation on an image view frame by frame. The imageRule string and the
 * TypeZoomImage mode select extras: rotation, an overshoot spin, a slide offset, visibility rules
 * and a tinted overlay. init builds the overlay paint and the SCALE_DELAY offset, and
 * animationPrepare sets rotation, scale and translation to the starting pose. getCurrentFrame,
 * reached through frameInTime, computes the scale for each frame into the shared field value,
 * which drawMore then reads to pick the overlay tint. animationStop returns a non-template view to
 * full size, no rotation, no offset and full opacity.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.TypeZoomImage;

public class NewZoomImage extends JSImageAnimate {
    private final float zoomFrom;
    private final float zoomTo;
    private final TypeZoomImage wayZoom;
    private final String imageRule;
    private final float angle;

    /**
     * Current zoom factor from the last getCurrentFrame call; drawMore reads it to choose overlay
     * strength, and it stays 0 until the first frame past the delay.
     */
    private float value = 0;
    /**
     * Cached view size; getSize fills it only while width is 0, while animationPrepare refreshes
     * it every time.
     */
    private int width;
    private int height;
    private BlurMaskFilter blurMaskFilter;
    private RectF mRectF;
    private Paint blackPaint;

    /**
     * Extra wait before scaling starts, set to 800 in init when imageRule contains SCALE_DELAY and
     * 0 otherwise.
     */
    private int timeDelayScale = 0;
    private OvershootInterpolator overshootInterpolator;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;

    // overlay colours, parsed lazily on first use
    private int color_80000000 = -1;
    private int color_33000000 = -1;
    private int color_1A000000 = -1;
    private int color_CCBEBEBE = -1;
    private int color_66BEBEBE = -1;
    private int color_4DBEBEBE = -1;
    private int color_1AFB4B00 = -1;

    public NewZoomImage(int timeDelay, int timeAnimation, int timeFrame, float zoomFrom, float zoomTo, TypeZoomImage wayZoom, String imageRule, float angle) {
        super(timeDelay, timeAnimation, timeFrame);

        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.wayZoom = wayZoom;
        this.imageRule = imageRule;
        this.angle = angle;
    }

    /**
     * Reads the view size lazily for onDraw; it is skipped once width is non-zero or when no view
     * is attached, so a later resize is not picked up here.
     */
    private void getSize() {
        if (width == 0 && mojooImageView != null) {
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();
        }
    }

    /**
     * Creates the interpolators once; init and animationPrepare both call it so the OVER_SHOOT
     * path in getCurrentFrame finds them non-null whichever of the two runs first.
     */
    private void initInterpolator() {
        if (overshootInterpolator == null) {
            overshootInterpolator = new OvershootInterpolator();
        }
        if (anticipateOvershootInterpolator == null) {
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        }
    }

    /**
     * Applies the same scale on both axes, ignoring NaN or infinite factors so the previous scale
     * stays in place.
     */
    private void scaleMojooImage(float scaleMojooImage) {
        if (!Float.isNaN(scaleMojooImage) && !Float.isInfinite(scaleMojooImage)) {
            mojooImageView.setScaleX(scaleMojooImage);
            mojooImageView.setScaleY(scaleMojooImage);
        }
    }

    @Override
    public void animationPrepare() {
        // Applies the initial tilt; OVER_SHOOT rules undo it further down, since their spin starts
        // from 0 degrees.
        if (angle != 0) {
            mojooImageView.setRotation(angle);
        }

        initInterpolator();

        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

        value = 0;
        scaleMojooImage(zoomFrom);
        // DELAY hides the inner image until getCurrentFrame shows it again in ZOOM_IN_PHOTO mode.
        if (imageRule.equals("DELAY")) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (imageRule.contains("OVER_SHOOT")) {
            mojooImageView.setRotation(0);
        }
        if (imageRule.contains("TRANSLATE_RIGHT")) {
            // Integer division: a view 1000 pixels wide starts 200 pixels to the right.
            mojooImageView.setTranslationX(width / 5);
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Template views keep whatever state the frame logic left; only other views are restored
        // to the resting pose.
        if (!mojooImageView.isTemplate) {
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            scaleMojooImage(1);
            mojooImageView.setRotation(0);
            mojooImageView.setTranslationX(0);
            mojooImageView.setAlpha(1);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void setMaxFrame() {
    }

    @Override
    public void drawMore(Canvas canvas) {
        // Matches imageRule exactly, so rules that merely contain these words draw no overlay; the
        // overlay covers the cached width and height.
        switch (imageRule) {
            case "BLACK":
                // The thresholds compare the zoom scale: above 1.29 the overlay is most opaque,
                // above 1.15 medium, otherwise faintest. For example, value 1.2 selects the middle
                // tint.
                if (value > 1.29) {
                    if (color_80000000 == -1) {
                        color_80000000 = Color.parseColor("#80000000");
                    }
                    blackPaint.setColor(color_80000000);
                } else if (value > 1.15) {
                    if (color_33000000 == -1) {
                        color_33000000 = Color.parseColor("#33000000");
                    }
                    blackPaint.setColor(color_33000000);
                } else {
                    if (color_1A000000 == -1) {
                        color_1A000000 = Color.parseColor("#1A000000");
                    }
                    blackPaint.setColor(color_1A000000);
                }
                canvas.drawRect(0, 0, width, height, blackPaint);
                break;
            case "GREY":
                if (value > 1.29) {
                    if (color_CCBEBEBE == -1) {
                        color_CCBEBEBE = Color.parseColor("#CCBEBEBE");
                    }
                    blackPaint.setColor(color_CCBEBEBE);
                } else if (value > 1.15) {
                    if (color_66BEBEBE == -1) {
                        color_66BEBEBE = Color.parseColor("#66BEBEBE");
                    }
                    blackPaint.setColor(color_66BEBEBE);
                } else {
                    if (color_4DBEBEBE == -1) {
                        color_4DBEBEBE = Color.parseColor("#4DBEBEBE");
                    }
                    blackPaint.setColor(color_4DBEBEBE);
                }
                canvas.drawRect(0, 0, width, height, blackPaint);
                break;
            case "BLUR":
                if (color_1AFB4B00 == -1) {
                    color_1AFB4B00 = Color.parseColor("#1AFB4B00");
                }
                blackPaint.setColor(color_1AFB4B00);
                // The blur filter is built once and reused on every draw.
                if (blurMaskFilter == null) {
                    blurMaskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
                }
                blackPaint.setMaskFilter(blurMaskFilter);

                canvas.drawRect(0, 0, width, height, blackPaint);
                break;
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.FILL);

        if (imageRule.contains("SCALE_DELAY")) {
            timeDelayScale = 800;
        }

        initInterpolator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Limits later drawing on this canvas to the rectangle from 0,0 to width,height; the rect
        // object is reused rather than allocated per draw.
        getSize();
        if(mRectF == null ){
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;

        canvas.clipRect(mRectF);
    }

    /**
     * Shows the view only in the inclusive window from timeDelay to timeDelay plus timeAnimation;
     * with timeDelay 300 and timeAnimation 200 it is opaque from frame 300 to 500 and transparent
     * elsewhere.
     */
    private void setAlphaView(int frame, int timeAnimation){
        if(frame <= (timeDelay + timeAnimation) && frame >= timeDelay){
            mojooImageView.setAlpha(1f);
        }else{
            mojooImageView.setAlpha(0f);

        }
    }
    @Override
    public void getCurrentFrame(int frame) {
        // Frame 0 marks a restart: scale and overshoot rotation return to the starting pose before
        // anything else runs.
        if (frame == 0) {
            scaleMojooImage(zoomFrom);
            if (imageRule.contains("OVER_SHOOT")) {
                mojooImageView.setRotation(0);
            }
        }
        int delay = frame - timeDelay;
        // Template views are hidden entirely before their delay, and the method returns early, so
        // no scale is applied yet.
        if (mojooImageView.isTemplate) {
            if (delay < 0) {
                mojooImageView.setVisibility(View.GONE);
                return;
            } else {
                mojooImageView.setVisibility(View.VISIBLE);
            }
        }
        int frameAdd = delay - timeDelayScale;
        if (frameAdd >= 0 && timeAnimation != 0) {
            // Progress t is the fraction of the scaling span elapsed; SCALE_DELAY fixes the span
            // at 1200 after its 800 wait, otherwise the span is timeAnimation minus that wait.
            float t = (float) frameAdd / (float) (imageRule.contains("SCALE_DELAY") ? 1200 : timeAnimation - timeDelayScale);
            if (wayZoom == TypeZoomImage.ZOOM_IN_PHOTO) {
                // ZOOM_IN_PHOTO finishes in a quarter of the span: with timeAnimation 1000 and no
                // scale delay, t reaches 1 at frameAdd 250. In this mode a DELAY rule shows the
                // inner image again while t is below zoomFrom.
                t = (float) frameAdd / ((timeAnimation - timeDelayScale) / 4f);
                if (imageRule.equals("DELAY") && t < zoomFrom) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            t = Math.min(t, 1);
            // Degree-six ease-out: with t 0.5, 1 - 0.5^6 = 0.984375, so a zoom from 1 to 1.5
            // already gives 1.4921875. Once t is clamped to 1, value equals zoomTo.
            value = zoomFrom + (zoomTo - zoomFrom) * (float) (1 - Math.pow(1 - t, 6));
            if (imageRule.contains("OVER_SHOOT")) {
                // For OVER_SHOOT the computed zoom passes through the overshoot curve before it is
                // applied as scale.
                float zoomImageValue = overshootInterpolator.getInterpolation(value);
                if (!Float.isNaN(zoomImageValue) && !Float.isInfinite(zoomImageValue)) {
                    mojooImageView.setScaleX(zoomImageValue);
                    mojooImageView.setScaleY(zoomImageValue);
                }

            } else {
                if (!Float.isNaN(value) && !Float.isInfinite(value)) {
                    mojooImageView.setScaleX(value);
                    mojooImageView.setScaleY(value);
                }
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        if (imageRule.contains("OVER_SHOOT")) {
            // After the zoom ends, OVER_SHOOT adds a phase of 500 units: rotation follows an
            // anticipate-overshoot curve to 360 degrees and scale follows 1 + 2 * overshoot,
            // reaching 3 at t 1.
            if (frame - timeDelay - timeAnimation >= 0) {
                float t = (float) (frame - timeDelay - timeAnimation) / (float) (500);
                t = Math.min(t, 1);

                float overShoot = overshootInterpolator.getInterpolation(t);
                float rotate = anticipateOvershootInterpolator.getInterpolation(t);
                mojooImageView.setRotation(360 * rotate);
                mojooImageView.setScaleX(1 + 2 * overShoot);
                mojooImageView.setScaleY(1 + 2 * overShoot);
            }

            // Template views using OVER_SHOOT are hidden once that phase of 500 units has passed.
            if (this.mojooImageView.isTemplate) {
                if (frame > timeDelay + timeAnimation + 500) {
                    mojooImageView.setVisibility(View.GONE);
                } else {
                    mojooImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (this.mojooImageView.isTemplate) {
            // BORDER keeps the view visible only for the 200 units after timeDelay, and NOT_KEEP
            // uses the full animation length. LAST_IMAGE is transparent before the delay and
            // opaque from then on, with no end.
            if (imageRule.contains("BORDER")) {
                setAlphaView(frame, 200);
            } else {
                if (imageRule.contains("NOT_KEEP")) {
                    setAlphaView(frame, timeAnimation);
                }
                if (imageRule.equals("LAST_IMAGE")) {
                    if (frame < timeDelay) {
                        mojooImageView.setAlpha(0f);
                    } else {
                        mojooImageView.setAlpha(1f);
                    }
                }
            }
        }
    }


}
