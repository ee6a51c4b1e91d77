/*
 * Draws one of many fixed decorative overlays, chosen by the rule string and sized from the
 * template width and height given at construction. animationPrepare builds the paints, paths and
 * decoded bitmaps the chosen rule needs. Bitmap scaling and most target rectangles are finished in
 * a runnable posted to a Handler, so they arrive on a later message, and onDraw skips any part
 * whose bitmap or rectangle is still null. onDraw switches on the same rule and draws shapes whose
 * coordinates are template sizes divided by constant ratios. For CHRISTMAS_08, NEW_YEAR_04 and
 * FASHION_14, a shared progress value from 0 to 1, fed by a ValueAnimator or by frameInTime, gates
 * or scales what is drawn. init must run before drawing, since it creates the inherited paint that
 * every bitmap draw and the REAL_ESTATE_3 lines use.
 */
package com.js.mojoanimate.overlay.animate;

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

import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

/**
 * Each instance serves a single rule, since rule is final. Most fields are used by only some rules
 * and stay null for the others, so each draw branch relies on its own prepare branch having run
 * first.
 */
public class OverlayNew extends JSOverlayAnimate {
    /**
     * The key matched by every switch and equals check. A value that matches no case draws nothing
     * beyond super.onDraw and the background colour set in init.
     */
    private final String rule;
    private final int color;
    private final Context mContext;
    private final int templateWidth;
    private final int templateHeight;
    /**
     * Shared progress from 0 to 1 for the three progress rules. It is written by the animator
     * listener, frameInTime, animationStop and setMaxFrame, and reset to 0 by init and
     * animationPrepare.
     */
    private float progressChristmas08 = 0f;
    /**
     * Serves as the animator duration in milliseconds and as the divisor in frameInTime; a value
     * of zero makes frameInTime return early.
     */
    private int mTimeDelay;
    /**
     * Created on the first animationStart of a progress rule and reused afterwards, with its
     * duration and start delay set again on each start.
     */
    private ValueAnimator christmas08Animator;

    /**
     * Holds the full decoded image until the posted runnable swaps in a scaled copy and sets
     * mRectF; onDraw needs both to be non-null.
     */
    private android.graphics.Bitmap bitmap;
    /**
     * Loaded only for REAL_ESTATE_5_2 and drawn into mShadowRectF.
     */
    private android.graphics.Bitmap strokeShadowBitmap;
    /**
     * One image drawn twice, into mShadowRectF1 and mShadowRectF2.
     */
    private android.graphics.Bitmap rectShadowBitmap;
    private RectF mRectF;
    private RectF mShadowRectF, mShadowRectF1, mShadowRectF2;
    private Paint paintBlueBg;
    private Paint paintWhiteSideBg;
    private Paint mLightingPaint;
    private Path mLightingPath;
    private Paint mPathPaint;

    /**
     * Decoded once per instance. LANDSCAPE_15 replaces it with a 16:9 scaled copy; the other rules
     * draw it unscaled into mLandscapeRectF1.
     */
    private Bitmap mLandscapeBitmap1;
    /**
     * BEAUTY_06 uses both rectangles as the bounds of rounded shapes, with no bitmap.
     */
    private RectF mLandscapeRectF1, mLandscapeRectF2;

    private Paint mBluePathPaint;
    private Path mBluePath;
    private Paint mOrangeRectPaint;
    private Paint mOrangeStrokePaint;

    private Paint mTransTriangle;
    /**
     * Eight values, an x and a y radius per corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect reads.
     */
    private float[] corners,corners2;

    /**
     * Only stores values; nothing is decoded or allocated until init and animationPrepare run.
     */
    public OverlayNew(int color, String rule,
                      Context context,
                      int templateWidth, int templateHeight, int timeDelay) {
        this.color =  color;
        this.rule = rule;
        this.mContext = context;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.mTimeDelay = timeDelay;
    }

