/*
 * Draws multi-line text over a background bitmap whose destination rectangle keeps its top fixed
 * while its bottom grows with progress. Each line is clipped to its own horizontal band and drops
 * from one band height above into its baseline. The drop is a cubic ease of an offset from
 * StaggerTiming.staggeredValue. Two stroke paints copy the main paint's size and typeface each
 * frame and draw offset outline copies behind the text. A textRule of "TWO" widens the background
 * margins and omits the fainter outline. Progress runs linearly from 0 to 1, either from the
 * ValueAnimator started in animationStart or from frameInTime. isMaxFrame forces the full
 * background and final baselines: setUpText and setMaxFrame set it, while animationPrepare and
 * frameInTime clear it.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.AnimatorUpdateDispatcherB;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;

import com.ironsource.AnimationLayoutStepTask;
import com.js.mojoanimate.R;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.TextGravity;

public class SlideUpBackgroundAndSlideDownLayerText extends JSTextAnimate {
    /**
     * mostCount and charTime are shared by the StaggerTiming call for the total duration and by
     * the per-line offset call in drawFrame.
     */
    private final float mostCount = 1f;
    private final float charTime = 500f;
    private final TextGravity mTextGravity;
    private final Context mContext;
    private final int templateWidth;
    private final int templateHeight;
    /**
     * Compared with "TWO" in drawFrame to choose wider background margins and to drop the 60
     * percent outline layer. It must be non-null, since equals is called on it.
     */
    private final String textRule;
    private ValueAnimator valueAnimatorText;
    private boolean isMaxFrame = false;
    /**
     * Decoded in init and may be replaced by a scaled copy in doScaleBackgroundBitmap. It is drawn
     * stretched into the progress-dependent rectangle.
     */
    private Bitmap backgroundBitmap;

    /**
     * Stroke paints for the outline copies: paint100 is full white and paint60 is white at 60
     * percent of alphaBase.
     */
    private Paint paint100;
    private Paint paint60;

    private Path path;


    /**
     * Static forwards to private methods, so objects outside the class can update progress and
     * rescale the bitmap.
     */
    public static void updateProgress(SlideUpBackgroundAndSlideDownLayerText target, ValueAnimator valueAnimator) {
        target.applyAnimatedProgress(valueAnimator);
    }

    public static void scaleBackgroundBitmap(SlideUpBackgroundAndSlideDownLayerText target) {
        target.doScaleBackgroundBitmap();
    }

    private void applyAnimatedProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Example: a 1080 by 1920 template yields a 750 by 205 bitmap. Nothing happens if the bitmap
     * or view is missing or either template side is not positive. Filtering is off.
     */
    private void doScaleBackgroundBitmap() {
        if (this.backgroundBitmap != null && this.jsTextView != null && this.templateWidth > 0 && this.templateHeight > 0) {
            int targetBitmapWidth = (int) (this.templateWidth / 1.438849f);
            int targetBitmapHeight = (int) (this.templateHeight / 9.3529415f);
            Bitmap sourceBitmap = this.backgroundBitmap;
            this.backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, targetBitmapWidth, targetBitmapHeight, false);
        }
    }

    // 确定动画时间
    private void calculateTimeAnimation() {
        // Line count is clamped to at least one. Without a layout, timeAnimation is left
        // unchanged.
        if (jsTextView.getLayout() != null) {
            int lines = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lines <= 0 ? 1 : lines, 1f, 1f, charTime, 1f);
        }
    }

    public SlideUpBackgroundAndSlideDownLayerText(int timeDelay,TextGravity textGravity,Context context,int templateWidth,int templateHeight,String textRule) {
        super(timeDelay);
        mTextGravity=textGravity;
        mContext=context;
        this.templateWidth=templateWidth;
        this.templateHeight=templateHeight;
        this.textRule=textRule;
    }

    @Override
    public void init() {
        setText("A\nSIMPLE\nTITLE\nDOWN");
        // Any gravity other than CENTER falls back to start-aligned and vertically centred.
        if (mTextGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        paint100 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint100.setColor(Color.WHITE);
        paint100.setStyle(Paint.Style.STROKE);
        paint100.setStrokeCap(Paint.Cap.ROUND);
        paint100.setStrokeWidth(1);

        paint60 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint60.setColor(Color.WHITE);
        // Sixty percent of alphaBase after the int cast, for example 153 when alphaBase is 255.
        paint60.setAlpha((int) (alphaBase * 0.6));
        paint60.setStyle(Paint.Style.STROKE);
        paint60.setStrokeCap(Paint.Cap.ROUND);
        paint60.setStrokeWidth(1);
        // The Handler posted below is bound to the calling thread's looper, so its task runs after
        // init returns.
        backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.landscape_03_trans_bg);
        (new Handler()).post(new AnimationLayoutStepTask(SlideUpBackgroundAndSlideDownLayerText.this,2));

        duration = 3000;
        if (isInit) {
            setTextSizeSP(12f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(8, "LibreBaskerville-Italic.ttf");
            calculateGap();
        }
        // Reused by drawFrame for each line's clip rectangle and reset before each use.
        path = new Path();
    }

    @Override
    public void animationPrepare() {
        // Recomputed here because animationStart uses timeAnimation as the animator duration.
        calculateTimeAnimation();
        isMaxFrame = false;
        progress = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once. Later starts reuse it and only refresh the delay and duration.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherB(SlideUpBackgroundAndSlideDownLayerText.this,28));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }

        // Start animation with parameters
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);

        valueAnimatorText.start();

    }

    @Override
    public void animationStop() {

        if (valueAnimatorText != null)
            valueAnimatorText.end();
        isMaxFrame = true;
        progress = 1f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * 动画帧
     */
    @Override
    public void drawFrame(Canvas canvas) {

        // The outline paints are synced before the null-text check, so they follow size or
        // typeface changes on the main paint.
        paint100.setTextSize(paint.getTextSize());
        paint60.setTextSize(paint.getTextSize());

        paint100.setTypeface(paint.getTypeface());
        paint60.setTypeface(paint.getTypeface());

        if (text == null)
            return;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // Band height per line plus one pixel; for example, a 400 px layout of 4 lines gives
            // 101 px. The band serves both as the clip height and as the drop distance.
            float height = (float) layout.getHeight() / layout.getLineCount() + 1f;
            RectF rectF;
            float left;
            float right;

            // At progress 0 the rectangle is empty, even when isMaxFrame is set.
            if (progress == 0f) {
                rectF = new RectF(0f, 0f, 0f, 0f);
            } else if (textRule.equals("TWO")) {
                if (isMaxFrame) {
                    // The TWO rule extends the rectangle 2.5 margins past each side instead of
                    // one.
                    left = -((float) JSTextView.margin) * 2.5f;
                    right = JSTextView.margin * 2.5f + jsTextView.getWidth();
                    float bottom = (jsTextView.getHeight() + JSTextView.margin / 2.5f) * 1f;
                    rectF = new RectF(left, -(float) JSTextView.margin / 2.5f, right, bottom);
                } else {
                    left = -(float) JSTextView.margin * 2.5f;
                    right = JSTextView.margin * 2.5f + jsTextView.getWidth();
                    // The top sits margin/2.5 above the view and the bottom scales with progress.
                    // For example, margin 20, view height 200 and progress 0.5 give a bottom of
                    // (200 + 8) times 0.5 = 104.
                    float bottom = (jsTextView.getHeight() + JSTextView.margin / 2.5f) * progress;
                    rectF = new RectF(left, -(float) JSTextView.margin / 2.5f, right, bottom);
                }
            } else {
                if (isMaxFrame) {
                    left = -((float) JSTextView.margin);
                    right = JSTextView.margin + jsTextView.getWidth();
                    float bottom = (jsTextView.getHeight() + JSTextView.margin / 2.5f) * 1f;
                    rectF = new RectF(left, -(float) JSTextView.margin / 2.5f, right, bottom);
                } else {
                    left = -(float) JSTextView.margin;
                    right = JSTextView.margin + jsTextView.getWidth();
                    float bottom = (jsTextView.getHeight() + JSTextView.margin / 2.5f) * progress;
                    rectF = new RectF(left, -(float) JSTextView.margin / 2.5f, right, bottom);
                }
            }

            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, rectF, paint);
            }
            for (int i = 0; i < layout.getLineCount(); i++) {

                canvas.save();
                path.reset();
                // Clips drawing to line i's band, so text above its final position stays hidden
                // until it enters the band.
                path.addRect(0, i * (height), jsTextView.getWidth(), (i + 1) * (height), Path.Direction.CCW);
                canvas.clipPath(path);

                // The staggered offset is truncated to an int, then clamped to the range 0 to
                // height.
                float res = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, height / charTime);
                if (res > height) {
                    res = height;
                } else if (res < 0) {
                    res = 0;
                }

                // Shadows the progress field. This is a cubic ease-out of the line's fraction; for
                // example, res/height 0.5 gives 1 - 0.125 = 0.875.
                float progress = (float) (1 - Math.pow(1 - res / height, 3));

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // The baseline starts one band height above the layout baseline at eased value 0
                // and ends on it at 1. With isMaxFrame, the layout baseline is used directly.
                float baseLine = isMaxFrame ? layout.getLineBaseline(i) : layout.getLineBaseline(i) - height + height  * progress;
                float lineLeft = layout.getLineLeft(i);
                String msg = text.subSequence(lineStart, lineEnd).toString();
                // Layer order: the faint outline offset by (-6, -11) unless the rule is TWO, then
                // the full outline offset by (-4, -4), then the filled main text on top.
                if (!textRule.equals("TWO")) {
                    canvas.save();
                    canvas.translate(-6f, -11f);
                    canvas.drawText(msg, lineLeft, baseLine, paint60);
                    canvas.restore();
                }
                canvas.save();
                canvas.translate(-4f, -4f);
                canvas.drawText(msg, lineLeft, baseLine, paint100);
                canvas.restore();
                canvas.drawText(msg, lineLeft, baseLine, paint);

                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SlideUpBackgroundAndSlideDownLayerText(timeDelay,mTextGravity,mContext,templateWidth,templateHeight,textRule);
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
    public void setUpText() {
        super.setUpText();
        // After text setup, the final frame is shown and the duration is recomputed for the new
        // line count.
        isMaxFrame = true;
        calculateTimeAnimation();
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }


    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alpha * alphaBase));
        jsTextView.invalidate();

    }

    @Override
    public void frameInTime(int time) {
        isMaxFrame = false;
        // At or before the delay, any running animator is cancelled and the method returns with
        // progress 0.
        if (time <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0f;
            jsTextView.invalidate();
            return;
        } else if (time >= timeDelay + timeAnimation) {
            if (progress != 1f) {
                progress = 1f;
                jsTextView.invalidate();
            }
            return;
        }
        int timeSet = time - timeDelay;
        if (timeSet < 0 || timeSet > timeAnimation || timeAnimation == 0)
            return;
        // Linear mapping: timeDelay 0, timeAnimation 1000 and time 250 give progress 0.25, with no
        // extra easing.
        progress = Math.min((float) timeSet / timeAnimation, 1f);
        jsTextView.invalidate();

    }

}
