package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.cut_video.CutVideoFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.seekbar.RangeSeekBar;
import com.zalribex.model.Scene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 26: the editor's "Photos" item opens the picker on the device's media, whose album list
 * narrows it to the photo's folder, and the picked photo fills the page's slot. Job 27: a video longer than the page, picked for a tapped slot, goes
 * through the trim screen and the slot plays the trimmed part. Job 28: the filled slot's image
 * panel replaces its photo. The media permissions asked for on the way. On an effect template,
 * "add media" adds the picked photo as a new scene, and a video cut to the time the reel has left,
 * heard until the mute button silences it; the template's own picture shows in its scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPhotoTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void aPickedPhotoFillsTheSlot() throws IOException {
        String photo = addPhoto();
        EditorDriver editor = EditorDriver.open("Flash Sale");
        MojooImageView slot = editor.current().getListImageViewsEdit().get(0);

        fillWithPhoto(editor, slot, photo);
        // The slot shows the decoded photo (4:3), not the template's placeholder.
        editor.app.until("photo shown", () -> slot.getImageView().getDrawable() instanceof BitmapDrawable
                && isFourByThree(((BitmapDrawable) slot.getImageView().getDrawable()).getBitmap()), 30_000);
    }

    @Test
    public void aLongVideoIsTrimmedToFitTheSlot() throws Exception {
        String video = addVideo(8);
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        MojooImageView slot = page.getListImageViewsEdit().get(0);
        int pageLength = page.getDuration();

        // A tap on the empty slot opens the picker for that slot alone (the page ignores taps for
        // half a second of real time after it starts playing).
        Thread.sleep(600);
        RectF bound = slot.getMappedBound();
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bound.centerX(), bound.centerY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bound.centerX(), bound.centerY(), 0));
        editor.app.run(500);
        SelectPhotoFragment picker = pick(editor, true);
        editor.app.click(picker.requireView().findViewById(R.id.tvDone));

        // 8 s of video for a 5 s page: the trim screen offers the page's length.
        editor.app.untilScreen(R.id.cutVideoActivity, 10_000);
        CutVideoFragment cut = (CutVideoFragment) editor.app.screen();
        // The range bar is measured as wide as the strip it fills, in pixels alone.
        RangeSeekBar range = (RangeSeekBar) EditorTimingTest.element(cut.requireView(), RangeSeekBar.class);
        assertEquals(range.getWidth(), range.getMeasuredWidthAndState());
        // The bar's right thumb (50 px wide, its middle 45 px down), at the page's end of the
        // video's 8 s, dragged to the bar's end: the bar shows the part that the slot keeps.
        float x = 25 + (range.getWidth() - 50) * pageLength / 8000f;
        EditorTimingTest.touch(editor, range, x, 45, range.getWidth() - x);
        assertEquals(pageLength / 1000f, range.getProcessRight(), 0.05f);
        TextView trim = cut.requireView().findViewById(R.id.tvTrimDone);
        assertEquals(editor.editor.getString(R.string.trim), trim.getText().toString());
        editor.app.click(trim);

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("video in the slot", () -> video.equals(slot.getCurrentPathMedia()), 10_000);
        MediaMojoo media = slot.getMediaMojoo();
        assertEquals(BaseMojooView.Type.VIDEO, media.getType());
        assertEquals(0, media.getSs());
        assertEquals(pageLength, media.getTo());
        // The slot's frames (30 a second) cover the trimmed part, not the whole 8 s.
        editor.app.until("frames of the trimmed part", () -> slot.getFrames().size() >= pageLength * 30 / 1000 - 3, 60_000);
        assertTrue("frames " + slot.getFrames().size(), slot.getFrames().size() <= pageLength * 30 / 1000 + 3);
    }

    @Test
    public void theImagePanelReplacesThePhotoWithAVideo() throws Exception {
        String photo = addPhoto();
        String video = addVideo(2);
        EditorDriver editor = EditorDriver.open("Flash Sale");
        MojooImageView slot = editor.current().getListImageViewsEdit().get(0);
        fillWithPhoto(editor, slot, photo);

        // The filled slot's panel: "Replace" opens the picker for it.
        RecyclerView actions = editor.binding.editImageView.findViewById(R.id.rcv_edit);
        String replace = editor.editor.getString(R.string.replace_image);
        View[] item = new View[1];
        editor.app.until("Replace in the image panel", () -> actions.isShown() && (item[0] = child(actions,
                v -> replace.contentEquals(((TextView) v.findViewById(R.id.tvEdit)).getText()))) != null, 5_000);
        View panel = editor.binding.editImageView;
        assertEquals(replace, ((TextView) panel.findViewById(R.id.actionReplaceImage)).getText().toString());
        assertEquals(editor.editor.getString(R.string.delete_image), ((TextView) panel.findViewById(R.id.actionDeleteImage)).getText().toString());
        // Only the list's Replace and Delete act: the panel's other two buttons aren't shown.
        assertFalse(panel.findViewById(R.id.actionReplaceImage).isShown());
        assertFalse(panel.findViewById(R.id.actionDeleteImage).isShown());
        editor.panelCoversTheMenu(panel);
        editor.app.click(item[0]);
        SelectPhotoFragment picker = pick(editor, true);
        editor.app.click(picker.requireView().findViewById(R.id.tvDone));

        // 2 s fits the page: the video goes straight in, whole.
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("video in the slot", () -> video.equals(slot.getCurrentPathMedia()), 10_000);
        assertEquals(BaseMojooView.Type.VIDEO, slot.getType());
        assertEquals(2000, slot.getMediaMojoo().getTo());
    }

    @Test
    public void aLongBackgroundVideoIsCutThenPutBehindThePage() throws Exception {
        String video = addVideo(9);
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.background);
        EditorLookTest.tap(editor, editor.binding.editBackgroundView.findViewById(R.id.rcvEdit), R.string.from_device);
        SelectPhotoFragment picker = pick(editor, true);
        editor.app.click(picker.requireView().findViewById(R.id.tvDone));

        // 9 s of video for a 5 s page: the trim screen first.
        editor.app.untilScreen(R.id.cutVideoActivity, 10_000);
        editor.app.click(((CutVideoFragment) editor.app.screen()).requireView().findViewById(R.id.tvTrimDone));
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("the video behind the page", () -> video.equals(page.getCurrentBackground()), 10_000);
    }

    @Test
    public void anEffectTemplateTakesAPickedPhotoAsOneMoreScene() throws IOException {
        String photo = addPhoto();
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        int scenes = page.getListScene().size();
        // Its effect and filter panels show their values as numbers, not their views' names.
        editor.menu(R.string.effect);
        View effect = editor.binding.editEffectView;
        value(effect, R.id.tvValue);
        value(effect, R.id.tvValue2);
        editor.app.click(effect.findViewById(R.id.backToMain));
        editor.menu(R.string.filter);
        value(editor.binding.editFilterView, R.id.tvValue);
        editor.app.click(editor.binding.editFilterView.findViewById(R.id.backToMain));

        // Effect templates show "add media": the picker in effect mode, a photo picked, Next.
        editor.app.until("add media shown", () -> editor.binding.btnAddMedia.isShown(), 5_000);
        editor.app.click(editor.binding.btnAddMedia);
        SelectPhotoFragment picker = pick(editor, false);
        editor.app.click(picker.requireView().findViewById(R.id.tvNext));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("one more scene", () -> page.getListScene().size() == scenes + 1, 10_000);
        assertEquals(photo, page.getListScene().get(scenes).getPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEffectTemplateShowsItsOwnPictures() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        // Both scenes have the template's picture (its downloaded thumbnail), and the page drawn in
        // software, as a saved frame is, shows it (white there without it).
        Bitmap picture = page.getListScene().get(0).getPreviewBitmap();
        assertNotNull("scene 0's picture", picture);
        assertNotNull("scene 1's picture", page.getListScene().get(1).getPreviewBitmap());
        Bitmap drawn = page.getBitmap(false);
        assertEquals(Integer.toHexString(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)),
                Integer.toHexString(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
    }

    @Test
    public void aVideoTooLongForTheReelIsCutToWhatIsLeft() throws Exception {
        String video = addVideo(30);
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        int scenes = page.getListScene().size();
        editor.app.until("add media shown", () -> editor.binding.btnAddMedia.isShown(), 5_000);
        editor.app.click(editor.binding.btnAddMedia);
        SelectPhotoFragment picker = pick(editor, true);

        // The chosen video's trim mark: the reel's two 1.5 s scenes leave 27 s of 30.
        RecyclerView chosen = picker.requireView().findViewById(R.id.rcvImageSelected);
        editor.app.until("trim mark", () -> chosen.getChildCount() == 1 && chosen.getChildAt(0).findViewById(R.id.ivTrim).isShown(), 5_000);
        assertTrue("the chosen clip at its own width", chosen.getChildAt(0).getWidth() < chosen.getWidth());
        editor.app.click(chosen.getChildAt(0).findViewById(R.id.ivTrim));
        editor.app.untilScreen(R.id.cutVideoActivity, 10_000);
        editor.app.click(((CutVideoFragment) editor.app.screen()).requireView().findViewById(R.id.tvTrimDone));
        editor.app.untilScreen(R.id.photoActivity, 10_000);
        editor.app.click(((SelectPhotoFragment) editor.app.screen()).requireView().findViewById(R.id.tvNext));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("one more scene", () -> page.getListScene().size() == scenes + 1, 10_000);
        Scene added = page.getListScene().get(scenes);
        assertEquals(video, added.getPath());
        assertEquals(27_000, added.getDuration());
    }

    @Test
    public void aVideoSceneOfAnEffectTemplatePlaysWithItsSoundUntilMuted() throws Exception {
        String video = addVideo(2);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        EditorDriver editor = EditorDriver.open("Photo Reel");
        editor.app.until("add media shown", () -> editor.binding.btnAddMedia.isShown(), 5_000);
        editor.app.click(editor.binding.btnAddMedia);
        SelectPhotoFragment picker = pick(editor, true);
        editor.app.click(picker.requireView().findViewById(R.id.tvNext));
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);

        // The scene's player is heard; the mute button silences it and a second tap brings it back.
        ShadowMediaPlayer[] scene = new ShadowMediaPlayer[1];
        editor.app.until("the scene's player", () -> (scene[0] = players.stream()
                .filter(p -> DataSource.toDataSource(video).equals(p.getDataSource())).findFirst().orElse(null)) != null, 10_000);
        editor.app.until("its sound on", () -> scene[0].getLeftVolume() == 1f, 5_000);
        View mute = editor.binding.edtCustomView.findViewById(R.id.ivMute);
        editor.app.click(mute);
        assertEquals(0f, scene[0].getLeftVolume(), 0f);
        editor.app.click(mute);
        assertEquals(1f, scene[0].getLeftVolume(), 0f);
    }

    @Test
    public void photosAsksForTheMediaPermissionsThenOpensThePicker() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        ShadowApplication device = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        device.denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        editor.menu(R.string.photos);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(editor.app.activity).getLastRequestedPermission();
        assertEquals(1006, request.requestCode);
        assertEquals(R.id.editMojooFragment, editor.app.destination());

        // The user allows both: the answer comes back to the activity, which hands it on.
        device.grantPermissions(request.requestedPermissions);
        editor.app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        editor.app.untilScreen(R.id.photoActivity, 10_000);
    }

    @Test
    public void addMediaAsksForTheMediaPermissionsThenOpensTheEffectPicker() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        ShadowApplication device = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        device.denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        editor.app.until("add media shown", () -> editor.binding.btnAddMedia.isShown(), 5_000);
        editor.app.click(editor.binding.btnAddMedia);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(editor.app.activity).getLastRequestedPermission();
        assertEquals(1008, request.requestCode);
        assertEquals(R.id.editMojooFragment, editor.app.destination());

        device.grantPermissions(request.requestedPermissions);
        editor.app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        editor.app.untilScreen(R.id.photoActivity, 10_000);
        assertTrue(((SelectPhotoFragment) editor.app.screen()).needToKeepView());
    }

    /** The editor's "Photos" item: the picker, the photo's album chosen, a photo picked, Next. */
    private static void fillWithPhoto(EditorDriver editor, MojooImageView slot, String photo) {
        editor.menu(R.string.photos);
        editor.app.untilScreen(R.id.photoActivity, 10_000);
        View screen = editor.app.screen().requireView();
        RecyclerView albums = screen.findViewById(R.id.rvAlbum);
        TextView album = screen.findViewById(R.id.tvAlbum);
        // "All media", then the device's folders: the photo's one.
        String folder = new File(photo).getParentFile().getName();
        editor.app.until("albums listed", () -> AppDriver.rows(albums) >= 2, 10_000);
        editor.app.click(album);
        View[] row = new View[1];
        editor.app.until("the photo's album", () -> (row[0] = child(albums,
                v -> folder.contentEquals(((TextView) v.findViewById(R.id.tvNameAlbum)).getText()))) != null, 5_000);
        editor.app.click(row[0]);
        assertEquals(folder, album.getText().toString());
        SelectPhotoFragment picker = pick(editor, false);
        editor.app.click(picker.requireView().findViewById(R.id.tvNext));
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("photo in the slot", () -> photo.equals(slot.getCurrentPathMedia()), 10_000);
        assertEquals(BaseMojooView.Type.IMAGE, slot.getType());
    }

    /** Waits for the picker to list the device's media and taps a photo or a video (it shows its length). */
    static SelectPhotoFragment pick(EditorDriver editor, boolean video) {
        editor.app.untilScreen(R.id.photoActivity, 10_000);
        SelectPhotoFragment picker = (SelectPhotoFragment) editor.app.screen();
        RecyclerView media = picker.requireView().findViewById(R.id.rcvMedia);
        View[] item = new View[1];
        // Rows of no length are photos the store also lists among its videos.
        editor.app.until("media listed", () -> (item[0] = child(media, v -> {
            TextView length = v.findViewById(R.id.tvDuration);
            return video ? length.getVisibility() == View.VISIBLE && !"00:00".contentEquals(length.getText())
                    : length.getVisibility() != View.VISIBLE;
        })) != null, 10_000);
        assertFalse("no data shown over the media", picker.requireView().findViewById(R.id.tvNoData).isShown());
        editor.app.click(item[0].findViewById(R.id.ivThumb));
        return picker;
    }

    /** A panel's value as its text shows it (a percentage in the filter panel). */
    private static float value(View panel, int id) {
        return Float.parseFloat(((TextView) panel.findViewById(id)).getText().toString().replace(" %", ""));
    }

    private static View child(RecyclerView list, Predicate<View> wanted) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (wanted.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean isFourByThree(Bitmap bitmap) {
        return Math.abs(bitmap.getWidth() * 3 - bitmap.getHeight() * 4) < 8;
    }

    /** A 4:3 photo in the device's store. */
    static String addPhoto() throws IOException {
        String photo = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.png", "image/png", 0);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** A small mp4 of the given length in the device's store, its metadata known to the device. */
    private String addVideo(int seconds) throws Exception {
        String video = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "surf.mp4", "video/mp4", seconds * 1000L);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=64x48:d=" + seconds,
                "-r", "10", "-pix_fmt", "yuv420p", video).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        return video;
    }

    /** Adds a row to the media store and returns the file path it gives the item. */
    private static String addMedia(Uri collection, String name, String mime, long duration) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }
        Uri uri = resolver.insert(collection, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            return file.getPath();
        }
    }
}

