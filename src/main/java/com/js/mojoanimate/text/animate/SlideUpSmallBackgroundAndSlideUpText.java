/*
 * Draws a background shape (rectangle, rounded rectangle or scaled oval) that slides up from
 * below, then text lines that rise into clipped bands starting 100 ms later. With the "OPENER"
 * rule, the whole view shrinks toward zero scale once timeAfter has passed after the delay. Three
 * fields carry the state: progressBackground (1 offset below, 0 in place), progress for the text,
 * and progressAfter for the shrink. They are driven either by up to three ValueAnimators started
 * together in animationStart or by frameInTime from a timeline, and drawFrame and scale() read
 * them. animationPrepare must run before an oval is drawn, because it captures the
 * widthDefault/heightDefault sizes that the oval uses.
 */
package com.js.mojoanimate.text.animate;

import app.animation.ImageTextOverlayUpdateListener;

import app.animation.AnimatorUpdateDispatcherB;


import app.animation.KindDispatcher;
import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherD;
import app.dispatch.TaskRunnable;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.media.c_2;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.overlay.animate.TargetedScaleInterpolator;
import com.js.mojoanimate.overlay.animate.TextOverlayInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class SlideUpSmallBackgroundAndSlideUpText extends JSTextAnimate {
	// num letter
	private final float mostCount = 3f;
	// duration divide 1 character (ms)
	private final float charTime = 500f;
	/**
	 * The background slide has a fixed length and does not depend on line count.
	 */
	private final int durationBackground = 400;

	private ValueAnimator valueAnimatorBackground;
	private ValueAnimator valueAnimatorText;
	private boolean isMaxFrame = false;
	/**
	 * 1 means the background is pushed fully below its resting place and 0 means it is in place;
	 * drawFrame skips the shape for values above 1.
	 */
	private float progressBackground = 1;
	/**
	 * For ovals this is a scale factor (x by corner, y by 1.7·corner); otherwise it is multiplied
	 * by the view height to give the corner radius, and 0 gives a plain rectangle.
	 */
	private final float corner;
	private RectF rectF;
	private Path pathBackground;
	private Path path;
	private final String textRule;
	private float progressAfter;
	/**
	 * Under "OPENER" this is both the wait after timeDelay before the shrink and, divided by four,
	 * the shrink's duration.
	 */
	private final int timeAfter;
	private ValueAnimator mAnimatorAfter;

	public SlideUpSmallBackgroundAndSlideUpText(int timeDelay, float corner, boolean isOval, String textRule, int timeAfter) {
		super(timeDelay);
		this.corner = corner;
		this.isOval = isOval;
		this.textRule = textRule;
		this.timeAfter = timeAfter;
		setOval(isOval);
	}

	// Static entry points used by the listener, interpolator and runnable classes
	public static void dispatchMoreWidthBound(SlideUpSmallBackgroundAndSlideUpText text) {
		text.updateMoreWidthBound();
	}

	public static void dispatchTextProgress(SlideUpSmallBackgroundAndSlideUpText text, ValueAnimator animation) {
		text.updateTextProgress(animation);
	}

	public static void dispatchAfterProgress(SlideUpSmallBackgroundAndSlideUpText text, ValueAnimator animation) {
		text.updateAfterProgress(animation);
	}

	public static float dispatchEaseOutBackground(float value) {
		return easeOutBackground(value);
	}

	public static float dispatchInterpolatorAfter(SlideUpSmallBackgroundAndSlideUpText text, float value) {
		return text.interpolatorAfter(value);
	}

	public static void dispatchBackgroundProgress(SlideUpSmallBackgroundAndSlideUpText text, ValueAnimator animation) {
		text.updateBackgroundProgress(animation);
	}

	private void updateMoreWidthBound() {
		// Sets the bound to ten times the current view width.
		moreWidthBound = jsTextView.getWidth() * 10;
		setMoreWidthBound(moreWidthBound);
	}

	private void calculateTimeAnimation() {
		if (jsTextView.getLayout() != null) {
			int count = jsTextView.getLayout().getLineCount();
			// No extra slot is added here; a layout with zero lines counts as one.
			if (count <= 0) {
				count = 1;
			}
			timeAnimation = (int) StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);
		}
	}

	@Override public void init() {
		rectF = new RectF();
		pathBackground = new Path();
		path = new Path();
		minDuration = 1000;
		setText("New Post");
		setTextSizeSP(12);
		setTextColor(Color.BLACK, alphaBase);
		setBackgroundColor(Color.WHITE);
		jsTextView.setGravity(Gravity.CENTER);
		if (isInit) {
			setTypeface(6, "RobotoCondensed-Bold.ttf");
			calculateGap();
		}

		// "LINEAR" fills the background with a vertical gradient over the first 40 px, clamped
		// beyond that, and adds a drop shadow.
		if (textRule.equals("LINEAR")) {
			Shader shader = new LinearGradient(0f, 0f, 0f, 40f,
					Color.parseColor("#FFF200"), Color.parseColor("#F26322"), Shader.TileMode.CLAMP);
			paintBackground.setShader(shader);
			paintBackground.setShadowLayer(4, 0, 5, Color.parseColor("#40000000"));
		}
		if (isOval) {
			// Posted to the view's message queue rather than run immediately.
			jsTextView.post(new TaskRunnable(this, 25));
		}
	}

	@Override public void setAlphaEnd(float alpha) {
		paint.setAlpha((int) (alphaBase * alpha));
		paintBackground.setAlpha((int) (alphaBase * alpha));
		jsTextView.invalidate();
	}

	@Override public void setUpText() {
		super.setUpText();
		// setUpText shows the finished state: scale 1, background in place, text fully risen.
		isMaxFrame = true;
		jsTextView.setScaleX(1);
		jsTextView.setScaleY(1);
		progressBackground = 0;
		progress = 1;
		paintBackground.setAlpha(alphaBase);
		paint.setAlpha(alphaBase);
		calculateTimeAnimation();
		jsTextView.invalidate();
	}

	@Override public int timeDelay() {
		return timeDelay;
	}

	@Override public int timeAnimation() {
		// "OPENER" reports only timeAfter. Other rules report the stagger time plus 200 ms, at
		// least minDuration (1000 from init).
		if (textRule.equals("OPENER")) {
			return timeAfter;
		}
		return Math.max(timeAnimation + 200, minDuration);
	}

	@Override public void frameInTime(int timeInMillis) {
		isMaxFrame = false;
		if (timeInMillis <= timeDelay) {
			if (null != valueAnimatorBackground) {
				valueAnimatorBackground.cancel();
			}
			if (null != valueAnimatorText) {
				valueAnimatorText.cancel();
			}
			if (null != mAnimatorAfter) {
				mAnimatorAfter.cancel();
			}
			progress = 0;
			progressBackground = 1;
			if ("OPENER".equals(textRule)) {
				progressAfter = 0;
				scale(progressAfter);
			}
			jsTextView.invalidate();
			return;
		} else if (textRule.equals("OPENER")){
			// The "OPENER" end time is 2·timeDelay + timeAnimation + timeAfter; other rules end at
			// timeDelay + timeAnimation.
			if (timeInMillis >= timeDelay + timeAnimation + timeAfter + timeDelay) {
				progress = 1;
				progressBackground = 0;
				jsTextView.invalidate();
				return;
			}
		} else {
			if (timeInMillis >= timeDelay + timeAnimation) {
				progress = 1;
				progressBackground = 0;
				jsTextView.invalidate();
				return;
			}
		}
		int time = (timeInMillis - timeDelay);
		if (time >= 0 && time <= durationBackground) {
			float destOffset;
			destOffset = KindDispatcher.subtractClamped(time, durationBackground, 1, 1);
			// progressBackground ends up as the square of the value from subtractClamped, because
			// 1 − (1 − d²) = d².
			destOffset = (float) (1 - Math.pow(destOffset, 2));
			progressBackground = 1 - destOffset;
			jsTextView.invalidate();
		}
		time = (timeInMillis - timeDelay);
		// The text lags the background by 100 ms, matching valueAnimatorText's start delay of
		// timeDelay + 100.
		time = time - 100;
		if (time >= 0) {
			if (time <= timeAnimation) {
				if (timeAnimation != 0) {
					progress = (float) time / timeAnimation;
					progress = Math.min(progress, 1);
					jsTextView.invalidate();
				}
			}
		}

		if (textRule.equals("OPENER")) {
			// The shrink window opens timeAfter after the delay and lasts timeAfter/4. With
			// timeDelay 0 and timeAfter 2000 at 2125 ms, destOffset is 0.25 and interpolatorAfter
			// gives 0.7·0.5³ = 0.0875, so the scale is 0.9125.
			int timeStart = timeAfter;
			time = (timeInMillis - timeStart - timeDelay);
			if (time >= 0 && timeStart != 0) {
				if (time <= timeStart / 4) {
					float destOffset = (float) time / (timeStart / 4);
					destOffset = Math.min(destOffset, 1);
					progressAfter = interpolatorAfter(destOffset);
					scale(progressAfter);
					jsTextView.invalidate();
				}
			} else if (time < 0) {
				// Before the window the view is held at full size.
				progressAfter = 0;
				scale(progressAfter);
			}
		}
	}

	/**
	 * The first half of the input rises as 0.7·x³ and reaches 0.7 at value 0.5. The second half is
	 * passed to ValueParser.decayScale.
	 */
	private float interpolatorAfter(float value) {
		float x = value * 2;
		if (x < 1){
			return (float) (0.7 * Math.pow(x, 3));
		}
		return (float) ValueParser.decayScale(2 - x, 3.0, 0.3, 1.0);
	}

	private void updateBackgroundProgress(ValueAnimator animation) {
		progressBackground = (float) animation.getAnimatedValue();
		jsTextView.invalidate();
	}

	private static float easeOutBackground(float value) {
		// Quadratic ease-out; for example, 0.5 maps to 0.75.
		return (float) (1 - Math.pow(1 - value, 2));
	}

	private void updateTextProgress(ValueAnimator animation) {
		progress = (float) animation.getAnimatedValue();
		jsTextView.invalidate();
	}

	private void updateAfterProgress(ValueAnimator animation) {
		progressAfter = (float) animation.getAnimatedValue();
		scale(progressAfter);
		jsTextView.invalidate();
	}

	private void scale(float value) {
		// progressAfter 0 keeps full size and 1 scales the view to nothing.
		float scale = 1 - value;
		jsTextView.setScaleX(scale);
		jsTextView.setScaleY(scale);
	}

	@Override public void animationPrepare() {
		calculateTimeAnimation();
		isMaxFrame = false;
		progressBackground = 1;
		progress = 0;
		paint.setAlpha(alphaBase);
		paintBackground.setAlpha(alphaBase);
		jsTextView.invalidate();
		if (widthDefault == 0) {
			// Captured only while widthDefault is 0, so the oval keeps the first measured size.
			widthDefault = jsTextView.getWidth();
			heightDefault = jsTextView.getHeight();
		}
	}

	@Override
	public void animationStart() {
		if (null == valueAnimatorBackground) {
			// Runs from 1 to 0 so the background rises into place.
			valueAnimatorBackground = ValueAnimator.ofFloat(1, 0);
			valueAnimatorBackground.addUpdateListener(new AnimatorUpdateDispatcherB(SlideUpSmallBackgroundAndSlideUpText.this, 29));
			valueAnimatorBackground.setInterpolator(new TextOverlayInterpolator(2));
		}
		valueAnimatorBackground.setStartDelay(timeDelay);
		valueAnimatorBackground.setDuration(durationBackground);
		valueAnimatorBackground.start();

		if (null == valueAnimatorText) {
			valueAnimatorText = ValueAnimator.ofFloat(0, 1);
			valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherD(SlideUpSmallBackgroundAndSlideUpText.this, 28));
		}
		valueAnimatorText.setStartDelay(timeDelay + 100);
		valueAnimatorText.setDuration(timeAnimation);
		valueAnimatorText.start();

		if (textRule.equals("OPENER")) {
			if (null == mAnimatorAfter) {
				mAnimatorAfter = ValueAnimator.ofFloat(0, 1);
				mAnimatorAfter.addUpdateListener(new ImageTextOverlayUpdateListener(this, 29));
				mAnimatorAfter.setInterpolator(new TargetedScaleInterpolator(SlideUpSmallBackgroundAndSlideUpText.this, 5));
			}
			// Starts timeAfter after the delay and lasts a quarter of timeAfter, the same window
			// frameInTime uses.
			mAnimatorAfter.setStartDelay(timeAfter + timeDelay);
			mAnimatorAfter.setDuration(timeAfter / 4);
			mAnimatorAfter.start();
		}
	}

	@Override
	public void animationStop() {
		if (null != valueAnimatorBackground) {
			valueAnimatorBackground.end();
		}
		if (null != valueAnimatorText) {
			valueAnimatorText.end();
		}
		if (null != mAnimatorAfter) {
			mAnimatorAfter.end();
		}
		isMaxFrame = true;
		// Resets the view scale so an "OPENER" shrink does not leave the view shrunk.
		jsTextView.setScaleX(1);
		jsTextView.setScaleY(1);
		progressBackground = 0;
		progress = 1;
		paintBackground.setAlpha(alphaBase);
		paint.setAlpha(alphaBase);
		jsTextView.invalidate();
	}

	@Override public void setMaxFrame() {
		isMaxFrame = true;
		jsTextView.invalidate();
	}

	@Override public void drawFrame(Canvas canvas) {
		if (null == text) {
			return;
		}
		Layout layout = jsTextView.getLayout();
		if (null == layout) {
			return;
		}
		final float mLineHeight = (float) layout.getHeight() / layout.getLineCount();
		canvas.save();

		if (null != pathBackground && null != paintBackground) {
			pathBackground.reset();
			if (progressBackground <= 1) {
				rectF.left = -20;
				rectF.top = c_2.c(1f, progressBackground, 5f, (jsTextView.getHeight() * 2 + 5) * progressBackground);
				rectF.right = jsTextView.getWidth() + 20;
				// At progressBackground 0 the rectangle spans 20 px past each side and 5 px below
				// the view; at 1 its bottom sits at 2·height + 5.
				rectF.bottom = jsTextView.getHeight() * progressBackground + (jsTextView.getHeight() + 5);

				if (isOval) {
					rectF.left = -widthDefault / 8F;
					rectF.top = c_2.c(1f, progressBackground, JSTextView.margin / 4F,
							(JSTextView.margin / 4F + heightDefault * 2) * progressBackground);
					rectF.right = widthDefault / 8F + widthDefault;
					rectF.bottom = heightDefault * progressBackground + (JSTextView.margin / 4F + heightDefault);
					// The oval is centred on its default size inside the current view, then scaled
					// around its own centre.
					canvas.translate((jsTextView.getWidth() - widthDefault) / 2F, (jsTextView.getHeight() - heightDefault) / 2F);
					canvas.scale(corner, corner * 1.7f, widthDefault / 2F, heightDefault / 2F);
					pathBackground.addOval(rectF, Path.Direction.CCW);
				} else if (corner != 0) {
					pathBackground.addRoundRect(rectF, corner * jsTextView.getHeight(), corner * jsTextView.getHeight(), Path.Direction.CCW);
				} else {
					pathBackground.addRect(rectF, Path.Direction.CCW);
				}
			}

			canvas.drawPath(pathBackground, paintBackground);
		}

		// Restores before the text so the oval's translate and scale do not affect it.
		canvas.restore();

		for (int i = 0; i < layout.getLineCount(); i++) {
			canvas.save();
			if (null != path) {
				path.reset();
				// The clip runs from the top to a tenth of a line past line i's bottom, so the
				// text still below its band stays hidden.
				path.addRect(0, 0, jsTextView.getWidth(), (i + 1) * mLineHeight + (mLineHeight / 10), Path.Direction.CCW);
				canvas.clipPath(path);
			}
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			float x = layout.getLineLeft(i);
			// Each line travels 1.2 line heights.
			float height = mLineHeight * 12 / 10;
			float destOffset = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, (progress * timeAnimation), height / charTime);
			if (destOffset > height) {
				destOffset = height;
			} else if (destOffset < 0) {
				destOffset = 0;
			}
			// The offset left below the baseline is (1 − raw/height)³·height. A raw value of half
			// leaves 0.125·height, and a full raw value leaves 0.
			destOffset = (float) (Math.pow(1 - (destOffset / height), 3)) * height;

			float y = isMaxFrame ? layout.getLineBaseline(i) : layout.getLineBaseline(i) + destOffset;
			canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);

			canvas.restore();
		}
	}

	@Override public JSTextAnimate duplicateAnimate() {
		// The copy always passes false for isOval, so duplicates never draw the oval.
		return new SlideUpSmallBackgroundAndSlideUpText(timeDelay, corner, false, textRule, timeAfter);
	}
}
