/*
 * Plays the first catalogue template in a TemplateView under Robolectric's native graphics and
 * checks the drawn pixels. servedTemplate parses the template and its nested item JSON, container
 * gives a 270 by 480 activity window, and show sets the template, measures and lays it out.
 * frameAt then seeks a time and draws the container into a bitmap, and count tallies exact-colour
 * pixels in a band of rows. Each test calls show before frameAt, so every frame is drawn from a
 * laid-out view.
 */
package com.dalvenix.mojoo.feature.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * A template from the stand-in server's catalogue, parsed as the template list does, set into a
 * TemplateView as the template pages do and moved through its frames: the picture slides in
 * from the top and the white title fades in over the template's background. Saved as a draft
 * saves it, it reopens the same.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateViewTest {
    private static final int WIDTH = 270;
    private static final int HEIGHT = 480;

    @Test
    public void servedTemplatePlaysFrameByFrame() throws Exception {
        Template template = servedTemplate();
        // Counting matches whole ARGB values exactly, so any pixel where the picture or title
        // blends with this colour no longer counts as background.
        int background = Color.parseColor(template.getTemplateItem().getBackground());
        FrameLayout container = container();
        TemplateView templateView = show(container, template);

        Bitmap start = frameAt(container, templateView, 0);
        Bitmap middle = frameAt(container, templateView, 700);
        Bitmap end = frameAt(container, templateView, 2900);

        assertEquals("only the background at the start", WIDTH * HEIGHT, count(start, background, 0, HEIGHT));
        // The top band is rows 0 to 287 (480 * 6 / 10 = 288) and the title band is rows 288 to
        // 479; the top band holds 270 * 288 = 77,760 pixels.
        int top = HEIGHT * 6 / 10;
        // Pixels in the top band that are not background; a value strictly between 0 and 77,760
        // means the picture covers only part of it.
        int pictureHalfWay = WIDTH * top - count(middle, background, 0, top);
        assertTrue("the picture is part way in: " + pictureHalfWay, pictureHalfWay > 0 && pictureHalfWay < WIDTH * top);
        assertEquals("the picture covers the top at the end", 0, count(end, background, 0, top));
        // Only fully opaque white counts, so a title still fading in at 700 ms gives 0 here.
        assertEquals("no title yet", 0, count(middle, Color.WHITE, top, HEIGHT));
        assertTrue("the white title shows at the end", count(end, Color.WHITE, top, HEIGHT) > 0);
    }

    @Test
    public void savedTemplateReopensAsItWas() throws Exception {
        FrameLayout container = container();
        TemplateView templateView = show(container, servedTemplate());
        // The frame is taken before getTemplateSave, so the comparison is against what the view
        // drew before saving.
        Bitmap before = frameAt(container, templateView, 2900);

        // What a draft stores: the template with its state written back to JSON.
        Template saved = templateView.getTemplateSave();
        // The first view is removed so that only the reopened one draws into the container.
        container.removeAllViews();
        TemplateView reopened = show(container, saved);
        Bitmap after = frameAt(container, reopened, 2900);

        assertTrue("the title was drawn", count(before, Color.WHITE, 0, HEIGHT) > 0);
        // sameAs compares size, config and every pixel, so any drift in the reopened draft fails
        // here.
        assertTrue("the reopened draft draws the same frame", before.sameAs(after));
    }

    private static Template servedTemplate() throws Exception {
        Gson gson = new Gson();
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/templates.json")))).getAsJsonObject();
        Template template = gson.fromJson(catalogue.getAsJsonArray("templates").get(0), Template.class);
        // The catalogue entry holds its item as a JSON string in strJson; it is parsed a second
        // time into the TemplateItem whose background the first test reads.
        template.setTemplateItem(gson.fromJson(template.getStrJson(), TemplateItem.class));
        return template;
    }

    private static FrameLayout container() {
        // setup creates, starts and resumes the activity, so the container is attached to a window
        // before views are added.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(WIDTH, HEIGHT));
        return container;
    }

    private static TemplateView show(FrameLayout container, Template template) {
        TemplateView templateView = new TemplateView(container.getContext());
        container.addView(templateView, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        templateView.setTemplate(WIDTH, HEIGHT, false, template, true, null);
        // Work posted by setTemplate runs first, then an exact 270 by 480 measure and layout, then
        // another idle for work posted during layout.
        ShadowLooper.idleMainLooper();
        container.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, WIDTH, HEIGHT);
        ShadowLooper.idleMainLooper();
        return templateView;
    }

    private static Bitmap frameAt(FrameLayout container, TemplateView templateView, int time) {
        // Idling after the seek applies any posted updates before the frame is drawn.
        templateView.setFrameInTime(time);
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // Drawing the container rather than the window keeps the bitmap at exactly 270 by 480
        // without the window's own background.
        container.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels of exactly this colour in rows fromY (inclusive) to toY (exclusive). */
    private static int count(Bitmap bitmap, int color, int fromY, int toY) {
        int count = 0;
        // toY is exclusive, so fromY equal to toY counts nothing.
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < WIDTH; x++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }
}
