/*
 * Draws the text one character at a time with a staggered fade-in, stacking extra copies of each
 * glyph according to textRule. "LINEAR" draws three paints: a fill, a second fill with SCREEN
 * blend and a stroke. Each of the three gets a vertical gradient when the base colour is magenta.
 * "TWO" draws an offset outline under the glyph, and "THREE" draws pink and blue copies shifted to
 * either side. Any other value draws only the base paint. progress comes from a ValueAnimator in
 * live play or from frameInTime when scrubbing. init builds the TWO and THREE paints, and
 * animationPrepare builds the LINEAR paints and bounds, so both must run before drawFrame.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ExpandLayerText extends JSTextAnimate {

  private final float mostCount = 10;
  private final float charTime = 800;
  private Paint linearPaint1;
  private Paint linearPaint2;
  private Paint linearPaint3;
  private Paint whitePaint;
  private Paint pinkPaint;
  private Paint bluePaint;
  private ValueAnimator mValueAnimator;
  private final boolean isCenter;
  private final String textRule;
  /**
   * Bounds of the whole text, measured in animationPrepare; the LINEAR drawing uses its top to
   * line the gradients up with the glyphs.
   */
  private final Rect bounds = new Rect();

  public ExpandLayerText(int timeDelay, boolean isCenter, String textRule) {
    super(timeDelay);
    this.isCenter = isCenter;
    this.textRule = textRule;

  }

  private void calculateTimeAnimation() {
    int size = text.length();
    // Empty text is timed as one character so timeAnimation never comes from a zero size.
    if (size <= 0) size = 1;
    timeAnimation = (int) (com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size, mostCount, 1, charTime, mostCount));
  }

  public static void updateProgress(ExpandLayerText textAnimate, ValueAnimator valueAnimator) {
    textAnimate.applyProgress(valueAnimator);
  }

  private void applyProgress(ValueAnimator valueAnimator) {
    progress = (float) valueAnimator.getAnimatedValue();
    jsTextView.invalidate();
  }


  @Override
  public void animationPrepare() {
    calculateTimeAnimation();
    progress = 0.0f;
    if (textRule.equals("LINEAR")) {
      Rect rect = bounds;
      paint.getTextBounds(text.toString(), 0, text.toString().length(), rect);
      // These are copies made at prepare time, so later changes to paint do not reach them until
      // animationPrepare runs again.
      linearPaint1 = new Paint(paint);
      // A gradient is used only when the base colour is exactly MAGENTA, the default set in init;
      // otherwise each layer is a solid copy of the base colour.
      if (paint.getColor() == Color.MAGENTA) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, rect.height(), Color.parseColor("#FFF26E"), Color.parseColor("#F25200"), Shader.TileMode.CLAMP);
        linearPaint1.setShader(linearGradient);
      } else {
        linearPaint1.setColor(paint.getColor());
      }
      linearPaint2 = new Paint(paint);
      if (paint.getColor() == Color.MAGENTA) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, rect.height(), Color.parseColor("#FFF200"), Color.parseColor("#F26322"), Shader.TileMode.CLAMP);
        linearPaint2.setShader(linearGradient);
      } else {
        linearPaint2.setColor(paint.getColor());
      }
      // SCREEN blending needs API 29 or later; on older devices this layer is drawn with normal
      // blending.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        linearPaint2.setBlendMode(BlendMode.SCREEN);
      }
      linearPaint3 = new Paint(paint);
      linearPaint3.setStyle(Paint.Style.STROKE);
      if (paint.getColor() == Color.MAGENTA) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, rect.height(), Color.parseColor("#FFF26E"), Color.parseColor("#F2FFFF"), Shader.TileMode.CLAMP);
        linearPaint3.setShader(linearGradient);
      } else {
        linearPaint3.setColor(paint.getColor());
      }
    }
    jsTextView.invalidate();
  }

  @Override
  public void animationStart() {
    // Built once and reused, so repeated starts do not add more listeners.
    if (mValueAnimator == null) {
      mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      mValueAnimator.addUpdateListener(animation -> updateProgress(this, animation));
    }
    mValueAnimator.setStartDelay(timeDelay);
    mValueAnimator.setDuration(timeAnimation);
    mValueAnimator.start();
  }

  @Override public void needToCalGap() {
    super.needToCalGap();
    calGap();
  }

  @Override
  public void animationStop() {
    if (mValueAnimator != null) {
      mValueAnimator.end();
    }
    progress = 1.0f;
    jsTextView.invalidate();
  }

  /**
   * Timing is recomputed whenever the text is set up, so it follows the text length.
   */
  @Override public void setUpText() {
    super.setUpText();
    calculateTimeAnimation();
  }

  @Override
  public void drawFrame(Canvas canvas) {
    if (jsTextView == null) {
      return;
    }
    Layout textLayout = jsTextView.getLayout();
    if (textLayout == null) {
      return;
    }
    int codeExtra = 0;
    int k = 0;
    for (int i = 0; i < textLayout.getLineCount(); i++) {
      int start = textLayout.getLineStart(i);
      int end = textLayout.getLineEnd(i);
      float left = textLayout.getLineLeft(i);
      float mTextLineYBottom = textLayout.getLineBaseline(i);
      String line = text.subSequence(start, end).toString();
      if (textRule.equals("LINEAR")) {

      }
      int alphaDefault = alphaBase;
      for (int j = 0; j < line.length(); j++) {
        float speedLeft = alphaDefault/charTime;
        int alpha = (int) (com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(k, charTime, mostCount, progress * timeAnimation , speedLeft));
        if (alpha > alphaDefault) {
          alpha = alphaDefault;
        }
        if (alpha < 0) {
          alpha = 0;
        }
        paint.setAlpha(alpha);
        // Each character is passed through checkCharacterText before it is drawn.
        String aChar = checkCharacterText(String.valueOf(line.charAt(j)));

        if (textRule.equals("LINEAR")) {
          linearPaint1.setAlpha(alpha);
          linearPaint2.setAlpha(alpha);
          linearPaint3.setAlpha(alpha);
          canvas.save();
          // Moves the origin to the glyph top (baseline plus the negative bounds.top) and draws at
          // -bounds.top, so the baseline stays put while the gradients' 0-to-height range covers
          // the glyph. Example: baseline 100 and top -30 give a shift of 70 and a draw at 30.
          canvas.translate(0, mTextLineYBottom + bounds.top);
          canvas.drawText(aChar, left, -bounds.top, linearPaint1);
          canvas.drawText(aChar, left, -bounds.top, linearPaint2);
          canvas.drawText(aChar, left, -bounds.top, linearPaint3);
          canvas.restore();
        } else {
          if (textRule.equals("TWO")) {
            whitePaint.setAlpha(alpha);
            canvas.save();
            // The outline is shifted 5 px left and 8 px down and drawn before the base glyph, so
            // the glyph sits on top of it.
            canvas.translate(-5, 8);
            canvas.drawText(aChar, left, mTextLineYBottom, whitePaint);
            canvas.restore();
          } else if (textRule.equals("THREE")) {
            bluePaint.setAlpha(alpha);
            pinkPaint.setAlpha(alpha);
            canvas.save();
            // Pink is offset 5 px right and blue 5 px left, both under the base glyph drawn next.
            canvas.translate(5, 0);
            canvas.drawText(aChar, left, mTextLineYBottom, pinkPaint);
            canvas.restore();
            canvas.save();
            canvas.translate(-5, 0);
            canvas.drawText(aChar, left, mTextLineYBottom, bluePaint);
            canvas.restore();
          }
          canvas.save();
          canvas.drawText(aChar, left, mTextLineYBottom, paint);
          canvas.restore();
        }
        // Advances by the precomputed gap; gaps needs an entry for every character across all
        // lines.
        left += gaps[codeExtra++];
        k++;
      }
    }
  }

  @Override public JSTextAnimate duplicateAnimate() {
    return new ExpandLayerText(timeDelay, isCenter, textRule);
  }

  @Override
  public void frameInTime(int currentMls) {
    // Before or at the delay, progress resets; after the window it is pinned at 1. Inside the
    // window the check below sets progress in proportion to elapsed time.
    if (currentMls <= timeDelay) {
      if (mValueAnimator != null) {
        mValueAnimator.cancel();
      }
      progress = 0.0f;
      jsTextView.invalidate();
    } else if (currentMls >= timeDelay + timeAnimation) {
      progress = 1f;
      jsTextView.invalidate();
    }
    if (currentMls - timeDelay >= 0 && currentMls - timeDelay <= timeAnimation && timeAnimation != 0) {
      progress = Math.min((currentMls - timeDelay) / (float) timeAnimation, 1);
      jsTextView.invalidate();
    }
  }

  @Override
  public void init() {
    progress = 0.0f;
    setText("Wedding");
    if (isCenter) {
      jsTextView.setGravity(Gravity.CENTER);
    }
    if (isInit) {
      setTextSizeSP(25);
      setTextColor(Color.MAGENTA, alphaBase);
      setTypeface(4905, "Lato-Bold.ttf");
      calculateGap();
    }

    // Cloned from paint after the default styling, so the layers share its size and typeface;
    // rebuilt on every init.
    whitePaint = new Paint(paint);
    whitePaint.setStyle(Paint.Style.STROKE);
    whitePaint.setStrokeWidth(1);
    whitePaint.setStrokeCap(Paint.Cap.ROUND);
    whitePaint.setColor(Color.parseColor("#C8763B"));
    pinkPaint = new Paint(paint);
    pinkPaint.setStyle(Paint.Style.FILL);
    pinkPaint.setColor(Color.parseColor("#FF00F5"));
    bluePaint = new Paint(paint);
    bluePaint.setStyle(Paint.Style.FILL);
    bluePaint.setColor(Color.parseColor("#00F0FF"));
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
  public void setAlphaEnd(float end) {
    jsTextView.setAlpha(end);
  }
}
