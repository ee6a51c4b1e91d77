/*
 * Animates text groups up into their line bands, staggered by group index with a cubic ease-out,
 * using the groups returned by DisplayUtils.getCharacterGroups. setup rebuilds the groups, the
 * total duration and the average line height from the view's Layout. drawFrame reruns setup until
 * animationStop freezes the groups. getCurrentFrame derives progress and visibility from the frame
 * time, and drawFrame turns progress into a per-group vertical offset. textRule can switch on a
 * gradient fill and turns off the view shadow when it contains NO_SHADOW.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class NewTurnUpFollowLetterText extends JSTextAnimate {
    /**
     * textRule is tested for equality with "LINEAR" and for containing "NO_SHADOW".
     */
    private final String textAlin, textRule;

    private final float mostCount = 3.0f;
    private final float charTime = 500;

    /**
     * Replaced on each setup and read by drawFrame on every frame.
     */
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private float lineHeight;
    private Path path;
    private boolean setGroup = false;

    public NewTurnUpFollowLetterText(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int length = textGroups.size();
            if (length <= 0) length = 1;
            // The duration is recomputed with each setup, with the group count floored at 1 so it
            // is never based on zero groups.
            timeAnimation = (int) StaggerTiming.totalDuration(length, 3.0f, 1.0f, charTime, 3.0f);

            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            if (isAddNew) isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getCharacterGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        // The gradient spans the text's bounding width horizontally and the text size vertically;
        // the shader stays on the paint for every later frame.
        if (textRule.equals("LINEAR")) {
            Rect rect = new Rect();
            paint.getTextBounds(text.toString(), 0, text.toString().length(), rect);
            LinearGradient linearGradientGO = new LinearGradient(0,0, rect.width(), paint.getTextSize(), new int[]{Color.parseColor("#B08448"),Color.parseColor("#A58134"), Color.parseColor("#DBA66D"), Color.parseColor("#835432"),  Color.parseColor("#C9A885"), Color.parseColor("#BD914E")}, null, Shader.TileMode.CLAMP);
            paint.setShader(linearGradientGO);
        }
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!isAddNew) {
            setGroup = true;
        }
        // Setting progress to 1 shows every group at its final baseline.
        progress = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        // setGroup becomes true only in animationStop, and only after setup has cleared isAddNew.
        if (!setGroup) {
            setup();
        }
        for (int i = 0; i < textGroups.size(); i++) {
            canvas.save();
            int lineOfGroupText = textGroups.get(i).getLine();

            if (path != null) {
                path.reset();
                path.addRect(new RectF(0, lineOfGroupText * lineHeight, jsTextView.getWidth(), (lineOfGroupText + 1) * lineHeight), Path.Direction.CCW);
                // Each group is clipped to its own line band, so the text that is still below its
                // line is hidden.
                canvas.clipPath(path);
            }
            float time = progress*timeAnimation;

            // The result is truncated to an int and clamped to 0..lineHeight before easing.
            float percent = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, time, lineHeight / charTime);
            if (percent > lineHeight) percent = lineHeight;
            else if (percent < 0) percent = 0;
            float translateY = 1 - percent / lineHeight;
            // Rising direction: with lineHeight 60 and percent 15, 1 - 0.75^3 ≈ 0.578 gives
            // translateY ≈ 34.7, so the group draws ≈ 25.3 px below its baseline, and at percent 0
            // it is a full line below.
            translateY = (float) (lineHeight * (1 - Math.pow(translateY, 3)));

            canvas.drawText(checkLineText(textGroups.get(i).getText()),
                    textGroups.get(i).getLineLeft(),
                    textGroups.get(i).getLineBaseline() + lineHeight - translateY,
                    paint);
            // The shadow is set on the view itself, and again for each group on every frame,
            // unless the rule contains NO_SHADOW.
            if (!textRule.contains("NO_SHADOW")) {
                jsTextView.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            }

            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewTurnUpFollowLetterText(timeDelay, textAlin, true, textRule);
    }

    @Override
    public void frameInTime(int frameTime) {
        getCurrentFrame(frameTime);
    }

    @Override
    public void getCurrentFrame(int frameTime) {
        // These early values are overwritten below whenever frameTime is at or past timeDelay.
        if (frameTime <= timeDelay) {
            progress = 0;
            jsTextView.invalidate();
        }
        else if (frameTime >= timeDelay + timeAnimation) {
            progress = 1;
            jsTextView.invalidate();
        }

        //animation
        frameTime = frameTime - timeDelay;
        if (frameTime >= 0) {
            progress = (float) frameTime / timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
        // Visible only inside the active window: with timeDelay 100, timeAnimation() 1500 and
        // frameTime 1700, the offset 1600 hides the view, and so does any time before the delay.
        if (frameTime <= timeAnimation() && frameTime >= 0) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void init() {
        setText("ONE WORD AFTER THE NEXT");
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        }
        else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // Default size, colour and gap are applied only on a first init.
        if (isInit) {
            setTextSizeSP(20f);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }

        // Until this runs, path is null and drawFrame draws without clipping.
        path = new Path();
    }

    @Override
    public void setAlphaEnd(float startTime) {
        // Scales the base alpha by the factor, so 0 hides the text and 1 restores alphaBase.
        paint.setAlpha((int) (alphaBase * startTime));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clears the freeze so that the new text gets fresh groups and a new duration.
        setGroup = false;
        setup();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The reported length is the longer of the visible time and the stagger duration.
        return Math.max(timeVisible, timeAnimation);
    }

}
