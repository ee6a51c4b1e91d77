package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.databinding.LayoutSavingBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.zalribex.model.Scene;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Job 44: Save renders the page into an mp4, stores the design and shows the result screen; the
 * saving screen shows its progress, and its cancel asks before leaving. An effect template's video
 * holds its scenes at their times, and a sticker on its page within its own time.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorExportTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void removeCodec() {
        ShadowMediaCodec.clearCodecs();
    }

    private static boolean withinWindow(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && at[1] + view.getHeight() <= view.getResources().getDisplayMetrics().heightPixels;
    }

    @Test
    public void saveExportsTheVideoAndOpensTheResult() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        // The device's H.264 encoder: takes a whole YUV frame, gives a few bytes per frame.
        int frame = page.getVideoWidth() * page.getVideoHeight() * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(frame, 16, (in, out) -> {
                    out.put(new byte[16]);
                    in.position(in.limit());
                }));

        editor.app.click(editor.binding.actionSave);
        // The saving screen shows its progress within the window, from 0 % as the code writes it
        // before the first report, and its cancel asks first: "Cancel" there goes on saving.
        LayoutSavingBinding saving = editor.binding.icSaving;
        assertEquals(editor.editor.getString(R.string.saving_value) + " 0%", saving.tvProgress.getText().toString());
        editor.app.until("saving screen", () -> saving.getRoot().isShown() && saving.ivThumb.getHeight() > 48, 5_000);
        assertTrue(withinWindow(saving.progressSaving) && withinWindow(saving.tvProgress));
        editor.app.click(saving.ivCancel);
        Dialog leave = ShadowDialog.getLatestDialog();
        TextView title = leave.findViewById(R.id.tv_title_dialog_custom);
        assertTrue(title.getText().toString(), leave.isShowing() && title.getText().toString().endsWith("?"));
        assertNotNull("the dialog's own background", ((View) title.getParent()).getBackground());
        editor.app.click(leave.findViewById(R.id.tv_cancel));
        editor.app.untilScreen(R.id.share_activity, 60_000);

        String path = PreferenceManager.getDefaultSharedPreferences(editor.app.activity).getString("PATH_VIDEO_SAVED", "");
        File video = new File(path);
        assertTrue(path, video.isFile() && video.length() > 0);
        assertEquals(List.of(path), editor.app.activity.viewModel.listSharePathLiveData.getValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEffectTemplatesVideoShowsMyPhotoInItsScene() throws IOException {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        EditorPhotoTest.addPhoto();
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        List<Scene> scenes = page.getListScene();
        int own = scenes.size();
        // "add media": my blue photo picked, Next; it becomes the reel's last scene.
        editor.app.until("add media shown", () -> editor.binding.btnAddMedia.isShown(), 5_000);
        editor.app.click(editor.binding.btnAddMedia);
        SelectPhotoFragment picker = EditorPhotoTest.pick(editor, false);
        editor.app.click(picker.requireView().findViewById(R.id.tvNext));
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("my photo's scene", () -> scenes.size() == own + 1 && scenes.get(own).getPreviewBitmap() != null, 10_000);
        int start = 0;
        for (int i = 0; i < own; i++) {
            start += scenes.get(i).calVisibleDuration();
        }
        int end = start + scenes.get(own).calVisibleDuration();

        List<int[]> frames = recordFrames(page, 0.5f, 0.5f);
        editor.app.click(editor.binding.actionSave);
        editor.app.untilScreen(R.id.share_activity, 60_000);

        // A frame every 33 ms: those within my photo's scene are its blue (luma 41, Cb 240), the
        // first one is the reel's own first scene.
        List<int[]> seen = new ArrayList<>(frames);
        assertTrue("frame 0: luma " + seen.get(0)[0], Math.abs(seen.get(0)[0] - 41) > 8);
        for (int time = (start + 32) / 33 * 33; time < end && time / 33 < seen.size(); time += 33) {
            int[] yuv = seen.get(time / 33);
            assertTrue("at " + time + " ms: luma " + yuv[0] + ", Cb " + yuv[1], Math.abs(yuv[0] - 41) <= 8 && Math.abs(yuv[1] - 240) <= 8);
        }
        assertTrue(seen.size() + " frames for " + end + " ms", seen.size() > (end - 1) / 33);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEffectTemplatesVideoShowsAStickerWithinItsTime() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        // A bundled sticker tapped a second into the playing reel starts there.
        editor.app.until("a second in", () -> page.getCurrentTime() >= 1_000, 5_000);
        editor.menu(R.string.sticker);
        RecyclerView stickers = editor.editor.requireView().findViewById(R.id.rv_sticker);
        editor.app.until("bundled stickers", () -> stickers.isShown() && stickers.getChildCount() > 0, 10_000);
        editor.app.click(stickers.getChildAt(0));
        editor.app.until("the sticker on the page", () -> page.getViews().stream().anyMatch(v -> v instanceof MojooStickerView), 10_000);
        MojooStickerView sticker = (MojooStickerView) page.getViews().stream().filter(v -> v instanceof MojooStickerView).findFirst().get();
        editor.app.click(editor.binding.editStickerView.findViewById(R.id.backToMain));
        editor.app.run(500);
        int start = sticker.getTimeDelay();
        int end = start + sticker.getDurationVisible();
        assertTrue("starts at " + start, start >= 1_000);
        // Each frame at the sticker's centre: its picture's luma within its time, and not before.
        Bitmap picture = ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap();
        int c = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int luma = ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128) >> 8) + 16;
        View container = (View) sticker.getParent();
        List<int[]> frames = recordFrames(page, (sticker.getX() + sticker.getWidth() / 2f) / container.getWidth(),
                (sticker.getY() + sticker.getHeight() / 2f) / container.getHeight());
        editor.app.click(editor.binding.actionSave);
        // Each overlay waits for the page's layout pass, which comes only as the clock moves.
        editor.app.untilScreen(R.id.share_activity, 300_000);

        List<int[]> seen = new ArrayList<>(frames);
        assertTrue(seen.size() + " frames for " + end + " ms", seen.size() > (end - 1) / 33);
        for (int i = 0; i < seen.size(); i++) {
            boolean shown = Math.abs(seen.get(i)[0] - luma) <= 8;
            assertEquals("at " + i * 33 + " ms: luma " + seen.get(i)[0] + ", the sticker's " + luma, i * 33 >= start && i * 33 < end, shown);
        }
    }

    /**
     * The device's H.264 encoder keeps each frame's luma at (fx, fy) of its size and its first
     * blue difference (Cb) sample.
     */
    private static List<int[]> recordFrames(TemplateView page, float fx, float fy) {
        int width = page.getVideoWidth() / 2 * 2;
        int height = page.getVideoHeight() / 2 * 2;
        int size = width * height * 3 / 2;
        int at = (int) (fy * height) * width + (int) (fx * width);
        List<int[]> frames = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(size, 16, (in, out) -> {
            if (in.remaining() == size) {
                frames.add(new int[]{in.get(in.position() + at) & 0xff, in.get(in.position() + width * height) & 0xff});
            }
            out.put(new byte[16]);
            in.position(in.limit());
        }));
        return frames;
    }
}
