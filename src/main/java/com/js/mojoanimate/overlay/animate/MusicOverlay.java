/*
 * Animates a row of white rounded bars, like an audio equalizer. animationPrepare sets how many
 * bar heights exist from the view width. getCurrentFrame regenerates the random heights in list as
 * the timeline advances. onDraw draws each bar with a height picked at random from list.
 * frameInTime also forces a redraw at most every 80 ms of wall-clock time, so bars keep changing
 * between regenerations.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicOverlay extends JSOverlayAnimate {
    private Paint paint;
    /**
     * Smallest height offset; generated heights range from heightMinRect up to height.
     */
    private int heightMinRect = 5;
    private int space = 5;
    private float value = 0f;
    /**
     * Advances by 0.01 per regeneration and trails value, so heights are refreshed at most once
     * per frame.
     */
    private float progress = 0f;
    private Random random;
    private int count = 0;
    private List<Integer> list = new ArrayList<>();
    private final String rule;
    private int randomInd = 0;

    public MusicOverlay(int timeAnimation, int timeDelay, String rule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.rule = rule;
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        // Example: width 300 with space 5 gives 60 height entries.
        count = width / space;
    }


    @Override
    public void animationStop() {

    }

    @Override
    public void animationStart() {

    }


    @Override
    public void init() {
        random = new Random();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void frameInTime(int currentFrame) {
        this.getCurrentFrame(currentFrame);
        // redraw at most every 80 ms
        if (System.currentTimeMillis() - startTime >= 80) {
            startTime = System.currentTimeMillis();
            overlay.invalidate();
        }
    }

    private long startTime = 0, currentTime = 0;

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0) {
            value = 0f;
            progress = 0f;
            super.getCurrentFrame(currentFrame);
        }

        int time = currentFrame - this.timeDelay;
        if (time >= 0 && timeAnimation != 0) {
            float ratio = time;
            value = Math.min(ratio / timeAnimation, 1f);
            // Example: timeAnimation 200 raises value by 0.005 per frame, so a regeneration
            // happens about every other frame. With timeAnimation 50, value outruns progress and
            // heights change every frame.
            if (value > progress) {
                overlay.setVisibility(View.VISIBLE);
                progress += 0.01f;
                list.clear();
                for (int i = 0; i < count; i++) {
                    // height must be at least heightMinRect for the bound to be positive; y then
                    // lies in heightMinRect..height.
                    int y = random.nextInt(height - heightMinRect + 1) + heightMinRect;
                    list.add(i, y);
                }
                overlay.invalidate();
            }
        }
        // Outside the timing window the overlay is hidden, unless rule is exactly "KEEP".
        if (currentFrame < timeDelay || currentFrame > this.timeDelay + timeAnimation) {
            if (!rule.equals("KEEP")) {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == canvas || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Bar i starts at x = space * (2i + 1) and is one space wide, with a one-space gap
            // after it. Only bars that end within the width are drawn, so about half of count fit.
            if (space * i * 2 + space * 2 > width) {
                continue;
            }
            // Each bar takes a random entry from the first count - 1 heights. Its rectangle spans
            // from y to height - y, centered vertically.
            randomInd = random.nextInt(count - 1);
            canvas.drawRoundRect(new RectF(space * i * 2 + space, list.get(randomInd), space * i * 2 + space * 2, height - list.get(randomInd)), 6f, 6f, paint);
        }
    }
}
