/*
 * Animates text groups rising into their line bands, staggered by group index with a cubic
 * ease-out, over rule-driven backgrounds. setup rebuilds the groups, the duration and the average
 * line height from the view's Layout. drawFrame first paints any background: a shadowed centre
 * circle for BEAUTY_02, or an oversized rectangle for rules containing SCALE. It then draws each
 * group clipped to its line. getCurrentFrame maps the frame time to progress and, for the exact
 * rule SCALE, shrinks the view's scale from 2 to 1. widthO and heightO hold a snapshot of the view
 * size that is used for the rectangle.
 */
package com.js.mojoanimate.text.animate;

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
import android.view.View;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class NewTurnUpFollowWordText extends JSTextAnimate {
    private final String textAlin, textRule;
    /**
     * Only stored here and handed on to the copy in duplicateAnimate.
     */
    private final int timeAnim;

    private final float mostCount = 3.0f;
    /**
     * Not final because setup switches it to 1200 for rules containing SCALE.
     */
    private float charTime = 500;

    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private float lineHeight;
    private Path path;
    private boolean setGroup = false;
    /**
     * bgPaint fills both the circle and the rectangle backgrounds; shadowPaint draws the circle's
     * shadow.
     */
    private Paint bgPaint, shadowPaint;
    /**
     * The size is captured in animationPrepare and on every frame up to the delay, and drawFrame
     * sizes the SCALE rectangle from it.
     */
    private int widthO, heightO;

    public NewTurnUpFollowWordText(int timeDelay, String textAlin, boolean isAddNew, String textRule, int timeAnim) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
        this.timeAnim = timeAnim;
    }

    /**
     * setGroup is only ever assigned false in this class, so drawFrame runs this on every frame
     * and rebuilds the groups and the duration each time.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int length = textGroups.size();
            if (length == 0) length = 1;
            if (textRule.contains("SCALE")) {
                // A longer per-group time stretches the total duration and lowers the rate
                // lineHeight / charTime: for lineHeight 60, it drops from 0.12 to 0.05.
                charTime = 6 * 200;
            }
            timeAnimation = (int) StaggerTiming.totalDuration(length, 3.0f, 1.0f, charTime, 3.0f);

            lineHeight = (float) layout.getHeight() / layout.getLineCount();
            if (isAddNew) isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        paint.setAlpha(alphaBase);
        widthO = jsTextView.getWidth();
        heightO = jsTextView.getHeight();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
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
        if ("BEAUTY_02".equals(textRule)) {
            canvas.save();
            // The inner save limits the 15 px downward shift to the shadow, so the white circle is
            // drawn at the true centre.
            canvas.save();
            canvas.translate(0, 15f);
            float maxTextWidth = Math.max(DisplayUtils.getMaxTextWidth(jsTextView.getLayout(), paint), jsTextView.getHeight());
            if (text.toString().contains("SALE\nUPTO")) {
                maxTextWidth = jsTextView.getHeight();
            }
            // The radius comes from the larger of the widest text line and the view height: a
            // width of 300 with a height of 120 gives 200, and text containing SALE\nUPTO uses the
            // height alone, giving 80.
            float radius = maxTextWidth / 1.5f;
            // Below SDK 29 the shadow uses a radial gradient that fades to transparent at the
            // radius; from SDK 29 on, init gives it a translucent colour and a blur mask.
            if (Build.VERSION.SDK_INT < 29) shadowPaint.setShader(new RadialGradient(jsTextView.getWidth()/2f, jsTextView.getHeight()/2f, radius, new int[]{Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.drawCircle(jsTextView.getWidth()/2f, jsTextView.getHeight()/2f, radius, shadowPaint);
            canvas.restore();
            canvas.drawCircle(jsTextView.getWidth()/2f, jsTextView.getHeight()/2f, radius, bgPaint);
            canvas.restore();
        }

        if (textRule.contains("SCALE")) {
            // The rectangle extends past the captured view bounds: for widthO 300 it spans from
            // -115 to 400 horizontally, and for heightO 120 from -24 to 140 vertically.
            canvas.drawRect(-widthO/3f - widthO/20f, -heightO/5f, widthO + widthO/3f, heightO + heightO/6f, bgPaint);
        }
        for (int i = 0; i < textGroups.size(); i++) {
            canvas.save();
            int lineOfGroupText = textGroups.get(i).getLine();

            if (path != null) {
                path.reset();
                path.addRect(new RectF(0, lineOfGroupText * lineHeight, jsTextView.getWidth(), (lineOfGroupText + 1) * lineHeight), Path.Direction.CCW);
                canvas.clipPath(path);
            }
            float time = progress*timeAnimation;

            float percent = (int) StaggerTiming.staggeredValue(charTime, i, mostCount, time, lineHeight / charTime);
            if (percent > lineHeight) percent = lineHeight;
            else if (percent < 0) percent = 0;
            float translateY = 1 - percent / lineHeight;
            // The same cubic ease-out as the other turn-up texts, with baseline + lineHeight -
            // translateY so that each group starts a full line below and ends on its baseline.
            translateY = (float) (lineHeight * (1 - Math.pow(translateY, 3)));

            String lineText = checkLineText(textGroups.get(i).getText());
            float lineLeft = textGroups.get(i).getLineLeft();
            float baseLine = textGroups.get(i).getLineBaseline() + lineHeight - translateY;
            // The paint's alpha is kept across setColor. The colour carries into later groups and
            // frames.
            if ("BEAUTY_02".equals(textRule) && textGroups.size() == 3 ) {
                int groupAlpha = paint.getAlpha();
                // For three-group BEAUTY_02 text, the third group gets its own colour and the
                // other two share another.
                if (i == 2) paint.setColor(Color.parseColor("#5D2D3B"));
                else paint.setColor(Color.parseColor("#000000"));
                paint.setAlpha(groupAlpha);
            }
            if ("BEAUTY_02".equals(textRule)) {
                // Text containing SALE\nUPTO has its own layout: the middle group is halved and
                // the outer groups are moved 5 px toward the middle.
                if (text.toString().contains("SALE\nUPTO")) {
                    canvas.save();
                    if (i == 1) {
                        // Scaling about the view's centre shrinks both the size of group 1 and its
                        // distance from the centre.
                        canvas.scale(0.5f, 0.5f, jsTextView.getWidth()/2f, jsTextView.getHeight()/2f);
                    }
                    if (i == 0) {
                        baseLine += 5f;
                    }
                    else if (i == 2) {
                        baseLine -= 5f;
                    }
                    canvas.drawText(lineText, lineLeft, baseLine, paint);
                    canvas.restore();
                }
                else {
                    canvas.drawText(lineText, lineLeft, baseLine, paint);
                }
            }
            else {
                canvas.drawText(lineText, lineLeft, baseLine, paint);
            }

            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewTurnUpFollowWordText(timeDelay, textAlin, true, textRule, timeAnim);
    }

    @Override
    public void frameInTime(int frameTime) {
        getCurrentFrame(frameTime);
    }

    @Override
    public void getCurrentFrame(int frameTime) {
        // Up to the delay, the view size is captured and the frame shows nothing risen; the early
        // return skips the progress step.
        if (frameTime <= timeDelay) {
            widthO = jsTextView.getWidth();
            heightO = jsTextView.getHeight();
            progress = 0;
            jsTextView.invalidate();
            return;
        }
        // With no extra visible time, frames past the end pin progress at 1 and invalidate only
        // when progress actually changes.
        if (frameTime >= timeDelay + timeAnimation && timeVisible == 0) {
            if (progress != 1) {
                progress = 1;
                jsTextView.invalidate();
            }
            return;
        }

        //animation
        frameTime = frameTime - timeDelay;
        if (frameTime >= 0) {
            if (timeAnimation != 0) {
                progress = (float) frameTime / timeAnimation;
                progress = Math.min(progress, 1);
                // Only a rule equal to SCALE animates the view scale, whereas init sets scale 2
                // for any rule containing SCALE; progress 0.25 gives a scale of 1.75.
                if (textRule.equals("SCALE")) {
                    jsTextView.setScaleX(2.0f - (progress * (2.0f-1.0f)));
                    jsTextView.setScaleY(2.0f - (progress * (2.0f-1.0f)));
                }
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void init() {
        // After a text change, the changed text replaces the default once, and the flag is cleared
        // so that the next init uses the default text again.
        if (!isChangeTS) {
            setText("ONE WORD AFTER THE NEXT");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        }
        else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // Default size, colour and gap are applied only on a first init.
        if (isInit) {
            setTextSizeSP(25f);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        // Rules containing SCALE get a separate background colour and start the view at double
        // scale, which getCurrentFrame eases back to 1.
        if (textRule.contains("SCALE")) {
            bgPaint.setColor(Color.parseColor("#F2F2F2"));
            jsTextView.setScaleX(2);
            jsTextView.setScaleY(2);
        }
        bgPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= 29) {
            shadowPaint.setColor(Color.parseColor("#33000000"));
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(5f,BlurMaskFilter.Blur.NORMAL);
            shadowPaint.setMaskFilter(blurMaskFilter);
        }
        // Until init creates it, path is null and drawFrame skips the per-line clip.
        path = new Path();
    }

    @Override
    public void setAlphaEnd(float startTime) {
        // Scales the base alpha by the factor: alphaBase 255 and 0.2 give 51.
        paint.setAlpha((int) (alphaBase * startTime));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Resetting the flag keeps the groups built from the new text.
        setGroup = false;
        setup();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The reported length is the longer of the stagger duration and the visible time.
        return Math.max(timeAnimation, timeVisible);
    }
}
