/*
 * Reveals the text one character at a time while cycling each character's colour through
 * mListColor. Live playback uses two self-rescheduling Handler runnables: one adds a character
 * every 300 ms, the other calls sortColor every 66 ms, and each stops once the view is detached.
 * frameInTime reveals characters from the frame time instead. drawFrame draws the first
 * currentLength characters one by one, advancing by the per-character gaps; init must run before
 * animationStart because it creates both handlers.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class SaleBlinkText extends JSTextAnimate {
    private int currentLength;
    private int length;
    int timeFrame = 0;

    public SaleBlinkText(int bid) {
        super(bid);
    }

    @Override
    public void init() {
        isColorGradient = true;
        // Both handlers are bound to the looper of the thread running init and drive the two
        // runnables below.
        handler = new Handler();
        handler1 = new Handler();
        if (!isChangeTS) {
            setText("SALE");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        // The default palette is added only when no colours are set, so a palette already chosen
        // survives re-init.
        if (mListColor.isEmpty()) {
            mListColor.add(Color.parseColor("#FFD600"));
            mListColor.add(Color.parseColor("#FFF8E5"));
            mListColor.add(Color.parseColor("#1B5A60"));
            mListColor.add(Color.parseColor("#FF7B52"));
        }
        duration = 5500;
        if (isInit) {
            setTextSizeSP(90f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(2008, "Rustico-Regular.ttf");
            calculateGap();
        }

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SaleBlinkText(timeDelay);
    }

    @Override
    public void setUpTextAfterAdded() {
        currentLength = 0;
        length = jsTextView.getText().length();
        // 25 ms per character here, e.g. 100 for "SALE"; frameInTime recomputes it at 40 ms per
        // character before the delay.
        timeFrame = length * 25;
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades the whole view, since drawFrame's per-character setColor calls overwrite the
        // paint's alpha.
        jsTextView.setAlpha(alpha);
    }

    private final int delayType = 300;
    private Handler handler;
    private Handler handler1;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (jsTextView != null && jsTextView.isAttachedToWindow()) {
                currentLength++;
                jsTextView.invalidate();
                // Removing pending callbacks before posting keeps a single copy queued; once the
                // view is detached the loop is not rescheduled.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, delayType);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };
    private final Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            if (jsTextView != null && jsTextView.isAttachedToWindow()) {
                sortColor();
                jsTextView.invalidate();
                handler1.removeCallbacks(runnable1);
                handler1.postDelayed(runnable1, 66);
            } else {
                handler1.removeCallbacks(this);
            }
        }
    };

    @Override
    public void animationPrepare() {
        currentLength = 0;
        length = jsTextView.getText().length();
        // Example: "SALE" gives 300 × 4 + 2000 = 3200 ms.
        timeAnimation = delayType * length + 2000;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        handler.removeCallbacks(runnable);
        // Both loops begin after the delay plus one reveal step, so the first character appears at
        // timeDelay + 300 ms.
        handler.postDelayed(runnable, delayType + (long) timeDelay);
        handler1.removeCallbacks(runnable1);
        handler1.postDelayed(runnable1, delayType + (long) timeDelay);

    }

    @Override
    public void animationStop() {
        // Every character is shown even when the early returns below skip removing the callbacks.
        currentLength = length;
        if (handler == null || handler1 == null) return;
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
        jsTextView.invalidate();
    }

    @Override
    public void frameInTime(int frameTime) {
        // Before the delay nothing is shown, and the step becomes 40 ms per character.
        if (frameTime < timeDelay) {
            currentLength = 0;
            length = jsTextView.getText().length();
            timeFrame = length * 40;
            jsTextView.invalidate();
        }
        int currentTimeFrame = frameTime - timeDelay;
        if (currentTimeFrame < 0) return;
        // At most one character is revealed per call, once the elapsed time exceeds timeFrame ×
        // currentLength; e.g. "SALE" (timeFrame 160) shows character 1 just after the delay,
        // character 2 past 160 ms and character 3 past 320 ms.
        if (currentTimeFrame > timeFrame * (currentLength)) {


            currentLength++;
            sortColor();
            jsTextView.invalidate();
        }

    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // index and index2 count characters across all lines, line breaks included, matching
            // currentLength and the gaps array.
            int index = 0;
            int index2 = 0;
            for (int ln = 0; ln < layout.getLineCount(); ln++) {
                int start = layout.getLineStart(ln);
                int end = layout.getLineEnd(ln);
                float x = layout.getLineLeft(ln);
                float y = layout.getLineBaseline(ln);
                String text = this.text.subSequence(start, end).toString();
                int numberFor = 0;
                for (int i = 0; i < text.length(); i++) {

                    int position = i + 1;
                    // Either branch yields colour i % size, e.g. with four colours the fifth
                    // character of a line takes colour 0; i restarts on each line.
                    if (position % mListColor.size() == 0) {
                        numberFor++;
                    }
                    if (numberFor == 0) {
                        paint.setColor(mListColor.get(i));
                    } else {
                        paint.setColor(mListColor.get(i % mListColor.size()));
                    }
                    // Drawing stops at the first character not yet revealed, which also skips
                    // every later line.
                    if (index > currentLength - 1)
                        return;
                    canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
                    x += gaps[index2];
                    index++;
                    index2++;
                }

            }
        }
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
