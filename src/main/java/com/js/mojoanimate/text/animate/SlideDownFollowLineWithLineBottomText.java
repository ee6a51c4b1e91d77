/*
 * Slides each line of text down into its own clipped band, one line after another, then draws an
 * underline below the last line that grows outward from the centre. The underline takes one extra
 * stagger slot, so calculateTimeAnimation and the drawing loop both count one more than the line
 * count. Progress comes from a linear ValueAnimator or from frameInTime and is kept in the shared
 * progress field. isMaxFrame overrides it and draws the finished frame. init creates the paint,
 * path and rect that drawFrame uses, so it must run first.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideDownFollowLineWithLineBottomText extends JSTextAnimate {
    private final float mostCount = 1.0f;
    /**
     * Stagger unit in ms. It also divides the slide length and the underline half-length to give
     * their rates.
     */
    private final float charTime = 500.0f;
    /**
     * Makes drawFrame draw the finished frame whatever progress is. animationStop and setMaxFrame
     * set it; animationPrepare, frameInTime and setUpTextAfterAdded clear it.
     */
    private boolean isMaxFrame = false;

    private final String textRule;
    private ValueAnimator valueAnimatorText;

    private Paint paintLineBot;
    private Path path;
    private Rect rect;

    public SlideDownFollowLineWithLineBottomText(int timeDelay,String textRule) {
        super(timeDelay);
        this.textRule = textRule;
    }

    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            // Adds one slot for the underline: a 3-line text asks StaggerTiming for 4 slots. With
            // no Layout the previous timeAnimation stays.
            int count = jsTextView.getLayout().getLineCount() + 1;
            if (count <= 0) count = 1;
            timeAnimation = (int) StaggerTiming.totalDuration(count, mostCount, 1.0f, charTime, 1);
        }
    }

    // --------------- update listener --------------- //

    private void updateLineProgress(ValueAnimator progress) {
        this.progress = (Float) progress.getAnimatedValue();
        jsTextView.invalidate();
    }

    // --------------- Animation Override --------------- //

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        isMaxFrame = false;
        progress = 0.0f;
        paint.setAlpha(255);

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(animation -> onLineAnimationUpdate(this, animation));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        // timeAnimation comes from calculateTimeAnimation, so animationPrepare or setUpText must
        // have run on a laid-out view first.
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        // end() jumps the animator to its last value, and isMaxFrame then makes drawFrame draw the
        // finished frame regardless.
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        isMaxFrame = true;
        progress = 1;

        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        final Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // Band height per line plus one pixel; line i is clipped to i*lineHeight ..
            // (i+1)*lineHeight.
            float lineHeight = 1 + ((float) layout.getHeight() / layout.getLineCount());
            // The final pass, where i equals the line count, draws the underline instead of text.
            for (int i = 0; i < layout.getLineCount() + 1; i++) {
                if (i < layout.getLineCount()) {
                    canvas.save();
                    path.reset();
                    path.addRect(0.0f, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    canvas.clipPath(path);

                    float rate = lineHeight / charTime;
                    float total = lineHeight;

                    // clamp
                    float duration = (progress * timeAnimation);
                    // Raw offset for this line, from the elapsed main-phase time. It is truncated
                    // to int and clamped to 0 .. lineHeight before the cubic ease-out.
                    float alphaCurrent = (int) StaggerTiming.staggeredValue(i, charTime, 1.0f, duration, rate);


                    if (alphaCurrent > total) {
                        alphaCurrent = total;
                    } else if (alphaCurrent < 0) {
                        alphaCurrent = 0;
                    }
                    // interpolator
                    alphaCurrent = (float) (1 - Math.pow(1 - (alphaCurrent / total),
                            3)) * total;

                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    // While animating, a line starts one band above its baseline, outside its
                    // clip, and moves down by the eased offset. At max frame it sits on the
                    // baseline.
                    float lineY = (!isMaxFrame ? layout.getLineBaseline(i) - lineHeight + alphaCurrent : layout.getLineBaseline(i));
                    float lineX = layout.getLineLeft(i);
                    String lineText = text.subSequence(lineStart, lineEnd).toString();
                    lineText = checkLineText(lineText);
                    canvas.drawText(lineText, lineX, lineY, paint);
                    canvas.restore();
                } else {
                    // The underline sits below the last line's baseline by half the height of the
                    // whole text's bounds.
                    paint.getTextBounds(text.toString(), 0, text.length(), rect);
                    float lineBaseline = layout.getLineBaseline(layout.getLineCount()-1)+ ((float) rect.height() /2);
                    float witdhEx = jsTextView.getWidth();
                    // The underline half-length grows toward a quarter of the view width: width
                    // 400 gives a target of 100 and a rate of 0.2.
                    float rate = (witdhEx/ 4.0f) / charTime;
                    float total = witdhEx/ 4.0f;

                    // clamp
                    float duration = (progress * timeAnimation);
                    float alphaCurrent = (int) StaggerTiming.staggeredValue(i, charTime, 1.0f, duration, rate);


                    if (alphaCurrent > total) {
                        alphaCurrent = total;
                    } else if (alphaCurrent < 0) {
                        alphaCurrent = 0;
                    }
                    // interpolator
                    alphaCurrent = (float) (1 - Math.pow(1 - (alphaCurrent / total),
                            3)) * total;

                    path.reset();
                    // SPORT_05 doubles the half-length, so its finished underline spans the full
                    // width (0 .. 400 for width 400). Other rules end on the middle half, 100 ..
                    // 300.
                    if (textRule.equals("SPORT_05")){
                        if (isMaxFrame) {
                            path.moveTo(jsTextView.getWidth() / 2f - 2 * (witdhEx/ 4.0f), lineBaseline);
                            path.lineTo(jsTextView.getWidth() / 2f + 2 * (witdhEx/ 4.0f), lineBaseline);
                        }else {
                            path.moveTo(jsTextView.getWidth() / 2f - 2 * (alphaCurrent), lineBaseline);
                            path.lineTo(jsTextView.getWidth() / 2f + 2 * ( alphaCurrent), lineBaseline);
                        }
                    } else {
                        if (isMaxFrame) {
                            path.moveTo(jsTextView.getWidth() / 2f - (witdhEx/ 4.0f), lineBaseline);
                            path.lineTo(jsTextView.getWidth() / 2f + (witdhEx/ 4.0f), lineBaseline);
                        }else {
                            path.moveTo(jsTextView.getWidth() / 2f - ( alphaCurrent), lineBaseline);
                            path.lineTo(jsTextView.getWidth() / 2f + ( alphaCurrent), lineBaseline);
                        }
                    }

                    // The line paint copies the text paint's colour, alpha included, on every
                    // frame, so a fade from setAlphaEnd also reaches the underline. The stroke is
                    // a fifteenth of the text size: 3 for size 45.
                    paintLineBot.setStyle(Paint.Style.STROKE);
                    paintLineBot.setColor(paint.getColor());
                    paintLineBot.setStrokeWidth(textSize / 15.0f);

                    canvas.drawPath(path,paintLineBot);
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public JSTextAnimate duplicateAnimate() {
        // Fresh instance built from the constructor arguments; its paint, path and rect come from
        // its own init.
        return new SlideDownFollowLineWithLineBottomText(timeDelay,textRule);
    }

    @Override
    public void frameInTime(int time) {
        isMaxFrame = false;
        if (time <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0.0f;
            jsTextView.invalidate();
            return;
        } else if (time >= timeDelay + timeAnimation) {
            progress = 1.0f;
            jsTextView.invalidate();
            return;
        }

        int subTime = time - timeDelay;
        if (!(subTime < 0 || subTime > timeAnimation || timeAnimation == 0)) {
            // Linear mapping: timeDelay 500, timeAnimation 2000 and time 1000 give progress 0.25.
            progress = subTime / (1.0f * timeAnimation);
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // set text
        String textDef = "A\nSIMPLE\nUNDERLINE";
        if (!isChangeTS) {
            setText(textDef);
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);

        duration = 3000;

        if (isInit) {
            // set paint style default
            setTextSizeSP(45f);
            setTextColor(Color.BLACK,alphaBase);
            setTypeface(9,"Montserrat-Bold.ttf");
            calculateGap();
        }

        // Recreated on every init; drawFrame uses these objects without null checks.
        paintLineBot = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        rect = new Rect();
    }

    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int) (alphaBase*value));
        // render
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        // Shows the finished frame without changing progress.
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        calculateTimeAnimation();
    }

    @Override
    public void setUpTextAfterAdded() {
        // Returns to the start of the slide, with the max-frame override cleared.
        isMaxFrame = false;
        progress = 0.0f;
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
     * Static forwarder that lets the update lambda reach the private handler through an explicit
     * owner.
     */
    public static void onLineAnimationUpdate(SlideDownFollowLineWithLineBottomText owner, ValueAnimator progress) {
        owner.updateLineProgress(progress);
    }

}
