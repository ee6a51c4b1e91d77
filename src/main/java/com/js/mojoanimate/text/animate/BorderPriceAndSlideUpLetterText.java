/*
 * Animates a price-style label: a red arrow-shaped border is traced around the text and then
 * filled, while each character group slides up into its line from below. Progress comes either
 * from two ValueAnimators started by animationStart or from frameInTime when frames are set by
 * time. Both paths write progressLine for the border and progress for the text, then invalidate
 * the view, and drawFrame turns those two values into geometry. init must run before the other
 * methods because it creates the paths and the border paint. While isStop is set, drawFrame draws
 * the finished frame instead: a filled border and plain text.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class BorderPriceAndSlideUpLetterText extends JSTextAnimate {

// ================== System Fields =======================

private boolean setPath;
/**
 * Full length of pathLine, measured once each time the path is rebuilt, and used as the dash
 * interval and phase for the tracing stroke.
 */
private float length;
private float progressLine=0;
/**
 * Duration in milliseconds of the border tracing, both for valueAnimatorLine and for the window
 * checked in frameInTime.
 */
private final int durationLine=1000;
private Path pathLine,mPath;
private Paint paintLine;
private float lineHeight;
/**
 * Multiplier applied to alphaBase for the border paint, set by setAlphaEnd, so the border fades
 * together with the text.
 */
private float alpha=1;
private ValueAnimator valueAnimatorLine ,valueAnimatorText;
private ArrayList<TextGroup> mTextGroups = new ArrayList<>();
private boolean setGroup = false;
private final float charTime = 1000;
private final float mostCount = 3;
private boolean isStop = false;
// ================== Constructor =======================
private  int maxWidth = 0;
public BorderPriceAndSlideUpLetterText(int timeDelay, boolean isAddNew) {
    super(timeDelay);
    this.isAddNew = isAddNew;
}



// =================== Animation Part =======================

@Override
public void animationPrepare(){
    progress = 0;
    progressLine=0;
    isStop=false;
    // The stop state switches paintLine to FILL, so the style is set back to STROKE before a new
    // run.
    paintLine.setStyle(Paint.Style.STROKE);

    jsTextView.invalidate();
}

@Override
public void animationStart(){
    initLineAnimator();
    initTextAnimator();
}

@Override
public void animationStop() {
    if (valueAnimatorLine != null) {
        // end() jumps each animator to its final value, and the fields below are then forced to
        // the finished state anyway.
        valueAnimatorLine.end();
    }

    if (valueAnimatorText != null) {
        valueAnimatorText.end();
    }

    if (!isAddNew) {
        setGroup = true;
    }
    isStop = true;
    progressLine = 1;
    progress = 1;
    setPath = false;
    alpha = 1;

    paint.setAlpha(alphaBase);
    jsTextView.invalidate();
}

/**
 * Quartic ease-out: for example, x = 0.5 gives 1 - 0.5^4 = 0.9375, so most of the border is drawn
 * early.
 */
public static float easeOutQuart(float x) {
    return (float) (1.0 - Math.pow(1.0f - x, 4.0));
}

@Override
public void frameInTime(int frameTime) {
    isStop=false;
    // Frame 0 cancels any running animators so they cannot overwrite the reset progress values.
    if (frameTime==0){
        if(valueAnimatorLine!=null){
            valueAnimatorLine.cancel();
        }
        if(valueAnimatorText!=null){
            valueAnimatorText.cancel();
        }
        progress=0;
        progressLine=0;

        jsTextView.invalidate();
        return;

    }else if(frameTime==timeDelay+timeAnimation){

        progress=1;
        progressLine=1;

        jsTextView.invalidate();
        return;
    }

    // Time elapsed since the delay. For example, with timeDelay 500, timeAnimation 2000 and
    // frameTime 1500, deltaTime is 1000, which gives text progress 0.5.
    int deltaTime=frameTime-timeDelay;


    if(deltaTime>=0 && deltaTime <=durationLine){
        // The helper result goes through the same 1 - x^4 shape as easeOutQuart, keeping scrubbed
        // frames close to the animator curve.
        progressLine = (float)(1-Math.pow(KindDispatcher.subtractClamped(deltaTime, 1000.0f, 1.0f,1.0f),4));
        jsTextView.invalidate();
    }

    if(deltaTime>=0 && deltaTime <=timeAnimation){
        float value = (deltaTime)/(float)timeAnimation;
        // A zero timeAnimation makes the division produce NaN or infinity instead of throwing, so
        // the value is ignored in that case.
        if(timeAnimation!=0) {
            progress = Math.min(value, 1);
            jsTextView.invalidate();
        }
    }

}

