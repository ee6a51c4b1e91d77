/*
 * Drives the editor under Robolectric to check how audio reaches a template page: from the served
 * music catalogue or one of its categories, from a MediaStore file, from a voice recording, and
 * from a trending-sound template that then takes a photo. Each test opens the editor through
 * EditorDriver, taps menus, and waits on conditions with the driver's until and untilScreen before
 * it asserts on the current page's audio list, read through paths. Media the emulated device can't
 * produce is supplied by the test: durations through ShadowMediaMetadataRetriever, real AAC files
 * through the machine's ffmpeg in sineTo, and permission answers passed straight to the activity's
 * onRequestPermissionsResult.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewAudio;
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AudioSelect;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 32-36: the editor's Audio menu puts a catalogue track, a device file or a recorded voice
 * on the page, and the music panel changes its volume or deletes it; a trending-sound template
 * fetches its sound, asks for its photos and puts them in its slots.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorMusicTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own server rule
     * instance.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aCatalogueTrackIsDownloadedOntoThePage() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        editor.menu(R.string.audio);
        editor.menu(R.string.music);
        editor.app.untilScreen(R.id.musicFragment, 10_000);
        // The music screen is a SeeAllFragment whose child fragments hold the catalogue
        // (AllMusicFragment) and the favourites (ShowMusicFragment); child picks them out by type.
        AllMusicFragment all = child((SeeAllFragment) editor.app.screen(), AllMusicFragment.class);
        RecyclerView tracks = all.requireView().findViewById(R.id.rvMusic);
        RecyclerView categories = all.requireView().findViewById(R.id.rvTypeMusic);
        // All eight music categories served: the load counts as complete and its overlay goes.
        editor.app.until("served tracks", () -> tracks.getAdapter().getItemCount() == 10
                && categories.getAdapter().getItemCount() == 8, 20_000);
        assertEquals(View.GONE, all.requireView().findViewById(R.id.csl_loading).getVisibility());
        assertFalse(all.requireView().findViewById(R.id.tvNoMusic).isShown());
        // Favouriting Upbeat 2 must add exactly one row to the favourites list, which starts empty
        // here.
        editor.app.click(row(editor, tracks, R.id.tvName, "Upbeat 2").findViewById(R.id.ivFavorite));
        RecyclerView favourites = child((SeeAllFragment) editor.app.screen(), ShowMusicFragment.class).requireView().findViewById(R.id.rvMusic);
        editor.app.until("the favourite listed", () -> favourites.getAdapter().getItemCount() == 1, 10_000);
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the track's name plus .m4a under the cache's moart_audios folder; the
        // assertions below expect the download at exactly this path.
        String target = context.getCacheDir() + "/moart_audios/Upbeat 2.m4a";
        // Robolectric decodes no media; the duration the retriever would read is given here.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(target)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        View track = row(editor, tracks, R.id.tvName, "Upbeat 2");
        View name = track.findViewById(R.id.tvName);
        View add = track.findViewById(R.id.ivAddMusic);
        // The row lies whole in the list; its name shows whole in the window, on its add button's line.
        assertTrue(track.getTop() >= 0 && track.getBottom() <= tracks.getHeight());
        Rect shownName = new Rect();
        Rect shownAdd = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped; a full-height visible
        // rect then rules out partial vertical clipping.
        assertTrue(name.getGlobalVisibleRect(shownName) && add.getGlobalVisibleRect(shownAdd));
        assertEquals(name.getHeight(), shownName.height());
        // The two rects overlap vertically only if the name and the add button share a line.
        assertTrue(shownName.top < shownAdd.bottom && shownAdd.top < shownName.bottom);

        editor.app.click(add);

        editor.app.untilScreen(R.id.editMojooFragment, 20_000);
        editor.app.until("the track on the page", () -> paths(editor).contains(target), 10_000);
        // A non-empty file proves the download wrote bytes, not just that the path was recorded.
        assertTrue(new File(target).length() > 0);
        assertEquals(View.VISIBLE, editor.binding.editMusicView.getVisibility());
    }

    @Test
    public void aCategoryTrackComesBackThroughTheStore() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        RecyclerView tracks = chillTracks(editor);
        Context context = RuntimeEnvironment.getApplication();
        String target = context.getCacheDir() + "/moart_audios/Chill 2.m4a";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(target)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        // Chill 2 has its duration registered above, unlike Chill 1 in the next test.
        editor.app.click(row(editor, tracks, R.id.tvName, "Chill 2").findViewById(R.id.ivAddMusic));

        // The category list closes, then the store closes itself on checkAddAudio.
        editor.app.untilScreen(R.id.editMojooFragment, 20_000);
        editor.app.until("the track on the page", () -> paths(editor).contains(target), 10_000);
        // The view model's flag reads FALSE once the add has gone through.
        assertEquals(Boolean.FALSE, editor.app.activity.viewModel.checkAddAudio.getValue());
    }

    @Test
    public void aTrackWhoseFileGivesNoDurationStillGoesOnThePage() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        RecyclerView tracks = chillTracks(editor);
        // No metadata is registered for this path, so the retriever has no duration to give.
        String target = RuntimeEnvironment.getApplication().getCacheDir() + "/moart_audios/Chill 1.m4a";

        // The retriever reads no duration from the file; the served duration stays.
        editor.app.click(row(editor, tracks, R.id.tvName, "Chill 1").findViewById(R.id.ivAddMusic));

        editor.app.untilScreen(R.id.editMojooFragment, 20_000);
        editor.app.until("the track on the page", () -> paths(editor).contains(target), 10_000);
    }

    @Test
    public void aDeviceFileFromMediaStoreGoesOnThePage() throws Exception {
        // Registering the fake provider under MediaStore's authority lets the resolver insert and
        // query audio rows.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "Rain.m4a");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
        row.put(MediaStore.Audio.Media.DURATION, 2000L);
        File song;
        // The provider assigns the file path; reading the DATA column of the inserted row tells
        // the test where to write the audio.
        try (Cursor cursor = resolver.query(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            song = new File(cursor.getString(0));
        }
        // The parent folder may not exist yet, and ffmpeg can't create it.
        song.getParentFile().mkdirs();
        sineTo(song);
        EditorDriver editor = EditorDriver.open("Flash Sale");

        editor.menu(R.string.audio);
        editor.menu(R.string.from_device);
        // Robolectric records the permission request instead of showing a dialog, so the test
        // grants the permission and delivers the result under the same request code, 1003.
        assertEquals(1003, Shadows.shadowOf(editor.app.activity).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        editor.app.activity.onRequestPermissionsResult(1003, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        editor.app.untilScreen(R.id.selectMusicActivity, 10_000);
        ShowMusicFragment device = (ShowMusicFragment) editor.app.screen();
        RecyclerView files = device.requireView().findViewById(R.id.rvMusicDevice);
        editor.app.until("the device file listed", () -> files.getAdapter().getItemCount() == 1, 10_000);
        View item = row(editor, files, R.id.tvName, song.getName());
        assertEquals(editor.editor.getString(R.string.from_device), text(device.requireView(), R.id.tvTitle));
        // The 2000 ms duration stored in the row shows as minutes and seconds, 00:02.
        assertEquals("00:02", ((TextView) item.findViewById(R.id.tvDuration)).getText().toString());
        editor.app.click(item.findViewById(R.id.ivAddMusic));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("the file on the page", () -> paths(editor).contains(song.getPath()), 10_000);
    }

    @Test
    public void theMusicPanelSetsTheVolumeReplacesAndMutesThenDeletesTheTrack() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        // No file is created here; the Audio built by audio is marked downloaded, which is all the
        // editor gets.
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/moart_audios/song.m4a";
        // What a music picker hands back to the editor.
        editor.app.activity.viewModel.editAudioLiveData.setValue(audio(path));
        editor.app.until("the track on the page", () -> paths(editor).contains(path), 10_000);
        RecyclerView items = editor.binding.editMusicView.findViewById(R.id.rvListEdit);
        editor.panelCoversTheMenu(editor.binding.editMusicView);
        // No view id shows as a word in the panel.
        assertFalse(editor.binding.editMusicView.findViewById(R.id.tvNameMusic).isShown());
        assertFalse(editor.binding.editMusicView.findViewById(R.id.tvDurationAnimation).isShown());

        editor.app.click(row(editor, items, R.id.tvEdit, editor.editor.getString(R.string.volume)));
        SeekBar volume = editor.binding.editMusicView.findViewById(R.id.sbSize);
        assertTrue(volume.isShown());
        // A fresh track starts at full volume, shown as progress 100.
        assertEquals(100, volume.getProgress());
        volume.setProgress(40);
        // setProgress fires only onProgressChanged, not onStopTrackingTouch, so the test calls the
        // stop callback itself; progress 40 then reads back as volume 0.4 on both the list entry
        // and the page's audio view.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(0.4f, editor.current().getListAudio().get(0).getVolume(), 0.001f);
        assertEquals(0.4f, editor.current().getAudioView().getVolume(), 0.001f);

        // Replace opens the Audio menu; the picked track takes the old one's place and volume.
        editor.app.click(row(editor, items, R.id.tvEdit, editor.editor.getString(R.string.replace_image)));
        String other = RuntimeEnvironment.getApplication().getFilesDir() + "/moart_audios/other.m4a";
        editor.app.activity.viewModel.editAudioLiveData.setValue(audio(other));
        // Equality with a one-item list shows the old track was replaced rather than joined by the
        // new one.
        editor.app.until("the track swapped", () -> paths(editor).equals(List.of(other)), 10_000);
        assertEquals(0.4f, editor.current().getListAudio().get(0).getVolume(), 0.001f);
        // The item labelled with the on string toggles mute on both the page's audio view and the
        // audio list entry.
        editor.app.click(row(editor, items, R.id.tvEdit, editor.editor.getString(R.string.on)));
        assertTrue(editor.current().getAudioView().isMute());
        assertTrue(editor.current().getListAudio().get(0).isMute());

        editor.app.click(row(editor, items, R.id.tvEdit, editor.editor.getString(R.string.delete)));
        // Deleting the only track empties the list and hides the music panel.
        assertTrue(editor.current().getListAudio().isEmpty());
        assertEquals(View.GONE, editor.binding.editMusicView.getVisibility());
    }

    @Test
    public void aRecordedVoiceGoesOnThePageOnceRecordingIsAllowed() throws Exception {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        editor.menu(R.string.audio);
        editor.menu(R.string.voicecover);
        // Request code 2 asks for the microphone; until the answer arrives no recording sheet is
        // opened.
        assertEquals(2, Shadows.shadowOf(editor.app.activity).getLastRequestedPermission().requestCode);
        assertTrue(editor.editor.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof BottomSheetRecord));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        editor.app.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Running the looper for 500 ms lets the granted result open the sheet before child looks
        // for it.
        editor.app.run(500);
        BottomSheetRecord sheet = child(editor.editor, BottomSheetRecord.class);
        // Its window is transparent: the sheet draws its own background.
        assertTrue(sheet.requireView().getBackground() != null);
        // The sheet's record button shows its shape; its words say what is recorded and for how long.
        assertNotNull(((ImageView) sheet.requireView().findViewById(R.id.ivRecord)).getDrawable());
        assertEquals(editor.editor.getString(R.string.voicecover), text(sheet.requireView(), R.id.tvTitle));
        assertEquals("00:00", text(sheet.requireView(), R.id.timeRecordRunning));

        editor.app.click(sheet.requireView().findViewById(R.id.ivRecord));
        editor.app.run(1_000);
        // Robolectric's recorder writes nothing: the test leaves the file a microphone would.
        Field recorder = BottomSheetRecord.class.getDeclaredField("mediaRecorder");
        recorder.setAccessible(true);
        ShadowMediaRecorder shadow = Shadows.shadowOf((MediaRecorder) recorder.get(sheet));
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        // The file is written at the output path the app gave the recorder, before the second tap
        // stops recording and hands that path on.
        sineTo(new File(shadow.getOutputPath()));
        editor.app.click(sheet.requireView().findViewById(R.id.ivRecord));
        editor.app.run(500);

        // Stopping the recording dismisses the sheet and puts exactly one track on the page.
        assertFalse(sheet.isAdded());
        List<String> paths = paths(editor);
        assertEquals(1, paths.size());
        String voice = paths.get(0);
        // The path is the assertion's message, so a failure shows where the voice was saved.
        assertTrue(voice, voice.startsWith(RuntimeEnvironment.getApplication().getFilesDir() + "/moart_audios/") && voice.endsWith(".m4a"));
        assertTrue(new File(voice).length() > 0);

        // Back to the main menu: the timeline shows the voice's row.
        editor.app.click(editor.binding.editMusicView.findViewById(R.id.backToMain));
        // Two backs are needed: the first leaves the music panel, the second leaves the custom
        // menu, reaching the menu that offers the timeline.
        editor.app.click(editor.binding.edtCustomView.findViewById(R.id.backToMain));
        editor.menu(R.string.time_line);
        // The check passes when EditorTimingTest.element finds a ViewAudio in the timeline view.
        assertTrue(EditorTimingTest.element(editor.binding.edtTimeLineView, ViewAudio.class) != null);
    }

    @Test
    public void aTrendingSoundTemplateFetchesItsSoundThenTakesItsPhoto() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Registers a 4:3 photo in the store, for the picker opened after tvUse.
        String photo = EditorPhotoTest.addPhoto();
        EditorDriver editor = EditorDriver.open("City Nights");
        View panel = editor.binding.editTrendingView;
        File sound = new File(RuntimeEnvironment.getApplication().getFilesDir(), "moart_audios/city_nights.aac");
        // The sound counts as fetched once its file passes 1024 bytes and the panel's progress
        // indicator is gone.
        editor.app.until("the trending sound fetched", () -> sound.length() > 1024
                && panel.findViewById(R.id.progressAudio).getVisibility() == View.GONE, 10_000);
        // The page's audio list keeps the template's relative sound path, not the downloaded
        // file's path.
        assertEquals(List.of("audio/city_nights.aac"), paths(editor));
        // While the trending panel is up, the toolbar and the custom menu stay hidden.
        assertEquals(View.GONE, editor.binding.toolbar.getVisibility());
        assertEquals(View.GONE, editor.binding.edtCustomView.getVisibility());
        // The panel shows the number of photos the template takes, 1, matching MAX_SIZE below.
        assertEquals("1", ((TextView) panel.findViewById(R.id.tvMultiImage)).getText().toString());

        editor.app.click(panel.findViewById(R.id.tvUse));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(editor.app.activity).getLastRequestedPermission();
        assertEquals(1007, asked.requestCode);
        // Whatever permissions request 1007 named are granted, so the test needs no list of them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array needs one entry per requested permission, in the same order, each
        // PERMISSION_GRANTED.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        editor.app.activity.onRequestPermissionsResult(1007, asked.requestedPermissions, granted);

        editor.app.untilScreen(R.id.photoActivity, 10_000);
        assertEquals(1, editor.app.screen().requireArguments().getInt("MAX_SIZE"));
        assertTrue(editor.app.screen().requireArguments().getBoolean("MULTIPLE_MODE"));
        // pick with false taps a row showing no length, that is, a photo.
        editor.app.click(EditorPhotoTest.pick(editor, false).requireView().findViewById(R.id.tvNext));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        // The first editable image view is the template's one slot.
        MojooImageView slot = editor.current().getListImageViewsEdit().get(0);
        editor.app.until("the photo in the slot", () -> photo.equals(slot.getCurrentPathMedia()), 10_000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A real two-second AAC file, made by the machine's ffmpeg. */
    private static void sineTo(File file) throws Exception {
        // The lavfi sine source with d=2 generates two seconds of tone, encoded as AAC in an mp4
        // container; -y overwrites an existing file and -v error limits ffmpeg's log to errors.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=2",
                "-c:a", "aac", "-f", "mp4", file.getPath()).redirectErrorStream(true).start();
        // waitFor blocks until ffmpeg exits; any exit code but 0 fails the test.
        assertEquals(0, ffmpeg.waitFor());
    }

    /**
     * Builds the Audio a music picker posts to editAudioLiveData: only the path and the downloaded
     * flag are set.
     */
    private static com.dalvenix.mojoo.data.model.Audio audio(String path) {
        com.dalvenix.mojoo.data.model.Audio audio = new com.dalvenix.mojoo.data.model.Audio();
        audio.setPath(path);
        audio.setDownloaded(true);
        return audio;
    }

    /**
     * Returns the current page's audio paths in list order; an empty list when the page has no
     * audio.
     */
    private static List<String> paths(EditorDriver editor) {
        List<String> paths = new ArrayList<>();
        for (AudioSelect audio : editor.current().getListAudio()) {
            paths.add(audio.getPath());
        }
        return paths;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first child fragment of the given type, in the fragment manager's order; none
     * found fails the test with an AssertionError naming the type and parent.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }

    /** The row of a list whose text view shows the given text, scrolled to the list's start. */
    /** From the editor's audio menu, the music screen's served Chill category; its track list. */
    private static RecyclerView chillTracks(EditorDriver editor) {
        // Same route as the first test up to the catalogue, then into the Chill category, whose
        // screen lists its 2 served tracks.
        editor.menu(R.string.audio);
        editor.menu(R.string.music);
        editor.app.untilScreen(R.id.musicFragment, 10_000);
        AllMusicFragment all = child((SeeAllFragment) editor.app.screen(), AllMusicFragment.class);
        RecyclerView categories = all.requireView().findViewById(R.id.rvTypeMusic);
        editor.app.until("served categories", () -> categories.getAdapter().getItemCount() == 8, 20_000);
        editor.app.click(row(editor, categories, R.id.tvTypeMusic, "Chill"));
        editor.app.untilScreen(R.id.selectMusicActivity, 10_000);
        RecyclerView tracks = editor.app.screen().requireView().findViewById(R.id.rvMusicDevice);
        editor.app.until("the category's tracks", () -> tracks.getAdapter().getItemCount() == 2, 10_000);
        return tracks;
    }

    /**
     * Views exist only for laid-out positions, so each position is scrolled to the list's top with
     * offset 0 and the looper runs 50 ms before findViewByPosition is read.
     */
    private static View row(EditorDriver editor, RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            editor.app.run(50);
            View row = list.getLayoutManager().findViewByPosition(i);
            TextView name = row == null ? null : row.findViewById(textId);
            // contentEquals compares the shown CharSequence whatever its type, spans included; the
            // first matching row wins.
            if (name != null && text.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " among " + list.getAdapter().getItemCount() + " rows");
    }
}
