/*
 * Animates multi-line text so that each line's word groups slide up into a clipped band at their
 * line's position. Lines start one after another, and later groups on the same line trail slightly
 * behind earlier ones. A progress value in [0,1] is set either by the ValueAnimator started in
 * animationStart or by frameInTime from a frame number; both only store it and invalidate the
 * view, and drawFrame turns it into per-group offsets. setup rebuilds the groups, timeAnimation
 * and lineHeight from the view's Layout, and drawFrame reruns it until animationStop sets
 * setGroup.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.TextGravity;

import java.util.ArrayList;

public class TurnUpFollowLineText extends JSTextAnimate {
    private float lineHeight;
    private ValueAnimator valueAnimatorText;
    /**
     * Each line's rise lasts charTime ms, and lines start charTime / mostCount ms apart.
     */
    private final float mostCount = 1, charTime = 500;
    /**
     * setupTextGroup lowers this to at most 1 / (most words on a line), and nothing resets it, so
     * it can only shrink over repeated setups.
     */
    private float delayInLine = 0.1f; // [0,1]
    /**
     * While false, every drawFrame reruns setup.
     */
    private boolean setGroup = false;
    private TextGravity mGravity = TextGravity.CENTER;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private Path path;

    public TurnUpFollowLineText(int timeDelay, TextGravity textGravity, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
        // A null gravity keeps the CENTER default.
        mGravity = (textGravity != null) ? textGravity : mGravity;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TurnUpFollowLineText(timeDelay, mGravity, true);
    }

    @Override
    public int timeAnimation() {
        // Reports 1000 ms until setup has computed a value from the line count.
        if (timeAnimation == 0) {
            timeAnimation = 1000;
        }
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        if (!isChangeTS) {
            setText("A long paragraph of\ntext that displays\nelegantly on several\nlines.");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // A gravity other than CENTER or LEFT leaves the view's gravity as it was.
        if (mGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (mGravity == TextGravity.LEFT) {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        duration = 3000;
        if (isInit) {
            setTextSizeSP(35);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(5, "AbrilFatface-Regular.ttf");
            calculateGap();
        }
        path = new Path();
    }

    @Override
    public void frameInTime(int frame) {
        if (frame <= timeDelay) {
            // Cancels the animator so its listener cannot overwrite the frame-driven progress.
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            progress = 0;
            jsTextView.invalidate();
        } else if (frame >= timeDelay + timeAnimation) {
            // Invalidates only on the first frame past the end.
            if (progress != 1) {
                progress = 1;
                jsTextView.invalidate();
            }
        } else if (
                (frame - timeDelay >= 0) && (timeAnimation != 0)
        ) {
            // For example, timeDelay 200, timeAnimation 4000 and frame 2200 give progress 0.5.
            progress = Math.min((float) (frame - timeDelay) / (float) timeAnimation, 1);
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
        // With mostCount 1, this is lines × 1000 ms: 4 lines give 4000 ms, and 0 lines still give
        // 1000 ms.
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
        // For example, 12 words on the widest line give min(0.1, 0.083) = 0.083; with no lines,
        // 1/0 is infinity, and 0.1 is kept.
        delayInLine = Math.min(delayInLine, 1f / (float) mostWord);
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(animation -> TurnUpFollowLineText.this.updateProgress(animation));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        // Delay and duration are reapplied on each start, so a timeAnimation recomputed by setup
        // is picked up.
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();


    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) valueAnimatorText.end();
        progress = 1;
        // setup clears isAddNew, so once a setup has run, stopping freezes the group layout for
        // later draws.
        if (!isAddNew) setGroup = true;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    public static void onAnimationStartUpdate(TurnUpFollowLineText text, ValueAnimator animation) {
        text.updateProgress(animation);
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
        }

        int currentLine = -1;
        float delayPosition = 0;
        float height = 0;
        // The index is advanced by drawAndAdvance, not by the loop header.
        for (int i = 0; i < textGroups.size(); ) {
            canvas.save();
            int lineInTextGroup = textGroups.get(i).getLine();
            if (path != null) {
                path.reset();
                // The clip band covers 96% of the group's line slot, so text drawn a full
                // lineHeight below its baseline is hidden and appears as it rises.
                path.addRect(0, lineInTextGroup * lineHeight, jsTextView.getWidth(), (lineInTextGroup + 0.96f) * lineHeight, Path.Direction.CCW);
                canvas.clipPath(path);
            }
            // Relies on groups being ordered by line: the first group of a line gets no delay, and
            // each following one gets delayInLine more.
            if (currentLine != lineInTextGroup) {
                currentLine = lineInTextGroup;
                delayPosition = 0;
            } else {
                delayPosition += delayInLine;
            }

            float localTime = (int) (((progress * timeAnimation) - ((lineInTextGroup + delayPosition) * charTime / mostCount)) * (lineHeight / charTime));
            if (localTime > lineHeight) {
                localTime = lineHeight;
            } else if (localTime < 0) {
                localTime = 0;
            }

            localTime = localTime / lineHeight;
            // Cubic ease-out: 0.9 becomes 0.999 and 0.5 becomes 0.875.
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
        // Rebuilds the groups immediately rather than waiting for the next draw.
        setGroup = false;
        setup();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frame) {
        // Fades the whole view out over 500 ms after duration. e.g. timeDelay 200 at frame 3450
        // gives fadeTime = 250 and view alpha 0.5.
        int fadeTime = frame - (duration + timeDelay);
        if (fadeTime >= 0) {
            float alpha = Math.min(1, (float) fadeTime / (float) 500);
            if (!(alpha < 0)) {
                jsTextView.setAlpha(1 - alpha);
                jsTextView.invalidate();
            }
        }
    }

}
