/*
 * Reveals an image through a growing clip shape: a centred circle under the CIRCLE rule, and
 * otherwise a jagged skyline edge that sweeps up to the top. getCurrentFrame turns the frame into
 * a progress value, onDraw rebuilds the clip path from it, and animationStop or setMaxFrame switch
 * to a full-bounds clip or no clip at all. animationPrepare builds the random skyline heights
 * once, and both clip shapes are drawn only when that list is not empty.
 */
package com.js.mojoanimate.image.animate;

import app.animation.TypedDispatcher;

import android.graphics.Canvas;
import android.graphics.Path;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewExpandWithClipImage extends JSImageAnimate {

    private Path path, showPath;
    private boolean isStop = false;
    private boolean isMaxFrame = false;
    private float value = 0;
    /**
     * Random column heights in pixels, one per 6-pixel step across the width; they are generated
     * once and kept for later passes.
     */
    private final List<Integer> listHeight = new ArrayList<>();
    private final int templateHeight;
    //核心规则
    private final String rule;

    public NewExpandWithClipImage(int defaultFrameRate, int contentFps, int imgIndex, final int templateHeight, String rule) {
        super(defaultFrameRate, contentFps, imgIndex);
        this.templateHeight = templateHeight;
        this.rule = rule;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isStop) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            if (showPath != null) {
                showPath.reset();
                showPath.moveTo(0, 0);
                showPath.lineTo(mojooImageView.getWidth(), 0);
                showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                showPath.lineTo(0, mojooImageView.getHeight());
                showPath.lineTo(0, 0);
                showPath.close();
                canvas.clipPath(showPath);
            }
        } else if (!isMaxFrame && !listHeight.isEmpty()) {
            // The list check applies to CIRCLE too, so with templateHeight 0 no clip is drawn at
            // all.
            setupPath();
            canvas.clipPath(showPath);
        }
    }

    @Override
    public void animationStop() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        value = 1;
        isStop = true;
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationPrepare() {
        path.reset();
        //延迟展示，0，0，0，0初始状态
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        int height = mojooImageView.getWidth() / 6;
        // nextInt needs a positive bound, so a nonzero templateHeight must be above 10; heights
        // then fall between 10 and templateHeight − 1.
        if (listHeight.isEmpty()) {
            for (int i = 0; i < height; i++) {
                if (templateHeight != 0) {
                    int hight = new Random().nextInt(templateHeight - 10) + 10;
                    listHeight.add(hight);
                }
            }
        }
        isStop = false;
        isMaxFrame = false;
        // A scale of zero hides the view until the first frame with positive progress sets it back
        // to 1.
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        path = new Path();
        path.addRect(0, 0, 0, 0, Path.Direction.CCW);
        showPath = new Path();
        mojooImageView.invalidate();
    }



    private void setupPath() {
        // The radius grows to the full view height, so at value 1 the circle covers the whole
        // view.
        if (rule.equals("CIRCLE")) {
            showPath.reset();
            showPath.addCircle(mojooImageView.getWidth() / 2f, mojooImageView.getHeight() / 2f, mojooImageView.getHeight() * value, Path.Direction.CCW);
            showPath.close();
        } else {
            // Each column top moves up as height × (1 − value): a height of 50 at value 0.4 sits
            // at y 30, and at value 1 every top reaches y 0.
            showPath.reset();
            showPath.moveTo(0, mojooImageView.getHeight());
            showPath.lineTo(0, listHeight.get(0) * (1 - value));
            int item = 6;
            for (int i = 0; i < listHeight.size() - 1; i++) {
                showPath.lineTo(item, listHeight.get(i) * (1 - value));
                showPath.lineTo(item, listHeight.get(i + 1) * (1 - value));
                item += 6;
            }
            showPath.lineTo(mojooImageView.getWidth(), TypedDispatcher.listFromEnd(1, listHeight) * (1 - value));
            showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
            showPath.lineTo(0, mojooImageView.getHeight());
            showPath.close();
        }
    }


    @Override
    public void getCurrentFrame(int frameInTime) {
        if (frameInTime == 0) {
            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);
            value = 0;
            mojooImageView.invalidate();
        }
        // Clearing isStop on every frame means seeking after a stop brings back the animated clip.
        isStop = false;
        if (frameInTime - timeDelay >= 0 && timeAnimation != 0) {
            // Integer division sets the reveal to finish in a third of timeAnimation: with
            // timeAnimation 300, the reveal completes after 100 frames, and 50 frames past the
            // delay give 0.5.
            value = Math.min((float) (frameInTime - timeDelay) / (timeAnimation / 3), 1f);
            if (value > 0) {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            mojooImageView.invalidate();
        }
    }

    @Override
    public void frameInTime(int frameInTime) {
        getCurrentFrame(frameInTime);
    }

    @Override
    public void setMaxFrame() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        // With isMaxFrame set, onDraw skips clipping until animationPrepare clears it again.
        isMaxFrame = true;
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
    }
}
