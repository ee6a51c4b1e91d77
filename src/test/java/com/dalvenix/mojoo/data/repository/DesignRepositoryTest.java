package com.dalvenix.mojoo.data.repository;

import static com.dalvenix.mojoo.data.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.di.AppModule;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My stories' designs and the editor's draft row, kept in Room. */
@RunWith(RobolectricTestRunner.class)
public class DesignRepositoryTest {
    private final AppModule module = new AppModule();

    @After
    public void closeDatabase() {
        StandInServer.closeDatabase();
    }

    /** Follows a LiveData the way a screen does; get() is its latest value (null before the first). */
    private static <T> AtomicReference<T> follow(LiveData<T> data) {
        AtomicReference<T> latest = new AtomicReference<>();
        data.observeForever(latest::set);
        return latest;
    }

    @Test
    public void aSavedDesignKeepsItsPagesPathsAndThumbnail() throws Exception {
        DesignRepository repository = module.provideDesignRepository(module.provideDesignDao());
        Design design = new Design(7L, "[\"{page}\"]", 6000, 1080, 1350, true, List.of("/stories/Media7.mp4"));

        String thumb = repository.saveThumbDesignToCache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), design);
        repository.insertDesign(design, "/stories/Media7.mp4", thumb);
        await(() -> repository.getDesignById(7) != null);

        Design stored = repository.getDesignById(7);
        assertTrue(new File(thumb).isFile());
        assertEquals(thumb, stored.getImageThumb());
        assertEquals("[\"{page}\"]", stored.getStrJson());
        assertEquals(List.of("/stories/Media7.mp4"), stored.getCurrentPaths());
        assertEquals(1350, stored.getHeightTemplate());
        assertTrue(stored.isPostType());
    }

    @Test
    public void theDraftIsOneRowThatEachSaveReplaces() throws Exception {
        DesignRepository repository = module.provideDesignRepository(module.provideDesignDao());
        AtomicReference<List<Design>> designs = follow(repository.getAllDesign());

        repository.insertTempDesign(new Design(-2L, "[\"first\"]", 3000, 1080, 1920, false));
        await(() -> repository.getDesignById(-2) != null);
        repository.insertTempDesign(new Design(-2L, "[\"second\"]", 5000, 1080, 1920, false));
        await(() -> repository.getDesignById(-2).getTotalDuration() == 5000);

        assertEquals("[\"second\"]", repository.getDesignById(-2).getStrJson());
        await(() -> designs.get() != null && designs.get().size() == 1 && designs.get().get(0).getTotalDuration() == 5000);
        repository.deleteDesign(-2L);
        await(() -> repository.getDesignById(-2) == null);
    }
}
