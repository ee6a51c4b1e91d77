/*
 * Reveals the text one character at a time, then sweeps a multi-colour gradient band across it one
 * line after another. Characters are drawn into an offscreen bitmap at x positions advanced by the
 * gaps array, and the bitmap is copied onto the view canvas. Once progressTranslateX is non-zero,
 * a band rect filled with the shader is drawn with SRC_IN, so it tints only pixels already drawn.
 * currentLength limits how many characters drawFrame paints, and progressTranslateX and
 * progressTranslateY place the band. Both values are driven either by frameInTime from a play-time
 * clock or by the handler runnables and the value animator started in animationStart, and
 * animationPrepare must run first because it sets length and timeAnimation.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewGradientText extends JSTextAnimate {
    /**
     * Milliseconds per revealed character: the repost interval of the reveal runnable, each
     * character's share of timeAnimation, and an extra lead-in before the reveal starts.
     */
    private final int delayType = 66;
    private int currentLength;
    private int length;
    protected float progressTranslateX = 0, progressTranslateY = -1;
    private Handler handler;
    private Handler handler1;
    // can thiet de tinh toan text view
    private final Rect boundText = new Rect();
    /**
     * totalLine caches the layout's line count from the latest drawFrame; heightRect is the text's
     * bound height, measured once and used for the band height.
     */
    private int totalLine = 1, heightRect;
    public final int color1 = Color.parseColor("#4355FF"), color2 = Color.parseColor("#933DFE"),
            color3 = Color.parseColor("#FF8E61"), color4 = Color.parseColor("#F2D661");
    private Shader shader;
    private Bitmap bitmap;
    /**
     * True once the bitmap and shader have been built for the current view size; setUpText clears
     * it so both are rebuilt.
     */
    private boolean setBitmap;

    public NewGradientText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void init() {
        isColorGradient = true;
        handler = new Handler();
        handler1 = new Handler();
        duration = 5500;
        if (!isChangeTS){
            setText("NEW");
        }else{
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (isInit) {
            setTextSizeSP(90);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(206, "Rubik-Bold.ttf");
            calculateGap();
        }
        // Defaults fill only an empty list; index 0 is the plain text colour and indices 1 to 3
        // feed the gradient, so the list needs at least four entries.
        if (mListColor.isEmpty()){
            mListColor.add(color1);
            mListColor.add(color2);
            mListColor.add(color3);
            mListColor.add(color4);
        }
        paint.setColor(mListColor.get(0));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            if (!setBitmap){
                // The bitmap is created only for a positive width; otherwise it stays null, the
                // return below skips drawing, and setBitmap is still set, so nothing is rebuilt
                // until setUpText clears it.
                if (jsTextView.getWidth()>0)bitmap = Bitmap.createBitmap(jsTextView.getWidth(), jsTextView.getHeight(), Bitmap.Config.ARGB_8888);
                // The gradient spans one sixth of the view width, the same width as the band rect,
                // and CLAMP holds the edge colours beyond that.
                shader = new LinearGradient(0, 0, jsTextView.getWidth() / 6f, 0, new int[]{mListColor.get(1),mListColor.get(2),mListColor.get(3)}, null, Shader.TileMode.CLAMP);
                setBitmap = true;
            }
            if(bitmap==null)return;
            Canvas canvasNew = new Canvas(bitmap);
            // Each frame clears the bitmap and drops the shader and xfermode, so characters are
            // redrawn in the plain colour before the band is composited.
            canvasNew.drawColor(0, PorterDuff.Mode.CLEAR);
            paint.setShader(null);
            paint.setXfermode(null);
            // kiem tra xem co bao nhieu dong de su dung
            totalLine = layout.getLineCount();
            // lay chieu cao cua moi dong text
            if(heightRect==0) {
                // Height comes from the bounds of the whole text, so every line's band uses the
                // same height.
                paint.getTextBounds((String) text, 0, text.length(), boundText);
                heightRect = boundText.height();
            }
            int index = 0, countGap = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                // truy cap moi dong de lay su bat dau va ket thuc cua dong vi tri
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // lay vi tri cua kytu tren dong text
                float x = layout.getLineLeft(i);
                // lay vi tri baseline của text
                float y = layout.getLineBaseline(i);
                String line = text.subSequence(lineStart, lineEnd).toString();
                for (int j = 0; j < line.length(); j++) {
                    // index counts characters across all lines. With text "NEW", currentLength 2
                    // draws only "NE", and returning here also skips the gradient band for that
                    // frame.
                    if (index > currentLength - 1) {
                        return;
                    }
                    String value = String.valueOf(line.charAt(j));
                    canvasNew.drawText(checkCharacterText(value), x, y, paint);
                    canvas.drawBitmap(bitmap,0,0,null);
                    // gaps is indexed by a running count across all lines, so it needs one advance
                    // per character of the whole text.
                    x += gaps[countGap];
                    index++;
                    countGap++;
                }
            }
            if (progressTranslateX != 0f) {
                if (shader != null) {
                    paint.setShader(shader);
                }
                // SRC_IN keeps the band only where bitmap pixels already exist, so the gradient
                // shows inside the glyphs.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Example: a 600x300 view with totalLine 2, progressTranslateX 0.5 and
                // progressTranslateY 1 translates by (300, 150), half way across the second line.
                canvasNew.translate(progressTranslateX * jsTextView.getWidth(), (jsTextView.getHeight() / (1f * totalLine)) * progressTranslateY);
                // The band is one sixth of the width wide and 1.5 times heightRect tall.
                canvasNew.drawRect(0, 0, jsTextView.getWidth() / 6f, heightRect + heightRect / 2f, paint);
                canvas.drawBitmap(bitmap,0,0,null);
            }
        }
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        // Before the delay, state is reset on every frame, so seeking backward restarts both
        // phases.
        if (currentPlayTime < timeDelay) {
            currentLength = 0;
            progressTranslateX = 0f;
            progressTranslateY = 0;
            minus = 0;
            count = 1;
            jsTextView.invalidate();
        }
        int runTime = currentPlayTime - timeDelay - delayType;
        if(runTime>=0 && runTime<=timeAnimation && length > 0) {
            // timeAnimation-2000 equals length*delayType, so the reveal finishes at runTime =
            // length*66; with length 3, runTime 132 gives 132*3/198 = 2. Later values exceed
            // length, and drawFrame simply runs out of characters.
            currentLength = runTime * length / (timeAnimation-2000);
            jsTextView.invalidate();
        }
        // The band phase starts where the character reveal ends.
        int runTime1 = currentPlayTime - (timeDelay+timeAnimation-2000);
        if (runTime1>=0) {
            if (progressTranslateX < totalLine) {
                // With totalLine 2 and timeAnimation-1000 = 1000, runTime1 800 gives (1.6-1)*2 =
                // 1.2. That exceeds count 1, so count becomes 2, minus becomes 1, the band drops a
                // line, and X becomes 0.2.
                progressTranslateX = ((runTime1 * 1f * totalLine / (timeAnimation-1000)) - (totalLine - 1)) * totalLine;
                if (progressTranslateX > count) {
                    count++;
                    // count and minus persist across frames and are reset only in the pre-delay
                    // branch above.
                    minus = count - 1;
                    progressTranslateY += 1f;
                }
                progressTranslateX = progressTranslateX - minus;
            }
            jsTextView.invalidate();
        }
    }
    /**
     * Update listener for valueAnimatorX, copying its 0 to 1 value into the band position.
     */
    private void updateProgressTranslateX( ValueAnimator valueAnimator) {
        progressTranslateX = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }
    private int count = 1;
    private int minus = 0;
    private ValueAnimator valueAnimatorX;

    @Override
    public void animationPrepare() {
        currentLength = 0;
        progressTranslateX = 0;
        progressTranslateY = -1;
        // Length of the view's current text, which drives both the reveal and the total time.
        length = jsTextView.getText().length();
        // Three characters give 3*66+2000 = 2198 ms: the reveal takes length*66 ms and 2000 ms is
        // left for the band.
        timeAnimation = length * delayType + 2000;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        handler.removeCallbacks(runnable);
        // The reveal runnable first fires after delayType plus timeDelay, then adds one character
        // every delayType ms.
        handler.postDelayed(runnable, delayType + timeDelay);
        handler1.removeCallbacks(runnable1);
        // The band runnable first fires when the reveal ends, at timeAnimation-2000+timeDelay.
        handler1.postDelayed(runnable1, (timeAnimation - 2000 + timeDelay));
        // The animator is built only once, so its duration keeps the timeAnimation and totalLine
        // of the first start.
        if (valueAnimatorX == null) {
            valueAnimatorX = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorX.addUpdateListener(valueAnimator -> updateProgressTranslateX(valueAnimator));
            valueAnimatorX.setStartDelay(0);
            valueAnimatorX.setDuration((timeAnimation - 1000) / totalLine);
        }
    }
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
                handler.removeCallbacks(this);
                return;
            }
            currentLength++;
            jsTextView.invalidate();
            // Removing before reposting keeps a single pending copy on the handler.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayType);
        }
    };
    private final Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
                handler1.removeCallbacks(this);
                return;
            }
            jsTextView.invalidate();
            // Each run moves the band down one line and restarts the 0 to 1 sweep, repeating every
            // (timeAnimation-1000)/totalLine ms, the same as the animator's duration.
            progressTranslateY += 1;
            if (valueAnimatorX != null) {
                valueAnimatorX.start();
            }
            handler1.removeCallbacks(runnable1);
            handler1.postDelayed(runnable1, (timeAnimation -1000) / totalLine);
        }
    };

    @Override
    public void animationStop() {
        if (valueAnimatorX != null) {
            valueAnimatorX.end();
        }
        // The stopped state shows every character, and X = 0 keeps drawFrame from drawing the
        // band.
        currentLength = length;
        progressTranslateX = 0f;
        progressTranslateY = -1;
        if (handler != null && handler1 != null) {
            if (jsTextView != null && jsTextView.isAttachedToWindow()) {
                handler.removeCallbacks(runnable);
                handler1.removeCallbacks(runnable1);
                jsTextView.invalidate();
            }
        }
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
        return new NewGradientText(timeDelay);
    }

    @Override
    public void needToCalGap() {
        // Base gap work runs first, then calGap.
        super.needToCalGap();
        calGap();
    }
    @Override
    public void setAlphaEnd(float scaleAlpha) {
        // End alpha is applied to the whole view rather than to the paint.
        jsTextView.setAlpha(scaleAlpha);
    }
    @Override
    public void setUpText(){
        super.setUpText();
        // Forces the bitmap and shader to be rebuilt on the next draw.
        setBitmap = false;
    }
}
