/*
 * Animates text group by group, each group rising into its own line band with a cubic ease-out and
 * a staggered start. setup builds the groups from the view's layout and derives the line height
 * and total duration. drawFrame turns the shared progress field (0 to 1) into elapsed milliseconds
 * to place each group. Progress comes either from the ValueAnimator started in animationStart or
 * from frameInTime when scrubbing to a play time. With the BEAUTY_02 rule a shadowed white circle
 * is drawn behind the text, and some groups get their own color, scale or offset.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import java.util.ArrayList;

public class TurnUpFollowWordText2 extends JSTextAnimate {

    private final String textAlin;
    private ValueAnimator valueAnimatorText;
    /**
     * Passed together with charTime to StaggerTiming for both the total duration and each group's
     * offset, so changing either one alters both timing and motion.
     */
    private final float mostCount = 3f;
    private final float charTime = 500f;
    private float lineHeight;
    private final String textRule;
    private Path path;
    private Paint bgPaint;
    private Paint shadowPaint;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    /**
     * Once true, drawFrame stops rebuilding the groups on every frame; animationStop sets it and
     * setUpText clears it.
     */
    private boolean setGroup = false;

    public TurnUpFollowWordText2(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }

    @Override
    public void init() {
        if (!isChangeTS) {
            setText("ONE WORD AFTER THE NEXT");

        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        if (isInit) {
            setTextSizeSP(25f);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();

        }
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.WHITE);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= 29) {
            shadowPaint.setColor(Color.parseColor("#33000000"));
            shadowPaint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL));
        }
        if ("BEAUTY_02".equals(textRule)) {
            setMoreHeightBound((int)(JSTextView.margin*1.5f));
            setMoreWidthBound(JSTextView.margin*3);
        }
        path = new Path();
    }


    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    public static void onAnimationUpdate(TurnUpFollowWordText2 instance, ValueAnimator animation) {
        instance.updateProgress(animation);
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        setupTextGroup(layout);
        int size = textGroups.size();
        // The group count is floored at 1, so an empty layout still gives a defined duration.
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size > 0 ? size : 1, mostCount, 1f, charTime, mostCount);
        // Average line height over all lines, e.g. a layout 300 px tall with 3 lines gives 100 px;
        // drawFrame uses it for each group's clip band and for its travel distance.
        lineHeight = (float) layout.getHeight() / (float) layout.getLineCount();
        // Clearing isAddNew on the first setup lets the next animationStop freeze the groups.
        if (isAddNew) {
            isAddNew = false;
        }
    }
    private void setupTextGroup(Layout layout){
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and reused; delay and duration are reapplied on every start
        // so they follow the latest timeAnimation from setup.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new OverlayWhatUpUpdateListener(this, 2));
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
        // A duplicate that has not yet run setup keeps rebuilding its groups on later frames.
        if (!isAddNew) {
            setGroup = true;
        }
        // Stopping shows the finished frame, with every group at its resting baseline.
        progress = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        // Until setGroup is set, groups, line height and duration are recomputed each frame so
        // they follow layout changes.
        if (!setGroup) {
            setup();
        }
        if ("BEAUTY_02".equals(textRule)) {
            // Two saves: the first restore undoes only the 15 px shift, so the white circle sits
            // centred above the offset shadow; the second restore returns to the caller's state.
            canvas.save();
            canvas.save();
            canvas.translate(0,15);
            // The radius is the larger of text width and view height, divided by 1.5, e.g. 300 px
            // gives 200 px; for the SALE/UPTO text the view height alone is used.
            float maxTextWidth=text.toString().contains("SALE\nUPTO")? jsTextView.getHeight():Math.max(DisplayUtils.getMaxTextWidth(jsTextView.getLayout(), paint),jsTextView.getHeight());

            float radius = maxTextWidth / (1.5f);
            // Below API 29, init sets no blur mask filter, so a radial gradient shader draws the
            // shadow instead.
            if (Build.VERSION.SDK_INT < 29) {
                shadowPaint.setShader(new RadialGradient(jsTextView.getWidth() / 2.0f, jsTextView.getHeight() / 2.0f, radius, new int[]{Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), 0}, null, Shader.TileMode.CLAMP));
            }
            canvas.drawCircle(jsTextView.getWidth() / 2.0f, jsTextView.getHeight() / 2.0f, radius, shadowPaint);
            canvas.restore();
            canvas.drawCircle(jsTextView.getWidth() / 2.0f, jsTextView.getHeight() / 2.0f, radius, bgPaint);
            canvas.restore();
        }
        for (int i = 0; i < textGroups.size(); i++) {
            canvas.save();
            float yTop;
            float yBottom;
            int j = textGroups.get(i).getLine();
            // Clipping to the group's line band hides whatever part of the text has not yet risen
            // into view.
            if (path != null) {
                path.reset();
                yTop = j * lineHeight;
                yBottom = (j + 1) * lineHeight;
                RectF rectF = new RectF(0, yTop, jsTextView.getWidth(), yBottom);
                path.addRect(rectF, Path.Direction.CCW);
                canvas.clipPath(path);
            }
            // Staggered offset for group i at the elapsed time progress × timeAnimation, truncated
            // to whole pixels, then clamped to 0..lineHeight.
            float p = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);

            if (p > lineHeight) {
                p = lineHeight;
            } else if (p < 0f) {
                p = 0f;
            }

            // Cubic ease-out, y = lineHeight × (1 − t³): with lineHeight 100 and p 50, t is 0.5
            // and y is 87.5, so the text sits 12.5 px below its resting baseline; at p 0 it sits a
            // full line lower and is clipped away.
            float t = 1f - p / lineHeight;
            float y = lineHeight * (float) (1f - Math.pow(t, 3));
            String text = textGroups.get(i).getText();
            float x = textGroups.get(i).getLineLeft();
            float baseline = textGroups.get(i).getLineBaseline() + lineHeight - y;
            if ("BEAUTY_02".equals(textRule) && textGroups.size()==3) {
                // setColor also overwrites alpha, so the current alpha is saved and put back to
                // keep any fade from setAlphaEnd.
                int groupAlpha = paint.getAlpha();
                if (i==2) {
                    paint.setColor(Color.parseColor("#5D2D3B"));
                } else {
                    paint.setColor(Color.parseColor("#000000"));
                }
                paint.setAlpha(groupAlpha);
            }
            if ("BEAUTY_02".equals(textRule)) {
                if (this.text.toString().contains("SALE\nUPTO")) {
                    canvas.save();
                    // For the SALE/UPTO text the second group is drawn at half size around the
                    // view centre, while the first group is nudged 5 px down and the third 5 px
                    // up.
                    if (i == 1) {
                        canvas.scale(0.5f, 0.5f, jsTextView.getWidth() / 2.0f, jsTextView.getHeight() / 2.0f);
                    }
                    if (i == 0) {
                        baseline += 5f;
                    } else if (i == 2) {
                        baseline -= 5f;
                    }
                    canvas.drawText(text, x, baseline, paint);
                    canvas.restore();

                } else {
                    canvas.drawText(text, x, baseline, paint);
                }
            } else {
                canvas.drawText(text, x, baseline, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Copies carry isAddNew true, so they rebuild their groups until their first setup.
        return new TurnUpFollowWordText2(timeDelay, textAlin, true, textRule);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        // At or before the delay the animator is cancelled, so scrubbing alone controls progress,
        // and no group has risen yet.
        if (currentPlayTime <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0f;
            jsTextView.invalidate();
            return;
        }
        if (currentPlayTime >= timeDelay + timeAnimation) {
            if (progress != 1) {
                progress = 1;
                jsTextView.invalidate();
            }
            return;
        }
        int currentTimer = currentPlayTime - timeDelay;
        if (currentTimer >= 0 && currentTimer <= timeAnimation) {
            if (timeAnimation == 0) return;
            // Linear mapping of play time, e.g. delay 200, timeAnimation 1000 and play time 700
            // give progress 0.5.
            progress = (float) currentTimer / (float) timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales from alphaBase, not from the current alpha, so repeated calls don't compound;
        // e.g. alphaBase 255 and alpha 0.5 give 127.
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // The text has changed, so the next drawFrame must rebuild the groups.
        setGroup = false;
        if (jsTextView.getLayout() != null) {
            float maxTextWidth=DisplayUtils.getMaxTextWidth(jsTextView.getLayout(), paint);
            if ("BEAUTY_02".equals(textRule)) {
                // For BEAUTY_02 the extra height bound is the larger of text width and view height
                // plus 2000 px, leaving room for the circle drawn around the text.
                setMoreHeightBound((int)Math.max(maxTextWidth,jsTextView.getHeight())+2000);
            }
        }
        setup();
    }
}
