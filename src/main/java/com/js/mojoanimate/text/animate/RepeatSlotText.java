/*
 * Moves a "?" label with view-level transforms. During the first 80 % of timeAnim it drops over
 * and over: each 150 ms cycle eases translationY from 0 to the full view height while paint alpha
 * rises from 128 to 255. After that it rests at half height, fully opaque. getCurrentFrame derives
 * all of this from the frame time and frameInTime delegates to it; past timeDelay + timeAnim the
 * view turns fully transparent.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class RepeatSlotText extends JSTextAnimate {

    private int count = 1;
    private float value = 0f;
    private float progressValue = 0f;
    private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;


    private final int timeAnim;
    /**
     * Cached view height, 0 until the view is laid out; getCurrentFrame reads it again during the
     * delay if it is still 0.
     */
    private float height;

    /**
     * timeAnim is the fixed active length that timeAnimation() returns and getCurrentFrame scales
     * against.
     */
    public RepeatSlotText(int bid, int timeAnim) {
        super(bid);
        this.timeAnim = timeAnim;
    }

    @Override
    public void init() {
        setText("?");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;

        // Hidden until animationPrepare, or the template visibility check, shows it.
        jsTextView.setVisibility(View.GONE);
        if (isInit) {
            setTextSizeSP(20f);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new RepeatSlotText(timeDelay, timeAnim);
    }

    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        height = jsTextView.getHeight();
        jsTextView.setVisibility(View.VISIBLE);
        progress = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();

        if (accelerateDecelerateInterpolator == null) {
            accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        }

    }

    @Override
    public void animationStart() {
        // A live start only sets progress; translation and alpha change only in getCurrentFrame.
        progress = 1f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        // Clears the drop so the label rests at its laid-out position.
        jsTextView.setTranslationY(0);

    }

    @Override
    public void frameInTime(int frameTime) {
        getCurrentFrame(frameTime);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {

        // Past timeDelay + timeAnim the whole view becomes transparent; otherwise it is fully
        // opaque.
        if (currentFrame - timeDelay > timeAnim) {
            jsTextView.setAlpha(0);
        } else {
            jsTextView.setAlpha(1);
        }

        // At or before the delay, state is rewound; height and the interpolator are filled in here
        // as well in case animationPrepare has not run.
        if (currentFrame <= timeDelay) {
            if (height == 0f) {
                height = jsTextView.getHeight();
            }
            if (accelerateDecelerateInterpolator == null) {
                accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            }
            jsTextView.setTranslationY(0);
            count = 1;
            value = 0;
            progress = 0;
            progressValue = 0;
            jsTextView.invalidate();

        }

        int totalProgress = currentFrame - timeDelay;
        value = (float) totalProgress / timeAnim;
        int timeSlide = 150;
        if (totalProgress > 0) {
            // Example with timeAnim 1000 and 400 ms elapsed: value 0.4, in-cycle progress (400 -
            // 300) / 150 ≈ 0.667, eased to 0.75, so translationY is 0.75 × height and alpha 128 +
            // 95 = 223; from 800 ms on it sits at height / 2 with alpha 255.
            float progress = (totalProgress - (totalProgress / timeSlide) * timeSlide) / (float) timeSlide;
            if (value > 0.8) {
                paint.setAlpha(255);
                jsTextView.setTranslationY(height / 2);

            } else {
                if (accelerateDecelerateInterpolator == null) {
                    accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
                }
                float percent = accelerateDecelerateInterpolator.getInterpolation(progress);
                jsTextView.setTranslationY(height * percent);
                paint.setAlpha((int) (128 + percent * 127f));
                jsTextView.invalidate();
            }
        }

        if (isTemplate()) {
            int timeStart = currentFrame;
            // In templates the view is shown only from timeDelay through timeDelay + timeVisible,
            // both ends included.
            if (timeStart > timeDelay + timeVisible || timeStart < timeDelay) {
                jsTextView.setVisibility(View.GONE);
            } else {
                jsTextView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        TextView textView = jsTextView;
        if (textView == null) return;
        Layout layout = textView.getLayout();
        if (layout != null) {
            for (int ln = 0; ln < layout.getLineCount(); ln++) {
                int start = layout.getLineStart(ln);
                int end = layout.getLineEnd(ln);
                float x = layout.getLineLeft(ln);
                float y = layout.getLineBaseline(ln);
                String text = this.text.subSequence(start, end).toString();
                text = checkLineText(text);
                Rect boundText = new Rect();
                paint.getTextBounds(text, 0, text.length(), boundText);
                canvas.save();
                // Each line is drawn raised above its layout baseline by the height of its own
                // text bounds.
                canvas.drawText(text, 0, text.length(), x, y - boundText.height(), paint);
                canvas.restore();
            }
        }
    }

    @Override
    public int timeAnimation() {
        return timeAnim;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
