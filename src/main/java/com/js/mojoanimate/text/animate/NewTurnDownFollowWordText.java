/*
 * Animates text in by sliding each text group down into its own line band. Groups are staggered by
 * index and eased with a cubic curve. setup reads the groups and an average line height from the
 * view's Layout, and drawFrame keeps rerunning it until animationStop sets setGroup.
 * getCurrentFrame maps a frame time to progress from 0 to 1, and drawFrame turns that progress
 * into each group's vertical offset. Once isMaxFrame is set, whole layout lines are drawn at rest
 * instead of groups, and the OVAL_NOT_KEEP rule adds an outlined oval once progress leaves 0.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class NewTurnDownFollowWordText extends JSTextAnimate {
    /**
     * textAlin is matched against "center" and "right" in init, and any other value leaves the
     * view's gravity as it is; rule is compared with "OVAL_NOT_KEEP" in drawFrame.
     */
    private final String textAlin, rule;

    private final float mostCount = 3.0f;
    /**
     * charTime is in the same units as frame times and timeAnimation; drawFrame also passes
     * lineHeight / charTime as the rate to StaggerTiming.staggeredValue.
     */
    private final float charTime = 500;

    /**
     * Replaced on each setup; while it is empty the animated branch of drawFrame draws nothing.
     */
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    /**
     * Average height per line, for example a 180 px layout with 3 lines gives 60, and every
     * group's clip band and slide distance use it.
     */
    private float lineHeight;
    /**
     * Stays null until init, and until then drawFrame skips the per-line clip.
     */
    private Path path;
    private boolean setGroup = false;
    private Paint paintCircle;
    private boolean isMaxFrame = false;

    public NewTurnDownFollowWordText(int timeDelay, String textAlin, boolean isAddNew, String rule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.rule = rule;
    }

    /**
     * Does nothing while the view has no Layout, so the next drawFrame retries; clearing isAddNew
     * lets a later animationStop freeze the groups.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            if (isAddNew) isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        // The count is floored at 1 so that empty text still gets a nonzero duration, which
        // getCurrentFrame needs in order to divide.
        if (textGroups != null) {
            int length = textGroups.size();
            if (length == 0) length = 1;
            timeAnimation = (int) StaggerTiming.totalDuration(length, 3.0f, 1.0f, charTime, 3.0f);
        }
        isMaxFrame = false;
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // An instance whose setup has not yet run keeps rebuilding its groups on each frame.
        if (!isAddNew) {
            setGroup = true;
        }
        isMaxFrame = true;
        progress = 1;
        jsTextView.setVisibility(View.VISIBLE);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // The resting state draws each Layout line directly, at its own left edge and
            // baseline, without any group offsets.
            if (isMaxFrame) {
                for (int i = 0; i < layout.getLineCount(); i++) {
                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    float left = layout.getLineLeft(i);
                    float baseLine = layout.getLineBaseline(i);
                    String lineText = text.subSequence(start, end).toString();
                    //paint one line/all :
                    canvas.drawText(checkLineText(lineText), left, baseLine, paint);
                }
            }
            else {
                // The index advances by TextLineDrawer.drawAndAdvance's return value, not i++. The loop ends only when
                // that value reaches textGroups.size().
                for (int i = 0; i < textGroups.size(); ) {
                    canvas.save();
                    int lineOfGroupText = textGroups.get(i).getLine();

                    // Clipping to the group's line band hides the part of the text that is still
                    // above its line.
                    if (path != null) {
                        path.reset();
                        path.addRect(new RectF(0, lineOfGroupText * lineHeight, jsTextView.getWidth(), (lineOfGroupText + 1) * lineHeight), Path.Direction.CCW);
                        canvas.clipPath(path);
                    }
                    // The staggered value is truncated to an int and then clamped to
                    // 0..lineHeight, so only whole-pixel steps reach the easing below.
                    float percent = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
                    if (percent > lineHeight) percent = lineHeight;
                    else if (percent < 0) percent = 0;
                    // Cubic ease-out: with lineHeight 60 and percent 30, 1 - 0.5^3 = 0.875 gives
                    // translateY 52.5, so the group draws 7.5 px above its baseline; percent 0
                    // places it a full line above.
                    float translateY = 1 - percent / lineHeight;
                    translateY = (float) (lineHeight * (1 - Math.pow(translateY, 3)));

                    // draws the group's text and yields the next group index
                    i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(textGroups.get(i).getText()),
                            textGroups.get(i).getLineLeft(),
                            textGroups.get(i).getLineBaseline() + translateY - lineHeight,
                            paint, i, 1);
                }
            }
        }

        // progress stays 0 until a frame past the delay, so the oval appears only once the
        // animation runs.
        if (progress != 0 && rule.equals("OVAL_NOT_KEEP")) {
            canvas.save();
            // The oval reaches a quarter of the view width past each side and 4 px past the top
            // and bottom.
            RectF rectF = new RectF(-jsTextView.getWidth() / 4f, -4f, jsTextView.getWidth() + jsTextView.getWidth() / 4f, jsTextView.getHeight() + 4f);
            canvas.drawOval(rectF, paintCircle);
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy starts with isAddNew true, so it rebuilds its groups from its own layout.
        return new NewTurnDownFollowWordText(timeDelay, textAlin, true, rule);
    }

    @Override
    public void frameInTime(int frameTime) {
        getCurrentFrame(frameTime);
    }

    @Override
    public void getCurrentFrame(int frameTime) {
        // Also fills in timeAnimation if it is still 0, because the progress step below skips a
        // zero duration.
        if (frameTime <= timeDelay) {
            isMaxFrame = false;
            if (textGroups != null && timeAnimation == 0) {
                int length = textGroups.size();
                if (length == 0) length = 1;
                timeAnimation = (int) StaggerTiming.totalDuration(length, 3.0f, 1.0f, charTime, 3.0f);
            }
            progress = 0;
            jsTextView.invalidate();
        }
        //animation
        frameTime = frameTime - timeDelay;
        // At frameTime equal to timeDelay this yields progress 0; with timeDelay 200,
        // timeAnimation 2000 and frameTime 1200, progress is 0.5.
        if (frameTime >= 0 && timeAnimation != 0) {
            progress = (float)frameTime/ timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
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
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }

        // White stroke paint for the OVAL_NOT_KEEP outline.
        paintCircle= new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setAntiAlias(true);

        path = new Path();
    }

    @Override
    public void setAlphaEnd(float startTime) {
        // Scales the base alpha by the given factor: alphaBase 255 and 0.5 give 127.
        paint.setAlpha((int) (alphaBase * startTime));
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // New text needs new groups, so the freeze is dropped before setup rebuilds them.
        setGroup = false;
        setup();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The reported length covers whichever is longer, the stagger duration or the visible
        // time.
        return Math.max(timeVisible, timeAnimation);
    }

}