    @Override
    public void animationPrepare() {
        progressChristmas08 = 0f;
        switch (rule) {
            case "REAL_ESTATE_01": {
                // This rule loads no full bitmap, so the shadow bitmap serves as its
                // already-prepared test.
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

                    int id = R.drawable.real_estate_01_green_sticker;
                    // With a 1000 by 1000 template the shadow is scaled to 355 by about 167. The
                    // first rectangle spans 560 to 915 across and about 289 to 456 down, and the
                    // second spans 415 to 770 across and about 491 to 657 down. Each set of ratios
                    // therefore yields a rectangle the same size as the scaled bitmap.
                    setupRectShadowBitmapWithScale(id,
                            2.816901408f, 6f,
                            1.7857143f, 3.4565217f,
                            1.0928962f, 2.1931036f,
                            2.4096386f, 2.0384614f,
                            1.2987013f, 1.5215311f);
                }
                break;
            }
            case "CHRISTMAS_06": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    int id = R.drawable.christmas_06_bg;
                    // For a template 1590 high, the image is scaled to about 1385 rows and its
                    // rectangle runs from 0 to that height at full width, covering the upper part
                    // of the view.
                    setupBitmapWithScale(id, templateWidth, (int) (templateHeight * 0.8710692f), 0, 0, templateWidth, templateHeight * 0.8710692f);
                }
                break;
            }
            case "OPENER_01": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    // Scaled to the full template in the posted runnable and drawn over the whole
                    // view.
                    setupBitmapOverlayFullScreen(R.drawable.opener_01_bg);
                }
                break;
            }
            case "OPENER_11": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    setupBitmapOverlayFullScreen(R.drawable.opener_11_bg_simple);
                }
                break;
            }
            case "OPENER_17": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    setupBitmapOverlayFullScreen(R.drawable.opener_17_bg_simple);
                }
                break;
            }

            case "REAL_ESTATE_02_BG": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    setupBitmapOverlayFullScreen(R.drawable.real_estate_02_bg);
                }
                break;
            }
            case "REAL_ESTATE_2": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    int id = R.drawable.real_estate_02_shadow;
                    // With a 1000 by 1590 template the image is scaled to about 840 by 200. It is
                    // placed from 50 to 890 across and 855 to 1055 down, a rectangle of the same
                    // size.
                    setupBitmapWithScale(id,
                            (int) (templateWidth / 1.1904762f), (int) (templateHeight / 7.95f),
                            templateWidth / 20f, templateHeight / 1.8596492f,
                            templateWidth / 1.1235955f, templateHeight / 1.507109f);
                }
                break;
            }
            case "REAL_ESTATE_3": {
                // Only a fill paint is needed here, for the inner rectangle; the frame lines use
                // the inherited paint from init.
                paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paintBlueBg.setColor(Color.parseColor("#BB116FB7"));
                paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);
                break;
            }
            case "REAL_ESTATE_5": {
                if (bitmap == null) {
                    paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setColor(Color.parseColor("#15585e"));
                    paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);

                    setupBitmapOverlayFullScreen(R.drawable.realestate_05_bg);
                }
                break;
            }
            case "REAL_ESTATE_5_2": {
                // setupRectShadowBitmapWithScale loads strokeShadowBitmap only for this rule, so
                // it marks this rule as already prepared.
                if (strokeShadowBitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setColor(Color.parseColor("#15585e"));
                    paintBlueBg.setStyle(android.graphics.Paint.Style.STROKE);
                    paintBlueBg.setStrokeCap(Paint.Cap.SQUARE);
                    paintBlueBg.setStrokeWidth(5f);

                    paintWhiteSideBg = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
                    paintWhiteSideBg.setColor(Color.WHITE);
                    paintWhiteSideBg.setStyle(android.graphics.Paint.Style.FILL);

                    // Used for the L-shaped ticks drawn at the corners of the white panels.
                    mPathPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
                    mPathPaint.setColor(Color.parseColor("#e0e0e0"));
                    mPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
                    mPathPaint.setStrokeCap(Paint.Cap.SQUARE);
                    mPathPaint.setStrokeWidth(11f);

                    int id = R.drawable.realestate_05_bg_side_shadow;
                    // With a 1000 wide template the side shadow is scaled to 305 wide, and both
                    // rectangles span 70 to 375 across, matching that width.
                    setupRectShadowBitmapWithScale(id,
                            3.2786884f, 4.818182f,
                            14.285714f, 3.0576923f,
                            2.6666667f, 1.8705882f,
                            14.285714f, 1.7966117f,
                            2.6666667f, 1.3086420f);

                }
                break;
            }
            case "REAL_ESTATE_6": {
                // All three paints and the path are rebuilt on every call; onDraw refills the path
                // each frame.
                mBluePathPaint = new Paint();
                mBluePathPaint.setAntiAlias(true);
                mBluePathPaint.setColor(Color.parseColor("#1b3063"));
                mBluePathPaint.setStyle(Paint.Style.FILL);

                mOrangeRectPaint = new Paint();
                mOrangeRectPaint.setAntiAlias(true);
                mOrangeRectPaint.setColor(Color.parseColor("#f8e0c2"));
                mOrangeRectPaint.setStyle(Paint.Style.FILL);

                mOrangeStrokePaint = new Paint();
                mOrangeStrokePaint.setAntiAlias(true);
                mOrangeStrokePaint.setColor(Color.parseColor("#f8e0c2"));
                mOrangeStrokePaint.setStyle(Paint.Style.STROKE);
                mOrangeStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
                mOrangeStrokePaint.setStrokeWidth(5f);

                mBluePath = new Path();
            }
            break;

            case "CHRISTMAS_08":
                if (bitmap == null) {
                    // Sets the inherited needStop flag. onDraw shows the full-screen image loaded
                    // here only once progress reaches 1.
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

            case "LANDSCAPE_12": {
                // A thin stroke paint and one path, reused for both brackets drawn in onDraw.
                mLightingPath = new Path();
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setStyle(Paint.Style.STROKE);
                mLightingPaint.setStrokeWidth(2f);
                mLightingPaint.setColor(Color.parseColor("#0C3A65"));
                }
                break;

            case "LANDSCAPE_11": {
                // With a 1030 by 1300 template the image lands at 170 to 855 across and 200 to
                // 1100 down. The rectangle is computed at once, so it stays null if overlay is not
                // yet set or the size is zero.
                setupLandscapeBitmapWithoutScale(R.drawable.landscape11_border_check, 6.0588235f, 6.5f, 1.2046784f, 1.1818181f);
                }
                break;

            case "LANDSCAPE_13": {
                setupLandscapeBitmapWithoutScale(R.drawable.landscape_13_img_1, 6.645161f, 16.25f, 1.1508380f, 1.1607143f);
            }
            break;

            case "NEW_YEAR_09": {
                setupLandscapeBitmapWithoutScale(R.drawable.newyear_09_overlay, 11.764705882f, 12.277992278f, 1.092896175f, 1.063154029f);
            }
            break;

            case "BEAUTY_06": {
                // Draws two rounded white shapes with no bitmap; mBluePath is reused for both.
                paintBlueBg = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paintBlueBg.setColor(Color.WHITE);
                paintBlueBg.setStyle(android.graphics.Paint.Style.FILL);
                mBluePath = new Path();

                float radius = 30.0f; // Ban kinh cua cac goc

                // Ban kinh tung goc cua 2 hinh chu nhat
                corners = new float[]{
                        radius, radius, // Top-left
                        radius, radius, // Top-right
                        0,       0,       // Bottom-right
                        0,       0        // Bottom-left
                };

                corners2 = new float[]{
                        0,       0,       // Top-left
                        0,       0,       // Top-right
                        radius, radius, // Bottom-right
                        radius, radius  // Bottom-left
                };

                // The rectangles are computed on a later message and only once, because
                // computeTwoRectF skips the work when mLandscapeRectF1 already exists.
                setupTwoRectF();
            }
            break;
            case "BEAUTY_02": {
                int id = R.drawable.beauty02_circle_white;
                // The bottom ratio is built so that bottom minus top equals right minus left,
                // which makes the rectangle square. With a 1000 by 1000 template it spans 260 to
                // about 761 across and about 349 to 850 down.
                setupLandscapeBitmapWithoutScale(id, 3.8461537f, 2.8648648f, 1.3135135f, templateHeight / (templateWidth / 1.3135135f - templateWidth / 3.8461537f + templateHeight / 2.8648648f));
            }
            break;

            case "LANDSCAPE_15": {
                // Decoded once; prepareLandscapeRectF scales the image and centres its rectangle
                // on a later message.
                if (mLandscapeBitmap1 == null) {
                    mLandscapeBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.landscape15_shape);
                    Handler handler = new Handler();
                    handler.post(() -> {
                        prepareLandscapeRectF();
                    });
                }
            }
            break;

            case "SPORT_04":
                if (bitmap == null) {
                    setupBitmapOverlayFullScreen(R.drawable.sport_04_overlay);
                }
                break;
            case "LIGHTING_2": {
                mLightingPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#541C80"));
                mLightingPaint.setStyle(android.graphics.Paint.Style.FILL);
                mLightingPath = new android.graphics.Path();
                break;
            }
            case "FASHION_14": {
                // Sets the inherited needStop flag.
                needStop = true;
                mLightingPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#D9D9D9"));
                mLightingPaint.setStyle(android.graphics.Paint.Style.STROKE);
                mLightingPaint.setStrokeCap(Paint.Cap.SQUARE);
                // The stroke is 1% of the template width, for example 10.8 for a width of 1080.
                // With no positive size the paint keeps its default stroke width.
                if (templateWidth > 0 && templateHeight > 0) {
                    mLightingPaint.setStrokeWidth(templateWidth * 0.01f);
                }
                mLightingPath = new android.graphics.Path();
            }
            break;

            case "LIGHTING": {
                // LIGHTING and LIGHTING_2 share one draw branch and differ only in fill colour.
                mLightingPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#8087f8ff"));
                mLightingPaint.setStyle(android.graphics.Paint.Style.FILL);
                mLightingPath = new android.graphics.Path();
                break;
            }
        }
    }

    @Override
    public void animationStart() {
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04") || rule.equals(("FASHION_14"))) {
            if (christmas08Animator == null) {
                christmas08Animator = ValueAnimator.ofFloat(0f, 1f);
                christmas08Animator.addUpdateListener(valueAnimator -> {
                    progressChristmas08 = (float) valueAnimator.getAnimatedValue();
                    overlay.invalidate();
                });
                // The animator is passed to KindDispatcher.useLinearTiming once, when it is
                // created.
                KindDispatcher.useLinearTiming(christmas08Animator);
            }
            christmas08Animator.setDuration(mTimeDelay);
            christmas08Animator.setStartDelay(0);
            christmas08Animator.start();
        }
    }

    @Override
    public void animationStop() {
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04")) {
            if (christmas08Animator != null) {
                christmas08Animator.cancel();
            }
            progressChristmas08 = 1f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pairs with the restore at the end of the method. This undoes the scale calls that
        // BEAUTY_02 and LANDSCAPE_15 make without their own save, so they do not carry into the
        // next draw.
        canvas.save();
        switch (rule) {
            case "REAL_ESTATE_01": {
                // A polygon along the bottom whose upper edge runs from near the top-right corner,
                // down to a low point about a third of the way across, and back up to the left
                // side. For 1000 by 1000 these points are (1000, 31.4), (322.5, 952.8) and (0,
                // 512.6).
                mBluePath.reset();
                mBluePath.moveTo(0f, templateHeight);
                mBluePath.lineTo(templateWidth, templateHeight);
                mBluePath.lineTo(templateWidth, templateHeight / 31.8f);
                mBluePath.lineTo(templateWidth / 3.1007752f, templateHeight / 1.049505f);
                mBluePath.lineTo(0f, templateHeight / 1.9509202f);
                mBluePath.lineTo(0f, templateHeight);
                mBluePath.close();
                canvas.drawPath(mBluePath, paintBlueBg);

                // This translucent shape shares the x of that low point but stops higher, at 871
                // rather than 953 for height 1000, leaving a band between the two shapes.
                mLightingPath.reset();
                mLightingPath.moveTo(0f, 0f);
                mLightingPath.lineTo(0f, templateHeight / 2.427481f);
                mLightingPath.lineTo(templateWidth / 3.1007752f, templateHeight / 1.1480144f);
                mLightingPath.lineTo(templateWidth / 1.0695187f, 0f);
                mLightingPath.lineTo(0, 0);
                mLightingPath.close();
                canvas.drawPath(mLightingPath, mTransTriangle);

                // The shadows are skipped until the posted runnable has set both rectangles.
                if (rectShadowBitmap != null && mShadowRectF1 != null && mShadowRectF2 != null) {
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF1, paint);
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF2, paint);
                }
                break;
            }
            case "CHRISTMAS_06": {
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            }
            case "OPENER_01":
            case "OPENER_11":
            case "OPENER_17":
            case "REAL_ESTATE_02_BG": {
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            }
            case "REAL_ESTATE_2": {
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            }
            case "REAL_ESTATE_3": {
                // The top, right and bottom lines are drawn in full. The left side is drawn as two
                // stubs, from the top down to H/6.2352943 and from the bottom up to H/1.1563636,
                // about 255 and 1375 for height 1590, leaving an opening between them.
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 21.2f, templateWidth / 1.0752689f, templateHeight / 21.2f, paint);
                canvas.drawLine(templateWidth / 1.0752689f, templateHeight / 21.2f, templateWidth / 1.0752689f, templateHeight / 1.0707071f, paint);
                canvas.drawLine(templateWidth / 1.0752689f, templateHeight / 1.0707071f, templateWidth / 10.526316f, templateHeight / 1.0707071f, paint);
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 21.2f, templateWidth / 10.526316f, templateHeight / 6.2352943f, paint);
                canvas.drawLine(templateWidth / 10.526316f, templateHeight / 1.0707071f, templateWidth / 10.526316f, templateHeight / 1.1563636f, paint);
                canvas.drawRect(templateWidth / 16.666666f, templateHeight / 1.7096775f, templateWidth / 1.183432f, templateHeight / 1.2f, paintBlueBg);
                break;
            }
            case "CHRISTMAS_08":
            case "NEW_YEAR_04": {
                // The image shows only when progress is exactly 1. That value comes from
                // animationStop, the snap above 0.97 in frameInTime, or an animator update that
                // yields 1f; any lower value hides the image.
                if(progressChristmas08 == 1) {
                    if (bitmap != null && mRectF != null) {
                        canvas.drawBitmap(bitmap, null, mRectF, paint);
                    }
                }
                break;
            }
            case "REAL_ESTATE_5": {
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }

                // Only the bitmap is guarded, so the rectangle is drawn even before the image is
                // ready.
                canvas.drawRect(templateWidth / 3.774297f, templateHeight / 2.6967435f, templateWidth / 1.0492078f, templateHeight / 1.2443749f, paintBlueBg);
                break;
            }
            case "SPORT_04": {
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            }
            case "REAL_ESTATE_5_2": {
                // The drawing order sets the layering: stroke shadow, outlined rectangle, the two
                // side shadows, the white panels over them, then the corner ticks on top.
                if (strokeShadowBitmap != null && mShadowRectF != null) {
                    canvas.drawBitmap(strokeShadowBitmap, null, mShadowRectF, paint);
                }
                canvas.drawRect(templateWidth / 4.570384f, templateHeight / 2.9057016f, templateWidth / 1.0976949f, templateHeight / 1.2828788f, paintBlueBg);

                if (rectShadowBitmap != null && mShadowRectF1 != null && mShadowRectF2 != null) {
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF1, paint);
                    canvas.drawBitmap(rectShadowBitmap, null, mShadowRectF2, paint);
                }

                canvas.drawRect(templateWidth / 19.512196f, templateHeight / 3.215369f, templateWidth / 2.7229407f, templateHeight / 1.8965826f, paintWhiteSideBg);
                canvas.drawRect(templateWidth / 19.512196f, templateHeight / 1.8496976f, templateWidth / 2.7229407f, templateHeight / 1.3212016f, paintWhiteSideBg);

                // Each pair of lines forms an L at the top-left of a white panel: a horizontal run
                // ending at x = W/16.18123, then a vertical run down from that point.
                canvas.drawLine(templateWidth / 8.3542185f, templateHeight / 3.1472683f, templateWidth / 16.18123f, templateHeight / 3.1472683f, mPathPaint);
                canvas.drawLine(templateWidth / 16.18123f, templateHeight / 3.1472683f, templateWidth / 16.18123f, templateHeight / 2.8236547f, mPathPaint);

                canvas.drawLine(templateWidth / 8.3542185f, templateHeight / 1.8106246f, templateWidth / 16.18123f, templateHeight / 1.8106246f, mPathPaint);
                canvas.drawLine(templateWidth / 16.18123f, templateHeight / 1.8106246f, templateWidth / 16.18123f, templateHeight / 1.6986272f, mPathPaint);
                break;
            }

            case "REAL_ESTATE_6": {
                // The filled rectangle is drawn first, so the blue polygon covers its lower part
                // and the outline is drawn over both.
                canvas.drawRect(templateWidth / 8.695652f, templateHeight / 2.0f, templateWidth / 1.1235955f, templateHeight / 1.4324324f, mOrangeRectPaint);

                mBluePath.reset();
                mBluePath.moveTo(0f, templateHeight);
                mBluePath.lineTo(templateWidth, templateHeight);
                mBluePath.lineTo(templateWidth, templateHeight / 1.7189189f);
                // The polygon's upper edge dips to a point at mid-width, below its side corners;
                // for height 1000 that is about 651 against 582.
                mBluePath.lineTo(templateWidth / 2.0f, templateHeight / 1.5362319f);
                mBluePath.lineTo(0f, templateHeight / 1.7189189f);
                mBluePath.lineTo(0f, templateHeight);
                mBluePath.close();
                canvas.drawPath(mBluePath, mBluePathPaint);

                canvas.drawRect(templateWidth / 18.181818f, templateHeight / 35.333332f, templateWidth / 1.0471205f, templateHeight / 1.3140496f, mOrangeStrokePaint);
            }
            break;

            case "LIGHTING":
            case "LIGHTING_2": {
                // Some vertices lie outside the view (negative x, past the width, below the
                // height, above zero), so the filled shape is cut off at the view edges.
                mLightingPath.reset();
                mLightingPath.moveTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                mLightingPath.lineTo(templateWidth / 2.1276596f, templateHeight / 1.8068181f);
                mLightingPath.lineTo(-templateWidth / 5.263158f, templateHeight / 4.4788733f + templateHeight);
                mLightingPath.lineTo(templateWidth / 9.090909f + templateWidth, templateHeight / 2.6722689f);
                mLightingPath.lineTo(templateWidth / 1.7094017f, templateHeight / 2.6722689f);
                mLightingPath.lineTo(templateWidth / 1.0101010f, -templateHeight / 7.395349f);
                mLightingPath.lineTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                mLightingPath.close();
                canvas.drawPath(mLightingPath, mLightingPaint);
                break;
            }
            case "BEAUTY_06": {
                // Each shape is drawn only after computeTwoRectF has run. The path is reset
                // between the two so the second fill does not repaint the first.
                if(mLandscapeRectF1 != null) {
                    mBluePath.reset();
                    mBluePath.addRoundRect(mLandscapeRectF1, corners, Path.Direction.CCW);
                    canvas.drawPath(mBluePath, paintBlueBg);
                }

                if(mLandscapeRectF2 != null) {
                    mBluePath.reset();
                    mBluePath.addRoundRect(mLandscapeRectF2, corners2, Path.Direction.CCW);
                    canvas.drawPath(mBluePath, paintBlueBg);
                }
            }
            break;

            case "BEAUTY_02": {
                if(mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    // Portrait templates enlarge the circle 1.5 times about the centre and the
                    // rest shrink it to 0.8; the outer restore removes the scale afterwards.
                    if(templateWidth < templateHeight) {
                        canvas.scale(1.5f, 1.5f, templateWidth / 2.0f, templateHeight / 2.0f);
                    } else {
                        canvas.scale(0.8f, 0.8f, templateWidth / 2.0f, templateHeight / 2.0f);
                    }
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
            }
            break;

            case "LANDSCAPE_15": {
                if(mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    // Only portrait templates are scaled up; otherwise the 16:9 rectangle from
                    // prepareLandscapeRectF is drawn as computed.
                    if(templateHeight > templateWidth) {
                        canvas.scale(1.5f, 1.5f, templateWidth / 2.0f, templateHeight / 2.0f);
                    }
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
                break;
            }
            case "NEW_YEAR_09":
            case "LANDSCAPE_13":
            case "LANDSCAPE_11": {
                if(mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
            }
            break;

            case "LANDSCAPE_12": {
                canvas.save();
                // Each bracket is an open three-sided path, so the stroke leaves the fourth side
                // undrawn. The upper bracket is open at the bottom and the lower one at the top.
                mLightingPath.reset();
                mLightingPath.moveTo(templateWidth / 2.7466667f, templateHeight / 2.9545455f);
                mLightingPath.lineTo(templateWidth / 2.7466667f, templateHeight / 8.125f);
                mLightingPath.lineTo(templateWidth / 1.6093750f, templateHeight / 8.125f);
                mLightingPath.lineTo(templateWidth / 1.6093750f, templateHeight / 2.9545455f);
                canvas.drawPath(mLightingPath, mLightingPaint);
                canvas.restore();

                canvas.save();
                mLightingPath.reset();
                mLightingPath.moveTo(templateWidth / 2.7466667f, templateHeight / 1.8534920f + 5);
                mLightingPath.lineTo(templateWidth / 2.7466667f, templateHeight / 1.1631314f);
                mLightingPath.lineTo(templateWidth / 1.6093750f, templateHeight / 1.1631314f);
                mLightingPath.lineTo(templateWidth / 1.6093750f, templateHeight / 1.8534920f + 5);
                canvas.drawPath(mLightingPath, mLightingPaint);
                canvas.restore();
            }
            break;

            case "FASHION_14": {
                // The outline is a closed rectangle from W/10 to W/1.1111112 across, for example
                // 108 to 972 for width 1080.
                mLightingPath.reset();
                mLightingPath.moveTo(templateWidth / 10f, templateHeight / 12.72f);
                mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 12.72f);
                mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 1.0853243f);
                mLightingPath.lineTo(templateWidth / 10f, templateHeight / 1.0853243f);
                mLightingPath.lineTo(templateWidth / 10f, templateHeight / 12.72f);
                mLightingPath.close();

                canvas.save();
                // The scale factor is 2 minus progress. At 0 the outline is drawn at twice its
                // size about the centre, at 0.5 at 1.5 times, and at 1 at its own size; the stroke
                // width scales with it.
                canvas.scale(1 - progressChristmas08 + 1, 1 - progressChristmas08 + 1, templateWidth / 2f, templateHeight / 2f);
                canvas.drawPath(mLightingPath, mLightingPaint);
                canvas.restore();
            }
            break;
        }
        canvas.restore();
    }

    @Override
    public void init() {
        overlay.setBackgroundColor(color);
        paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(5);

        progressChristmas08 = 0f;
    }

    @Override
    public void frameInTime(int progress) {
        if (rule.equals("CHRISTMAS_08") || rule.equals("NEW_YEAR_04") || rule.equals("FASHION_14")) {
            if (christmas08Animator != null && christmas08Animator.isRunning()) {
                christmas08Animator.cancel();
            }
            if (progress < 0 || progress > mTimeDelay || mTimeDelay == 0) return;
            // The float cast avoids integer division, which would give 0 for every time below
            // mTimeDelay. With mTimeDelay 1000, a time of 500 gives 0.5, and 980 gives 0.98, which
            // the next step snaps to 1 so the CHRISTMAS_08 and NEW_YEAR_04 image appears.
            progressChristmas08 = (float) progress / mTimeDelay;
            if (progressChristmas08 > 0.97) {
                progressChristmas08 = 1;
            }
            progressChristmas08 = Math.min(progressChristmas08, 1f);
            overlay.invalidate();
        }
    }

    @Override
    public void setMaxFrame() {
        if("FASHION_14".equals(rule)) {
            if(christmas08Animator != null) {
                christmas08Animator.end();
            }
            progressChristmas08 = 1f;
            overlay.invalidate();
        }
    }

    private void prepareLandscapeRectF() {
        // Runs from the runnable posted in animationPrepare. It replaces the bitmap with a copy
        // whose height is 9/16 of its width and centres the rectangle on the template. For width
        // 1080: width (int)(1080 / 1.6436608) = 657, height (int)(657 × 9 / 16) = 369, and the
        // rectangle spans 211.5 to 868.5 across.
        if(mLandscapeBitmap1 != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
            mLandscapeBitmap1 = Bitmap.createScaledBitmap(mLandscapeBitmap1, (int) (templateWidth / 1.6436608f), (int) (((int) (templateWidth / 1.6436608f)) * 9f / 16f), false);

            float left = templateWidth / 2f - mLandscapeBitmap1.getWidth() / 2f;
            float top = templateHeight / 2f - mLandscapeBitmap1.getHeight() / 2f;
            float right = templateWidth / 2f + mLandscapeBitmap1.getWidth() / 2f;
            float bottom = templateHeight / 2f + mLandscapeBitmap1.getHeight() / 2f;
            mLandscapeRectF1 = new RectF(left, top, right, bottom);
        }
    }

    private void setupBitmapOverlayFullScreen(int resId) {
        // Decodes at once but scales in a runnable posted to the looper of the calling thread.
        // Until that runs mRectF is null and the draw branch is skipped; if the template size is
        // not positive the rectangle is never set.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        Handler handler = new Handler();
        handler.post(() -> {
            if (bitmap != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, templateWidth, templateHeight, false);
                mRectF = new RectF(0, 0, templateWidth, templateHeight);
            }
        });
    }

    private void setupBitmapWithScale(int resId,
                                      int scaledWidth, int scaledHeight,
                                      float rectLeft, float rectTop,
                                      float rectRight, float rectBottom) {
        // Follows the same deferred scheme, but the caller gives the bitmap size and the
        // rectangle, and the template size is not checked.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if(bitmap != null && rule.equals("LANDSCAPE_15")) {
            rectLeft = rectLeft - bitmap.getWidth() / 2f;
            rectTop = rectTop - bitmap.getHeight() / 2f;
            rectRight = rectRight + bitmap.getWidth() / 2f;
            rectBottom = rectBottom + bitmap.getHeight() / 2f;
        }
        Handler handler = new Handler();
        // These copies are needed because the lambda can capture only effectively final locals,
        // and the parameters may be reassigned above.
        float finalRectLeft = rectLeft;
        float finalRectTop = rectTop;
        float finalRectRight = rectRight;
        float finalRectBottom = rectBottom;
        handler.post(() -> {
            if (bitmap != null && overlay != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
                mRectF = new RectF(finalRectLeft, finalRectTop, finalRectRight, finalRectBottom);
            }
        });
    }

    private void setupLandscapeBitmapWithoutScale(int resId,
                                                  float leftTemplateWidthRatio, float topTemplateHeightRatio,
                                                  float rightTemplateWidthRatio, float bottomTemplateHeightRatio) {
        // Unlike the other setups, this decodes and computes the rectangle right away with no
        // scaling. Once a bitmap is held it returns at once, so the rectangle can only be computed
        // on the first call.
        if(mLandscapeBitmap1 == null) {
            mLandscapeBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), resId);
        } else {
            return;
        }
        if(mLandscapeBitmap1 != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
            mLandscapeRectF1 = new RectF(templateWidth / leftTemplateWidthRatio, templateHeight / topTemplateHeightRatio, templateWidth / rightTemplateWidthRatio, templateHeight / bottomTemplateHeightRatio);
        }
    }

    private void setupRectShadowBitmapWithScale(int resId,
                                                float scaledWidthRatio, float scaledHeightRatio,
                                                float leftTemplateWidthRatio1, float topTemplateHeightRatio1,
                                                float rightTemplateWidthRatio1, float bottomTemplateHeightRatio1,
                                                float leftTemplateWidthRatio2, float topTemplateHeightRatio2,
                                                float rightTemplateWidthRatio2, float bottomTemplateHeightRatio2) {
        // One shadow image is drawn at two rectangles, with every ratio used as a divisor of the
        // template size. For REAL_ESTATE_5_2 a second shadow with fixed ratios is loaded too. Both
        // scalings are posted, the stroke shadow first, and run in that order on the same looper.
        if (rule.equals("REAL_ESTATE_5_2")) {
            strokeShadowBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shadow_rectangle);
            Handler handler = new Handler();
            handler.post(() -> {
                if (strokeShadowBitmap != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
                    strokeShadowBitmap = Bitmap.createScaledBitmap(strokeShadowBitmap, (int) (templateWidth / 1.3633265f), (int) (templateHeight / 2.167689f), false);
                    mShadowRectF = new RectF(templateWidth / 5.2534804f, templateHeight / 2.9722404f, templateWidth / 1.0824268f, templateHeight / 1.2534983f);
                }
            });
        }

        rectShadowBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        new Handler().post(() -> {
            if (rectShadowBitmap != null && overlay != null && templateWidth > 0 && templateHeight > 0) {
                rectShadowBitmap = Bitmap.createScaledBitmap(rectShadowBitmap, (int) (templateWidth / scaledWidthRatio), (int) (templateHeight / scaledHeightRatio), false);

                mShadowRectF1 = new RectF(templateWidth / leftTemplateWidthRatio1, templateHeight / topTemplateHeightRatio1, templateWidth / rightTemplateWidthRatio1, templateHeight / bottomTemplateHeightRatio1);
                mShadowRectF2 = new RectF(templateWidth / leftTemplateWidthRatio2, templateHeight / topTemplateHeightRatio2, templateWidth / rightTemplateWidthRatio2, templateHeight / bottomTemplateHeightRatio2);
            }
        });
    }

    private void setupTwoRectF() {
        // Moves computeTwoRectF to a later message.
        Handler handler = new Handler();
        handler.post(() -> {
            computeTwoRectF();
        });
    }

    private void computeTwoRectF() {
        // Sets both rectangles once; a non-null first rectangle blocks any recompute. With a 1000
        // by 1590 template both span 100 to 900 across, the first 105 to 285 down and the second
        // 1200 to 1480 down.
        if (overlay != null && mLandscapeRectF1 == null && templateWidth > 0 && templateHeight > 0) {
            mLandscapeRectF1 = new RectF(templateWidth / 10f, templateHeight / 15.142858f, templateWidth / 1.1111112f, templateHeight / 5.5789475f);
            mLandscapeRectF2 = new RectF(templateWidth / 10f, templateHeight / 1.325f, templateWidth / 1.1111112f, templateHeight / 1.0743244f);
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void runSetupTwoRectF(OverlayNew owner) {
        // Runs computeTwoRectF immediately rather than posting it, under the same guards, so it
        // sets nothing while overlay is null or once the rectangles already exist.
        owner.computeTwoRectF();
    }
}
