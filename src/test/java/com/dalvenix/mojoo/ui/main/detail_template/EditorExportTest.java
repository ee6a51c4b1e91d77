package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaFormat;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.databinding.LayoutSavingBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Job 44: Save renders the page into an mp4, stores the design and shows the result screen; the
 * saving screen shows its progress, and its cancel asks before leaving.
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
}
