/*
 * Draws text as the groups returned by DisplayUtils.getTextGroups, each rising from one line
 * height below its baseline into place and clipped to its own line band, with later groups
 * starting later. setup computes the groups, the average line height and timeAnimation. drawFrame
 * reruns setup on every frame until animationStop sets setGroup, and setUpText clears that flag to
 * force a rebuild. Easing is applied per group inside drawFrame. When textRule is "BEAUTY_02", a
 * white circle with a shadow is painted behind the text, and some groups are recoloured or scaled.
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

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class TurnUpFollowWordText extends JSTextAnimate {

    private final float mostCount = 3;
    private final float charTime = 500;
    private final String textRule, textAlin;

    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private boolean setGroup = false;

    /**
     * This is the average height per line (layout height / line count). It serves as both the clip
     * band and the rise distance.
     */
    private float lineHeight;
    private ValueAnimator valueAnimatorText;
    private Paint bgPaint, shadowPaint;
    private Path path;

    public TurnUpFollowWordText(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }


    public static void updateProgress(TurnUpFollowWordText text, ValueAnimator valueAnimator) {
        text.applyProgress(valueAnimator);
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        setupTextGroup(layout);
        int count = textGroups.size();
        // Duration follows the group count, with zero groups counted as one.
        timeAnimation = (int) StaggerTiming.totalDuration(count <= 0 ? 1 : count, mostCount, 1, charTime, mostCount);
        lineHeight = (float) layout.getHeight() / (float) layout.getLineCount();
        // Clearing isAddNew here is what lets the next animationStop freeze the groups through
        // setGroup.
        if (this.isAddNew) {
            this.isAddNew = false;
        }
    }


    private void setupTextGroup(Layout layout) {
        this.textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        paint.setAlpha(this.alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(animation -> applyProgress(animation));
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
        // Groups are frozen only once setup has run and cleared isAddNew; until then drawFrame
        // keeps rebuilding them.
        if (!isAddNew) {
            setGroup = true;
        }
        progress = 1;
        paint.setAlpha(this.alphaBase);
        jsTextView.invalidate();

    }


    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        if (!setGroup) {
            setup();
        }
        if ("BEAUTY_02".equals(textRule)) {
            // There are two saves: the first restore drops the 15 px shift used only by the shadow
            // circle, and the second matches this outer save.
            canvas.save();
            canvas.save();
            float border = 0;
            canvas.translate(0, 15f);
            // For this text the circle radius is the view height / 1.5; otherwise it is the larger
            // of text width and height, divided by 1.5. A 300 px tall view gives a radius of 200.
            if(text.toString().contains("SALE\nUPTO")){
                border = jsTextView.getHeight()/1.5f;
            } else {
                border = Math.max(DisplayUtils.getMaxTextWidth(jsTextView.getLayout(), paint), jsTextView.getHeight())/1.5f;
            }


            // Below Android Q the shadow comes from a radial gradient shader; from Q on, init
            // gives shadowPaint a translucent colour and a blur mask instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                shadowPaint.setShader(new RadialGradient(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, border, new int[]{Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), 0}, null, Shader.TileMode.CLAMP));
            }
            canvas.drawCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, border, shadowPaint);
            canvas.restore();
            canvas.drawCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, border, bgPaint);
            canvas.restore();
        }
        for (int i = 0, line; i < textGroups.size(); i++) {
            canvas.save();
            line = textGroups.get(i).getLine();
            if (path != null) {
                path.reset();
                //Create execution area of animation
                path.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight), Path.Direction.CCW);
                canvas.clipPath(path);
            }
            // The per-group offset is truncated to whole pixels and clamped to 0..lineHeight
            // before easing.
            float dy = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
            if (dy > lineHeight) {
                dy = lineHeight;
            } else if (dy < 0) {
                dy = 0;
            }
            // This is an ease-out cubic on the fraction: halfway (0.5) becomes 1 - 0.125 = 0.875
            // of lineHeight, so each group moves fast and then settles.
            dy = lineHeight * (float) (1 - Math.pow(1 - (dy / lineHeight), 3));
            String txt = checkLineText(textGroups.get(i).getText());
            float dx = textGroups.get(i).getLineLeft(), y = textGroups.get(i).getLineBaseline();
            if ("BEAUTY_02".equals(textRule) && textGroups.size() == 3) {
                // setColor also replaces the alpha, so the current alpha is saved and restored to
                // keep any setAlphaEnd fade.
                int groupAlpha = paint.getAlpha();
                if (i == 2) {
                    paint.setColor(Color.parseColor("#5D2D3B"));
                } else {
                    paint.setColor(Color.parseColor("#000000"));
                }
                paint.setAlpha(groupAlpha);
            }
            if ("BEAUTY_02".equals(textRule)) {
                if (text.toString().contains("SALE\nUPTO")) {
                    canvas.save();
                    // For the "SALE\nUPTO" text, the second group is drawn at half size about the
                    // view centre. The first and third groups are nudged 5 px toward it, and the
                    // inner save confines the scale.
                    if(i ==1) {
                        canvas.scale(0.5f, 0.5f, jsTextView.getWidth()/2f, jsTextView.getHeight()/2f);
                    }
                    if (i == 0) {
                        y += 5;
                    } else if (i == 2) {
                        y -= 5;
                    }
                    // y + lineHeight - dy puts the baseline a full line lower at dy 0 and on its
                    // own line at dy = lineHeight.
                    canvas.drawText(txt, dx, y + lineHeight - dy, paint);
                    canvas.restore();
                } else {
                    canvas.drawText(txt, dx, y + lineHeight - dy, paint);
                }
            } else {
                canvas.drawText(txt, dx, y + lineHeight - dy, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy starts with isAddNew true, so its groups stay unfrozen until its first setup.
        return new TurnUpFollowWordText(this.timeDelay, textAlin, true, textRule);
    }

    @Override
    public void frameInTime(int frame) {
        // Frames at or before the delay cancel the animator and reset progress. Frames at or past
        // the end set progress to 1, invalidating only if it changed.
        if (frame <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0;
            jsTextView.invalidate();
            return;
        } else if (frame >= timeDelay + timeAnimation) {
            if (progress != 1) {
                progress = 1;
                jsTextView.invalidate();
            }
            return;
        }
        int f = frame - timeDelay;
        if (f >= 0 && f <= timeAnimation && timeAnimation != 0) {
            // The mapping is linear: with timeAnimation 1000, 250 ms past the delay gives progress
            // 0.25.
            progress = (float) f / (float) timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        // isChangeTS swaps the sample text for textTSChange once, then clears the flag.
        if (!isChangeTS) {
            setText("ONE WORD AFTER THE NEXT");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // textAlin values other than "center" and "right" leave the current gravity untouched.
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        if (isInit) {
            setTextSizeSP(25);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
        // The paints and path are created here, so the "BEAUTY_02" branch of drawFrame needs init
        // to have run; until path exists, groups are drawn without clipping.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.WHITE);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shadowPaint.setColor(Color.parseColor("#33000000"));
            shadowPaint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL));
        }
        if("BEAUTY_02".equals(textRule)){
            setMoreHeightBound((int) (1.5f * JSTextView.margin));
            setMoreWidthBound(3 * JSTextView.margin);
        }
        path = new Path();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // This scales the paint alpha from alphaBase: 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (this.alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frame) {
        // Past duration + timeDelay the whole view fades out over 500 ms; 250 ms past that point
        // gives a view alpha of 0.5.
        int f = frame - (duration + timeDelay);
        if (f >= 0) {
            float progress = Math.min(1, f / 500f);
            if (progress < 0) {
                return;
            }
            jsTextView.setAlpha(1 - progress);
            jsTextView.invalidate();
        }
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clearing setGroup makes setup rebuild the groups from the new layout, both here and in
        // the draws that follow, until the next stop.
        setGroup = false;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            int width = DisplayUtils.getMaxTextWidth(jsTextView.getLayout(), paint);
            if ("BEAUTY_02".equals(textRule)) {
                // Under "BEAUTY_02" the height bound grows by 2000 plus the larger of the
                // DisplayUtils.getMaxTextWidth result and the view height.
                setMoreHeightBound(2000 + Math.max(width, jsTextView.getHeight()));
            }
        }
        setup();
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
