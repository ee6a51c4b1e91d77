/*
 * Draws one of many fixed layers over a template-sized view, chosen by the rule string.
 * animationPrepare decodes bitmaps and builds paints for that rule, and onDraw draws them at
 * positions given as fractions of templateWidth and templateHeight. Bitmap scaling and rect layout
 * are deferred through Handler posts, so that state fills in on a later pass of the message loop
 * and onDraw skips anything still null. For CHRISTMAS_08, NEW_YEAR_04 and FASHION_14 a shared
 * progress from 0 to 1 animates the layer. A ValueAnimator started in animationStart or frame
 * times given to frameInTime drive it, and the stop, save and max-frame hooks force it to 1 for
 * some of these rules.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.AnimatorUpdateDispatcherB;


import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;

import com.ironsource.AnimationLayoutStepTask;
import com.ironsource.LandscapeBitmapPrepareTask;
import com.ironsource.FullScreenOverlayBitmapTask;
import com.ironsource.StrokeShadowBitmapTask;
import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.Utils;

/**
 * Holds the drawing state for every rule side by side; because rule is final, only the fields
 * prepared for this instance's rule are filled, and onDraw null-checks them before use.
 */
public class Overlay extends JSOverlayAnimate {

    /**
     * Background color applied to the overlay view in init.
     */
    private final int color;
    /**
     * Selects the case in animationPrepare, onDraw and the animation hooks; a string matching no
     * case prepares nothing and leaves only the background and the base drawing.
     */
    private final String rule;
    private final Context mContext;
    /**
     * Pixel size from which every position and bitmap size is derived by division; most setup
     * steps do nothing when either value is zero or negative.
     */
    private final int templateWidth, templateHeight;

    public Overlay(int color, String rule, Context context, int templateWidth, int templateHeight, int mTimeDelay) {
        this.color = color;
        this.rule = rule;
        this.mContext = context;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.mTimeDelay = mTimeDelay;
    }

    /**
     * Length in milliseconds of the progress animator and the divisor in frameInTime; zero makes
     * frameInTime ignore every frame.
     */
    private int mTimeDelay;
    /**
     * Destination rect for bitmap; it stays null until a deferred setup step runs, and onDraw
     * needs both it and bitmap before drawing.
     */
    private RectF mRectF;
    private Bitmap bitmap;
    private ValueAnimator christmas08Animator;
    /**
     * Progress shared by the animator callback, frameInTime and the stop, save and max-frame
     * hooks; onDraw reads it to scale FASHION_14 and to decide when CHRISTMAS_08 and NEW_YEAR_04
     * appear.
     */
    private float progressChristmas08 = 0f;


    /**
     * mLandscapeBitmap1 and mLandscapeRectF1 serve the landscape rules and BEAUTY_02; BEAUTY_06
     * reuses both rects for its two rounded bands without a bitmap.
     */
    private Bitmap mLandscapeBitmap1;
    private RectF mLandscapeRectF1, mLandscapeRectF2;

    /**
     * strokeShadowBitmap pairs with mShadowRectF for REAL_ESTATE_5_2; rectShadowBitmap is drawn
     * twice, into mShadowRectF1 and mShadowRectF2.
     */
    private RectF mShadowRectF, mShadowRectF1, mShadowRectF2;
    private Bitmap strokeShadowBitmap, rectShadowBitmap;
    /**
     * Paint names do not match every use: paintBlueBg is a white fill for BEAUTY_06, a stroke for
     * REAL_ESTATE_5_2 and a fill for the other rules that set it.
     */
    private Paint paintBlueBg, paintWhiteSideBg, mPathPaint, mOrangeRectPaint, mOrangeStrokePaint;
    private Path mBluePath;
    private Paint mBluePathPaint;

    /**
     * Fill for the REAL_ESTATE_01 top path; its color carries an alpha channel.
     */
    private Paint mTransTriangle;
    private Paint mLightingPaint;
    /**
     * One path object reused by several rules; onDraw resets and rebuilds it on each frame so the
     * shape tracks the template size.
     */
    private Path mLightingPath;

