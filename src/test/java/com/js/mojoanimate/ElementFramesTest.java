/*
 * Each test puts one element view (text, image, overlay or sticker) with its animation object into
 * a 400×400 FrameLayout set as the activity's content, lays it out, calls prepareAnimation, and
 * then seeks it with frameAt, which sets the time, idles the main looper and draws the whole
 * container into a fresh transparent bitmap. Native graphics mode makes that drawing produce real
 * pixels, so the colour counters built on countPixels measure how much of the element shows at a
 * time. Most tests draw frame 0 first, and several seek backwards to check that a frame follows
 * its time rather than earlier frames.
 */
package com.js.mojoanimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.animate.AlphaImage;
import com.js.mojoanimate.image.animate.DiagonClipImage;
import com.js.mojoanimate.image.animate.NonToColorImage;
import com.js.mojoanimate.image.animate.NothingImage;
import com.js.mojoanimate.image.animate.RotateScaleTranslateEndZoomImage;
import com.js.mojoanimate.image.animate.RotateSplitImage;
import com.js.mojoanimate.image.animate.SplitTranslateImage;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.overlay.animate.ExpandOverlay;
import com.js.mojoanimate.overlay.animate.NewOverlay;
import com.js.mojoanimate.overlay.animate.NewUnderLineOverlay;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.animate.NewPostSticker;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.animate.ZoomSticker;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.animate.BackgroundAndStickerText;
import com.js.mojoanimate.text.animate.ExpandText;
import com.js.mojoanimate.text.animate.NewNothingText;
import com.js.mojoanimate.text.animate.SaleText;
import com.js.mojoanimate.text.animate.SpecialStarRateText;
import com.js.mojoanimate.text.animate.TurnDownFollowWordText;
import com.js.mojoanimate.text.animate.TyperCursorText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TypeExpand;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.mojoanimate.utils.TextStyle;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Each kind of element draws its animation frame by frame as the editor drives it: the element
 * view gets its animation, TemplateView's setFrameInTime moves it to a time, and the view is drawn
 * the way the export grabs a frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElementFramesTest {
    /**
     * Side of the container and of every bitmap drawn, also passed to the factory as the page
     * size; thresholds derive from SIZE * SIZE = 160,000, so SIZE * SIZE / 2 is 80,000.
     */
    private static final int SIZE = 400;
    /**
     * Built anew in setUp for each test, with container as its content.
     */
    private Activity activity;
    /**
     * Every element is added here and every frame is drawn from here, so counts include all
     * children; that is why the looping tests clear it first.
     */
    private FrameLayout container;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Fixed 400×400 params; layout() measures the container at the same size.
        activity.setContentView(container, new ViewGroup.LayoutParams(SIZE, SIZE));
        // The overlay builds its bitmap on the io scheduler; run that work in place.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the trampoline handler and any other RxJava hook so none carries over to later
        // tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void textScalesInOverItsFrames() {
        // The same instance is read back below for its delay and animation time, so the seeks
        // follow whatever the factory chose.
        JSTextAnimate animate = TextAnimationManager.getInstance()
                .getTextAnimateByStyle(TextStyle.ScaleText, 0, activity, SIZE, SIZE);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        // Red text lets redPixels stand for how much of the text is drawn opaque.
        textView.setTextColor(Color.RED, 255);
        // WRAP_CONTENT makes the view's size follow its text.
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each test that calls prepareAnimation measures and places the view first.
        layout();
        textView.prepareAnimation();

        // Frame 0 also lays the text out and works out the animation time from its lines.
        int first = redPixels(frameAt(textView, 0));
        // The end of the animation; for delay 0 and 1000 ms of animation the middle seek is 500 ms
        // and the last 1100 ms.
        int end = animate.getTimeDelay() + animate.getTimeAnimation();
        int middle = redPixels(frameAt(textView, end / 2));
        int last = redPixels(frameAt(textView, end + 100));

        assertEquals("nothing is drawn at scale 0", 0, first);
        // middle must be strictly between 0 and the final count, so text that jumps straight to
        // full size fails.
        assertTrue("half way the text is partly grown: " + middle + " of " + last, middle > 0 && middle < last);
    }

    @Test
    public void borderLineTextRevealsItsLinesInStepWithTheTime() {
        JSTextAnimate animate = TextAnimationManager.getInstance()
                .getTextAnimateByStyle(TextStyle.BORDER_LINE_AND_EXPAND_TEXT, 0, activity, SIZE, SIZE);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO\nHELLO\nHELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        // Frame 0 comes first here too, before any later seek.
        frameAt(textView, 0);
        // Three lines take 1666 ms; 600 ms in, each line is wiped in over 60% of the width.
        int middle = redPixels(frameAt(textView, 600));
        // 100 ms past the animation time, so the count is of the finished lines.
        int last = redPixels(frameAt(textView, animate.getTimeAnimation() + 100));

        // The 80% bound leaves room above a mid-wipe share; with 10,000 red pixels at the end, the
        // 600 ms frame must have 1 to 7,999.
        assertTrue("600 ms in the lines are partly wiped in: " + middle + " of " + last,
                middle > 0 && middle < last * 8 / 10);
    }

    @Test
    public void everyTextStyleDrawsItsText() {
        // Collects every style that draws nothing, so a single failure names all of them rather
        // than stopping at the first.
        List<String> blank = new ArrayList<>();
        for (TextStyle style : TextStyle.values()) {
            // Removes the previous style's view so its pixels are not counted again.
            container.removeAllViews();
            JSTextAnimate animate = TextAnimationManager.getInstance()
                    .getTextAnimateByStyle(style, 0, activity, SIZE, SIZE);
            MojooTextView textView = new MojooTextView(activity);
            textView.setAnimate(animate, false);
            textView.setText("HELLO", false);
            textView.setTextSize(60f, true);
            textView.setTextColor(Color.RED, 255);
            container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout();
            textView.prepareAnimation();
            frameAt(textView, 0);
            int end = animate.getTimeDelay() + animate.getTimeAnimation();
            // Some styles animate the text out again, so look for it over the whole animation.
            int drawn = 0;
            // Samples the tenths of the animation, 1 ms before each, and stops at the first frame
            // with any pixel; for end = 2000 the times are 199, 399, … 1999, and for end = 0 all
            // ten are -1.
            for (int step = 1; step <= 10 && drawn == 0; step++) {
                // drawnPixels takes any pixel with alpha above 0, so a style that draws in another
                // colour or faintly still counts.
                drawn = drawnPixels(frameAt(textView, end * step / 10 - 1));
            }
            if (drawn == 0) {
                blank.add(style.name());
            }
        }
        // Comparing with an empty list makes the failure message print the names of the blank
        // styles.
        assertEquals(List.of(), blank);
    }

    @Test
    public void typedTextShowsPartOfItsTextWhenSeekedBack() {
        MojooTextView textView = new MojooTextView(activity);
        // setTextColor is not called in this test, so the red it counts relies on this animation's
        // own colour arguments.
        JSTextAnimate animate = new TyperCursorText(0, "left", "", "#FF0000", "#FF0000");
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        frameAt(textView, 0);
        int end = animate.getTimeDelay() + animate.getTimeAnimation();
        int half = redPixels(frameAt(textView, end / 2));
        // Playing past the end types the whole text, so the next seek goes backwards.
        frameAt(textView, end + 100);
        int again = redPixels(frameAt(textView, end / 2));

        assertTrue("half way part of the text is typed: " + half, half > 0);
        // Equal counts mean a backward seek rebuilds the typed part from the time instead of
        // keeping everything typed so far.
        assertEquals("seeking back types the same part again", half, again);
    }

    @Test
    public void whatUpTextShowsItsWordsAtItsEnd() {
        JSTextAnimate animate = TextAnimationManager.getInstance()
                .getTextAnimateByStyle(TextStyle.WhatUpText, 0, activity, SIZE, SIZE);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        // What a saved picture shows: the element at its last frame.
        frameAt(textView, 0);
        // The last frame is reached through setMaxFrame, not setFrameInTime, and the container is
        // then drawn directly instead of through frameAt.
        textView.setMaxFrame();
        // Runs anything setMaxFrame posted to the main looper before the draw.
        ShadowLooper.idleMainLooper();
        Bitmap picture = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(picture));
        assertTrue("the last frame shows the words, not the dots", redPixels(picture) > 0);

        // The dots show for a second, then the words rise in; a seek past that shows the words.
        frameAt(textView, 0);
        // With delay 0 and 800 ms of animation, the seek below lands at 1900 ms.
        int end = animate.getTimeDelay() + 1000 + animate.getTimeAnimation();
        assertTrue("past the end the words show, not the dots", redPixels(frameAt(textView, end + 100)) > 0);
    }

    @Test
    public void ltrBackgroundIsFullWhenSeekedPastItsGrowth() {
        JSTextAnimate animate = TextAnimationManager.getInstance()
                .getTextAnimateByStyle(TextStyle.LTR_BACKGROUND_LTR_TEXT, 0, activity, SIZE, SIZE);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        frameAt(textView, 0);
        // The background grows over its first 500 ms; the seek lands while the text still reveals.
        assertTrue("the black background is drawn", blackPixels(frameAt(textView, 600)) > 0);
    }

    @Test
    public void strokedTextFadesOutAfterItsDuration() {
        JSTextAnimate animate = new NewNothingText(0, "STROKE", 1000, activity, "#FF0000", "#FF0000");
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        frameAt(textView, 0);
        // Half way through the 500 ms fade that follows the duration.
        Bitmap fading = frameAt(textView, animate.getDuration() + 250);
        // drawnPixels counts any alpha above 0, so text that is part way faded still counts.
        assertTrue("the text is still drawn", drawnPixels(fading) > 0);
        // redPixels needs alpha above 200, so mid-fade every text pixel must be drawn at alpha 200
        // or less.
        assertEquals("no pixel is opaque while the text fades", 0, redPixels(fading));
    }

    @Test
    public void numberReviewsTextPlaysItsEditedText() {
        // drawn[0] holds the run whose text is edited, drawn[1] a fresh run that starts with the
        // final text.
        int[] drawn = new int[2];
        for (int run = 0; run < 2; run++) {
            container.removeAllViews();
            JSTextAnimate animate = TextAnimationManager.getInstance()
                    .getTextAnimateByStyle(TextStyle.NumberReviewsText, 0, activity, SIZE, SIZE);
            MojooTextView textView = new MojooTextView(activity);
            textView.setAnimate(animate, false);
            // The first run starts from another text and plays it once.
            textView.setText(run == 0 ? "HELLO WORLD" : "HI", false);
            textView.setTextSize(60f, true);
            textView.setTextColor(Color.RED, 255);
            container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout();
            textView.prepareAnimation();
            frameAt(textView, 0);
            // 1 ms before the end, the last moment still inside the animation.
            frameAt(textView, animate.getTimeDelay() + animate.getTimeAnimation() - 1);
            if (run == 0) {
                // The user edits the text as the editor's text dialog does, and the screen shows it.
                textView.setText("HI", true);
                layout();
                // Draws once into a throwaway bitmap so the view goes through a draw pass with its
                // new text before prepareAnimation.
                container.draw(new Canvas(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)));
                // Restarts the animation for the edited text, then draws frame 0 as at the start
                // of a run.
                textView.prepareAnimation();
                frameAt(textView, 0);
            }
            // Both runs are measured at the same moment, 1 ms before their end.
            drawn[run] = drawnPixels(frameAt(textView, animate.getTimeDelay() + animate.getTimeAnimation() - 1));
        }

        // drawn[1], the fresh run, is the expected value and drawn[0], the edited run, the actual
        // one.
        assertEquals("the edited text plays as a new one with that text", drawn[1], drawn[0]);
    }

    @Test
    public void saleTextShowsAllItsLettersWhenItsAnimationEnds() {
        // Only 500 is passed here; the delay and animation time are read back from the instance
        // below.
        JSTextAnimate animate = new SaleText(500);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        // Called before prepareAnimation here; no other test calls it.
        textView.calculateGap();
        textView.prepareAnimation();

        // The export moves the element every 33 ms; each frame may reveal one more letter.
        int end = animate.getTimeDelay() + animate.getTimeAnimation();
        // setFrameInTime is called every 33 ms without drawing, as the export steps the element;
        // for end 1500 the times are 0, 33, … 1485.
        for (int time = 0; time < end; time += 33) {
            textView.setFrameInTime(time);
        }
        // The count is taken at exactly the end time.
        int atEnd = drawnPixels(frameAt(textView, end));
        // Keeps stepping from end + 33 up to 5900, so any letter that appeared only after the end
        // would raise later.
        for (int time = end + 33; time < 5900; time += 33) {
            textView.setFrameInTime(time);
        }
        int later = drawnPixels(frameAt(textView, 5900));

        assertEquals("the whole word shows once the animation time is over", later, atEnd);
    }

    @Test
    public void changeColorTextTurnsToItsColourAfterItsTime() {
        // The text fades in black, and from 1000 ms turns to its own colour over 250 ms.
        JSTextAnimate animate = new ExpandText(0, false, "CHANGE_COLOR", 1000, activity);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        frameAt(textView, 0);
        // First forward to 1500 ms, past the change of colour.
        int after = redPixels(frameAt(textView, 1500));
        // Then back to 900 ms, so the test also checks that a backward seek undoes the colour.
        Bitmap before = frameAt(textView, 900);

        assertTrue("past its time the text shows in its colour: " + after, after > 0);
        assertEquals("seeked back before its time the text is black", 0, redPixels(before));
        // blackPixels rules out a blank frame passing the red check above.
        assertTrue("seeked back before its time the text is drawn", blackPixels(before) > 0);
    }

    @Test
    public void stickerTextSlidesInFromTheLeft() {
        JSTextAnimate animate = new BackgroundAndStickerText(0, "", activity);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("HELLO", false);
        textView.setTextSize(60f, true);
        textView.setTextColor(Color.RED, 255);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();

        frameAt(textView, 0);
        // For end 1000, sliding is taken at 900 ms and last at 1000 ms.
        int end = animate.getTimeDelay() + animate.getTimeAnimation();
        // The text's place starts past the view's left margin, so the margin shows only a text
        // still sliding in.
        Bitmap sliding = frameAt(textView, end * 9 / 10);
        Bitmap last = frameAt(textView, end);

        // createBitmap(sliding, 0, 0, 10, SIZE) cuts out the leftmost 10-pixel strip, which the
        // text crosses only while it slides.
        assertTrue("nine tenths in, the text is still left of its place",
                drawnPixels(Bitmap.createBitmap(sliding, 0, 0, 10, SIZE)) > 0);
        assertEquals(0, drawnPixels(Bitmap.createBitmap(last, 0, 0, 10, SIZE)));
    }

    @Test
    public void starRateFillsItsStarsUpToTheRating() {
        // The stars sit right of the text view's bounds; the page does not clip its elements.
        container.setClipChildren(false);
        // filled[0] is for "4." and filled[1] is for "5.".
        int[] filled = new int[2];
        String[] ratings = {"4.", "5."};
        for (int run = 0; run < 2; run++) {
            container.removeAllViews();
            JSTextAnimate animate = TextAnimationManager.getInstance()
                    .getTextAnimateByStyle(TextStyle.SpecialStarRateText, 0, activity, SIZE, SIZE);
            MojooTextView textView = new MojooTextView(activity);
            textView.setAnimate(animate, false);
            // No setTextColor here; the pixels counted are the stars' yellow, not the text.
            textView.setText(ratings[run], false);
            textView.setTextSize(60f, true);
            container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout();
            textView.prepareAnimation();
            // The export moves the element every 33 ms; the fifth star is filled by 1750 ms.
            Bitmap frame = null;
            // 61 frames at 0, 33, … 1980; only the last one drawn is counted.
            for (int time = 0; time <= 2000; time += 33) {
                frame = frameAt(textView, time);
            }
            // #FFC700 is R 255, G 199, B 0, inside yellowPixels' bounds.
            filled[run] = yellowPixels(frame);
        }

        assertTrue("a rating of five fills more than a rating of four: " + filled[1] + " to " + filled[0],
                filled[1] > filled[0]);
    }

    @Test
    public void turnDownWordsTimeFollowsTheEditedText() {
        JSTextAnimate animate = TextAnimationManager.getInstance()
                .getTextAnimateByStyle(TextStyle.TurnDownFollowWordText, 0, activity, SIZE, SIZE);
        MojooTextView textView = new MojooTextView(activity);
        textView.setAnimate(animate, false);
        textView.setText("ONE", false);
        textView.setTextSize(60f, true);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        textView.prepareAnimation();
        // Frame 0 works out a time for "ONE" first, so the assertion below checks a recalculation.
        frameAt(textView, 0);

        // The user edits the text as the editor's text dialog does; once the text is laid out the
        // page has the element work out its time again.
        textView.setText("ONE TWO THREE FOUR", true);
        layout();
        textView.calTimeAnimation();

        // Four words: (4 + 3 - 1) * 500 / 3 ms.
        assertEquals(1000, textView.getTimeAnimation());
    }

    @Test
    public void imageFadesInOverItsFrames() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        imageView.setAnimate(new AlphaImage(1000, 0, 3000));
        // A solid red bitmap as large as the view, so a fully shown image can reach 160,000 red
        // pixels.
        imageView.getImageView().setImageBitmap(solid(Color.RED));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        int first = redPixels(frameAt(imageView, 0));
        int middle = redPixels(frameAt(imageView, 500));
        int last = redPixels(frameAt(imageView, 1100));

        assertEquals("the image starts transparent", 0, first);
        // At half alpha, about 128, the pixels fail redPixels' alpha above 200, so this count is
        // 0.
        assertEquals("half way no pixel is opaque yet", 0, middle);
        // halfRedPixels takes alpha 101 to 159; more than 80,000 of the 160,000 pixels must be at
        // that level.
        assertTrue("half way the image shows at half alpha", halfRedPixels(frameAt(imageView, 500)) > SIZE * SIZE / 2);
        assertTrue("at the end the image is opaque: " + last, last > SIZE * SIZE / 2);
    }

    @Test
    public void zoomedInImageSettlesAtItsOwnSize() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        imageView.setAnimate(new NonToColorImage(1000, 0, 3000, "ZOOM_IN_IMAGE"));
        // A red frame a tenth of the side wide round a blue middle: at 1.5 times the frame is
        // outside the view.
        Bitmap framed = solid(Color.RED);
        Canvas middle = new Canvas(framed);
        // The clip runs from 40 to 360 on each axis, so the red frame is 160,000 − 320 × 320 =
        // 57,600 pixels, and the check wants more than 40,000 of them.
        middle.clipRect(SIZE / 10, SIZE / 10, SIZE * 9 / 10, SIZE * 9 / 10);
        middle.drawColor(Color.BLUE);
        imageView.getImageView().setImageBitmap(framed);
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        frameAt(imageView, 0);
        int last = redPixels(frameAt(imageView, 1600));

        assertTrue("the whole frame shows once the zoom is over: " + last, last > SIZE * SIZE / 4);
    }

    @Test
    public void diagonalRevealShowsTheWholeImageAtItsLastFrame() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        imageView.setAnimate(new DiagonClipImage(1000, 0, 3000, ""));
        imageView.getImageView().setImageBitmap(solid(Color.RED));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        // What a saved picture shows: the element at its last frame.
        imageView.setMaxFrame();
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));

        // More than 144,000 of the 160,000 pixels must be opaque red.
        assertTrue("the image is drawn whole", redPixels(bitmap) > SIZE * SIZE * 9 / 10);
    }

    @Test
    public void splitImageClosesWhenItsFramesStepPastTheTurn() {
        // The turn spans 250 ms; export frames come every 33 ms, so none lands on its end.
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        imageView.setAnimate(new RotateSplitImage(450, 0, 3000, "KEEP", 200));
        imageView.getImageView().setImageBitmap(solid(Color.RED));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        Bitmap frame = null;
        // Nine frames, 0 to 264 (8 × 33); only the last one is checked.
        for (int time = 0; time <= 264; time += 33) {
            frame = frameAt(imageView, time);
        }

        // Low in the left half, where the half still showing a gap would be transparent.
        int red = 0;
        // The window is x 40 to 159 and y 340 to 379, 120 × 40 = 4,800 pixels, and every one must
        // be opaque red.
        for (int y = 340; y < 380; y++) {
            for (int x = 40; x < 160; x++) {
                int color = frame.getPixel(x, y);
                // The same bounds as redPixels, except for blue.
                if (Color.alpha(color) > 200 && Color.red(color) > 150 && Color.green(color) < 100) {
                    red++;
                }
            }
        }
        assertEquals("the two halves have closed after the turn", 120 * 40, red);
    }

    @Test
    public void splitBandHoldsInViewAfterItsBounceWithALongDelay() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        // Starts a second after the page: (timeAnimation, timeDelay, duration, percent).
        imageView.setAnimate(new SplitTranslateImage(5000, 1000, 12000, 0));
        imageView.getImageView().setImageBitmap(solid(Color.RED));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        // 3.8 s after the delay the band has bounced back and holds there until the swing.
        Bitmap frame = null;
        // 146 frames from 0 to 4785 ms, the last multiple of 33 not past 4800.
        for (int time = 0; time <= 4800; time += 33) {
            frame = frameAt(imageView, time);
        }

        // More than 20,000 of the 160,000 pixels must still be red.
        assertTrue("the band still shows inside the view", redPixels(frame) > SIZE * SIZE / 8);
    }

    @Test
    public void endZoomGrowsFromTheSizeItPausedAt() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        // A 3 s animation: wobble to 1.5 s, pause to 2.2 s, then the zoom.
        imageView.setAnimate(new RotateScaleTranslateEndZoomImage(3000, 0, 5000, ""));
        imageView.getImageView().setImageBitmap(solid(Color.RED));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        imageView.prepareAnimation();

        Bitmap frame = null;
        // 23 frames at 0, 100, … 2200; the count at 2200 is the paused size.
        for (int time = 0; time <= 2200; time += 100) {
            frame = frameAt(imageView, time);
        }
        int paused = redPixels(frame);
        // 2233 ms is one 33 ms export step after the pause.
        int zooming = redPixels(frameAt(imageView, 2233));

        assertTrue("the image does not shrink as the zoom starts: " + zooming + " of " + paused,
                zooming >= paused);
    }

    @Test
    public void underLineGrowsOverItsFrames() {
        OverlayView overlayView = new OverlayView(activity);
        overlayView.setAnimate(new NewUnderLineOverlay(1000, 0, "#FF0000", "LINE"), Color.TRANSPARENT);
        container.addView(overlayView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        overlayView.prepareAnimation();
        // Runs whatever prepareAnimation posted to the main looper before any frame is drawn.
        ShadowLooper.idleMainLooper();

        frameAt(overlayView, 0);
        int middle = redPixels(frameAt(overlayView, 250));
        int last = redPixels(frameAt(overlayView, 1000));

        // At a quarter of the time, middle must be under half the final count, which rules out a
        // line already near full length.
        assertTrue("a quarter of the way the line is still short: " + middle + " of " + last,
                middle > 0 && middle < last / 2);
    }

    @Test
    public void overlayExpandsOverItsFrames() {
        OverlayView overlayView = new OverlayView(activity);
        overlayView.setAnimate(new ExpandOverlay(1500, 0, TypeExpand.LEFT_TO_RIGHT, "#FF0000", 0f),
                Color.TRANSPARENT);
        container.addView(overlayView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        overlayView.prepareAnimation();
        ShadowLooper.idleMainLooper();

        int first = redPixels(frameAt(overlayView, 0));
        int middle = redPixels(frameAt(overlayView, 300));
        int last = redPixels(frameAt(overlayView, 1000));

        assertEquals(0, first);
        // Below 144,000 pixels, so a frame fully covered at 300 ms fails.
        assertTrue("part of the width is covered: " + middle, middle > 0 && middle < SIZE * SIZE * 9 / 10);
        // At 1000 ms the count must both rise from the 300 ms frame and reach 144,000.
        assertTrue("the whole width is covered at the end: " + last, last > middle && last >= SIZE * SIZE * 9 / 10);
    }

    @Test
    public void fashionFrameShrinksIntoThePageOverItsDelay() {
        OverlayView overlayView = new OverlayView(activity);
        overlayView.setAnimate(new NewOverlay(Color.TRANSPARENT, "FASHION_14", activity, SIZE, SIZE, 1000),
                Color.TRANSPARENT);
        container.addView(overlayView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        overlayView.prepareAnimation();
        ShadowLooper.idleMainLooper();

        // The frame starts at twice its size, round the page's edges.
        int first = drawnPixels(frameAt(overlayView, 0));
        int last = drawnPixels(frameAt(overlayView, 1000));

        // drawnPixels must be 0 at frame 0: no part of the frame may fall inside the 400×400 area.
        assertEquals(0, first);
        assertTrue("the frame shows at its own size at the end: " + last, last > 0);
    }

    @Test
    public void slidingOverlayWaitsOutsideTheViewForItsDelay() {
        OverlayView overlayView = new OverlayView(activity);
        // Slides in from one width to the left, half a second after the page starts.
        overlayView.setAnimate(new PhotographyOverlay(1000, 500, activity, "bg_dj", false, -1f, 0f, 0f, 0f, 0f),
                Color.RED);
        container.addView(overlayView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        overlayView.prepareAnimation();
        ShadowLooper.idleMainLooper();

        frameAt(overlayView, 0);
        // 250 ms is still inside the half-second wait.
        int waiting = redPixels(frameAt(overlayView, 250));
        // 1600 ms is 100 ms past the sum of the two times passed first, 1000 + 500.
        int last = redPixels(frameAt(overlayView, 1600));

        assertEquals("the overlay is out of the view before its delay", 0, waiting);
        assertTrue("the overlay covers the view once it has slid in: " + last, last > SIZE * SIZE / 2);
    }

    @Test
    public void stickerZoomsInOverItsFrames() {
        MojooStickerView stickerView = new MojooStickerView(activity, SIZE, SIZE);
        stickerView.setAnimate(new ZoomSticker(1000, 0, 3000, 0f, 1f, 0f));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SIZE, SIZE);
        container.addView(stickerView, params);
        // Given the same params object already added, with the red bitmap and a path name; the
        // view is laid out only afterwards.
        stickerView.refreshPathBound(solid(Color.RED), params, "sticker.png");
        layout();
        stickerView.prepareAnimation();

        int first = redPixels(frameAt(stickerView, 0));
        int middle = redPixels(frameAt(stickerView, 200));
        int last = redPixels(frameAt(stickerView, 1100));

        assertEquals(0, first);
        assertTrue("the sticker has grown part way: " + middle + " of " + last, middle > 0 && middle < last);
    }

    @Test
    public void postStickerFadesInFromItsFirstFrame() {
        MojooStickerView stickerView = new MojooStickerView(activity, SIZE, SIZE);
        stickerView.setAnimate(new NewPostSticker(1000, 0, 3000, "ALPHA"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SIZE, SIZE);
        container.addView(stickerView, params);
        stickerView.refreshPathBound(solid(Color.RED), params, "sticker.png");
        layout();
        stickerView.prepareAnimation();

        // drawnPixels rather than redPixels at frame 0, so not even a faint pixel may show.
        int first = drawnPixels(frameAt(stickerView, 0));
        int last = redPixels(frameAt(stickerView, 1100));

        assertEquals("nothing shows before the fade", 0, first);
        assertTrue("the sticker shows once faded in: " + last, last > SIZE * SIZE / 2);
    }

    @Test
    public void videoShowsItsDecodedFramesOverTime() throws Exception {
        // Half a second of red, then half a second of blue.
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // Needs an ffmpeg binary on the PATH; two 64×64, 30 fps half-second colour sources are
        // joined by concat into one clip, -y overwrites an old file, and stderr is merged into
        // stdout.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error",
                "-f", "lavfi", "-i", "color=red:s=64x64:d=0.5:r=30",
                "-f", "lavfi", "-i", "color=blue:s=64x64:d=0.5:r=30",
                "-filter_complex", "[0][1]concat=n=2:v=1", "-pix_fmt", "yuv420p", video.getAbsolutePath())
                .redirectErrorStream(true).start();
        // Exit code 0 confirms the clip was written before its metadata is registered.
        assertEquals(0, ffmpeg.waitFor());
        // Robolectric's MediaMetadataRetriever answers only with metadata registered for a path,
        // so width, height and rotation are set by hand for this file.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, true, false, true);
        imageView.setAnimate(new NothingImage(1000, 0, 1000, ""));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        // Records which callback ran; the poll below ends as soon as the list holds anything.
        List<String> loads = new ArrayList<>();
        imageView.setMedia(video.getAbsolutePath(), 0, 1000, BaseMojooView.Type.VIDEO, 1000, new OnLoadMediaListener() {
            @Override
            public void onLoadSuccess() {
                loads.add("success");
            }

            @Override
            public void onLoadFailure() {
                loads.add("failure");
            }
        }, null, false);
        // ffmpeg splits the clip into frames on its own thread, then the first frame is loaded.
        for (int i = 0; i < 1000 && loads.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one call, and that one a success.
        assertEquals(List.of("success"), loads);
        // Laid out again after the media has loaded, before prepareAnimation.
        layout();
        imageView.prepareAnimation();

        // 100 ms falls in the red half (0 to 500 ms) and 900 ms in the blue half.
        assertTrue("the first frames are red", redPixels(frameAt(imageView, 100)) > SIZE * SIZE / 2);
        assertTrue("the last frames are blue", bluePixels(frameAt(imageView, 900)) > SIZE * SIZE / 2);
    }

    @Test
    public void videoDeletedWhilePlayingStopsItsFramesOnceRemoved() {
        MojooImageView imageView = new MojooImageView(activity, SIZE, SIZE, false, false, true);
        imageView.setAnimate(new NothingImage(1000, 0, 1000, ""));
        container.addView(imageView, new FrameLayout.LayoutParams(SIZE, SIZE));
        layout();
        // Playing starts the video's frame loops before any frame has come.
        imageView.setMedia(new File(activity.getCacheDir(), "clip.mp4").getAbsolutePath(), 0, 1000,
                BaseMojooView.Type.VIDEO, 1000, null, null, false);
        imageView.startAnimation();
        // Advances the main looper's clock by 500 ms, running the tasks that come due in that
        // span.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // deleteImage comes before removeView.
        imageView.deleteImage();
        container.removeView(imageView);
        // Another second of main-looper time for any task still queued after the removal.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Duration.ZERO from getNextScheduledTaskTime means the main looper's queue holds no task.
        assertEquals("nothing is left to run", Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }

    @Test
    public void gifStickerLoopsBackToItsFirstFrame() throws Exception {
        // Paths of the three frame files, in play order.
        List<String> frames = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            // frames.size() numbers the files frame_0, frame_1 and frame_2 as they are added.
            File file = new File(activity.getCacheDir(), "frame_" + frames.size() + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect and the colours stay exact.
                solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            frames.add(file.getAbsolutePath());
        }
        MojooStickerView stickerView = new MojooStickerView(activity, SIZE, SIZE);
        stickerView.setAnimate(new NoneAnimationSticker(1000, 0, 3000));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SIZE, SIZE);
        container.addView(stickerView, params);
        // The first frame's path, with a red bitmap to match it.
        stickerView.refreshPathBound(solid(Color.RED), params, frames.get(0));
        stickerView.setFrames(frames);
        layout();
        stickerView.prepareAnimation();

        // The GIF's frames come about every 33 ms, so at 120 ms its three frames have played once.
        Bitmap frame = null;
        // Frames at 0, 40, 80 and 120 ms; only the one at 120 is counted.
        for (int time = 0; time <= 120; time += 40) {
            frame = frameAt(stickerView, time);
        }

        assertTrue("the first frame shows again", redPixels(frame) > SIZE * SIZE / 2);
    }

    /**
     * A SIZE × SIZE ARGB_8888 bitmap with every pixel set to color.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void layout() {
        // Runs any tasks already posted before measuring.
        ShadowLooper.idleMainLooper();
        // EXACTLY on both axes makes the container 400×400 whatever its children ask for.
        container.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, SIZE, SIZE);
        // Runs the tasks the layout pass posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Moves one element to a time, idles the main looper so posted updates apply, then draws the
     * whole container into a new transparent bitmap; an element that is not a BaseMojooView makes
     * the cast throw ClassCastException.
     */
    private Bitmap frameAt(View element, int time) {
        ((BaseMojooView) element).setFrameInTime(time);
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Red pixels drawn at about half alpha. */
    private static int halfRedPixels(Bitmap bitmap) {
        // getPixel returns unpremultiplied colour, so red at alpha 128 still reads red 255 and
        // passes; at alpha 200 it does not.
        return countPixels(bitmap, color -> Color.red(color) > 150 && Color.green(color) < 100
                && Color.alpha(color) > 100 && Color.alpha(color) < 160);
    }

    /** Pixels that are not fully transparent. */
    private static int drawnPixels(Bitmap bitmap) {
        return countPixels(bitmap, color -> Color.alpha(color) > 0);
    }

    /** Opaque black pixels. */
    private static int blackPixels(Bitmap bitmap) {
        return countPixels(bitmap, color -> Color.alpha(color) > 200 && Color.red(color) < 60
                && Color.green(color) < 60 && Color.blue(color) < 60);
    }

    /** Opaque pixels of the stars' yellow (#FFC700). */
    private static int yellowPixels(Bitmap bitmap) {
        return countPixels(bitmap, color -> Color.alpha(color) > 200 && Color.red(color) > 200
                && Color.green(color) > 150 && Color.blue(color) < 100);
    }

    /** Opaque blue pixels. */
    private static int bluePixels(Bitmap bitmap) {
        return countPixels(bitmap, color -> Color.alpha(color) > 200 && Color.blue(color) > 150
                && Color.red(color) < 100);
    }

    /** Opaque red pixels. */
    private static int redPixels(Bitmap bitmap) {
        // For example, 0xFFFF0000 passes, while 0x80FF0000 fails on alpha.
        return countPixels(bitmap, color -> Color.alpha(color) > 200 && Color.red(color) > 150
                && Color.green(color) < 100 && Color.blue(color) < 100);
    }

    /** The bitmap's pixels whose colour matches. */
    private static int countPixels(Bitmap bitmap, IntPredicate matches) {
        // Checks every pixel with getPixel: 160,000 calls for a full frame, and 4,000 for the
        // 10-pixel strip in the sticker text test.
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (matches.test(bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }
}
