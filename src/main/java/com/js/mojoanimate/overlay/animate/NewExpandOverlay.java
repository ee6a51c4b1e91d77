/*
 * Animates an overlay in one of several TypeExpand styles. Some styles only move the whole overlay
 * with translationY, fading it too for TOP_TO_BOT_SHARP. Others rebuild the shared path as a
 * growing rectangle or a slanted shape. animationPrepare sets each style's from and to values and
 * prebuilds fixed paths for the CORNER and CIRCLE styles. getCurrentFrame interpolates from→to
 * with a cubic rise and then a decay curve, and onDraw fills the path. init must run before
 * animationPrepare because TOP_TO_BOT_triangle uses the border paint created there.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.CallbackDispatcher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeExpand;

public class NewExpandOverlay extends JSOverlayAnimate {

    /**
     * Created only for TOP_TO_BOT_triangle, where it draws a white diagonal line along the shape's
     * slanted edge.
     */
    private Paint mPaintBorder;
    /**
     * Start and end of the animated value for the chosen style, in pixels. It is a path edge or a
     * translation depending on the style.
     */
    private float from, to;

    private String colorLine;
    private final TypeExpand typeExpand;
    private final float corner;

    public NewExpandOverlay(int timeAnimation, int timeDelay, TypeExpand typeExpand, String colorLine, float corner) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeExpand = typeExpand;
        this.colorLine = colorLine;
        this.corner = corner;
    }

    private void expand(float value) {
        if (typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE || typeExpand == TypeExpand.BOT_TO_TOP_CORNER) {
            overlay.setTranslationY(value);
        } else if (typeExpand == TypeExpand.TOP_TO_BOT_SHARP) {
            // Alpha is the translation divided by 1000, so a value of 500 gives 0.5.
            overlay.setAlpha(value / 1000);
            overlay.setTranslationY(value);
        } else {
            path.reset();
            if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
                path.addRoundRect(0, 0, value, height, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
                path.addRoundRect(value, 0, width, height, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.TOP_TO_BOT || typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
                path.addRoundRect(0, 0, width, value, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
                // corner is a fraction of the size: with corner 0.1 and width 300 the horizontal
                // radius is 30.
                path.addRoundRect(0, value, width, height, width * corner, height * corner, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP || typeExpand == TypeExpand.TOP_TO_BOT_triangle) {
                // The top edge spans the full width and the lower points come from lineToOffset
                // with factors 1.5 and 2.6. The whole overlay is moved by value rather than the
                // shape being resized.
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                CallbackDispatcher.lineToOffset(height, 1.5F, height, path, width);
                CallbackDispatcher.lineToOffset(height, 2.6F, height, path, 0);
                overlay.setTranslationY(value);
            }
            path.close();
            if (canvas != null && path != null) {
                if (mPaintBorder != null) {
                    // The line starts 2 pixels past the right edge at height − height/1.5 and ends
                    // 2 pixels past the left edge at height − height/2.6. With height 300 it runs
                    // from y 98 to about 186.6, overhanging both edges.
                    canvas.drawLine(width + 2, height - height / 1.5f - 2, -2, height - height / 2.6f + 2, mPaintBorder);
                }
            }
        }
        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        overlay.setAlpha(1);
        if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
            from = 0;
            to = width;
        } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
            from = width;
            to = 0;
        } else if (typeExpand == TypeExpand.TOP_TO_BOT) {
            from = 0;
            to = height;
        } else if (typeExpand == TypeExpand.TOP_TO_BOT_SHARP) {
            // The overlay starts one height above its resting place and travels to twice its
            // height below it.
            from = -height;
            to = 2 * height;
            overlay.setTranslationY(from);
        } else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP) {
            from = height * 2;
            to = -height / 10f;
            overlay.setTranslationY(from);
        } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
            from = height;
            to = 0;
        } else if (typeExpand == TypeExpand.BOT_TO_TOP_CORNER) {
            from = height;
            // The CORNER path is fixed and reaches 0.2 × height above the top. Only the
            // translation animates, from height down to 0.2 × height.
            to = height * 0.2f;
            path.reset();
            setUp = true;
            path.addRoundRect(0, -height * 0.2f, width, height, width * corner, height * corner, Path.Direction.CCW);
            path.close();
        } else if (typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE) {
            from = 2 * height;
            to = 0;
            path.reset();
            setUp = true;
            // The top edge curves between the two sides at height/2.5, with the control point at
            // (width/2, height/4) pulling it upward. With height 250 the sides sit at 100 and the
            // control point at 62.5.
            path.moveTo(0, height / 2.5f);
            path.cubicTo(0, height / 2.5f, width / 2f, height / 4f, width, height / 2.5f);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.lineTo(0, height / 2.5f);
            path.close();
        } else if (typeExpand == TypeExpand.TOP_TO_BOT_triangle) {
            // The stroke is one hundredth of the height; this throws if init has not created the
            // paint.
            mPaintBorder.setStrokeWidth(height / 100f);
            // The int casts truncate the start position, for example −(int)(101 × 1.5) = −151.
            from = -(int) (height * 1.5f);
            to = -height / 10f;
            overlay.setTranslationY(from);
        } else if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
            from = 0;
            to = (int) (height / 2f);
        }
    }

    @Override
    public void init() {
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
            // BOT_TO_TOP sets needStop only when a colour is given.
            if (typeExpand == TypeExpand.BOT_TO_TOP) {
                needStop = true;
            }
        }
        if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP || typeExpand == TypeExpand.TOP_TO_BOT_SHARP || typeExpand == TypeExpand.TOP_TO_BOT_triangle || typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE) {
            needStop = true;

            if (typeExpand == TypeExpand.TOP_TO_BOT_triangle) {
                mPaintBorder = new Paint();
                mPaintBorder.setAntiAlias(true);
                mPaintBorder.setColor(Color.WHITE);
            }
        }
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void animationStop() {

    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame == 0) {
            overlay.setAlpha(0);
            super.getCurrentFrame(frame);
            overlay.invalidate();
        }
        // Motion is compressed into timeAnimation divided by this: 200 frames for a timeAnimation
        // of 300, or 75 for TOP_TO_BOT_HAFT with divisor 4.
        float devide = 1.5f;
        if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
            devide = 4F;
        }
        int temp = (frame - timeDelay);

        if (temp >= 0 && temp <= (timeAnimation / devide) && timeAnimation != 0) {
            // The factor runs from 0 to 2. With temp 50 of 200 it is 0.5, giving from + 0.0875 ×
            // (to − from). From 1 onward the second half goes through decayScale of 2 − factor.
            float factor = Math.min(((float) temp / (timeAnimation / devide)), 1F) * 2F;
            float value;
            if (factor < 1F) {
                value = (to - from) * (float) (Math.pow(factor, 3) * 0.7) + from;
            } else {
                value = (to - from) * (float) ValueParser.decayScale(2F - factor, 3, 0.3, 1) + from;
            }

            expand(value);
        }
        // The overlay shows from timeDelay to timeDelay + timeAnimation, even though the motion
        // ends earlier at timeAnimation/1.5. TOP_TO_BOT_SHARP manages its own alpha in expand.
        if (typeExpand != TypeExpand.TOP_TO_BOT_SHARP) {
            if (frame > (timeDelay + timeAnimation) || frame < timeDelay) {
                overlay.setAlpha(0);
            } else {
                overlay.setAlpha(1);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            if (path != null) {
                // The path is filled on each draw: it is rebuilt per frame for the edge-growing
                // styles and is the prebuilt shape for the CORNER and CIRCLE styles.
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void maxFame() {
    }

}
