/*
 * Draws the text one character at a time, each fading in on a stagger, while a four-colour linear
 * gradient shader slides horizontally across the view. progress drives the fade and
 * progressTranslate drives the gradient offset. In live play, one ValueAnimator runs progress once
 * from 0 to 1. A second animator sweeps progressTranslate and restarts itself while colorLooping
 * is true. frameInTime instead derives both values from a timestamp and resets everything when
 * that time falls before timeDelay. init must run before drawFrame because it creates mMatrix and
 * seeds mListColor.
 */
package com.js.mojoanimate.text.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ExpandGradientColorText extends JSTextAnimate {

  /**
   * Both values are passed to StaggerTiming for the total duration and for each character's alpha;
   * charTime also sets how fast one character's alpha rises.
   */
  private final float mostCount = 10;
  private final float charTime = 800;
  /**
   * Number of gradient passes completed under frameInTime; each one stretches the next pass's
   * timing.
   */
  private int count = 0;
  /**
   * Gradient offset as a fraction of view width; exactly -1.2 is the reset position at which
   * drawFrame builds no new shader.
   */
  protected float progressTranslate = -1.2f;
  private Matrix mMatrix;
  private ValueAnimator valueAnimator;
  public final int color1 = Color.parseColor("#4355FF");
  public final int color2 = Color.parseColor("#933DFE");
  public final int color3 = Color.parseColor("#FF8E61");
  public final int color4 = Color.parseColor("#F2D661");

  private ValueAnimator valueAnimatorColor;
  /**
   * Tells the end listener whether to restart the sweep; cleared before the colour animator is
   * ended or cancelled.
   */
  private boolean colorLooping = false;

  public ExpandGradientColorText(int timeDelay) {
    super(timeDelay);
  }

  public static void updateProgress(ExpandGradientColorText textAnimate, ValueAnimator valueAnimator) {
    textAnimate.applyProgress(valueAnimator);
  }

  public static void updateProgressTranslate(ExpandGradientColorText textAnimate, ValueAnimator valueAnimator) {
    textAnimate.applyProgressTranslate(valueAnimator);
  }

  private void applyProgress(ValueAnimator valueAnimator) {
    progress = (float) valueAnimator.getAnimatedValue();
    jsTextView.invalidate();
  }

  private void applyProgressTranslate(ValueAnimator valueAnimator){
    progressTranslate = (float) valueAnimator.getAnimatedValue();
    jsTextView.invalidate();
  }

  @Override
  public void animationPrepare() {
    int size = text.length();
    // Empty text is timed as if it had one character, so timeAnimation is not computed from zero.
    if (size <= 0) size = 1;
    timeAnimation = (int) (com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size, mostCount, 1, charTime, mostCount));
    progress = 0.0f;
    progressTranslate = -1.2f;
    jsTextView.invalidate();
  }


  @Override
  public void animationStart() {
    if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
      return;
    }
    if (valueAnimator == null) {
      valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      // Built once and reused, so repeated starts do not stack update listeners.
      valueAnimator.addUpdateListener(animation -> updateProgress(this, animation));
    }
    valueAnimator.setStartDelay(timeDelay);
    valueAnimator.setDuration(timeAnimation);
    valueAnimator.start();

    if (valueAnimatorColor == null) {
      valueAnimatorColor = ValueAnimator.ofFloat(-1.2f, 1.2f);
      valueAnimatorColor.addUpdateListener(animation -> updateProgressTranslate(this, animation));
      // Restart the color sweep in a loop, rotating the gradient colors each pass
      valueAnimatorColor.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (!colorLooping) {
            return;
          }
          // Rewinds the offset before the restart, with no start delay on later passes.
          progressTranslate = -1.2f;
          if (valueAnimatorColor != null) {
            valueAnimatorColor.setStartDelay(0);
            valueAnimatorColor.start();
          }

          sortColor();
          jsTextView.invalidate();
        }
      });
    }
    valueAnimatorColor.setStartDelay(timeDelay);
    valueAnimatorColor.setDuration(timeAnimation);
    // Must be true before start so that the end listener loops.
    colorLooping = true;
    valueAnimatorColor.start();
  }

  @Override public void needToCalGap() {
    super.needToCalGap();
    calGap();
  }

  @Override
  public void animationStop() {
    if (valueAnimator != null) {
      valueAnimator.end();
    }
    // Cleared before end(), because end() fires onAnimationEnd, which would otherwise start the
    // sweep again.
    colorLooping = false;
    if(valueAnimatorColor != null){
      valueAnimatorColor.end();
    }
    progress = 1.0f;
    progressTranslate = 1.2f;
    if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
      return;
    }
    jsTextView.invalidate();
  }

  @Override
  public void drawFrame(Canvas canvas) {
    if(jsTextView == null){
      return;
    }
    // At the reset position no shader is built, so the paint keeps whatever shader it already had.
    if(progressTranslate != -1.2f) {
      // The gradient runs diagonally from top-left to bottom-right and reads the first four
      // entries of mListColor, so the list needs at least four colours.
      LinearGradient linearGradient = new LinearGradient(
          0, 0, jsTextView.getWidth(), jsTextView.getHeight(), new int[]{ mListColor.get(0), mListColor.get(1), mListColor.get(2), mListColor.get(3)}, null,
          Shader.TileMode.CLAMP);
      // Example: width 500 and progressTranslate -1.2 shift the gradient 600 px left; CLAMP
      // repeats the edge colours over the uncovered area.
      mMatrix.setTranslate(jsTextView.getWidth() * progressTranslate, 0);
      linearGradient.setLocalMatrix(mMatrix);
      paint.setShader(linearGradient);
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

      int alphaDefault = alphaBase;
      for (int j = 0; j < line.length(); j++) {
        // Alpha gained per millisecond, e.g. 255 / 800 ≈ 0.32, so a character reaches full alpha
        // about charTime ms after its own start.
        float speedLeft = alphaDefault/charTime;
        // k keeps counting across lines, so the stagger continues from one line to the next;
        // elapsed time is progress times timeAnimation.
        int alpha = (int) (com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(k, charTime, mostCount, progress * timeAnimation , speedLeft));
        if (alpha > alphaDefault) {
          alpha = alphaDefault;
        }
        if (alpha < 0) {
          alpha = 0;
        }
        paint.setAlpha(alpha);
        String aChar = String.valueOf(line.charAt(j));
        canvas.drawText(aChar, left, mTextLineYBottom, paint);
        // gaps is indexed across all lines, so it needs an entry for every character drawn.
        left += gaps[codeExtra++];
        k++;
      }
    }
  }

  @Override public JSTextAnimate duplicateAnimate() {
    return new ExpandGradientColorText(timeDelay);
  }

  @Override
  public void frameInTime(int currentMls) {
    // Scrubbing before the delay cancels both animators, clears the pass count and puts both
    // values back at their start.
    if (currentMls < timeDelay) {
      if (valueAnimator != null) {
        valueAnimator.cancel();
      }
      colorLooping = false;
      if(valueAnimatorColor != null){
        valueAnimatorColor.cancel();
      }
      progress = 0.0f;
      progressTranslate = -1.2f;
      count = 0;
      sortColor();
      jsTextView.invalidate();
    }

    // Progress is set only inside the animation window; past its end it keeps the last value set.
    if (currentMls - timeDelay >= 0 && currentMls - timeDelay <= timeAnimation && timeAnimation != 0) {
      progress = Math.min((currentMls - timeDelay) / (float) timeAnimation, 1);
      jsTextView.invalidate();
    }
    // Gradient sweep position, slowed down by the number of completed passes
    int timeAnimationColor = (currentMls - timeDelay);
    if( timeAnimationColor >= 0 ) {
      // Example with timeAnimation 1000 and count 0: at 750 ms fps is 0.75 and the offset is 0.9,
      // reaching 1.2 at 1000 ms. Up to fps 0.5, -0.6 / fps gives -1.2 or less, e.g. -2.4 at 0.25,
      // keeping the gradient off to the left. Each completed pass raises count, which divides fps
      // by count + 1.
      float fps = timeAnimationColor / (float) timeAnimation;
      if (count >= 0) {
        fps = fps / (count+1);
      }
      if (fps <= 0.5f) {
        progressTranslate = -0.6f / fps;
      } else if (fps > 0.5f) {
        progressTranslate = fps * 1.2f;
      }
      // One pass is done: the counter goes up, the offset rewinds and sortColor is called.
      if(progressTranslate >= 1.2f){
        count++;
        progressTranslate = -1.2f;
        sortColor();
      }
      jsTextView.invalidate();
    }
  }

  @Override
  public void init() {
    progress = 0.0f;
    // A pending text change replaces the default text and recomputes gaps; the flag is then
    // cleared so the next init uses the default again.
    if (!isChangeTS) {
      setText("Words appear");
    } else {
      setText(textTSChange);
      calculateGap();
      setChangeTS(false);
    }
    jsTextView.setGravity(Gravity.CENTER);
    setAlign("center");
    if (isInit) {
      setTextSizeSP(50);
      setTextColor(Color.WHITE, alphaBase);
      setTypeface(2009, "Poppins-BoldItalic.ttf");
      calculateGap();
    }
    // Created here only; drawFrame uses it without a null check.
    mMatrix = new Matrix();
    isColorGradient = true;
    // Seeded only when empty, so colours chosen before a re-init are kept; the first default is
    // white, not color1.
    if(mListColor.isEmpty()) {
        mListColor.add(Color.WHITE);
        mListColor.add(color2);
        mListColor.add(color3);
        mListColor.add(color4);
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
  public void setAlphaEnd(float end) {
    jsTextView.setAlpha(end);
  }

}
