/*
 * Slides a multi-line text block in horizontally and then settles its scale from 2 to 1, filling
 * the glyphs with a tiled bitmap when the text color is white. animationPrepare sets timeAnimation
 * to 800 ms, the translate progress to one full width and the scale to 2. animationStart then runs
 * a translate animator and, once that has finished, a scale animator lasting a third as long.
 * frameInTime instead computes the same two values directly from a timeline frame. Both paths
 * write only progressTranslate, progressScale and translationX; drawFrame reads them, and the
 * shader offset cancels the view's shift so the texture holds still while the text moves.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.Interpolator;

import com.js.mojoanimate.R;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class TyperTranslateScaleText extends JSTextAnimate {
    /**
     * Reused as the shader's local matrix on every draw.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Canvas scale factor about the view center: 2 at the start and 1 once settled.
     */
    protected float progressScale;
    /**
     * Fraction of the view width the view is shifted right: 1 before the slide and 0 after it.
     * drawFrame skips drawing while this is 1 or more.
     */
    protected float progressTranslate;
    private ValueAnimator animatorTranslate;
    private ValueAnimator animatorTransScale;
    /**
     * Set once the fill bitmap needs no more resizing, either after drawFrame has resized the
     * default image or when setBitmap supplies one.
     */
    private boolean scale;
    private final Context mContext;

    public TyperTranslateScaleText(int timeD, Context context) {
        super(timeD);
        this.mContext = context;
    }

    /**
     * Eased fraction. On the first half the result is 0.7 times the cube of twice the input, so
     * 0.25 gives 0.7 x 0.5^3 = 0.0875 and inputs just under 0.5 approach 0.7. On the second half
     * the result comes from ValueParser.decayScale, given what remains of the doubled input.
     */
    private float interpolator(float f) {
        float doubled = f * 2f;
        if (doubled < 1f) {
            return (float) (Math.pow(doubled, 3.0) * 0.7);
        }
        return (float) ValueParser.decayScale(2f - doubled, 3.0, 0.3, 1.0);
    }

    @Override
    public void setAlphaEnd(float f) {
        this.jsTextView.setAlpha(f);
    }

    @Override
    public void init() {
        this.canSetImage = true;
        setTranslateScale(true);
        if (!isChangeTS) {
            setText("NEW\nPOST");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // Loads the default fill image on every init, replacing any earlier bitmap.
        this.mBitmapText = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.image_text);
        this.jsTextView.setGravity(Gravity.CENTER);
        setTypeface(206, "Rubik-Bold.ttf");
        this.duration = 5500;
        if (this.isInit) {
            setTextSizeSP(80);
            setTextColor(Color.WHITE, this.alphaBase);
            calculateGap();
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    public void setBitmap(Bitmap bitmap) {
        // Null is ignored. A supplied bitmap is marked as already scaled, so drawFrame tiles it at
        // its own size instead of stretching it to the view.
        if (bitmap != null) {
            this.scale = true;
            this.mBitmapText = bitmap;
            jsTextView.invalidate();
        }
    }

    @Override
    public int timeAnimation() {
        return this.timeAnimation;
    }

    @Override
    public int timeDelay() {
        return this.timeDelay;
    }

    @Override
    public void animationPrepare() {
        this.timeAnimation = 800;
        this.progressTranslate = 1.0f;
        this.progressScale = 2.0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        if (this.animatorTranslate == null) {
            // Moves the view from one width to the right back to its resting place, using the
            // shared easing.
            this.animatorTranslate = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.animatorTranslate.addUpdateListener(valueAnimator -> updateTranslate(valueAnimator));
            this.animatorTranslate.setInterpolator((Interpolator) f -> interpolator(f));
        }
        this.animatorTranslate.setStartDelay(this.timeDelay);
        this.animatorTranslate.setDuration(this.timeAnimation);
        this.animatorTranslate.start();
        if (this.animatorTransScale == null) {
            this.animatorTransScale = ValueAnimator.ofFloat(2.0f, 1.0f);
            this.animatorTransScale.addUpdateListener(valueAnimator -> updateScale(valueAnimator));
            this.animatorTransScale.setInterpolator((Interpolator) f -> interpolator(f));
        }
        // The scale starts only when the slide ends: with a 0 delay it runs from 800 ms to 800 +
        // 800 / 3 = 1066 ms, because integer division drops the fraction.
        this.animatorTransScale.setStartDelay(this.timeDelay + this.timeAnimation);
        this.animatorTransScale.setDuration(this.timeAnimation / 3);
        this.animatorTransScale.start();
    }

    @Override
    public void animationStop() {
        this.progressScale = 1.0f;
        this.progressTranslate = 0.0f;
        if (this.animatorTranslate != null) {
            this.animatorTranslate.end();
        }
        if (this.animatorTransScale != null) {
            this.animatorTransScale.end();
        }
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        // With progressTranslate 0, this puts the view back at its resting position.
        jsTextView.setTranslationX(this.progressTranslate * ((float) jsTextView.getWidth()));
        jsTextView.invalidate();
    }

    private void updateTranslate(ValueAnimator valueAnimator) {
        this.progressTranslate = (float) valueAnimator.getAnimatedValue();
        jsTextView.setTranslationX(this.progressTranslate * ((float) jsTextView.getWidth()));
        jsTextView.invalidate();
    }

    /**
     * Static entry point that forwards an animator update to the private scale handler.
     */
    public static void onScaleUpdate(TyperTranslateScaleText text, ValueAnimator valueAnimator) {
        text.updateScale(valueAnimator);
    }

    private void updateScale(ValueAnimator valueAnimator) {
        this.progressScale = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TyperTranslateScaleText(this.timeDelay, mContext);
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 acts as a reset: running animators are cancelled and the starting values are
        // restored before the frame is evaluated.
        if (frame == 0) {
            if (this.animatorTranslate != null) {
                this.animatorTranslate.cancel();
            }
            if (this.animatorTransScale != null) {
                this.animatorTransScale.cancel();
            }
            this.progressScale = 2.0f;
            this.progressTranslate = 1.0f;
            jsTextView.invalidate();
        }
        int elapsed = frame - this.timeDelay;
        if (elapsed >= 0 && this.timeAnimation != 0) {
            float f = (float) elapsed;
            // The expression reduces to the square of the value from
            // KindDispatcher.subtractClamped, and that square is used as a fraction of the view
            // width for translationX.
            this.progressTranslate = ((float) (-1.0 * (1.0 - Math.pow(app.animation.KindDispatcher.subtractClamped(f, this.timeAnimation, 1.0f, 1.0f), 2.0)))) + 1.0f;
            jsTextView.setTranslationX(this.progressTranslate * ((float) jsTextView.getWidth()));
            if (elapsed >= this.timeAnimation) {
                // After the slide, with T = timeAnimation, the scale is 1 + (1 - max(2T / elapsed,
                // 1))^6. At elapsed 800 it is 2, at 1000 the ratio is 1.6 and the scale is about
                // 1.047, and from 1600 on it is 1.
                float pow = (float) (-1.0 * (1.0 - Math.pow(1.0f - Math.max((((float) (this.timeAnimation * 2)) / f), 1.0f), 6.0)));
                float scaleValue = pow + 2.0f;
                // At exactly elapsed == timeAnimation the value is 2, so the previous scale is
                // kept.
                if (scaleValue != 2.0f) {
                    this.progressScale = scaleValue;
                }
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // The bitmap fill applies only to white text; any other color removes the shader, so the
        // glyphs use the plain paint color.
        if (this.textColor == Color.WHITE) {
            if (this.mBitmapText != null) {
                // Resizes the default image to the view once. If the view has no width yet, the
                // flag is still set and the image keeps its own size.
                if (!this.scale) {
                    if (jsTextView.getWidth() > 0) {
                        this.mBitmapText = Bitmap.createScaledBitmap(this.mBitmapText, jsTextView.getWidth(), jsTextView.getHeight(), true);
                    }
                    this.scale = true;
                }
                BitmapShader bitmapShader = new BitmapShader(this.mBitmapText, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // The texture is shifted left by the same amount the view is moved right, which
                // keeps the pattern fixed on screen while the text slides. The vertical offset is
                // a quarter of the width.
                this.matrix.setTranslate((-jsTextView.getWidth()) * this.progressTranslate, (-((float) jsTextView.getWidth())) / 4.0f);
                bitmapShader.setLocalMatrix(this.matrix);
                this.paint.setShader(bitmapShader);
            }
        } else {
            this.paint.setShader(null);
        }
        Layout layout = jsTextView.getLayout();
        // Nothing is drawn while the view is a full width or more to the right, as it is right
        // after animationPrepare.
        if (layout != null && this.progressTranslate < 1.0f) {
            canvas.save();
            canvas.translate(this.progressTranslate, 0.0f);
            // Scales around the view center so the text shrinks in place.
            canvas.scale(this.progressScale, this.progressScale, ((float) jsTextView.getWidth()) / 2.0f, ((float) jsTextView.getHeight()) / 2.0f);
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineLeft = layout.getLineLeft(i);
                float lineBaseline = layout.getLineBaseline(i);
                canvas.drawText(checkLineText(this.text.subSequence(lineStart, lineEnd).toString()), lineLeft, lineBaseline, this.paint);
            }
            canvas.restore();
        }
    }
}
