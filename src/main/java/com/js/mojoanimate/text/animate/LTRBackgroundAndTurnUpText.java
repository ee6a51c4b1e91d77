/*
 * Animates a caption over a solid background: a rectangle sweeps in from left to right, and each
 * word rises from below into its own line. setup splits the layout into word groups with their x
 * offsets and baselines. It also works out the total text duration and the average line height.
 * drawFrame reads those together with the shared progress and progressBackground values. Those two
 * values come either from two ValueAnimators during live playback or from frameInTime for a given
 * render time. init must run first because it creates the rectangle and path used for the
 * background.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.AnimatorUpdateDispatcherC;
import app.animation.AnimatorUpdateDispatcherA;
import app.animation.ImageAudioInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

import java.util.ArrayList;

public class LTRBackgroundAndTurnUpText extends JSTextAnimate {

    /**
     * Word groups in line order, then left to right within a line. A group's index drives its
     * stagger in drawFrame.
     */
    private final ArrayList<TextGroup> mTextGroups = new ArrayList<>();
    private final float mMostCount = 4f;
    private final float mCharTime = 600;

    /**
     * Average line height, used to place each line's clip band and to size the rise distance.
     */
    private float lineHeight;
    private float progressBackground = 0;

    private ValueAnimator valueAnimatorBackground;
    private ValueAnimator valueAnimatorText;

    private final int durationBackground = 500;
    private RectF rectF;
    private final Path path = new Path();

    private Path pathBackground;
    /**
     * While false, drawFrame rebuilds the groups on every frame. animationStop sets it when the
     * view is not newly added.
     */
    private boolean setGroup;

    /**
     * Quadratic ease-out, e.g. 0.5 gives 1 - 0.25 = 0.75.
     */
    public static float easeOutQuad(float x) {
        return (float) (1 - Math.pow(1 - x, 2));
    }

    public LTRBackgroundAndTurnUpText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    private void updateBackgroundProgress(ValueAnimator animation) {
        progressBackground = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    public static void onBackgroundAnimatorUpdate(LTRBackgroundAndTurnUpText text, ValueAnimator animation) {
        text.updateBackgroundProgress(animation);
    }


    private void updateTextProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    public static void onTextAnimatorUpdate(LTRBackgroundAndTurnUpText text, ValueAnimator animation) {
        text.updateTextProgress(animation);
    }

    @Override
    public void setUpText() {
        // Groups are rebuilt straight after the base text setup, and also flagged to be rebuilt
        // again during drawing.
        super.setUpText();
        setGroup = false;
        setup();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new LTRBackgroundAndTurnUpText(timeDelay, true);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        // Without a layout nothing is recomputed, so the previous groups, duration and line height
        // stay in place.
        if (layout != null) {

            setGroup = false;
            setupTextGroup(layout, text.toString());

            int wordSize = mTextGroups.size();
            // Clamped to one so the duration is computed from a positive count even for text with
            // no words.
            wordSize = wordSize <= 0 ? 1 : wordSize;

            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(wordSize, mMostCount, 1f, mCharTime, mMostCount);

            // For example, a layout height of 150 over 3 lines gives 50.
            lineHeight = layout.getHeight() / (float) layout.getLineCount();

            // After the first successful layout pass the view no longer counts as newly added,
            // which lets animationStop freeze the groups.
            if (isAddNew)
                isAddNew = false;

        }
    }

    private void setupTextGroup(Layout layout, String s) {

        // Cleared first so that repeated setup calls do not duplicate words.
        mTextGroups.clear();

        for (int i = 0; i < layout.getLineCount(); ++i) {

            float lineStart = layout.getLineStart(i);
            float lineEnd = layout.getLineEnd(i);
            float lineBaseline = layout.getLineBaseline(i);
            float lineLeft = layout.getLineLeft(i);

            String currentLineText = s.subSequence((int) lineStart, (int) lineEnd).toString();

            // A line without spaces becomes a single group at the line's left edge.
            if (!currentLineText.contains(" ")) {

                TextGroup textGroup = new TextGroup(currentLineText, lineLeft, lineBaseline, i);
                mTextGroups.add(textGroup);

            } else {

                int start = 0;
                for (int j = 0; j < currentLineText.length(); ++j) {

                    String check = String.valueOf(currentLineText.charAt(j));

                    // Each space ends the word that began after the previous space, and empty
                    // words from repeated spaces are skipped. A word's x offset is the measured
                    // width of everything before it. For example, "A SIMPLE LABEL" yields "A" at
                    // 0, then "SIMPLE" after the width of "A ", then "LABEL" after the width of "A
                    // SIMPLE ".
                    if (check.equals(" ")) {


                        String wordLine = currentLineText.substring(start, j);

                        if (!wordLine.equals("")) {

                            String textPre = currentLineText.substring(0, start);
                            float textWidth = paint.measureText(textPre);

                            TextGroup textGroup = new TextGroup(wordLine, lineLeft + textWidth, lineBaseline, i);
                            mTextGroups.add(textGroup);
                        }

                        start = j + 1;

                        String end = currentLineText.substring(start);

                        // The remaining text is added only when it contains no further space, so
                        // the last word is added exactly once, at the final space.
                        if (!end.contains(" ") && !end.equals("")) {

                            String textPre = currentLineText.substring(0, start);
                            float textWidth = paint.measureText(textPre);

                            TextGroup textGroup = new TextGroup(end, lineLeft + textWidth, lineBaseline, i);
                            mTextGroups.add(textGroup);
                        }
                    }
                }

            }

        }
    }

    @Override
    public void animationStart() {

        // Both animators are created once. Delay and duration are reapplied on every start because
        // timeAnimation changes whenever setup runs.
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorBackground.addUpdateListener(new AnimatorUpdateDispatcherA(this, 24));

            valueAnimatorBackground.setInterpolator(new ImageAudioInterpolator(4));
        }

        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherC(this, 22));


        }

        valueAnimatorText.setStartDelay(timeDelay);
        // The text animator's duration equals the whole staggered duration, so progress 1 means
        // every word has arrived.
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {

        // end() jumps both animators to their final values.
        if (valueAnimatorBackground != null)
            valueAnimatorBackground.end();

        if (valueAnimatorText != null)
            valueAnimatorText.end();

        // A newly added copy keeps rebuilding its groups during drawing. Any other instance
        // freezes the groups computed so far.
        if (!isAddNew)
            setGroup = true;

        progress = 1f;
        progressBackground = 1f;

        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);

        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        progressBackground = 0f;
        progress = 0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void frameInTime(int timeRender) {

        // Up to and including the delay, both effects are reset. Running animators are cancelled
        // so they do not overwrite these values.
        if (timeRender <= timeDelay) {

            if (valueAnimatorBackground != null)
                valueAnimatorBackground.cancel();

            if (valueAnimatorText != null)
                valueAnimatorText.cancel();

            progress = 0f;
            progressBackground = 0f;
            jsTextView.invalidate();

            return;
        }


        if (timeRender >= (timeDelay + timeAnimation)) {

            // Skips a redraw when the final state is already shown.
            if (progressBackground == 1f && progress == 1f)
                return;

            progressBackground = 1f;
            progress = 1f;

            jsTextView.invalidate();
            return;
        }


        int timeLocal = timeRender - timeDelay;

        if (timeLocal < 0)
            return;

        if (timeLocal >= 0) {

            // The background follows a quartic curve of the clamped local time over the 500 ms
            // sweep.
            progressBackground = (float) (1 - Math.pow(KindDispatcher.subtractClamped(timeLocal, durationBackground, 1f, 1f), 4));
            jsTextView.invalidate();
        }

        if (timeLocal >= 0 && timeAnimation != 0) {

            // Text progress is linear, e.g. 900 ms into an 1800 ms animation gives 0.5. This step
            // is skipped when the duration is zero, to avoid dividing by it.
            progress = Math.min(timeLocal / (float) timeAnimation, 1f);
            jsTextView.invalidate();
        }

    }

    @Override
    public void drawFrame(Canvas canvas) {

        if (text == null)
            return;

        // Groups are rebuilt on each frame until setGroup is set, so layout changes show up
        // without an explicit call.
        if (!setGroup)
            setup();

        float ta = 10f;

        canvas.save();

        if (pathBackground != null && paintBackground != null) {

            pathBackground.reset();

            int margin = JSTextView.margin;
            // The rectangle extends a quarter margin past the view at the top, bottom and left,
            // and its right edge grows with progressBackground. For example, margin 40 and width
            // 400 give left -30, and right 220 at 0.5 or 430 at 1.
            rectF.left = -margin / 4f - margin / 2f;
            rectF.top = -margin / 4f;
            rectF.right = margin / 2f + ((margin / 2f + jsTextView.getWidth()) * progressBackground - margin / 4f);
            rectF.bottom = jsTextView.getHeight() + margin / 4f;

            pathBackground.addRect(rectF, Path.Direction.CCW);

            if (progressBackground > 0)
                canvas.drawPath(pathBackground, paintBackground);

        }

        canvas.restore();

        for (int i = 0; i < mTextGroups.size(); ) {

            canvas.save();

            int line = mTextGroups.get(i).getLine();
            path.reset();
            // The clip covers the word's line band plus a tenth of a line below it. This hides the
            // part of the word still below its line while it rises.
            path.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight + lineHeight / ta), Path.Direction.CCW);
            canvas.clipPath(path);

            // The rise distance is 1.2 line heights, e.g. 60 px for 50 px lines.
            float maxMove = lineHeight * 12 / ta;

            float timeAnimatorText = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, mCharTime, mMostCount, progress * timeAnimation, maxMove / mCharTime);

            // Clamped so the word neither overshoots its baseline nor starts lower than maxMove.
            // For example, maxMove 60 and a clamped value of 30 ease to 52.5, leaving the word 7.5
            // px below its baseline.
            if (timeAnimatorText > maxMove)
                timeAnimatorText = maxMove;
            else if (timeAnimatorText < 0)
                timeAnimatorText = 0;

            // ease-out cubic offset of the word within its line
            float moved = (float) (1 - Math.pow(1 - timeAnimatorText / maxMove, 3)) * maxMove;

            // draws the word with paint and gives back the next loop index
            i = TextLineDrawer.drawAndAdvance(canvas, mTextGroups.get(i).getText(), mTextGroups.get(i).getLineLeft(), mTextGroups.get(i).getLineBaseline() + maxMove - moved, paint, i, 1);

        }
    }

    @Override
    public void init() {

        // rectF and pathBackground are created here, and drawFrame skips the background while
        // pathBackground is still null.
        rectF = new RectF();
        pathBackground = new Path();

        if (!isChangeTS)
            setText("A SIMPLE LABEL");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        setBackgroundColor(Color.BLACK);

        jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            setTextSizeSP(40f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }

    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        paint.setAlpha((int) (alphaBase * alphaEnd));
        // The background and the text fade together by the same factor.
        paintBackground.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }
}
