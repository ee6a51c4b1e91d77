/*
 * Fades text in character by character, with a style chosen by textRule. "TRANSPARENT" draws at a
 * fixed alpha of 142; "TWO" draws a stroked copy under each glyph; "THREE" draws pink and blue
 * offset copies under it; "STROKE" outlines the text. Until animationStop sets isMaxFrame,
 * drawFrame draws each character with its own staggered alpha; after that it draws each whole line
 * at full alpha. animationPrepare creates the extra paints that the TWO and THREE styles need, and
 * getCurrentFrame repeats that preparation for any frame up to timeDelay.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewExpandText extends JSTextAnimate {

    /**
     * mostCount and charTime are passed to StaggerTiming both for the total duration and for each
     * character's alpha.
     */
    private final float mostCount = 10.0f;
    private final float charTime = 700.0f;
    private final String textRule;
    private final int timeAfter;
    private float progressAfter;
    /**
     * isMaxFrame switches drawFrame from per-character drawing to whole-line drawing.
     * animationStop sets it, and animationPrepare and getCurrentFrame at or before timeDelay clear
     * it.
     */
    private boolean isMaxFrame = false;
    /**
     * These paints stay null until animationPrepare runs with textRule "TWO" or "THREE", so that
     * call must come before drawFrame for those styles.
     */
    private Paint whitePaint, bluePaint, pinkPaint;
    private final Context mContext;
    private final int timeAnim;

    public NewExpandText(int timeDelayItem, String textRule, int timeAfter, Context context, int time) {
        super(timeDelayItem);
        this.textRule = textRule;
        this.timeAfter = timeAfter;
        mContext = context;
        timeAnim = time;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {

        if (!isChangeTS) {
            setText("Words appear");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (isInit) {
            setTextSizeSP(55);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }

    }

    @Override
    public int timeAnimation() {
        return Math.max(timeVisible, timeAnimation);
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int count = 0;
        if (jsTextView == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        for (int line = 0; line < layout.getLineCount(); line++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float x = layout.getLineLeft(line);
            float baseLineY = layout.getLineBaseline(line);

            String tempChar = text.subSequence(lineStart, lineEnd).toString();
            // alpha is alphaBase and caps each character's computed nAlpha.
            int alpha = alphaBase;
            // In the final state each line is drawn in one call with checkLineText, instead of
            // character by character with gaps.
            if (isMaxFrame) {
                if (textRule.equals("TRANSPARENT")) {
                    paint.setAlpha(142);
                } else {
                    paint.setAlpha(255);
                }
                String textCharater = checkLineText(tempChar);
                // Shadow copies are drawn before the main text, so the main text lands on top. TWO
                // shifts its stroked copy 5 px left and 8 px down; THREE shifts pink 5 px right
                // and blue 5 px left.
                if (textRule.equals("TWO") || textRule.equals("THREE")) {
                    if (textRule.equals("TWO")) {
                        whitePaint.setAlpha(255);
                        canvas.save();
                        canvas.translate(-5, 8);
                        canvas.drawText(textCharater, x, baseLineY, whitePaint);
                        canvas.restore();
                    } else {
                        bluePaint.setAlpha(255);
                        pinkPaint.setAlpha(255);
                        canvas.save();
                        canvas.translate(5, 0);
                        canvas.drawText(textCharater, x, baseLineY, pinkPaint);
                        canvas.restore();

                        canvas.save();
                        canvas.translate(-5, 0);
                        canvas.drawText(textCharater, x, baseLineY, bluePaint);
                        canvas.restore();

                    }
                    canvas.save();
                        canvas.drawText(textCharater, x, baseLineY, paint);
                    canvas.restore();
                } else {
                    // STROKE switches the shared paint to a 2 px outline with round caps, and the
                    // paint keeps that style for later draws.
                    if (textRule.equals("STROKE")) {
                        Rect bounds = new Rect();
                        paint.getTextBounds(textCharater, 0, textCharater.length(), bounds);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(2);
                    }
                    canvas.drawText(textCharater, x, baseLineY, paint);
                }

            } else {
                for (int i = 0; i < tempChar.length(); i++) {
                    // Each character's alpha comes from its running index and the elapsed ms
                    // (progress * timeAnimation), then is clamped to [0, alphaBase].
                    int nAlpha = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(count, charTime, mostCount, progress * timeAnimation, alphaBase / charTime);

                    nAlpha = nAlpha > alpha ? alpha : nAlpha;
                    nAlpha = Math.max(nAlpha, 0);

                    // TRANSPARENT ignores the ramp for the main paint, so every character shows at
                    // 142 from the first frame; only the TWO and THREE copies fade in.
                    if (textRule.equals("TRANSPARENT")) {
                        paint.setAlpha(142);
                    } else {
                        paint.setAlpha(nAlpha);
                    }

                    String textCharater = String.valueOf(tempChar.charAt(i));

                    if (textRule.equals("TWO") || textRule.equals("THREE")) {
                        if (textRule.equals("TWO")) {
                            whitePaint.setAlpha(nAlpha);
                            canvas.save();
                            canvas.translate(-5, 8);
                            canvas.drawText(checkCharacterText(textCharater), x, baseLineY, whitePaint);
                            canvas.restore();
                        } else {
                            bluePaint.setAlpha(nAlpha);
                            pinkPaint.setAlpha(nAlpha);
                            canvas.save();
                            canvas.translate(5, 0);
                            canvas.drawText(checkCharacterText(textCharater), x, baseLineY, pinkPaint);
                            canvas.restore();

                            canvas.save();
                            canvas.translate(-5, 0);
                            canvas.drawText(checkCharacterText(textCharater), x, baseLineY, bluePaint);
                            canvas.restore();
                        }
                        canvas.save();
                        canvas.drawText(checkCharacterText(textCharater), x, baseLineY, paint);
                        canvas.restore();
                    } else {
                        if (textRule.equals("STROKE")) {
                            Rect bounds = new Rect();
                            paint.getTextBounds(tempChar, 0, tempChar.length(), bounds);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setStrokeWidth(2);
                        }
                        canvas.drawText(checkCharacterText(textCharater), x, baseLineY, paint);
                    }

                    // gaps is indexed by the running count across lines, so it must hold an entry
                    // for every character in text.
                    x += gaps[count];
                    count++;
                }
            }
        }

    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        jsTextView.setAlpha(alphaEnd);
    }

    /**
     * Nothing happens here; the final state is reached only through animationStop.
     */
    @Override
    public void setMaxFrame() {
    }

    @Override
    public void animationPrepare() {

        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 10, 1, charTime, mostCount);

        progress = 0;
        isMaxFrame = false;

        // Each extra paint copies the main paint as it is at this moment, including its size and
        // typeface. The stroked copy also keeps the main color, while pink and blue replace it.
        if (textRule.equals("TWO") || textRule.equals("THREE")) {
            whitePaint = new Paint(paint);
            whitePaint.setStyle(Paint.Style.STROKE);
            whitePaint.setStrokeWidth(1);
            whitePaint.setStrokeCap(Paint.Cap.ROUND);

            pinkPaint = new Paint(paint);
            pinkPaint.setStyle(Paint.Style.FILL);
            pinkPaint.setColor(Color.parseColor("#FF00F5"));


            bluePaint = new Paint(paint);
            bluePaint.setStyle(Paint.Style.FILL);
            bluePaint.setColor(Color.parseColor("#00F0FF"));

        }

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    /**
     * Scales the whole view uniformly by 1 - progress: 0 keeps full size and 1 collapses it to
     * nothing.
     */
    private void translate(float progress) {
        jsTextView.setScaleX(1 - progress);
        jsTextView.setScaleY(1 - progress);
    }

    /**
     * For the first half, inBounds = 2 * input and the output is 0.7 * inBounds³; for example,
     * input 0.25 gives 0.7 * 0.125 = 0.0875. For the second half, inBounds is mirrored to 2 - 2 *
     * input and passed to ValueParser.decayScale.
     */
    private float interpolatorAfter(float input) {
        float output;

        float inBounds = input * 2;

        if (inBounds < 1) {
            output = (float) (0.7 * Math.pow(inBounds, 3));
        } else {
            inBounds = 2 - inBounds;
            output = (float) ValueParser.decayScale(inBounds, 3, 0.3, 1);
        }

        return output;
    }

    @Override
    public void animationStop() {
        // Switching to the final state makes drawFrame draw whole lines at full alpha.
        isMaxFrame = true;
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Any frame up to timeDelay re-runs animationPrepare, which recreates the extra paints,
        // and resets every progress value. For OPENER it also restores the view's scale to 1.
        if (currentFrame <= timeDelay) {
            animationPrepare();
            isMaxFrame = false;
            progress = 0;
            progressAfter = 0;

            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 10, 1, charTime, mostCount);

            jsTextView.invalidate();

            if (textRule.equals("OPENER")) {
                translate(progressAfter);
            }
        }

    // Before timeDelay, progress keeps its last value. After that it is elapsed / timeAnimation,
    // capped at 1.
    int time = currentFrame - timeDelay;
        if (time<0){

        }else if (timeAnimation != 0) {
        progress = time / ((float) timeAnimation);
        progress = progress <= 1 ? progress : 1;
        jsTextView.invalidate();
    }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy carries only constructor arguments; the paints are rebuilt by its own
        // animationPrepare.
        return new NewExpandText(timeDelay, textRule, timeAfter, mContext, timeAnim);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Seeking to a frame reuses the frame update.
        getCurrentFrame(frameInTime);
    }
}
