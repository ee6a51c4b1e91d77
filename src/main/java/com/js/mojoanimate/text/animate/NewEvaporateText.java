/*
 * Animates a block of text so each character fades in and slides up into place, one after another.
 * init sets the text and gravity, and on first setup also the size, color and gaps.
 * animationPrepare, or frame 0 in getCurrentFrame, computes timeAnimation and the slide distance
 * textHeight. getCurrentFrame turns a frame number into progress in [0,1] and sets visibility.
 * drawFrame then places each character from the view's Layout using that progress.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewEvaporateText extends JSTextAnimate {

    /**
     * mostCount and charTime set the stagger used in drawFrame. Each character starts charTime /
     * mostCount = 50 ms after the one before it and ramps up over charTime = 500 ms.
     */
    private final float mostCount = 10.0f;
    private final float charTime = 500.0f;
    private int textHeight;
    private final Rect bounds = new Rect();
    /**
     * Only "center", "left" and "right" change the view's gravity in init. Any other value leaves
     * the gravity as it was.
     */
    private final String gravity;
    private final String textRule;
    private final int timeAnim;

    public NewEvaporateText(int timeDelayItem, String gravity, String textRule, int time) {
        super(timeDelayItem);
        this.gravity = gravity;
        this.textRule = textRule;
        timeAnim = time;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {

        // A pending changed text is applied once: its gaps are recomputed and then the flag is
        // cleared, so the next init shows the placeholder text unless the flag is set again.
        if (!isChangeTS) {
            setText("Evaporate\nTitle");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        switch (gravity) {
            case "center":
                jsTextView.setGravity(Gravity.CENTER);
                break;
            case "left":
                jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case "right":
                jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
        if (isInit) {
            setTextSizeSP(55);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
    }

    @Override
    public int timeAnimation() {
        // getCurrentFrame uses this value as the end of the visible window, so the text stays
        // shown for the longer of timeVisible and the staggered duration.
        return Math.max(timeVisible, timeAnimation);
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        // The Layout is null until the view has been laid out, so nothing is drawn before then.
        if (layout == null) {
            return;
        }
        // count runs across all lines, so it serves both as the index into gaps and as the
        // character's stagger slot.
        int count = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {

            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float x = layout.getLineLeft(line);
            float baseLineY = layout.getLineBaseline(line);

            String tempChar = text.subSequence(lineStart, lineEnd).toString();
            for (int i = 0; i < tempChar.length(); i++) {
                // This is elapsed ms minus the character's start offset, divided by charTime. For
                // example, with alphaBase 255, timeAnimation 1000 and progress 0.3, t = 300;
                // character 2 starts at 100, so alpha = 255 * 200 / 500 = 102.
                int alpha = (int) (alphaBase * (progress * timeAnimation - count * charTime / mostCount) / charTime);

                alpha = alpha > alphaBase ? alphaBase : alpha;
                alpha = Math.max(alpha, 0);
                paint.setAlpha(alpha);

                // The same ramp is scaled to textHeight and clamped to [0, textHeight], so the
                // rise ends when the fade-in does.
                float moveY = textHeight * (progress * timeAnimation - count * charTime / mostCount) / charTime;
                moveY = moveY > textHeight ? textHeight : moveY;
                moveY = Math.max(moveY, 0);
                // each character rises from two text heights below its baseline
                canvas.drawText(checkCharacterText(String.valueOf(tempChar.charAt(i))), x, baseLineY + textHeight * 2 - 2 * moveY, paint);
                // Positions advance by the precomputed gaps rather than by measuring, so gaps must
                // hold an entry for every character in text.
                x += gaps[count];
                count++;
            }
        }
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        jsTextView.setAlpha(alphaEnd);
    }

    @Override
    public void animationPrepare() {
        // The text length is floored at 1 so empty text still gets a duration, using the same
        // charTime and mostCount as drawFrame.
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 10, 1, charTime, mostCount);

        paint.setTextSize(jsTextView.getTextSize());
        // The bounds of the whole text at the view's current size give textHeight, which is the
        // slide distance in drawFrame.
        paint.getTextBounds(text.toString(), 0, text.length(), bounds);
        textHeight = bounds.height();
        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        // Jumping to progress 1 draws every character fully opaque and at rest.
        progress = 1;
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 repeats the preparation, so scrubbing back to the start resets timing and
        // height.
        if (currentFrame == 0) {
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 10, 1, charTime, mostCount);

            paint.setTextSize(jsTextView.getTextSize());
            paint.getTextBounds(text.toString(), 0, text.length(), bounds);
            textHeight = bounds.height();
            progress = 0;
            jsTextView.invalidate();
        }

        // Before timeDelay, progress keeps its last value. For example, with timeDelay 200 and
        // timeAnimation 1000, frame 700 gives 0.5, and frame 1500 is clamped to 1.
        int time = currentFrame - timeDelay;
        if (time < 0) {

        } else if (timeAnimation != 0) {
            progress = time / ((float) timeAnimation);
            progress = progress <= 1 ? progress : 1;
            jsTextView.invalidate();
        }
        // The view is visible only while the frame is between timeDelay and timeDelay +
        // timeAnimation(), both ends included.
        if (currentFrame <= timeDelay + timeAnimation() && currentFrame >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy is built only from constructor arguments, so its text and timing come from its
        // own init and prepare calls.
        return new NewEvaporateText(timeDelay, gravity, textRule, timeAnim);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Seeking to a frame uses the same path as regular frame updates.
        getCurrentFrame(frameInTime);
    }
}
