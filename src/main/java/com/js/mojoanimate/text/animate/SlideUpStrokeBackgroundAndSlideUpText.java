/*
 * Draws a stroked outline shape that slides up into place, then draws the text lines rising one
 * after another from below their baselines, each line clipped at its own bottom. The shape's
 * position comes from progressBackground, which runs from 1 (lowered) to 0 (at rest), and the
 * text's from progress, which runs from 0 to 1. During playback two ValueAnimator instances drive
 * these fields, and for seeking frameInTime computes them from a timestamp. drawFrame reads only
 * these fields and the view size, so the lifecycle methods mostly set them and invalidate.
 * textRule picks variants: LANDSCAPE15 clips and places the shape differently and BEAUTY_07 adds a
 * shadow, while isOval draws a scaled oval.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.ironsource.AnimationLayoutStepTask;
import com.js.mojoanimate.overlay.animate.StaticSwitchInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class SlideUpStrokeBackgroundAndSlideUpText extends JSTextAnimate {
   /**
    * Clip region used only for LANDSCAPE15 and rebuilt each frame; it is allocated in init, so
    * drawFrame skips that clip until then.
    */
   private Path bgCutPath;
   /**
    * Used two ways: as a fraction of view height for the rounded-rect radius, and in oval mode as
    * the horizontal canvas scale, with 1.7 times it applied vertically; 0 gives a plain rectangle.
    */
   private final float corner;
   private final int durationBackground = 400;
   private final float mostCount = 3.0F;
   private Path path;
   private Path pathBackground;
   /**
    * 1 puts the shape at its lowered start position and 0 at rest; the background animator and
    * frameInTime both move it from 1 toward 0.
    */
   private float progressBackground = 1.0F;
   private RectF rectF;
   private final float charTime = 500.0F;
   private Paint shadowPaint;
   private final String textRule;
   private ValueAnimator valueAnimatorBackground;
   private ValueAnimator valueAnimatorText;

   public SlideUpStrokeBackgroundAndSlideUpText(int timeDelay, float corner, boolean isOval, String textRule) {
      super(timeDelay);
      this.corner = corner;
      this.isOval = isOval;
      this.textRule = textRule;
      this.setOval(isOval);
   }

   // Static bridges used by the update listeners, the interpolator and the bounds runnable.
   public static void updateBackgroundProgress(SlideUpStrokeBackgroundAndSlideUpText text, ValueAnimator animator) {
      text.applyBackgroundProgress(animator);
   }

   public static void updateBounds(SlideUpStrokeBackgroundAndSlideUpText text) {
      text.applyBounds();
   }

   public static float easeOutQuad(float value) {
      return easeOutQuadValue(value);
   }

   public static void updateTextProgress(SlideUpStrokeBackgroundAndSlideUpText text, ValueAnimator animator) {
      text.applyTextProgress(animator);
   }

   private void applyBackgroundProgress(ValueAnimator animator) {
      this.progressBackground = (Float)animator.getAnimatedValue();
      this.jsTextView.invalidate();
   }

   private static float easeOutQuadValue(float value) {
      // Quadratic ease-out, 1 - (1 - v)^2: v = 0.5 gives 0.75 and v = 1 gives 1.
      return (float)(1.0D - Math.pow((double)(1.0F - value), 2.0D));
   }

   private void applyTextProgress(ValueAnimator animator) {
      this.progress = (Float)animator.getAnimatedValue();
      this.jsTextView.invalidate();
   }

   private void applyBounds() {
      // Extra bounds come from the current view size, and the int casts truncate; a 130 by 180
      // view gives moreHeightBound 100 and moreWidthBound 100.
      this.moreHeightBound = (int)((float)this.jsTextView.getHeight() / 1.3F);
      this.moreWidthBound = (int)((float)this.jsTextView.getWidth() / 1.8F);
   }

   @Override
   public void animationPrepare() {
      // timeAnimation is recomputed only when a layout exists; otherwise the previous value stays.
      if (this.jsTextView.getLayout() != null) {
         int lineCount = this.jsTextView.getLayout().getLineCount();
         int count = lineCount;
         // A layout with no lines is counted as one line for StaggerTiming.totalDuration.
         if (lineCount <= 0) {
            count = 1;
         }

         this.timeAnimation = (int)com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, 3.0F, 1.0F, 500.0F, 3.0F);
      }

      // Start state: background lowered, text fully below its lines, both paints at alphaBase.
      this.progressBackground = 1.0F;
      this.progress = 0.0F;
      this.paint.setAlpha(this.alphaBase);
      this.paintBackground.setAlpha(this.alphaBase);
      this.jsTextView.invalidate();
      // The default size is captured only while widthDefault is still 0, so it keeps the first
      // nonzero size; oval drawing sizes the oval from it and centers it in the current view.
      if (this.widthDefault == 0) {
         this.widthDefault = this.jsTextView.getWidth();
         this.heightDefault = this.jsTextView.getHeight();
      }

   }

   @Override
   public void animationStart() {
      // Animators are created once and reused; later starts only reset the delay and duration
      // before start().
      if (this.valueAnimatorBackground == null) {
         // Goes from 1 to 0 over 400 ms after timeDelay, which raises the shape into place.
         this.valueAnimatorBackground = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
         this.valueAnimatorBackground.addUpdateListener(new DetailStoryUpdateListener(this, 0));
         this.valueAnimatorBackground.setInterpolator(new StaticSwitchInterpolator(2));
      }

      this.valueAnimatorBackground.setStartDelay((long)this.timeDelay);
      this.valueAnimatorBackground.setDuration(400L);
      this.valueAnimatorBackground.start();
      if (this.valueAnimatorText == null) {
         this.valueAnimatorText = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         this.valueAnimatorText.addUpdateListener(new BrandingUpdateListener(this, 0));
      }

      // Text starts 100 ms after the background, and its duration is the timeAnimation set in
      // animationPrepare, so without a prior prepare the old value is used.
      this.valueAnimatorText.setStartDelay((long)(this.timeDelay + 100));
      this.valueAnimatorText.setDuration((long)this.timeAnimation);
      this.valueAnimatorText.start();
   }

   @Override
   public void animationStop() {
      // end() jumps each animator to its final value; the fields are then set to the same end
      // state anyway, which also covers animators that were never created.
      if (this.valueAnimatorBackground != null) {
         this.valueAnimatorBackground.end();
      }

      if (this.valueAnimatorText != null) {
         this.valueAnimatorText.end();
      }

      this.progressBackground = 0.0F;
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
            // Average line height, e.g. a 300 px layout with 3 lines gives 100; it sets both the
            // per-line clips and the slide distance.
            float lineHeight = (float)layout.getHeight() / (float)layout.getLineCount();
            canvas.save();
            // LANDSCAPE15 clips everything to the view plus 15 px on each side and a quarter
            // margin above and below, so the lowered shape is cut off outside that area.
            if ("LANDSCAPE15".equals(this.textRule)) {
               Path cutPath = this.bgCutPath;
               if (cutPath != null) {
                  cutPath.reset();
                  cutPath = this.bgCutPath;
                  float top = (float)(-JSTextView.margin) / 4.0F;
                  float right = (float)(this.jsTextView.getWidth() + 15);
                  float height = (float)this.jsTextView.getHeight();
                  float marginQuarter = (float)JSTextView.margin / 4.0F;
                  cutPath.addRect(-15.0F, top, right, height + marginQuarter, Path.Direction.CCW);
                  canvas.clipPath(this.bgCutPath);
               }
            }

            Path backgroundPath = this.pathBackground;
            if (backgroundPath != null && this.paintBackground != null) {
               backgroundPath.reset();
               if (this.progressBackground <= 1.0F) {
                  if ("LANDSCAPE15".equals(this.textRule)) {
                     // With view height 100 and margin 40, progress 1 gives top 210 and bottom
                     // 200, and progress 0 gives top 0 and bottom 100; horizontally the rect spans
                     // 10 px past each side.
                     RectF rect = this.rectF;
                     rect.left = -10.0F;
                     float doubleHeight = (float)(this.jsTextView.getHeight() * 2);
                     rect.top = ((float)JSTextView.margin / 4.0F + doubleHeight) * this.progressBackground;
                     this.rectF.right = (float)(this.jsTextView.getWidth() + 10);
                     rect = this.rectF;
                     float height = (float)this.jsTextView.getHeight();
                     rect.bottom = (float)this.jsTextView.getHeight() * this.progressBackground + height;
                  } else {
                     // Outside LANDSCAPE15 the rect extends a quarter of the width past each side;
                     // with height 100 and margin 40 the bottom moves from 210 at progress 1 to
                     // 110 at progress 0.
                     this.rectF.left = (float)(-this.jsTextView.getWidth()) / 4.0F;
                     RectF rect = this.rectF;
                     float doubleHeight = (float)(this.jsTextView.getHeight() * 2);
                     int margin = JSTextView.margin;
                     float progressBackground = this.progressBackground;
                     rect.top = android.support.v4.media.c_2.c(1.0F, progressBackground, (float)margin / 4.0F,
                             ((float)margin / 4.0F + doubleHeight) * progressBackground);
                     rect = this.rectF;
                     float width = (float)this.jsTextView.getWidth();
                     rect.right = (float)this.jsTextView.getWidth() / 4.0F + width;
                     rect = this.rectF;
                     float height = (float)this.jsTextView.getHeight();
                     float bottomBase = (float)JSTextView.margin / 4.0F + height;
                     rect.bottom = (float)this.jsTextView.getHeight() * this.progressBackground + bottomBase;
                  }

                  // Oval mode replaces the rect with one built from widthDefault and
                  // heightDefault, an eighth of the width wider on each side. It then centers that
                  // default-size box in the current view and scales it about its center by corner
                  // horizontally and 1.7 times corner vertically.
                  if (this.isOval) {
                     RectF rect = this.rectF;
                     int widthDefault = this.widthDefault;
                     rect.left = (float)(-widthDefault) / 8.0F;
                     int heightDefault = this.heightDefault;
                     int margin = JSTextView.margin;
                     float progressBackground = this.progressBackground;
                     rect.top = android.support.v4.media.c_2.c(1.0F, progressBackground, (float)margin / 4.0F,
                             ((float)margin / 4.0F + (float)(heightDefault * 2)) * progressBackground);
                     rect.right = (float)widthDefault / 8.0F + (float)widthDefault;
                     rect.bottom = (float)heightDefault * progressBackground + ((float)margin / 4.0F + (float)heightDefault);
                     float offsetX = (float)(this.jsTextView.getWidth() + -widthDefault) / 2.0F;
                     int negativeHeight = -this.heightDefault;
                     canvas.translate(offsetX, (float)(this.jsTextView.getHeight() + negativeHeight) / 2.0F);
                     float corner = this.corner;
                     canvas.scale(corner, 1.7F * corner, (float)this.widthDefault / 2.0F, (float)this.heightDefault / 2.0F);
                     this.pathBackground.addOval(this.rectF, Path.Direction.CCW);
                  } else {
                     // The corner radius is the view height times corner, e.g. height 100 and
                     // corner 0.2 give 20 px.
                     if (this.corner != 0.0F) {
                        this.pathBackground.addRoundRect(this.rectF, (float)this.jsTextView.getHeight() * this.corner,
                                (float)this.jsTextView.getHeight() * this.corner, Path.Direction.CCW);
                     } else {
                        this.pathBackground.addRect(this.rectF, Path.Direction.CCW);
                     }
                  }
               }

               this.pathBackground.close();
               // BEAUTY_07 first draws the same outline 7 px lower with shadowPaint, inside its
               // own save/restore so the offset does not reach the main stroke.
               if ("BEAUTY_07".equals(this.textRule)) {
                  canvas.save();
                  canvas.translate(0.0F, 7.0F);
                  canvas.drawPath(this.pathBackground, this.shadowPaint);
                  canvas.restore();
               }

               canvas.drawPath(this.pathBackground, this.paintBackground);
               // When the background is drawn, this restores the save at the top of the frame,
               // dropping the LANDSCAPE15 clip and the oval translate and scale before the text is
               // drawn.
               canvas.restore();
            }

            int lineStart;
            int lineEnd;
            float lineLeft;
            float baseline;
            // After each line's text, position and baseline are computed, i takes the value
            // returned by TextLineDrawer.drawAndAdvance.
            for(int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, this.text.subSequence(lineStart, lineEnd).toString(), lineLeft, baseline, this.paint, i, 1)) {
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
               // The slide distance is 1.2 line heights, e.g. 120 px for lineHeight 100.
               float maxOffset = 12.0F * lineHeight / 10.0F;
               // StaggerTiming.staggeredValue gets the line index and the elapsed text time
               // (progress times timeAnimation); its result is truncated to int and then clamped
               // to 0..maxOffset.
               float offset = (float)((int)com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 500.0F, 3.0F, this.progress * (float)this.timeAnimation, maxOffset / 500.0F));
               if (offset > maxOffset) {
                  offset = maxOffset;
               } else if (offset < 0.0F) {
                  offset = 0.0F;
               }

               float ease = (float)Math.pow((double)(1.0F - offset / maxOffset), 3.0D);
               // setMaxFrame sets progress to 1.01 so this takes the else branch and draws each
               // line exactly at its layout baseline.
               if (this.progress <= 1.0F) {
                  baseline = maxOffset * ease + (float)layout.getLineBaseline(i);
               } else {
                  baseline = (float)layout.getLineBaseline(i);
               }
            }
         }

      }
   }

   @Override
   public JSTextAnimate duplicateAnimate() {
      // The copy gets timeDelay, corner and textRule, and is built with isOval false.
      return new SlideUpStrokeBackgroundAndSlideUpText(this.timeDelay, this.corner, false, this.textRule);
   }

   @Override
   public void frameInTime(int time) {
      int timeDelay = this.timeDelay;
      // Seeking to or before the delay cancels the live animators so they stop writing the fields,
      // then shows the start state and returns.
      if (time <= timeDelay) {
         ValueAnimator animator = this.valueAnimatorBackground;
         if (animator != null) {
            animator.cancel();
         }

         animator = this.valueAnimatorText;
         if (animator != null) {
            animator.cancel();
         }

         this.progress = 0.0F;
         this.progressBackground = 1.0F;
         this.jsTextView.invalidate();
         return;
      }

      int elapsed = time - timeDelay;
      if (elapsed >= 0) {
         // The expression reduces to the square of KindDispatcher.subtractClamped's result for the
         // elapsed time and 400; the 400 matches the background animator's duration.
         this.progressBackground = 1.0F - (float)(1.0D - Math.pow(KindDispatcher.subtractClamped(elapsed, 400.0F, 1.0F, 1.0F), 2.0D));
         this.jsTextView.invalidate();
      }

      // Text lags the background by 100 ms, as in animationStart; with timeAnimation 1000 and time
      // = timeDelay + 600, progress is 0.5, and it is capped at 1.
      int textElapsed = time - this.timeDelay - 100;
      if (textElapsed >= 0) {
         this.progress = (float)textElapsed / (float)this.timeAnimation;
         this.progress = Math.min(this.progress, 1.0F);
         this.jsTextView.invalidate();
      }

   }

   @Override
   public void init() {
      this.rectF = new RectF();
      this.pathBackground = new Path();
      this.path = new Path();
      // The background is drawn as an outline: stroke style, round caps, 2 px width.
      this.paintBackground.setStyle(Paint.Style.STROKE);
      this.paintBackground.setStrokeCap(Paint.Cap.ROUND);
      this.paintBackground.setStrokeWidth(2.0F);
      // minDuration is the floor applied in timeAnimation().
      this.minDuration = 1000;
      this.setText("New Post");
      this.jsTextView.setGravity(Gravity.CENTER);
      // Styling defaults apply only when isInit is set; otherwise the current text style is kept.
      if (this.isInit) {
         this.setTextSizeSP(12.0F);
         this.setTextColor(Color.BLACK, this.alphaBase);
         this.setBackgroundColor(Color.WHITE);
         this.setTypeface(6, "RobotoCondensed-Bold.ttf");
         this.calculateGap();
      }

      this.setMoreWidthBound(40);
      // Oval mode posts AnimationLayoutStepTask to the view, so it runs on a later main-thread
      // pass rather than inside init.
      if (this.isOval) {
         this.jsTextView.post(new AnimationLayoutStepTask(this, 3));
      }

      this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.shadowPaint.setStyle(Paint.Style.STROKE);
      this.shadowPaint.setColor(Color.parseColor("#33000000"));
      // The blur mask is used only on API 29 and later; older versions get a wider 6 px stroke at
      // alpha 15 instead.
      if (Build.VERSION.SDK_INT >= 29) {
         this.shadowPaint.setStrokeWidth(4.0F);
         this.shadowPaint.setMaskFilter(new BlurMaskFilter(5.0F, BlurMaskFilter.Blur.NORMAL));
      } else {
         this.shadowPaint.setStrokeWidth(6.0F);
         this.shadowPaint.setAlpha(15);
      }

      this.bgCutPath = new Path();
      this.rectF = new RectF();
      this.jsTextView.invalidate();
   }

   @Override
   public void setAlphaEnd(float alpha) {
      // Scales both paints from alphaBase; alphaBase 255 and alpha 0.5 give 127 after the int
      // cast.
      this.paint.setAlpha((int)((float)this.alphaBase * alpha));
      this.paintBackground.setAlpha((int)((float)this.alphaBase * alpha));
      this.jsTextView.invalidate();
   }

   @Override
   public void setFrameInTimeAnimationAlpha(int time) {
      // After duration + timeDelay the whole view fades out over 500 ms; 250 ms past that point
      // gives view alpha 0.5.
      int elapsed = time - (this.duration + this.timeDelay);
      if (elapsed >= 0) {
         float fade = Math.min(1.0F, (float)elapsed / 500.0F);
         if (fade >= 0.0F) {
            this.jsTextView.setAlpha(1.0F - fade);
            this.jsTextView.invalidate();
         }
      }

   }

   @Override
   public void setMaxFrame() {
      super.setMaxFrame();
      // 1.01 rather than 1 makes drawFrame take its exact-baseline branch, with the background
      // fully at rest.
      this.progress = 1.01F;
      this.progressBackground = 0.0F;
      this.paintBackground.setAlpha(this.alphaBase);
      this.paint.setAlpha(this.alphaBase);
      this.jsTextView.invalidate();
   }

   @Override
   public void setUpText() {
      super.setUpText();
      // After a text change the background is shown at rest.
      this.progressBackground = 0.0F;
   }

   @Override
   public int timeAnimation() {
      // The reported length adds 200 ms and is floored at minDuration: 900 gives 1100 and 500
      // gives 1000.
      return Math.max(this.timeAnimation + 200, this.minDuration);
   }

   @Override
   public int timeDelay() {
      return this.timeDelay;
   }
}
