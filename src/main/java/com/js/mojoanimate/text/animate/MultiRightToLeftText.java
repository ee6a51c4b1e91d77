/*
 * Animates text one character group at a time, each sliding up into its own line band and in from
 * the right, staggered by group index. setup() rebuilds the groups from the current Layout,
 * derives the total duration from the group count, and sets the per-line height that both the clip
 * bands and the slide distances use. drawFrame keeps calling setup() until setGroup is set, so
 * groups follow layout changes while the animation runs. getCurrentFrame turns the frame number
 * into progress in [0, 1] after timeDelay, and drawFrame reads that progress to place three
 * coloured copies of each group that converge on one spot.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class MultiRightToLeftText extends JSTextAnimate {
    /**
     * Height of one layout line (layout height divided by line count); it sizes both the clip band
     * of each group and how far a group rises.
     */
    private float lineHeight;
    private final float mostCount = 3.0f;
    private final float charTime = 500.0f;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private Path path;
    /**
     * While false, every drawFrame recomputes groups and timing through setup(); animationStop
     * sets it once the animation is finished and not newly added.
     */
    private boolean setGroup = false;
    /**
     * Set by animationStop so that animationPrepare does nothing; getCurrentFrame(0) clears it
     * again.
     */
    private boolean isStop = false;
    private final String textAlin;
    private final String textRule;
    public MultiRightToLeftText(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }

    /**
     * Does nothing until the view has a Layout, so timeAnimation and lineHeight keep their old
     * values before the first layout pass.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int count = textGroups.size() ;
            // An empty group list still counts as one group, so the duration is computed for at
            // least one group.
            count = count == 0 ? 1 : count;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);
            float height = layout.getHeight();
            int lineCount = layout.getLineCount();
            // For example, a 180 px layout with 3 lines gives lineHeight 60.
            lineHeight = height / lineCount;
            // A newly added copy uses this first layout pass and then behaves as a normal
            // instance, which lets animationStop set setGroup later.
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getCharacterGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        // Once stopped, the finished frame is kept instead of being reset to the start.
        if (isStop) {
            return;
        }
        progress = 0.f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Jumps to the finished state only when isFrameInTime() holds; setGroup stays false for a
        // newly added copy so its groups are still recomputed.
        if (isFrameInTime()) {
            if (!isAddNew) {
                setGroup = true;
            }
            isStop = true;
            progress = 1f;
            jsTextView.setVisibility(View.VISIBLE);
            paint.setAlpha(alphaBase);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if(text == null)
            return;
        // setup() is needed before the loop because textGroups, lineHeight and timeAnimation all
        // come from it.
        if (!setGroup) {
            setup();
        }
        for (int i = 0; i < textGroups.size(); i++) {
            canvas.save();
            int line = textGroups.get(i).getLine();
            // path is created in init(); before that the groups are drawn without a clip band.
            if (path != null) {
                path.reset();
                float left = 0;
                // The band covers only this group's line, so the part of the text that starts one
                // lineHeight lower stays hidden until it rises.
                float top = (line) * lineHeight;
                float right = jsTextView.getWidth();
                float bottom = (line + 1) * lineHeight;
                path.addRect(new RectF(left, top, right, bottom), Path.Direction.CCW);
                canvas.clipPath(path);
            }

            // Each group starts 500/3 time units after the previous one and takes 500 units to
            // rise; with lineHeight 60 and progress*timeAnimation 250, group 0 gets 30 and group 1
            // gets (int)(0.12 * 83.3) = 9.
            float heightAni = (int) ((lineHeight / 500f) * (progress * timeAnimation - (500 * i / mostCount)));
            if (heightAni > lineHeight) {
                heightAni = lineHeight;
            } else if (heightAni < 0) {
                heightAni = 0;
            }
            // Ease-out cubic: at heightAni 30 of 60 the eased value is 1 - 0.5^3 = 0.875, so
            // translateY is 52.5 and the text sits 7.5 px below its baseline.
            float animatedProgress = (float) (1.0f - Math.pow(1-(heightAni / lineHeight), 3));
            float translateY = lineHeight * animatedProgress;

            // Same 500-unit stagger as the vertical rise, scaled to the view width.
            int widthAni =(int) ( ((float)jsTextView.getWidth() / 500f) * (progress * timeAnimation - (500 * i / mostCount)));
            if (widthAni > jsTextView.getWidth()) {
                widthAni = jsTextView.getWidth();
            } else if (widthAni < 0) {
                widthAni = 0;
            }
            // heightProgress is the linear horizontal fraction of the slide; widthProgress is the
            // same fraction eased with a cubic and scaled to the width.
            float heightProgress = (float) widthAni / (float) jsTextView.getWidth();
            float widthProgress = (float) jsTextView.getWidth() * (float) (1.0f - Math.pow(1 - heightProgress, 3));


            String charText = checkLineText(textGroups.get(i).getText());
            // Starts at lineLeft plus the full view width and eases down to lineLeft as
            // widthProgress reaches the width.
            float textWidthHalf2 = textGroups.get(i).getLineLeft() + jsTextView.getWidth()  - widthProgress;
            float textY = textGroups.get(i).getLineBaseline() + lineHeight - translateY;
            // Only the last group snaps to 1 above 0.92, so it settles exactly on its final spot.
            if (i == (textGroups.size() - 1) && heightProgress > 0.92) {
                heightProgress = 1;
            }
            // setColor also replaces the alpha, so the current alpha is saved and reapplied after
            // each colour change to keep any fade.
            int alpha = paint.getAlpha();
            paint.setColor(Color.RED);
            paint.setAlpha(alpha);
            // All three copies land at 0.9 * textWidthHalf2 when heightProgress is 1; at 0 the red
            // copy starts at 1.9x, the yellow one at 2.9x and the text colour at 3.9x, so the
            // text-coloured copy trails furthest right.
            canvas.drawText(charText,   textWidthHalf2 * 2 - textWidthHalf2 * 0.1f - textWidthHalf2 * heightProgress, textY, paint);
            paint.setColor(Color.YELLOW);
            paint.setAlpha(alpha);
            canvas.drawText(charText,   textWidthHalf2 * 3 - textWidthHalf2 * 0.1f - textWidthHalf2 * 2 * heightProgress, textY, paint);
            paint.setColor(textColor);
            paint.setAlpha(alpha);
            canvas.drawText(charText,   textWidthHalf2 * 4 - textWidthHalf2 * 0.1f - textWidthHalf2 * 3 * heightProgress, textY, paint);

            // A non-zero currentShadowText gives a centred shadow in the text colour; otherwise a
            // small black drop shadow is used.
            if (currentShadowText != 0) {
                jsTextView.setShadowLayer(currentShadowText, 0, 0, textColor);
            } else {
                jsTextView.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            }

            // Restoring drops this group's clip band before the next group sets its own.
            canvas.restore();

        }

    }

    @Override
    public void frameInTime(int nbCurrentFrame) {
        getCurrentFrame(nbCurrentFrame);
    }

    @Override
    public void getCurrentFrame(int nbCurrentFrame) {
        // Frame 0 restarts the animation and clears isStop so animationPrepare can reset again.
        if (nbCurrentFrame == 0) {
            isStop = false;
            progress = 0.f;
            jsTextView.invalidate();
        }

        // Before timeDelay the frame is negative and progress keeps its current value.
        int frame = nbCurrentFrame - timeDelay;
        if (frame >= 0) {
            // For example, timeDelay 100, timeAnimation 800 and frame 500 give progress 0.5; later
            // frames clamp at 1.
            progress = (float) frame / timeAnimation;
            progress = Math.min(progress, 1f);
            jsTextView.invalidate();
        }

        // The view is removed from layout once the frame passes timeDelay + timeVisible and shown
        // again for earlier frames.
        if (nbCurrentFrame > timeDelay + timeVisible) {
            jsTextView.setVisibility(View.GONE);
        } else {
            jsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }


    @Override
    public void init() {
                setText("ONE WORD AFTER THE NEXT");
                // Any textAlin other than "center" or "right" leaves the view's gravity unchanged.
                if (textAlin.equals("center")) {
                    jsTextView.setGravity(Gravity.CENTER);
                } else if (textAlin.equals("right")) {
                    jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            // Size and colour defaults apply only while isInit is true, so changes made later are
            // not overwritten.
            if (isInit) {
                setTextSizeSP(20);
                setTextColor(Color.WHITE,alphaBase);
                calculateGap();
            }

        // Creating the path here turns on the per-line clipping in drawFrame.
        path = new Path();

    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setAlphaEnd(float alphaScale) {
        paint.setAlpha((int) (alphaBase * alphaScale));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clearing setGroup makes drawFrame keep recomputing groups for the new text after this
        // immediate setup().
        setGroup = false;
        setup();
    }

    /**
     * The copy is flagged as newly added, so its first setup() skips setting setGroup in
     * animationStop.
     */
    @Override
    public JSTextAnimate duplicateAnimate() {
        return new MultiRightToLeftText(timeDelay, textAlin, true, textRule);
    }

}
