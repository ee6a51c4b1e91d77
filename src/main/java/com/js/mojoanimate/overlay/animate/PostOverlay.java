/*
 * Draws a static decorative layer over a template, chosen by the overlayRule string. init paints
 * the overlay view's background with color. animationPrepare and refresh call initPath, which
 * builds either a shaped path with its fill, stroke or gradient paint, or a decoded bitmap with a
 * destination rect. Every coordinate is the template width or height divided by a fixed constant,
 * so each shape scales with the template. onDraw first lays a translucent wash over the whole
 * template when color matches one of two values, then draws the prepared path or bitmap. Nothing
 * is drawn for a rule until initPath has run.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.Utils;

public class PostOverlay extends JSOverlayAnimate {
    /**
     * Compared by exact ARGB int in onDraw: only two specific values add the full-template wash,
     * and any other value only becomes the view background set in init.
     */
    private final int color;
    private final int templateWidth, templateHeight;
    /**
     * Selects the branch in both initPath and onDraw, and each of the 18 rules appears in both
     * switches, so a new rule must be added to both or nothing is drawn for it. It must not be
     * null, since a switch on a null String throws NullPointerException.
     */
    private final String overlayRule;
    private Context mContext;
    /**
     * Created once together with paintBackground, so a non-null mPath means paintBackground is
     * also ready when onDraw strokes or fills it.
     */
    private Path mPath;
    private Paint paintBackground;
    private Paint paintOverlayBlur;
    /**
     * Decoded at most once per instance for the bitmap rules. mRectF is its destination; if mRectF
     * stays null, onDraw skips the bitmap.
     */
    private Bitmap mBitmap;
    private RectF mRectF;

    public PostOverlay(int color, int templateWidth, int templateHeight, String overlayRule, Context mContext) {
        this.color = color;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.overlayRule = overlayRule;
        this.mContext = mContext;
    }

    /**
     * Can run many times, from animationPrepare and refresh. The path rules reset mPath before
     * adding geometry so shapes don't pile up, while paintOverlayBlur is replaced by a fresh fill
     * paint on every call.
     */
    private void initPath() {
        if (mPath == null) {
            mPath = new Path();
            paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paintOverlayBlur = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOverlayBlur.setStyle(Paint.Style.FILL);


        // Bitmap overlays are only decoded and positioned once; later calls keep the existing rect
        switch (overlayRule) {
            case "STROKE": {
                paintBackground.setStyle(Paint.Style.STROKE);
                paintBackground.setStrokeCap(Paint.Cap.ROUND);
                // Stroke width is width/128; a 1080-wide template gives 8.4375 px.
                paintBackground.setStrokeWidth(templateWidth * 0.0078125f);
                paintBackground.setColor(Color.parseColor("#E6F7E9E6"));
                mPath.reset();
                // Traces a rectangle outline clockwise from its top-left corner. The left/right
                // and top/bottom edges come from fixed divisors of the template size, so the frame
                // keeps its margins at any size.
                mPath.moveTo(templateWidth / 12.723657894736841f, templateHeight / 15.632964603734629f);
                mPath.lineTo(templateWidth / 1.0852055703602454f, templateHeight / 15.632964603734629f);
                mPath.lineTo(templateWidth / 1.0852055703602454f, templateHeight / 1.0683388605035096f);
                mPath.lineTo(templateWidth / 12.723657894736841f, templateHeight / 1.0683388605035096f);
                mPath.lineTo(templateWidth / 12.723657894736841f, templateHeight / 15.632964603734629f);
                mPath.close();
                break;
            }

            case "BUSINESS_POST_01": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.business_post_01_overlay);
                    if (mBitmap != null) {
                        // The rect is built only when the base overlay exists and both sizes are
                        // positive; otherwise the bitmap stays decoded but is not drawn. The other
                        // bitmap rules follow the same check.
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            // Anchored at the top-left corner. A divisor just above 1 ends the
                            // image short of the right edge: a 1080 width gives a right side near
                            // 1046.8.
                            mRectF = new RectF(0,
                                    0,
                                    templateWidth / 1.0316757255920881f,
                                    templateHeight / 1.054501740229592f);
                        }
                    }
                }
                break;
            }
            case "BUSINESS_POST_04": {
                // Radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
                // corners, so only the top two corners are rounded, each 100 px on a 1280-wide
                // template.
                float[] radii = new float[8];
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#F0EFEF"));
                mPath.reset();
                radii[0] = templateWidth / 12.8f;
                radii[1] = templateWidth / 12.8f;
                radii[2] = templateWidth / 12.8f;
                radii[3] = templateWidth / 12.8f;
                radii[4] = radii[5] = radii[6] = radii[7] = 0;
                // The panel spans the full width, from about 53% of the height down to the bottom
                // edge.
                mPath.addRoundRect(0, templateHeight / 1.8969072164948453f, templateWidth, templateHeight, radii, Path.Direction.CCW);
                break;
            }
            case "BUSINESS_POST_03": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.business_post_03_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            // Full-width image running from about a tenth of the height down to
                            // the bottom.
                            mRectF = new RectF(0,
                                    templateHeight / 9.797656552979093f,
                                    templateWidth,
                                    templateHeight);
                        }
                    }
                }
                break;
            }
            case "MUSIC_POST_02": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.music_02_black_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            mRectF = new RectF(0,
                                    templateHeight / 1.7779495821727019f,
                                    templateWidth,
                                    templateHeight);
                        }
                    }
                }
                break;
            }
            case "REAL_ESTATE_01_ROUND": {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#4DFFFFFF"));
                mPath.reset();
                // Corner radius is width/25.6, which is 50 px on a 1280-wide template.
                mPath.addRoundRect(templateWidth / 5.688888888888889f,
                        templateHeight / 2.7259259259259257f,
                        templateWidth / 1.2132701421800948f,
                        templateHeight / 2.0790960451977401f,
                        templateWidth / 25.6f,
                        templateWidth / 25.6f,
                        Path.Direction.CCW);
                mPath.close();
                break;
            }
            case "REAL_ESTATE_02_ROUND": {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#80AB3E00"));
                mPath.reset();
                // Corner radius is width/32, 40 px at 1280 wide.
                mPath.addRoundRect(templateWidth / 10.039215686274509f,
                        templateHeight / 8.1777777777777782f,
                        templateWidth / 1.1106290672451196f,
                        templateHeight / 1.3049645390070921f,
                        templateWidth / 32f,
                        templateWidth / 32f,
                        Path.Direction.CCW);
                mPath.close();
                break;
            }
            case "REAL_ESTATE_03": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.real_estate_post_03_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            // Stretches the image over the whole template; the destination rect
                            // does not keep the bitmap's own aspect ratio.
                            mRectF = new RectF(0,
                                    0,
                                    templateWidth,
                                    templateHeight);
                        }
                    }
                }
                break;
            }
            case "LINEAR_BLUE": {
                paintBackground.setStyle(Paint.Style.FILL);

                // The gradient runs upward from H + H/18.4, below the bottom edge, to H/1.363.
                // With a height of 1840 that is from 1940 to about 1350. CLAMP holds the end
                // colours past that span, and the path covers the same band, so its lowest part
                // falls outside the template.
                Shader shader = new LinearGradient(0, (templateHeight / 18.4f) + templateHeight, 0, templateHeight / 1.362962962962963f,
                        new int[]{Color.parseColor("#093065"), Color.parseColor("#00006DFF")}, null, Shader.TileMode.CLAMP);
                paintBackground.setShader(shader);
                mPath.reset();
                mPath.moveTo(0, (templateHeight / 18.4f) + templateHeight);
                mPath.lineTo(templateWidth, (templateHeight / 18.4f) + templateHeight);
                mPath.lineTo(templateWidth, templateHeight / 1.362962962962963f);
                mPath.lineTo(0, templateHeight / 1.362962962962963f);
                mPath.lineTo(0, (templateHeight / 18.4f) + templateHeight);
                mPath.close();
                break;
            }
            case "LINEAR_ORANGE": {
                paintBackground.setStyle(Paint.Style.FILL);
                // The gradient starts below the bottom edge at H + H/18.4 and fades toward the
                // top. The rectangle spans from the top to H + H/20.444445 and covers the left
                // part of the template, about 71% of the width.
                Shader shader = new LinearGradient(0, (templateHeight / 18.4f) + templateHeight, 0,
                        0,
                        new int[]{Color.parseColor("#D8A472"), Color.parseColor("#00D8A472")}, null, Shader.TileMode.CLAMP);
                paintBackground.setShader(shader);
                mPath.reset();
                mPath.moveTo(0, (templateHeight / 20.444445f) + templateHeight);
                mPath.lineTo(templateWidth / 1.4065934065934067f, (templateHeight / 20.444445f) + templateHeight);
                mPath.lineTo(templateWidth / 1.4065934065934067f, 0);
                mPath.lineTo(0, 0);
                mPath.lineTo(0, (templateHeight / 20.444445f) + templateHeight);
                mPath.close();
                break;
            }

            case "LINEAR_BLACK": {
                paintBackground.setStyle(Paint.Style.FILL);
                // Fades from the bottom edge up to H/1.472; at a height of 1472 the band is the
                // lowest 472 px.
                Shader shader = new LinearGradient(0, templateHeight, 0,
                        templateHeight / 1.472f,
                        new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP);
                paintBackground.setShader(shader);
                mPath.reset();
                mPath.moveTo(0, templateHeight);
                mPath.lineTo(templateWidth, templateHeight);
                mPath.lineTo(templateWidth, templateHeight / 1.472f);
                mPath.lineTo(0, templateHeight / 1.472f);
                mPath.lineTo(0, templateHeight);
                mPath.close();
                break;
            }
            case "SPORT_POST_03_TOP": {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#472F80ED"));
                mPath.reset();
                // Quadrilateral across the top with a sloping lower edge: at a height of 1840 it
                // meets the right side at 240 and the left side at 500.
                mPath.moveTo(0, 0);
                mPath.lineTo(templateWidth, 0);
                mPath.lineTo(templateWidth, templateHeight / 7.666666666666667f);
                mPath.lineTo(0, templateHeight / 3.68f);
                mPath.lineTo(0, 0);
                mPath.close();
                break;
            }
            case "SPORT_POST_03_BOTTOM": {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#AD006DFF"));
                mPath.reset();
                // Mirror of the top band: at a height of 1840 the upper edge sits at 1320 on the
                // right and 1450 on the left.
                mPath.moveTo(0, templateHeight);
                mPath.lineTo(templateWidth, templateHeight);
                mPath.lineTo(templateWidth, templateHeight / 1.393939393939394f);
                mPath.lineTo(0, templateHeight / 1.2689655172413794f);
                mPath.lineTo(0, templateHeight);
                mPath.close();
                break;
            }
            case "MUSIC_01": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.music_post_01_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            mRectF = new RectF(0,
                                    0,
                                    templateWidth,
                                    templateHeight);
                        }
                    }
                }
                break;
            }
            case "NEWS_LIVE_TAG": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.news_live_big_tag);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            // At 1080×1080 the rect is roughly 43.7 to 1036.3 across and 857 to
                            // 1004 down, a strip in the lower part with side margins.
                            mRectF = new RectF(
                                    templateWidth / 24.710424710424708f,
                                    templateHeight / 1.2602739726027397f,
                                    templateWidth / 1.0421754900663123f,
                                    templateHeight / 1.0753317089333809f);
                        }
                    }
                }
                break;
            }
            case "BUSINESS_POST_01_CENTER": {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(Color.parseColor("#FFFFFB"));
                mPath.reset();
                // Corner radius is width/64, 20 px at 1280 wide.
                mPath.addRoundRect(templateWidth / 4.424473189590653f,
                        templateHeight / 2.3182564415359988f,
                        templateWidth / 1.2921462208972136f,
                        templateHeight / 1.3770393226331032f,
                        templateWidth / 64f,
                        templateWidth / 64f,
                        Path.Direction.CCW);
                mPath.close();
                break;
            }
            case "BIRTHDAY_POST_01": {
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.birthday_post_01_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            // Block in the lower left, from about 40% of the height to the bottom
                            // and across about 72% of the width.
                            mRectF = new RectF(0,
                                    templateHeight / 2.4864864864864866f,
                                    templateWidth / 1.3858813700918965f,
                                    templateHeight);
                        }
                    }
                }
                break;
            }
            case "BIRTHDAY_POST_02": {
                if (mBitmap == null) {
                    // Loaded through the Utils helper rather than BitmapFactory; the same null and
                    // size checks as the other bitmap rules follow.
                    mBitmap = Utils.getBitmapFromVectorDrawable(mContext, R.drawable.birthday_post_02_overlay);
                    if (mBitmap != null) {
                        if (overlay != null && (templateWidth > 0) && (templateHeight > 0)) {
                            mRectF = new RectF(
                                    templateWidth / 8f,
                                    templateHeight / 6.3121786590472905f,
                                    templateWidth / 1.12f,
                                    templateHeight / 1.4f);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void init() {
        // Fills the whole overlay view with the colour; invalidate then asks for a redraw so the
        // colour shows.
        overlay.setBackgroundColor(color);
        needStop = true;

        overlay.invalidate();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void animationPrepare() {
        overlay.setAlpha(1);

        // Must run before onDraw can show any rule: until then mPath, mBitmap and paintOverlayBlur
        // are null and onDraw skips them.
        initPath();
    }

    @Override
    public void frameInTime(int frame) {
        // Only frame 0 does any work, restoring full opacity when playback starts over; the
        // overlay has no per-frame motion.
        if (frame == 0) {
            overlay.setAlpha(1);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Rebuilds the paints and shapes after the base refresh. A bitmap that was already decoded
        // is kept, along with its rect.
        initPath();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        overlay.setAlpha(1);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Exact int comparison with the parsed ARGB values. Only these two colours get the
        // translucent wash, drawn before the rule's shape so the shape sits on top of it.
        if (color == Color.parseColor("#330038FF")) {
            canvas.save();
            // Null until initPath has run once, so no wash appears before preparation.
            if (paintOverlayBlur != null) {
                paintOverlayBlur.setColor(Color.parseColor("#330038FF"));
                canvas.drawRect(0, 0, templateWidth, templateHeight, paintOverlayBlur);
            }
            canvas.restore();
        } else if (color == Color.parseColor("#52000000")) {
            canvas.save();
            if (paintOverlayBlur != null) {
                paintOverlayBlur.setColor(Color.parseColor("#52000000"));
                canvas.drawRect(0, 0, templateWidth, templateHeight, paintOverlayBlur);
            }
            canvas.restore();
        }

        switch (overlayRule) {
            case "STROKE":
            case "BUSINESS_POST_04":
            case "REAL_ESTATE_01_ROUND":
            case "SPORT_POST_03_TOP":
            case "SPORT_POST_03_BOTTOM":
            case "LINEAR_BLUE":
            case "REAL_ESTATE_02_ROUND":
            case "LINEAR_BLACK":
            case "BUSINESS_POST_01_CENTER":
            case "LINEAR_ORANGE": {
                if (mPath != null) {
                    canvas.save();
                    canvas.drawPath(mPath, paintBackground);
                    canvas.restore();
                }
                break;
            }

            case "MUSIC_POST_02":
            case "MUSIC_01":
            case "BUSINESS_POST_01":
            case "BUSINESS_POST_03":
            case "REAL_ESTATE_03":
            case "NEWS_LIVE_TAG":
            case "BIRTHDAY_POST_02":
            case "BIRTHDAY_POST_01":
                if (mBitmap != null) {
                    if (mRectF != null) {
                        // A null source rect draws the whole bitmap scaled to fill mRectF. The
                        // bitmap rules never configure paintBackground, so it carries only its
                        // construction flag here.
                        canvas.drawBitmap(mBitmap, null, mRectF, paintBackground);
                    }
                }
                break;
        }

        // Balances the save at the top so canvas state does not leak into later drawing.
        canvas.restore();

    }
}
