/*
 * Draws a typing effect inside a rounded white search bar with a magnifier icon. The bar first
 * widens out from its centre for 700 ms, and then the characters appear one at a time. During live
 * playback, two ValueAnimators write searchBoxProgress and currentLength and invalidate the view.
 * For scrubbing, frameInTime computes the same two fields from a timeline position. drawFrame
 * reads only these fields plus isStop: isStop draws the finished bar and all of the text, and a
 * negative currentLength draws only the growing bar.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.EmojiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpecialTyperSearchText extends JSTextAnimate {

    private final String gravity;
    private final int templateWidth;
    private final int templateHeight;
    private final String textRule;

    /**
     * Also delays the start of typing, and is part of the end-of-animation check in frameInTime.
     */
    private final int searchBoxDuration = 700; // Thời gian fade in hộp tìm kiếm
    private ValueAnimator textAnimator;
    private ValueAnimator searchBoxAnimator;
    /**
     * Ranges from 0 (bar collapsed at the centre of the text) to 1 (bar at full width).
     */
    private float searchBoxProgress;
    /**
     * Number of characters drawn. The value -20 means typing has not started; any negative value
     * works, because drawFrame only checks for less than zero.
     */
    private int currentLength;
    /**
     * Character count of the text, recorded by calculateTimeAnimation; it is the value typing ends
     * on.
     */
    private int length;
    private boolean isStop = false;
    /**
     * Only replaced when a line contains emoji, and not cleared between lines. Once set, later
     * lines also take the code-point loop until setUpText resets it.
     */
    private List<Integer> listIndexEmoji = new ArrayList();
    private Paint bgPaint;
    private Paint searchIconPaint;
    /**
     * The two margins stay 0 until setUpText (IN_JSON) or drawFrame (any other rule) sets them.
     */
    private float marginHorizontal = 0;
    private float marginVertical = 0;
    /**
     * Recomputed on every drawFrame, so init passes whatever the last frame left, which is 0
     * before any frame.
     */
    private int margin;


    public SpecialTyperSearchText(int timeDelay, String gravity, int videoWidth, int videoHeight, String textRule) {
        super(timeDelay);
        this.gravity = gravity;
        this.templateWidth = videoWidth;
        this.templateHeight = videoHeight;
        this.textRule = textRule;
    }

    private void calculateTimeAnimation() {
        // Tính thời gian hiệu ứng typing
        length = jsTextView.getText().length();
        // Typing takes 140 ms per character. For example, the 25-character default text gives 3500
        // ms. Empty text gives 0, which passes the check below.
        timeAnimation = length * 140;
        if (timeAnimation < 0) {
            timeAnimation = 1000;
        }
    }

    /**
     * Update listener target for searchBoxAnimator.
     */
    private void updateSearchBoxProgress(ValueAnimator animation) {
        searchBoxProgress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Update listener target for textAnimator.
     */
    private void updateCurrentLength(ValueAnimator animation) {
        currentLength = (int) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void animationPrepare() {

        // Returns to the pre-start state: bar collapsed, no characters shown. It also refreshes
        // length and timeAnimation for the current text.
        searchBoxProgress = 0;
        currentLength = -20;
        isStop = false;
        calculateTimeAnimation();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // With no attached view, nothing starts, and the state from animationPrepare is kept.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()){
            return;
        }

        // Animators are built once and reused. The 0..length range, duration and delay are
        // reapplied on every start.
        if (searchBoxAnimator == null){
            searchBoxAnimator = ValueAnimator.ofFloat(0, 1);
            searchBoxAnimator.addUpdateListener(animation -> updateSearchBoxProgress(animation));
        }
        // The bar animates 0 to 1 over 700 ms after timeDelay.
        searchBoxAnimator.setDuration(searchBoxDuration);
        searchBoxAnimator.setStartDelay(timeDelay);
        searchBoxAnimator.start();

        if (textAnimator == null){
            textAnimator = ValueAnimator.ofInt(0, length);
            textAnimator.addUpdateListener(animation -> updateCurrentLength(animation));
        }
        textAnimator.setIntValues(0, length);
        textAnimator.setDuration(timeAnimation);
        textAnimator.setStartDelay(timeDelay + searchBoxDuration); // Bắt đầu sau fade in hộp tìm kiếm
        textAnimator.start();

    }

    @Override
    public void animationStop() {
        // end() pushes both animators to their final values. The fields are then set directly, so
        // the final state holds even if the animators were never created.
        if(searchBoxAnimator != null) searchBoxAnimator.end();
        if(textAnimator != null) textAnimator.end();

        isStop = true;
        searchBoxProgress = 1f;
        currentLength = length;

        // The fields are updated before this check, so a later draw still shows the final state.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        Layout textLayout = jsTextView.getLayout();
        if(textLayout == null) return;

        // The margin scales with text size. For example, a JSTextView.margin of 20 and a text size
        // of 40 give 40.
        float base = JSTextView.margin * getTextSize() / 20;
        margin = (int) base;
        // Magnifier radius, proportional to the template width. For rules other than IN_JSON, it
        // is replaced by a fixed 10 and the margins follow the text size.
        float radius = templateWidth / 68.666664f;

        if (!textRule.equals("IN_JSON")) {
            marginVertical = margin;
            marginHorizontal = margin;
            radius = 10;
        }

        // The widest line sets the inner width of the bar.
        int maxTextWidth = DisplayUtils.getMaxTextWidth(textLayout, paint);

        canvas.save();
        // Shifts everything left by half the margin. The matching restore is done on every return
        // path.
        canvas.translate(-margin/2f,0);

        if (isStop) {
            // Vẽ background
            canvas.save();
            // The pill spans from -marginHorizontal to maxTextWidth + 2 * marginHorizontal, with
            // corner radii of twice the view height.
            canvas.drawRoundRect(-marginHorizontal, -marginVertical,
                    maxTextWidth + 2 * marginHorizontal, jsTextView.getHeight() + marginVertical,
                    jsTextView.getHeight() * 2, jsTextView.getHeight() * 2, bgPaint);
            // The circle is centred at the bar's inner right edge.
            canvas.drawCircle(maxTextWidth + marginHorizontal, jsTextView.getHeight() / 2f, radius, searchIconPaint);
            canvas.save();
            // Rotating 45 degrees about the circle centre, then moving along the rotated x axis by
            // radius, starts the handle on the circle's edge. The handle then extends one more
            // radius down and to the right.
            canvas.rotate(45, (maxTextWidth + marginHorizontal), jsTextView.getHeight() / 2f);
            canvas.translate(radius, 0);
            canvas.drawLine(maxTextWidth + marginHorizontal,
                    jsTextView.getHeight() / 2f,
                    maxTextWidth + radius + marginHorizontal,
                    jsTextView.getHeight() / 2f,
                    searchIconPaint);
            // The two restores balance the two saves made for the icon.
            canvas.restore();
            canvas.restore();

            // Vẽ tất cả text
            for (int i = 0; i < textLayout.getLineCount(); ) {
                int start = textLayout.getLineStart(i);
                int end = textLayout.getLineEnd(i);
                float dx = textLayout.getLineLeft(i);
                float dy = textLayout.getLineBaseline(i);

                String lineText = text.subSequence(start, end).toString();
                canvas.save();
                i = TextLineDrawer.drawAndAdvance(canvas, lineText, dx, dy, paint, i, 1);
            }
            // Balances the save made before the translate.
            canvas.restore();
            return;
        }

        // Vẽ search box fade in
        canvas.save();
        // The left edge runs from the centre of the text to -marginHorizontal as progress goes 0
        // to 1. For example, with maxTextWidth 200, margin 10 and progress 0.5, left = 100 * 0.5 -
        // 10 * 0.5 = 45.
        canvas.drawRoundRect(maxTextWidth / 2f * (1 - searchBoxProgress) - marginHorizontal*searchBoxProgress,
                -marginVertical,
                2 * marginHorizontal * searchBoxProgress
                        + android.support.v4.media.c_2.c(1f, searchBoxProgress, maxTextWidth / 2f, maxTextWidth),
                jsTextView.getHeight() + marginVertical, jsTextView.getHeight() * 2,
                jsTextView.getHeight() * 2, bgPaint);
        canvas.restore();

        // Until typing starts, only the growing bar is drawn.
        if(currentLength < 0) {
            canvas.restore();
            return;
        }

        // Vẽ search box + text đang typing
        canvas.save();
        // Once typing begins, the full-width bar and icon are drawn exactly as in the stopped
        // state.
        canvas.drawRoundRect(-marginHorizontal, -marginVertical,
                maxTextWidth + 2 * marginHorizontal, jsTextView.getHeight() + marginVertical,
                jsTextView.getHeight() * 2, jsTextView.getHeight() * 2, bgPaint);
        canvas.drawCircle(maxTextWidth + marginHorizontal, jsTextView.getHeight() / 2f, radius, searchIconPaint);
        canvas.save();
        canvas.rotate(45, (maxTextWidth + marginHorizontal), jsTextView.getHeight() / 2f);
        canvas.translate(radius, 0);
        canvas.drawLine(maxTextWidth + marginHorizontal,
                jsTextView.getHeight() / 2f,
                maxTextWidth + radius + marginHorizontal,
                jsTextView.getHeight() / 2f,
                searchIconPaint);
        canvas.restore();
        canvas.restore();

        // currentCharCount is compared with currentLength to decide when to stop; charCount
        // indexes gaps. Both advance once per drawn unit.
        int currentCharCount = 0;
        int charCount = 0;
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            int start = textLayout.getLineStart(i);
            int end = textLayout.getLineEnd(i);
            float dx = textLayout.getLineLeft(i);
            float dy = textLayout.getLineBaseline(i);

            // Skips lines whose layout offsets fall outside text, which can happen when the layout
            // and text differ in length.
            if( start > text.length() || end > text.length()){
                continue;
            }

            String lineText = text.subSequence(start, end).toString();

            // The emoji path walks code points so that a surrogate pair is drawn as a single
            // glyph.
            if (EmojiUtils.containsEmoji(lineText)){
                listIndexEmoji = new ArrayList();
                listIndexEmoji = EmojiUtils.getListEmoji(lineText);
            }

            if (listIndexEmoji!= null && !listIndexEmoji.isEmpty()){
                int codePointCount  = lineText.codePointCount(0, lineText.length());

                for (int j = 0; j < codePointCount ; j++) {

                    int c = lineText.codePointAt(lineText.offsetByCodePoints(0, j));
                    String hexCodePoint = EmojiUtils.toHexStr(c);
                    // toChars yields one char for a BMP code point or two for a supplementary one.
                    // Arrays.toString then gives "[x]" (length 3) or "[h, l]" (length 6).
                    char[] chars = Character.toChars(Integer.parseInt(hexCodePoint, 16));
                    String result = Arrays.toString(chars);

                    // Returns once currentLength units are drawn. For example, a currentLength of
                    // 3 draws units 0, 1 and 2.
                    if (currentCharCount > currentLength - 1) {
                        canvas.restore();
                        return;
                    }

                    // Length 6 is a surrogate pair. Removing the brackets, comma and space joins
                    // the two chars back into one string.
                    if(result.length() == 6) {
                        String drawEmoji = result.replaceAll("\\[", "")
                                .replaceAll("]", "")
                                .replaceAll(",", "")
                                .replaceAll(" ", "");

                        canvas.drawText(drawEmoji, dx, dy, paint);
                        dx += paint.measureText(drawEmoji);

                    }else {

                        // A single char: only the surrounding brackets are dropped.
                        String drawEmoji =  result.substring(1, result.length() - 1);

                        canvas.drawText(drawEmoji, dx, dy, paint);
                        dx += paint.measureText(drawEmoji);
                    }

                    // The gap is read but not added on the emoji path
                    float gap = gaps[charCount];
                    currentCharCount++;
                    charCount++;
                }
            }else {
                // Plain lines are drawn one UTF-16 char at a time, advancing by the precomputed
                // gaps.
                for (int j = 0; j < lineText.length(); j++) {
                    if (currentCharCount > currentLength - 1) {
                        canvas.restore();
                        return;
                    }

                    String singleChar = "";
                    try {
                        singleChar = "" + lineText.charAt(j);
                    } catch (StringIndexOutOfBoundsException e) {
                        singleChar = "";
                    }
                    canvas.drawText(singleChar, dx, dy, paint);
                    dx += gaps[charCount];
                    currentCharCount++;
                    charCount++;
                }
            }
        }

        canvas.restore();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Only the constructor arguments carry over; animator and progress state start fresh.
        return new SpecialTyperSearchText(timeDelay, gravity, templateWidth, templateHeight, textRule);
    }

    @Override
    public void init() {
        // Uses the placeholder text unless a text change is pending. A pending change also
        // recomputes gaps and clears the flag.
        if (!isChangeTS) setText("What are you looking for?");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // Only "right" changes the gravity; any other value keeps the view's default.
        if (gravity != null && gravity.equals("right")) jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        duration = 5500;
        // init text
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4907, "Lato-Semibold.ttf");
            calculateGap();
        }

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);

        // margin is the value from the last drawFrame, or 0 before the first one.
        setMoreWidthBound(margin);
        setMoreHeightBound(10);

        searchIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        searchIconPaint.setColor(Color.parseColor("#636363"));
        searchIconPaint.setStyle(Paint.Style.STROKE);
        searchIconPaint.setStrokeWidth(2);

        jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void frameInTime(int currentTimeInAnim) {
        isStop = false;
        // Trường hợp trước delay: reset về trạng thái ban đầu
        if (currentTimeInAnim <= timeDelay) {
            // Cancelling stops live animators from overwriting the scrubbed values.
            if (searchBoxAnimator != null) searchBoxAnimator.cancel();
            if (textAnimator != null) textAnimator.cancel();

            currentLength = -20;
            searchBoxProgress = 0f;
            jsTextView.invalidate();
            return;
        }

        // Trường hợp sau animation: giữ nguyên kết quả cuối
        if (currentTimeInAnim >= timeDelay + timeAnimation + searchBoxDuration) {
            if (searchBoxProgress != 1f) {
                searchBoxProgress = 1f;
                jsTextView.invalidate();
            }
            if (currentLength != length) {
                currentLength = length;
                jsTextView.invalidate();
            }
            return;
        }

        // Tính toán animation 1: Fade in search box
        float elapsedTime = (float) (currentTimeInAnim - timeDelay);
        // The 750 ms window runs past the 700 ms duration, so frames just after 700 still get
        // clamped to exactly 1.
        if (elapsedTime >= 0 && elapsedTime <= 750) {
            searchBoxProgress = elapsedTime / searchBoxDuration;
            searchBoxProgress = Math.min(searchBoxProgress, 1f);
            // Between 700 and 750 ms, currentLength is left for the typing block to set.
            if (elapsedTime < searchBoxDuration) currentLength = -20;
            jsTextView.invalidate();
        }

        // Tính toán animation 2: Text typing (sau searchBoxDuration)
        int remainingTime = currentTimeInAnim - timeDelay - searchBoxDuration;
        if (remainingTime >= 0 && remainingTime <= timeAnimation) {
            // Avoids dividing by zero when the text is empty.
            if (timeAnimation != 0) {
                currentLength = (remainingTime * length) / timeAnimation;
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Shows the finished state right after text setup. With IN_JSON, the margins come from the
        // template size; for example, a width of 1080 gives about 57.7.
        isStop = true;
        currentLength = length;
        listIndexEmoji = new ArrayList();

        if ("IN_JSON".equals(textRule)) {
            marginHorizontal = templateWidth / 18.727272f;
            marginVertical = templateHeight / 41.2f;
        }

        calculateTimeAnimation();
        jsTextView.invalidate();
    }

    @Override
    public void setUpTextAfterAdded() {
        // Puts the view back at the pre-animation state: collapsed bar, nothing typed.
        isStop = false;
        currentLength = -20;
        searchBoxProgress = 0;
    }

    /**
     * Static forwarders to the private update methods.
     */
    public static void updateSearchBoxProgress(SpecialTyperSearchText targetTextView, ValueAnimator animation) {
        targetTextView.updateSearchBoxProgress(animation);
    }

    public static void updateCurrentLength(SpecialTyperSearchText targetTextView, ValueAnimator animation) {
        targetTextView.updateCurrentLength(animation);
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades the whole view, so the bar and icon fade along with the text.
        jsTextView.setAlpha(alpha);
    }
}
