/*
 * Draws each text line over a filled white rectangle and repeats the line sideways at fixed
 * spacing, sliding the copies to the right as progress grows. A 120-second ValueAnimator from 0 to
 * 1 drives progress through handleAnimationUpdate and updateProgress, and each invalidate leads
 * drawFrame into drawCanvas. animationStop drops the animator and switches drawCanvas to a static
 * branch with five copies per line. frameInTime sets progress straight from a timeline position
 * instead. init must run before any drawing, because it creates the Path and background Paint that
 * drawCanvas uses.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
/**
 * 文字重复背景动画（RTL 版本）
 * 该类继承自 JSTextAnimate，用于在文字视图中绘制重复的文字背景，并实现动画效果。
 */
public class RTLBackgroundRepeatText extends JSTextAnimate {
    // 用于动画效果的 ValueAnimator
    private ValueAnimator mValueAnimator;
    // 文字背景的画笔
    private Paint mBackgroundPaint;
    // 用于绘制路径的 Path 对象
    private Path mPath;
    // 标记动画是否停止
    private boolean isStop = false;

    /**
     * 构造方法，初始化动画的延迟时间和是否添加新实例
     *
     * @param timeDelay 动画延迟时间
     * @param isAddNew  是否是新添加的实例
     */
    public RTLBackgroundRepeatText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    /**
     * 动画进度更新回调
     *
     * @param textBackgroundRepeat 当前类的引用
     * @param animation            动画实例
     */
    public static void handleAnimationUpdate(RTLBackgroundRepeatText textBackgroundRepeat, ValueAnimator animation) {
        // Static bridge called from the update-listener lambda in animationStart; it only forwards
        // to updateProgress.
        textBackgroundRepeat.updateProgress(animation);
    }

    /**
     * 禁用动画
     */
    private void disableValueAnimator() {
        // Shared teardown for animationStop and frameInTime. After this, a running animator can no
        // longer overwrite a progress set by hand. Because the field is cleared, the next
        // animationStart builds a new animator with a fresh listener.
        if (mValueAnimator != null) {
            // 暂停动画
            mValueAnimator.pause();
            // 取消动画
            mValueAnimator.cancel();
            // 移除动画监听器
            mValueAnimator.removeAllListeners();
            // 移除动画更新监听器
            mValueAnimator.removeAllUpdateListeners();
            // 将动画实例置空
            mValueAnimator = null;
        }
    }

