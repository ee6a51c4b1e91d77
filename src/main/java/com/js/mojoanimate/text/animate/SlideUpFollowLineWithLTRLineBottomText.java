/*
 * Draws multi-line text in which each line rises into its own clipped band from one line height
 * below, and then strokes one or two horizontal lines in the text colour beneath the last line. A
 * single 0..1 progress value drives everything. It is set either by a ValueAnimator started in
 * animationStart or by frameInTime from an external timeline, and drawFrame reads it.
 * timeAnimation comes from the line count plus one extra staggered slot for the line, and it is
 * computed only once a layout exists (setUpText, animationPrepare). When isMaxFrame is set,
 * drawFrame ignores progress and draws final positions.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideUpFollowLineWithLTRLineBottomText extends JSTextAnimate {
	/**
	 * When true, drawFrame puts each text line on its baseline and draws the full-length strokes;
	 * frameInTime clears it again.
	 */
	private boolean isMaxFrame = false;
	/**
	 * "ONE" draws a single underline and "TWO" draws a second stroke as well; any other value
	 * draws no stroke.
	 */
	private final String textRule;

	// num letter
	private final float mostCount = 1;
	// duration divide 1 character (ms)
	private final float charTime = 500f;

	private ValueAnimator mValueAnimator;

	private Path mPath;
	private Paint mPaintLine;
	private Rect mRect;

	public SlideUpFollowLineWithLTRLineBottomText(int timeDelay, String textRule) {
		super(timeDelay);
		this.textRule = textRule;
	}



	private void calculateTimeAnimation() {
		if (jsTextView.getLayout() != null) {
			int count = jsTextView.getLayout().getLineCount();
			// Counts one slot more than the text lines so the underline, drawn at index lineCount,
			// gets its own stagger step inside timeAnimation.
			count = count + 1;
			if (count <= 0) {
				count = 1;
			}
			// Without a layout timeAnimation keeps its previous value.
			timeAnimation = (int) StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);
		}
	}

	@Override public void init() {
		// The sample text is set on every init, but size, colour and typeface are applied only
		// when isInit is true.
		setText("weekend\nin nature");
		jsTextView.setGravity(Gravity.CENTER);
		if (isInit) {
			setTextSizeSP(45f);
			setTextColor(Color.WHITE, alphaBase);
			setTypeface(20028, "Lato-Regular.ttf");
			calculateGap();
		}
		mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPath = new Path();

		mRect = new Rect();
	}

	@Override public void setAlphaEnd(float alpha) {
		paint.setAlpha((int) (alphaBase * alpha));
		jsTextView.invalidate();
	}

	@Override public void setUpText() {
		super.setUpText();
		calculateTimeAnimation();
	}

	@Override public int timeDelay() {
		return timeDelay;
	}

	@Override public int timeAnimation() {
		return timeAnimation;
	}
	
	@Override
	public void animationPrepare() {
		calculateTimeAnimation();
		isMaxFrame = false;
		progress = 0;
		// Prepare shows the text at full opacity 255, and animationStop goes back to alphaBase.
		paint.setAlpha(255);
		jsTextView.invalidate();
	}

	@Override
	public void animationStop() {
		
		if (null != mValueAnimator) {
			mValueAnimator.end();
		}
		
		isMaxFrame = true;
		progress = 1;
		paint.setAlpha(alphaBase);
		jsTextView.invalidate();
	}

	@Override public void setMaxFrame() {
		isMaxFrame = true;
		jsTextView.invalidate();
	}

	@Override public void frameInTime(int timeInMillis) {
		isMaxFrame = false;
		// At or before the delay the animator is cancelled so its updates cannot overwrite the
		// progress being scrubbed here.
		if (timeInMillis <= timeDelay) {
			if (null != mValueAnimator) {
				mValueAnimator.cancel();
			}
			progress = 0;
			jsTextView.invalidate();
			return;
		} else if (timeInMillis >= timeDelay + timeAnimation) {
			// Past the end, the view is invalidated only if progress actually changes.
			if (progress != 1) {
				progress = 1;
				jsTextView.invalidate();
			}
			return;
		}
		int time = (timeInMillis - timeDelay);
		if (time >= 0) {
			// Guards the division when no layout has set timeAnimation yet. Example: timeDelay
			// 200, timeAnimation 1500, timeInMillis 950 gives time 750 and progress 0.5.
			if (timeAnimation != 0) {
				progress = (float) time / timeAnimation;
				progress = Math.min(progress, 1);
				jsTextView.invalidate();
			}
		}
	}

	@Override
	public void animationStart() {
		if (null == mValueAnimator) {
			mValueAnimator = ValueAnimator.ofFloat(0, 1);
			mValueAnimator.addUpdateListener(new TextEffectUpdateListener(SlideUpFollowLineWithLTRLineBottomText.this, 1));
			KindDispatcher.useLinearTiming(mValueAnimator);
		}
		// Delay and duration are reapplied on every start so a timeAnimation recomputed in
		// animationPrepare takes effect.
		mValueAnimator.setStartDelay(timeDelay);
		mValueAnimator.setDuration(timeAnimation);
		mValueAnimator.start();
	}

	// Entry point used by the update listener
	public static void dispatchProgressUpdate(SlideUpFollowLineWithLTRLineBottomText text, ValueAnimator animation) {
		text.updateProgress(animation);
	}

	private void updateProgress(ValueAnimator animation) {
		progress = (float) animation.getAnimatedValue();
		jsTextView.invalidate();
	}
	
	@Override public JSTextAnimate duplicateAnimate() {
		return new SlideUpFollowLineWithLTRLineBottomText(timeDelay, textRule);
	}

	@Override public void drawFrame(Canvas canvas) {
		if (null == text) {
			return;
		}
		Layout layout = jsTextView.getLayout();
		if (null == layout) {
			return;
		}
		
		// Uses the average line height plus one pixel, so line i owns the band from i·h to
		// (i+1)·h.
		final float mLineHeight = ((float) layout.getHeight() / layout.getLineCount()) + 1;
		
		for (int i = 0; i < layout.getLineCount() + 1; i++) {
			if (i < layout.getLineCount()) {
				canvas.save();
				if (null != mPath) {
					mPath.reset();
					mPath.addRect(0, i * mLineHeight, jsTextView.getWidth(), (i + 1) * mLineHeight, Path.Direction.CCW);
					// The clip hides the part of the line still below its band while it slides up.
					canvas.clipPath(mPath);
				}

				final float scale = mLineHeight / charTime;
				// The stagger value is scaled by lineHeight/charTime into pixels, truncated to
				// int, and then clamped to 0..lineHeight.
				float destOffset = (int) StaggerTiming.staggeredValue(i, charTime, 1, (progress * timeAnimation), scale);
				if (destOffset > mLineHeight) {
					destOffset = mLineHeight;
				} else if (destOffset < 0) {
					destOffset = 0;
				}
				// This is a cubic ease-out. A raw offset of half the line height becomes 1−0.5³ =
				// 0.875 of it, and y then sits 0.125 line heights below the baseline.
				destOffset = (float) (1 - Math.pow(1 - (destOffset / mLineHeight), 3)) * mLineHeight;

				int start = layout.getLineStart(i);
				int end = layout.getLineEnd(i);
				// y starts one line height below the baseline and reaches it when destOffset
				// equals the line height. At max frame the baseline is used directly.
				final float y = isMaxFrame
						? layout.getLineBaseline(i)
						: layout.getLineBaseline(i) + mLineHeight - destOffset;
				final float x = layout.getLineLeft(i);
				canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);
				canvas.restore();
			} else if (i == layout.getLineCount()) {

				// The whole text's bounds give the stroke's y: half the text height below the last
				// line's baseline.
				paint.getTextBounds(text.toString(), 0, text.length(), mRect);

				final float y = (layout.getLineBaseline(layout.getLineCount() - 1)
						+ mRect.height() / 2F);
				// width is the view's horizontal centre, and height (a quarter of it) caps the
				// stroke's offset. For a 400 px view the final stroke runs from 100 to 300 (centre
				// ± 2·height).
				final float width = (float) jsTextView.getWidth() / 2;
				final float height = width / 4F;
				float destOffset = (int) StaggerTiming.staggeredValue(i, charTime, 1, (progress * timeAnimation), height / charTime);
				if (destOffset > height) {
					destOffset = height;
				} else if (destOffset < 0) {
					destOffset = 0;
				}
				destOffset = (float) (1 - Math.pow(1 - (destOffset / height), 3)) * height;


				mPaintLine.setStyle(Paint.Style.STROKE);
				mPaintLine.setColor(paint.getColor());
				// Stroke thickness follows textSize.
				mPaintLine.setStrokeWidth(textSize / 15F);

				if (null != mPath) {
					if ("ONE".equals(textRule)) {
						mPath.reset();
						if (isMaxFrame) {
							mPath.moveTo(width - (height * 2), y);
							mPath.lineTo(width + (height * 2), y);
						} else {
							// While animating, the stroke grows left-to-right from a quarter of
							// the view. At full offset, 4·height equals width, so it ends at three
							// quarters, the same end point as the final frame.
							mPath.moveTo(width / 2F, y);
							mPath.lineTo(width / 2F + destOffset * 4f, y);
						}
						canvas.drawPath(mPath, mPaintLine);
					} else if ("TWO".equals(textRule)) {
						// The second stroke's y is measured from the canvas origin, one eighth of
						// the text bounds height above it.
						final float y2 = -((float) mRect.height()) / 8F;
						if (isMaxFrame) {
							mPath.reset();
							mPath.moveTo(width - (height * 2), y);
							mPath.lineTo(width + (height * 2), y);
							canvas.drawPath(mPath, mPaintLine);
							mPath.reset();
							mPath.moveTo(width + (height * 2), y2);
							mPath.lineTo(width - (height * 2), y2);
							canvas.drawPath(mPath, mPaintLine);
						} else {
							mPath.reset();
							mPath.moveTo(width / 2F, y);
							mPath.lineTo(width / 2F + destOffset * 4f, y);
							canvas.drawPath(mPath, mPaintLine);
							mPath.reset();
							// The second stroke grows right-to-left from three quarters of the
							// view and reaches a quarter at full offset.
							mPath.moveTo(width + width / 2F, y2);
							mPath.lineTo(width + width / 2F - destOffset * 4f, y2);
							canvas.drawPath(mPath, mPaintLine);
						}

					}
				}
			}
		}
	}
}
