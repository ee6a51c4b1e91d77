/*
 * Fades a caption in one character at a time while sliding the whole view horizontally into place.
 * animationPrepare sizes timeAnimation from the character count and offsets the view.
 * animationStart then runs a ValueAnimator with a two-phase interpolator, and each update sets
 * progress and a translationX of (1 - progress) times minus twice the width. drawFrame draws each
 * character separately, with a staggered alpha from progress, and advances x by the precomputed
 * gaps array. frameInTime rebuilds the same state for a given time without the animator, and
 * setUpText jumps straight to the finished state.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class LTRTranslateText extends JSTextAnimate {
	private ValueAnimator valueAnimator;
	private final float mostCount = 10;
	private final float charTime = 800;
	/**
	 * When true, init centres the text in the view; duplicateAnimate copies it.
	 */
	private final boolean isCenter;
	public LTRTranslateText(int timeDelay, boolean isCenter) {
		super(timeDelay);
		this.isCenter = isCenter;
	}

	@Override
	public JSTextAnimate duplicateAnimate() {
		LTRTranslateText newText = new LTRTranslateText(this.timeDelay, this.isCenter);
		return newText;
	}

	@Override
	public void init() {
		progress = 0.0F;
		setText("Translate");
		if (isCenter) {
			jsTextView.setGravity(Gravity.CENTER);
		}
		if (isInit) {
			this.setTextSizeSP(14.0f);
			this.setTextColor(Color.WHITE, alphaBase);
			this.setTypeface(11, "Palanquin-Regular.ttf");
			calculateGap();
		}
	}

	public static float interpolate(LTRTranslateText text, float f) {
		return text.interpolation(f);
	}

	public static void updateProgressFromAnimator(LTRTranslateText text,
			ValueAnimator animator) {
		text.applyAnimatorValue(animator);
	}

	private void applyAnimatorValue(ValueAnimator animator) {
		progress = (float) animator.getAnimatedValue();
		// Progress 0 puts the view two widths to the left and progress 1 at 0; for a 300 px view,
		// 0.5 gives -300.
		this.jsTextView.setTranslationX((1-progress) * this.jsTextView.getWidth() * -2);
		this.jsTextView.invalidate();
	
	}
	/**
	 * Input is doubled. The first half follows 0.7 * f^3, so input 0.25 gives 0.0875 and values
	 * approach 0.7 near the midpoint. The second half passes 2 - f, falling from 1 to 0, to
	 * ValueParser.decayScale.
	 */
	private float interpolation (float f) {
		f = f *2;
		float c = 1;
		if (f < 1)  {


			c = (float)(0.7*Math.pow(f, 3));

			return c;
		}

		c = 2 - f;
		float output = (float)ValueParser.decayScale(c, 3, 0.3, 1);
		return output;
	}

	@Override
	public void animationPrepare() {
		int ch = text.length();
		// Empty text counts as one character; mostCount 10 and charTime 800 are the stagger
		// parameters.
		timeAnimation = (int) StaggerTiming.totalDuration(ch <= 0 ? 1 : ch, mostCount,
				1.0f, charTime, mostCount);
		progress = 0.0f;
		this.jsTextView.invalidate();
		// The first animator update replaces this offset with the progress-based one.
		this.jsTextView.setTranslationX(2 * this.jsTextView.getWidth() / 3.0f);
	}

	@Override
	public void animationStart() {
		if (valueAnimator == null) {
			this.valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
			this.valueAnimator.addUpdateListener(
					animator -> LTRTranslateText.updateProgressFromAnimator(this, animator));
			this.valueAnimator.setInterpolator(
					input -> LTRTranslateText.interpolate(this, input));
		}

		this.valueAnimator.setStartDelay((long) timeDelay);
		this.valueAnimator.setDuration(timeAnimation);
		this.valueAnimator.start();
	}

	@Override
	public void animationStop() {
		if (valueAnimator != null) {
			
			valueAnimator.end();
		}
		progress = 1.0F;
		this.jsTextView.setTranslationX(0);
		this.jsTextView.invalidate();
	}

	@Override
	public void drawFrame(Canvas canvas) {
		if (jsTextView != null) {
			Layout textLayout = jsTextView.getLayout();
			if (textLayout != null) {
				int alpha = alphaBase;
				// Both indices run across all lines, so the stagger carries on from line to line
				// and gaps is indexed by position in the whole text.
				int charIndex = -1;
				int gapIndex = -1;
		
				for (int i = 0; i < textLayout.getLineCount(); i++) {
					canvas.save();
					int currentLineTextStartNum = textLayout.getLineStart(i);
					int currentLineTextEndNum = textLayout.getLineEnd(i);
					float currentLineLeft = textLayout.getLineLeft(i);
					
					float currentLineBaseY = textLayout.getLineBaseline(i);
					String currentLineText = text.subSequence(
							currentLineTextStartNum, currentLineTextEndNum)
							.toString();					
					alpha = alphaBase;
					for (int j = 0; j < currentLineText.length(); j++) {
						gapIndex ++;
						charIndex ++;
						// alphaBase 255 gives 255 / 800 = 0.31875.
						float timeCount = (float)alphaBase / charTime;
						int a = (int) StaggerTiming.staggeredValue(charIndex,
								charTime, mostCount,
								progress * timeAnimation, timeCount);
						
						// Clamped to 0..alphaBase, so characters not yet started stay invisible
						// and finished ones stop at the base alpha.
						if (a > alpha) {
							a = (alpha);
						}
						if (a < 0) {
							a = 0;
						}
						
						paint.setAlpha(a);
						canvas.drawText(
								checkCharacterText(String.valueOf(currentLineText
										.charAt(j))), currentLineLeft, currentLineBaseY,
								paint);
						// x advances by this character's entry in gaps, not by a measured width.
						currentLineLeft += gaps[gapIndex];
					
					}
					
					canvas.restore();
				}				
			
				
			}

		}
	}

	@Override
	public void frameInTime(int milliseconds) {
		// At or before the delay, any animator is cancelled and the view is placed two widths to
		// the left at progress 0.
		if (milliseconds <= timeDelay) {
			if (valueAnimator != null) {

				valueAnimator.cancel();
			}
			progress = 0.0F;

			this.jsTextView.setTranslationX((1-progress) * this.jsTextView.getWidth() * -2);
			this.jsTextView.invalidate();
		} else if (milliseconds >= (timeDelay + timeAnimation)) {
			progress = 1.0f;
			this.jsTextView.setTranslationX((1-progress) * this.jsTextView.getWidth() * -2);
			this.jsTextView.invalidate();
			return;
		}
		int realTime = milliseconds - timeDelay;
		if (realTime >= 0 && realTime <= timeAnimation
				&& timeAnimation != 0) {
			progress = Math.min((float) realTime / (float) timeAnimation,
					1.0F);
			// Same interpolation the animator applies, so a seek matches playback at that time.
			progress=interpolation(progress);
			this.jsTextView.setTranslationX((1-progress) * this.jsTextView.getWidth() * -2);
			this.jsTextView.invalidate();
		}

	}

	@Override
	public int timeAnimation() {
		return timeAnimation;
	}

	@Override
	public void setUpText() {
		super.setUpText();
		progress = 1.0F;
		this.jsTextView.setTranslationX(0);
		this.jsTextView.invalidate();
	}

	@Override
	public void needToCalGap() {
		super.needToCalGap();
		calGap();
	}

	@Override
	public void setAlphaEnd(float newAlpha) {
		// Sets the view's alpha rather than the paint's, since drawFrame overwrites the paint
		// alpha for each character.
		this.jsTextView.setAlpha(newAlpha);
		this.jsTextView.invalidate();
	}

	@Override
	public int timeDelay() {
		return timeDelay;
	}
}
