/*
 * Draws text lines that rise one after another from below their baselines, each clipped at its own
 * bottom. The motion is driven by progress from 0 to 1, set by valueAnimatorText during playback
 * or by frameInTime when seeking. isStop switches drawFrame to a plain pass that draws each line
 * at its layout baseline with no clip; stop, max frame and setUpText set it, while prepare and
 * frameInTime clear it. With textRule OPENER, a second animator or timestamp shrinks the whole
 * view from full size to scale 0 starting at timeAfter. With GONE, the view is visible only
 * between timeDelay and timeDelay + timeAfter.
 */
package com.js.mojoanimate.text.animate;

import app.animation.AnimatorUpdateDispatcherD;


import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.overlay.animate.TargetedScaleInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideUpText extends JSTextAnimate {
   private final float mostCount = 3.0F;
   private final float charTime = 500.0F;
   /**
    * When true, drawFrame skips the slide and the per-line clipping.
    */
   private boolean isStop = false;
   private ValueAnimator mAnimatorAfter;
   private Path path;
   /**
    * Shrink amount after interpolation: 0 keeps the view at full size and 1 scales it to 0.
    */
   private float progressAfter;
   private final String textRule;
   /**
    * For OPENER this is the time the shrink starts and four times its duration; for GONE it is how
    * long the view stays visible after timeDelay.
    */
   private final int timeAfter;
   private final int timeDelayRT;
   private final int timeDuration;
   private ValueAnimator valueAnimatorText;

   public SlideUpText(int timeDelay, int timeDelayRT, int timeDuration, String textRule, int timeAfter) {
      super(timeDelay);
      this.timeDelayRT = timeDelayRT;
      this.timeDuration = timeDuration;
      this.textRule = textRule;
      this.timeAfter = timeAfter;
   }

   /**
    * Sets timeAnimation from the line count via StaggerTiming.totalDuration, counting zero lines
    * as one and replacing a negative result with 1000; without a layout it keeps the old value.
    */
   private void calculateTimeAnimation() {
      if (this.jsTextView.getLayout() != null) {
         int lineCount = this.jsTextView.getLayout().getLineCount();
         int count = lineCount;
         if (lineCount <= 0) {
            count = 1;
         }

         this.timeAnimation = (int)com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, 3.0F, 1.0F, 500.0F, 3.0F);
         if (this.timeAnimation < 0) {
            this.timeAnimation = 1000;
         }

      }
   }

   // Static bridges used by the update listeners and the interpolator.
   public static void onTextAnimatorUpdate(SlideUpText text, ValueAnimator animator) {
      text.applyTextProgress(animator);
   }

   public static float easeAfter(SlideUpText text, float value) {
      return text.interpolatorAfter(value);
   }

   public static void onAfterAnimatorUpdate(SlideUpText text, ValueAnimator animator) {
      text.applyAfterProgress(animator);
   }

   /**
    * Doubles the input: below 0.5 the result is 0.7 times the cube, so 0.25 becomes 0.5 and
    * returns 0.0875; from 0.5 on, ValueParser.decayScale gets 2 minus the doubled value.
    */
   private float interpolatorAfter(float value) {
      value *= 2.0F;
      return value < 1.0F ? (float)(Math.pow((double)value, 3.0D) * 0.7D) : (float)ValueParser.decayScale(2.0F - value, 3.0D, 0.3D, 1.0D);
   }

   private void applyTextProgress(ValueAnimator animator) {
      this.progress = (Float)animator.getAnimatedValue();
      this.jsTextView.invalidate();
   }

   private void applyAfterProgress(ValueAnimator animator) {
      this.progressAfter = (Float)animator.getAnimatedValue();
      this.translate(this.progressAfter);
      this.jsTextView.invalidate();
   }

   /**
    * Scales the view to 1 - value on both axes about its pivot; 0.25 gives 0.75.
    */
   private void translate(float value) {
      View view = this.jsTextView;
      float scale = 1.0F - value;
      view.setScaleX(scale);
      this.jsTextView.setScaleY(scale);
   }

   @Override
   public void animationPrepare() {
      this.calculateTimeAnimation();
      // Resets the scale so an earlier OPENER shrink or max frame does not carry into the replay.
      this.jsTextView.setScaleX(1.0F);
      this.jsTextView.setScaleY(1.0F);
      this.isStop = false;
      this.progress = 0.0F;
      this.paint.setAlpha(this.alphaBase);
      this.paintBackground.setAlpha(this.alphaBase);
      this.jsTextView.invalidate();
   }

   @Override
   public void animationStart() {
      if (this.valueAnimatorText == null) {
         this.valueAnimatorText = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         this.valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherD(this, 29));
      }

      this.valueAnimatorText.setStartDelay((long)this.timeDelay);
      this.valueAnimatorText.setDuration((long)this.timeAnimation);
      this.valueAnimatorText.start();
      // Only OPENER runs the shrink animator, with delay timeAfter and duration a quarter of it,
      // e.g. a 2000 ms delay and a 500 ms shrink.
      if (this.textRule.equals("OPENER")) {
         if (this.mAnimatorAfter == null) {
            this.mAnimatorAfter = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.mAnimatorAfter.addUpdateListener(new LineWordUpdateListener(this, 0));
            this.mAnimatorAfter.setInterpolator(new TargetedScaleInterpolator(this, 6));
         }

         this.mAnimatorAfter.setStartDelay((long)this.timeAfter);
         this.mAnimatorAfter.setDuration((long)(this.timeAfter / 4));
         this.mAnimatorAfter.start();
      }

   }

   @Override
   public void animationStop() {
      if (this.valueAnimatorText != null) {
         this.valueAnimatorText.end();
      }

      // Ending the shrink animator leaves progressAfter at its final value, so the scale is reset
      // to 1 after end() to leave the view full size.
      this.isStop = true;
      ValueAnimator afterAnimator = this.mAnimatorAfter;
      if (afterAnimator != null) {
         afterAnimator.end();
      }

      this.jsTextView.setScaleX(1.0F);
      this.jsTextView.setScaleY(1.0F);
      this.progress = 1.0F;
      this.paintBackground.setAlpha(this.alphaBase);
      this.paint.setAlpha(this.alphaBase);
      this.jsTextView.invalidate();
   }

   @Override
   public void drawFrame(Canvas canvas) {
      if (this.text != null) {
         Layout layout = this.jsTextView.getLayout();
         if (layout != null) {
            int lineStart;
            int lineEnd;
            float lineLeft;
            float baseline;
            if (this.isStop) {
               for(int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, this.checkLineText(this.text.subSequence(lineStart, lineEnd).toString()), lineLeft, baseline, this.paint, i, 1)) {
                  canvas.save();
                  lineStart = layout.getLineStart(i);
                  lineEnd = layout.getLineEnd(i);
                  // Clamps lineEnd so subSequence stays in bounds when the layout reports an end
                  // past the current text length.
                  if (lineEnd > this.text.length()) {
                     lineEnd = this.text.length();
                  }

                  lineLeft = layout.getLineLeft(i);
                  baseline = (float)layout.getLineBaseline(i);
               }
            } else {
               // Average line height sets both the clip bottom, a tenth of a line below each line,
               // and the slide distance of 1.2 lines; lineHeight 100 gives a line-0 clip at 110
               // and a 120 px slide.
               float lineHeight = (float)layout.getHeight() / (float)layout.getLineCount();

               for(int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, this.checkLineText(this.text.subSequence(lineStart, lineEnd).toString()), lineLeft, baseline, this.paint, i, 1)) {
                  canvas.save();
                  Path clipPath = this.path;
                  if (clipPath != null) {
                     clipPath.reset();
                     this.path.addRect(0.0F, 0.0F, (float)this.jsTextView.getWidth(), lineHeight / 10.0F + (float)(i + 1) * lineHeight, Path.Direction.CCW);
                     canvas.clipPath(this.path);
                  }

                  lineStart = layout.getLineStart(i);
                  lineEnd = layout.getLineEnd(i);
                  lineLeft = layout.getLineLeft(i);
                  float maxOffset = 12.0F * lineHeight / 10.0F;
                  float offset = (float)((int)com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 500.0F, 3.0F, this.progress * (float)this.timeAnimation, maxOffset / 500.0F));
                  if (offset > maxOffset) {
                     offset = maxOffset;
                  } else if (offset < 0.0F) {
                     offset = 0.0F;
                  }

                  // The line sits maxOffset times (1 - offset/maxOffset)^3 below its baseline, so
                  // an offset of 60 out of 120 leaves it 15 px low.
                  baseline = maxOffset * (float)Math.pow((double)(1.0F - offset / maxOffset), 3.0D) + (float)layout.getLineBaseline(i);
               }
            }
         }

      }
   }

   @Override
   public JSTextAnimate duplicateAnimate() {
      return new SlideUpText(this.timeDelay, this.timeDelayRT, this.timeDuration, this.textRule, this.timeAfter);
   }

   @Override
   public void frameInTime(int time) {
      int timeDelay = this.timeDelay;
      // Seeking to or before the delay cancels both animators, recomputes timeAnimation and shows
      // the start state; there is no return, so the code below still runs and keeps progress at 0.
      if (time <= timeDelay) {
         ValueAnimator animator = this.valueAnimatorText;
         if (animator != null) {
            animator.cancel();
         }

         animator = this.mAnimatorAfter;
         if (animator != null) {
            animator.cancel();
         }

         this.calculateTimeAnimation();
         this.progress = 0.0F;
         this.jsTextView.invalidate();
      } else if (time >= timeDelay + this.timeAnimation) {
         this.progress = 1.0F;
         this.jsTextView.invalidate();
      }

      // Any seek turns off the plain pass, so drawFrame uses the sliding pass.
      this.isStop = false;
      int elapsed = time - this.timeDelay;
      if (elapsed >= 0) {
         // With timeAnimation 1000 and time = timeDelay + 400, progress is 0.4; it is capped at 1.
         this.progress = (float)elapsed / (float)this.timeAnimation;
         this.progress = Math.min(this.progress, 1.0F);
         this.jsTextView.invalidate();
      }

      if (this.textRule.equals("OPENER")) {
         int timeAfter = this.timeAfter;
         int afterElapsed = time - timeAfter;
         if (afterElapsed >= 0 && timeAfter != 0) {
            // Time is measured from timeAfter itself, not from timeDelay; with timeAfter 2000,
            // time 2250 passes 0.5 to interpolatorAfter.
            this.progressAfter = this.interpolatorAfter(Math.min((float)afterElapsed / (float)(timeAfter / 4), 1.0F));
            this.translate(this.progressAfter);
            this.jsTextView.invalidate();
         } else if (afterElapsed < 0) {
            // Before the shrink the view is at full size, also when seeking back.
            this.translate(0.0F);
         }
      }

      // GONE shows the view only from timeDelay up to timeDelay + timeAfter; with delay 200 and
      // timeAfter 1000, time 1199 is visible and 1200 is hidden.
      if (this.textRule.equals("GONE")) {
         int currentDelay = this.timeDelay;
         if (time < this.timeAfter + currentDelay && time >= currentDelay) {
            this.jsTextView.setAlpha(1.0F);
         } else {
            this.jsTextView.setAlpha(0.0F);
         }

         this.jsTextView.invalidate();
      }

   }

   @Override
   public void init() {
      // With isChangeTS set, the replacement text is used and setChangeTS(false) is called;
      // otherwise the sample text is set.
      if (!this.isChangeTS) {
         this.setText("A\nSIMPLE\nLABEL");
      } else {
         this.setText(this.textTSChange);
         this.calculateGap();
         this.setChangeTS(false);
      }

      this.jsTextView.setGravity(Gravity.CENTER);
      this.minDuration = 1000;
      if (this.isInit) {
         this.setTextSizeSP(50.0F);
         this.setTextColor(Color.BLACK, this.alphaBase);
         this.setTypeface(6, "RobotoCondensed-Bold.ttf");
         this.calculateGap();
      }

      // Created last in init; drawFrame skips the per-line clip while it is null.
      this.path = new Path();
   }

   @Override
   public void setAlphaEnd(float alpha) {
      this.paint.setAlpha((int)((float)this.alphaBase * alpha));
      this.paintBackground.setAlpha((int)((float)this.alphaBase * alpha));
      this.jsTextView.invalidate();
   }

   @Override
   public void setMaxFrame() {
      this.isStop = true;
      this.progress = 1.0F;
      if (this.textRule.equals("OPENER")) {
         // For OPENER the final frame shows the view shrunk to scale 0.
         this.jsTextView.setScaleX(0.0F);
         this.jsTextView.setScaleY(0.0F);
      }

      this.paintBackground.setAlpha(this.alphaBase);
      this.paint.setAlpha(this.alphaBase);
      this.jsTextView.invalidate();
   }

   @Override
   public void setUpText() {
      super.setUpText();
      // After a text change, lines are drawn at rest and the duration is recomputed for the new
      // line count.
      this.isStop = true;
      this.calculateTimeAnimation();
   }

   @Override
   public int timeAnimation() {
      // OPENER reports timeAfter as its length; other rules use timeAnimation floored at
      // minDuration, so 700 becomes 1000.
      return this.textRule.equals("OPENER") ? this.timeAfter : Math.max(this.timeAnimation, this.minDuration);
   }

   @Override
   public int timeDelay() {
      return this.timeDelay;
   }
}
