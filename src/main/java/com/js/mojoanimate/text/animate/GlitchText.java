/*
 * Draws a multiline caption one line at a time, each line pulsing in with a short zoom and a
 * gradient copy behind it. In live playback a ValueAnimator runs from 1.0 to 1.4 over 120 ms. Its
 * end listener moves position to the next line and restarts the animator after timeDelayText, so
 * the chain continues until isStop is set. frameInTime instead works out position and progress
 * from a given render time. drawFrame reads the shared progress, position and isStop fields: when
 * stopped it draws every line at reduced scale, otherwise only the line at position. init must run
 * before drawing because it creates the gradient paint and fills the colour list that the gradient
 * reads.
 */
package com.js.mojoanimate.text.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.view.Gravity;

import app.animation.ImageOverlayTextUpdateListener;

import com.applovin.impl.QuotientScale;
import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class GlitchText extends JSTextAnimate {


    private final int timeDelayText = 825;
    /**
     * When true, drawFrame shows the whole caption at rest, and the animator's end listener stops
     * chaining new pulses.
     */
    private boolean isStop = false;
    /**
     * Index of the layout line being shown. The value -1 hides every line, because drawFrame only
     * draws when position lies in 0..lineCount-1.
     */
    private int position = 0;
    private Paint mPaintGradient;
    public final int color1 = Color.parseColor("#4355FF");
    public final int color2 = Color.parseColor("#933DFE");
    public final int color3 = Color.parseColor("#FF8E61");
    public final int color4 = Color.parseColor("#F2D661");


    public GlitchText(int timeDelay) {
        super(timeDelay);
    }

    private ValueAnimator valueAnimator;

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new GlitchText(timeDelay);
    }

    @Override
    public void animationStop() {

        // Set before end() so that the end callback fired by end() sees isStop and does not
        // restart the animator.
        isStop = true;
        progress = 1;
        position = 0;

        if (valueAnimator != null)
            valueAnimator.end();


        if (jsTextView == null || !jsTextView.isAttachedToWindow())
            return;

        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {

        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

        if (jsTextView == null || !jsTextView.isAttachedToWindow()) return;

        progress = 1;
        position = 0;

        isStop = false;

        // The animator and its listeners are built once and reused by later starts, so only the
        // start delay is applied on each call.
        if (valueAnimator == null) {

            valueAnimator = ValueAnimator.ofFloat(1.0f, 1.4f);

            valueAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 22));
            valueAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Each finished 120 ms pulse moves to the next line and schedules the next
                    // pulse after timeDelayText. A position past the last line simply draws
                    // nothing.
                    if (!isStop) {

                        position++;
                        if (valueAnimator != null) {
                            valueAnimator.setStartDelay(timeDelayText);
                            valueAnimator.start();
                        }

                        sortColor();
                        jsTextView.invalidate();
                    }

                }
            });
            valueAnimator.setDuration(120);
        }

        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
    }

    public static void onGlitchAnimatorUpdate(GlitchText glitchText, ValueAnimator animation) {
        glitchText.updateProgress(animation);
    }

    /**
     * Keeps progress in 1.0..1.4. Reaching the end value snaps it back to 1.0, so the line rests
     * at normal size between pulses.
     */
    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();

        if (progress >= 1.4f)
            progress = 1.0f;

        jsTextView.invalidate();
    }


    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void frameInTime(int timeRender) {

        isStop = false;

        // Before the delay nothing is shown. isStop is raised only around cancel() because cancel
        // also fires onAnimationEnd, which would otherwise advance position and restart the
        // animator.
        if (timeRender < timeDelay) {

            isStop = true;
            if (valueAnimator != null)
                valueAnimator.cancel();
            isStop = false;

            progress = 0f;
            position = -1;
            jsTextView.invalidate();

            return;
        }


        // At exactly the end time the current line is left at rest size.
        if (timeRender == (timeDelay + timeAnimation)) {
            progress = 1.0f;
            jsTextView.invalidate();
            return;
        }

        int timeLocal = timeRender - timeDelay;

        if (timeLocal < 0)
            return;

        // Line that should be visible at this render time.
        int positionTmp = timeLocal / timeDelayText;

        // Time within the current pulse is measured from the start of the previously stored
        // position. When the line index has changed, the check below resets progress instead of
        // using this value.
        int timeLocalProgress = timeRender - timeDelay - (position * timeDelayText);
        progress = QuotientScale.apply(timeLocalProgress, 120, 0.39999998f, 1.0f);
        progress = Math.max(progress, 1.0f);

        // A change of line, or a progress beyond the pulse range, resets the line to rest size and
        // recolours it, then adopts the new line index.
        if (progress >= 1.4f || position != positionTmp) {
            progress = 1;

            sortColor();
            position = positionTmp;
        }

        jsTextView.invalidate();
    }


    @Override
    public void setUpTextAfterAdded() {
        progress = 0f;
        position = -1;
    }


    @Override
    public void drawFrame(Canvas canvas) {


        if (text == null)
            return;

        // The gradient runs from the top to the bottom of the view using colour list entries 1 to
        // 3. The list must therefore hold at least four colours, which init guarantees when the
        // list is empty.
        mPaintGradient.setShader(
                new LinearGradient(0, 0, 0, jsTextView.getHeight(),
                        new int[]{mListColor.get(1), mListColor.get(2), mListColor.get(3)}, null,
                        Shader.TileMode.CLAMP));

        Layout layout = jsTextView.getLayout();
        if (layout == null)
            return;

        int lineCount = layout.getLineCount();
        // An empty layout still counts as one line, so the duration calculation gets a positive
        // count.
        int lineTotal = lineCount <= 0 ? 1 : lineCount;

        // timeAnimation is recalculated on every frame from the current line count, so changes
        // that alter wrapping also change the reported duration.
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineTotal, 1, 1f, 800, 1f);

        // Stopped state: every line is drawn at 70% around the view centre. The gradient copy is
        // drawn first, 5 px up and left, so the main paint covers it.
        if (isStop) {

            canvas.save();
            canvas.scale(0.7f, 0.7f, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);


            for (int i = 0; i < lineTotal; ) {

                canvas.save();

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);

                float lineBaseline = layout.getLineBaseline(i);
                float lineLeft = layout.getLineLeft(i);

                String currentLineText = text.subSequence(lineStart, lineEnd).toString();
                currentLineText = checkLineText(currentLineText);


                canvas.drawText(currentLineText, lineLeft - 5, lineBaseline - 5, mPaintGradient);
                // draws the line with paint and gives back the next loop index
                i = TextLineDrawer.drawAndAdvance(canvas, currentLineText, lineLeft, lineBaseline, paint, i, 1);
                canvas.restore();
            }

            canvas.restore();

        } else {

            canvas.save();

            if (position < lineCount && position >= 0) {

                int lineStart = layout.getLineStart(position);
                int lineEnd = layout.getLineEnd(position);

                float lineLeft = layout.getLineLeft(position);
                String currentLineText = text.subSequence(lineStart, lineEnd).toString();
                currentLineText = checkLineText(currentLineText);

                // The gradient copy is visible only while a pulse is under way. At rest progress
                // is 1.0, so alpha stays 0.
                int alphaG = 0;

                if (progress > 1)
                    alphaG = 255;


                canvas.save();
                // The gradient copy scales with progress, while the main text below scales to four
                // fifths of it. For example, progress 1.2 gives 1.2 and 0.96, so the copy shows
                // larger behind the text.
                canvas.scale(progress, progress, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                canvas.translate(-5, -5);
                mPaintGradient.setAlpha(alphaG);
                // The baseline is the view's vertical middle rather than the line's own baseline,
                // so every line appears in the same spot in turn.
                canvas.drawText(currentLineText, lineLeft, jsTextView.getHeight() / 2f, mPaintGradient);
                canvas.restore();

                canvas.save();
                canvas.scale(progress - (progress / 5f), progress - (progress / 5f), jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                canvas.drawText(currentLineText, lineLeft, jsTextView.getHeight() / 2f, paint);
                canvas.restore();
            }
            canvas.restore();
        }

    }

    @Override
    public void init() {

        isColorGradient = true;

        if (!isChangeTS)
            setText("A CAPTION\nDISPLAYED\nLINE\nBY\nLINE");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");

        duration = 3000;

        if (isInit) {
            setTextSizeSP(68f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(2008, "Rustico-Regular.ttf");
            calculateGap();
        }

        // Default colours are added only to an empty list, so colours set earlier survive a
        // re-init. Entry 0 becomes the text colour and entries 1 to 3 feed the gradient.
        if (mListColor.isEmpty()) {
            mListColor.add(Color.WHITE);
            mListColor.add(color2);
            mListColor.add(color3);
            mListColor.add(color4);
        }

        // The copy is taken after size and typeface are applied, so the gradient glyphs match the
        // main ones. Its colour is overridden by the shader set in drawFrame.
        mPaintGradient = new Paint(paint);

        paint.setColor(mListColor.get(0));

    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // alphaEnd scales the base alpha, e.g. 255 × 0.5 gives 127. Only the main paint fades
        // here.
        paint.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }
}
