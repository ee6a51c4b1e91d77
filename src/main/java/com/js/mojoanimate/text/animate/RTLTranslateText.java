/*
 * Slides the whole text view in from the right by setting translationX to width × (1 − progress),
 * while drawFrame fades characters in one after another. progress comes either from a
 * ValueAnimator shaped by easeOutDecelerate or, in frameInTime, from a timeline position passed
 * through the same curve. The per-character loop advances x by entries of gaps, indexed across all
 * lines, so gaps must hold at least one entry per character before a mid-animation frame is drawn.
 * Under the TRANSLATE_BABY17 rule the view is also hidden outside its active window.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

/**
 * 从右侧向左平移文字的动画类
 * 继承自 JSTextAnimate 类，实现了文字从右向左平移，形成平移效果
 */
public class RTLTranslateText extends JSTextAnimate {
    // 文字是否居中
    private final boolean isCenter;
    // 文字规则
    private final String textRule;
    // 计算动画时长和透明度时使用的计数
    private final float mostCount = 10.0f;
    // 每个字符的动画时长（毫秒）
    private final float charTime = 800.0f;
    // 动画实例
    private ValueAnimator valueAnimator;
    // 是否停止平移
    private boolean isStop = false;

    /**
     * 构造方法，初始化动画的开始时间、文字是否居中、文字规则
     *
     * @param timeDelay 动画开始的时间
     * @param isCenter  文字是否居中
     * @param textRule  文字规则
     */
    public RTLTranslateText(int timeDelay, boolean isCenter, String textRule) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.textRule = textRule;
    }

    /**
     * 动画更新的回调方法
     *
     * @param RTLTranslateText 文字平移动画实例
     * @param animation        动画对象
     */
    public static void handleAnimationUpdate(RTLTranslateText RTLTranslateText, ValueAnimator animation) {
        // Static bridge used by the update-listener lambda; it forwards to updateTranslation.
        RTLTranslateText.updateTranslation(animation);
    }

    /**
     * 计算平移动画时间的方法
     */
    private void calculateTimeAnimation() {
        // 获取文字长度
        int textLength = text.length();
        // 根据文字长度计算动画时长
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(textLength > 0 ? textLength : 1, mostCount, 1, charTime, mostCount);
    }

    /**
     * 更新文字平移的方法
     *
     * @param animation 动画对象
     */
    private void updateTranslation(ValueAnimator animation) {
        // 获取当前动画进度
        progress = (float) animation.getAnimatedValue();
        // 从右向左平移
        jsTextView.setTranslationX((jsTextView.getWidth() * (1 - progress)));
        jsTextView.invalidate();
    }

    /**
     * 计算缓出效果的方法
     *
     * @param t 动画进度
     * @return 缓出效果的值
     */
    public static float easeOutDecelerate(float t) {
        // Computes 1 − (1 − t)^10, which maps 0 to 0 and 1 to 1 and front-loads motion. For
        // example, t = 0.2 gives about 1 − 0.107 = 0.893, so most of the slide happens in the
        // first fifth.
        return (float) (1 - Math.pow(1 - t, 10));
    }

    /**
     * The view starts one full width to the right. timeAnimation is recomputed from the text
     * length (at least 1) here, so animationStart uses the current text.
     */
    @Override
    public void animationPrepare() {
        // 计算平移动画时间
        calculateTimeAnimation();
        // 初始化进度为 0
        progress = 0;
        // 初始化平移标志为 false
        isStop = false;
        // 设置 TextView 的平移量为其宽度
        jsTextView.setTranslationX(jsTextView.getWidth());
        jsTextView.invalidate();

    }

    /**
     * The animator and its interpolator are created once. Delay and duration are set again on each
     * start, so a changed timeAnimation takes effect.
     */
    @Override
    public void animationStart() {
        // 如果动画实例为空
        if (valueAnimator == null) {
            // 创建一个从 0 到 1 的浮点数动画
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            // 添加动画更新监听器
            valueAnimator.addUpdateListener(animation -> handleAnimationUpdate(this, animation));
            // 设置动画插值器
            valueAnimator.setInterpolator(RTLTranslateText::easeOutDecelerate);
        }
        // 设置动画开始延迟
        valueAnimator.setStartDelay(timeDelay);
        // 设置动画持续时间
        valueAnimator.setDuration(timeAnimation);
        // 启动动画
        valueAnimator.start();

    }

    /**
     * end() jumps the animator to its final value; the explicit reset to translation 0 and VISIBLE
     * also covers the case where no animator exists.
     */
    @Override
    public void animationStop() {
        // 若动画实例不为空
        if (valueAnimator != null) {
            // 直接结束动画
            valueAnimator.end();
        }
        // 设置平移标志为 true
        isStop = true;
        // 进度设为 1
        progress = 1;
        // 重置 TextView 的平移量为 0
        jsTextView.setTranslationX(0);
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();

    }

    @Override
    public void drawFrame(Canvas canvas) {
        // 检查文字视图是否为空
        if (jsTextView == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();

        // 安全检查，防止 Layout 为 null
        if (layout == null) {
            return;
        }

        // Once stopped, whole lines are drawn at full alphaBase at layout positions after
        // checkLineText, without the per-character gaps.
        if (isStop) {
            paint.setAlpha(alphaBase);
            // 保存画布状态
            canvas.save();
            // 遍历每一行绘制文字
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float bottomLine = layout.getLineBaseline(i);
                float leftLine = layout.getLineLeft(i);
                // 获取每一行的文字
                String lineTextCache = text.subSequence(lineStart, lineEnd).toString();
                String lineSequence = checkLineText(lineTextCache);
                // 绘制文字
                canvas.drawText(lineSequence, leftLine, bottomLine, paint);
            }
            // 恢复画布状态
            canvas.restore();

        } else {
            // k counts characters across all lines and feeds the stagger, and m indexes gaps the
            // same way. The elapsed time passed in is progress × timeAnimation, where progress is
            // already eased.
            int nowAlpha;
            // 遍历每一行绘制文字
            for (int i = 0, k = 0, m = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float leftLine = layout.getLineLeft(i);
                float bottomLine = layout.getLineBaseline(i);
                // 获取每一行的文字
                String lineTextCache = text.subSequence(lineStart, lineEnd).toString();
                int maxAlpha = this.alphaBase;
                // 遍历每个字符绘制
                for (int j = 0; j < lineTextCache.length(); j++) {
                    // 计算最大透明度步长
                    float maxAlphaStep = (float) this.alphaBase / charTime;
                    // 计算当前字符的透明度
                    nowAlpha = (int) (com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(k, charTime, mostCount, progress * timeAnimation, maxAlphaStep));
                    // Alpha is clamped to [0, alphaBase] before use, since the staggered value can
                    // leave that range.
                    if (nowAlpha > maxAlpha) {
                        nowAlpha = maxAlpha;
                    }
                    k++;
                    if (nowAlpha < 0) {
                        nowAlpha = 0;
                    }
                    // 设置画笔透明度
                    paint.setAlpha(nowAlpha);
                    // 将字符转换为字符串
                    String lineTextString = String.valueOf(lineTextCache.charAt(j));
                    // Each character is drawn alone after checkCharacterText, and x then advances
                    // by that character's gap instead of a measured width.
                    String lineTextSequence = checkCharacterText(lineTextString);
                    // 绘制字符
                    canvas.drawText(lineTextSequence, leftLine, bottomLine, paint);
                    // 更新左边界
                    leftLine = leftLine + gaps[m];
                    m++;
                }
            }
        }

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // 创建并返回一个新的 RTLTranslateText 实例
        return new RTLTranslateText(timeDelay, isCenter, textRule);
    }

    /**
     * Three regions. Up to timeDelay, the animator is cancelled and the view is pushed fully
     * right. Past the end, progress is 1, and only TRANSLATE_BABY17 continues on to the visibility
     * rule. In between, the linear fraction is eased. For example, timeAnimation 2000 and an
     * elapsed 400 give 0.2 → 0.893, so a 1000 px wide view sits about 107 px right.
     */
    @Override
    public void frameInTime(int currentTime) {
        isStop = false;

        if (currentTime <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            progress = 0;
            // For this rule, animationPrepare also recomputes timeAnimation from the current text
            // before the first frame.
            if (textRule.equals("TRANSLATE_BABY17")) {
                animationPrepare();
            }
            jsTextView.setTranslationX(jsTextView.getWidth() * (1 - progress));
            jsTextView.invalidate();

        } else if (currentTime >= timeDelay + timeAnimation) {
            progress = 1;
            jsTextView.setTranslationX(jsTextView.getWidth() * (1 - progress));
            jsTextView.invalidate();

            if (!textRule.equals("TRANSLATE_BABY17")) return;
        }
        int elapsedTime = currentTime - timeDelay;
        if (elapsedTime >= 0 && elapsedTime <= timeAnimation && timeAnimation != 0) {
            progress = (float) elapsedTime / timeAnimation;
            progress = Math.min(progress, 1);
            progress = easeOutDecelerate(progress);
            jsTextView.setTranslationX(jsTextView.getWidth() * (1 - progress));
            jsTextView.invalidate();

        }
        // TRANSLATE_BABY17 规则下仅在动画时间范围内显示
        if (textRule.equals("TRANSLATE_BABY17")) {
            // timeAnimation() already adds 1000, so the view stays visible until
            // max(timeAnimation, timeVisible) + 2000 ms after timeDelay.
            if (currentTime <= timeAnimation() + timeDelay + 1000 && currentTime >= timeDelay) {
                jsTextView.setVisibility(View.VISIBLE);
            } else {
                jsTextView.setVisibility(View.INVISIBLE);
            }
        }

    }


    @Override
    public void init() {
        progress = 0;
        setText("Translate");
        // Gravity is changed only when centring was requested; otherwise the view keeps its
        // existing gravity.
        if (isCenter) {
            jsTextView.setGravity(Gravity.CENTER);
        }
        if (isInit) {
            setTextSizeSP(14f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }

    }


    /**
     * calGap runs after the base step, so gaps match the text that drawFrame walks character by
     * character.
     */
    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }


    /**
     * Fades the view itself rather than the paint, because drawFrame sets the paint alpha on every
     * frame in both branches.
     */
    @Override
    public void setAlphaEnd(float alpha) {

        jsTextView.setAlpha(alpha);
    }

    /**
     * New text is shown in place (translation 0), and its slide length is recomputed for the next
     * run.
     */
    @Override
    public void setUpText() {
        super.setUpText();
        jsTextView.setTranslationX(0);
        calculateTimeAnimation();
    }

    /**
     * Reports the longer of the slide and the visible time, plus 1000 ms. For example, 1500 and
     * 3000 give 4000.
     */
    @Override
    public int timeAnimation() {
        if (timeAnimation >= timeVisible) {
            return timeAnimation + 1000;
        } else {
            return timeVisible + 1000;
        }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

}