    @Override
    public void animationPrepare() {
        // Reset first so that preparing an animated rule again starts from zero rather than from
        // the last drawn progress.
        progressChristmas08 = 0f;
        // Most bitmap cases check for null so repeated calls reuse what was decoded; the cases
        // without a check rebuild their paints and paths on every call.
        switch (rule) {
            case "FASHION_14":
                needStop = true;
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#D9D9D9"));
                mLightingPaint.setStyle(Paint.Style.STROKE);
                mLightingPaint.setStrokeCap(Paint.Cap.SQUARE);
                // Without a positive size the stroke keeps the default Paint width; with width
                // 1080 it becomes 10.8 pixels.
                if (templateWidth > 0 && templateHeight > 0) {
                    mLightingPaint.setStrokeWidth(templateWidth * 0.01f);
                }
                mLightingPath = new Path();
                break;
            case "LIGHTING":
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#8087f8ff"));
                mLightingPaint.setStyle(Paint.Style.FILL);
                mLightingPath = new Path();
                break;
            case "LIGHTING_2":
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#541C80"));
                mLightingPaint.setStyle(Paint.Style.FILL);
                mLightingPath = new Path();
                break;


            case "LANDSCAPE_11":
                // The four divisors give left, top, right and bottom as fractions of the template;
                // with width 1080 the left edge is 1080 / 6.0588236, about 178 pixels.
                setupLandscapeBitmapWithoutScale(R.drawable.landscape11_border_check,
                        6.0588236f, 6.5f, 1.2046784f, 1.1818181f);
                break;

            case "LANDSCAPE_12":
                mLightingPath = new Path();
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setStyle(Paint.Style.STROKE);
                mLightingPaint.setStrokeWidth(2f);
                mLightingPaint.setColor(Color.parseColor("#0C3A65"));
                break;

            case "LANDSCAPE_13":
                setupLandscapeBitmapWithoutScale(R.drawable.landscape_13_img_1,
                        6.645161f, 16.25f, 1.150838f, 1.1607143f);
                break;

            case "LANDSCAPE_15":
                // Only the decode happens here; the sizing is deferred to a task posted on the
                // current thread's message queue.
                if (mLandscapeBitmap1 == null) {
                    mLandscapeBitmap1 = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.landscape15_shape);
                    new Handler().post(new LandscapeBitmapPrepareTask(this, 1));
                }
                break;

            case "NEW_YEAR_09":
                setupLandscapeBitmapWithoutScale(R.drawable.newyear_09_overlay,
                        11.764706f, 12.277992f, 1.0928962f, 1.063154f);
                break;

            case "OPENER_01":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    // The image is decoded with sampling near the template size, and the exact
                    // stretch is deferred through a posted task.
                    setupBitmapOverlayFullScreen(R.drawable.opener_01_bg);
                }
                break;

