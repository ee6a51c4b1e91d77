package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A post template saves its page as an image; a pro template is held back for a free user. */
@RunWith(RobolectricTestRunner.class)
public class EditorPostTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private static File media() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Media");
    }

    /** Job 45: Save writes the post's page as a JPEG in Pictures/Media and opens the result screen. */
    @Test
    public void savingAPostExportsItsPageAsAnImage() throws IOException {
        EditorDriver editor = EditorDriver.open("Quote Card");
        assertEquals(View.GONE, editor.binding.imgLock.getVisibility());

        editor.app.click(editor.binding.actionSave);
        editor.app.untilScreen(R.id.share_activity, 30_000);

        List<String> paths = editor.app.activity.viewModel.listSharePathLiveData.getValue();
        assertEquals(1, paths.size());
        File image = new File(paths.get(0));
        assertEquals(media(), image.getParentFile());
        try (FileInputStream in = new FileInputStream(image)) {
            // A JPEG starts with the SOI marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** Job 46: a pro template shows the lock, and Save opens the pro offer and exports nothing. */
    @Test
    public void savingAProTemplateAsAFreeUserOpensTheProOffer() {
        EditorDriver editor = EditorDriver.open("Event Post");
        assertEquals(View.VISIBLE, editor.binding.imgLock.getVisibility());

        editor.app.click(editor.binding.actionSave);
        editor.app.run(1_000);

        assertEquals(2003, editor.app.activity.viewModel.mLiveDataSelectTemplate.getValue().getIdTemplate());
        assertTrue(editor.app.activity.getGetTemplateProDialog().isShowing());
        assertEquals(R.id.editMojooFragment, editor.app.destination());
        assertFalse(media().exists() && media().list().length > 0);
    }
}
