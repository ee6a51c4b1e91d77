/*
 * Draws each text line as one filled copy plus up to six stroked copies stacked upward, showing
 * more copies as value grows from 0 to 1. value is set in getCurrentFrame, reached through
 * frameInTime, from the frame offset after timeDelay. animationStop can freeze the view into a
 * single filled line by setting isStop, and the next getCurrentFrame clears it. The stroke and
 * fill colours are parsed from the constructor strings on each draw.
 */
package com.js.mojoanimate.text.animate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class MultiFillStrokeText extends JSTextAnimate {


    private float value = 0;
    private boolean isStop = false;
    private final  String textRule, colorStroke, colorFill ;
    private final int timeAfter;
    private final Context mContext;

    public MultiFillStrokeText(int timeDelay, String text, int timeAfter, Context context, String colorSt, String colorFl) {
        super(timeDelay);

        textRule = text;
        this.timeAfter = timeAfter;
        // timeAnimation starts at timeAfter, and timeAnimation() falls back to timeAfter whenever
        // it is zero.
        timeAnimation = timeAfter;
        mContext = context;
        colorStroke = colorSt;
        colorFill = colorFl;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation == 0 ? timeAfter  : timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        this.setText("Good\nmorning");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        // The view stays hidden until animationPrepare makes it visible.
        jsTextView.setVisibility(View.GONE);
        if (isInit) {
            this.setTextSizeSP(20f);
            this.setTextColor(Color.WHITE, alphaBase);

            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        jsTextView.setVisibility(View.VISIBLE);

        isStop = false;
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }



    @Override
    public void animationStop() {
        // Only frame-driven, non-template playback is switched to the final single filled line;
        // otherwise the current state is kept.
        if (isTemplate()) return;
        if (isFrameInTime()) {
            isStop = true;
            value = 1;
            jsTextView.setVisibility(View.VISIBLE);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        if (jsTextView == null) return;
        Layout textLayout = jsTextView.getLayout();
        if (textLayout == null) return;

        int numLines = textLayout.getLineCount();
        // The alpha is read once before the loop and reapplied after every colour change, because
        // setColor also replaces the paint's alpha.
        int alpha = paint.getAlpha();

        int i = 0;
        while (i < numLines) {
            int lineStart = textLayout.getLineStart(i);
            int lineEnd = textLayout.getLineEnd(i);

            float left = textLayout.getLineLeft(i);
            float baseline = textLayout.getLineBaseline(i);
            String lineText = text.subSequence(lineStart, lineEnd).toString();
            lineText = checkLineText(lineText);
            Rect rect = new Rect();
            paint.getTextBounds(lineText, 0, lineText.length(), rect);
            canvas.save();
            if (isStop) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(colorFill));
                paint.setAlpha(alpha);
                canvas.drawText(lineText, left, baseline, paint);
            } else {
                // Copy j is drawn once value reaches j * 0.1, so value 0.35 shows copies 0 to 3;
                // copy 0 is always drawn, filled at the baseline, and each higher copy is stroked
                // 1.3 bound heights further up.
                for (int j = 0; j <= 6; j++) {
                    if (value >= j * 0.1) {
                        if (j == 0) {
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(Color.parseColor(colorFill));
                        } else {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(2);
                            paint.setColor(Color.parseColor(colorStroke));
                        }
                        paint.setAlpha(alpha);

                        canvas.drawText(lineText, left, baseline - rect.height() * 1.3f * j, paint);
                    }
                }
            }
            canvas.restore();

            i += 1;
        }
    }


    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new MultiFillStrokeText(timeDelay, textRule, timeAfter, mContext, colorStroke, colorFill);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Only value is reset up to the delay; isStop is cleared on every call.
        if (frame <= timeDelay) {
            value = 0;
        }
        isStop = false;
        int frameStart = frame - timeDelay;
        if (frameStart > 0) {
            // value rises over the first 500 after the delay, keeps its last value from 500 to
            // 1000, then rises again from 0; e.g. frameStart 1250 gives 0.5, which shows copies 0
            // to 5.
            if (frameStart <= 500) {
                value = (float) frameStart / 500;
                jsTextView.invalidate();
            } else if (frameStart > 1000) {
                value = (float) (frameStart - 1000) / 500;
                jsTextView.invalidate();
            }
            // The clamp keeps offsets past 1500 at 1, with all copies shown.
            value = Math.min(value, 1f);
        }
        jsTextView.invalidate();
    }
}
