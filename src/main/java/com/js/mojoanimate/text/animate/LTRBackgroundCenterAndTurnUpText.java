/*
 * Animates a text view in two layers: a background bar that widens outward from the horizontal
 * center, and words that rise into place from below their baselines, each word clipped to its own
 * line band. Setting up the text splits each layout line into word groups with measured left
 * offsets, and derives the total text duration and an average line height. Drawing reads those
 * groups on every frame. Progress comes either from two ValueAnimators started together or from
 * frameInTime, which computes both values from a frame time in milliseconds.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.GiphyTextUpdateListener;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.TextOverlayInterpolator;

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

public class LTRBackgroundCenterAndTurnUpText extends JSTextAnimate {
    /**
     * Word groups rebuilt by setupTextGroup, in reading order line by line; each holds its text,
     * left x, baseline and line index.
     */
    private final ArrayList<TextGroup> textGroups = new ArrayList<>();
    private ValueAnimator valueAnimatorBackground;
    private ValueAnimator valueAnimatorText;
    private RectF rectF;
    private Path pathBackground;
    /**
     * Background reveal fraction, from 0 (nothing drawn) to 1 (full width); the inherited progress
     * field drives the words separately.
     */
    private float progressBackground = 0.0f;
    /**
     * Reused clip path for the current word's line band, reset before each group so clips never
     * accumulate.
     */
    private final Path path = new Path();
    /**
     * Background reveal length in milliseconds, used both as the animator duration and as the
     * window in frameInTime.
     */
    private final int durationBackground = 500;
    private final float mostCount = 4;
    private final float charTime = 600;
    /**
     * While false, drawFrame calls setup on every frame; only animationStop sets it to true, and
     * only when isAddNew is false.
     */
    private boolean setGroup = false;
    /**
     * Average line height, the layout height divided by the line count, used for the clip band and
     * for how far words start below their baseline.
     */
    private float lineHeight;

    public LTRBackgroundCenterAndTurnUpText(int delay, boolean addNew) {
        super(delay);
        this.isAddNew = addNew;
    }

    /**
     * Static bridge that passes a ValueAnimator to a private progress setter, so code outside the
     * class can drive it.
     */
    public static void updateTextProgress(LTRBackgroundCenterAndTurnUpText lTRBackgroundCenterAndTurnUpText, ValueAnimator valueAnimator) {
        lTRBackgroundCenterAndTurnUpText.setTextProgress(valueAnimator);
    }

    public static void updateBackgroundProgress(LTRBackgroundCenterAndTurnUpText lTRBackgroundCenterAndTurnUpText, ValueAnimator valueAnimator) {
        lTRBackgroundCenterAndTurnUpText.setBackgroundProgress(valueAnimator);
    }

    /**
     * Quadratic ease-out: 0.5 maps to 1 - 0.25 = 0.75, while 0 and 1 map to themselves.
     */
    public static float easeOutQuad(float linearProgress) {
        return (float) (1 - Math.pow((1 - linearProgress), 2));
    }

    private void setBackgroundProgress(ValueAnimator valueAnimator) {
        progressBackground = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void setTextProgress(ValueAnimator valueAnimator) {
        this.progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Needs a laid-out view; with no Layout yet it returns with setGroup still false, so drawFrame
     * tries again on the next frame.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout == null)
            return;
        setGroup = false;
        setupTextGroup(layout, text.toString());
        int size = textGroups.size();
        // At least one group is counted so the duration stays positive for text with no words,
        // such as only spaces.
        if (size <= 0) {
            size = 1;
        }

        this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size, mostCount, 1.0f, charTime, 4.0f);
        lineHeight = (float) layout.getHeight() / layout.getLineCount();
        // Clearing isAddNew here lets a later animationStop mark the groups as built.
        if (this.isAddNew) this.isAddNew = false;

    }

    /**
     * A line with no space becomes one group at the line's left edge. Otherwise each space closes
     * the word before it, placed at lineLeft plus the measured width of the text before it. Empty
     * words from leading or repeated spaces are skipped. After each space, a non-empty remainder
     * with no more spaces is added as the last word. For "A SIMPLE LABEL" this gives "A", "SIMPLE"
     * and "LABEL", with the last placed after the width of "A SIMPLE ".
     */
    private void setupTextGroup(Layout layout, String content) {
        textGroups.clear();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float lineBaseline = layout.getLineBaseline(i);
            float lineLeft = layout.getLineLeft(i) + 0.0f;
            String strNew = content.subSequence(start, end).toString();
            if (!strNew.contains(" ")) {
                TextGroup textGroup = new TextGroup(strNew, lineLeft, lineBaseline, i);
                textGroups.add(textGroup);
            } else {
                int fromIndex = 0;
                for (int charIndex = 0; charIndex < strNew.length(); charIndex++) {
                    if (String.valueOf(strNew.charAt(charIndex)).equals(" ")) {
                        String text = strNew.substring(fromIndex, charIndex);
                        if (!text.equals("")) {
                            String subText = strNew.substring(0, fromIndex);
                            // The prefix is measured with the paint used to draw, so word
                            // positions match where the whole line would put them.
                            float textLeft = lineLeft + paint.measureText(subText);
                            TextGroup textGroup = new TextGroup(text, textLeft, lineBaseline, i);
                            textGroups.add(textGroup);
                        }
                        fromIndex = charIndex + 1;
                        String strLast = strNew.substring(fromIndex);
                        if (!strLast.contains(" ") && !strLast.equals("")) {
                            String lastPrefix = strNew.substring(0, fromIndex);
                            float lastLeft = lineLeft + paint.measureText(lastPrefix);
                            TextGroup textGroup2 = new TextGroup(strLast, lastLeft, lineBaseline, i);
                            textGroups.add(textGroup2);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void animationPrepare() {
        progressBackground = 0.0f;
        progress = 0.0f;
        // Restores full base alpha on both paints before a run, since setAlphaEnd may have lowered
        // it.
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Each animator is built once and reused. Delay and duration are set again on every start
        // because setup can change timeAnimation when the text changes.
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorBackground.addUpdateListener(new AnimatorUpdateDispatcherD(this, 21));
            valueAnimatorBackground.setInterpolator(new TextOverlayInterpolator(4));
        }
        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new GiphyTextUpdateListener(this, 20));
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

    }

    @Override
    public void animationStop() {

        // end() jumps running animators to their final values. The progress fields are then forced
        // to 1 directly, because either animator may still be null.
        if (valueAnimatorBackground != null) {
            valueAnimatorBackground.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (!isAddNew) this.setGroup = true;
        progress = 1.0f;
        progressBackground = 1.0f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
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
    public void drawFrame(Canvas canvas) {
        if (this.text == null) {
            return;
        }
        // Setup runs before drawing so groups, lineHeight and timeAnimation match the current
        // layout.
        if (!this.setGroup) setup();
        canvas.save();
        if (this.pathBackground != null && this.paintBackground != null) {
            // The 1.2 horizontal scale about the view center makes the bar wider than the view.
            // The translation keeps the bar centered while it grows: with width 400 and
            // progressBackground 0.5, the rect spans 0 to 200 and is shifted by 100, so it covers
            // 100 to 300 before scaling.
            canvas.scale(
                    1.2f,
                    1.0f,
                    jsTextView.getWidth() / 2.0f,
                    jsTextView.getHeight() / 2.0f

            );
            canvas.translate((jsTextView.getWidth() / 2.0f) * (1 - progressBackground), 0.0f);
            pathBackground.reset();
            rectF.left = 0.0f;
            rectF.top = -JSTextView.margin / 4f;
            rectF.right = jsTextView.getWidth() * progressBackground;
            rectF.bottom = jsTextView.getHeight() + JSTextView.margin / 4f;
            pathBackground.addRect(
                    rectF,
                    Path.Direction.CCW

            );

            if (progressBackground > 0.0f) {
                canvas.drawPath(pathBackground, paintBackground);
            }
        }
        // Restoring drops the scale and translation, so words are drawn in unscaled view
        // coordinates.
        canvas.restore();


        // the draw call returns the index of the next group
        for (int index = 0; index < textGroups.size(); ) {
            canvas.save();
            path.reset();
            int startLine = textGroups.get(index).getLine();

            // The band covers the group's line plus a tenth of a line below it, so a word pushed
            // below its baseline stays hidden until it rises into the band.
            path.addRect(
                    new RectF(
                            0.0f + 0.0f,
                            startLine * lineHeight,
                            jsTextView.getWidth() + 0.0f,
                            startLine * lineHeight + lineHeight + lineHeight / 10
                    ),
                    Path.Direction.CCW

            );
            canvas.clipPath(path);

            // Words start 1.2 line heights below their baseline; goal is both the travel distance
            // and the cap on charProgress.
            float goal = lineHeight * 12f / 10f;
            float charProgress = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(
                    index,
                    charTime,
                    mostCount,
                    timeAnimation * progress,
                    goal / charTime

            );


            // Clamping keeps charProgress / goal within 0..1, so the easing below stays in range.
            if (charProgress > goal) {
                charProgress = goal;
            } else if (charProgress < 0.0f) {
                charProgress = 0.0f;
            }
            // Cubic ease-out of the rise: at charProgress = goal / 2, collapse = (1 - 0.125) *
            // goal = 0.875 * goal, leaving the word 0.125 * goal below its baseline; at goal it
            // rests on the baseline.
            float collapse = (float) (1 - Math.pow((1 - charProgress / goal), 3)) * goal;

            int resultIndex = TextLineDrawer.drawAndAdvance(
                    canvas,
                    textGroups.get(index).getText(),
                    textGroups.get(index).getLineLeft() + 0.0f,
                    textGroups.get(index).getLineBaseline() + goal - collapse,
                    paint, index, 1

            );
            index = resultIndex;
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy keeps the delay and is flagged as newly added.
        return new LTRBackgroundCenterAndTurnUpText(timeDelay, true);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Frame zero cancels both animators and shows the empty start state.
        if (frameInTime == 0) {
            if (valueAnimatorBackground != null) valueAnimatorBackground.cancel();
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            progress = 0.0f;
            progressBackground = 0.0f;
            jsTextView.invalidate();
        } else if (frameInTime >= (timeDelay + timeAnimation)) {
            // Past the end, final values are set and redrawn only when they differ, so repeated
            // late frames cause no redraws.
            if (progressBackground != 1.0f || progress != 1.0f) {
                progressBackground = 1.0f;
                progress = 1.0f;
                jsTextView.invalidate();
            }
        } else {
            int elapsedTime = frameInTime - timeDelay;
            // The background is updated only within durationBackground ms after the delay; later
            // frames before the end keep the last value computed.
            if (elapsedTime >= 0 && elapsedTime <= durationBackground) {
                progressBackground = (float) (1 - Math.pow(KindDispatcher.subtractClamped(elapsedTime, (float) durationBackground, 1.0f, 1.0f), 4));
                jsTextView.invalidate();
            }
            if (elapsedTime >= 0 && elapsedTime <= this.timeAnimation) {
                // This guard avoids dividing by zero below when timeAnimation is 0.
                if (this.timeAnimation == 0) {
                    return;
                }
                // Linear in elapsed time: with timeAnimation 2000, a frame 500 ms after the delay
                // gives 0.25. Frames before the delay return without a redraw.
                progress = (float) elapsedTime / this.timeAnimation;
                progress = Math.min(progress, 1.0f);
            } else {
                return;
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // These shapes are created before the text is set, since drawFrame draws the background
        // only when they exist.
        this.rectF = new RectF();
        this.pathBackground = new Path();
        if (!isChangeTS) {
            setText("A SIMPLE LABEL");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setBackgroundColor(Color.BLACK);
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        if (isInit) {
            setTextSizeSP(45.0f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alphaValue) {
        // Both paints scale from alphaBase: with alphaBase 255 and alphaValue 0.5, alpha becomes
        // 127 after the int cast.
        paint.setAlpha((int) (alphaBase * alphaValue));
        paintBackground.setAlpha((int) (alphaBase * alphaValue));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clearing setGroup forces the groups to be rebuilt for the new text, even if
        // animationStop had marked them built.
        setGroup = false;
        setup();
    }
}
