/*
 * Reveals the text line by line, each line sliding horizontally into place inside its own
 * horizontal clip band. getCurrentFrame turns play time into an eased progress, 1-(1-t)^10.
 * drawFrame turns progress*timeAnimation into a per-line value from StaggerTiming, clamps it to
 * the line height, eases it with a cubic curve and passes it with the line's left edge to c_2.c to
 * get the x position. When isStop is true, drawFrame instead draws every line in place through
 * TextLineDrawer; animationStop, setMaxFrame and setUpText set it, and animationPrepare and the
 * pre-delay branch of getCurrentFrame clear it.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.support.v4.media.c_2;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewLTRTranslateLineByLineText extends JSTextAnimate {
    /**
     * Stagger parameters for StaggerTiming; init also derives duration as mostCount*3000.
     */
    private final float mostCount = 1f, charTime = 1000f;
    private Path path;
    /**
     * When true, drawFrame draws the finished text statically.
     */
    private boolean isStop = false;

    public NewLTRTranslateLineByLineText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void init() {
        if (!isChangeTS){
            setText("A CAPTION\nDISPLAYED LINE\nBY LINE");
        }else{
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        duration = (int) (mostCount * 3000);
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        path = new Path();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            if (isStop) {
                int lineStart, lineEnd;
                float x, y;
                // There is no loop increment; i changes only through the helper's return value.
                for (int i = 0; i < layout.getLineCount(); ) {
                    canvas.save();
                    lineStart = layout.getLineStart(i);
                    lineEnd = layout.getLineEnd(i);
                    x = layout.getLineLeft(i);
                    y = layout.getLineBaseline(i);
                    String line = text.subSequence(lineStart, lineEnd).toString();
                    line = checkLineText(line);
                    // the helper returns the index of the next line
                    i = TextLineDrawer.drawAndAdvance(canvas, line, x, y, paint, i, 1);
                }
                return;
            }
            // Band height is the average line height plus 1 px; a 180 px layout with 3 lines gives
            // 61.
            float lineHeight = (float) layout.getHeight() / layout.getLineCount() + 1f;
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                path.reset();
                // lấy width của dòng, vẽ hình chữ nhật theo chiều chữ
                path.addRect(0, lineHeight * i, jsTextView.getWidth(), lineHeight * (i + 1), Path.Direction.CCW);
                canvas.clipPath(path);
                // tính progress trên từng lin dựa vào charTime và mostCount
                float prog = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
                if (prog > lineHeight) {
                    prog = lineHeight;
                } else if (prog < 0) {
                    prog = 0;
                }
                // Cubic ease-out on the fraction: half of lineHeight gives 1-0.125 = 0.875.
                float ease = (float) (1 - Math.pow(1 - prog / lineHeight, 3));
                float hanging = ease * lineHeight;
                // extract lineStart and lineEnd
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // extract text in each line
                String line = text.subSequence(lineStart, lineEnd).toString();
                float lineBaseline = layout.getLineBaseline(i);
                float px = c_2.c(lineHeight, hanging, 30.0F, layout.getLineLeft(i));
                canvas.drawText(checkLineText(line), px, lineBaseline, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        getCurrentFrame(currentPlayTime);
    }

    @Override
    public void getCurrentFrame(int currentPlayTime) {
        // At or before the delay, the animation resets and timeAnimation is recomputed with at
        // least one line.
        if (currentPlayTime <= timeDelay) {
            isStop = false;
            if (jsTextView.getLayout() != null) {
                int totalLine = jsTextView.getLayout().getLineCount();
                timeAnimation = (int) StaggerTiming.totalDuration(totalLine <= 0 ? 1 : totalLine, mostCount, 1f, charTime, mostCount);
            }
            progress = 0f;
            jsTextView.invalidate();
        } else if (currentPlayTime >= timeDelay + timeAnimation) {
            if (progress != 1) {
                progress = 1f;
                jsTextView.invalidate();
            }
        }
        int runTime = currentPlayTime - timeDelay;
        if (runTime >= 0 && timeAnimation != 0) {
            float currentTime = (float) runTime / timeAnimation;
            float actual = Math.min(currentTime, 1f);
            // Strong ease-out: actual 0.5 already gives 1-0.5^10, about 0.999, so most motion
            // happens early.
            progress = (float) (1 - Math.pow(1 - actual, 10));
            jsTextView.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        if (jsTextView.getLayout() != null) {
            int totalLine = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) StaggerTiming.totalDuration(totalLine <= 0 ? 1 : totalLine, mostCount, 1f, charTime, mostCount);
        }
        isStop = false;
        progress = 0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        isStop = true;
        progress = 1f;
        // Stopping also makes the view visible.
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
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
    public JSTextAnimate duplicateAnimate() {
        return new NewLTRTranslateLineByLineText(timeDelay);
    }
    @Override
    public void setAlphaEnd(float ratio) {
        paint.setAlpha((int) (alphaBase * ratio));
        jsTextView.invalidate();
    }
    @Override
    public void setUpText() {
        super.setUpText();
        // After text setup the finished text is drawn statically until playback resets isStop.
        isStop = true;
    }
    @Override
    public void setMaxFrame() {
        isStop = true;
        jsTextView.invalidate();
    }
}
