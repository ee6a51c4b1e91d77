/*
 * Shows a multi-line text one line at a time: each line fades in over 600 ms, its middle word
 * group is filled and the other groups are outlined. setup splits the layout into per-line lists
 * of TextGroup, and drawFrame picks the list at position. In live play, the ValueAnimator restarts
 * itself from its end listener and advances position. frameInTime instead derives both position
 * and progress from the timeline. After a stop, the full text is drawn filled in place. Text with
 * a single line draws that line whatever position is.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;
import java.util.ArrayList;

/**
 * 重复滑动组合文字动画类
 * 该类继承自 JSTextAnimate，用于实现文字的重复滑动组合动画效果
 */
public class RepeatSlideDownMixText extends JSTextAnimate {
    // 用于控制动画的 ValueAnimator 实例
    private ValueAnimator mValueAnimator;
    // 每一段动画的时长（毫秒）
    private final int timeDelayText = 600;
    // 一个基础的时间单位计数，用于计算动画的总时长
    float mostCount = 3.0f;
    // 每个文本块的固定持续时间（毫秒）
    float charTime = 500.0f;
    // 存储文本块的二维列表，用于记录每行的文本块信息
    private ArrayList<ArrayList<TextGroup>> mTestGroups = new ArrayList<>();
    // 标记文本块是否已经设置
    private boolean setGroup = false;
    // 当前显示的行索引，初始值为 0
    private int position = 0;
    // 标记动画是否停止，初始值为 false
    private boolean isStop = false;

    /**
     * 构造方法，初始化动画的开始时间和是否是新的动画
     *
     * @param timeDelay 动画开始执行的延迟时间
     * @param isAddNew  是否是新添加的动画
     */
    public RepeatSlideDownMixText(int timeDelay, boolean isAddNew) {
        super(timeDelay);
        this.isAddNew = isAddNew;
    }

    /**
     * 动画更新的回调方法
     *
     * @param RepeatSlideDownMixText 当前动画实例
     * @param animation              动画对象
     */
    public static void handleAnimationUpdate(RepeatSlideDownMixText RepeatSlideDownMixText, ValueAnimator animation) {
        // Static bridge used by the update-listener lambda; it forwards to updateProgress.
        RepeatSlideDownMixText.updateProgress(animation);
    }

    /**
     * 更新动画进度的方法
     *
     * @param animation 动画对象
     */
    private void updateProgress(ValueAnimator animation) {
        // 获取当前动画的进度值
        progress = (float) animation.getAnimatedValue();
        // 重绘 TextView
        jsTextView.invalidate();
    }

