/*
 * Reveals or slides in a colored shape on the overlay, with the direction and shape chosen by a
 * TypeExpand value. animationPrepare reads the view size and sets the start and end values from
 * and to for that type; for the corner and circle types it also builds a fixed path. expand takes
 * a value between from and to and moves the view, rebuilds and draws a path whose edge sits at
 * that value, or does both. The value comes from a ValueAnimator after animationStart, or from
 * frameInTime when seeking. Both cover timeAnimation divided by 1.5, or by 4 for TOP_TO_BOT_HAFT,
 * and use the same easing.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.CallbackDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeExpand;

public class ExpandOverlay extends JSOverlayAnimate {

    private final TypeExpand typeExpand;
    private String colorLine;
    private final float corner;
    /**
     * Start and end of the animated quantity, in pixels: an x edge, a y edge or a view
     * translation, depending on typeExpand. Both stay 0 until animationPrepare sets them, and they
     * also stay 0 for any type that animationPrepare does not match.
     */
    private float from, to;
    /**
     * Created in init only for TOP_TO_BOT_triangle; expand draws the border line whenever it is
     * non-null.
     */
    private Paint mPaintBorder;

    public ExpandOverlay(int timeAnimation, int timeDelay,
                         TypeExpand typeExpand, String colorLine, float corner) {

        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeExpand = typeExpand;
        this.colorLine = colorLine;
        this.corner = corner;

    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
            // Example with a 1080 x 1920 view: LEFT_TO_RIGHT moves the right edge from 0 to 1080,
            // TOP_TO_BOT_SHARP moves the view from -3840 up to 0, and TOP_TO_BOT_HAFT moves the
            // bottom edge from 0 to 960.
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
                from = -2*height;
                to = 0;
                // The view is placed at its start offset at once, so the first frame already shows
                // the start position.
                overlay.setTranslationY(from);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP) {
                from = 2*height;
                to= -height/10 ;
                overlay.setTranslationY(from);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
                from = height;
                to = 0;
            } else if (typeExpand == TypeExpand.BOT_TO_TOP_CORNER) {
                from = height;
                to = height *0.2f;
                path.reset();
                setUp=true;
                // The shape is built once: its top reaches 0.2 * height above the view, and corner
                // scales the corner radii by width and height. Later frames only translate the
                // view, and onDraw paints this same path.
                path.addRoundRect(0, -height *0.2f, width,
                        height, width*corner, height*corner, Path.Direction.CCW);
                path.close();
            } else if (typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE) {
                from = height *2;
                to= 0 ;
                path.reset();
                setUp=true;
                // The top edge is a curve from (0, h/2.5) to (width, h/2.5), bent toward control
                // point (width/2, h/4), then closed down to the bottom corners. Example: with
                // height 1000 the edge sits at y 400 and is pulled toward y 250.
                path.moveTo(0, height/2.5f);
                path.cubicTo(0, height/2.5f, width/2.0f,
                        height/4.0f, width, height/2.5f);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.lineTo(0, height/2.5f);
                path.close();

            } else if (typeExpand == TypeExpand.TOP_TO_BOT_triangle) {
                // mPaintBorder is created in init, so for this type init must run before
                // animationPrepare.
                mPaintBorder.setStrokeWidth(height/100.0f);
                // The (int) cast truncates the start offset to whole pixels.
                from = (int) (-1.5f * height);
                to = -height/10;
                overlay.setTranslationY(from);
            } else if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
                from = 0;
                to = (int) (height / 2f);
            }
    }

    private void expand(float per) {
        // For these three types per is only a vertical translation of the view. The corner and
        // circle shapes are fixed and painted by onDraw.
        if (typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE ||
                typeExpand == TypeExpand.BOT_TO_TOP_CORNER ) {
            overlay.setTranslationY(per);
        } else if (typeExpand == TypeExpand.TOP_TO_BOT_SHARP ) {
            overlay.setTranslationY(per);
        } else {

            // Every other type rebuilds the path from scratch, with per as the moving edge.
            path.reset();
            // per is the right edge for LEFT_TO_RIGHT, the left edge for RIGHT_TO_LEFT, the bottom
            // edge for the top-down types and the top edge for BOT_TO_TOP, the only one of these
            // with rounded corners.
            if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
                path.addRoundRect(0, 0, per,
                        height, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
                path.addRoundRect(per, 0, width,
                        height, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.TOP_TO_BOT ||
                    typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
                path.addRoundRect(0, 0, width,
                        per, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
                path.addRoundRect(0, per, width,
                        height, width*corner, height*corner, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP || typeExpand
                    == TypeExpand.TOP_TO_BOT_triangle) {
                // These two types draw a fixed outline that starts along the top edge and is
                // finished by CallbackDispatcher.lineToOffset; they animate by moving the view
                // with per.
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                CallbackDispatcher.lineToOffset(height,1.5f,height,path,width);
                CallbackDispatcher.lineToOffset(height,2.6f,height,path,0);

                overlay.setTranslationY(per);

            }
            path.close();

            if(canvas!=null && path!=null) {
                canvas.drawPath(path, paint);
                // Only TOP_TO_BOT_triangle has a border paint. The line runs from 2 px beyond the
                // right edge to 2 px beyond the left edge. Example: height 1500 runs it from y 498
                // to about y 925.
                if(mPaintBorder!=null ){
                    canvas.drawLine(width+2,
                            height-height/ 1.5f -2,
                            -2,
                            height-height/ 2.6f+2,
                            mPaintBorder);


                }
            }
        }
        // Runs for every type, so the translation-only types and onDraw painting are also
        // refreshed.
        overlay.invalidate();
    }


    @Override
    public void init() {
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
            // Only BOT_TO_TOP gets needStop from a color; the four types below get it whether or
            // not a color is set.
            if (typeExpand == TypeExpand.BOT_TO_TOP) {
                needStop=true;
            }
        }

        if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP ||
                typeExpand == TypeExpand.TOP_TO_BOT_SHARP
                || typeExpand == TypeExpand.TOP_TO_BOT_triangle
                || typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE ) {
            needStop=true;
            if(typeExpand == TypeExpand.TOP_TO_BOT_triangle) {
                // White antialiased border; animationPrepare sets its stroke width from the view
                // height.
                mPaintBorder = new Paint();
                mPaintBorder.setAntiAlias(true);
                mPaintBorder.setColor(Color.WHITE);
            }
        }

    }


    @Override
    public void frameInTime(int currentPosition) {

        // Any started animator is cancelled so the seek position alone decides the frame.
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        // The effect fills only the first timeAnimation/div ms, the same duration initAnimator
        // gives the animator.
        float div = 1.5f;
        if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
            div = 4.0f;
        }
        int currentTime = currentPosition - timeDelay;
        if (currentTime >= 0) {
            float currentTimeF = currentTime;
            // Past that shortened window, or with zero duration, nothing is redrawn and the last
            // frame stays.
            if (currentTimeF > timeAnimation / div || timeAnimation == 0) return;
            float factor = Math.min(1, currentTimeF / (timeAnimation / (div)));
            // Example: timeAnimation 3000 gives a 2000 ms window. At 500 ms factor is 0.25 and
            // easeCurve(0.5) is 0.0875, so with from 0 and to 1080, per is 94.5.
            float easeFactor = easeCurve(factor * 2);
            float offset = easeFactor * (to - from);
            float per = from + offset;
            expand(per);

        }
    }

    @Override
    public void maxFame() {
        expand( to);
    }

    private void initAnimator() {
        if (valueAnimator == null) {
            // from and to are copied into the animator only when it is first built, so
            // animationPrepare must run before the first animationStart. Later changes to from or
            // to do not reach this animator.
            valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.addUpdateListener(this::onAnimationUpdate);
            valueAnimator.setInterpolator(ExpandOverlay::easeExpand);
        }
        float div = 1.5f;
        if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
            div = 4.0f;
        }
        // The cast comes after the division, so 1000 / 1.5 becomes 666 ms.
        valueAnimator.setDuration((long) (timeAnimation / (div)));
        valueAnimator.setStartDelay(timeDelay);

        valueAnimator.start();

    }

    private ValueAnimator valueAnimator;

    private void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        expand( percent);

    }

    // t runs from 0 to 2: cubic ease-in up to 0.7, then ease-out up to 1
    private static float easeCurve(float t) {
        if (t < 1) {
            // Cubic part: t 0.5 gives 0.0875 and t near 1 gives almost 0.7.
            return (float) (.7 * Math.pow(t, 3));
        } else {
            return (float) ValueParser.decayScale(2 - t, 3.0, 0.3, 1.0);
        }
    }

    public static float easeExpand(float t) {
        // Maps the animator's 0..1 fraction onto easeCurve's 0..2 range.
        return easeCurve(t * 2);
    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the corner and circle types keep a fixed path from animationPrepare, so only they
        // are painted here; the other types draw inside expand.
        if((typeExpand == TypeExpand.BOT_TO_TOP_CIRCLE ||
                typeExpand == TypeExpand.BOT_TO_TOP_CORNER )
                && canvas!=null && path!=null
        ) {

            canvas.drawPath(path, paint);
        }

    }

    @Override
    public void animationStop() {

        if (valueAnimator != null && valueAnimator.isStarted()) {
            // end() delivers the final value; without a started animator the end state is drawn
            // directly.
            valueAnimator.end();
        } else  {
            expand( to);
        }
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        expand( to);
    }
}