            case "OPENER_11":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    setupBitmapOverlayFullScreen(R.drawable.opener_11_bg_simple);
                }
                break;

            case "OPENER_17":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    setupBitmapOverlayFullScreen(R.drawable.opener_17_bg_simple);
                }
                break;

            case "BEAUTY_02":
                // The bottom divisor makes bottom equal top plus the rect's width, so the rect is
                // square: with 1080 by 1920, left 280.8, right 822.2, top 670.2, so bottom is
                // 670.2 + 541.4 = 1211.6 and the divisor is 1920 / 1211.6, about 1.585.
                float mRadio = 1.3135135f;
                setupLandscapeBitmapWithoutScale(R.drawable.beauty02_circle_white, 3.8461537f,
                        2.8648648f,
                        mRadio, (float) templateHeight / (templateWidth / mRadio - templateWidth / 3.8461537f
                                + templateHeight / 2.8648648f));
                break;

            case "SPORT_04":
                if (bitmap == null) {
                    setupBitmapOverlayFullScreen(R.drawable.sport_04_overlay);
                }
                break;

            case "CHRISTMAS_06":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    // Full width, 0.8710692 of the height, anchored at the top: with 1080 by 1920
                    // the bitmap becomes 1080 by 1672 and the rect bottom is about 1672.45.
                    setupBitmapWithScale(R.drawable.christmas_06_bg,
                            templateWidth,
                            (int) (templateHeight * 0.8710692f),
                            0,
                            0,
                            templateWidth,
                            templateHeight * 0.8710692f
                    );
                }
                break;

            case "CHRISTMAS_08":
                if (bitmap == null) {
                    needStop = true;
                    setupBitmapOverlayFullScreen(R.drawable.christmas_08_overlay);
                }
                break;

            case "NEW_YEAR_04":
                if (bitmap == null) {
                    needStop = true;
                    setupBitmapOverlayFullScreen(R.drawable.newyear_04_overlay);
                }
                break;

            case "REAL_ESTATE_01":
                // Checked on rectShadowBitmap because this case fills it through
                // setupRectShadowBitmapWithScale instead of bitmap.
                if (rectShadowBitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    paintBlueBg.setColor(Color.parseColor("#406F57"));
                    paintWhiteSideBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintWhiteSideBg.setStyle(Paint.Style.FILL);
                    paintWhiteSideBg.setColor(Color.parseColor("#C5F0DA"));

                    mTransTriangle = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mTransTriangle.setStyle(Paint.Style.FILL);
                    mTransTriangle.setColor(Color.parseColor("#4DFFFFFF"));

                    mBluePath = new Path();
                    mLightingPath = new Path();

                    // Divisor pairs in order: bitmap width and height, then left-top and
                    // right-bottom of the first rect, then the same for the second.
                    setupRectShadowBitmapWithScale(R.drawable.real_estate_01_green_sticker,
                            2.8169014f, 6.0f, 1.7857143f, 3.4565217f,
                            1.0928962f, 2.1931036f,
                            2.4096386f, 2.0384614f,
                            1.2987013f, 1.5215311f);
                }
                break;

            case "REAL_ESTATE_02_BG":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    setupBitmapOverlayFullScreen(R.drawable.real_estate_02_bg);
                }
                break;

            case "REAL_ESTATE_6":
                mBluePathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mBluePathPaint.setColor(Color.parseColor("#1b3063"));
                mBluePathPaint.setStyle(Paint.Style.FILL);

                mOrangeRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mOrangeRectPaint.setColor(Color.parseColor("#f8e0c2"));
                mOrangeRectPaint.setStyle(Paint.Style.FILL);

                mOrangeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mOrangeStrokePaint.setColor(Color.parseColor("#f8e0c2"));
                mOrangeStrokePaint.setStyle(Paint.Style.STROKE);
                mOrangeStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
                mOrangeStrokePaint.setStrokeWidth(5f);

                mBluePath = new Path();
                break;

            case "REAL_ESTATE_5":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setColor(Color.parseColor("#15585e"));
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    setupBitmapOverlayFullScreen(R.drawable.realestate_05_bg);
                }
                break;

            case "REAL_ESTATE_2":
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);

                    // The bitmap size matches the rect: with 1080 by 1920 it becomes 907 by 241,
                    // while the rect spans 54 to 961.2 across and 1032.5 to 1274.0 down, so the
                    // copy is drawn almost unstretched.
                    setupBitmapWithScale(R.drawable.real_estate_02_shadow,
                            (int) (templateWidth / 1.1904762f),
                            (int) (templateHeight / 7.95f),
                            templateWidth / 20f,
                            templateHeight / 1.8596492f,
                            templateWidth / 1.1235955f,
                            templateHeight / 1.507109f
                    );
                }
                break;

            case "REAL_ESTATE_3":
                paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintBlueBg.setColor(Color.parseColor("#BB116FB7"));
                paintBlueBg.setStyle(Paint.Style.FILL);
                break;

            case "REAL_ESTATE_5_2":
                // For this rule setupRectShadowBitmapWithScale decodes both the stroke shadow and
                // the rect shadow bitmaps.
                if (strokeShadowBitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setColor(Color.parseColor("#15585e"));
                    paintBlueBg.setStyle(Paint.Style.STROKE);
                    paintBlueBg.setStrokeCap(Paint.Cap.SQUARE);
                    paintBlueBg.setStrokeWidth(5f);

                    paintWhiteSideBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintWhiteSideBg.setColor(Color.WHITE);
                    paintWhiteSideBg.setStyle(Paint.Style.FILL);

                    mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mPathPaint.setColor(Color.parseColor("#e0e0e0"));
                    mPathPaint.setStyle(Paint.Style.STROKE);
                    mPathPaint.setStrokeCap(Paint.Cap.SQUARE);
                    mPathPaint.setStrokeWidth(11f);

                    setupRectShadowBitmapWithScale(R.drawable.realestate_05_bg_side_shadow,
                            3.2786884f, 4.818182f,
                            14.285714f, 3.0576923f,
                            2.6666667f, 1.8705882f,
                            14.285714f, 1.7966117f,
                            2.6666667f, 1.308642f);
                }
                break;

            case "BEAUTY_06":
                paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintBlueBg.setColor(Color.WHITE);
                paintBlueBg.setStyle(Paint.Style.FILL);
                mBluePath = new Path();
                // Radii arrays hold x and y pairs for top-left, top-right, bottom-right and
                // bottom-left, so corners rounds only the top of the first band by 30 pixels and
                // corners2 only the bottom of the second.
                corners = new float[]{
                        30, 30,
                        30, 30,
                        0, 0,
                        0, 0};
                corners2 = new float[]{
                        0, 0,
                        0, 0,
                        30, 30,
                        30, 30};
                // Until mLandscapeRectF1 and mLandscapeRectF2 are set, onDraw draws nothing for
                // this rule.
                setupTwoRectF();
                break;
        }
    }


    @Override
    public void animationStart() {

        // The animator is created once and reused across starts, and its duration is read again
        // from mTimeDelay each time.
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04")
                || rule.equals("FASHION_14")) {
            if (christmas08Animator == null) {
                christmas08Animator = ValueAnimator.ofFloat(0, 1f);
                christmas08Animator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 12));
                KindDispatcher.useLinearTiming(christmas08Animator);
            }
            long time = mTimeDelay;
            christmas08Animator.setDuration(time);
            christmas08Animator.setStartDelay(0);
            christmas08Animator.start();
        }
    }

    @Override
    public void animationStop() {
        // Cancels any run and sets the final progress; no redraw is requested here, so the bitmap
        // appears on the next draw.
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04")) {
            if (christmas08Animator != null) {
                christmas08Animator.cancel();
            }
            progressChristmas08 = 1f;
        }
    }

    @Override
    public void checkSavePic() {
        // Runs the base behavior first, then forces the final progress so the next draw shows the
        // finished state.
        super.checkSavePic();
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04")
                || rule.equals("FASHION_14")) {
            progressChristmas08 = 1f;
        }
    }

    @Override
    public void setMaxFrame() {
        // end() moves the animator to its end value, and progress is also set to 1 directly, which
        // covers the case where no animator has been created yet.
        if ("FASHION_14".equals(rule)) {
            if (christmas08Animator != null) {
                christmas08Animator.end();
            }
            progressChristmas08 = 1f;
            overlay.invalidate();
        }
    }

    @Override
    public void frameInTime(int frameTime) {
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04")
                || rule.equals("FASHION_14")) {
            // A running animator is cancelled so its callbacks cannot overwrite the progress
            // computed from the given frame time.
            if (christmas08Animator != null && christmas08Animator.isRunning()) {
                christmas08Animator.cancel();
            }
            // Frames outside 0 to mTimeDelay are ignored and leave progress as it was; the zero
            // check prevents a division by zero.
            if (0 <= frameTime && frameTime <= mTimeDelay && mTimeDelay != 0) {
                // With mTimeDelay 1000, frame 500 gives 0.5 and frame 980 gives 0.98, which is
                // snapped to exactly 1; that matters because CHRISTMAS_08 and NEW_YEAR_04 draw
                // their bitmap only when progress equals 1.
                progressChristmas08 = frameTime * 1f / mTimeDelay;

                // Snap to the final state when the animation is nearly done
                if (progressChristmas08 > 0.97) {
                    progressChristmas08 = 1f;
                }

                progressChristmas08 = Math.min(progressChristmas08, 1f);
                overlay.invalidate();
            }
        }
    }

    /**
     * Replaces mLandscapeBitmap1 with a copy whose width is templateWidth / 1.6436608 and whose
     * height is that width times 9/16, then centers the rect on it: with 1080 by 1920 the copy is
     * 657 by 369 at left 211.5 and top 775.5.
     */
    public void runAnimationPrepare() {
        if (mLandscapeBitmap1 != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
            // Scale to a 16:9 bitmap centered in the template
            mLandscapeBitmap1 = Bitmap.createScaledBitmap(
                    mLandscapeBitmap1,
                    (int) (templateWidth / 1.6436608f),
                    (int) ((int) (templateWidth / 1.6436608f) * 9f / 16f),
                    false);
            float l = templateWidth / 2F - mLandscapeBitmap1.getWidth() / 2F;
            float t = templateHeight / 2F - mLandscapeBitmap1.getHeight() / 2F;
            float r = templateWidth / 2F + mLandscapeBitmap1.getWidth() / 2F;
            float b = templateHeight / 2F + mLandscapeBitmap1.getHeight() / 2F;

            mLandscapeRectF1 = new RectF(l, t, r, b);
        }
    }

    /**
     * Static entry that forwards an animator update to the private handler, so outside classes can
     * reach it without runAnimatorUpdate being public.
     */
    public static void runAnimatorUpdatePosted(Overlay overlay, ValueAnimator animation) {
        overlay.runAnimatorUpdate(animation);
    }

    private void runAnimatorUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the animated value is a Float and the cast
        // unboxes it.
        progressChristmas08 = (float) animation.getAnimatedValue();
        overlay.invalidate();
    }

    /**
     * Stretches bitmap to exactly the template size, ignoring its aspect ratio, and sets mRectF to
     * cover the whole view.
     */
    public void runSetupBitmapOverlayFullScreen() {
        if (overlay != null && templateWidth > 0 && templateHeight > 0) {
            // When sizes differ, the scaled copy is made before the source is recycled, and the
            // field is swapped only after both steps.
            if (!(bitmap.getWidth() == templateWidth && bitmap.getHeight() == templateHeight)) {
                Bitmap tmp = Bitmap.createScaledBitmap(bitmap, templateWidth, templateHeight, false);
                bitmap.recycle();
                bitmap = tmp;
            }
            mRectF = new RectF(0, 0, templateWidth, templateHeight);
        }
    }

    /**
     * Decodes at the resource's own size and lets drawBitmap stretch it into the rect; the rect is
     * computed only on the call that decodes, and only if the overlay and sizes are ready at that
     * moment.
     */
    private void setupLandscapeBitmapWithoutScale(int rId, float div,
                                                  float div2,
                                                  float div3, float div4) {
        if (mLandscapeBitmap1 == null) {
            mLandscapeBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), rId);
            if (mLandscapeBitmap1 != null) {
                if (overlay != null && templateWidth > 0 && templateHeight > 0) {
                    mLandscapeRectF1 = new RectF(templateWidth / div,
                            templateHeight / div2,
                            templateWidth / div3,
                            templateHeight / div4);
                }
            }
        }
    }


    private void setupBitmapOverlayFullScreen(int rId) {
        bitmap = Utils.decodeSampledBitmapFromResource(mContext.getResources(), rId, templateWidth, templateHeight);
        if (bitmap != null) {
            new Handler().post(new FullScreenOverlayBitmapTask(this, 7));
        }
    }

    /**
     * Decodes at full size now and, on a later pass of the current thread's queue, scales to
     * weConfigBitmapW by weConfigBitmapH and sets mRectF; onDraw skips the rule until then.
     */
    private void setupBitmapWithScale(int rId, final int weConfigBitmapW, final int weConfigBitmapH,
                                      float formRectLeft, float formRectTop,
                                      float formRectRight, float formRectBottom) {
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), rId);
        if (bitmap != null && rule.equals("LANDSCAPE_15")) {
            float offsetX = bitmap.getWidth() / 2f;
            float offsetY = bitmap.getHeight() / 2f;
            formRectLeft -= offsetX;
            formRectTop -= offsetY;
            formRectRight += offsetX;
            formRectBottom += offsetY;
        }
        // These copies are needed because the parameters may be reassigned above, and a lambda can
        // only capture effectively final values.
        final float formRectLeft2 = formRectLeft;
        final float formRectTop2 = formRectTop;
        final float formRectRight2 = formRectRight;
        final float formRectBottom2 = formRectBottom;
        // new Handler() binds to the current thread's Looper, so the block runs on this thread
        // after the current message finishes, and overlay is checked again at that point.
        new Handler().post(() -> {
            if (bitmap != null && overlay != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, weConfigBitmapW,
                        weConfigBitmapH, false);
                mRectF = new RectF(formRectLeft2, formRectTop2,
                        formRectRight2, formRectBottom2);
            }
        });
    }

    /**
     * Sizes strokeShadowBitmap to match mShadowRectF: with 1080 by 1920 the rect spans 205.6 to
     * 997.8 across and 646.0 to 1531.7 down, and the bitmap becomes 792 by 885.
     */
    public void runSetupRectShadowBitmapWithScale() {
        if (strokeShadowBitmap != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
            strokeShadowBitmap = Bitmap.createScaledBitmap(
                    strokeShadowBitmap,
                    (int) (templateWidth / 1.3633265f),
                    (int) (templateHeight / 2.1676890f),
                    false);

            mShadowRectF = new RectF(templateWidth / 5.2534804f, templateHeight / 2.9722404f,
                    templateWidth / 1.0824268f, templateHeight / 1.2534983f);
        }
    }

    /**
     * Takes ten divisors: two for the bitmap size and four for each of the two rects drawn from
     * the same bitmap.
     */
    private void setupRectShadowBitmapWithScale(int rId, final float div1, final float div1_2, final float div2, final float div2_2,
                                                final float div3, final float div3_2,
                                                final float div4, final float div4_2,
                                                final float div5, final float div5_2) {
        if (rule.equals("REAL_ESTATE_5_2")) {
            strokeShadowBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.shadow_rectangle);
            new Handler().post(new StrokeShadowBitmapTask(this, 3));
        }
        rectShadowBitmap = BitmapFactory.decodeResource(mContext.getResources(), rId);
        // For REAL_ESTATE_5_2 at 1080 by 1920 the bitmap becomes 329 by 398, and the first rect
        // spans 75.6 to 405 across and 627.9 to 1026.4 down, the same size, so the copy is drawn
        // unstretched.
        new Handler().post(() -> {
            if (rectShadowBitmap != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
                rectShadowBitmap = Bitmap.createScaledBitmap(
                        rectShadowBitmap,
                        (int) (templateWidth / div1),
                        (int) (templateHeight / div1_2),
                        false);

                mShadowRectF1 = new RectF(templateWidth / div2, templateHeight / div2_2,
                        templateWidth / div3, templateHeight / div3_2);
                mShadowRectF2 = new RectF(templateWidth / div4, templateHeight / div4_2,
                        templateWidth / div5, templateHeight / div5_2);
            }
        });
    }

    private void setupTwoRectF() {
        new Handler().post(new AnimationLayoutStepTask(this, 1));
    }

    /**
     * Places two bands with 10% margins on the left and right: with 1080 by 1920 both span 108 to
     * 972 across, the first about 126.8 to 344.2 down and the second about 1449.1 to 1787.2; the
     * null check means the rects are set only once.
     */
    public void runSetupTwoRectF() {
        if (overlay != null && mLandscapeRectF1 == null && templateWidth > 0 && templateHeight > 0) {
            mLandscapeRectF1 = new RectF(templateWidth / 10f,
                    templateHeight / 15.142858f,
                    templateWidth / 1.1111112f,
                    templateHeight / 5.5789475f);
            mLandscapeRectF2 = new RectF(templateWidth / 10f,
                    templateHeight / 1.3250f,
                    templateWidth / 1.1111112f,
                    templateHeight / 1.0743244f);
        }
    }

    /**
     * Corner radii for BEAUTY_06, set in animationPrepare and null for every other rule.
     */
    private float[] corners, corners2;

    @Override
    public void init() {
        // Builds the white 5-pixel stroke paint that onDraw uses for bitmaps and for the
        // REAL_ESTATE_3 lines; setFilterBitmap smooths bitmaps when drawBitmap stretches them.
        overlay.setBackgroundColor(color);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(5);
        progressChristmas08 = 0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This save pairs with the restore at the end of onDraw, so the canvas.scale calls for
        // LANDSCAPE_15 and BEAUTY_02 do not carry into later drawing.
        canvas.save();
        switch (rule) {
            case "FASHION_14":
                if (mLightingPath != null) {
                    mLightingPath.reset();
                    mLightingPath.moveTo(templateWidth / 10f, templateHeight / 12.72f);
                    mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 12.72f);
                    mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 1.0853243f);
                    mLightingPath.lineTo(templateWidth / 10f, templateHeight / 1.0853243f);
                    mLightingPath.lineTo(templateWidth / 10f, templateHeight / 12.72f);
                    mLightingPath.close();
                    canvas.save();
                    // The scale is 2 minus progress about the center, so the frame starts at
                    // double size and shrinks to its true place, w/10 to 0.9w across, as progress
                    // reaches 1.
                    canvas.scale(1 - progressChristmas08 + 1, 1 - progressChristmas08 + 1, templateWidth / 2f, templateHeight / 2f);
                    canvas.drawPath(mLightingPath, mLightingPaint);
                    canvas.restore();
                }
                break;
            case "LIGHTING_2":
            case "LIGHTING":
                if (mLightingPath != null) {
                    mLightingPath.reset();
                    // Several vertices lie outside the view, such as x = -w/13.333 and y = h +
                    // h/4.479, so the canvas clips the filled shape at its edges.
                    mLightingPath.moveTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                    mLightingPath.lineTo(templateWidth / 2.1276596f, templateHeight / 1.8068181f);
                    mLightingPath.lineTo(-templateWidth / 5.263158f, templateHeight / 4.4788733f + templateHeight);
                    mLightingPath.lineTo(templateWidth + templateWidth / 9.090909f, templateHeight / 2.6722689f);
                    mLightingPath.lineTo(templateWidth / 1.7094017f, templateHeight / 2.6722689f);
                    mLightingPath.lineTo(templateWidth / 1.010101f, -templateHeight / 7.395349f);
                    mLightingPath.lineTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                    mLightingPath.close();
                    canvas.drawPath(mLightingPath, mLightingPaint);
                }
                break;

            case "LANDSCAPE_11":
            case "LANDSCAPE_13":
            case "NEW_YEAR_09":
                if (mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
                break;

            case "LANDSCAPE_12":
                // The paths are not closed, so each stroke draws three sides of a rectangle: the
                // first is open at its bottom, the second at its top, and they face each other
                // across the middle.
                if (mLightingPath != null) {
                    canvas.save();
                    mLightingPath.reset();
                    mLightingPath.moveTo(templateWidth / 2.7466667f, templateHeight / 2.9545455f);
                    mLightingPath.lineTo(templateWidth / 2.7466667f, templateHeight / 8.125f);
                    mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 8.125f);
                    mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 2.9545455f);
                    canvas.drawPath(mLightingPath, mLightingPaint);
                    canvas.restore();
                    canvas.save();
                    mLightingPath.reset();
                    mLightingPath.moveTo(templateWidth / 2.7466667f, templateHeight / 1.853492f + 5);
                    mLightingPath.lineTo(templateWidth / 2.7466667f, templateHeight / 1.1631314f);
                    mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 1.1631314f);
                    mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 1.853492f + 5);
                    canvas.drawPath(mLightingPath, mLightingPaint);
                    canvas.restore();
                }
                break;
            case "LANDSCAPE_15":
                if (mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    // Portrait templates get a 1.5x zoom about the center; the final restore in
                    // onDraw undoes it.
                    if (templateHeight > templateWidth) {
                        canvas.scale(1.5f, 1.5f, templateWidth / 2f, templateHeight / 2f);
                    }
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
                break;
            case "SPORT_04":
            case "OPENER_01":
            case "OPENER_11":
            case "OPENER_17":
            case "REAL_ESTATE_02_BG":
            case "REAL_ESTATE_2":
            case "CHRISTMAS_06":
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            case "CHRISTMAS_08":
            case "NEW_YEAR_04":
                // The exact comparison with 1 holds because the final-state paths set progress to
                // 1f and frameInTime snaps values above 0.97 to 1f; until then these rules draw
                // nothing.
                if (progressChristmas08 == 1 && bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            case "REAL_ESTATE_5":
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                // Drawn after the bitmap, so the rect covers it where they overlap.
                if (paintBlueBg != null) {
                    canvas.drawRect(templateWidth / 3.774297f, templateHeight / 2.6967435f,
                            templateWidth / 1.0492078f, templateHeight / 1.2443749f,
                            paintBlueBg);
                }
                break;
            case "REAL_ESTATE_5_2":
                // The layers go in order: stroke shadow, outline rect, the pair of rect shadows,
                // two filled side panels, then two L-shaped line pairs, each later layer covering
                // the earlier ones.
                if (strokeShadowBitmap != null && mShadowRectF != null) {
                    canvas.drawBitmap(strokeShadowBitmap, null, mShadowRectF, paint);
                }

                if (paintBlueBg != null) {
                    canvas.drawRect(templateWidth / 4.5703840f, templateHeight / 2.9057016f,
                            templateWidth / 1.0976949f, templateHeight / 1.2828788f,
                            paintBlueBg);
                }

                if (rectShadowBitmap != null && mShadowRectF1 != null && mShadowRectF2 != null) {
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF1, paint);
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF2, paint);
                }

                if (paintWhiteSideBg != null) {
                    canvas.drawRect(templateWidth / 19.512196f, templateHeight / 3.2153690f,
                            templateWidth / 2.7229407f, templateHeight / 1.8965826f, paintWhiteSideBg);
                    canvas.drawRect(templateWidth / 19.512196f, templateHeight / 1.8496976f,
                            templateWidth / 2.7229407f, templateHeight / 1.3212016f, paintWhiteSideBg);
                }

                if (mPathPaint != null) {
                    canvas.drawLine(templateWidth / 8.3542185f, templateHeight / 3.1472683f, templateWidth / 16.1812300f, templateHeight / 3.1472683f, mPathPaint);
                    canvas.drawLine(templateWidth / 16.1812300f, templateHeight / 3.1472683f, templateWidth / 16.1812300f, templateHeight / 2.8236547f, mPathPaint);

                    canvas.drawLine(templateWidth / 8.3542185f, templateHeight / 1.8106246f, templateWidth / 16.1812300f, templateHeight / 1.8106246f, mPathPaint);
                    canvas.drawLine(templateWidth / 16.1812300f, templateHeight / 1.8106246f, templateWidth / 16.1812300f, templateHeight / 1.6986272f, mPathPaint);
                }
                break;
            case "REAL_ESTATE_3":

                // Uses the paint from init; the left edge is drawn only as two short stubs, one
                // from the top down to h/6.235 and one from the bottom up to h/1.156, leaving a
                // gap on that side.
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 21.2f, templateWidth / 1.0752689f, templateHeight / 21.2f, paint);
                canvas.drawLine(templateWidth / 1.0752689f, templateHeight / 21.2f, templateWidth / 1.0752689f, templateHeight / 1.0707071f, paint);
                canvas.drawLine(templateWidth / 1.0752689f, templateHeight / 1.0707071f, templateWidth / 10.526316f, templateHeight / 1.0707071f, paint);
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 21.2f, templateWidth / 10.526316f, templateHeight / 6.2352943f, paint);
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 1.0707071f, templateWidth / 10.526316f, templateHeight / 1.1563636f, paint);

                if (paintBlueBg != null) {
                    canvas.drawRect(templateWidth / 16.666666f, templateHeight / 1.7096775f, templateWidth / 1.1834320f, templateHeight / 1.2f, paintBlueBg);
                }
                break;
            case "REAL_ESTATE_6":
                if (mOrangeRectPaint != null) {
                    canvas.drawRect(templateWidth / 8.695652f, templateHeight / 2.0f, templateWidth / 1.1235955f, templateHeight / 1.4324324f, mOrangeRectPaint);
                }
                if (mBluePath != null) {
                    // Fills from the bottom edge up to a top edge that dips at the center, at
                    // about 0.582 of the height at the sides and 0.651 in the middle, and covers
                    // the lower part of the rect drawn before it.
                    mBluePath.reset();
                    mBluePath.moveTo(0, templateHeight);
                    mBluePath.lineTo(templateWidth, templateHeight);
                    mBluePath.lineTo(templateWidth, templateHeight / 1.7189189f);
                    mBluePath.lineTo(templateWidth / 2f, templateHeight / 1.5362319f);
                    mBluePath.lineTo(0, templateHeight / 1.7189189f);
                    mBluePath.lineTo(0, templateHeight);
                    mBluePath.close();
                    canvas.drawPath(mBluePath, mBluePathPaint);
                }
                if (mOrangeStrokePaint != null) {
                    canvas.drawRect(templateWidth / 18.181818f, templateHeight / 35.333332f, templateWidth / 1.0471205f, templateHeight / 1.3140496f, mOrangeStrokePaint);
                }
                break;
            case "REAL_ESTATE_01":
                if (mBluePath != null) {
                    // Fills the area below an edge that runs from the top-right corner at h/31.8
                    // down to a low point at w/3.1 and back up to about 0.513 of the height at the
                    // left side.
                    mBluePath.reset();
                    mBluePath.moveTo(0, templateHeight);
                    mBluePath.lineTo(templateWidth, templateHeight);
                    mBluePath.lineTo(templateWidth, templateHeight / 31.8f);
                    mBluePath.lineTo(templateWidth / 3.1007752f, templateHeight / 1.0495050f);
                    mBluePath.lineTo(0, templateHeight / 1.9509202f);
                    mBluePath.lineTo(0, templateHeight);
                    mBluePath.close();
                    canvas.drawPath(mBluePath, paintBlueBg);
                }

                if (mLightingPath != null) {
                    // The path over the top-left area is filled with the paint that has an alpha
                    // channel and drawn after the lower shape, so it blends over the background.
                    mLightingPath.reset();
                    mLightingPath.moveTo(0, 0);
                    mLightingPath.lineTo(0, templateHeight / 2.4274810f);
                    mLightingPath.lineTo(templateWidth / 3.1007752f, templateHeight / 1.1480144f);
                    mLightingPath.lineTo(templateWidth / 1.0695187f, 0);
                    mLightingPath.lineTo(0, 0);
                    mLightingPath.close();
                    canvas.drawPath(mLightingPath, mTransTriangle);
                }

                if (rectShadowBitmap != null && mShadowRectF1 != null && mShadowRectF2 != null) {
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF1, paint);
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF2, paint);
                }

                break;

            case "BEAUTY_02":
                if (mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    // Portrait templates zoom in by 1.5 and others zoom out to 0.8, both about the
                    // center, before the square bitmap is drawn.
                    if (templateWidth < templateHeight) {
                        canvas.scale(1.5f, 1.5f, templateWidth / 2f, templateHeight / 2f);
                    } else {
                        canvas.scale(0.8f, 0.8f, templateWidth / 2f, templateHeight / 2f);
                    }
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
                break;

            case "BEAUTY_06":
                if (mLandscapeRectF1 != null) {
                    // The path is reset before each shape so the two rounded bands are drawn
                    // separately, each with its own corner array.
                    mBluePath.reset();
                    mBluePath.addRoundRect(mLandscapeRectF1, corners, Path.Direction.CCW);
                    canvas.drawPath(mBluePath, paintBlueBg);
                }
                if (mLandscapeRectF2 != null) {
                    mBluePath.reset();
                    mBluePath.addRoundRect(mLandscapeRectF2, corners2, Path.Direction.CCW);
                    canvas.drawPath(mBluePath, paintBlueBg);
                }

                break;
        }
        canvas.restore();
    }

}
