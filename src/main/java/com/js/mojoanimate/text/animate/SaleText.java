/*
 * Reveals the text one character at a time and paints each character in a color cycled from
 * mListColor. During live playback, a Handler-posted runnable adds one character every delayType
 * ms. When scrubbing, frameInTime works out the same count from a frame time. Both paths only
 * raise currentLength and invalidate, and drawFrame then draws the first currentLength characters.
 * init must run first, because it creates the handler and fills the color list when it is empty.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class SaleText extends JSTextAnimate {
    private int currentLength;
    private Handler handler;
    private final int delayType = 330;
    private int length;

    /**
     * Runs every delayType ms for as long as the view stays attached, adding one visible character
     * per tick. Removing pending posts before re-posting leaves only a single pending tick.
     * drawFrame never draws more characters than the text has, whatever currentLength reaches.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
                handler.removeCallbacks(this);
                return;
            }

            currentLength++;
            sortColor();
            jsTextView.invalidate();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayType);
        }
    };

    public SaleText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void animationPrepare() {
        currentLength = 0;
        length = jsTextView.getText().length();
        // The duration is one delayType per character, so "SALE" gives 4 × 330 = 1320 ms.
        timeAnimation = length * delayType;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) return;

        handler.removeCallbacks(runnable);
        // The first tick waits one extra step, so the first character appears delayType ms after
        // timeDelay.
        handler.postDelayed(runnable, timeDelay + delayType);
    }

    @Override
    public void animationStop() {
        // Set before the null checks, so the full text shows even when the handler or the view is
        // not ready.
        currentLength = length;

        if (handler == null) return;
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) return;

        handler.removeCallbacks(runnable);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();

        if (layout == null)
            return;

        int countChar = 0;
        int countGap = 0;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineLeft = layout.getLineLeft(i);
            float lineBaseline = layout.getLineBaseline(i);

            String lineText = text.subSequence(lineStart, lineEnd).toString();

            // counts how often the color list has been run through on this line
            int colorCycle = 0;

            for (int j = 0; j < lineText.length(); j++, countGap++) {
                // colorCycle becomes nonzero at j = size - 1, so the direct get(j) branch only
                // sees indices below the list size. With four colors, j = 3 and j = 7 both map to
                // index 3.
                if ((j + 1) % mListColor.size() == 0) colorCycle++;

                if (colorCycle == 0) {
                    paint.setColor(mListColor.get(j));
                } else {
                    paint.setColor(mListColor.get(j % mListColor.size()));
                }

                // countChar runs across all lines, so only the first currentLength characters of
                // the whole text are drawn. A currentLength of 0 draws nothing.
                if (countChar > currentLength - 1) return;

                canvas.drawText(String.valueOf(lineText.charAt(j)), lineLeft, lineBaseline, paint);

                // gaps is indexed by countGap, which also runs across lines, so it holds one
                // advance per character of the whole text.
                lineLeft = lineLeft + gaps[countGap];

                countChar++;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SaleText(timeDelay);
    }

    @Override
    public void frameInTime(int currentFrame) {
        // Seeking back before the delay restarts the reveal from an empty text.
        if (currentFrame < timeDelay) {
            currentLength = 0;
            length = jsTextView.getText().length();
            timeAnimation = length * delayType;
            jsTextView.invalidate();
        }

        int frameLatency = currentFrame - timeDelay;

        // At most one character is added per call. With delayType 330, character n + 1 appears
        // once the latency passes 330 * n.
        if (frameLatency < 0 || frameLatency <= delayType * currentLength) return;

        currentLength++;
        sortColor();
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        isColorGradient = true;

        // animationStart and animationStop use this handler, so init has to run before them.
        handler = new Handler();

        if (!isChangeTS) {
            setText("SALE");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        duration = 5500;

        if (isInit) {
            setTextSizeSP(90f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(2008, "Rustico-Regular.ttf");
            calculateGap();
        }

        // The default palette is added only when none was set, which also keeps the modulo in
        // drawFrame from dividing by an empty list's size.
        if (mListColor.isEmpty()) {
            mListColor.add(Color.parseColor("#FFD600"));
            mListColor.add(Color.parseColor("#FFF8E5"));
            mListColor.add(Color.parseColor("#1B5A60"));
            mListColor.add(Color.parseColor("#FF7B52"));
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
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
