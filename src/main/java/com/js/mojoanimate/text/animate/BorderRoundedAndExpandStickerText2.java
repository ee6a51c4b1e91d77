/*
 * Draws an animated caption with three parts: a rounded border revealed along its outline by a
 * dash effect, text groups that rise and fade in one after another, and a sticker bitmap that
 * slides in from the right. Three ValueAnimators, or frameInTime when a timeline is scrubbed, set
 * progressLine, progress and valueTranslate, and drawFrame reads all three on every redraw. The
 * first frame with a measured width requests the sticker, and for most types the load finishes
 * asynchronously through Glide, so earlier frames draw without it. The outro flag stops
 * drawFrame's per-group alpha so that the fade from setAlphaEnd takes effect.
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

public class BorderRoundedAndExpandStickerText2 extends JSTextAnimate {
    private final TypeBorderRound typeBorderRound;
    private final int widthView;
    private final float addMoreW;
    private final float addMoreH;
    private final float addMoreWSticker;
    private final TypeTextSticker mTypeTextSticker;
    private final Context mContext;
    private final boolean reverse;
    private final String textRule;
    /**
     * The border reveal lasts 2000 ms whatever the text length, so the whole effect can outlast
     * the text animation.
     */
    private final int durationLine = 2000;
    private Path pathLine;
    private Paint paintLine;
    /**
     * Fraction of the border perimeter drawn, from 0 to 1, already eased.
     */
    private float progressLine = 0;
    private ValueAnimator valueAnimatorLine, valueAnimatorText;
    private ValueAnimator valueAnimatorTranslate;
    private Bitmap mBitmapSticker;
    /**
     * Sticker offset as a fraction of view width: 1 is one width to the right, 0 is in place, and
     * -1 hides it because drawFrame draws the sticker only when the value is at least 0 and not 1.
     */
    private float valueTranslate;
    private Paint testPaint;
    private Paint testPaint2;
    private Path trianglePath;
    /**
     * Holds the triangle that drawPath records on every frame; it is replayed only for the
     * landscape browser sticker.
     */
    private final Picture mPicture = new Picture();
    private boolean isRecording = false;
    /**
     * Makes sure the sticker load is requested only once, on the first frame after the view has a
     * width.
     */
    private boolean setUp;
    /**
     * True while setAlphaEnd fades the text out; animationStop and animationPrepare reset it.
     */
    private boolean outro;

    public BorderRoundedAndExpandStickerText2(int timeDelay, TypeBorderRound typeBorderRound, int widthView, float addMoreW, float addMoreH, TypeTextSticker typeTextSticker, Context mContext, float addMoreWSticker, boolean reverse, String textRule, boolean addNew) {
        super(timeDelay);
        this.typeBorderRound = typeBorderRound;
        this.widthView = widthView;
        this.addMoreW = addMoreW;
        this.addMoreH = addMoreH;
        this.mTypeTextSticker = typeTextSticker;
        this.mContext = mContext;
        this.addMoreWSticker = addMoreWSticker;
        this.reverse = reverse;
        this.textRule = textRule;
        this.isAddNew = addNew;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy is marked as newly added; setUpText clears that flag.
        return new BorderRoundedAndExpandStickerText2(timeDelay, typeBorderRound, widthView, addMoreW, addMoreH, mTypeTextSticker, mContext, addMoreWSticker, reverse, textRule, true);
    }

    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);
        setText("SWIPE UP TO SUBSCRIBE");
        jsTextView.setGravity(Gravity.CENTER);
        // Default size, colour and typeface are applied only when isInit is set, so styling that
        // is already set is not overwritten.
        if (isInit) {
            setTextSizeSP(12);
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

        setMoreWidthBound(JSTextView.margin * 3);
        trianglePath = new Path();
    }

    @Override
    public void animationStart() {
        // All three animators share the same start delay; the border is eased with easeOutQuart
        // over durationLine.
        valueAnimatorLine = ValueAnimator.ofFloat(0, 1);
        valueAnimatorLine.addUpdateListener(animation -> {
            applyProgressLine(animation);
        });

        valueAnimatorLine.setInterpolator(BorderRoundedAndExpandStickerText2::easeOutQuart);
        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(durationLine);
        valueAnimatorLine.start();

        // The sticker offset runs linearly from 1 to 0 in 300 ms.
        valueAnimatorTranslate = ValueAnimator.ofFloat(1, 0);
        valueAnimatorTranslate.addUpdateListener(animation -> {
            applyValueTranslate(animation);
        });

        valueAnimatorTranslate.setStartDelay(timeDelay);
        valueAnimatorTranslate.setDuration(300);
        valueAnimatorTranslate.start();

        valueAnimatorText = ValueAnimator.ofFloat(0, 1);
        valueAnimatorText.addUpdateListener(animation -> {
            applyProgress(animation);
        });
        valueAnimatorText.setStartDelay(timeDelay);
        // Uses timeAnimation as it stands at this point; drawFrame recomputes the field later, but
        // this animator keeps the duration set here.
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        outro = false;
        if (valueAnimatorLine != null) {
            // end() jumps each animator to its final value; the fields are then set to the
            // finished state anyway, in case an animator was never created.
            valueAnimatorLine.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (valueAnimatorTranslate != null) {
            valueAnimatorTranslate.end();
        }
        progressLine = 1;
        progress = 1f;
        valueTranslate = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        outro = false;
        progress = 0;
        progressLine = 0;
        // -1 keeps the sticker hidden until the translate animation or frameInTime sets a value of
        // 0 or more.
        valueTranslate = -1;
        jsTextView.invalidate();
    }

    private void applyProgressLine(ValueAnimator animation) {
        progressLine = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void applyProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void applyValueTranslate(ValueAnimator animation) {
        valueTranslate = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float value) {
        // Setting outro first keeps drawFrame's per-group alpha from overwriting this faded alpha
        // on the next frame.
        outro = true;
        paint.setAlpha((int) (alphaBase * (value)));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        if (isAddNew) {
            isAddNew = false;
        }
        progressLine = 1;
        progress = 1f;
        valueTranslate = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * Fast start, slow finish: at x = 0.5 the result is 1 - 0.0625 = 0.9375, so most of the border
     * appears in the first half of its time.
     */
    public static float easeOutQuart(float x) {
        return (float) (1 - Math.pow(1 - x, 4));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        // The triangle picture is recorded again on every frame so that it follows the current
        // view height.
        drawPath();

        // Load the sticker once the view has been measured
        if (!setUp && jsTextView.getWidth() > 0) {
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
                // For the browser type, textRule "LANDSCAPE" selects a different drawable and,
                // further down, a different layout.
                if (textRule.equals("LANDSCAPE")) {
                    loadBitmap(R.drawable.ic_youtube);
                } else {
                    loadBitmap(R.drawable.internet_sticker);
                }
            } else if (mTypeTextSticker == TypeTextSticker.WHAT_UP) {
                loadBitmap(R.drawable.ic_whatapp);
            }
        }

        ArrayList<TextGroup> textGroups = DisplayUtils.getTextGroups(layout, paint);
        // Total text time is recomputed each frame from the group count. Groups start 150 ms apart
        // and each takes 300 ms, so 4 groups give (4 + 1) * 300 / 2 = 750 ms.
        timeAnimation = (int) ((textGroups.size() + 1) * 300f / 2f);

        if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH) {
            paintLine.setColor(Color.WHITE);
        } else {
            paintLine.setColor(textColor);
        }

        if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH) {
            paintBackground.setColor(Color.parseColor("#664E4E4E"));
        }
        paintLine.setColor(backgroundColor);
        pathLine.reset();
        RectF rectF;
        if (typeBorderRound == TypeBorderRound.STROKE) {
            // A plain stroke border reaches half a margin past the view on each side and a quarter
            // margin above and below.
            rectF = new RectF(-JSTextView.margin / 2f, -JSTextView.margin / 4f,
                    jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f);
        } else {
            if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH || typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) {
                paintLine.setStyle(Paint.Style.FILL);
            }

            if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                float spaceEnough = 0;
                if (mBitmapSticker != null) {
                    // Leaves room on the left for the sticker box. With width 600, text width 300,
                    // height 40 and margin 20, the left edge is 300 - 150 - 60 - 10 = 80; it stays
                    // 0 until the bitmap has loaded.
                    spaceEnough = (jsTextView.getWidth() / 2f) - DisplayUtils.getMaxTextWidth(layout, paint) / 2f - (jsTextView.getHeight() * 1.5f) - JSTextView.margin / 2f;
                }
                rectF = new RectF(spaceEnough, -JSTextView.margin / 4f,
                        jsTextView.getWidth() + JSTextView.margin, jsTextView.getHeight() + JSTextView.margin / 4f);
            } else {
                // Otherwise the border grows by addMoreW times widthView on each side and by
                // addMoreH times the view height above and below; the same growth is then stored
                // in the bound fields.
                rectF = new RectF(-addMoreW * widthView, -addMoreH * jsTextView.getHeight(),
                        jsTextView.getWidth() + addMoreW * widthView, jsTextView.getHeight() + addMoreH * jsTextView.getHeight());
            }
            moreWidthBound = (int) (addMoreW * widthView);
            moreHeightBound = (int) (addMoreH * jsTextView.getHeight());
        }
        if (typeBorderRound == TypeBorderRound.FILL_ADD_MORE_WIDTH_GRAY) {
            // The gray fill uses a corner radius of a quarter of the height; every other type uses
            // half the height, which gives pill-shaped ends.
            pathLine.addRoundRect(rectF, rectF.height() / 4, rectF.height() / 4, Path.Direction.CW);
        } else {
            pathLine.addRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, Path.Direction.CW);
        }

        // A single dash as long as the path; shifting its phase reveals the border
        PathMeasure pathMeasure = new PathMeasure(pathLine, false);
        float pathLength = pathMeasure.getLength();
        float diff = 5;
        float[] dash = {pathLength + diff, pathLength + diff};
        // Dash and gap are each pathLength + 5. The phase falls from that length to 0 as
        // progressLine grows. For a 395 px path at progressLine 0.25, the phase is 300, so 100 px
        // of outline show.
        float phase = pathLength + diff - progressLine * (pathLength + diff);
        DashPathEffect dashPathEffect = new DashPathEffect(dash, phase);
        paintLine.setPathEffect(dashPathEffect);
        // Stroke width follows the text size, for example 30 px text gives a 2 px line.
        paintLine.setStrokeWidth(textSize / 15f);

        if (typeBorderRound == TypeBorderRound.STROKE_ADD_MORE_WIDTH && progressLine > 0) {
            canvas.drawPath(pathLine, paintBackground);
        }

        if (progressLine > 0) {
            canvas.drawPath(pathLine, paintLine);
        }

        if (mBitmapSticker != null && reverse) {
            // With reverse set, the text is shifted right by half the sticker width; this save is
            // matched by the second restore inside the sticker block below.
            canvas.save();
            canvas.translate(mBitmapSticker.getWidth() / 2f, 0);
        }


        // Both operands are ints, so the division drops the fraction before it is widened to
        // float.
        float groupHeight = jsTextView.getHeight() / layout.getLineCount();
        for (int i = 0; i < textGroups.size(); i++) {
            float moveVertical;
            // Group i starts rising i * 150 ms into the text time and takes 300 ms. With
            // timeAnimation 750 and progress 0.4 (300 ms), group 1 has risen (300 - 150) / 300 =
            // half of groupHeight.
            moveVertical = (progress * timeAnimation - i * 300 / 2) * (groupHeight / 300f);

            if (moveVertical > groupHeight) {
                moveVertical = groupHeight;
            } else if (moveVertical < 0) {
                moveVertical = 0;
            }

            if (!outro) {
                // Alpha follows the same 300 ms ramp, so at that moment group 1 is at half of
                // alphaBase; the result is clamped to 0..alphaBase.
                int alpha = (int) ((progress * timeAnimation - i * 300 / 2) * (alphaBase / 300f));
                if (alpha > alphaBase) alpha = alphaBase;
                else if (alpha < 0) alpha = 0;
                paint.setAlpha(alpha);
            }
            String text = textGroups.get(i).getText();
            float x = textGroups.get(i).getLineLeft();
            // Each group starts one groupHeight below its baseline and ends exactly on it once
            // moveVertical reaches groupHeight.
            float y = groupHeight + textGroups.get(i).getLineBaseline() - moveVertical;
            canvas.drawText(text, 0, text.length(), x, y, paint);
        }

        if (mBitmapSticker != null) {
            canvas.save();
            // At valueTranslate 1 the sticker sits a full view width to the right; at 0 it is in
            // place.
            canvas.translate(jsTextView.getWidth() * valueTranslate, 0);

            if (valueTranslate != 1 && valueTranslate >= 0) {
                if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                    // For the landscape browser type, a red rounded box is drawn left of the view,
                    // from -1.5 to -0.1 times the height, with corner radius height / 5. The
                    // recorded triangle is then drawn over it.
                    canvas.drawRoundRect(-jsTextView.getHeight() * 1.5f, 0, -jsTextView.getHeight() * 0.1f,
                            jsTextView.getHeight(), jsTextView.getHeight() / 5f, jsTextView.getHeight() / 5f, testPaint);
                    canvas.save();
                    canvas.drawPicture(mPicture);
                    canvas.restore();
                } else {
                    // Other stickers are drawn centred vertically and placed from the left edge of
                    // the enlarged border, shifted right by 0.8 of the bitmap width.
                    canvas.drawBitmap(mBitmapSticker, -addMoreW * widthView + mBitmapSticker.getWidth() * 0.8f,
                            jsTextView.getHeight() / 2f - mBitmapSticker.getHeight() / 2f, paint);
                }
            }
            canvas.restore();
            if (reverse) {
                canvas.restore();
            }
        }
    }

    private void drawPath() {
        // Ends any recording left open so that beginRecording starts from a closed picture.
        if (isRecording) {
            mPicture.endRecording();
            isRecording = false;
        }

        Canvas canvas = mPicture.beginRecording(jsTextView.getWidth(), jsTextView.getHeight());
        isRecording = true;

        // The triangle points right: its base is at offsetX - 2, its tip at offsetX + 5, and its
        // height is half the view height, centred vertically at -0.8 times the height, inside the
        // red box.
        float offsetX = -jsTextView.getHeight() * 0.8f;
        float offsetY = jsTextView.getHeight() / 2f;

        canvas.save();
        if (trianglePath != null) {
            trianglePath.reset();
            trianglePath.moveTo(offsetX - 2, offsetY - (jsTextView.getHeight() / 4f));
            trianglePath.lineTo(offsetX + 5, offsetY);
            trianglePath.lineTo(offsetX - 2, offsetY + (jsTextView.getHeight() / 4f));
            trianglePath.lineTo(offsetX - 2, offsetY - (jsTextView.getHeight() / 4f));
            trianglePath.close();
            canvas.drawPath(trianglePath, testPaint2);
        }

        canvas.restore();
        mPicture.endRecording();
        isRecording = false;
    }

    private void loadBitmap(int drawableID) {

        // In the landscape browser case the icon is decoded and resized at once to 1.5·h·s by h·s,
        // where h is the view height and s is addMoreWSticker; drawableID is not used here.
        if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
            Bitmap bitmap = DisplayUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_youtube));
            mBitmapSticker = DisplayUtils.resize(bitmap,
                    (int) (jsTextView.getHeight() * addMoreWSticker * 1.5), (int) (jsTextView.getHeight() * addMoreWSticker));
        } else {
            // Glide decodes at the original size with no transform and in ARGB_8888; the result
            // arrives later in onResourceReady.
            Glide.with(mContext).asBitmap()
                    .load(drawableID).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                            .dontTransform().override(Target.SIZE_ORIGINAL))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                if (mTypeTextSticker == TypeTextSticker.BROWSER && textRule.equals("LANDSCAPE")) {
                                    mBitmapSticker = DisplayUtils.resize(resource,
                                            (int) (jsTextView.getHeight() * addMoreWSticker * 1.5), (int) (jsTextView.getHeight() * addMoreWSticker));
                                } else {
                                    // Scales to a square whose side is the view height times
                                    // addMoreWSticker.
                                    mBitmapSticker = Bitmap.createScaledBitmap(resource,
                                            (int) (jsTextView.getHeight() * addMoreWSticker), (int) (jsTextView.getHeight() * addMoreWSticker), true);
                                }

                            } catch (OutOfMemoryError e) {
                                // If scaling runs out of memory, the unscaled bitmap is used
                                // instead.
                                mBitmapSticker = resource;
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public void frameInTime(int timeMs) {
        int dif;
        // At or before the delay, running animators are cancelled and the state matches
        // animationPrepare, except that outro is not reset.
        if (timeMs <= timeDelay) {
            if (valueAnimatorLine != null) {
                valueAnimatorLine.cancel();
            }
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }

            if (valueAnimatorTranslate != null) {
                valueAnimatorTranslate.cancel();
            }
            progress = 0f;
            progressLine = 0;
            valueTranslate = -1;
            jsTextView.invalidate();
            return;
        } else if (timeMs >= timeDelay + timeAnimation) {
            progress = 1;
            // Text and sticker are finished, but the border may still be growing. With delay 0,
            // timeAnimation 750 and timeMs 1000, x is 0.5 and progressLine is 0.9375.
            progressLine = easeOutQuart(Math.min((timeMs - timeDelay) / (float) durationLine, 1));
            valueTranslate = 0;
            jsTextView.invalidate();
            return;
        }

        dif = timeMs - timeDelay;
        // Each part checks its own window, so the border keeps advancing after the 300 ms sticker
        // window has ended.
        if (dif >= 0 && dif <= durationLine) {
            progressLine = easeOutQuart(dif / (float) durationLine);
            jsTextView.invalidate();
        }

        dif = timeMs - timeDelay;
        if (dif >= 0 && dif <= 300) {
            valueTranslate = (dif / (float) 300);
            // Runs linearly from 1 to 0 over 300 ms and snaps to 0 below 0.1. At dif 280 the value
            // is 1 - 0.933 = 0.067, so it becomes 0.
            valueTranslate = 1 - (Math.min(valueTranslate, 1) * 1);
            if (valueTranslate < 0.1f) valueTranslate = 0;
            jsTextView.invalidate();
        }

        dif = timeMs - timeDelay;
        if (dif >= 0 && dif <= timeAnimation) {
            // Only reached while dif is below timeAnimation, because later times returned early
            // above.
            progress = Math.min(dif / (float) timeAnimation, 1);
            jsTextView.invalidate();
        }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The total length is whichever is longer, the text stagger or the 2000 ms border reveal.
        return Math.max(timeAnimation, durationLine);
    }
}
