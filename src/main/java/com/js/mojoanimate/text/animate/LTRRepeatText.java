package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class LTRRepeatText extends JSTextAnimate {

	private boolean isStop = false;
	/**
	 * Created lazily in animationStart and set back to null each time it is cancelled, so the next
	 * start builds a fresh one.
	 */
	private ValueAnimator mValueAnimator;
	private Path mPath;

	public LTRRepeatText(int timeDelay, boolean isAddNew) {
		super(timeDelay);
		this.isAddNew = isAddNew;
	}

	@Override
	public JSTextAnimate duplicateAnimate() {
		LTRRepeatText newText = new LTRRepeatText(this.timeDelay, true);
		return newText;
	}

	@Override
	public void init() {
		if (!isChangeTS) {
			setText("LINE REPEAT");
		} else {
			setText(textTSChange);
			calculateGap();
			setChangeTS(false);
		}
		jsTextView.setGravity(Gravity.CENTER);
		this.duration = 3000;
		if (isInit) {
			this.setTextSizeSP(45.0f);

			this.setTextColor(Color.BLACK, alphaBase);
			this.setTypeface(4903, "Oswald-Regular.ttf");
			calculateGap();
		}
		// Uses the same 350 px as the extra width drawCanvas clips on each side of the view.
		setMoreWidthBound(350);
		this.setAlignTextAnimate("center");
		setAlign("center");
		mPath = new Path();
	}

	@Override
	public void animationPrepare() {
		progress = 0.0f;
		// Alpha 0 hides the text until drawCanvas sees progress above zero and restores alphaBase.
		paint.setAlpha(0);
		isStop = false;
		if (jsTextView.getLayout() != null) {
			int line = jsTextView.getLayout().getLineCount();
			timeAnimation = (int) StaggerTiming.totalDuration(line <= 0 ? 1 : line,
					1.0f, 1.0f, 1000, 1.0f);
		}
		final Rect bounds = new Rect();
		paint.getTextBounds(text.toString(), 0, text.toString().length(),
				bounds);
		jsTextView.invalidate();
	}

	@Override
	public void animationStart() {
		if (jsTextView.isAttachedToWindow()) {
			if (mValueAnimator == null) {
				mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
				mValueAnimator.addUpdateListener(
						animator -> LTRRepeatText.updateProgressFromAnimator(this, animator));

			}
			mValueAnimator.setStartDelay(timeDelay);
			// Over 120000 ms progress is only 0.25 at the 30000 ms mark, so the line has shifted
			// 7500 px by then.
			mValueAnimator.setDuration(120000);
			KindDispatcher.useLinearTiming(mValueAnimator);
			mValueAnimator.start();
		}
	}

	@Override
	public void animationStop() {
		if (mValueAnimator != null) {
			mValueAnimator.pause();
			mValueAnimator.cancel();
			mValueAnimator.removeAllListeners();
			mValueAnimator.removeAllUpdateListeners();
			mValueAnimator = null;
		}
		// With isStop set, drawCanvas ignores progress and draws the static arrangement at full
		// base alpha.
		paint.setAlpha(alphaBase);
		progress = 1.0f;
		isStop = true;
		jsTextView.invalidate();

	}

	@Override
	public void drawFrame(Canvas canvas) {
		if (text == null)
			return;
		if (jsTextView.getLayout() != null) {
			drawCanvas(canvas);
		}
	}

	private void drawCanvas(Canvas canvas) {
		canvas.save();
		mPath.reset();
		// Clip reaches 350 px plus the view margin beyond each side, and the margin above and
		// below, so copies outside the view bounds are not cut at its edges.
		mPath.addRect(-350 - JSTextView.margin, -JSTextView.margin,
				jsTextView.getWidth() + 350 + JSTextView.margin,
				jsTextView.getHeight() + JSTextView.margin,
				Path.Direction.CCW);
		canvas.clipPath(mPath);
		if (progress > 0.0f) {
			paint.setAlpha(alphaBase);

		}
		if (isStop) {
			canvas.save();
			// No i++ here: drawAndAdvance returns the next line index after drawing the rightmost
			// copy.
			for (int i = 0; i < jsTextView.getLayout().getLineCount(); ) {
				int lineStartNum = jsTextView.getLayout().getLineStart(i);
				int lineEndNum = jsTextView.getLayout().getLineEnd(i);
				float lineY = jsTextView.getLayout().getLineBaseline(i);
				float lineLeft = jsTextView.getLayout().getLineLeft(i);
				String lineStr = text.subSequence(lineStartNum, lineEndNum)
						.toString();
				canvas.save();
				// Copies are spaced by line width plus 100 px: a 200 px line at left 50 puts
				// copies at -250, 50, 350, -550 and, through drawAndAdvance, 650.
				canvas.drawText(lineStr, lineLeft, lineY, paint);
				canvas.drawText(lineStr, lineLeft - 100
						- paint.measureText(lineStr), lineY, paint);
				canvas.drawText(lineStr, lineLeft + 100
						+ paint.measureText(lineStr), lineY, paint);
				canvas.drawText(lineStr, lineLeft - 200
						- 2 * paint.measureText(lineStr), lineY, paint);
				// the last copy on the right also moves on to the next line
				i = TextLineDrawer.drawAndAdvance(canvas, lineStr, paint.measureText(lineStr) * 2
						+ (lineLeft + 200), lineY, paint, i, 1);
				canvas.restore();
			}
			canvas.restore();
		} else {
			canvas.save();
			for (int i = 0; i < jsTextView.getLayout().getLineCount(); i++) {
				int lineStartNum = jsTextView.getLayout().getLineStart(i);
				int lineEndNum = jsTextView.getLayout().getLineEnd(i);
				float lineY = jsTextView.getLayout().getLineBaseline(i);
				// At progress 0.125 the line sits 3750 px left of its layout position.
				float lineLeft = jsTextView.getLayout().getLineLeft(i)
						- 30000 * progress;
				String lineStr = text.subSequence(lineStartNum, lineEndNum)
						.toString();
				canvas.save();
					canvas.drawText(lineStr, lineLeft, lineY, paint);
					canvas.drawText(lineStr, lineLeft - 100
							- paint.measureText(lineStr), lineY, paint);
				// One copy to the left and 30 to the right, each a further line width plus 100 px
				// along, so the row trails far to the right of the moving line.
				for(int j=1;j<=30;j++){
					canvas.drawText(lineStr, lineLeft + 100*j
							+ j*paint.measureText(lineStr), lineY, paint);
				}
				canvas.restore();
			}
			canvas.restore();
		}
		canvas.restore();
	}

	public static void updateProgressFromAnimator(LTRRepeatText text,
			ValueAnimator animator) {
		text.applyAnimatorValue(animator);
	}

	private void applyAnimatorValue(ValueAnimator animator) {
		progress = (float) animator.getAnimatedValue();
		this.jsTextView.invalidate();
	}

	@Override
	public void frameInTime(int milliseconds) {
		// Seeking discards the running animator so its updates cannot overwrite the progress set
		// below.
		if (mValueAnimator != null) {
			mValueAnimator.pause();
			mValueAnimator.cancel();
			mValueAnimator.removeAllListeners();
			mValueAnimator.removeAllUpdateListeners();
			mValueAnimator = null;
		}
		isStop = false;
		if (milliseconds == 0) {
			progress = 0.0f;
			jsTextView.invalidate();
		} else if (milliseconds == timeDelay + 30000) {
			progress = 30000 / 120000.0f;
			jsTextView.invalidate();
			return;
		}
		int realTime = milliseconds - timeDelay;
		if (realTime >= 0 && realTime <= 30000) {
			// Linear on the 120000 ms scale: with timeDelay 500, 15500 ms gives realTime 15000 and
			// progress 0.125. Times more than 30000 ms after the delay leave progress unchanged.
			progress = Math.min(((float) realTime / 120000.0f), 1.0f);
			jsTextView.invalidate();
		}
	}

	@Override
	public int timeAnimation() {
		return timeAnimation;
	}

	@Override
	public void setUpTextAfterAdded() {
		progress = 0.0F;
		isStop = false;
	}

	@Override
	public void setAlphaEnd(float newAlpha) {
		// alphaBase 255 with newAlpha 0.5 gives 127 after the int cast.
		paint.setAlpha((int) (alphaBase * newAlpha));
		jsTextView.invalidate();
	}

	@Override
	public int timeDelay() {
		return timeDelay;
	}

}
