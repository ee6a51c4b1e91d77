/*
 * Draws a text caption that slides up line by line inside a rounded outline, and slides a platform
 * sticker in from the right. animationStart runs three ValueAnimators that share timeDelay: one
 * for the outline, one for the sticker slide and one for the text. frameInTime computes the same
 * three fields directly from a play time so the view can be scrubbed. drawFrame reads
 * progressLine, progress and valueTranslate on each frame, and it loads the sticker bitmap once
 * the view first has a width. init must run before the first frame because it creates pathLine and
 * paintLine, which drawFrame uses without a null check.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.R;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.TypeBorderRound;
import com.js.mojoanimate.utils.TypeTextSticker;

import java.util.ArrayList;

public class BorderRoundedAndExpandStickerText extends JSTextAnimate {

    /**
     * Rebuilt on every frame as the rounded rectangle around the text, then stroked through a dash
     * effect.
     */
    private Path pathLine;
    /**
     * Holds the small triangle that drawPath records into mPicture; it is only shown in the
     * landscape browser layout.
     */
    private Path trianglePath;
    private Paint paintLine;
    private ValueAnimator valueAnimatorLine;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator valueAnimatorTranslate;
    /**
     * Outline reveal time in milliseconds; timeAnimation() reports the larger of this and the text
     * duration.
     */
    private final int durationLine = 2000;
    /**
     * Becomes true on the first frame with a non-zero width, so each instance loads its sticker at
     * most once.
     */
    private boolean setUp;
    /**
     * While true, drawFrame leaves the paint alpha as setAlphaEnd set it instead of applying the
     * per-line fade.
     */
    private boolean outro;
    private float progressLine = 0.0f;
    /**
     * Stays null until the sticker has loaded; until then drawFrame skips both the sticker and the
     * reverse shift.
     */
    private Bitmap mBitmapSticker;
    private final TypeBorderRound typeBorderRound;
    private final int widthView;
    /**
     * Fraction of widthView added on each side of the outline; addMoreH is a fraction of the view
     * height added above and below.
     */
    private final float addMoreW;
    private final float addMoreH;
    private final TypeTextSticker mTypeTextSticker;
    private final Context mContext;
    /**
     * Sticker size as a multiple of the view height.
     */
    private final float addMoreWSticker;
    private final Paint paintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sticker offset as a fraction of the view width: -1 hides it, and a run from 1 to 0 slides it
     * in from the right.
     */
    private float valueTranslate;
    private final boolean reverse;
    private final Picture mPicture = new Picture();
    private boolean isRecording = false;
    private Paint testPaint;
    private Paint testPaint2;
    /**
     * The value "LANDSCAPE" combined with the BROWSER sticker selects the wide icon layout and the
     * extended outline.
     */
    private final String textRule;


    /**
     * Only stores configuration; the paths and paints are created later in init.
     */
    public BorderRoundedAndExpandStickerText(int timeDelay, TypeBorderRound typeBorderRound, int widthView, float addMoreW, float addMoreH, TypeTextSticker mTypeTextSticker, Context mContext, float addMoreWSticker, boolean reverse, String textRule, boolean isAddNew) {
        super(timeDelay);
        this.typeBorderRound = typeBorderRound;
        this.widthView = widthView;
        this.addMoreW = addMoreW;
        this.addMoreH = addMoreH;
        this.mTypeTextSticker = mTypeTextSticker;
        this.mContext = mContext;
        this.addMoreWSticker = addMoreWSticker;
        this.reverse = reverse;
        this.textRule = textRule;
        this.isAddNew = isAddNew;

    }

    private void drawPath() {
        if (isRecording) {
            mPicture.endRecording();
            isRecording = false;
        }
        final Canvas canvas = mPicture.beginRecording(jsTextView.getWidth(), jsTextView.getHeight());
        isRecording = true;
        final float startX = (-jsTextView.getHeight() * 0.8f);
        final float startY = (jsTextView.getHeight() / 2f);
        canvas.save();
        if (trianglePath != null) {
            trianglePath.reset();
            trianglePath.moveTo(startX - 2f, startY - jsTextView.getHeight() / 4f);
            trianglePath.lineTo(startX + 5f, startY);
            trianglePath.lineTo(startX - 2f, startY + jsTextView.getHeight() / 4f);
            trianglePath.lineTo(startX - 2f, startY + jsTextView.getHeight() / 4f);
            trianglePath.close();
            canvas.drawPath(trianglePath, testPaint2);
        }
        canvas.restore();
        mPicture.endRecording();
        isRecording = false;

    }

    /**
     * Each update listener stores the animated value and asks for a redraw, so drawFrame does the
     * actual drawing.
     */
    private void onProgressLineUpdate(ValueAnimator progressUpdate) {
        progressLine = (float) progressUpdate.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Used as the outline animator's interpolator and again in frameInTime, so scrubbing matches
     * live playback; for example, x = 0.5 gives 1 - 0.0625 = 0.9375.
     */
    public static float easeOutQuart (float x) {
        return (float) (1 - Math.pow(1 - x, 4));
    }

    private void onTranslateUpdate(ValueAnimator translateUpdate) {
        valueTranslate = (float) translateUpdate.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onProgressUpdate(ValueAnimator progressUpdate) {
        progress = (float) progressUpdate.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * The landscape browser case decodes the icon drawable at once, sized 1.5·h·k by h·k, where k
     * is addMoreWSticker. Every other case loads asynchronously through Glide at original size and
     * scales to a square of h·k. The height is read when the load finishes.
     */
    private void loadBitmap(int id) {
        if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
            mBitmapSticker = DisplayUtils.resize(DisplayUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_youtube)), (int) (jsTextView.getHeight() * addMoreWSticker * 1.5), (int) (jsTextView.getHeight() * addMoreWSticker));
        } else {
            Glide.with(mContext).asBitmap().load(id)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888).dontTransform()
                            .override(Target.SIZE_ORIGINAL))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                                    mBitmapSticker = DisplayUtils.resize(resource, (int) (jsTextView.getHeight() * addMoreWSticker * 1.5), (int) (jsTextView.getHeight() * addMoreWSticker));
                                } else {
                                    mBitmapSticker = Bitmap.createScaledBitmap(resource, (int) (jsTextView.getHeight() * addMoreWSticker), (int) (jsTextView.getHeight() * addMoreWSticker), true);
                                }
                            } catch (OutOfMemoryError ignored) {
                                mBitmapSticker = resource;
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Returns to the pre-start state; valueTranslate = -1 keeps the sticker hidden, because
     * drawFrame draws it only when the value is at least 0.
     */
    @Override
    public void animationPrepare() {
        outro = false;
        progress = 0.0f;
        progressLine = 0.0f;
        valueTranslate = -1.0f;
        jsTextView.invalidate();
    }

    /**
     * The three animators start together after timeDelay. The text animator's length is the
     * timeAnimation that the most recent drawFrame computed from the line count.
     */
    @Override
    public void animationStart() {
        valueAnimatorLine = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorLine.addUpdateListener(this::onProgressLineUpdate);
        valueAnimatorLine.setInterpolator(BorderRoundedAndExpandStickerText::easeOutQuart);
        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(durationLine);
        valueAnimatorLine.start();
        valueAnimatorTranslate = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimatorTranslate.addUpdateListener(this::onTranslateUpdate);
        valueAnimatorTranslate.setStartDelay(timeDelay);
        valueAnimatorTranslate.setDuration(300);
        valueAnimatorTranslate.start();
        valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorText.addUpdateListener(this::onProgressUpdate);
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

    }

    /**
     * end() jumps each animator to its final value, and the fields are then forced to the finished
     * state at full alpha.
     */
    @Override
    public void animationStop() {
        outro = false;
        if (valueAnimatorLine != null) valueAnimatorLine.end();
        if (valueAnimatorText != null) valueAnimatorText.end();
        if (valueAnimatorTranslate != null) valueAnimatorTranslate.end();
        progressLine = 1.0f;
        progress = 1.0f;
        valueTranslate = 0.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout mLayout = jsTextView.getLayout();
        if (mLayout == null) return;
        drawPath();
        // Sticker sizes depend on the view height, so loading waits until the view has been laid
        // out.
        if (!setUp && (jsTextView.getWidth() > 0)) {
            setUp = true;
            if (mTypeTextSticker == TypeTextSticker.FACE_BOOK) {
                loadBitmap(R.drawable.fb_sticker);
            } else if (mTypeTextSticker == TypeTextSticker.TIK_TOK) {
                loadBitmap(R.drawable.tiktok_sticker);
            } else if (mTypeTextSticker == TypeTextSticker.TWITTER) {
                loadBitmap(R.drawable.twitter_sticker);
            } else if (mTypeTextSticker == TypeTextSticker.INSTAGRAM_GRADIENT) {
                loadBitmap(R.drawable.instagram_gradient);
            } else if (mTypeTextSticker == TypeTextSticker.INSTAGRAM_WHITE) {
                loadBitmap(R.drawable.ic_instagram_white);
            } else if (mTypeTextSticker == TypeTextSticker.INSTAGRAM_BLACK) {
                loadBitmap(R.drawable.instagram);
            } else if (mTypeTextSticker == TypeTextSticker.BROWSER) {
                if (textRule.equals("LANDSCAPE")) {
                    loadBitmap(R.drawable.ic_youtube);
                } else {
                    loadBitmap(R.drawable.internet_sticker);
                }
            } else if (mTypeTextSticker == TypeTextSticker.WHAT_UP) {
                loadBitmap(R.drawable.ic_whatapp);
            }
        }
        ArrayList<TextGroup> textGroups = DisplayUtils.getTextGroups(mLayout, paint);
        // The first group takes 300 ms and each later group starts 150 ms after the one before;
        // for example, 3 groups give 300 + 2·150 = 600 ms.
        timeAnimation = (int) (300f + (textGroups.size() - 1) * (300f / 2f));
        if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH) {
            paintLine.setColor(Color.WHITE);
        } else {
            paintLine.setColor(textColor);
        }
        // Translucent grey fill drawn under the outline, only for STROKE_ADD_MORE_WIDTH.
        if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH) {
            paintBackground.setColor(Color.parseColor("#664E4E4E"));
        }
        paintLine.setColor(backgroundColor);
        pathLine.reset();
        RectF rectF;
        if (this.typeBorderRound == TypeBorderRound.STROKE) {
            // The STROKE outline extends half a margin left and right, and a quarter margin above
            // and below.
            rectF = new RectF(-(JSTextView.margin / 2f), -(JSTextView.margin / 4f),
                    jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f);
        } else {
            if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH || typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) {
                paintLine.setStyle(Paint.Style.FILL);
            }
            if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                float part = 0;
                if (mBitmapSticker != null) {
                    // Moves the left edge past the centred text by 1.5 heights plus half a margin
                    // to leave room for the icon. For example, width 600, text 300, height 40 and
                    // margin 20 give 300 - 150 - 60 - 10 = 80. Before the bitmap loads, the edge
                    // stays at 0.
                    part = jsTextView.getWidth() / 2f - DisplayUtils.getMaxTextWidth(mLayout, paint) / 2f
                            - jsTextView.getHeight() * 1.5f - JSTextView.margin / 2f;
                }
                rectF = new RectF(part, -(JSTextView.margin / 4f),
                        jsTextView.getWidth() + JSTextView.margin, jsTextView.getHeight() + JSTextView.margin / 4f);
            } else {
                rectF = new RectF(-(addMoreW * widthView), -(addMoreH * jsTextView.getHeight()),
                        jsTextView.getWidth() + (addMoreW * widthView), jsTextView.getHeight() + addMoreH * jsTextView.getHeight());
            }
            // Stores the expansion in the inherited bound fields.
            moreWidthBound = (int) (addMoreW * widthView);
            moreHeightBound = (int) (addMoreH * jsTextView.getHeight());
        }
        // The grey variant uses a corner radius of a quarter of the height; every other outline
        // uses half the height, which makes a pill shape.
        if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) {
            pathLine.addRoundRect(rectF, rectF.height() / 4f, rectF.height() / 4f, Path.Direction.CW);
        } else {
            pathLine.addRoundRect(rectF, rectF.height() / 2f, rectF.height() / 2f, Path.Direction.CW);
        }
        // Both the dash and the gap equal the perimeter plus 5, so one dash can cover the whole
        // outline. For example, a length of 500 becomes 505, and progressLine 0.5 gives an offset
        // of 252.5.
        PathMeasure pathMeasure = new PathMeasure(pathLine, false);
        float length = pathMeasure.getLength();
        float gap = 5f;
        length += gap;
        float[] value = {length, length};
        // shrinking the dash offset reveals the outline as progressLine grows
        float offset = length - (length * progressLine);
        DashPathEffect dashPathEffect = new DashPathEffect(value, offset);
        paintLine.setPathEffect(dashPathEffect);
        // Stroke width follows the text size at one fifteenth.
        paintLine.setStrokeWidth(textSize / 15f);
        if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH && progressLine > 0) {
            canvas.drawPath(pathLine, paintBackground);
        }
        if (progressLine > 0) {
            canvas.drawPath(pathLine, paintLine);
        }
        if (mBitmapSticker != null && reverse) {
            canvas.save();
            canvas.translate(mBitmapSticker.getWidth() / 2f, 0);
        }
        // Both operands are ints, so this divides as integers before widening; for example, a
        // height of 100 with 3 lines gives 33.
        float heightLine = jsTextView.getHeight() / mLayout.getLineCount();
        for (int i = 0; i < textGroups.size(); i++) {
            // Group i starts i·150 ms into the text run and rises by heightLine over 300 ms. With
            // timeAnimation 600 and progress 0.5, 300 ms have elapsed, so group 1 (now = 150) has
            // space = 150·h/300 = h/2.
            float now = i * 300f / 2;
            float space = (progress * (float) timeAnimation - now) * ((heightLine) / 300f);
            if (space > heightLine) {
                space = heightLine;
            } else if (space < 0.0f) {
                space = 0.0f;
            }
            if (!outro) {
                // Alpha follows the same timing, climbing from 0 to alphaBase over 300 ms per
                // group, clamped at both ends.
                int alpha = (int) (((float) timeAnimation * progress - now) * ((float) alphaBase / 300f));
                if (alpha > alphaBase) {
                    alpha = alphaBase;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
            }
            String text = textGroups.get(i).getText();
            float x = textGroups.get(i).getLineLeft();
            // The text starts one heightLine below its baseline and moves up by space, so a
            // finished group sits on its baseline.
            float y = textGroups.get(i).getLineBaseline() + heightLine - space;
            canvas.drawText(text, 0, text.length(), x, y, paint);
        }

        if (mBitmapSticker != null) {
            canvas.save();
            // Shifts the sticker right by width·valueTranslate; it is drawn only while the value
            // is between 0 and 1, excluding 1.
            canvas.translate(jsTextView.getWidth() * valueTranslate, 0);
            if (valueTranslate != 1.0f && valueTranslate >= 0.0f) {
                if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                    // The landscape icon is a filled rounded rect spanning -1.5h to -0.1h with
                    // radius h/5, with the recorded triangle on top; in this branch the bitmap
                    // only gates drawing.
                    canvas.drawRoundRect(-jsTextView.getHeight() * 1.5f, 0, -jsTextView.getHeight() * 0.1f, jsTextView.getHeight(), jsTextView.getHeight() / 5f, jsTextView.getHeight() / 5f, testPaint);
                    canvas.save();
                    canvas.drawPicture(mPicture);
                    canvas.restore();
                } else {
                    // Places the bitmap 0.8 of its width right of the expanded left edge, centred
                    // vertically.
                    canvas.drawBitmap(mBitmapSticker, -(addMoreW * widthView) + mBitmapSticker.getWidth() * 0.8f, jsTextView.getHeight() / 2f - mBitmapSticker.getHeight() / 2f, paintBitmap);
                }
            }
            canvas.restore();
            if (reverse) {
                canvas.restore();
            }
        }

    }

    /**
     * Copies the configuration into a new instance marked as newly added.
     */
    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BorderRoundedAndExpandStickerText(timeDelay, typeBorderRound, widthView, addMoreW, addMoreH, mTypeTextSticker, mContext, addMoreWSticker, reverse, textRule, true);
    }

    /**
     * Seeks to a play time without running the animators. At or before timeDelay it resets to the
     * start state.
     */
    @Override
    public void frameInTime(int currentPlayTime) {
        if (currentPlayTime <= timeDelay) {
            if (valueAnimatorLine != null) {
                valueAnimatorLine.cancel();
            }
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (valueAnimatorTranslate != null) {
                valueAnimatorTranslate.cancel();
            }
            progress = 0.0f;
            progressLine = 0.0f;
            valueTranslate = -1.0f;
            jsTextView.invalidate();
        } else if (currentPlayTime >= timeAnimation + timeDelay) {
            progress = 1.0f;
            progressLine = easeOutQuart(Math.min((float) (currentPlayTime - timeDelay), (float) durationLine) / (float) durationLine);
            valueTranslate = 0.0f;
            jsTextView.invalidate();
        } else {
            // Each of the three values takes its own ratio of the elapsed time: 2000 ms for the
            // outline, 300 ms for the sticker and timeAnimation for the text.
            int currentPlayTimeText = currentPlayTime - timeDelay;
            if (currentPlayTimeText >= 0) {
                float percentage;
                percentage = Math.min((float) currentPlayTimeText, (float) durationLine) / (float) durationLine;
                progressLine = easeOutQuart(percentage);
                jsTextView.invalidate();
            }
            if (currentPlayTimeText >= 0) {
                float percentage;
                percentage = Math.min((float) currentPlayTimeText, (float) 300) / (float) 300;
                valueTranslate = -1 * percentage + 1.0f;
                // Snaps the sticker into place during the last 30 ms of its 300 ms slide.
                if (valueTranslate < 0.1f) {
                    valueTranslate = 0.0f;
                }
                jsTextView.invalidate();
            }
            if (currentPlayTimeText >= 0) {
                float percentage;
                percentage = Math.min((float) currentPlayTimeText, (float) timeAnimation) / (float) timeAnimation;
                progress = percentage;
                jsTextView.invalidate();
            }
        }

    }

    /**
     * Sets the default caption and centred gravity; the default size, colour and font apply only
     * when isInit is true.
     */
    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        setText("SWIPE UP TO SUBSCRIBE");
        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(12.0f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
        testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        testPaint.setColor(Color.RED);
        testPaint.setStyle(Paint.Style.FILL);
        testPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        testPaint2.setColor(Color.WHITE);
        testPaint2.setStyle(Paint.Style.FILL);
        testPaint2.setAntiAlias(true);
        // Reserves three margins of extra width in the inherited bounds.
        setMoreWidthBound(JSTextView.margin * 3);
        trianglePath = new Path();
    }

    /**
     * Fades all text together during the outro; for example, alphaBase 255 with alpha 0.5 gives
     * 127.
     */
    @Override
    public void setAlphaEnd(float alpha) {
        outro = true;
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();

    }

    /**
     * After the base setup, shows the finished state so a static preview has the full outline,
     * text and sticker.
     */
    @Override
    public void setUpText() {
        super.setUpText();
        if (isAddNew) {
            isAddNew = false;
        }
        progressLine = 1.0f;
        progress = 1.0f;
        valueTranslate = 0.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Reports the longer of the text run and the outline reveal; for example, 600 against 2000
     * gives 2000.
     */
    @Override
    public int timeAnimation() {
        return Math.max(timeAnimation, durationLine);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
