/*
 * Drops each layout line from above onto its baseline with a bounce, fading it in as it falls.
 * animationPrepare measures the text height that sets the drop distance, fixes the run at 1000
 * frames and ensures the bounce interpolator exists, which drawFrame needs. Unless textRule
 * contains "NOT_STROKE", each line gets a white outline drawn first and the fill in the text
 * colour on top. getCurrentFrame maps frames after timeDelay to progress and shows the view only
 * during the animated window.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewAnvilText extends JSTextAnimate {
    /**
     * Height of the text's bounding box, measured in animationPrepare; twice this value plus the
     * top padding gives the drop distance.
     */
    private int mTextHeight = 0;
    private final Rect bounds = new Rect();
    private BounceInterpolator bounceInterpolator;
    private  int color_ffffff;

    private final float charTime = 1000f;
    private final float mostCount = 20;
    private final String textRule;

    public NewAnvilText(int timeDelay, String textRule) {
        super(timeDelay);
        this.textRule = textRule;
    }

    private void initBounceInterpolator() {
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
    }

    /**
     * Color.parseColor returns a full-opacity white here.
     */
    private void initColor() {
        color_ffffff = Color.parseColor("#ffffff");
    }

    @Override
    public void animationPrepare() {
        // Bounds are measured with the view's text size, then paint goes back to textSize so
        // drawing uses the animation's own size.
        paint.setTextSize(jsTextView.getTextSize());
        paint.getTextBounds(text.toString(),0, text.length(), bounds);
        mTextHeight = bounds.height();
        progress = 0;
        timeAnimation = 1000;
        paint.setTextSize(textSize);
        initColor();
        initBounceInterpolator();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (isFrameInTime()) {
            progress = 1f;
            jsTextView.setVisibility(View.VISIBLE);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {

        Layout layout = jsTextView.getLayout();

        if(layout != null)
        {
            for (int i = 0; i < layout.getLineCount(); i++)
            {

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineWidth0 = layout.getLineLeft(i);
                float lineBaseLine0 = layout.getLineBaseline(i);
                String charText = checkLineText(text.subSequence(lineStart, lineEnd).toString());

                // The same interpolated value is used for every line, so all lines fall together.
                float translate = bounceInterpolator.getInterpolation(progress);


                // With timeAnimation 1000 and alphaBase 255, progress 0.05 gives 0 and progress
                // 0.5 gives (500 - 50) * 0.255 = 114; the result is clamped into [0, alphaBase].
                int opacity = (int) ((progress * timeAnimation - 50) * (alphaBase / 1000f));
                opacity = opacity > alphaBase ? alphaBase : opacity;
                opacity = opacity < 0 ? 0 : opacity;
                paint.setAlpha(opacity);
                // Drop distance is 2 * (paddingTop + 2 * mTextHeight); with padding 10 and text
                // height 40 a line starts 180 px above its baseline and reaches it when the
                // interpolation reaches 1.
                lineBaseLine0 = lineBaseLine0 - (1 - translate) * (jsTextView.getPaddingTop() + mTextHeight * 2) * 2;

                // The stroke is drawn first so the fill drawn afterwards covers its inner half.
                if (!textRule.contains("NOT_STROKE")) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    paint.setColor(  color_ffffff);
                    canvas.drawText(charText, lineWidth0, lineBaseLine0, paint);
                }

                // The style has to be set back to FILL for every line because the outline pass
                // leaves the paint in STROKE mode.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                canvas.drawText(charText, lineWidth0, lineBaseLine0, paint);

            }

        }

     }

    @Override
    public void frameInTime(int nbCurrentFrame) {
        getCurrentFrame(nbCurrentFrame);
    }

    @Override
    public void getCurrentFrame(int nbCurrentFrame) {

        if (nbCurrentFrame == 0) {
            progress = 0.f;
             jsTextView.invalidate();
        }

         int frame = nbCurrentFrame - timeDelay;

        // Before timeDelay, or when timeAnimation is 0, progress stays 0; the zero check also
        // avoids dividing by zero.
        if (frame >= 0 && timeAnimation != 0) {
            // For example, timeDelay 200 and frame 700 give progress 0.5 with timeAnimation 1000.
            progress = (float) frame / timeAnimation;
            progress = Math.min(progress, 1f);
             jsTextView.invalidate();
        } else {
            progress = 0.f;
            jsTextView.invalidate();
        }

         // The window's length is timeAnimation(), the larger of timeVisible and timeAnimation, so
         // a longer visible time keeps the landed text on screen.
         if (nbCurrentFrame >= timeDelay && nbCurrentFrame <= timeDelay + timeAnimation()) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int timeAnimation() {
        // Reported length is at least the 1000-frame drop even when timeVisible is shorter.
        return Math.max(timeVisible, timeAnimation);
    }


    @Override
    public void init() {
        // minDuration is set before the text so it is in place whichever text branch runs.
        minDuration = 1500;
                // Replacement text is used only when isChangeTS is set, and the flag is cleared
                // after that use.
                if (!isChangeTS) {
                    setText("Surprise Title");
                } else {
                    setText(textTSChange);
                    calculateGap();
                    setChangeTS(false);
                }

                if (isInit) {
                    setTextSizeSP(50);
                    setTextColor(Color.BLACK,alphaBase);
                    calculateGap();
                }

        // drawFrame reads the interpolator without a null check, so both are created here as well
        // as in animationPrepare.
        initColor();
        initBounceInterpolator();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }


    @Override
    public void setAlphaEnd(float alphaScale) {
        // The fade is applied to the whole view because drawFrame rewrites the paint alpha for
        // every line.
        jsTextView.setAlpha(alphaScale);
    }

    @Override
    public void setUpText() {
        super.setUpText();

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewAnvilText(timeDelay,textRule);
    }
}
