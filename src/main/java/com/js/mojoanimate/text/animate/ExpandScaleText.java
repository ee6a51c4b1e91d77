/*
 * Makes the characters appear one after another, each fading in and growing from zero to full text
 * size. Each character starts charTime / mostCount (40 ms) after the one before it and takes
 * charTime ms to finish. progress comes from a ValueAnimator in live play or from frameInTime when
 * scrubbing. drawFrame changes the shared paint's text size for each character, so animationStop
 * sets it back. setFrameInTimeAnimationAlpha fades the whole view out over 500 ms once timeDelay
 * plus duration has passed.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;

public class ExpandScaleText extends JSTextAnimate {

  private final float mostCount = 20;
  private final float charTime = 800;
  private final TextGravity mGravity;
  private ValueAnimator valueAnimator;

  public ExpandScaleText(int timeDelay, TextGravity gravity) {
    super(timeDelay);
    mGravity = gravity;

  }

  private void calculateTimeAnimation() {
    int size = text.length();
    if (size <= 0) size = 1;
    timeAnimation = (int) (com.google.firebase.remoteconfig.StaggerTiming.totalDuration(size, mostCount, 1, charTime, mostCount));
    // Falls back to 1000 ms if the computed duration is negative.
    if (timeAnimation < 0) {
      timeAnimation = 1000;
    }
  }

  public static void updateProgress(ExpandScaleText textAnimate, ValueAnimator valueAnimator) {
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
    jsTextView.invalidate();
  }

  @Override
  public void animationStart() {
    if (valueAnimator == null) {
      valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      valueAnimator.addUpdateListener(animation -> updateProgress(this, animation));
    }
    valueAnimator.setStartDelay(timeDelay);
    valueAnimator.setDuration(timeAnimation);
    valueAnimator.start();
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
    // drawFrame leaves the paint at the last character's size, so the full size is set back before
    // the final frame.
    paint.setTextSize(textSize);
    progress = 1.0f;
    jsTextView.invalidate();
  }

  @Override
  public void drawFrame(Canvas canvas) {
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

      for (int j = 0; j < line.length(); j++) {
        // Each character fades in and grows, starting a fixed delay after the previous one
        int alpha = (int)((progress * timeAnimation - (k * charTime / mostCount)) * (alphaBase / charTime));
        if (alpha > alphaBase) {
          alpha = alphaBase;
        }
        if (alpha < 0) {
          alpha = 0;
        }
        float fontSize = (progress * timeAnimation - (k * charTime / mostCount)) * (textSize / charTime);
        if (fontSize > textSize) {
          fontSize = textSize;
        }
        if (fontSize < 0) {
          fontSize = 0;
        }
        paint.setAlpha(alpha);
        // Characters that have not started are drawn at size 0, so they stay invisible.
        paint.setTextSize(fontSize);
        String aChar = checkCharacterText(String.valueOf(line.charAt(j)));
        canvas.drawText(aChar, left, mTextLineYBottom, paint);
        left += gaps[codeExtra++];
        k++;
      }
    }
  }

  @Override public JSTextAnimate duplicateAnimate() {
    return new ExpandScaleText(timeDelay, mGravity);
  }

  @Override
  public void frameInTime(int currentMls) {
    if (currentMls <= timeDelay) {
      if (valueAnimator != null) {
        valueAnimator.cancel();
      }
      // Recomputes a zero duration so that the divisions below have a usable timeAnimation.
      if (timeAnimation == 0) {
        calculateTimeAnimation();
      }
      progress = 0.0f;
      jsTextView.invalidate();
    } else if (currentMls >= timeDelay + timeAnimation) {
      progress = 1f;
      jsTextView.invalidate();
    }
    // There is no upper bound here; Math.min pins progress at 1 after the window.
    if (currentMls - timeDelay >= 0 && timeAnimation != 0) {
      progress = Math.min((currentMls - timeDelay) / (float) timeAnimation, 1);
      jsTextView.invalidate();
    }
  }

  @Override
  public void init() {
    progress = 0.0f;
    if (!isChangeTS) {
      setText("Zoom in");
    } else {
      setText(textTSChange);
      calculateGap();
      setChangeTS(false);
    }
    // Any other gravity value leaves the view's gravity as it was.
    if (mGravity == TextGravity.CENTER) {
      jsTextView.setGravity(Gravity.CENTER);
    } else if (mGravity == TextGravity.LEFT) {
      jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    if (isInit) {
      setTextSizeSP(65);
      setTextColor(Color.BLACK, alphaBase);
      setTypeface(5, "AbrilFatface-Regular.ttf");
      calculateGap();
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

  @Override
  public void setFrameInTimeAnimationAlpha(int currentMls) {
    // Example: 250 ms past timeDelay plus duration gives fps 0.5 and view alpha 0.5; from 500 ms
    // on the view stays at alpha 0.
    if (currentMls - (timeDelay + duration) >= 0) {
      float fps  = (currentMls - (timeDelay + duration)) / 500f;
      float min = Math.min(1, fps);
      if (min < 0) {
        return;
      }
      jsTextView.setAlpha(1.0f - min);
      jsTextView.invalidate();
    }
  }
}
