/*
 * Draws its text line by line with no per-frame change: getCurrentFrame is empty, so the look
 * depends only on textRule and the paint alpha. A rule containing "STROKE" draws each line twice,
 * first as a 6-pixel outline in the stroke color and then as a fill in the fill color, plus a
 * heart bitmap once one has loaded. "ROTATE" tilts each line by -20 degrees, and any other rule
 * draws plain text. Glide loads the bitmap asynchronously and triggers a redraw when it is ready,
 * so early frames are drawn without it. The colors are parsed from their strings in init and again
 * in animationPrepare.
 */
package com.js.mojoanimate.text.animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.R;
import com.js.mojoanimate.text.base.JSTextAnimate;

import java.util.Objects;

public class NewNothingText extends JSTextAnimate {

    private final String textRule;
    private final int timeAfter;
    private final Context mContext;
    private final String colorStroke;
    private final String colorFill;
    /**
     * Null until the Glide load completes; drawFrame skips it while null.
     */
    private Bitmap bitmap;
    /**
     * Parsed fill and stroke colors; each stays at its previous value (0 at first) when its string
     * is null or empty.
     */
    private int colorF;
    private int colorS;

    public NewNothingText(final int timeDelay, final String textRule, final int timeAfter, final Context context, final String colorStroke, final String colorFill) {
        super(timeDelay);
        this.textRule = textRule;
        this.timeAfter = timeAfter;
        mContext = context;
        this.colorStroke = colorStroke;
        this.colorFill = colorFill;
    }

    private void loadBitmap(int drawableRs, int width, int height) {
        // The view size at call time is passed as the target size of the decoded bitmap.
        Glide.with(mContext).asBitmap().override(width, height).load(drawableRs).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                // Redraws so the bitmap shows as soon as it arrives.
                jsTextView.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        // Resets paint alpha to alphaBase, since setAlphaEnd may have lowered it.
        paint.setAlpha(alphaBase);
        initColor();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.setScaleX(1);
        jsTextView.setScaleY(1);
        progress = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(final Canvas canvas) {
        if (text == null) return;
        if (jsTextView == null) return;
        final Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float startX = layout.getLineLeft(i);
            float startY = layout.getLineBaseline(i);
            String strText = text.subSequence(lineStart, lineEnd).toString();
            strText = checkLineText(strText);
            canvas.save();

            if (textRule.contains("STROKE")) {
                // setColor also replaces the paint's alpha with the color's own, so the current
                // alpha is saved and put back after each color change to keep any fade from
                // setAlphaEnd.
                final int alpha = paint.getAlpha();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6f);
                paint.setColor(colorS);
                paint.setAlpha(alpha);
                canvas.drawText(strText, startX, startY, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorF);
                paint.setAlpha(alpha);
                canvas.drawText(strText, startX, startY, paint);

                if (bitmap != null) {
                    // The bitmap is placed half its width past the right edge of the view and
                    // centered vertically; a 300-pixel-wide view with a 100-pixel bitmap puts its
                    // left edge at x = 350. It is drawn inside the line loop, so once per line.
                    canvas.drawBitmap(bitmap, jsTextView.getWidth() + (float) bitmap.getWidth() / 2, jsTextView.getHeight() / 2.0f - (float) bitmap.getHeight() / 2, new Paint());
                }
            } else {
                if (textRule.equals("ROTATE")) {
                    // The canvas.restore at the end of each line undoes this rotation, so lines
                    // don't add up their rotations.
                    canvas.rotate(-20);
                }
                canvas.drawText(strText, startX, startY, paint);
            }

            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewNothingText(timeDelay, textRule, timeAfter, mContext, colorStroke, colorFill);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {

    }

    @Override
    public void init() {
        setText("Good\nmorning");
        jsTextView.setGravity(Gravity.CENTER);
        // Starts hidden with GONE; animationStop is where this class makes the view visible.
        duration = 3000;
        jsTextView.setVisibility(View.GONE);

        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }

        // Only the exact rules "STROKE1" and "STROKE2" load a bitmap; other rules containing
        // "STROKE" draw outline and fill without one.
        if (textRule.equals("STROKE1")) {
            loadBitmap(R.drawable.ic_heart, jsTextView.getWidth(), jsTextView.getHeight());
        } else if (textRule.equals("STROKE2")) {
            loadBitmap(R.drawable.ic_heart_2, jsTextView.getWidth(), jsTextView.getHeight());
        }

        initColor();
    }

    private void initColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; null or
        // empty keeps the previous value.
        if (colorFill != null && !Objects.equals(colorFill, "")) {
            colorF = Color.parseColor(colorFill);
        }

        if (colorStroke != null && !Objects.equals(colorStroke, "")) {
            colorS = Color.parseColor(colorStroke);
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales from alphaBase, so 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        // "OPENER" uses timeAfter as its whole active time; every other rule uses the longer of
        // timeVisible and timeAnimation.
        if (textRule.equals("OPENER")) {
            return timeAfter;
        } else {
            return Math.max(timeVisible, timeAnimation);
        }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
