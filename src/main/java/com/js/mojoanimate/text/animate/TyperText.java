/*
 * Reveals multi-line text one character at a time, at 70 ms per character, with no cursor. In live
 * playback a 70 ms ValueAnimator is restarted from its own end listener, and each end adds one
 * character; only the first cycle waits timeDelay. frameInTime instead tears that animator down
 * and derives currentLength from the play time. drawFrame walks the layout line by line, drawing
 * characters at positions advanced by gaps until currentLength have been shown.
 */
package com.js.mojoanimate.text.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class TyperText extends JSTextAnimate {

    /**
     * Milliseconds per character: the animator's cycle length and the unit for timeAnimation and
     * frameInTime.
     */
    private final int delayType=70;
    private final String gravity;
    private int currentLength;
    private int length;
    private ValueAnimator mValueAnimator;

    public TyperText(int timeDelay, String gravity) {
        super(timeDelay);
        this.gravity=gravity;
    }

    @Override
    public void init() {
        if (!isChangeTS){
            setText("A caption\ndisplayed with a\ntypewriting\neffect.");
        }else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (isInit) {
            setTextSizeSP(34f);
            setTextColor(Color.BLACK,alphaBase);
            setTypeface(7, "Courier Prime.ttf");
            if (gravity!=null && gravity.equals("right")) jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            duration=5500;
            calculateGap();
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    private void updateProgress(ValueAnimator animation){
        progress=(float)animation.getAnimatedValue();
        jsTextView.invalidate();
    }
    /**
     * Static entry that forwards to the private update, which stores the animator's 0..1 value in
     * progress and redraws.
     */
    public static void onAnimationUpdate(TyperText instance, ValueAnimator animation){
        instance.updateProgress(animation);
    }
    private void removeValueAnimator(){
        // The field is nulled last; the end listener checks it before restarting, so the loop
        // stops once this has run.
        if (mValueAnimator!=null){
            mValueAnimator.end();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator=null;
        }
    }
    @Override
    public void animationStart() {
        // Nothing starts while the view is detached; the animator is created once, and its end
        // listener keeps it cycling.
        if (jsTextView!=null && jsTextView.isAttachedToWindow()){ if (mValueAnimator==null){

            mValueAnimator=ValueAnimator.ofFloat(0f,1f);
            mValueAnimator.addUpdateListener(new SpanSearchUpdateListener(this,6));
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each finished cycle adds one character and restarts at once, with no delay
                    // after the first cycle.
                    currentLength += 1;
                    if (mValueAnimator != null) {
                        mValueAnimator.setStartDelay(0);
                        mValueAnimator.start();
                    }
                    jsTextView.invalidate();
                }
            });
        }
        mValueAnimator.setDuration(delayType);
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.start();}
    }

    @Override
    public void animationPrepare() {
        currentLength = 0;
        length = jsTextView.getText().length();
        // Total time is one cycle per character, e.g. 46 characters give 3220 ms.
        timeAnimation = delayType * length;
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
       removeValueAnimator();
        if (jsTextView!=null){
            currentLength=length;
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        int index = 0;
        int numberOfLines=layout.getLineCount();
        for (int i=0, count=0;i < numberOfLines;i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineLeft=layout.getLineLeft(i);
            float lineBaseline=layout.getLineBaseline(i);
            if (lineStart>text.length() || lineEnd>text.length())continue;
            String word=text.subSequence(lineStart, lineEnd).toString();

            for (int j = 0; j < word.length(); j++) {
                // Stops once currentLength characters have been drawn; a currentLength of 0 or
                // less draws nothing.
                if (count > currentLength-1) {
                    return;
                }
                canvas.drawText(checkCharacterText(String.valueOf(word.charAt(j))), lineLeft, lineBaseline, paint);
                // x and count advance only while gaps has an entry for this character.
                if (index<gaps.length) {
                    lineLeft+=gaps[index++];
                    count++;
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TyperText(timeDelay,gravity);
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
        // Scrubbing takes over from the live animator, which is removed first.
        removeValueAnimator();
        if (currentPlayTime<=timeDelay) {
            currentLength=0;
            jsTextView.invalidate();
        }
        else if (currentPlayTime>=timeDelay+timeAnimation){
            // At or past the end the whole text shows.
            currentLength=length;
            jsTextView.invalidate();
            return;
        }
        int currentTimer=currentPlayTime-timeDelay;
        if (currentTimer>=0){
            // progress is the fraction of the current 70 ms cycle, e.g. 380 ms past the delay
            // leaves 30 ms, about 0.43.
            int tempTimer=currentTimer%delayType;
            progress=(float)tempTimer/(float)delayType;
            progress=Math.min(progress,1);
            // One fewer than the completed cycles, e.g. 350 ms past the delay gives 350/70 − 1 = 4
            // characters; the view is redrawn only when the count changes.
            int count=currentTimer/delayType-1;
            if (currentLength!= count){
                currentLength=count;
                jsTextView.invalidate();
            }

        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades the whole view rather than the paint.
        jsTextView.setAlpha(alpha);
    }
}
