/*
 * Draws a doodle bitmap behind the text, rotated by a fixed angle, and fades the characters in one
 * by one with a stagger. The constructor's bgType chooses which bitmap init decodes and which
 * rectangle drawFrame uses; any value other than "WHITE" or "BROWN" draws no background.
 * animationPrepare sizes the duration from the character count. progress comes from a
 * ValueAnimator in live playback or from frameInTime when seeking. Characters are placed one at a
 * time using the per-character advances in gaps.
 */
package com.js.mojoanimate.text.animate;

import app.animation.AnimatorUpdateDispatcherB;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.R;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class OpenerDoodleBgText extends JSTextAnimate {

    /**
     * Stagger inputs for both the total duration and each character's alpha; charTime also gives
     * the alpha rate alphaBase / charTime.
     */
    private final float mostCount = 10;
    private final float charTime = 800;
    private final boolean isCenter;
    private ValueAnimator valueAnimator;
    private final Context mContext;
    private final String textRule;
    /**
     * Degrees the background is turned, applied as -mAngle about the layout center.
     */
    private final float mAngle;
    private final Paint mPaintBitmap = new Paint();
    private RectF mBackgroundRectF;
    private Bitmap mBrownBgBitmap;
    private Bitmap mWhiteBgBitmap;

    public OpenerDoodleBgText(int timeDelay, boolean isCenter, Context context, String bgType, float angle) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.mContext = context;
        this.textRule = bgType;
        this.mAngle = angle;
    }

    // region ValueAnimator.AnimatorUpdateListener
    public static void onProgressAnimated(OpenerDoodleBgText openerDoodleBgText, ValueAnimator animation) { openerDoodleBgText.updateProgress(animation); }
    // endregion

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        progress = 0;
        setText("Words appear");
        mPaintBitmap.setAntiAlias(true);

        if (isCenter) {
            jsTextView.setGravity(Gravity.CENTER);
        }

        // Only the bitmap that matches textRule is decoded; the other stays null and is never
        // drawn.
        if (textRule.equals("WHITE")) {
            mWhiteBgBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doodle_white_bg);
        } else if (textRule.equals("BROWN")) {
            mBrownBgBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doodle_brown_bg);
        }
        // Default size, color and typeface are applied only on first initialization.
        if (isInit) {
            setTextSizeSP(25);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        int numChars = text.length();
        if (numChars <= 0) {
            numChars = 1;
        }
        // Empty text is treated as one character, so the duration is never computed for zero.
        timeAnimation = (int) (StaggerTiming.totalDuration(numChars, mostCount, 1, charTime, mostCount));
        progress = 0;

        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), 0, text.toString().length(), bounds);

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 24));
        }

        valueAnimator.setStartDelay(this.timeDelay);
        valueAnimator.setDuration(this.timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }

        // Forces the final frame, with the background shown and every character at full alpha.
        progress = 1;
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades the whole view, background bitmap included, rather than only the text paint.
        jsTextView.setAlpha(alpha);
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
    public void needToCalGap() {
        super.needToCalGap();

        // Runs calGap after the base-class handling each time a gap recalculation is requested.
        calGap();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (jsTextView != null) {
            Layout layout = jsTextView.getLayout();
            if (layout == null) return;

            // At progress 0 the rectangle is empty, so no background shows before the animation
            // begins.
            if (progress == 0) {
                mBackgroundRectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            } else if (textRule.equals("WHITE")) {
                // The white band is twice the view width and centered (a width of 400 gives -200
                // to 600), and it spans 18% to 82% of the height.
                float bgLeft = 0 - this.jsTextView.getWidth() / 2.0F;
                float bgTop = this.jsTextView.getHeight() * 0.18F;
                float bgRight = this.jsTextView.getWidth() + this.jsTextView.getWidth() / 2.0F;
                float bgBottom = this.jsTextView.getHeight() * 0.82F;

                mBackgroundRectF = new RectF(bgLeft, bgTop, bgRight, bgBottom);
            } else if (textRule.equals("BROWN")) {
                float bgLeft = 0 - this.jsTextView.getWidth() / 2.0F;
                // The brown band has the same width but reaches 40% of the height above and below
                // the view.
                float bgTop = -this.jsTextView.getHeight() * 0.4F;
                float bgRight = this.jsTextView.getWidth() + this.jsTextView.getWidth() / 2.0F;
                float bgBottom = this.jsTextView.getHeight() + this.jsTextView.getHeight() * 0.4F;

                mBackgroundRectF = new RectF(bgLeft, bgTop, bgRight, bgBottom);
            }

            // draw background
            canvas.save();
            // The rotation applies to the background only; the restore below returns to the
            // unrotated canvas for the text.
            canvas.rotate(-mAngle, layout.getWidth() / 2.0F, layout.getHeight() / 2.0F);

            if (textRule.equals("WHITE") && mWhiteBgBitmap != null && mBackgroundRectF != null) {
                canvas.drawBitmap(mWhiteBgBitmap, null, mBackgroundRectF, mPaintBitmap);
            } else if (textRule.equals("BROWN") && mBrownBgBitmap != null && mBackgroundRectF != null) {
                canvas.drawBitmap(mBrownBgBitmap, null, mBackgroundRectF, mPaintBitmap);
            }

            canvas.restore();

            // draw text opacity
            int count = 0;
            // count and countGap run across all lines, so the stagger continues from one line to
            // the next and gaps is indexed per character of the whole text.
            int countGap = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float lineLeft = layout.getLineLeft(i);
                float baseline = layout.getLineBaseline(i);
                String sText = text.subSequence(start, end).toString();

                int alpha = alphaBase;

                for (int j = 0; j < sText.length(); j++, count++, countGap++) {

                    // Each character's alpha is staggered by its index in the whole text at
                    // elapsed time progress * timeAnimation, then clamped to 0..alphaBase.
                    int tempAlpha = (int) StaggerTiming.staggeredValue(count, charTime, mostCount, progress * timeAnimation, (float) alphaBase / charTime);
                    if (tempAlpha > alpha) tempAlpha = alpha;
                    if (tempAlpha < 0) tempAlpha = 0;

                    paint.setAlpha(tempAlpha);

                    canvas.drawText(String.valueOf(sText.charAt(j)), lineLeft, baseline, paint);

                    // Advances by this character's gap so the next character sits after it.
                    lineLeft = lineLeft + this.gaps[countGap];
                }
            }

        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Copies every constructor argument, including the context, background type and angle.
        return new OpenerDoodleBgText(this.timeDelay, this.isCenter, this.mContext, this.textRule, this.mAngle);
    }

    @Override
    public void frameInTime(int frame) {
        // At or before the delay the fade is rewound; the code below still runs, and at the delay
        // itself it also gives progress 0.
        if (frame <= this.timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            progress = 0;
            jsTextView.invalidate();
        }

        int currentFrameTime = frame - this.timeDelay;
        // Progress is the elapsed fraction capped at 1; a zero duration leaves it unchanged.
        if (currentFrameTime >= 0 && this.timeAnimation != 0) {
            progress = (float) currentFrameTime / (float) this.timeAnimation;
            progress = Math.min(progress, 1.0F);
            jsTextView.invalidate();
        }
    }
}
