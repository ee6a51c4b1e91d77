/*
 * Draws text inside a rounded rectangle while the rectangle's outline is traced bit by bit, and
 * the text groups rise into place and fade in one after another. Two ValueAnimators write
 * progressLine and progress; frameInTime writes the same fields when frames are set directly.
 * drawFrame reads both values to clip the outline with a dash effect and to offset and fade each
 * group. init must run before drawing because it creates the path and the line paint, and
 * animationPrepare and setUpText rebuild the text groups and the text duration from the current
 * layout.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.TypeBorderRound;

import java.util.ArrayList;

public class BorderRoundedAndExpandText extends JSTextAnimate {
    private ValueAnimator valueAnimatorText;
    private ValueAnimator valueAnimatorLine;
    private boolean outro;
    private float progressLine = 0f;
    private Path pathLine;
    private Paint paintLine;
    private Paint shadowPaint;
    /**
     * Length of the outline trace in milliseconds; frameInTime also divides by 2000 directly, so
     * the two must change together.
     */
    private final int durationLine = 2000;
    /**
     * Each group takes charTime ms to rise and fade in, and groups start charTime / mostCount =
     * 150 ms apart.
     */
    private final float charTime = 300;
    private final float mostCount = 2;
    private final TypeBorderRound typeBorderRound;
    private final int widthView;
    private ArrayList<TextGroup> mTextGroups = new ArrayList<>();
    private final float addMoreW;
    private final float addMoreH;
    /**
     * When true, drawFrame draws the plain layout lines in their final position instead of the
     * staggered groups.
     */
    private boolean isMaxFrame = false;
    private final String textRule;

    public BorderRoundedAndExpandText(int timeDelay, TypeBorderRound typeBorderRound, int widthView, float addMoreW, float addMoreH, String textRule) {
        super(timeDelay);
        this.typeBorderRound = typeBorderRound;
        this.widthView = widthView;
        this.addMoreW = addMoreW;
        this.addMoreH = addMoreH;
        this.textRule = textRule;
    }

    @Override
    public void animationPrepare() {
        outro = false;
        progress = 0;
        progressLine = 0;
        if (jsTextView.getLayout() != null) {
            mTextGroups = DisplayUtils.getTextGroups(jsTextView.getLayout(), paint);
            // The last group starts at 150*(n-1) ms and ends 300 ms later, so the total is
            // 150*(n+1); 5 groups give 900 ms. The duration is left unchanged while there is no
            // layout yet.
            timeAnimation = (int) (charTime / mostCount * (mTextGroups.size() + mostCount - 1));
        }
        isMaxFrame = false;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Animators are created once and reused; each start applies the current delay and duration
        // again.
        if (valueAnimatorLine == null) {
            valueAnimatorLine = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorLine.addUpdateListener(animation -> onLineAnimatorUpdate(this, animation));
            valueAnimatorLine.setInterpolator(BorderRoundedAndExpandText::easeOutQuart);
        }
        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(durationLine);
        valueAnimatorLine.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorText.addUpdateListener(animation -> onTextAnimatorUpdate(this, animation));
        }
        valueAnimatorText.setStartDelay(timeDelay);
        // The text duration can be shorter than the line's 2000 ms, so the two animators can
        // finish at different times.
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }


    /**
     * Stores the animated fraction and requests a redraw so that drawFrame picks up the new value.
     */
    public static void onLineAnimatorUpdate(BorderRoundedAndExpandText view, ValueAnimator animation) {
        view.progressLine = (float) animation.getAnimatedValue();
        view.jsTextView.invalidate();
    }

    public static void onTextAnimatorUpdate(BorderRoundedAndExpandText view, ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();
        view.jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        outro = false;
        if (valueAnimatorLine != null) {
            // end() jumps the animators to their final values; the fields are then forced to 1
            // below in any case.
            valueAnimatorLine.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        isMaxFrame = true;
        progressLine = 1.0F;
        progress = 1.0f;
        // The staggered drawing leaves paint alpha at the last group's value, so the base alpha is
        // restored for the full frame.
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void frameInTime(int currentFrame) {
        // At or before the delay, running animators are cancelled so they cannot overwrite the
        // reset progress.
        if (currentFrame <= timeDelay) {
            if (valueAnimatorLine != null) {
                valueAnimatorLine.cancel();
            }
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0;
            progressLine = 0;
            jsTextView.invalidate();
            return;
        }
        // Past the end of both the text duration and the line trace, both are drawn complete.
        if (currentFrame >= timeDelay + timeAnimation()) {
            progress = 1.0f;
            progressLine = 1.0f;
            jsTextView.invalidate();
            return;
        }
        isMaxFrame = false;
        int diff = currentFrame - timeDelay;
        if (diff >= 0 && diff <= durationLine) {
            // Same curve as easeOutQuart; a diff of 1000 gives p 0.5 and progressLine 1 - 0.5^4 =
            // 0.9375.
            float p = (float) diff / 2000;
            // ease-out quart over the line duration
            progressLine = (float) (1 - Math.pow(1f - p, 4));
            jsTextView.invalidate();
        }
        if (diff >= 0) {
            // progress can reach 1 before the line completes, because timeAnimation can be below
            // timeAnimation().
            float p = (float) diff / timeAnimation;
            progress = Math.min(p, 1f);
            jsTextView.invalidate();
        }
    }

    /**
     * Fast start and slow finish: 0.5 maps to 0.9375 and 1 maps to 1.
     */
    public static float easeOutQuart(float time) {
        return (float) (1 - Math.pow(1 - time, 4));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH) paintLine.setColor(Color.WHITE);
            else paintLine.setColor(textColor);
            paintLine.setColor(backgroundColor);

            // STROKE_ADD_MORE_WIDTH also fills the shape with paintBackground; textRule
            // "BEAUTY_06" picks a backgroundColor fill with a textColor outline.
            if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH) {
                if (textRule.equals("BEAUTY_06")){
                    paintBackground.setColor(backgroundColor);
                    paintLine.setColor(textColor);
                } else paintBackground.setColor(Color.parseColor("#664E4E4E"));
            }

            float right, top, left, bottom;
            pathLine.reset();
            RectF rect;
            // STROKE pads by the JSTextView margin. The other types pad sideways by addMoreW times
            // widthView and vertically by addMoreH times the view height; addMoreH 0.2 on a 100 px
            // view gives top -20 and bottom 120.
            if (typeBorderRound == TypeBorderRound.STROKE) {
                left = -JSTextView.margin / 2f;
                top = -JSTextView.margin / 4f;
                right = jsTextView.getWidth() + JSTextView.margin / 2f;
                bottom = jsTextView.getHeight() + JSTextView.margin / 4f;
                rect = new RectF(left, top, right, bottom);
            } else {
                if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH || typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) paintLine.setStyle(Paint.Style.FILL);
                left = -addMoreW * widthView;
                top = -addMoreH * jsTextView.getHeight();
                right = jsTextView.getWidth() + addMoreW * widthView;
                bottom = jsTextView.getHeight() + addMoreH * jsTextView.getHeight();
                rect = new RectF(left, top, right, bottom);
            }

            if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) {
                // A radius of half the height gives fully rounded ends; FILL_ADD_MORE_WIDTH_GRAY
                // uses a fifth of the height instead.
                pathLine.addRoundRect(rect, rect.height() / 5f, rect.height() / 5f, Path.Direction.CW);
            } else pathLine.addRoundRect(rect, rect.height() / 2f, rect.height() / 2f, Path.Direction.CW);
            PathMeasure pathMeasure = new PathMeasure(pathLine, false);
            float length = pathMeasure.getLength();
            // The dash is as long as the whole path and is followed by an equal gap. Shifting it
            // by length - progressLine*length shows that fraction of the outline: none at 0 and
            // all of it at 1.
            float[] floats = {length, length};
            float offset = length - progressLine * length;
            DashPathEffect pathEffect = new DashPathEffect(floats, offset);
            paintLine.setPathEffect(pathEffect);
            // The stroke width scales with the text size.
            paintLine.setStrokeWidth(textSize / 15f);

            if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH && progressLine > 0) {
                if (textRule.equals("BEAUTY_06")){
                    canvas.save();
                    // The shadow is drawn 10 px lower and before the fill, so it shows beneath the
                    // fill.
                    canvas.translate(0, 10f);
                    canvas.drawPath(pathLine, shadowPaint);
                    canvas.restore();
                }
                canvas.drawPath(pathLine, paintBackground);
            }
            // Skipped at 0, so no outline appears before the delay ends.
            if (progressLine > 0) canvas.drawPath(pathLine, paintLine);
            if (isMaxFrame) {
                // Draws each layout line at its own left edge and baseline, using the paint as it
                // is.
                for (int index = 0; index < layout.getLineCount(); index++) {
                    int start = layout.getLineStart(index);
                    int end = layout.getLineEnd(index);
                    float x = layout.getLineLeft(index);
                    float y = layout.getLineBaseline(index);
                    String text = this.text.subSequence(start, end).toString();
                    canvas.drawText(text, 0, text.length(), x, y, paint);
                }
            } else {
                // The rise distance is a third of one line's share of the view height; the view
                // height divided by the line count is integer division. 300 px and 2 lines give 50
                // px.
                float height = jsTextView.getHeight() / layout.getLineCount() / 3f;
                for (int index = 0; index < mTextGroups.size(); index++) {
                    // Group i moves between 150*i ms and 150*i + 300 ms of elapsed text time,
                    // clamped to 0..height, so it starts height below its baseline and lands on
                    // it.
                    float moving = height / charTime * (progress * timeAnimation - charTime / mostCount * index);
                    if (moving > height) moving = height;
                    else if (moving < 0) moving = 0;
                    // During an outro, setAlphaEnd owns the alpha, so the per-group fade is
                    // skipped.
                    if (!outro) {
                        // Fades in over the same 300 ms window as the rise, clamped to
                        // 0..alphaBase.
                        int alpha = (int) (alphaBase / 300f * (progress * timeAnimation - (charTime / 2) * index));
                        if (alpha > alphaBase) alpha = alphaBase;
                        if (alpha < 0) alpha = 0;
                        paint.setAlpha(alpha);
                    }
                    String text = mTextGroups.get(index).getText();
                    float x = mTextGroups.get(index).getLineLeft();
                    float y = mTextGroups.get(index).getLineBaseline() + height - moving;
                    canvas.drawText(text, 0, text.length(), x, y, paint);
                }
            }
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Marks the outro so that drawFrame keeps this fade alpha instead of the per-group alpha.
        outro = true;
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);
        // Uses the default text unless a changed text is pending; in that case it applies that
        // text and clears the flag.
        if (!isChangeTS) setText("SWIPE UP TO SUBSCRIBE");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setTextSizeSP(Build.MODEL.equals("M2006C3MG") ? 30f : 40f);
        if (isInit) {
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
        setMoreWidthBound(60);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#33000000"));
        // On Q and later the shadow is blurred; earlier versions only lower its alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
        } else shadowPaint.setAlpha(20);
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BorderRoundedAndExpandText(timeDelay, typeBorderRound, widthView, addMoreW, addMoreH, textRule);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The reported duration covers both the text stagger and the 2000 ms line trace, so 900
        // against 2000 gives 2000.
        return Math.max(timeAnimation, durationLine);
    }


    @Override
    public void setUpText() {
        // After the base setup, the groups and the text duration are recomputed from the new
        // layout, and isMaxFrame makes the text show in full.
        super.setUpText();
        if (jsTextView.getLayout() != null) {
            mTextGroups = DisplayUtils.getTextGroups(jsTextView.getLayout(), paint);
            timeAnimation = (int) (charTime / mostCount * (mTextGroups.size() + mostCount - 1));
        }
        isMaxFrame = true;
        jsTextView.invalidate();
    }
}
