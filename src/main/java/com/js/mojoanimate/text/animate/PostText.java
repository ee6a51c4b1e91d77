/*
 * Draws a static text label with an optional decoration picked by the rule string: a filled,
 * rounded, pill-shaped or outlined box, a side bar, a circle, or a small sticker icon placed left
 * of the text. init sets up the paints and gravity, animationPrepare measures the widest line and
 * loads the sticker bitmap with its target rect, and drawFrame paints the decoration and then each
 * layout line. drawFrame relies on both having run first, because the BACKGROUND branches use the
 * paint made in init and the path made in animationPrepare. Sizes are fractions of the template
 * width or height, or of the view margin. The start, stop, frame and alpha callbacks only keep the
 * text visible at the base alpha, so nothing changes over time.
 */
package com.js.mojoanimate.text.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.js.mojoanimate.R;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.TextGravity;

public class PostText extends JSTextAnimate {
    /**
     * Most rule tests compare the whole string. Two tests look for a substring instead:
     * contains("BACKGROUND") chooses between the background branch and the plain branch, and
     * contains("STROKE") gives backgrounds an outline style. A rule that matches no case draws
     * only the text.
     */
    private String textRule = "";
    /**
     * Applied only to paintBackgroundPost in init, so rules drawn with the inherited
     * paintBackground ignore it.
     */
    private final int backgroundColor;
    /**
     * Created in init only when the rule contains BACKGROUND and stays null otherwise. Every
     * drawFrame use sits under the same contains test.
     */
    private Paint paintBackgroundPost;
    /**
     * Destination rect for the sticker, in view coordinates. Its left edge is negative, so the
     * icon sits left of the text origin. It stays null when either template dimension is not
     * positive.
     */
    private RectF mRectF;
    /**
     * Built in animationPrepare and reset before each use in drawFrame, so one Path object serves
     * every frame.
     */
    private Path mPath;
    /**
     * Loaded at most once per instance: each case in animationPrepare loads only while this is
     * null.
     */
    private Bitmap bitmapSticker;
    private Bitmap bitmapSticker2;
    private Context mContext;
    private TextGravity mGravity = TextGravity.CENTER;
    /**
     * Widest laid-out line, measured in animationPrepare. It stays 0 if no layout existed then,
     * and it is the lower bound for the circle radius.
     */
    private int maxWidth = 0;
    /**
     * Base for most offsets. For example, with 1280 the common term templateWidth / 12.8f comes to
     * 100 px.
     */
    private int templateWidth;
    private int templateHeight;