// =================== Animators =======================

private void initLineAnimator(){
    if(valueAnimatorLine==null) {
        valueAnimatorLine = ValueAnimator.ofFloat(0, 1);
        valueAnimatorLine.addUpdateListener(this::applyLineProgress);
        valueAnimatorLine.setInterpolator(BorderPriceAndSlideUpLetterText::easeOutQuart);
    }

    // Delay and duration are set on every start because timeDelay and timeAnimation can change
    // after the animator is created.
    valueAnimatorLine.setStartDelay(timeDelay);
    valueAnimatorLine.setDuration(durationLine);
    valueAnimatorLine.start();

}
private  void initTextAnimator(){
    if(valueAnimatorText==null) {
        valueAnimatorText = ValueAnimator.ofFloat(0, 1);
        valueAnimatorText.addUpdateListener(this::applyTextProgress);
        KindDispatcher.useLinearTiming(valueAnimatorText);
    }

    valueAnimatorText.setStartDelay(timeDelay);
    valueAnimatorText.setDuration(timeAnimation);
    valueAnimatorText.start();
}


private void applyLineProgress(ValueAnimator animation) {
    progressLine=(float)animation.getAnimatedValue();
    jsTextView.invalidate();
}
private void applyTextProgress(ValueAnimator animation) {
    progress=(float)animation.getAnimatedValue();
    jsTextView.invalidate();
}

// ================== Draw Methods ==========================

private void setup() {
    Layout layout = jsTextView.getLayout();
    if (layout != null) {
        // Character groups, the widest line and the total text time all come from the current
        // layout, so they are recomputed here whenever the layout exists.
        setupTextGroup(layout);
        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), 0, text.toString().length(), bounds);
        maxWidth = DisplayUtils.getMaxTextWidth(layout, paint);
        // An empty group list still counts as one line, so the duration helper never gets zero.
        int textLine = mTextGroups.size() <= 0 ?
                1 : mTextGroups.size();
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(textLine, 3.0f, 1.0f, 1000.0f, 3.0f);


        if (isAddNew) {
            isAddNew = false;
        }
    }

}

private void setupTextGroup(Layout layout) {
    mTextGroups = DisplayUtils.getCharacterGroups(layout, paint);
}

