/*
 * Draws a vertical stroke down the view's left edge, revealed by a dash offset, and slides
 * multi-line text up line by line beside it, shifted right by a tenth of the view width. drawFrame
 * uses three values: progress for the text, processLine for a background stroke and processLineIn
 * for a foreground stroke that starts 500 ms later. Each value is set either by one of three
 * ValueAnimators started together in animationStart or by frameInTime from a frame number. Whether
 * typeLine is empty selects the foreground colour, whether the background stroke is drawn and
 * whether the path gets an extra 10 px. No code here sets setGroup to true, so every drawFrame
 * reruns setup and rebuilds the path.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class TurnUpFollowVerticalLinesText extends JSTextAnimate {
    /**
     * These are the reveal fractions for the background and foreground strokes, passed through
     * interpolator.
     */
    private float processLine, processLineIn;
    private float lineHeight;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator valueAnimatorLine;
    private ValueAnimator valueAnimatorLineIn;
    /**
     * With mostCount 1, each line rises over 500 ms, and lines start 500 ms apart.
     */
    private final float mostCount = 1, charTime = 500;
    /**
     * Lowered by setupTextGroup to at most 1 / (most words on a line); it is never reset.
     */
    private float delayInLine = 0.1f; // [0,1]
    private final String typeLine;
    /**
     * The measured path length, used as both the dash and the gap length so that one phase value
     * reveals the stroke.
     */
    private float length;
    /**
     * Each stroke reveal lasts 1000 ms, independent of timeAnimation.
     */
    private final int durationLine = 1000;
    private boolean setGroup = false;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private Path pathLine;
    /**
     * mPaint draws the background stroke and mPaintInLine draws the foreground stroke over it.
     */
    private final Paint mPaint = new Paint(), mPaintInLine = new Paint(); //một cái đường nét đứt, một cái hiện lên

    public TurnUpFollowVerticalLinesText(int timeDelay,String typeLine) {
        super(timeDelay);
        this.typeLine=typeLine;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TurnUpFollowVerticalLinesText(timeDelay,typeLine);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaintInLine.setStrokeCap(Paint.Cap.ROUND);
        mPaintInLine.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaintInLine.setStyle(Paint.Style.STROKE);

        // Both strokes are 10 px wide with round ends.
        mPaint.setStrokeWidth(10);
        mPaintInLine.setStrokeWidth(10);

        mPaint.setColor(Color.WHITE);
        // An empty typeLine selects one colour and any other value selects the other; drawFrame
        // replaces it with textColor whenever that is not white.
        if (typeLine.equals("")){
            mPaintInLine.setColor(Color.parseColor("#FDDD48"));
        }else {
            mPaintInLine.setColor(Color.parseColor("#E80B0B"));
        }


        pathLine = new Path();

        // Always loads the sample text; text changes arrive through setUpText.
        setText("A long paragraph of\ntext that displays\nelegantly on several\nlines.");
        jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        duration = 3000;
        if (isInit) {
            setTextSizeSP(12);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(5, "AbrilFatface-Regular.ttf");
            calculateGap();
        }
    }


    /**
     * Doubles t. The first half is 0.7 * (2t)^3, reaching 0.7 at t = 0.5 (t = 0.25 gives 0.0875).
     * The second half is handed to ValueParser.decayScale.
     */
    private float interpolator(float t) {
        double dr = 0.7;
        double db = 0.3;
        t = t * 2;
        if (t < 1.0f) {
            t = (float) (dr * Math.pow(t, 3));
        } else {
            t = (float) ValueParser.decayScale(2.0f - t, 3, db, 1);
        }
        return t;
    }

    @Override
    public void frameInTime(int frame) {
        // Returns early so the stroke values below are not recomputed from a frame before the
        // start.
        if (frame <= timeDelay) {
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            if (valueAnimatorLine != null) valueAnimatorLine.cancel();
            if (valueAnimatorLineIn != null) valueAnimatorLineIn.cancel();
            progress = 0;
            processLine = 0;
            processLineIn = 0;
            jsTextView.invalidate();
            return;
        } else if (frame >= timeDelay + timeAnimation) {
            progress = 1;
            processLine = 1;
            processLineIn = 1;
            jsTextView.invalidate();
            return;
        } else if (
                ((frame - timeDelay >= 0 && frame - timeDelay <= timeAnimation) && (timeAnimation != 0))
        ) {
            progress = Math.min((float) (frame - timeDelay) / (float) timeAnimation, 1);
            jsTextView.invalidate();

        }
        if (frame - timeDelay >= 0 && frame - timeDelay <= durationLine) {
            // For example, 250 ms after timeDelay gives interpolator(0.25) = 0.7 × 0.5³ = 0.0875.
            processLine = interpolator(Math.min((frame - timeDelay) / 1000f, 1));
            jsTextView.invalidate();
        }
        // Runs 500 ms behind processLine, so 750 ms after timeDelay gives the same 0.0875.
        if (frame - timeDelay - 500 >= 0 && frame - timeDelay - 500 <= durationLine) {
            processLineIn = interpolator(Math.min((frame - timeDelay - 500) / 1000f, 1));
            jsTextView.invalidate();
        }
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        setGroup = false;
        setupTextGroup(layout, text.toString());
        // Gives lines × 1000 ms: 4 lines give 4000 ms.
        timeAnimation = (int) (Math.max(layout.getLineCount(), 1) * charTime * (1 + mostCount) / mostCount);
        lineHeight = (float) layout.getHeight() / layout.getLineCount();
        if (isAddNew) isAddNew = false;


    }

    private void setupTextGroup(Layout layout, String fullString) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
        int mostWord = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            String lineText = fullString.substring(layout.getLineStart(i), layout.getLineEnd(i));
            String[] words = lineText.split(" ");
            if (words.length > mostWord) mostWord = words.length;
        }
        // With zero lines, 1/0 is infinity, and 0.1 is kept.
        delayInLine = Math.min(delayInLine, 1f / (float) mostWord);
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        processLine = 0;
        processLineIn = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    private void startAnimationText() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(animation -> TurnUpFollowVerticalLinesText.this.onTextUpdate(TurnUpFollowVerticalLinesText.this, animation));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    private void startAnimationLine() {
        if (valueAnimatorLine == null) {
            valueAnimatorLine = ValueAnimator.ofFloat(0, 1);
            valueAnimatorLine.addUpdateListener(animation -> TurnUpFollowVerticalLinesText.this.onLineUpdate(TurnUpFollowVerticalLinesText.this, animation));
            // Since the range is 0 to 1, the animated value equals interpolator(fraction),
            // matching what frameInTime computes from frames.
            valueAnimatorLine.setInterpolator(f -> TurnUpFollowVerticalLinesText.this.interpolator(f));

        }


        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(durationLine);
        valueAnimatorLine.start();
    }

    private void startAnimationLineIn() {
        if (valueAnimatorLineIn == null) {
            valueAnimatorLineIn = ValueAnimator.ofFloat(0, 1);
            valueAnimatorLineIn.addUpdateListener(animation -> TurnUpFollowVerticalLinesText.this.onLineInUpdate(TurnUpFollowVerticalLinesText.this, animation));
            valueAnimatorLineIn.setInterpolator(f -> TurnUpFollowVerticalLinesText.this.interpolator(f));

        }

        // Starts 500 ms after the background stroke, the same offset frameInTime uses.
        valueAnimatorLineIn.setStartDelay((long) (timeDelay) + 500);
        valueAnimatorLineIn.setDuration(durationLine);
        valueAnimatorLineIn.start();
    }

    @Override
    public void animationStart() {
        // All three animators start together and measure their delays from the same timeDelay.
        startAnimationText();
        startAnimationLine();
        startAnimationLineIn();


    }


    @Override
    public void animationStop() {
        if (valueAnimatorText != null) valueAnimatorText.end();
        if (valueAnimatorLine != null) valueAnimatorLine.end();
        if (valueAnimatorLineIn != null) valueAnimatorLineIn.end();
        progress = 1;
        processLine = 1;
        processLineIn = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * These static bridges route each animator's listener to the matching update method.
     */
    public static void onTextUpdate(TurnUpFollowVerticalLinesText follower, ValueAnimator animator) {
        follower.updateTextProgress(animator);
    }

    public static void onLineUpdate(TurnUpFollowVerticalLinesText follower, ValueAnimator animator) {
        follower.updateLineProcess(animator);
    }

    public static void onLineInUpdate(TurnUpFollowVerticalLinesText follower, ValueAnimator animator) {
        follower.updateLineInProcess(animator);
    }

    private void updateLineProcess(ValueAnimator animation) {
        processLine = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateLineInProcess(ValueAnimator animation) {
        processLineIn = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateTextProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
            pathLine.reset(); // clear path
            // h/2 − h × 0.5 is 0, so the stroke runs from the top of the view to its bottom.
            pathLine.moveTo(0f, jsTextView.getHeight() / 2f - (jsTextView.getHeight() * 0.5f));
            pathLine.lineTo(0f, jsTextView.getHeight());
            // A non-empty typeLine extends the path 10 px below the view, making its length h +
            // 10; an empty one adds a zero-length segment, so the length stays h.
            if (!typeLine.equals("")){
                pathLine.lineTo(0f, jsTextView.getHeight()+10);//đi xuong
            }else {
                pathLine.lineTo(0f, jsTextView.getHeight());//đi xuong
            }
            PathMeasure pm = new PathMeasure(pathLine, false);
            length = pm.getLength();
        }
        float[] intervals = new float[]{length, length};
        // With dash and gap both equal to length, phase length × (1 − p) shows the first p of the
        // path. For example, a length of 400 and p 0.25 give phase 300, so the top 100 px are
        // drawn.
        float phase_1 = length - (length * processLine);

        DashPathEffect pathEffect = new DashPathEffect(intervals, phase_1);


        float phase_2 = length - (length * processLineIn);

        DashPathEffect effectIn = new DashPathEffect(intervals, phase_2);


        mPaint.setPathEffect(pathEffect);
        mPaintInLine.setPathEffect(effectIn);

        // The background stroke is drawn only for an empty typeLine.
        if (typeLine.equals("")){
            canvas.drawPath(pathLine, mPaint);
        }

        if (textColor != Color.WHITE) {
            mPaintInLine.setColor(textColor);
        }
        canvas.drawPath(pathLine, mPaintInLine);


        int currentLine = -1;
        float delayPosition = 0;
        float height = 0;
        for (int i = 0; i < textGroups.size(); ) {
            canvas.save();
            if (typeLine.equals("")){
                // Both branches shift each group right by a tenth of the view width, keeping the
                // text clear of the stroke at x = 0.
                canvas.translate(jsTextView.getWidth() / 10f, 0f);
            }else{
                canvas.translate(jsTextView.getWidth() / 10f, 0f);
            }

            int lineInTextGroup = textGroups.get(i).getLine();

            if (currentLine != lineInTextGroup) {
                currentLine = lineInTextGroup;
                delayPosition = 0;
            } else {
                delayPosition += delayInLine;
            }

            // Uses the same per-group start time as the line reveal, but no clip path is applied
            // here, so the lowered text is not masked by this code.
            float localTime = (int) (((progress * timeAnimation) - ((lineInTextGroup + delayPosition) * charTime / mostCount)) * (lineHeight / charTime));
            if (localTime > lineHeight) {
                localTime = lineHeight;
            } else if (localTime < 0) {
                localTime = 0;
            }

            localTime = localTime / lineHeight;
            // Cubic ease-out: 0.5 becomes 0.875, and then the group is raised by lineHeight × that
            // value.
            localTime = (float) (1 - Math.pow(1 - localTime, 3));

            height = lineHeight * localTime;


            // draws the group raised by the eased height and yields the next index
            i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(textGroups.get(i).getText()), textGroups.get(i).getLineLeft(), textGroups.get(i).getLineBaseline() + lineHeight - height, paint, i, 1);

        }
    }


    @Override
    public void setAlphaEnd(float progressAlpha) {
        paint.setAlpha((int) (alphaBase * progressAlpha));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        setGroup = false;
        setup();
    }

}