    /**
     * Only stores settings. Paints, path and sticker are built later by init and animationPrepare.
     */
    public PostText(int durationTimeDelay, String textRule, int backgroundColor, TextGravity gravity, int templateWidth, int templateHeight, Context mContext) {
        super(durationTimeDelay);
        this.textRule = textRule;
        this.backgroundColor = backgroundColor;
        this.mGravity = gravity;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.mContext = mContext;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void animationPrepare() {
        paint.setAlpha(alphaBase);
        jsTextView.setVisibility(View.VISIBLE);
        mPath = new Path();
        // The layout can be null before the view is laid out. In that case maxWidth keeps its
        // previous value.
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            maxWidth = DisplayUtils.getMaxTextWidth(layout, paint);
        }

        // Load the sticker icon for the rule once and place it left of the text
        switch (textRule) {
            case "FACEBOOK_COLOR_BACKGROUND":
                // Because of this null check, a second prepare keeps both the bitmap and the rect
                // from the first call.
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_facebook_color);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        // This rect is the only sticker rect that is not square: its width is
                        // templateWidth / 40.125393f and its height templateWidth / 21.731749f, so
                        // the icon is stretched to fit.
                        mRectF = new RectF(
                                -templateWidth / 13.487882f,
                                0,
                                -templateWidth / 13.487882f + templateWidth / 40.125393f,
                                templateWidth / 21.731749f
                        );
                    }
                }
                break;
            case "INSTAGRAM_COLOR_BACKGROUND":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_instagram_color);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        mRectF = new RectF(
                                -templateWidth / 11.5211525f,
                                0,
                                -templateWidth / 11.5211525f + templateWidth / 19.875776f,
                                templateWidth / 19.875776f
                        );
                    }
                }

                break;
            case "INSTAGRAM_GREEN":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_instagram_green);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        // Three rules share this geometry; only the drawable differs.
                        mRectF = new RectF(
                                -templateWidth / 12.451362f,
                                0,
                                -templateWidth / 12.451362f + templateWidth / 20.382166f,
                                templateWidth / 20.382166f
                        );
                    }
                }

                break;
            case "FACEBOOK_GREEN":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_facebook_green);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        mRectF = new RectF(
                                -templateWidth / 12.451362f,
                                0,
                                -templateWidth / 12.451362f + templateWidth / 20.382166f,
                                templateWidth / 20.382166f
                        );
                    }
                }
                break;
            case "PHONE_COLOR_BACKGROUND":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_phone_color);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        mRectF = new RectF(
                                -templateWidth / 11.808118f,
                                0,
                                -templateWidth / 11.808118f + templateWidth / 21.731749f,
                                templateWidth / 21.731749f
                        );
                    }
                }
                break;
            case "INSTAGRAM_DARK_GREEN":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_instagram_dark_green);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        mRectF = new RectF(
                                -templateWidth / 15.458938f,
                                0,
                                -templateWidth / 15.458938f + templateWidth / 20.382166f,
                                templateWidth / 20.382166f
                        );
                    }
                }
                break;
            case "PHONE_GREEN":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_phone_green);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        mRectF = new RectF(
                                -templateWidth / 12.451362f,
                                0,
                                -templateWidth / 12.451362f + templateWidth / 20.382166f,
                                templateWidth / 20.382166f
                        );
                    }
                }
                break;
            case "PHONE_WHITE":
                if (bitmapSticker == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_phone_white);
                    bitmapSticker = DisplayUtils.drawableToBitmap(d);
                    if (bitmapSticker != null && jsTextView != null && templateWidth > 0 && templateHeight > 0) {
                        // Worked example with templateWidth 1280: left = -1280 / 18.285715 ≈ -70
                        // and side = 1280 / 21.333334 = 60, so the icon covers x from -70 to -10
                        // and y from 0 to 60.
                        mRectF = new RectF(
                                -templateWidth / 18.285715f,
                                0,
                                -templateWidth / 18.285715f + templateWidth / 21.333334f,
                                templateWidth / 21.333334f
                        );
                    }
                }
                break;
        }

        // The redraw lets drawFrame pick up the sticker and maxWidth just computed.
        if (jsTextView != null)
            jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Builds a fresh instance from the constructor arguments. The loaded bitmap, rect and path
        // are not carried over, so the copy loads its own in animationPrepare.
        return new PostText(timeDelay, textRule, backgroundColor, mGravity, templateWidth, templateHeight, mContext);
    }

    @Override
    public void animationStart() {
        // Start, stop and each frame all restore the same state, which is what keeps this
        // animation static.
        paint.setAlpha(alphaBase);
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        paint.setAlpha(alphaBase);
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // With no text, nothing is drawn at all, not even the background or sticker.
        if (text == null) return;
        TextView textView = jsTextView;
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                // Matched by the restore at the end, so every branch leaves the canvas state as it
                // found it.
                canvas.save();

                if (textRule.equals("TRANSPARENT_LARGE_BACKGROUND")) {
                    canvas.save();
                    paint.setColor(Color.WHITE);
                    // The box reaches templateWidth / 12.8f beyond each side of the view, 100 px
                    // at width 1280. It is drawn with the text paint itself, which is why the
                    // colour is reset right after.
                    canvas.drawRect(-templateWidth /12.8f, -templateWidth /12.8f, jsTextView.getWidth() + templateWidth /12.8f, jsTextView.getHeight() + templateWidth /12.8f, paint);
                    // White text would vanish on the white box, so it is switched to black
                    if (textColor == Color.WHITE) {
                        textColor = Color.BLACK;
                    }
                    // Because textColor is a field, the switch from white to black carries into
                    // every later frame.
                    paint.setColor(textColor);
                    canvas.drawText(checkLineText(text.toString()), layout.getLineLeft(0), layout.getLineBaseline(0), paint);
                    canvas.restore();
                } else {
                    if (textRule.contains("BACKGROUND")) {
                        switch (textRule) {
                            case "STROKE_BACKGROUND_BUSINESS":
                                // Centred outline box independent of text size. With templateWidth
                                // 1280 the half-width is 1280 / 2.909091 = 440, the half-height 60
                                // and the corner radius 100. The stroke width (10 px) is set in
                                // init.
                                canvas.drawRoundRect(jsTextView.getWidth() / 2f - templateWidth / 2.909091f, jsTextView.getHeight() / 2f - templateWidth / 21.333334f, jsTextView.getWidth() / 2f + templateWidth / 2.909091f, jsTextView.getHeight() / 2f + templateWidth / 21.333334f, templateWidth / 12.8f, templateWidth /12.8f, paintBackgroundPost);
                                break;
                            case "MEDIUM_ROUND_RECT_BACKGROUND":
                                mPath.reset();
                                // The radii go in pairs for top-left, top-right, bottom-right and
                                // bottom-left. Only the right corners get half the view height,
                                // giving a flat left end and a rounded right end.
                                mPath.addRoundRect(-JSTextView.margin / 2f, -JSTextView.margin / 2f, jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 2f,
                                        new float[]{0, 0, 0.5f * jsTextView.getHeight(), 0.5f * jsTextView.getHeight(), 0.5f * jsTextView.getHeight(), 0.5f * jsTextView.getHeight(), 0, 0},
                                        Path.Direction.CCW);
                                canvas.drawPath(mPath, paintBackgroundPost);
                                break;
                            case "LARGE_RECT_BACKGROUND":
                                // Uses the full margin horizontally but only margin / 1.5
                                // vertically.
                                canvas.drawRect(-JSTextView.margin, -JSTextView.margin / 1.5f, jsTextView.getWidth() + JSTextView.margin, jsTextView.getHeight() + JSTextView.margin / 1.5f, paintBackgroundPost);
                                break;
                            case "LONG_RIGHT_RECT_BACKGROUND":
                                mPath.reset();
                                // The mirror of the medium shape: the left corners are rounded.
                                // The box runs margin * 4 past the text on the right, matching the
                                // extra bound set in init.
                                mPath.addRoundRect(-JSTextView.margin / 2f, -JSTextView.margin / 3f, jsTextView.getWidth() + JSTextView.margin * 4f, jsTextView.getHeight() + JSTextView.margin / 3f,
                                        new float[]{0.5f * jsTextView.getHeight(), 0.5f * jsTextView.getHeight(), 0, 0, 0, 0, 0.5f * jsTextView.getHeight(), 0.5f * jsTextView.getHeight()},
                                        Path.Direction.CCW);
                                canvas.drawPath(mPath, paintBackgroundPost);
                                break;
                            case "LEFT_SITE_LINE_BACKGROUND":
                                // A thin bar left of the text, spanning its height. At width 1280
                                // it runs from about -84.7 to -40. It is drawn with the inherited
                                // paintBackground.
                                canvas.drawRect(-templateWidth /15.112161f, 0, templateWidth / 28.635347f - templateWidth /15.112161f, jsTextView.getHeight(), paintBackground);
                                break;
                            case "SMALL_RECT_BACKGROUND":
                                canvas.drawRect(-templateWidth /21.333334f, 0, jsTextView.getWidth() + templateWidth /21.333334f, jsTextView.getHeight(), paintBackgroundPost);
                                break;
                            case "SMALL_BACKGROUND_10_HORIZONTAL":
                                // The vertical padding here scales with the template height, not
                                // its width.
                                canvas.drawRect(-templateWidth /18.4f, -templateHeight /81.77778f, jsTextView.getWidth() + templateWidth /18.4f, jsTextView.getHeight() + templateHeight /81.77778f, paintBackground);
                                break;
                            case "SMALL_BACKGROUND_4_HORIZONTAL":
                                canvas.drawRect(-templateWidth /32f, 0, jsTextView.getWidth() + templateWidth /32f, jsTextView.getHeight(), paintBackground);
                                break;
                            case "SMALL_BACKGROUND_MUSIC_03":
                                canvas.drawRect(-templateWidth / 49.805447f, -templateHeight /73.6f, jsTextView.getWidth() + templateWidth / 49.805447f, jsTextView.getHeight() + templateHeight /73.6f, paintBackground);
                                break;
                            case "ROUND_RECT_BACKGROUND_4":
                                // Corner radius is the view margin rather than a template
                                // fraction.
                                canvas.drawRoundRect(-templateWidth / 28.318584f, -templateWidth / 46.043167f, jsTextView.getWidth() + templateWidth / 28.318584f, jsTextView.getHeight() + templateWidth /46.043167f, JSTextView.margin, JSTextView.margin, paintBackground);
                                break;
                            case "PHONE_COLOR_BACKGROUND":
                                // The box is drawn only once the sticker bitmap has loaded. The
                                // icon additionally needs mRectF, which is null when the template
                                // size was not positive.
                                if (bitmapSticker != null) {
                                    // The horizontal span is offset by the same term used for this
                                    // rule's icon rect. Vertically the box is centred with
                                    // half-height templateWidth / 17.655172f, about 72.5 at width
                                    // 1280, and has a corner radius of 100.
                                    canvas.drawRoundRect((jsTextView.getWidth() / 2f - templateWidth / 11.808118f) / 2f - templateWidth /2.8444445f, jsTextView.getHeight() / 2f - templateWidth / 17.655172f,
                                            (jsTextView.getWidth() + templateWidth / 11.808118f) / 2f + templateWidth /2.8444445f, jsTextView.getHeight() / 2f + templateWidth / 17.655172f, templateWidth /12.8f, templateWidth /12.8f, paintBackgroundPost);
                                }
                                if (bitmapSticker != null && mRectF != null) {
                                    canvas.drawBitmap(bitmapSticker, null, mRectF, paint);
                                }
                                break;
                            case "INSTAGRAM_COLOR_BACKGROUND":
                                if (bitmapSticker != null) {
                                    canvas.drawRoundRect((jsTextView.getWidth() / 2f - templateWidth / 11.5211525f) / 2f - templateWidth /2.8444445f, jsTextView.getHeight() / 2f - templateWidth / 17.655172f,
                                            (jsTextView.getWidth() + templateWidth / 11.5211525f) / 2f + templateWidth /2.8444445f, jsTextView.getHeight() / 2f + templateWidth / 17.655172f, templateWidth /12.8f, templateWidth /12.8f, paintBackgroundPost);
                                }
                                if (bitmapSticker != null && mRectF != null) {
                                    canvas.drawBitmap(bitmapSticker, null, mRectF, paint);
                                }
                                break;
                            case "FACEBOOK_COLOR_BACKGROUND":
                                if (bitmapSticker != null) {
                                    canvas.drawRoundRect((jsTextView.getWidth() / 2f - templateWidth / 13.487882f) / 2f - templateWidth /2.8444445f, jsTextView.getHeight() / 2f - templateWidth / 17.655172f,
                                            (jsTextView.getWidth() + templateWidth / 13.487882f) / 2f + templateWidth /2.8444445f, jsTextView.getHeight() / 2f + templateWidth / 17.655172f, templateWidth /12.8f, templateWidth /12.8f, paintBackgroundPost);
                                }
                                if (bitmapSticker != null && mRectF != null) {
                                    canvas.drawBitmap(bitmapSticker, null, mRectF, paint);
                                }
                                break;
                            case "CIRCLE_BACKGROUND":
                                // The radius is the larger of the widest line and the view height,
                                // so a short word still gets a circle at least as tall as the
                                // view.
                                canvas.drawCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, Math.max(maxWidth, jsTextView.getHeight()), paintBackgroundPost);
                                break;
                        }
                    } else {
                        // Non-background sticker rules draw only the icon, with no box behind it.
                        switch (textRule) {
                            case "INSTAGRAM_GREEN":
                            case "INSTAGRAM_DARK_GREEN":
                            case "FACEBOOK_GREEN":
                            case "PHONE_GREEN":
                            case "PHONE_WHITE":
                                if (bitmapSticker != null && mRectF != null) {
                                    canvas.drawBitmap(bitmapSticker, null, mRectF, paint);
                                }
                                break;
                        }
                    }

                    // Draws each layout line separately at the left edge and baseline Layout
                    // computed, so gravity and wrapping from the TextView are kept.
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        int start = layout.getLineStart(i);
                        int endOfLine = layout.getLineEnd(i);
                        float lineLeft = layout.getLineLeft(i);
                        float lineBaseline = layout.getLineBaseline(i);
                        // The local text shadows the field, so the slice is taken from this.text.
                        String text = checkLineText(this.text.subSequence(start, endOfLine).toString());
                        canvas.save();
                        canvas.drawText(text, lineLeft, lineBaseline, paint);
                        canvas.restore();
                    }
                }

                canvas.restore();
            }
        }

    }

    @Override
    public void frameInTime(int time) {
        // The time argument is not used: every frame looks the same.
        paint.setAlpha(alphaBase);
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        // Both timing methods return 0, so no time is set aside for the animation or its delay.
        return 0;
    }

    @Override
    public int timeDelay() {
        return 0;
    }

    @Override
    public void init() {
        // Placeholder content until the caller sets real text.
        setText("Post Text");
        // Only CENTER and LEFT are mapped. Any other gravity value leaves the view's gravity
        // unchanged.
        if (mGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (mGravity == TextGravity.LEFT) {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        jsTextView.setVisibility(View.VISIBLE);
        // Default size, colour and typeface are applied only on first init, so settings a user has
        // changed are kept on later calls.
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(4901, "Lato-Black.ttf");
            calculateGap();
        }

        if (textRule.contains("BACKGROUND")) {
            // Anti-aliasing smooths the rounded and circular edges drawn in drawFrame.
            paintBackgroundPost = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintBackgroundPost.setColor(backgroundColor);
            if (!textRule.isEmpty()) {
                if (textRule.contains("STROKE")) {
                    paintBackgroundPost.setStyle(Paint.Style.STROKE);
                } else {
                    paintBackgroundPost.setStyle(Paint.Style.FILL);
                }
                if (textRule.equals("STROKE_BACKGROUND_BUSINESS")) {
                    // At width 1280 this gives a 10 px outline.
                    paintBackgroundPost.setStrokeWidth(templateWidth / 128f);
                }
                if (textRule.equals("LONG_RIGHT_RECT_BACKGROUND")) {
                    // The bound is widened by margin * 4, the same extra width the long right
                    // shape extends past the text.
                    setOneSide(true);
                    setMoreWidthBound(JSTextView.margin * 4);
                }
            }
        } else {
            if (!textRule.equals("")) {
                // This test is exact, unlike the contains test used for backgrounds. At width 1280
                // it outlines the glyphs with a stroke of about 6.2 px.
                if (textRule.equals("STROKE")) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(templateWidth / 206f);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // The requested alpha is not applied. The paint returns to alphaBase, so the text stays at
        // its base opacity.
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

}
