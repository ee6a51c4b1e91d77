/*
 * Reveals the view through a rising stepped clip while zooming it down from 1.3 toward 1, all
 * driven by frame times rather than an animator. getCurrentFrame, reached through frameInTime,
 * computes a clip progress over timeAnim1 and a separate eased zoom over timeAnimation. It also
 * hides the view with zero alpha once timeDelay plus timeAnimation has passed. onDraw turns the
 * stored progress and random heights into a clip path on each draw, and isStop and isMaxFrame
 * switch it to a full-view clip or to none.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Path;

import app.animation.TypedDispatcher;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExpandWithCrossClipImage extends JSImageAnimate {
    private Path path, showPath;
    private boolean isStop = false, isMaxFrame = false;
    private float value = 0f;
    private final List<Integer> listHeight = new ArrayList<>();
    /**
     * timeAnim1 is the length of the clip reveal, separate from timeAnimation, which paces the
     * zoom.
     */
    private final int templateHeight, timeAnim1;
    /**
     * Zoom endpoints blended by the eased fraction; the blend is applied as scale 1.3 minus 0.3
     * times the blend.
     */
    private final float zoomFrom, zoomTo;

    public ExpandWithCrossClipImage(int animationTypeLocal, int timeDelay, int timeAnimation, int templateHeight, float zoomFrom, float zoomTo, int timeAnim1) {
        super(animationTypeLocal, timeDelay, timeAnimation);
        this.templateHeight = templateHeight;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.timeAnim1 = timeAnim1;
    }

    @Override
    public void init() {
        path = new Path();
        path.addRect(0, 0, 0, 0, Path.Direction.CCW);
        showPath = new Path();
        mojooImageView.invalidate();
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
        } else if (isMaxFrame || listHeight.isEmpty()) {
        } else {
            setupPath();
            canvas.clipPath(showPath);
        }
    }

    @Override
    public void animationPrepare() {
        path.reset();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        int progress = mojooImageView.getWidth() / (4 + 2);
        if (listHeight.isEmpty()) {
            for (int i = 0; i < progress; i++) {
                if (templateHeight != 0) {

                    Random r = new Random();
                    // Heights fall in [10, templateHeight); templateHeight must exceed 10 for
                    // nextInt, and zero skips every height.
                    int h = r.nextInt(templateHeight - 10) + 10;

                    listHeight.add(h);
                }
            }
        }
        isStop = false;
        isMaxFrame = false;
        mojooImageView.setScaleX(0f);
        mojooImageView.setScaleY(0f);
        mojooImageView.invalidate();
    }

    /**
     * Nothing to start: all motion is computed in getCurrentFrame from the frame time.
     */
    @Override
    public void animationStart() {

    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 rewinds: zero scale hides the view and progress returns to 0.
        if (currentFrame == 0) {
            super.getCurrentFrame(currentFrame);
            mojooImageView.setScaleX(0f);
            mojooImageView.setScaleY(0f);
            value = 0f;
            mojooImageView.invalidate();
        }
        isStop = false;
        int elapsed = currentFrame - timeDelay;
        if (elapsed >= 0) {
            if (timeAnimation != 0) {
                // Clip progress runs over timeAnim1, independent of timeAnimation. With timeAnim1
                // 500 and elapsed 250, value is 0.5.
                value = Math.min((float) elapsed / timeAnim1, 1f);
                if (value > 0) {
                    // Within one call this 1.3 is replaced by the zoom block below, which runs
                    // under the same conditions.
                    mojooImageView.setScaleX(1.3f);
                    mojooImageView.setScaleY(1.3f);
                }
                mojooImageView.invalidate();
            }
        }

        int d = currentFrame - timeDelay;
        if (d >= 0 && timeAnimation != 0) {
            float f = (float) d / timeAnimation;
            f = Math.min(f, 1.0f);
            // The eased fraction is 1 - (1 - f)^6. With f 0.5 it is 0.984375, and with zoomFrom 0
            // and zoomTo 1 the scale becomes 1.3 - 0.295, about 1.005.
            float OutQuart = (float) (1 - Math.pow(1 - f, 6));

            // This local value shadows the field, so the clip progress is left untouched.
            float value = zoomFrom + (OutQuart * (zoomTo - zoomFrom));
            mojooImageView.setScaleX(1.3f - (value * 0.3f));
            mojooImageView.setScaleY(1.3f - (value * 0.3f));
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // After the whole animation time the view is made fully transparent; any earlier frame
        // restores alpha 1.
        if (currentFrame > timeDelay + timeAnimation) {
            mojooImageView.setAlpha(0f);
        } else {
            mojooImageView.setAlpha(1f);
        }
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    // Builds a stepped clip edge from the random heights; it rises to the top as value grows.
    private void setupPath() {
        showPath.reset();
        showPath.moveTo(0, mojooImageView.getHeight());
        // Steps here are 100 px apart, with the same (1 - value) scaling of each height toward y
        // 0.
        int x = 100;
        showPath.lineTo(0, listHeight.get(0) * (1f - value));
        for (int i = 0; i < listHeight.size() - 1; i++) {
            showPath.lineTo(x, listHeight.get(i) * (1f - value));
            showPath.lineTo(x, listHeight.get(i + 1) * (1f - value));
            x = x + 100;
        }
        showPath.lineTo(mojooImageView.getWidth(), TypedDispatcher.listFromEnd(1, listHeight) * (1f - value));
        showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
        showPath.lineTo(0, mojooImageView.getHeight());
        showPath.close();
    }


    @Override
    public void setMaxFrame() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        isMaxFrame = true;
        mojooImageView.invalidate();
    }

    @Override
    public void animationStop() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        // Stop leaves progress at 1, so the clip edge sits at the top and the image is fully
        // revealed at scale 1.
        value = 1f;
        mojooImageView.invalidate();
    }
}
