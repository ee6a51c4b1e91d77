/*
 * Reveals multi-line text one character at a time, like typing, with a block cursor after the last
 * shown character. Each visible character is drawn twice: first a stroke-colored copy offset by 2
 * px, then the fill color. In live playback a Handler runnable raises currentLength by one every
 * 100 ms after the start delay; when scrubbing, getCurrentFrame sets currentLength from the play
 * time instead. drawFrame walks the layout line by line, advances x by the per-character widths in
 * gaps, and stops once currentLength characters are drawn. The stroke copy appears only after
 * animationPrepare has built paintStroke.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.Utils;

public class TyperCursorText extends JSTextAnimate {
    private int currentLength;
    /**
     * Milliseconds per typed character; it sets both the runnable's tick and timeAnimation.
     */
    private final int delayType = 100;
    private final String gravity;
    private final String textRule;
    private final String colorStroke;
    private final String colorFill;
    private Handler handler;
    private int length;
    private Paint paintStroke;
    private int widthCursor;
    private int paddingLeftSpace;

    public TyperCursorText(int timeDelay, String gravity, String textRule, String colorStroke, String colorFill) {
        super(timeDelay);
        this.gravity = gravity;
        this.textRule = textRule;
        this.colorStroke = colorStroke;
        this.colorFill = colorFill;
    }

    @Override
    public void init() {
        paddingLeftSpace = Utils.convertToPx(5, jsTextView.getContext());
        widthCursor = Utils.convertToPx(6, jsTextView.getContext());
        // A Handler built with no arguments posts to the looper of the thread that calls init.
        handler = new Handler();
        if (!isChangeTS) {
            setText("A caption\ndisplayed with a\ntypewriting\neffect.");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (isInit) {
            setTextSizeSP(34f);
            setTextColor(Color.BLACK, alphaBase);
            if (this.gravity != null && this.gravity.equals("right"))
                jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            duration = 5500;
            calculateGap();
        }
        // Color.parseColor throws IllegalArgumentException on an unparsable colorFill.
        paint.setColor(Color.parseColor(colorFill));
    }

    private void setUpPaintStroke() {
        // Copying paint keeps the current size and typeface, so the stroke copy matches the fill
        // text with only the color changed.
        paintStroke = new Paint(paint);
        paintStroke.setColor(Color.parseColor(colorStroke));
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (jsTextView != null && jsTextView.isAttachedToWindow()) {
                currentLength += 1;
                jsTextView.invalidate();
                // Removing before posting keeps at most one pending tick; once the view is
                // detached the loop stops rescheduling itself.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, delayType);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void animationStart() {
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            handler.removeCallbacks(runnable);
            // The first character appears one tick after the delay.
            handler.postDelayed(runnable, timeDelay + delayType);
        }
    }

    @Override
    public void animationPrepare() {
        currentLength = 0;
        length = jsTextView.getText().length();
        // Duration grows with text length, e.g. 40 characters take 4000 ms.
        timeAnimation = delayType * length;
        jsTextView.invalidate();
        setUpPaintStroke();
    }

    @Override
    public void animationStop() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Stopping shows the whole text, with no partial typing left.
            currentLength = length;
        }

        if (jsTextView != null) {
            currentLength = length;
            jsTextView.setVisibility(View.VISIBLE);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        int index = 0;
        int numberOfLines = layout.getLineCount();
        for (int i = 0, count = 0; i < numberOfLines; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineLeft = layout.getLineLeft(i);
            float lineBaseline = layout.getLineBaseline(i);
            // Lines whose range runs past the drawn text are skipped.
            if (lineStart > text.length() || lineEnd > text.length()) continue;
            String word = text.subSequence(lineStart, lineEnd).toString();
            Rect bounds = new Rect();
            paint.getTextBounds(word, 0, word.length(), bounds);
            // The cursor's height follows this line's text bounds, and the cursor also reaches an
            // eighth of that height below the baseline.
            int widthHeight = bounds.height();
            for (int j = 0; j < word.length(); j++) {
                // Once count has reached currentLength nothing more is drawn; the cursor is drawn
                // only if at least one character of this line is shown.
                if (count > currentLength - 1) {
                    // cursor after the last visible character
                    if (j != 0) {
                        canvas.drawRect(lineLeft + paddingLeftSpace, lineBaseline - widthHeight, lineLeft + widthCursor, lineBaseline + (widthHeight / 8f), paint);
                    }
                    return;
                }
                if (paintStroke != null) {
                    canvas.drawText(checkCharacterText(String.valueOf(word.charAt(j))), lineLeft + 2, lineBaseline + 2, paintStroke);
                }
                canvas.drawText(checkCharacterText(String.valueOf(word.charAt(j))), lineLeft, lineBaseline, paint);
                // x and count advance only while gaps has an entry for this character.
                if (index < gaps.length) {
                    lineLeft += gaps[index++];
                    count++;
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TyperCursorText(timeDelay, gravity, textRule, colorStroke, colorFill);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void frameInTime(int currentPlayTime) {
       getCurrentFrame(currentPlayTime);
    }

    @Override
    public void getCurrentFrame(int currentPlayTime) {
        // Play time 0 cancels pending ticks and resets to an empty caption, so the runnable does
        // not keep typing during a scrub.
        if (currentPlayTime == 0) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            length = jsTextView.getText().length();
            timeAnimation = delayType * length;
            currentLength = 0;
            jsTextView.invalidate();
        }
        int currentTime=currentPlayTime-timeDelay;
        if (currentTime>=0 && timeAnimation>0) {
            // Integer share of the characters, e.g. length 40, timeAnimation 4000 and 1000 ms past
            // the delay give 10 characters.
            currentLength = Math.min(length, (currentTime*length)/timeAnimation);
            jsTextView.invalidate();
        }
        // The view is visible only between the delay and the end of typing, and hidden outside
        // that window.
        if (currentPlayTime<=timeDelay+timeAnimation && currentPlayTime>=timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        }else jsTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades the whole view, so the stroke copy and the cursor fade along with the fill text.
        jsTextView.setAlpha(alpha);
    }
}
