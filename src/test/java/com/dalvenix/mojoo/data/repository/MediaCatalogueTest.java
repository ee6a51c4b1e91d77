/*
 * Fetches sticker packs and music from the test server through repositories built from AppModule.
 * The rows land in Room in the background, so the tests wait for them before reading them back.
 * Downloading a track writes its file into the cache and marks its row. A track whose server file
 * is missing returns null and leaves both the cache and the row unchanged.
 */
package com.dalvenix.mojoo.data.repository;

import static com.dalvenix.mojoo.data.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.di.AppModule;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The sticker packs and the music catalogue, fetched from stubs/server and kept in Room. */
@RunWith(RobolectricTestRunner.class)
public class MediaCatalogueTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private final AppModule module = new AppModule();

    @Test
    public void stickerPacksOfEachCategoryAreStoredWithTheirThumbnails() throws Exception {
        StickerDao dao = module.provideStickerDao();
        StickerRepository repository = module.provideStickerRepository(module.apiSticker(), dao, module.provideTinDB());

        // The first load starts the fetch; storing the packs is not reported, so the test waits
        // for all 8 rows.
        repository.loadSticker().blockingGet();
        await(() -> dao.getAllSticker().size() == 8);

        // This second load returns the packs that were stored.
        List<Sticker> stored = repository.loadSticker().blockingGet().getStickerList();
        assertEquals(8, stored.size());
        // The 8 packs span four distinct categories.
        assertEquals(List.of(1000, 2000, 4000, 5000), stored.stream().map(Sticker::getIdCategory).distinct().sorted().collect(Collectors.toList()));
        // The thumbnail is kept as the image itself, not as its link.
        assertFalse(stored.get(0).getThumbPackageSticker().startsWith("http"));
    }

    @Test
    public void musicComesByCategoryAndATrackDownloadsIntoTheCache() throws Exception {
        AudioDao dao = module.provideAudioDao();
        TinyDB tinyDB = module.provideTinDB();
        AudioRepository repository = module.provideAudioRepository(module.apiAudio(), dao, tinyDB);

        // The fetch returns nothing, so reaching 10 stored tracks is the sign that it finished.
        repository.getListMusicFromServer();
        await(() -> dao.getAllAudio().size() == 10);
        // Only two of the 10 tracks have type Chill; the names are sorted because the stored order
        // is not part of the check.
        List<Audio> chill = repository.getListMusicByType("Chill").blockingGet().getListAudio();
        assertEquals(List.of("Chill 1", "Chill 2"), chill.stream().map(Audio::getName).sorted().collect(Collectors.toList()));
        assertTrue(tinyDB.getBoolean("UPDATE_NEW_AUDIO", false));

        Audio track = chill.get(0);
        // The expected path is cache/moart_audios/<track name>.m4a, for example "Chill 1.m4a".
        String target = App.getInstance().getCacheDir() + File.separator + "moart_audios" + File.separator + track.getName() + ".m4a";
        // Robolectric decodes no media; the duration the retriever would read is given here.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(App.getInstance(), Uri.parse(target)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The download runs on the test thread and returns the track with its new path.
        Audio downloaded = repository.download(track);

        assertEquals(target, downloaded.getPath());
        assertTrue(new File(target).length() > 0);
        // The row is now marked downloaded and holds the same path.
        assertTrue(dao.getAudioById(track.getId()).getDownloaded());
        assertEquals(target, dao.getAudioById(track.getId()).getPath());
    }

    @Test
    public void aTrackTheServerLacksIsNotWrittenAndStaysNotDownloaded() throws Exception {
        AudioDao dao = module.provideAudioDao();
        AudioRepository repository = module.provideAudioRepository(module.apiAudio(), dao, module.provideTinDB());
        repository.getListMusicFromServer();
        await(() -> dao.getAllAudio().size() == 10);
        Audio track = dao.getAllAudio().get(0);
        // Points the track at a server path with no file behind it.
        track.setPath(track.getPath().replace(".aac", "-gone.aac"));

        // The result is null, no file appears in the cache and the row stays not downloaded.
        assertNull(repository.download(track));
        assertFalse(new File(App.getInstance().getCacheDir(), "moart_audios/" + track.getName() + ".m4a").exists());
        assertFalse(dao.getAudioById(track.getId()).getDownloaded());
    }
}
