/*
 * Animates a message bubble in two stages. First a pill with three dots shows a gradient that
 * sweeps repeatedly; then a rounded background widens left to right while text groups rise into
 * their lines. Three ValueAnimators drive live playback: the dots start at timeDelay, and the text
 * and background start one second later. frameInTime derives the same state from an absolute frame
 * time. All of these write progress, progressBackground, progressColor and visibleDot, which
 * drawFrame reads to choose between the dot bubble and the text. setup must build the text groups
 * from the layout before drawing, and it also recomputes timeAnimation.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;

public class WhatUpText extends JSTextAnimate {
    /**
     * widthTotal sizes the dot bubble, the dot text and the gradient; heightTotal feeds the
     * background corner radius; colorText is the gradient's opaque colour.
     */
    private final int widthTotal, heightTotal, colorText;
    private ValueAnimator valueAnimatorText, valueAnimatorRect, valueAnimatorDot;
    /**
     * Together with charTime, sets the stagger between successive groups and the total text
     * duration.
     */
    private final float mostCount = 3.0f;
    private final float charTime = 500;
    /**
     * True while the dot bubble is drawn instead of the text.
     */
    private boolean visibleDot = false;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private float progressColor, corner;
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private Shader mShader;
    private final String textDot = "...";
    private Paint mPaintDot;
    private final Rect bounds = new Rect();
    private final Rect textBound = new Rect();
    private float progressBackground;
    private float lineHeight;
    private boolean isInTextStyle;

    private Path pathBackground;
    private final Context mContext;
    /**
     * The text and background animations start this many ms after the dots.
     */
    private final int timeAd = 1000;
    private boolean setGroup = false;
    private float addWidth = 0;
    /**
     * Length in ms of one dot sweep in frameInTime; the live dot animator uses the same 726.
     */
    private final int timeAnimationDot = 726;


    public WhatUpText(int timeDelay, Context context, int timeAnimationText, int widthTotal,
                      int heightTotal, int colorText, boolean isInTextStyle, boolean isAddNew) {
        super(timeDelay);
        this.mContext = context;
        this.widthTotal = widthTotal;
        this.heightTotal = heightTotal;
        // Only the initial value; setup replaces it from the group count once a layout exists.
        this.timeAnimation = timeAnimationText;
        this.colorText = colorText;
        this.isInTextStyle = isInTextStyle;
        this.isAddNew = isAddNew;
    }

    @Override
    public void init() {
        pathBackground = new Path();
        if (!isChangeTS) {
            setText("Hey \uD83D\uDC4B What's up?");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setBackgroundColor(Color.WHITE);

        if (isInit) {
            setTextSizeSP(33);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(205, "Poppins-Medium.ttf");
            calculateGap();
        }

        // Copies paint so the dots keep its typeface but get their own size and shader; bounds
        // then holds the size of the three dots.
        mPaintDot = new Paint(paint);
        mPaintDot.setTextSize(widthTotal / 10f);
        mPaintDot.getTextBounds(textDot, 0, 3, bounds);

        paint.getTextBounds(text.toString(), 0, text.length(), textBound);

        // A ramp from fully transparent to colorText across widthTotal / 6; CLAMP extends the end
        // colours beyond that span.
        int colors[] = new int[3];
        colors[0] = 0;
        colors[1] = colorText;
        colors[2] = colorText;
        mShader = new LinearGradient(0, 0, widthTotal / 6f, 0, colors, null, Shader.TileMode.CLAMP);

        setWhatUp(true);
    }

    @Override
    public void setUpText() {
        setGroup = false;
        setup();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setGroup = false;
            setupTextGroup(layout);
            // Clamped to one so an empty layout still yields a duration.
            int count = textGroups.size();
            if (count <= 0) {
                count = 1;
            }
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);

            // The full average line height, used for each group's clip band and rise distance.
            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void setAlphaEnd(float alpha) {
        int a = (int) (alpha * alphaBase);
        paint.setAlpha(a);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        progressBackground = 0.0f;
        progress = 0.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            startAnimationText();
            startAnimationRect();
            startAnimationDot();
        }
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
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (valueAnimatorRect != null) {
            valueAnimatorRect.end();
        }
        if (valueAnimatorDot != null) {
            valueAnimatorDot.end();
        }
        visibleDot = false;
        progress = 1.0f;
        if (!isAddNew) {
            setGroup = true;
        }
        progressBackground = 1.0f;
        paint.setAlpha(alphaBase);

        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Padding the background extends past each side, scaled with the text size.
        addWidth = (int) (getTextSize() * JSTextView.margin / 22f);
        if (text == null) {
            return;
        }
        if (!setGroup) {
            setup();
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        if (jsTextView.getHeight() > 0) {
            if (!isInTextStyle) {
                // Both operands are ints, so the ratio truncates before conversion; for example,
                // 250 / 100 gives 2.
                corner = Utils.convertToPx(heightTotal / jsTextView.getHeight(), mContext);
            } else {
                corner = Utils.convertToPx(heightTotal, mContext);
            }
        }
        // Right alignment mirrors the canvas. Each background is drawn after shifting back by the
        // view width, and each text group mirrors again.
        if (getAlign().equals("right"))
            canvas.scale(-1, 1);
        if (visibleDot) {
            if (getAlign().equals("right")) {
                canvas.save();
                canvas.translate(-jsTextView.getWidth(), 0);
            }
            // Moving the ramp right by up to widthTotal / 6 widens the transparent clamped region
            // on the left as progressColor rises.
            matrix.setTranslate(progressColor * (widthTotal / 6f), 0);
            mShader.setLocalMatrix(matrix);
            mPaintDot.setShader(mShader);
            if (pathBackground != null && paintBackground != null) {
                pathBackground.reset();
                // A radius of widthTotal exceeds half the box, so both ends are fully rounded;
                // with widthTotal 600, the box spans x from −30 to 90.
                pathBackground.addRoundRect(-widthTotal / 20f, -widthTotal / 30f, widthTotal / 10f + widthTotal / 20f, bounds.height() * 4 + widthTotal / 30f, widthTotal, widthTotal, Path.Direction.CCW);
                canvas.drawPath(pathBackground, paintBackground);
            }
            // Centres the dots near x = widthTotal / 20, with the baseline at 2.5 dot heights.
            canvas.drawText(textDot, widthTotal / 20f - bounds.width() / 2f, bounds.height() * 2 + bounds.height() / 2f, mPaintDot);

            if (getAlign().equals("right")) {
                canvas.restore();
            }
        } else {
            if (getAlign().equals("right")) {
                canvas.save();
                canvas.translate(-jsTextView.getWidth(), 0);
            }
            // The right edge grows with progressBackground, and the bottom sits widthTotal / 20
            // below the last line's baseline.
            if (progressBackground > 0.0f && pathBackground != null && paintBackground != null) {
                pathBackground.reset();
                pathBackground.addRoundRect(-addWidth, -widthTotal / 20f, (jsTextView.getWidth() + addWidth) * progressBackground, layout.getLineBaseline(jsTextView.getLineCount() - 1) + widthTotal / 20f, corner, corner, Path.Direction.CW);

                canvas.drawPath(pathBackground, paintBackground);
            }
            if (getAlign().equals("right")) {
                canvas.restore();
            }
            float height = 0f;
            float offset = 0f;
            // The body runs before each update, so the draw in the update uses this group's height
            // and offset. At offset 0 the text sits height below its baseline, and it reaches the
            // baseline when offset equals height. drawAndAdvance's return value becomes the next
            // index.
            for (int i = 0; i < textGroups.size(); i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(textGroups.get(i).getText()), textGroups.get(i).getLineLeft(), textGroups.get(i).getLineBaseline() + height - offset, paint, i, 1)) {
                canvas.save();
                if (getAlign().equals("right")) {
                    canvas.scale(-1, 1);
                }
                path.reset();
                int line = textGroups.get(i).getLine();
                // Clips the text to its own line band plus an eighth of a line below.
                RectF rectF = new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight + lineHeight / 8f);
                path.addRect(rectF, Path.Direction.CCW);
                canvas.clipPath(path);
                // The rise distance is 1.2 line heights.
                height = lineHeight * 12 / 10;
                float y = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, height / charTime);
                // Clamped to [0, height] so groups that have not started and finished groups hold
                // their end positions.
                if (y > height) {
                    y = height;
                } else if (y < 0f) {
                    y = 0f;
                }
                // Ease-out cubic: y 30 of 60 gives 60 × (1 − 0.5³) = 52.5.
                offset = (float) (1 - Math.pow(1 - y / height, 3)) * height;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new WhatUpText(timeDelay, mContext, timeAnimation, widthTotal, heightTotal, colorText, isInTextStyle, true);
    }

    private void updateDotColor(ValueAnimator animation) {
        // Dot sweeps redraw only while text progress is zero, so they stop once the text starts.
        if (progress == 0) {
            visibleDot = true;
            progressColor = (float) animation.getAnimatedValue();
            jsTextView.invalidate();
        }
    }

    private void startAnimationDot() {
        if (valueAnimatorDot == null) {
            valueAnimatorDot = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorDot.addUpdateListener(animation -> {
                updateDotColor(animation);
            });
            // Three repeats after the first run give four sweeps, 4 × 726 = 2904 ms after
            // timeDelay.
            valueAnimatorDot.setDuration(726);
            valueAnimatorDot.setRepeatMode(ValueAnimator.RESTART);
            valueAnimatorDot.setRepeatCount(3);
            valueAnimatorDot.setInterpolator(input -> easeOutQuadDotCurve(input));
        }
        valueAnimatorDot.setStartDelay(timeDelay);
        valueAnimatorDot.start();
    }

    private void updateRectProgress(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        progressBackground = value;
    }

    private void startAnimationRect() {
        if (valueAnimatorRect == null) {
            valueAnimatorRect = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorRect.addUpdateListener(animation -> {
                updateRectProgress(animation);
            });
            valueAnimatorRect.setInterpolator(input -> easeOutQuadRectCurve(input));
        }
        // Starts together with the text but lasts a third as long. The duration is reapplied on
        // each start because setup can change timeAnimation.
        valueAnimatorRect.setStartDelay(timeDelay + timeAd);
        valueAnimatorRect.setDuration(timeAnimation / 3);
        valueAnimatorRect.start();
    }

    private void updateTextProgress(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        progress = value;
        // Any text update hides the dots.
        visibleDot = false;
        jsTextView.invalidate();
    }

    private void startAnimationText() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(animation -> {
                updateTextProgress(animation);
            });
            valueAnimatorText.setInterpolator(input -> easeOutQuadTextCurve(input));
        }
        valueAnimatorText.setStartDelay(timeDelay + timeAd);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void frameInTime(int currentFrameTime) {
        // At or before the delay, all state resets to hidden.
        if (currentFrameTime <= timeDelay) {
            progress = 0.0f;
            progressBackground = 0.0f;
            progressColor = 0.0f;
            jsTextView.invalidate();
            visibleDot = false;
        } else if (currentFrameTime == timeDelay + timeAnimation || currentFrameTime >= timeDelay + timeAd + timeAnimation) {
            // timeDelay + timeAnimation is the view's totalTime, the frame setMaxFrame shows.
            jsTextView.invalidate();
            progressBackground = 1.0f;
            progress = 1.0f;
            visibleDot = false;
        }

        // Inside the text window, both curves are quadratic ease-outs. For example, with
        // timeAnimation 1500 and 300 ms elapsed, progress goes 0.2 → 0.36 and the background goes
        // 300 / 500 = 0.6 → 0.84.
        int timeAnimationText = currentFrameTime - (timeDelay + timeAd);
        if (timeAnimationText >= 0 && timeAnimationText <= timeAnimation) {
            progress = Math.min(1.0f, timeAnimationText / (timeAnimation * 1.0f));
            progress = (float) (1 - Math.pow(1 - progress, 2));

            progressBackground = Math.min(1.0f, timeAnimationText / (timeAnimation / 3f));
            progressBackground = (float) (1 - Math.pow(1 - progressBackground, 2));

            visibleDot = false;
            jsTextView.invalidate();
        }

        int time = currentFrameTime - timeDelay;
        // Runs after the text window, so the dots apply only while progress is still zero. Each
        // 726 ms sweep restarts; for example, 1000 ms gives a fraction of 0.377, eased to 0.612.
        if (time >= 0 && progress == 0.0f) {
            visibleDot = true;
            float frame = Math.abs(time / (float) timeAnimationDot);
            int intDot = (int) frame;
            if (intDot <= 0) {
                progressColor = frame;
            } else {
                progressColor = (frame - intDot);
            }
            if (progressColor >= 0 && progressColor <= 1) {
                progressColor = (float) (1 - Math.pow(1 - progressColor, 2));
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int currentFrameTime) {
        // Fades the whole view out over 500 ms once duration plus timeDelay has passed; 250 ms in
        // gives a view alpha of 0.5.
        int timeAnimAlpha = currentFrameTime - (duration + timeDelay);
        if (timeAnimAlpha >= 0) {
            float alpha = Math.min(1, timeAnimAlpha / 500f);
            if (alpha >= 0) {
                jsTextView.setAlpha(1.0f - alpha);
                jsTextView.invalidate();
            }
        }
    }

    /**
     * Static entry points that route animator updates to the matching private handler.
     */
    public static void onTextAnimationUpdate(WhatUpText text, ValueAnimator animation) {
        text.updateTextProgress(animation);
    }

    public static void onDotAnimationUpdate(WhatUpText text, ValueAnimator animation) {
        text.updateDotColor(animation);
    }

    public static void onRectAnimationUpdate(WhatUpText text, ValueAnimator animation) {
        text.updateRectProgress(animation);
    }

    /**
     * Quadratic ease-out, 1 − (1 − x)², so 0.5 gives 0.75; the text, dot and rect curves are
     * identical.
     */
    public static float easeOutQuadText(float input) {
        return easeOutQuadTextCurve(input);
    }

    private static float easeOutQuadTextCurve(float fraction) {
        return (float) (1 - Math.pow(1 - fraction, 2));
    }

    public static float easeOutQuadDot(float input) {
        return easeOutQuadDotCurve(input);
    }

    private static float easeOutQuadDotCurve(float fraction) {
        return (float) (1 - Math.pow(1 - fraction, 2));
    }

    public static float easeOutQuadRect(float input) {
        return easeOutQuadRectCurve(input);
    }

    private static float easeOutQuadRectCurve(float fraction) {
        return (float) (1 - Math.pow(1 - fraction, 2));
    }
}