    /**
     * 绘制文字背景画布
     *
     * @param canvas 画布
     */
    private void drawCanvas(Canvas canvas) {
        // The clip and background rectangle reach 350 px past each side of the view, the same
        // widening that init passes to setMoreWidthBound, so copies drawn beside the text stay
        // visible.
        int margin = JSTextView.margin;
        // 重置路径
        mPath.reset();
        // 添加矩形到路径中
        mPath.addRect(-margin - 350, -margin, jsTextView.getWidth() + margin + 350, jsTextView.getHeight() + margin, Path.Direction.CCW);
        // 裁剪画布到指定路径
        canvas.clipPath(mPath);
        // animationPrepare sets the paint alpha to 0, so the text stays hidden until progress
        // leaves 0; after that every frame restores alphaBase.
        if (progress > 0f) {
            // 设置画笔透明度
            paint.setAlpha(alphaBase);
        }
        // The stopped branch always fills the background and draws five copies per line, at
        // offsets 0, ±(w+100) and ±2(w+100), where w is the measured line width. For example, w =
        // 200 puts copies at left, left±300 and left±600.
        if (isStop) {

            canvas.save();
            // 绘制矩形背景
            canvas.drawRect(-margin - 350, -margin, jsTextView.getWidth() + margin + 350, jsTextView.getHeight() + margin, mBackgroundPaint);
            canvas.restore();
            canvas.save();
            // 遍历每一行文字并绘制
            int lineCount = jsTextView.getLayout().getLineCount();
            for (int i = 0; i < lineCount; i++) {
                int lineStart = jsTextView.getLayout().getLineStart(i);
                int lineEnd = jsTextView.getLayout().getLineEnd(i);
                float bottomLine = jsTextView.getLayout().getLineBaseline(i);
                float leftLine = jsTextView.getLayout().getLineLeft(i);
                CharSequence lineSequence = text.subSequence(lineStart, lineEnd);

                String lineTextCache = lineSequence.toString();
                canvas.save();

                canvas.drawText(lineTextCache, leftLine, bottomLine, paint);
                canvas.drawText(lineTextCache, leftLine - 100 - paint.measureText(lineTextCache), bottomLine, paint);
                canvas.drawText(lineTextCache, leftLine + 100 + paint.measureText(lineTextCache), bottomLine, paint);
                canvas.drawText(lineTextCache, leftLine - 200 - 2 * paint.measureText(lineTextCache), bottomLine, paint);

                float newLeftLine = leftLine + 200 + 2 * paint.measureText(lineTextCache);

                canvas.drawText(lineTextCache, newLeftLine, bottomLine, paint);
                canvas.restore();

            }
            canvas.restore();
        } else {
            canvas.save();

            // While running, the background appears only once progress is above 0, so a prepared
            // frame shows neither background nor text.
            if (progress > 0f) {
                // 绘制矩形背景
                canvas.drawRect(-margin - 350, -margin, jsTextView.getWidth() + margin + 350, jsTextView.getHeight() + margin, mBackgroundPaint);
            }

            canvas.restore();
            canvas.save();
            // 遍历每一行文字并绘制
            int lineCount = jsTextView.getLayout().getLineCount();
            for (int i = 0; i < lineCount; i++) {
                int lineStart = jsTextView.getLayout().getLineStart(i);
                int lineEnd = jsTextView.getLayout().getLineEnd(i);
                float bottomLine = jsTextView.getLayout().getLineBaseline(i);

                float leftLine = jsTextView.getLayout().getLineLeft(i);

                float newLeftLine = leftLine + progress * 30000;

                CharSequence lineSequence = text.subSequence(lineStart, lineEnd);

                String lineTextCache = lineSequence.toString();
                canvas.save();

                canvas.drawText(lineTextCache, newLeftLine, bottomLine, paint);

                // One copy goes to the right and 30 to the left, each one step of w+100 apart, so
                // left-hand copies fill the space the moving line leaves behind. With w = 200 the
                // step is 300, and the farthest copy sits 9000 px left of newLeftLine.
                canvas.drawText(lineTextCache, newLeftLine + 100 + paint.measureText(lineTextCache), bottomLine, paint);

                int maxRepeat = 30;
                for (int j = 1; j <= maxRepeat; j++) {
                    canvas.drawText(lineTextCache, newLeftLine - j * 100 - j * paint.measureText(lineTextCache), bottomLine, paint);
                }

                canvas.restore();
            }
            canvas.restore();


        }
    }

    /**
     * 更新动画进度
     *
     * @param animation 动画实例
     */
    private void updateProgress(ValueAnimator animation) {
        // 获取动画的当前值
        progress = (float) animation.getAnimatedValue();
        // 重绘文字视图
        jsTextView.invalidate();
    }

    /**
     * Resets progress and the stop flag and hides the text. timeAnimation is derived from the line
     * count, treated as at least 1, and only when a layout exists; otherwise the previous value
     * stays.
     */
    @Override
    public void animationPrepare() {
        // 重置进度和停止标记
        progress = 0;
        isStop = false;
        // 设置画笔透明度为 0
        paint.setAlpha(0);
        if (jsTextView.getLayout() != null) {
            // 获取文字行数
            int textLineNumber = jsTextView.getLayout().getLineCount();
            // 防止行数为 0
            if (textLineNumber <= 0) {
                textLineNumber = 1;
            }
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(textLineNumber, 1, 1, 1000, 1);

        }
        // 重绘文字视图
        jsTextView.invalidate();

    }

