/*
 * Base class for text animations drawn on a JSTextView: it keeps the text, colors, size, font and
 * timing, and leaves the frame drawing to subclasses through abstract hooks. It can run in two
 * ways. startAnimation plays in real time, with an optional self-reposting repeat or a delayed
 * fade-out. setFrameInTime instead drives a frame for a given time in milliseconds, choosing
 * visibility and a fade alpha from timeDelay and duration. The paint used for drawing is the
 * view's own paint, so color, size, typeface and shadow changes made here show up in the view
 * directly.
 */
package com.js.mojoanimate.text.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.CommonMojo;
import com.js.mojoanimate.utils.FontManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class JSTextAnimate implements IJSTextAnimate {
    protected CharSequence text;
    protected Bitmap mBitmapText;
    public boolean isSetBitmapAvails = false;
    /**
     * Bitmaps handed in by setSmokes; the list reference is stored, not copied.
     */
    protected List<Bitmap> smokes = new ArrayList<>();
    /**
     * Per-character advance widths; calGap replaces this array with one sized to the current text
     * length.
     */
    protected float[] gaps = new float[100];
    protected int textColor = Color.WHITE;
    /**
     * Gradient colors, filled by setListColorGradient, edited by setColorGradient and rotated by
     * sortColor.
     */
    protected final List<Integer> mListColor = new ArrayList<>();
    public int alphaBase = 255;
    protected float progress;
    protected int backgroundColor = Color.TRANSPARENT;
    protected boolean repeat = false;
    /**
     * Kept equal to text.length() by setText; calGap uses it as the loop bound.
     */
    private int textLength = 0;
    protected Paint paint;
    public CompositeDisposable mCompositeDisposable;
    protected Paint paintBackground;
    private Handler handlerRepeat;
    protected int minDuration = 0;
    protected int duration = 2000;
    protected float textSize;
    protected boolean isInit = false;
    /**
     * Set by calculateGap so that the next prepareAnimate rereads the text size and recomputes
     * gaps exactly once.
     */
    private boolean needToReCalculateGap = false;
    private String align = "left";
    protected boolean isOval, isColorGradient, isSave;
    protected float defaultTextSize;
    private boolean isTranslateScale = false;
    private boolean isSoftWare = false;
    /**
     * Posted on handlerRepeat by startAnimation in repeat mode, so each run schedules the next one
     * after duration milliseconds.
     */
    private final Runnable runnableRepeat = this::startAnimation;
    protected int moreWidthBound = 0;
    protected boolean isOneSide = false;
    protected int moreHeightBound = 0;
    protected int widthDefault = 0;
    protected int heightDefault = 0;
    protected boolean canSetImage;
    private boolean isTemplate = true;
    protected float addPaddingRect = 0;
    protected boolean isChangeTS = false;
    protected String textTSChange = "";
    private boolean isTranslate = false;
    private boolean isFrameInTime = false;
    protected boolean isEffect = false;
    protected boolean isHaveAlpha = true;
    /**
     * Makes setFrameInTime call setUpTextAfterAdded only once per run; stopAnimation clears it so
     * the next run sets the text up again.
     */
    private boolean isSetUp = false;
    protected float currentShadowText = 0.0f;

    protected int timeDelay;

    private int keyFont;
    protected boolean isAddNew;
    protected JSTextView jsTextView;
    protected int timeVisible = 0;

    protected int timeAnimation;
    private boolean isRepeat = false;
    private ValueAnimator alphaAnimator;
    private boolean isWhatUp = false;
    private Context mContext;
    private String font;

    public JSTextAnimate(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    /**
     * Creates the disposable container lazily; it must exist before createFontFromAssets, whose
     * doOnSubscribe adds to it.
     */
    private void initCompose() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Disposing the container cancels any font load that is still running, so its typeface is
     * never applied.
     */
    public void disPose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    private Typeface createTypefaceFromAssets(String path) throws Exception {
        return Typeface.createFromAsset(jsTextView.getContext().getAssets(),
                "fonts/" + path);
    }

    private void addDisposable(Disposable disposable) throws Throwable {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Loads the typeface off the main thread on the io scheduler and applies it to both the view
     * and the paint on the main thread. The subscription is added to mCompositeDisposable, so
     * initCompose must have run first. A request for Madelyn-Regular.ttf is served from
     * ButterflyKids-Regular.ttf. On error the current typeface stays as it is.
     */
    public void createFontFromAssets(String path) {
        if (path.equals("Madelyn-Regular.ttf")) {
            path = "ButterflyKids-Regular.ttf";
        }
        final String pathTypeFace = path;
        Single.fromCallable(() -> createTypefaceFromAssets(pathTypeFace))
                .doOnSubscribe(JSTextAnimate.this::addDisposable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Typeface>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Typeface typeface) {
                        if (typeface != null) {
                            jsTextView.setTypeface(typeface);
                            paint.setTypeface(typeface);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

    public void setCurrentShadowText(float currentShadowText) {
        this.currentShadowText = currentShadowText;
        setShadowLayerText();
    }

    /**
     * Uses currentShadowText as the blur radius, with zero offset and the text color, so the
     * shadow reads as a glow; setTextColor calls this again so the glow follows color changes.
     */
    private void setShadowLayerText() {
        paint.setShadowLayer(currentShadowText, 0 ,0, textColor);
    }

    @Override
    public void init(JSTextView jsTextView, boolean repeat, Context context) {
        this.jsTextView = jsTextView;
        this.repeat = repeat;
        initPaint();
        this.mContext = context;
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(backgroundColor);
        handlerRepeat = new Handler();
        init();
    }

    @Override
    public JSTextAnimate duplicate() {
        return duplicateAnimate();
    }

    public abstract void init();

    public abstract JSTextAnimate duplicateAnimate();


    /**
     * Skips drawing until setText has given the animation some text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        drawFrame(canvas);
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void frameInTime(int curTime);

    public abstract void animationStop();

    public abstract void animationStart();

    public void calTimeAnimation() {
        setUpText();
    }

    public void maxFame() {

    }


    /**
     * Shared preparation: first the base refreshes alpha and gaps if needed, then the subclass
     * prepares its own state.
     */
    @Override
    public void prepare() {
        prepareAnimate();
        animationPrepare();
    }

    /**
     * Resets the view alpha to fully opaque. Only after calculateGap has raised the flag, it
     * copies the view's current text size into the paint and lets the subclass recompute gaps
     * through needToCalGap, then clears the flag.
     */
    public void prepareAnimate() {
        jsTextView.setAlpha(1f);
        if (needToReCalculateGap) {
            textSize = jsTextView.getTextSize();
            paint.setTextSize(textSize);
            needToCalGap();
            needToReCalculateGap = false;
        }
    }

    public abstract void animationPrepare();

    /**
     * Raises the flag and runs the full prepare, stop and set-up sequence at once, so the new gaps
     * are used immediately.
     */
    public void calculateGap() {
        needToReCalculateGap = true;
        set();
    }

    public void needToCalGap() {
    }

    /**
     * Rebuild sequence used after layout-affecting changes: prepare, stop any running animation,
     * then let the subclass lay out text again.
     */
    private void set() {
        prepareAnimate();
        animationPrepare();
        stopAnimation();
        setUpText();
    }

    /**
     * Time 0 counts as a restart: the pending repeat is cancelled, the paint alpha is reset and
     * the animation is stopped before the frame is drawn.
     */
    @Override
    public void setFrameInTime(int curtime) {
        if (curtime == 0) {
            if (handlerRepeat != null) {
                handlerRepeat.removeCallbacks(runnableRepeat);
            }
            jsTextView.getPaint().setAlpha(255);
            stopAnimation();
        }

        // the fade-out adds 500 ms of visibility after the animation
        int durationEnd = timeDelay + duration;
        // Example: timeDelay 1000 and duration 2000 with alpha on give durationEnd 3500, so the
        // view is visible from 1000 to 3500 ms inclusive and gone outside that window.
        if (isHaveAlpha) {
            durationEnd += 500;
        }

        if (curtime >= timeDelay && curtime <= durationEnd) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.GONE);
        }

        // When no animation time is set, the subclass is prepared again on every frame.
        if (timeAnimation == 0) {
            animationPrepare();
        }

        // Opacity is restored to full on every frame; the fade step below lowers the paint alpha
        // again when the time falls after the animation.
        jsTextView.getPaint().setAlpha(255);
        jsTextView.setAlpha(1f);
        if (!isSetUp) {
            setUpTextAfterAdded();
            isSetUp = true;
        }
        frameInTime(curtime);
        if (isHaveAlpha) {
            setFrameInTimeAnimationAlpha(curtime);
        }
    }

    /**
     * Fades the paint alpha from 255 to 0 over the 500 ms after timeDelay + duration. Example:
     * timeDelay 1000 and duration 2000 at time 3250 give (3250 - 3000) / 500 = 0.5, so the alpha
     * is (int) 127.5 = 127; from 3500 on, the ratio is capped at 1 and the alpha is 0.
     */
    public void setFrameInTimeAnimationAlpha(int curtime) {
        int durationEnd = timeDelay + duration;
        float transitionAlpha = 500;
        if (curtime - durationEnd >= 0) {
            float alphaCurrent = Math.min(1.0f, ((float) (curtime - durationEnd)) / transitionAlpha);
            if (alphaCurrent < 0) {
                return;
            }
            jsTextView.getPaint().setAlpha((int) ((1 - alphaCurrent) * 255));
            jsTextView.invalidate();
        }
    }

    /**
     * Removes every newline, so a line is measured or drawn as a single run.
     */
    public String checkLineText(String lineText) {
        return lineText.replace("\n", "");
    }

    /**
     * Maps a single newline character to an empty string; any other character is returned
     * unchanged.
     */
    public String checkCharacterText(String normalStr) {
        if (normalStr.equals("\n")) {
            return "";
        }
        return normalStr;
    }

    /**
     * Reuses the view's own paint rather than making a new one, and resets its style, shader,
     * shadow and stroke. As a result, all later paint changes also affect the view's own drawing.
     */
    public void initPaint() {
        if (jsTextView != null) {
            paint = jsTextView.getPaint();
            textColor = jsTextView.getCurrentTextColor();
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTypeface(jsTextView.getTypeface());
            paint.setShader(null);
            paint.clearShadowLayer();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(0);
        }
    }

    public void hideInHandling() {
    }

    /**
     * Measures each character alone, so the widths ignore kerning between neighbors; the array is
     * always exactly textLength long.
     */
    public void calGap() {
        gaps = new float[textLength];
        for (int i = 0; i < textLength; i++) {
            gaps[i] = paint.measureText(String.valueOf(text.charAt(i)));
        }
    }


    /**
     * The pending repeat is removed and the animation stopped before restarting, so two runs never
     * overlap. Without repeat, the fade-out is scheduled. With repeat, and only while
     * CommonMojo.checkRepeat is set, this method posts itself again after duration milliseconds.
     */
    @Override
    public void startAnimation() {
        if (handlerRepeat != null) {
            handlerRepeat.removeCallbacks(runnableRepeat);
        }
        stopAnimation();
        prepareAnimate();
        animationPrepare();
        animationStart();
        if (!repeat) {
            startAnimationAlpha();
        } else {
            if (handlerRepeat != null && CommonMojo.checkRepeat) {
                handlerRepeat.postDelayed(runnableRepeat, duration);
            }
        }
    }

    /**
     * The animator is built once and reused. It fades the view alpha from 1 to 0 over 500 ms,
     * starting duration + 1500 ms after the call.
     */
    private void startAnimationAlpha() {
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(1f, 0);
            alphaAnimator.addUpdateListener(animator -> {
                float value = (float) animator.getAnimatedValue();
                jsTextView.setAlpha(value);
            });
        }
        alphaAnimator.setStartDelay(duration + 1500);
        alphaAnimator.setDuration(500);
        alphaAnimator.start();
    }

    public abstract int timeAnimation();

    public abstract int timeDelay();

    /**
     * end() jumps the fade animator to its final value. The view alpha is then forced back to 1
     * afterwards, so a stopped animation stays visible.
     */
    @Override
    public void stopAnimation() {
        if (handlerRepeat != null) {
            handlerRepeat.removeCallbacks(runnableRepeat);
        }
        if (alphaAnimator != null) {
            alphaAnimator.end();
        }
        isSetUp = false;
        animationStop();
        if (jsTextView.getAlpha() != 1f) {
            jsTextView.setAlpha(1f);
        }
    }

    public abstract void setAlphaEnd(float a);

    public int getTextColor() {
        return jsTextView.getCurrentTextColor();
    }

    public void setTextTSChange(String textTSChange) {
        this.textTSChange = textTSChange;
    }

    public String getTextTSChange() {
        return textTSChange;
    }

    /**
     * Skips the load when the font name is unchanged. The name is stored before the asynchronous
     * load, so it is recorded even if loading later fails.
     */
    public void setTypeface(String font) {
        if (font != null) {
            if (font.equals(this.font)) return;
            this.font = font;
            try {
                initCompose();
                createFontFromAssets(font);
            } catch (Exception e2) {

            }

        }
    }

    public void showInHandling() {
    }

    /**
     * Rotates the gradient colors left by one through pairwise swaps. Example: [A, B, C] becomes
     * [B, A, C] at i = 0 and [B, C, A] at i = 1, so the first color moves to the end. A list with
     * zero or one entries is unchanged.
     */
    public void sortColor() {
        for (int i = 0; i < mListColor.size() - 1; ++i) {
            int mInt = mListColor.get(i + 1);
            mListColor.set(i + 1, mListColor.get(i));
            mListColor.set(i, mInt);
        }
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public float getTextSize() {
        return defaultTextSize;
    }

    public int getTimeVisible() {
        return timeVisible;
    }

    public String getFont() {
        return font;
    }

    public List<Integer> getListColor() {
        return mListColor;
    }

    public void setBackgroundColor(final int backgroundColor) {
        if (backgroundColor != this.backgroundColor) {
            this.backgroundColor = backgroundColor;
            paintBackground.setColor(backgroundColor);
        }
    }

    /**
     * A key of -1 loads the font file from assets asynchronously. Any other key looks the typeface
     * up in FontManager at once and records it as keyFont; a null result leaves the current
     * typeface in place.
     */
    public void setTypeface(String font, int key, Context context) {
        if (font != null) {
            if (font.equals(this.font)) {
                return;
            }
            this.font = font;
            if (key == -1) {
                try {
                    initCompose();
                    createFontFromAssets(font);
                } catch (Exception e) {

                }
            } else {
                Typeface tf = FontManager.getInstance(context).getTypeFace(key);
                this.keyFont = key;
                if (tf != null) {
                    jsTextView.setTypeface(tf);
                    paint.setTypeface(tf);
                }
            }
        }
    }

    /**
     * Applies the FontManager typeface at once, then calls setUpText so the subclass can lay out
     * text again with the new glyph widths.
     */
    public void setTypeface(int key, String fontName) {
        if (fontName != null) {
            if (fontName.equals(font)) return;
            font = fontName;
            Typeface typeface = FontManager.getInstance(mContext).getTypeFace(key);
            jsTextView.setTypeface(typeface);
            paint.setTypeface(typeface);
            setUpText();
        }
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * alphaBase is stored on every call, but the view, the paint and the shadow are updated only
     * when the color actually changes.
     */
    public void setTextColor(int textColor, int alphaBase) {
        this.alphaBase = alphaBase;
        if (textColor != this.textColor) {
            this.textColor = textColor;
            jsTextView.setTextColor(textColor);
            paint.setColor(textColor);
            setShadowLayerText();
        }
    }

    /**
     * position must be an existing index in the gradient list; the view is invalidated so the new
     * color is drawn.
     */
    public void setColorGradient(int position, int color) {
        mListColor.set(position, color);
        jsTextView.invalidate();
    }

    /**
     * A null or equal value is ignored. Otherwise text, textLength and the view text are updated
     * together so calGap stays within range.
     */
    public void setText(String newText) {
        if (newText != null) {
            if (!newText.equals(text)) {
                text = newText;
                textLength = text.length();
                jsTextView.setText(newText);
            }
        }
    }

    /**
     * Sets the view size in pixels and keeps textSize and defaultTextSize in step; an unchanged
     * size does nothing.
     */
    public void setTextSize(float size) {
        if (size != textSize) {
            textSize = size;
            defaultTextSize = size;
            jsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            paint.setTextSize(size);
        }
    }

    /**
     * Same as setTextSize, except the view reads the value in sp units.
     */
    public void setTextSizeSP(float textSize) {
        if (textSize != this.textSize) {
            this.textSize = textSize;
            defaultTextSize = textSize;
            jsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            paint.setTextSize(textSize);
        }
    }

    public int getTimeAnimation() {
        return timeAnimation();
    }

    public int getTimeDelay() {
        return timeDelay();
    }

    /**
     * Matches the 500 ms fade window that setFrameInTime adds after the animation.
     */
    public int getDurationVisible() {
        return duration + 500;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getTextColor1() {
        return textColor;
    }

    public void setDefaultTextSize(float defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setAlign(String align) {
        this.align = align;
        setAlignTextAnimate(align);
    }

    public void setAlignTextAnimate(String align) {

    }

    public void setSave(final boolean isSave) {
        this.isSave = isSave;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setOval(final boolean isOval) {
        this.isOval = isOval;
    }

    public Bitmap getBitmapText() {
        return mBitmapText;
    }

    public void setColorGradient(boolean colorGradient) {
        isColorGradient = colorGradient;
    }

    public boolean isColorGradient() {
        return isColorGradient;
    }

    /**
     * Copies the elements into the class's own list, so later changes to the caller's list are not
     * seen here.
     */
    public void setListColorGradient(List<Integer> colors) {
        mListColor.clear();
        this.mListColor.addAll(colors);
    }

    /**
     * A new bitmap, compared by reference, triggers the full rebuild sequence; null or the same
     * bitmap is ignored.
     */
    public void setBitmapText(Bitmap bitmapText) {
        if (bitmapText != null) {
            if (bitmapText != this.mBitmapText) {
                this.mBitmapText = bitmapText;
                set();
            }
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isOval() {
        return isOval;
    }

    public void setIsFrameInTime(boolean b) {
        this.isFrameInTime = b;
    }

    public boolean isFrameInTime() {
        return isFrameInTime;
    }


    public void setTranslateScale(boolean translateScale) {
        isTranslateScale = translateScale;
    }

    public boolean isTranslateScale() {
        return isTranslateScale;
    }

    public void setSoftWare(boolean softWare) {
        isSoftWare = softWare;
    }

    public boolean isSoftWare() {
        return isSoftWare;
    }

    public void setMoreWidthBound(int moreWidthBound) {
        this.moreWidthBound = moreWidthBound;
    }

    public int getMoreWidthBound() {
        return moreWidthBound;
    }

    public void setMoreHeightBound(int moreHeightBound) {
        this.moreHeightBound = moreHeightBound;
    }

    public int getMoreHeightBound() {
        return moreHeightBound;
    }

    public void setSmokes(List<Bitmap> smokes) {
        this.smokes = smokes;
    }

    public void setWidthDefault(int widthDefault) {
        this.widthDefault = widthDefault;
    }

    public void setHeightDefault(int heightDefault) {
        this.heightDefault = heightDefault;
    }

    public int getWidthDefault() {
        return widthDefault;
    }

    public int getHeightDefault() {
        return heightDefault;
    }

    public void setOneSide(boolean b) {
        this.isOneSide = b;
    }

    public boolean isOneSide() {
        return isOneSide;
    }

    public void setCanSetImage(final boolean canSetImage) {
        this.canSetImage = canSetImage;
    }

    public boolean isCanSetImage() {
        return canSetImage;
    }

    public void setTemplate(boolean template) {
        this.isTemplate = template;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public float getAddPaddingRect() {
        return addPaddingRect;
    }

    public void setUpText() {

    }

    public void setUpTextAfterAdded() {

    }

    public void setKeyFont(int keyFont) {
        this.keyFont = keyFont;
    }

    public int getKeyFont() {
        return keyFont;
    }

    /**
     * Keeps the extra spacing at zero and sets only the line-spacing multiplier.
     */
    public void setLineSpacing(float mul) {
        if (jsTextView != null) {
            jsTextView.setLineSpacing(0, mul);
        }
    }

    @Override
    public void getCurrentFrame(int frame) {

    }

    public void setMaxFrame() {
        maxFame();
    }

    /**
     * Setting this to false makes the next setFrameInTime call setUpTextAfterAdded again.
     */
    public void setIsSetup(boolean isSetUp) {
        this.isSetUp = isSetUp;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isInit() {
        return isInit;
    }

    public String getAlign() {
        return align;
    }

    public String getText() {
        return text.toString();
    }

    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setWhatUp(boolean isWhatUp) {
        this.isWhatUp = isWhatUp;
    }

    public boolean isWhatUp() {
        return isWhatUp;
    }


    public void setChangeTS(boolean changeTS) {
        isChangeTS = changeTS;
    }

    public boolean isChangeTS() {
        return isChangeTS;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public boolean isTranslate() {
        return isTranslate;
    }


    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setTimeVisible(int timeVisible) {
        this.timeVisible = timeVisible;
    }

    public void setEffect(boolean effect) {
        isEffect = effect;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public void setHaveAlpha(boolean haveAlpha) {
        isHaveAlpha = haveAlpha;
    }

    public boolean isHaveAlpha() {
        return isHaveAlpha;
    }
}
