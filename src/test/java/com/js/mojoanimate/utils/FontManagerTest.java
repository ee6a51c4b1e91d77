package com.js.mojoanimate.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The font cache the text elements draw with: the app's start loads the bundled fonts, and a
 * template font that is not bundled comes from the template's downloaded fonts folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    @Test
    public void appStartLoadsEveryBundledFont() throws InterruptedException {
        // App.onCreate starts FontManager.init off the main thread: one missing asset would leave
        // every later id empty, and the last one in its list is id 6512.
        FontManager fonts = FontManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && fonts.getTypeFace(6512) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(fonts.getTypeFace(1));
        assertNotNull(fonts.getTypeFace(6512));
    }

    @Test
    public void templateFontComesFromAssetsElseFromTheDownloadedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FontManager fonts = FontManager.getInstance(context);
        assertFalse("not bundled", fonts.addFont(9101, "fonts/NotBundled.ttf", context));
        assertNull(fonts.getTypeFace(9101));

        File downloaded = new File(context.getFilesDir(), "template_fonts/Downloaded.ttf");
        downloaded.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("fonts/Jost.ttf");
             FileOutputStream out = new FileOutputStream(downloaded)) {
            in.transferTo(out);
        }
        fonts.addFontFromFile(9101, downloaded);
        Typeface typeface = fonts.getTypeFace(9101);
        assertNotNull(typeface);

        // A font once loaded stays: a later addFont for the id keeps it and reports it present.
        assertTrue(fonts.addFont(9101, "fonts/Aleo.otf", context));
        assertSame(typeface, fonts.getTypeFace(9101));
    }
}
