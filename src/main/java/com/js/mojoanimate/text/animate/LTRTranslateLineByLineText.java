/*
 * Reveals a multi-line caption one line at a time, clipping each line to its own horizontal band
 * and placing it from a staggered, eased offset. timeAnimation comes from the layout's line count,
 * and progress drives drawFrame. animationStart plays a ValueAnimator with a tenth-power ease-out,
 * while frameInTime maps a seek time to the same eased value. isStop switches drawFrame to plain
 * drawing of every line at its layout position; setUpText, animationStop and setMaxFrame set it,
 * and animationPrepare, setUpTextAfterAdded and frameInTime clear it.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.support.v4.media.c_2;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class LTRTranslateLineByLineText extends JSTextAnimate {
	private Path path;
	private ValueAnimator mValueAnimator;
	private final float mostCount = 1;
	private final float charTime = 1000;
	private boolean isStop = false;
	public LTRTranslateLineByLineText(int timeDelay) {
		super(timeDelay);
	}

	@Override
	public JSTextAnimate duplicateAnimate() {
		LTRTranslateLineByLineText newText = new LTRTranslateLineByLineText(
				this.timeDelay);
		return newText;
	}

	@Override
	public void init() {
		if (!isChangeTS) {
			setText("A CAPTION\nDISPLAYED LINE\nBY LINE");
		} else {
			setText(textTSChange);
			calculateGap();
			setChangeTS(false);
		}
		jsTextView.setGravity(Gravity.CENTER);
		this.setAlign("center");
		this.duration = 3000;
		if (isInit) {
			this.setTextSizeSP(50f);
			this.setTextColor(Color.BLACK, alphaBase);
			this.setTypeface(4902, "Lato-BlackItalic.ttf");
			calculateGap();
		}
		path = new Path();
	}

	public static void updateProgressFromAnimator(
			LTRTranslateLineByLineText text, ValueAnimator animator) {
		text.applyAnimatorValue(animator);
	}

	private void applyAnimatorValue(ValueAnimator animator) {
		progress = (float) animator.getAnimatedValue();
		this.jsTextView.invalidate();
	}

	@Override
	public int timeAnimation() {
		return timeAnimation;
	}

	@Override
	public void setUpText() {
		super.setUpText();
		isStop = true;
		// Recomputed because the new text can change the layout's line count.
		this.calculateTimeAnimation();
	}

	private void calculateTimeAnimation() {
		// Without a layout the previous timeAnimation is kept.
		if (jsTextView.getLayout() != null) {
			int line = jsTextView.getLayout().getLineCount();
			// A line count of 0 is treated as 1.
			timeAnimation = (int) StaggerTiming.totalDuration(line <= 0 ? 1 : line,
					1.0f, 1.0f, 1000, 1.0f);
		}
	}

	@Override
	public void setUpTextAfterAdded() {
		isStop = false;
		progress = 0.0F;
	}

	@Override
	public void animationPrepare() {
		calculateTimeAnimation();
		isStop = false;
		progress = 0.0F;
		this.jsTextView.invalidate();
	}

	public  static float easeOutPow10 (float elapsedTime) {
		return applyEaseOutPow10(elapsedTime);
	}
	private static float applyEaseOutPow10 (float s) {
		// s 0.1 gives about 0.651 and s 0.5 about 0.999, so nearly all the motion happens early.
		return (float)(1 - Math.pow((1 - s), 10));
	}

	@Override
	public void animationStart() {
		if (mValueAnimator == null) {
			this.mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
			this.mValueAnimator.addUpdateListener(
					animator -> LTRTranslateLineByLineText.updateProgressFromAnimator(this, animator));
			this.mValueAnimator.setInterpolator(
					input -> LTRTranslateLineByLineText.easeOutPow10(input));

		}

		this.mValueAnimator.setStartDelay((long) timeDelay);
		// Uses whatever calculateTimeAnimation last stored, so animationPrepare should run first
		// for the current text.
		this.mValueAnimator.setDuration(timeAnimation);
		this.mValueAnimator.start();

	}

	@Override
	public void animationStop() {
		if (mValueAnimator != null) {
			// end() moves the animator to its final value before progress is forced to 1 below.
			mValueAnimator.end();
		}
		isStop = true;
		progress = 1.0F;
		this.jsTextView.invalidate();
	}

	@Override
	public void drawFrame(Canvas canvas) {
		if (text == null)
			return;
		Layout textLayout = jsTextView.getLayout();
		if (textLayout != null) {
			if (isStop) {
				int lineCount = textLayout.getLineCount();
				for (int i = 0; i < lineCount; ) {
					canvas.save();
					int currentLineTextStartNum = textLayout.getLineStart(i);
					int currentLineTextEndNum = textLayout.getLineEnd(i);
					float currentLineLeft = textLayout.getLineLeft(i);
					float currentLineBaseY = textLayout.getLineBaseline(i);
					String currentLineText = text.subSequence(
							currentLineTextStartNum, currentLineTextEndNum)
							.toString();
					// The loop header does not advance i; drawAndAdvance on the next line returns
					// the following index.
					currentLineText = checkLineText(currentLineText);
					// draws the line and moves on to the next one
					i = TextLineDrawer.drawAndAdvance(canvas, currentLineText, currentLineLeft, currentLineBaseY, this.paint, i, 1);
				}

			} else {
				// Operator order gives (height / lineCount) + 1: a 300 px layout of 3 lines gives
				// bands 101 px tall, band i spanning i*101 to (i+1)*101.
				float baseY = (float) textLayout.getHeight()
						/ (float) textLayout.getLineCount() + 1;
				int lineCount = textLayout.getLineCount();
				for (int i = 0; i < lineCount; i++) {
					canvas.save();
					path.reset();
					path.addRect(0, i * baseY, jsTextView.getWidth(), (i+1)
							* baseY, Path.Direction.CCW);
					canvas.clipPath(path);
					// Offset for line i at the elapsed time progress * timeAnimation, truncated to
					// an int before the clamp to 0..baseY below.
					float val = (int) StaggerTiming.staggeredValue(i, 1000.0f, 1.0f,
							progress * timeAnimation, baseY / 1000.0f);
					// keep the offset within the line height
					float y = Math.min(baseY, val);
					if (y < 0) {
						y = 0;
					}
					// Cubic ease-out on the clamped offset: with baseY 101 and y 50.5, (1 - 0.5^3)
					// * 101 gives about 88.4.
					y =  (float) (1 -Math.pow((1 - y / baseY), 3)) * baseY;

					int currentLineTextStartNum = textLayout
							.getLineStart(i);
					int currentLineTextEndNum = textLayout.getLineEnd(i);
					String currentLineText = text.subSequence(
							currentLineTextStartNum, currentLineTextEndNum)
							.toString();
					float currentLineBaseY = textLayout.getLineBaseline(i);
					float currentLineLeft = c_2.c(baseY, y, 30.0f,
							textLayout.getLineLeft(i));
					canvas.drawText(checkLineText(currentLineText), currentLineLeft,
							currentLineBaseY, paint);
					canvas.restore();
				}

			}

		}
	}

	@Override
	public void setMaxFrame() {
		isStop = true;
		jsTextView.invalidate();
	}

	@Override
	public void frameInTime(int milliseconds) {
		isStop = false;
		// Early times cancel any animator, refresh timeAnimation and zero progress, then still
		// fall through to the mapping below.
		if (milliseconds <= timeAnimation || milliseconds <= timeDelay) {
			if (mValueAnimator != null) {
				mValueAnimator.cancel();
			}
			calculateTimeAnimation();
			progress = 0.0F;
			jsTextView.invalidate();
		} else if (milliseconds >= timeDelay + timeAnimation) {
			if (progress != 1.0F) {
				progress = 1.0F;
				jsTextView.invalidate();
			}
			return;
		}
		int realTime = milliseconds - timeDelay;
		if (realTime >= 0 && realTime <= timeAnimation
				&& timeAnimation != 0) {
			// Linear fraction, then eased: delay 1000, timeAnimation 2000 and 2000 ms give
			// realTime 1000, fraction 0.5, then about 0.999.
			progress = Math.min((float) realTime / (float) timeAnimation,
					1.0F);
			progress = easeOutPow10(progress);
			this.jsTextView.invalidate();
		}
	}

	@Override
	public void setAlphaEnd(float newAlpha) {
		// Scales the base alpha on the one paint every line is drawn with.
		paint.setAlpha((int) (alphaBase * newAlpha));
		jsTextView.invalidate();
	}

	@Override
	public int timeDelay() {
		return timeDelay;
	}
}