    /**
     * The animator is created once and reused. Its duration is a fixed 120 s whatever
     * timeAnimation holds, and the start delay is set again on every call.
     */
    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            // 创建从 0 到 1 的浮点动画
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            // 添加动画更新监听器
            mValueAnimator.addUpdateListener(animation -> handleAnimationUpdate(this, animation));
        }
        // 设置动画开始延迟时间
        mValueAnimator.setStartDelay(timeDelay);
        // 设置动画持续时间
        mValueAnimator.setDuration(120 * 1000);
        KindDispatcher.useLinearTiming(mValueAnimator);


        mValueAnimator.start();


    }

    /**
     * After teardown, isStop with progress 1 makes drawCanvas use the static five-copy branch at
     * full alphaBase.
     */
    @Override
    public void animationStop() {
        disableValueAnimator();
        // 设置画笔透明度为基础值
        paint.setAlpha(alphaBase);
        // 进度设为 1
        progress = 1;
        // 标记为停止
        isStop = true;
        jsTextView.invalidate();

    }

    /**
     * Nothing is drawn without text or a layout, since drawCanvas reads line metrics from the
     * layout.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null)
            return;
        if (jsTextView.getLayout() != null) {
            // 绘制文字背景画布
            drawCanvas(canvas);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // 创建一个新的 RTLBackgroundRepeatText 实例
        return new RTLBackgroundRepeatText(timeDelay, true);
    }

    /**
     * Scrubbing maps the window [timeDelay, timeDelay+30000] ms linearly onto progress over a 120
     * s scale. For example, timeDelay 500 and currentTime 15500 give 15000/120000 = 0.125, a shift
     * of 3750 px. Outside this window, progress keeps its last value, except at time 0.
     */
    @Override
    public void frameInTime(int currentTime) {
        disableValueAnimator();
        isStop = false;
        if (currentTime == 0) {
            progress = 0;

            jsTextView.invalidate();

        } else if (currentTime == timeDelay + 1000 * 30) {
            // The window's exact end is answered directly with 30000/120000 = 0.25 and returns
            // early.
            progress = 1000 * 30 / (float) (120 * 1000);
            jsTextView.invalidate();

            return;
        }
        currentTime = currentTime - timeDelay;
        if (currentTime >= 0 && currentTime <= 1000 * 30) {
            progress = currentTime / (float) (120 * 1000);
            progress = Math.min(progress, 1);
            jsTextView.invalidate();

        }

    }


    /**
     * The default text is used unless a text change is pending; a pending change applies
     * textTSChange and clears the flag. Size, colour and gap setup run only when isInit is set.
     */
    @Override
    public void init() {
        if (!isChangeTS) {
            setText("LINE REPEAT ON A BACKGROUND");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setMoreWidthBound(350);
        jsTextView.setGravity(Gravity.CENTER);
        setAlignTextAnimate("center");
        setAlign("center");
        duration = 3000;
        setTypeface(4901, "Lato-Black.ttf");
        if (isInit) {
            setTextSizeSP(19f);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        mPath = new Path();
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(Color.WHITE);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int curtime) {
        // drawCanvas sets the paint alpha on every draw, so the 500 ms fade-out after duration is
        // done on the view, as in live playback.
        int time = curtime - (timeDelay + duration);
        // Example: with timeDelay 0 and duration 3000, curtime 3250 gives time 250 and a view
        // alpha of 1 - 0.5 = 0.5; from 3500 on the view is fully transparent.
        if (time >= 0) {
            jsTextView.setAlpha(1 - Math.min(1, time / 500f));
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales the base alpha; for example, alphaBase 255 and alpha 0.5 give 127.
        paint.setAlpha((int) (alphaBase * alpha));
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

}
