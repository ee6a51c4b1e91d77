/*
 * Reveals text letter by letter: each character group starts one line height below its place and
 * rises onto its baseline, clipped to its line's band. Groups come from
 * DisplayUtils.getCharacterGroups, and setup computes the duration from their count. progress
 * comes from a ValueAnimator or from frameInTime. There is no separate final-frame branch, so the
 * finished state is drawn with progress 1. When textRule is "LINEAR", animationPrepare also gives
 * the paint a gradient shader.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class TurnUpFollowLetterText extends JSTextAnimate {
    private final float mostCount = 3.0f;
    private final float charTime = 500; // mili second
    private final String textAlin;
    /**
     * Only "LINEAR" is checked, in animationPrepare.
     */
    private final String textRule;
    private float lineHeight;
    private Path path;
    private ValueAnimator valueAnimatorText;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private boolean setGroup = false;

    public TurnUpFollowLetterText(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }

    private void updateProgress(ValueAnimator animator) {
        this.progress = (float) animator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Unlike the other steps, setup also sets timeAnimation, from the character count floored at
     * 1, so the duration follows each rebuild.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int count = textGroups.size();
            if (count == 0) count = 1;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);
            lineHeight = ((float) layout.getHeight() / layout.getLineCount());
            if (isAddNew) isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getCharacterGroups(layout, paint);
    }

    @Override
    public void init() {
        setText("ONE WORD AFTER THE NEXT");
        // Gravity is applied on every init; size, color and typeface only on the first.
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
        path = new Path();
    }


    @Override
    public void animationPrepare() {
        // The gradient spans the text bounds' width horizontally and the text size vertically,
        // with evenly spread color stops; CLAMP extends the end colors. The shader stays on the
        // paint after this call.
        if (textRule.equals("LINEAR")) {
            //ColorGradient
            Rect bounds = new Rect();
            paint.getTextBounds(text.toString(), 0, text.toString().length(), bounds);
            Shader textShader = new LinearGradient(0, 0, bounds.width(), paint.getTextSize(), new int[]{Color.parseColor("#B08448"), Color.parseColor("#A58134"), Color.parseColor("#DBA66D"), Color.parseColor("#835432"), Color.parseColor("#C9A885"), Color.parseColor("#BD914E")}, null, Shader.TileMode.CLAMP);
            paint.setShader(textShader);
        }
        progress = 0.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Created once and reused; delay and duration are applied again on every start.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new CommentNumberUpdateListener(this, 4));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        // Groups are frozen only when the instance is not a fresh duplicate.
        if (!isAddNew) setGroup = true;
        this.progress = 1.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) setup();
        float right, left, baseline;
        for (int i = 0; i < textGroups.size(); ) {
            canvas.save();
            int line = textGroups.get(i).getLine();
            if (path != null) {
                path.reset();
                path.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight), Path.Direction.CCW);
                canvas.clipPath(path);
            }
            // The rate passed is lineHeight/charTime pixels per ms; the int cast drops the
            // fraction before clamping.
            right = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
            if (right > lineHeight) {
                right = lineHeight;
            } else if (right < 0) {
                right = 0.0f;
            }
            right = (float) (lineHeight * (1 - Math.pow(1 - right / lineHeight, 3)));
            left = textGroups.get(i).getLineLeft();
            // right = 0 puts the letter one line height below its place, under the band; right =
            // lineHeight puts it in place.
            baseline = textGroups.get(i).getLineBaseline() + lineHeight - right;
            // draws the group, restores the canvas and returns the next index
            i = TextLineDrawer.drawAndAdvance(canvas, textGroups.get(i).getText(), left, baseline, paint, i, 1);
        }
    }

    @Override
    public void frameInTime(int inTime) {
        int time = inTime - timeDelay;
        if (inTime <= timeDelay) {
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            progress = 0.0f;
            jsTextView.invalidate();
        } else if (inTime >= timeDelay + timeAnimation) {
            // Past the end it redraws only when progress has not reached 1 yet.
            if (progress != 1.0f) {
                progress = 1.0f;
                jsTextView.invalidate();
            }
        } else if (time >= 0 && time <= timeAnimation) {
            progress = (time * 1.0f) / timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float curInTime) {
        // Despite its name, curInTime is a 0 to 1 factor applied to alphaBase.
        paint.setAlpha((int) (curInTime * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        // setup already recomputes the duration, so no separate timing step follows.
        super.setUpText();
        setGroup = false;
        setup();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy keeps the alignment and rule and has isAddNew true.
        return new TurnUpFollowLetterText(timeDelay, textAlin, true, textRule);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Static bridge that lets the update listener reach the private updateProgress.
     */
    public static void forwardAnimatorUpdate(TurnUpFollowLetterText turnUpFollowLetterText, ValueAnimator valueAnimator) {
        turnUpFollowLetterText.updateProgress(valueAnimator);
    }
}
