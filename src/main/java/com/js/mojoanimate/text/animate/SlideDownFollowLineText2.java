/*
 * Animates multi-line text so that each line slides down into its own band, one line after
 * another, with extra behaviour chosen by the textRule string. Progress comes either from a linear
 * ValueAnimator started by animationStart or from frameInTime when seeking. Both write the shared
 * progress field, which drawFrame reads to offset each line. For OPENER, LAYER and
 * DUPLICATE_STROKE_TEXT, a second phase drives progressAfter and shrinks the whole view through
 * translate. init must run before drawing, because it creates the clip path.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;

public class SlideDownFollowLineText2 extends JSTextAnimate {
   private final float mostCount = 1.0f;
   /**
    * Stagger unit in ms. It also divides the band height to give the per-line slide rate in
    * drawFrame.
    */
   private final float charTime = 500.0f;
   /**
    * When true, drawFrame skips the slide and draws every line on its layout baseline.
    * animationStop and setUpText set it; animationPrepare and frameInTime clear it.
    */
   private boolean isStop = false;
   /**
    * Progress of the shrink phase. translate turns it into a view scale of 1 - progressAfter.
    */
   private float progressAfter;

   private final String textRule;
   private final TextGravity mTextGravity;
   private ValueAnimator valueAnimatorText;

   private Path path;
   private ValueAnimator mAnimatorAfter;
   /**
    * Serves as both the start delay of the after animator and, divided by four with integer
    * division, its duration: 2000 gives a 500 ms shrink that starts at 2000 ms.
    */
   private final int timeAfter;

   public SlideDownFollowLineText2(int timeDelay, TextGravity textGravity,String textRule,
                                   int timeAfter) {
      super(timeDelay);
      this.mTextGravity = textGravity;
      this.textRule = textRule;
      this.timeAfter = timeAfter;
   }

   /**
    * Needs a laid-out view; with no Layout the previous timeAnimation is kept. A zero line count
    * is raised to 1 before StaggerTiming computes the total.
    */
   private void calculateTimeAnimation() {
      if (jsTextView.getLayout() != null) {
         int count = jsTextView.getLayout().getLineCount();
         if (count <= 0) count = 1;
         timeAnimation = (int) StaggerTiming.totalDuration(count, mostCount, 1.0f, charTime, 1);
      }
   }

   /**
    * Easing for the after animator. The first half is 0.7·t³ over the doubled input, so 0.7 is
    * reached just before input 0.5. Example: input 0.25 gives t 0.5 and returns 0.0875. The second
    * half is handed to ValueParser.decayScale.
    */
   private float interpolatorAfter(float input) {
      float t = 2 * input;
      float sc = 3;
      if (t < 1) {
         return (float) (0.7 * Math.pow(t, sc));
      }
      return (float) ValueParser.decayScale(2 - t, sc, 0.3, 1);
   }

   // --------------- update listener --------------- //

   private void updateTextProgress(ValueAnimator progress) {
      // Stores the animator value in the shared progress field that drawFrame reads on the redraw.
      this.progress = (Float) progress.getAnimatedValue();
      jsTextView.invalidate();
   }

   private void updateAfterProgress(ValueAnimator progress) {
      progressAfter = (Float) progress.getAnimatedValue();
      translate(progressAfter);
      jsTextView.invalidate();
   }

   /**
    * Scales the view uniformly: progress 0 keeps scale 1 and progress 1 gives scale 0. The 0.0875
    * that the easing returns for input 0.25 gives scale 0.9125.
    */
   private void translate(float progress) {
      float s = 1 - progress;
      jsTextView.setScaleX(s);
      jsTextView.setScaleY(s);
   }

   // --------------- Animation Override --------------- //

   @Override
   public void animationPrepare() {
      // Recomputes the length from the current line count and puts every line back at its starting
      // offset with the base alpha.
      calculateTimeAnimation();
      isStop = false;
      progress = 0.0f;
      paint.setAlpha(alphaBase);

      jsTextView.invalidate();
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   public void animationStart() {
      // The animator and its listener are built once and reused. Delay and duration are set on
      // every start, so a new line count takes effect.
      if (valueAnimatorText == null) {
         valueAnimatorText = ValueAnimator.ofFloat(0, 1);
         valueAnimatorText.addUpdateListener(animation -> onTextAnimationUpdate(this, animation));
         KindDispatcher.useLinearTiming(valueAnimatorText);
      }
      valueAnimatorText.setStartDelay(timeDelay);
      // DUPLICATE_STROKE_TEXT runs 1000 ms longer than the staggered total; frameInTime uses the
      // same length.
      valueAnimatorText.setDuration(textRule.equals("DUPLICATE_STROKE_TEXT")?(timeAnimation+1000):timeAnimation);
      valueAnimatorText.start();

      // Only these three rules get the shrink phase; any other textRule leaves the view scale at
      // 1.
      if (textRule.equals("OPENER") ||
              textRule.equals("LAYER") ||
              textRule.equals("DUPLICATE_STROKE_TEXT")
      ){
         if (mAnimatorAfter == null) {
            mAnimatorAfter = ValueAnimator.ofFloat(0, 1);
            mAnimatorAfter.addUpdateListener(animation -> onAfterAnimationUpdate(this, animation));
         }

         mAnimatorAfter.setInterpolator(input -> applyAfterInterpolator(this, input));
         // The delay is timeAfter on its own, not added to timeDelay. The duration is a quarter of
         // it, so a timeAfter below 4 gives a zero duration.
         mAnimatorAfter.setStartDelay(timeAfter );
         mAnimatorAfter.setDuration(timeAfter/4);
         mAnimatorAfter.start();
      }
   }

   @Override
   public void animationStop() {
      // end() jumps each animator to its final value. For the after animator that final value
      // means scale 0, so the scale is set back to 1 afterwards and isStop makes drawFrame draw
      // the resting layout.
      if (valueAnimatorText != null) {
         valueAnimatorText.end();
      }
      if (mAnimatorAfter != null) {
         mAnimatorAfter.end();
      }

      jsTextView.setScaleX(1);
      jsTextView.setScaleY(1);

      isStop = true;
      progress = 1.0f;
      paint.setAlpha(alphaBase);
      jsTextView.invalidate();
   }

   @Override
   public void drawFrame(Canvas canvas) {
      if (text == null) return;

      final Layout layout = jsTextView.getLayout();
      if (layout != null) {
         // Band height per line plus one pixel: a 240 px layout with 4 lines gives 61, so line i
         // is clipped to i*61 .. (i+1)*61.
         float lineHeight = 1 + ((float) layout.getHeight() / layout.getLineCount());
         // Resting frame: every line sits on its layout baseline with no slide offset.
         if(isStop){
            float lineY;
            float lineX;
            String lineText;
            // TextLineDrawer.drawAndAdvance draws the line text, restores the canvas and returns the next line index
            for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineX, lineY, paint, i, 1)) {

               // drawAndAdvance in the loop update runs after this body, so the clip and any extra
               // copies drawn here lie beneath the main line.
               canvas.save();
               // DUPLICATE_STROKE_TEXT is not clipped, so its copies above and below the line can
               // show outside the band.
               if (textRule!= null && !textRule.equals("DUPLICATE_STROKE_TEXT")) {
                  path.reset();
                  path.addRect(0.0f, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                  canvas.clipPath(path);
               }

               int lineStart = layout.getLineStart(i);
               int lineEnd = layout.getLineEnd(i);
               lineY = layout.getLineBaseline(i);
               lineX = layout.getLineLeft(i);
               lineText = text.subSequence(lineStart, lineEnd).toString();
               if (textRule!= null && textRule.equals("LAYER")){
                  // The offset copy is drawn between save and restore, so the translate does not
                  // shift the main line drawn by TextLineDrawer.drawAndAdvance. Paint returns to white afterwards.
                  canvas.save();
                  canvas.translate(-4,-3);

                  paint.setColor(Color.parseColor("#C10029"));
                  canvas.drawText(lineText, lineX, lineY, paint);
                  paint.setColor(Color.WHITE);
                  canvas.restore();
               }
               if (textRule!= null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
                  canvas.save();

                  // The two stroked copies are offset by the height of this line's glyph bounds,
                  // one above and one below. The style goes back to FILL so the main line drawn
                  // next is filled.
                  Rect bounds = new Rect();
                  paint.getTextBounds(lineText, 0, lineText.length(), bounds);
                  paint.setStyle(Paint.Style.STROKE);
                  paint.setStrokeCap(Paint.Cap.ROUND);
                  paint.setStrokeWidth(2f);
                  canvas.drawText(lineText, lineX, lineY - bounds.height(), paint);
                  canvas.drawText(lineText, lineX, lineY + bounds.height(), paint);

                  paint.setStyle(Paint.Style.FILL);
                  canvas.restore();
               }
            }
         }else {
         float lineY;
         float lineX;
         String lineText;
         // TextLineDrawer.drawAndAdvance draws the line text, restores the canvas and returns the next line index
         for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineX, lineY, paint, i, 1)) {
            canvas.save();
            if (textRule!= null && !textRule.equals("DUPLICATE_STROKE_TEXT")){
               path.reset();
               path.addRect(0.0f, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
               canvas.clipPath(path);
            }
            // The slide length is one band. rate spreads it over charTime: a 61 px band gives
            // 0.122.
            float rate = lineHeight / charTime;
            float total = lineHeight;

            // clamp
            float duration = (progress * timeAnimation);
            float alphaCurrent = (int) StaggerTiming.staggeredValue(i, charTime, 1.0f, duration, rate);
            if (alphaCurrent > total) {
               alphaCurrent = total;
            } else if (alphaCurrent < 0) {
               alphaCurrent = 0;
            }
            // interpolator
            alphaCurrent = (float) (1 - Math.pow(1 - (alphaCurrent / total),
                    3)) * total;

            // draw
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // The line starts one band above its baseline and moves down by the eased offset, so
            // 52.5 of 60 leaves it 7.5 px high.
            lineY = layout.getLineBaseline(i) - lineHeight + alphaCurrent;
            lineX = layout.getLineLeft(i);
            lineText = text.subSequence(lineStart, lineEnd).toString();
            if (textRule != null && textRule.equals("LAYER")) {
               canvas.save();
               canvas.translate(-4,-3);

               paint.setColor(Color.parseColor("#C10029"));
               canvas.drawText(lineText, lineX, lineY, paint);
               paint.setColor(Color.WHITE);
               canvas.restore();
            }
            if (textRule!= null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
               canvas.save();

               Rect bounds = new Rect();
               paint.getTextBounds(lineText, 0, lineText.length(), bounds);
               paint.setStyle(Paint.Style.STROKE);
               paint.setStrokeCap(Paint.Cap.ROUND);
               paint.setStrokeWidth(2f);
               canvas.drawText(lineText, lineX, lineY - bounds.height(), paint);
               canvas.drawText(lineText, lineX, lineY + bounds.height(), paint);

               paint.setStyle(Paint.Style.FILL);
               canvas.restore();
            }
         }
         }
      }
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   public JSTextAnimate duplicateAnimate() {
      // Builds a new instance from the constructor arguments only, so progress and the animators
      // start fresh. The copy's path is created by its own init.
      return new SlideDownFollowLineText2(timeDelay, mTextGravity,textRule,timeAfter);
   }

   @Override
   public void frameInTime(int time) {
      isStop = false;
      // Same main length as animationStart: 1000 ms extra for DUPLICATE_STROKE_TEXT.
      int timeAnim = (textRule.equals("DUPLICATE_STROKE_TEXT")?(timeAnimation+1000):timeAnimation);
      // At or before the delay, both animators are cancelled and the view returns to its first
      // frame at full scale.
      if (time <= timeDelay) {
         if (valueAnimatorText != null) {
            valueAnimatorText.cancel();
         }
         if (mAnimatorAfter != null) {
            mAnimatorAfter.cancel();
         }

         calculateTimeAnimation();
         paint.setAlpha(alphaBase);
         progress = 0.0f;
         progressAfter = 0.0f;
         translate(progressAfter);

         jsTextView.invalidate();
         return;
      } else if (time >= timeDelay + timeAnim + timeAfter / 4) {
         if (progress != 1.0f) {
            progress = 1.0f;
            progressAfter = 1.0f;
            jsTextView.invalidate();
         }
         return;
      }

      int subTime = time - timeDelay;
      // Linear mapping inside the main phase: timeDelay 500, length 2000 and time 1500 give
      // progress 0.5.
      if (!(subTime < 0 || subTime > timeAnim || timeAnim == 0)) {
         progress = subTime / (1.0f * timeAnim);
         progress = Math.min(progress, 1);
         jsTextView.invalidate();
      }

      if (textRule.equals("OPENER") ||
              textRule.equals("LAYER") ||
              textRule.equals("DUPLICATE_STROKE_TEXT")) {
         // The shrink phase is measured from timeAfter alone, matching the after animator's start
         // delay. With timeAfter 2000, time 2125 is 125 of 500 ms: input 0.25, eased 0.0875, scale
         // 0.9125.
         subTime = time - timeAfter;
         if (!(subTime < 0 || timeAnimation == 0 ) && !(subTime > timeAfter / 4)){
            progressAfter = subTime / (1.0f * (timeAfter / 4));
            progressAfter = Math.min(progressAfter, 1);
            progressAfter = interpolatorAfter(progressAfter);
            translate(progressAfter);
            jsTextView.invalidate();
         } else if (subTime < 0) {
            // Before the after-phase the view is at full size, also when seeking back.
            translate(0);
         }
      }


   }

   @Override
   public void init() {
      // set text
      String textDef = "A\nSIMPLE\nTITLE\nDOWN";
      // When isChangeTS is set, the text in textTSChange replaces the default and false is then
      // passed to setChangeTS.
      if (!isChangeTS) {
         setText(textDef);
      } else {
         setText(textTSChange);
         calculateGap();
         setChangeTS(false);
      }
      if (mTextGravity == TextGravity.CENTER){
         jsTextView.setGravity(Gravity.CENTER);
      } else {
         jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      }
      duration = 3000;

      if (textRule.equals("DUPLICATE_STROKE_TEXT")) setMoreHeightBound(50);

      // Default size, colour and typeface are applied only when isInit is set.
      if (isInit) {
         // set paint style default
         setTextSizeSP(50f);
         setTextColor(Color.BLACK,alphaBase);
         setTypeface(8,"LibreBaskerville-Italic.ttf");
         calculateGap();
      }

      // drawFrame resets and clips with this path for every rule except DUPLICATE_STROKE_TEXT.
      path = new Path();
   }

   @Override
   public void setAlphaEnd(float value) {
      // Scales the base alpha: value 0.5 with alphaBase 255 gives 127.
      paint.setAlpha((int) (alphaBase*value));
      // render
      jsTextView.invalidate();
   }

   @Override
   public void setUpText() {
      super.setUpText();
      // After a text change, the text is drawn at rest until an animation starts, and the length
      // follows the new line count.
      isStop = true;
      calculateTimeAnimation();
   }

   @Override
   public int timeAnimation() {
      // For the three shrinking rules, the reported length is timeAfter, the moment the shrink
      // starts, rather than the staggered slide length.
      if (textRule.equals("OPENER") ||
              textRule.equals("LAYER") ||
              textRule.equals("DUPLICATE_STROKE_TEXT"))
         return timeAfter;
      return timeAnimation;
   }

   @Override
   public int timeDelay() {
      return timeDelay;
   }

   /**
    * Static forwarders let the listener and interpolator lambdas reach the private handlers
    * through an explicit owner.
    */
   public static void onTextAnimationUpdate(SlideDownFollowLineText2 owner, ValueAnimator progress) {
      owner.updateTextProgress(progress);
   }


   public static float applyAfterInterpolator(SlideDownFollowLineText2 owner, float input) {
      return owner.interpolatorAfter(input);
   }

   public static void onAfterAnimationUpdate(SlideDownFollowLineText2 owner, ValueAnimator progress) {
      owner.updateAfterProgress(progress);
   }
}
