/*
 * Fades all text lines in together with one shared alpha, optionally over a rounded-rectangle
 * backdrop that fades in with them. init picks the per-character time from textRule.
 * animationPrepare turns that time and the text length into timeAnimation, getCurrentFrame maps a
 * frame to a linear progress, and drawFrame turns progress into alphas. init has to run before
 * animationPrepare for its charTime to count. It also has to run before drawFrame for the
 * "ROUND_RECT" backdrop, whose paint it creates.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewOpacityText extends JSTextAnimate {

    private final String textRule;
    private final float mostCount = 100;
    private Paint paintOval;
    /**
     * Set in init: 400 for rules containing "SHOW_FIRST", else 1800, and 300 whenever the rule
     * contains "LONG", even together with "SHOW_FIRST".
     */
    private float charTime = 1800;

    public NewOpacityText(final int timeDelay, final String textRule) {
        super(timeDelay);
        this.textRule = textRule;
    }

    @Override
    public void animationPrepare() {
        final int length = text.length();
        final int lengthCal = length > 0 ? length : 1;
        // For "Opacity" (7 characters) and charTime 1800: (7 + 100 - 1) × 1800 / 100 = 1908 ms.
        timeAnimation = (int) ((lengthCal + mostCount - 1) * charTime / mostCount);
        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        jsTextView.setAlpha(1);
        progress = 1;
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(final Canvas canvas) {
        final Layout layout = jsTextView.getLayout();
        if (textRule.equals("ROUND_RECT")) {
            if (progress > 0) {
                paintOval.setAlpha(Math.round(255 * progress));
                // The rectangle reaches a fifth of the width past each side and 4 pixels above and
                // below the view, with corner radius half the width; its alpha is 255 × progress.
                canvas.drawRoundRect(-jsTextView.getWidth() / 5f, -4, jsTextView.getWidth() + jsTextView.getWidth() / 5f, jsTextView.getHeight() + 4, jsTextView.getWidth() / 2.f, jsTextView.getWidth() / 2.f, paintOval);
            }
        }
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float startX = layout.getLineLeft(i);
                float startY = layout.getLineBaseline(i);
                String strText = text.subSequence(lineStart, lineEnd).toString();
                strText = checkLineText(strText);
                final float alpha = alphaBase / charTime;
                // Every line subtracts the same single slot, charTime / mostCount, so lines don't
                // stagger. With charTime 1800, progress at 954 of 1908 ms and alphaBase 255: (954
                // − 18) × 255 / 1800 = 132.6, truncated to 132.
                int end = (int) ((progress * timeAnimation - charTime / mostCount) * alpha);
                // above the base alpha the base alpha is used
                if (end > alphaBase) {
                    end = alphaBase;
                }
                end = Math.max(end, 0);
                paint.setAlpha(end);
                canvas.drawText(strText, startX, startY, paint);


            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewOpacityText(timeDelay, textRule);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame <= timeDelay) {
            progress = 0;
            // "SHOW_FIRST" restores full view alpha before the delay, while drawFrame still draws
            // the text at alpha 0 because progress is 0.
            if (textRule.contains("SHOW_FIRST")) {
                jsTextView.setAlpha(1);
            }
            jsTextView.invalidate();
            return;
        }
        final int time = frame - timeDelay;
        // Guards the division below against a zero duration.
        if (time < 0 || timeAnimation == 0) {
            return;
        }
        // Linear progress, clamped at 1 once time passes timeAnimation; there is no easing and no
        // visibility change here.
        progress = Math.min((float) time / timeAnimation, 1);
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        // On the isChangeTS path the replacement text is taken, gaps are recomputed for it and the
        // flag is cleared, so the next init uses the default text again.
        if (!isChangeTS) setText("Opacity");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }

        paintOval = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC mode writes the rectangle's own color and alpha over what lies beneath instead of
        // blending with it.
        paintOval.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paintOval.setStyle(Paint.Style.FILL);
        paintOval.setColor(Color.parseColor("#AF7331"));

        if (textRule.contains("SHOW_FIRST")) {
            charTime = 400;
        } else {
            charTime = 1800;
        }

        if (textRule.contains("LONG")) {
            charTime = 300;
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