@Override
public void drawFrame(Canvas canvas) {
    if (text == null) {
        return;
    }


    // setGroup only becomes true in animationStop for instances that are not newly added, so until
    // then setup runs on every frame.
    if (!setGroup) {
        setup();
    }

    Layout layout = jsTextView.getLayout();
    if(layout!=null){

        if (isStop) {
            canvas.save();

            pathLine.reset();

            // The outline starts at a point left of the text at half height, runs to the top-left
            // corner above the view and across the top past the text, then down and back, closing
            // into an arrow shape. Its width follows maxWidth from setup.
            pathLine.moveTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f - JSTextView.margin / 2f, jsTextView.getHeight() / 2f);

            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f, -JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f + maxWidth / 2.0f + JSTextView.margin / 3f, -JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f + maxWidth / 2.0f + JSTextView.margin / 3f, jsTextView.getHeight() + JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f, jsTextView.getHeight() + JSTextView.margin / 5f);

            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f - JSTextView.margin / 2f, jsTextView.getHeight() / 2f);
            pathLine.close();

            paintLine.setStyle(Paint.Style.FILL);
            paintLine.setColor(Color.RED);
            canvas.save();
            paintLine.setAlpha((int) (alphaBase*alpha));
            canvas.drawPath(pathLine,paintLine);
            canvas.restore();


            // The finished frame draws each layout line at its own baseline, with no clip or
            // offset.
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float baseline = layout.getLineBaseline(i);
                float left = layout.getLineLeft(i);

                canvas.drawText(text.subSequence(start, end).toString(), left, baseline, paint);
            }

            canvas.restore();

        } else{


        paintLine.setStyle(Paint.Style.STROKE);
        // The path and its measured length are cached until setPath is cleared by animationStop or
        // setUpText.
        if (!setPath) {
            pathLine.reset();

            pathLine.moveTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f - JSTextView.margin / 2f, jsTextView.getHeight() / 2f);

            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f, -JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f + maxWidth / 2.0f + JSTextView.margin / 3f, -JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f + maxWidth / 2.0f + JSTextView.margin / 3f, jsTextView.getHeight() + JSTextView.margin / 5f);
            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f, jsTextView.getHeight() + JSTextView.margin / 5f);

            pathLine.lineTo(jsTextView.getWidth() / 2.0f - maxWidth / 2.0f - JSTextView.margin / 2f, jsTextView.getHeight() / 2f);
            pathLine.close();

            PathMeasure pm = new PathMeasure(pathLine, false);
            length = pm.getLength();

            setPath = true;
        }


        float[] intervals = new float[]{length, length};
        // With intervals {length, length}, the phase hides the unfinished part. For example, with
        // length 800 and progressLine 0.25, the phase is 600, so only the first 200 units are
        // stroked; at 1 the phase is 0 and the whole outline shows.
        float phase = length - (progressLine * length);
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, phase);
        paintLine.setPathEffect(dashPathEffect);
        paintLine.setStrokeWidth(2);
        paintLine.setColor(Color.RED);

        canvas.save();
        paintLine.setAlpha((int) (alphaBase*alpha));
        canvas.drawPath(pathLine, paintLine);
        canvas.restore();


        canvas.save();
        // Once tracing is nearly finished, the outline is also filled with the same paint.
        if (progressLine >= 0.95) {
            paintLine.setStyle(Paint.Style.FILL);
            canvas.drawPath(pathLine, paintLine);
        }
        canvas.restore();

        float translateY = 0;
        // Average line height. For example, a layout 240 high with 2 lines gives 120.
        lineHeight = (float) layout.getHeight() / layout.getLineCount();

        // the update step draws the current character and yields the next index
        for (int i = 0; i < mTextGroups.size(); i = TextLineDrawer.drawAndAdvance(canvas, mTextGroups.get(i).getText(),
                mTextGroups.get(i).getLineLeft(), mTextGroups.get(i).getLineBaseline() + lineHeight - translateY, paint, i, 1)) {
            canvas.save();
            int currentLine = mTextGroups.get(i).getLine();
            mPath.reset();
            // The clip covers only the band of this group's line, so a glyph below its row stays
            // hidden while it slides up. It uses the lineHeight computed for this draw before the
            // loop.
            mPath.addRect(new RectF(0, currentLine * lineHeight, jsTextView.getWidth(), (currentLine + 1) * lineHeight), Path.Direction.CCW);
            canvas.clipPath(mPath);

            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            // The staggered value is truncated to whole pixels and clamped to 0..lineHeight, so
            // each group's offset stays within one line.
            float elapsedProgress = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 1000.0f, 3.0f, progress * timeAnimation, lineHeight / 1000.0f);
            if (elapsedProgress > lineHeight) {
                elapsedProgress = lineHeight;
            } else if (elapsedProgress < 0) {
                elapsedProgress = 0;
            }

            float floatValue = elapsedProgress / lineHeight;
            // Cubic ease-out of the fraction. For example, 0.5 gives 0.875, so with lineHeight 120
            // the translateY is 105 and the glyph rests 15 pixels below its baseline. The update
            // step draws at baseline + lineHeight - translateY, so 0 starts the glyph one full
            // line lower.
            float interpolatedValue = (float) (1.0 - Math.pow(1.0f - floatValue, 3.0));
            translateY = lineHeight * interpolatedValue;
        }
    }

    }
}

@Override
public JSTextAnimate duplicateAnimate() {

    // The copy receives only the delay and is marked as newly added, so its own init sets up its
    // text and paints.
    JSTextAnimate animate = new BorderPriceAndSlideUpLetterText(timeDelay,true);

    return animate;
}

@Override
public void init() {
    pathLine = new Path();
    paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    paintLine.setStyle(Paint.Style.STROKE);
    // Text changed elsewhere is reapplied with its gap recalculated, and the change flag is
    // cleared; otherwise the sample price is used.
    if (!isChangeTS) {
        setText(" $19.90");
    } else {
        setText(textTSChange);
        calculateGap();
        setChangeTS(false);
    }
    setAlign("left");
    if (isInit) {
        setTextSizeSP(60);
        setTextColor(Color.WHITE, alphaBase);
        setTypeface(4903, "Oswald-Regular.ttf");
        calculateGap();
    }

    // mPath is the reusable clip shape for drawFrame, so init must run before the first draw.
    mPath = new Path();

}

@Override
public void setAlphaEnd(float alpha) {
    this.alpha = alpha;
    // The text paint gets its alpha here directly; the border reads alpha again at draw time. For
    // example, alphaBase 255 and alpha 0.5 give 127.
    paint.setAlpha((int) (alpha * alphaBase));
    jsTextView.invalidate();
}

@Override
public int timeDelay() {
    return timeDelay;
}

@Override
public int timeAnimation() {
    return timeAnimation;
}

@Override
public void setUpText() {
    super.setUpText();
    setPath = false;
    setGroup = false;
    // After new text, the cached path and groups are invalidated and the view shows the finished
    // frame until the next run prepares it.
    isStop = true;
    setup();
}

}
