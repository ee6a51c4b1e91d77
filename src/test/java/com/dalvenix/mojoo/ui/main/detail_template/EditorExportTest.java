package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.preference.PreferenceManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

/** Job 44: Save renders the page into an mp4, stores the design and shows the result screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorExportTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void removeCodec() {
        ShadowMediaCodec.clearCodecs();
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
        editor.app.untilScreen(R.id.share_activity, 60_000);

        String path = PreferenceManager.getDefaultSharedPreferences(editor.app.activity).getString("PATH_VIDEO_SAVED", "");
        File video = new File(path);
        assertTrue(path, video.isFile() && video.length() > 0);
        assertEquals(List.of(path), editor.app.activity.viewModel.listSharePathLiveData.getValue());
    }
}
