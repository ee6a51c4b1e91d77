/*
 * Animates multi-line text that rises into place line by line. Behind it, a rounded background
 * widens, and a pointer drawable slides up beside the text while the background shrinks slightly
 * and springs back. The static update methods copy an animator's value into progress,
 * progressBackground or progressScale. frameInTime sets the same fields from a playback position,
 * and drawFrame reads them to paint each frame. calculateTimeAnimation needs the laid-out text,
 * because every animator's duration and start delay are derived from timeAnimation.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;

import app.runnables.RunnableRouter;
import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.animate.TextOverlayInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
public class SpanTextClick extends JSTextAnimate {
    /**
     * mostCount and charTime go to StaggerTiming both for the total duration and for each line's
     * staggered offset in drawFrame, so the per-line timing stays consistent with timeAnimation.
     */
    private final float mostCount = 1;
    private final float charTime = 500f;
    private final String textRule;
    private final float corner;
    private final Context mContext;
    /**
     * When true, drawFrame puts every line at its resting baseline whatever progress holds.
     */
    private boolean isMaxFrame;
    private Path path;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator valueAnimatorRect;
    private ValueAnimator valueAnimatorClick;
    private float progressBackground;
    private Path pathBackground;
    private float progressScale; // scale of the background while the click plays
    private Drawable mDrawableClick;
    /**
     * Gates drawing of the pointer drawable; it becomes true once the text animation updates or a
     * seek passes timeDelay.
     */
    private boolean visibleClick = false;

    public SpanTextClick(int timeDelay, float corner, Context context, String textRule) {
        super(timeDelay);
        isMaxFrame = false;
        this.corner = corner;
        mContext = context;
        this.textRule = textRule;
    }

    private void calculateTimeAnimation() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            int numberLine = layout.getLineCount();
            // An empty layout can report zero lines; clamping to 1 still yields a one-line
            // duration.
            numberLine = numberLine <= 0 ? 1 : numberLine;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(numberLine, mostCount, 1f, charTime, mostCount);
        }
    }

    public static void updateRectAnimation(SpanTextClick text, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        text.progressBackground = value;
        text.jsTextView.invalidate();
    }

    public static float easeOutQuad(float x) {
        return (float) (1 - Math.pow(1 - x, 2));
    }

    public static void updateTextAnimation(SpanTextClick text, ValueAnimator animation) {
        text.visibleClick = true;

        float value = (float) animation.getAnimatedValue();
        text.progress = value;

        text.jsTextView.invalidate();
    }

    public static void measureBounds(SpanTextClick text) {
        if (text.moreWidthBound == 0) {
            // Set only while moreWidthBound is still 0, so later calls keep the first measurement;
            // a 300 px wide view gives an extra 200.
            text.moreWidthBound = (int) (text.jsTextView.getWidth() / 1.5F);
            text.moreHeightBound = text.jsTextView.getHeight();
            text.jsTextView.invalidate();
        }
    }

    public static void updateClickAnimation(SpanTextClick text, ValueAnimator animation) {
        text.progressScale = (float) animation.getAnimatedValue();
        // The animator runs from 1 down to 0.95, so only its value at the end reaches 0.95; that
        // value snaps the scale back to 1, giving a press-and-release pulse.
        if (text.progressScale <= 0.95f)
            text.progressScale = 1f;
        text.jsTextView.invalidate();
    }

    private void startAnimationClick() {
        // Each animator is built once and reused; delay and duration are reapplied on every start
        // because timeAnimation changes when the text is laid out again.
        if (valueAnimatorClick == null) {
            valueAnimatorClick = ValueAnimator.ofFloat(1, 0.95f);
            valueAnimatorClick.addUpdateListener(new SpanSearchUpdateListener(this, 0));
        }
        // The click starts halfway through the text animation and lasts its second half, e.g.
        // timeAnimation 2000 gives 1000 ms past timeDelay and a 1000 ms run.
        valueAnimatorClick.setStartDelay(timeDelay + timeAnimation / 2);
        valueAnimatorClick.setDuration(timeAnimation / 2);
        valueAnimatorClick.start();
    }

    private void startAnimationRect() {
        if (valueAnimatorRect == null) {
            valueAnimatorRect = ValueAnimator.ofFloat(0, 1);
            valueAnimatorRect.addUpdateListener(new BrandingUpdateListener(this, 1));
            valueAnimatorRect.setInterpolator(new TextOverlayInterpolator(3));
        }
        valueAnimatorRect.setStartDelay(timeDelay);
        // The background widens only during the first half of the text animation.
        valueAnimatorRect.setDuration(timeAnimation / 2);
        valueAnimatorRect.start();
    }

    private void startAnimationText() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(new DetailStoryUpdateListener(this, 1));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationPrepare() {
        // Recomputed here so the animators started afterwards use the current line count.
        calculateTimeAnimation();
        isMaxFrame = false;
        progress = 0;
        progressScale = 1;
        visibleClick = false;
        progressBackground = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        startAnimationText();
        startAnimationRect();
        startAnimationClick();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (valueAnimatorRect != null) {
            valueAnimatorRect.end();
        }
        if (valueAnimatorClick != null) {
            valueAnimatorClick.end();
        }
        // Assigned after the end() calls, so the finished state holds regardless of what the
        // update methods last wrote.
        isMaxFrame = true;
        visibleClick = true;
        progress = 1;
        progressScale = 1;
        progressBackground = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null)
            return;
        canvas.save();
        if (pathBackground != null && paintBackground != null) {
            pathBackground.reset();
            // Scaling about the view centre applies progressScale to the background only; the
            // restore below keeps it off the text.
            canvas.scale(progressScale, progressScale, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
            // Outside the SMALL rule the rectangle extends two thirds of the width sideways and a
            // quarter of it vertically; for width 300 and progressBackground 0.5 it spans x from
            // -200 to 350.
            if (!"SMALL".equals(textRule))
                pathBackground.addRoundRect(-jsTextView.getWidth() / 1.5f,
                        -jsTextView.getWidth() / 4f, jsTextView.getWidth() * progressBackground + jsTextView.getWidth() / 1.5f,
                        jsTextView.getHeight() + jsTextView.getWidth() / 4f,
                        corner, corner, Path.Direction.CCW);
            else
                pathBackground.addRoundRect(-JSTextView.margin,
                        -5f, jsTextView.getWidth() * progressBackground + JSTextView.margin,
                        jsTextView.getHeight() + 5,
                        corner, corner, Path.Direction.CCW);
            // At zero progress the rectangle still has width, so this check keeps the background
            // hidden before it starts.
            if (progressBackground > 0)
                canvas.drawPath(pathBackground, paintBackground);
        }
        canvas.restore();
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // The +1 is added after the division, e.g. height 180 over 3 lines gives 61.
            float heightLine = (float) layout.getHeight() / layout.getLineCount() + 1;
            int start = 0;
            int end = 0;
            float baseLineParagraph = 0;
            float paddingLeft = 0;
            // i is advanced only by the value TextLineDrawer.drawAndAdvance returns, not by the loop header.
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                if (path != null) {
                    path.reset();
                    path.addRect(0, i * heightLine, jsTextView.getWidth(), heightLine * (i + 1), Path.Direction.CCW);
                    // Clipping to this line's band hides the part of the line still below its slot
                    // while it rises.
                    canvas.clipPath(path);
                }
                float heightTime = heightLine / charTime;
                // Truncated to whole pixels, then clamped to 0..heightLine.
                float heightLetter = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, heightTime);
                if (heightLetter > heightLine) {
                    heightLetter = heightLine;
                } else if (heightLetter < 0) {
                    heightLetter = 0;
                }
                // Cubic ease-out: for heightLine 60 and a raw 30, t is 0.5 and the result is 60 ×
                // 0.875 = 52.5.
                heightLetter = (float) (1 - Math.pow(1 - heightLetter / heightLine, 3)) * heightLine;

                start = layout.getLineStart(i);
                end = layout.getLineEnd(i);
                // The baseline starts a full line lower and rises by heightLetter, reaching the
                // real baseline when heightLetter equals heightLine.
                baseLineParagraph = isMaxFrame ? layout.getLineBaseline(i) : layout.getLineBaseline(i) + heightLine - heightLetter;
                paddingLeft = layout.getLineLeft(i);
                i = TextLineDrawer.drawAndAdvance(canvas, text.subSequence(start, end).toString(), paddingLeft, baseLineParagraph, paint, i, 1);
            }
            if (visibleClick) {
                if (!textRule.equals("SMALL")) {
                    // The vertical offset falls from four view heights at progress 0 to one at
                    // progress 1, so the pointer slides upward as the text appears.
                    canvas.translate(jsTextView.getWidth() * 1.2f, (1 - progress) * jsTextView.getHeight() * 3 + jsTextView.getHeight());
                } else {
                    canvas.translate(jsTextView.getWidth() + 10, (1 - progress) * jsTextView.getHeight() * 3 + jsTextView.getHeight() / 2f);
                }
                // Bounds are a quarter of the view width across and width/2.5 tall, e.g. 75 by 120
                // for width 300.
                mDrawableClick.setBounds(0, 0, jsTextView.getWidth() / 4, (int) (jsTextView.getWidth() / 2.5f));
                mDrawableClick.draw(canvas);
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        SpanTextClick textNumber = new SpanTextClick(timeDelay, corner, mContext, textRule);
        return textNumber;
    }

    @Override
    public void frameInTime(int currentPos) {
        isMaxFrame = false;
        // At or before timeDelay the animators are cancelled so they stop overwriting the fields
        // set from the seek position.
        if (currentPos <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (valueAnimatorRect != null) {
                valueAnimatorRect.cancel();
            }
            if (valueAnimatorClick != null) {
                valueAnimatorClick.cancel();
            }
            progress = 0;
            progressBackground = 0;
            jsTextView.invalidate();
            visibleClick = false;
            return;
        } else if (currentPos >= timeDelay + timeAnimation) {
            progress = 1;
            progressBackground = 1;
            jsTextView.invalidate();
            visibleClick = true;
        }
        int frameStart = currentPos - timeDelay;
        if (frameStart >= 0 && frameStart <= timeAnimation && timeAnimation != 0) {
            // Linear position within the text animation, e.g. timeDelay 500, timeAnimation 2000
            // and currentPos 1500 give 0.5.
            progress = Math.min((float) frameStart / (float) timeAnimation, 1);
            visibleClick = true;
            jsTextView.invalidate();
        }
        int frameBackgroundStart = currentPos - timeDelay;
        if (frameBackgroundStart >= 0 && frameBackgroundStart <= timeAnimation / 2 && timeAnimation != 0) {
            // Shaped as one minus a square, and applied only during the first half of the text
            // animation.
            progressBackground = (float) (1 - Math.pow(KindDispatcher.subtractClamped(frameBackgroundStart, timeAnimation / 2, 1f, 1f), 2));
            jsTextView.invalidate();
        }
        int frameScaleStart = currentPos - (timeDelay + timeAnimation / 2);
        if (frameScaleStart >= 0 && frameScaleStart <= timeAnimation / 2 && timeAnimation != 0) {
            // Scale drops linearly by up to 5% over the second half, e.g. timeAnimation 2000 and
            // frameScaleStart 500 give 0.975; reaching 0.95 snaps back to 1.
            progressScale = 1 - 0.05f * Math.min((float) (frameScaleStart) / (float) (timeAnimation / 2), 1);
            if (progressScale <= 0.95f)
                progressScale = 1f;
            jsTextView.invalidate();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void init() {
        pathBackground = new Path();
        setText("A\nSIMPLE\nTITLE\nDOWN");
        // setFrameInTimeAnimationAlpha starts its fade once this duration plus timeDelay has
        // passed.
        duration = 5000;
        if (isInit) {
            setTextSizeSP(12);
            setTextColor(0xffffffff, alphaBase);
            setTypeface(8, "LibreBaskerville-Italic.ttf");
            calculateGap();
        }
        jsTextView.setGravity(Gravity.CENTER);
        // drawFrame draws this drawable whenever visibleClick is set, so init must run before the
        // pointer appears.
        mDrawableClick = mContext.getResources().getDrawable(R.drawable.ic_mouse, null);
        jsTextView.post(new RunnableRouter(this, 26));
        path = new Path();
    }

    @Override
    public void setAlphaEnd(float newAlphaEnd) {
        paint.setAlpha((int) (alphaBase * newAlphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int progressTime) {
        int alphaProgress = progressTime - (duration + timeDelay);
        if (alphaProgress >= 0) {
            // Fades over 500 ms after duration + timeDelay, e.g. 250 ms past that point gives view
            // alpha 0.5.
            float progressAlpha = Math.min(1, alphaProgress / 500f);
            if (progressAlpha >= 0) {
                jsTextView.setAlpha(1 - progressAlpha);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setMaxFrame() {
        // Affects only the line baselines in drawFrame; the progress fields keep their values.
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        calculateTimeAnimation();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