    /**
     * 初始化文本块和动画时间的方法
     */
    private void setup() {
        // 获取 TextView 的布局
        Layout layout = jsTextView.getLayout();
        // Groups and timeAnimation are rebuilt only when a layout exists. The text length is
        // treated as at least 1, and isAddNew is cleared after the first successful setup.
        if (layout != null) {
            // 设置文本块
            setupTextGroup(layout);
            // 获取文本的长度
            int textLength = text.toString().length();
            // 防止文本长度为 0 导致计算问题
            int validTextLength = textLength != 0 ? textLength : 1;
            // 计算动画的总时长
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(mostCount, validTextLength, 1, charTime, mostCount);
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    /**
     * 设置文本块的方法
     *
     * @param layout 文本布局
     */
    private void setupTextGroup(Layout layout) {
        // 获取文本块列表
        ArrayList<TextGroup> groups = DisplayUtils.getLineTextGroups(layout, paint);
        // 存储当前行的文本块
        ArrayList<TextGroup> lineGroups = new ArrayList<>();
        // 清空之前的文本块列表
        mTestGroups = new ArrayList<>();
        // Groups are bucketed by their line number, so every layout line gets a list, possibly
        // empty. Missing lists would break the position lookup in drawFrame.
        for (int i = 0; i < layout.getLineCount(); i++) {
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).getLine() == i) {
                    lineGroups.add(groups.get(j));
                }
            }
            // 将当前行的文本块添加到二维列表中
            mTestGroups.add(new ArrayList<>(lineGroups));
            // The buffer is reused, so it is copied into the outer list before being cleared.
            lineGroups.clear();
        }
    }

    @Override
    public void animationPrepare() {
        // 初始化进度为 0
        progress = 0;
        // 标记动画未停止
        isStop = false;
        // With position −1, multi-line text draws nothing until the first end callback moves it to
        // 0.
        position = -1;
        paint.setAlpha(alphaBase);
        // The outline width scales with text size; for example, a default size of 100 gives a
        // stroke of 2.
        paint.setStrokeWidth(defaultTextSize / 50f);
        jsTextView.invalidate();


    }

    @Override
    public void animationStart() {
        // An animator is started only while the view is attached to a window; otherwise the call
        // does nothing.
        View attachedView = jsTextView;
        // 检查视图是否已附加到窗口
        if (attachedView == null || !attachedView.isAttachedToWindow()) {
            return;
        }
        if (mValueAnimator == null) {
            // 创建一个从 0 到 1 的 ValueAnimator
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            // 添加动画更新监听器
            mValueAnimator.addUpdateListener(animation -> handleAnimationUpdate(this, animation));
            // 添加动画结束监听器
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                // Each 600 ms pass advances one line and restarts at once with no delay, so the
                // loop runs until animationStop clears the field. Once position passes the last
                // line, drawFrame draws nothing more for multi-line text.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 动画结束后，行索引加 1
                    position++;
                    if (mValueAnimator != null) {
                        // 设置动画开始延迟为 0
                        mValueAnimator.setStartDelay(0);
                        // 再次开始动画
                        mValueAnimator.start();
                    }
                    // 主动调用 invalidate 刷新 UI
                    jsTextView.invalidate();
                }
            });
        }
        KindDispatcher.useLinearTiming(mValueAnimator);
        // 设置动画持续时间
        mValueAnimator.setDuration(timeDelayText);
        // 设置动画开始延迟时间
        mValueAnimator.setStartDelay(timeDelay);
        // 启动动画
        mValueAnimator.start();

    }

    /**
     * After teardown, the stopped state makes drawFrame draw whole lines filled. setGroup is set
     * only when isAddNew is false, so an instance still waiting for its first setup keeps running
     * it on each frame.
     */
    @Override
    public void animationStop() {

        if (mValueAnimator != null) {
            mValueAnimator.end();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }

        // 标记文本块已经设置
        if (!isAddNew) {
            setGroup = true;
        }
        // 标记动画已停止
        isStop = true;
        // 动画完成，进度设为 1
        progress = 1;
        // 重置行索引为 -1
        position = -1;

        // 检查画笔是否为空，避免空指针异常
        if (paint != null) {
            // 重置画笔的 alpha 值
            paint.setAlpha(alphaBase);
        }
        View attachedView = jsTextView;
        // 检查视图是否已附加到窗口
        if (attachedView != null && attachedView.isAttachedToWindow()) {
            attachedView.invalidate();
        }


    }

    /**
     * setup runs on every frame until setGroup becomes true, so the groups follow layout changes
     * until a stop.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        // 检查要显示的文本是否为空
        if (text == null)
            return;
        // 如果文本块尚未设置，则进行设置
        if (!setGroup) {
            setup();
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        // The stopped branch draws every line filled at the paint's current alpha, left as
        // animationStop or setAlphaEnd set it.
        if (isStop) {
            canvas.save();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float bottomLine = layout.getLineBaseline(i);
                float leftLine = layout.getLineLeft(i);
                CharSequence lineSequence = text.subSequence(lineStart, lineEnd);
                String lineTextCache = lineSequence.toString();
                lineTextCache = checkLineText(lineTextCache);
                paint.setStyle(Paint.Style.FILL);

                canvas.drawText(lineTextCache, leftLine, bottomLine, paint);

            }
            canvas.restore();


        } else {
            // Single-line text ignores position entirely. Multi-line text returns early when
            // position is −1 or past the last line.
            if (mTestGroups.size() == 1) {
                // 遍历第一行的文本块
                for (int j = 0; j < mTestGroups.get(0).size(); j++) {
                    canvas.save();
                    // Fade-in uses progress × 255 directly, not alphaBase, so each line ramps from
                    // transparent to opaque over its 600 ms pass.
                    paint.setAlpha((int) (progress * 255));
                    float leftLine = mTestGroups.get(0).get(j).getLineLeft();
                    float bottomLine = mTestGroups.get(0).get(j).getLineBaseline();
                    String lineTextCache = mTestGroups.get(0).get(j).getText();

                    // The group at index size/2 is filled; for example, three groups fill index 1,
                    // and four groups fill index 2.
                    if (j == mTestGroups.get(0).size() / 2) {
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                    }
                    canvas.save();
                    // A line of exactly three groups is drawn at double size around the view
                    // centre. The inner save keeps that scale from reaching the next group.
                    if (mTestGroups.get(0).size() == 3) {
                        canvas.scale(2, 2, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                    }
                    canvas.drawText(lineTextCache, leftLine, bottomLine, paint);
                    canvas.restore();
                    canvas.restore();
                }
            } else {
                // 检查当前行索引是否合法
                if (position >= mTestGroups.size() || position == -1)
                    return;
                // 遍历当前行的文本块
                for (int j = 0; j < mTestGroups.get(position).size(); j++) {
                    // Same per-group drawing as the single-line case, applied to the line at
                    // position.
                    canvas.save();
                    paint.setAlpha((int) (progress * 255));
                    float leftLine = mTestGroups.get(position).get(j).getLineLeft();
                    float bottomLine = mTestGroups.get(position).get(j).getLineBaseline();
                    String lineTextCache = mTestGroups.get(position).get(j).getText();
                    if (j == mTestGroups.get(position).size() / 2) {
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                    }
                    canvas.save();
                    if (mTestGroups.get(position).size() == 3) {
                        canvas.scale(2, 2, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                    }
                    canvas.drawText(lineTextCache, leftLine, bottomLine, paint);
                    canvas.restore();
                    canvas.restore();
                }
            }
        }


    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // 复制当前动画实例
        return new RepeatSlideDownMixText(timeDelay, true);
    }

    /**
     * Any live animator is torn down first, so its end listener cannot move position while the
     * timeline drives it.
     */
    @Override
    public void frameInTime(int currentTime) {
        if (mValueAnimator != null) {
            mValueAnimator.pause();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }
        // 预渲染初始帧
        if (currentTime == 0) {
            progress = 0;
            isStop = false;
            position = 0;
            setup();
            jsTextView.invalidate();

        }
        // 调整当前时间，考虑动画延迟
        currentTime = currentTime - timeDelay;
        // 检查当前时间是否已到动画开始
        if (currentTime >= 0) {
            // Progress is the fraction of the current 600 ms slot, and position lags the slot
            // index by one. For example, an elapsed 1500 gives progress 0.5 and position 1, and
            // the first 600 ms give position −1.
            progress = (currentTime % timeDelayText) / (float) timeDelayText;
            // 确保进度不超过 1
            progress = Math.min(progress, 1);
            int newPosition = currentTime / timeDelayText - 1;
            if (position != newPosition) {
                position = newPosition;
            }
            jsTextView.invalidate();

        } else {
            // Before the start delay nothing is drawn.
            progress = 0;
            // Before the start delay, position −1 keeps multi-line text hidden.
            position = -1;
            jsTextView.invalidate();
        }

    }

    @Override
    public void init() {
        // The default five-line text is used unless a text change is pending; a pending change
        // applies textTSChange and clears the flag.
        if (!isChangeTS) {
            setText("NEW\nITEMS\nAVAILABLE\nNOW\nSWIPE UP");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setAlign("center");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 5700;
        if (isInit) {
            setTextSizeSP(40f);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4901, "Lato-Black.ttf");
            calculateGap();
        }

    }

    @Override
    public void setAlphaEnd(float alpha) {
        // The scaled alpha persists only in the stopped branch, because the animated branch
        // overwrites the alpha with progress × 255.
        paint.setAlpha((int) (alpha * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        // Forcing isStop shows new text fully drawn. Clearing setGroup lets drawFrame rebuild the
        // groups on the following frames.
        super.setUpText();
        setGroup = false;
        isStop = true;
        setup();
    }

    @Override
    public void setUpTextAfterAdded() {
        // Prepares the animated state at the first line, with the groups rebuilt for the new text.
        progress = 0;
        isStop = false;
        position = 0;
        setup();

    }

    @Override
    public int timeAnimation() {
        // One 600 ms slot per line plus one leading slot; five lines give 3600 ms, the moment the
        // last line's slot ends in frameInTime.
        return (mTestGroups.size() + 1) * timeDelayText;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
