/*
 * Saves a design through a repository built straight from AppModule, waits for its row and checks
 * the thumbnail file and each stored field. No server rule runs here, so the @After step alone
 * closes the Room singleton for the next test.
 */
package com.dalvenix.mojoo.data.repository;

import static com.dalvenix.mojoo.data.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.di.AppModule;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved design's row and thumbnail, kept in Room for My stories. */
@RunWith(RobolectricTestRunner.class)
public class DesignRepositoryTest {
    private final AppModule module = new AppModule();

    @After
    public void closeDatabase() {
        StandInServer.closeDatabase();
    }

    @Test
    public void aSavedDesignKeepsItsPagesPathsAndThumbnail() throws Exception {
        DesignRepository repository = module.provideDesignRepository(module.provideDesignDao());
        // The fields read back below are id 7, the page JSON, height 1350, the post flag and the
        // one media path.
        Design design = new Design(7L, "[\"{page}\"]", 6000, 1080, 1350, true, List.of("/stories/Media7.mp4"));

        // Writes a 4 by 4 bitmap into the cache and returns the file path, which is then stored
        // with the row.
        String thumb = repository.saveThumbDesignToCache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), design);
        repository.insertDesign(design, "/stories/Media7.mp4", thumb);
        // The insert is not reported back, so the test polls until the row with id 7 can be read.
        await(() -> repository.getDesignById(7) != null);

        Design stored = repository.getDesignById(7);
        assertTrue(new File(thumb).isFile());
        assertEquals(thumb, stored.getImageThumb());
        assertEquals("[\"{page}\"]", stored.getStrJson());
        assertEquals(List.of("/stories/Media7.mp4"), stored.getCurrentPaths());
        assertEquals(1350, stored.getHeightTemplate());
        assertTrue(stored.isPostType());
    }
}
