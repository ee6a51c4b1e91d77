/*
 * Checks the logo path of the sticker panel. The test writes a small PNG, makes the Photos
 * provider answer media-store queries with it, and opens the logo tab's add button. It grants the
 * permission request code 2001 by hand, picks the only photo on the logo screen, then taps the
 * logo that comes back to the sticker panel. The page must end up with exactly one more
 * MojooStickerView than it had before.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.js.mojoanimate.sticker.view.MojooStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 42: the sticker panel's logo tab asks for the photos, opens the logo screen, and a picked logo goes on the page. */
@RunWith(RobolectricTestRunner.class)
public class EditorLogoTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /** The device's photo library, holding one picture (Robolectric has no media provider). */
    public static class Photos extends ContentProvider {
        /**
         * Shared between the test and the provider. It must be set before any query runs, because
         * query reads it directly.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and sort order and returns one row: the picture's path
            // and its size in bytes. The projection must have exactly two columns; otherwise
            // MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, new File(path).length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG picture.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no uri, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedLogoGoesOnThePage() throws Exception {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        File photo = new File(editor.app.activity.getFilesDir(), "DCIM/logo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Creates a 64 by 64 ARGB bitmap and saves it as a lossless PNG, so the file is a
            // readable image with a non-zero length.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photos.path = photo.getPath();
        // Registered under the media store's authority, so the app's photo queries reach Photos.
        // This happens after path is set.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        TemplateView page = editor.current();
        // The count before the pick, so that the final check needs exactly one added sticker.
        long before = page.getViews().stream().filter(v -> v instanceof MojooStickerView).count();

        editor.menu(R.string.sticker);
        StickerFragment stickers = editor.editor.getStickerFragment();
        editor.app.click(stickers.binding.tvLogos);
        editor.app.click(stickers.binding.llLogo.ivAdd);
        // The photos permission is asked for (2001); the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(editor.app.activity).getLastRequestedPermission();
        assertEquals(2001, request.requestCode);
        // The permission is granted in the shadow application first, then the activity's result
        // handler is called directly with every entry set to PERMISSION_GRANTED.
        shadowOf(editor.app.activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        editor.app.activity.onRequestPermissionsResult(2001, request.requestedPermissions, granted);

        editor.app.untilScreen(R.id.logoActivity, 10_000);
        RecyclerView photos = ((AddLogoFragment) editor.app.screen()).binding.rvLogo;
        // A tile takes taps once its picture is shown.
        editor.app.until("the photo", () -> photos.getChildCount() == 1
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.ivThumb)).getDrawable() != null, 10_000);
        editor.app.click(photos.getChildAt(0));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        // Back in the editor, the sticker screen still shows its logo tab.
        RecyclerView logos = editor.editor.getStickerFragment().binding.llLogo.rvLogo;
        editor.app.until("the logo in the sticker panel", () -> logos.isShown() && logos.getChildCount() == 1, 10_000);
        editor.app.click(logos.getChildAt(0).findViewById(R.id.ivLogo));
        // The page is read again after returning from the logo screen, and that page is the one
        // whose sticker count is checked.
        TemplateView shown = editor.current();
        editor.app.until("the logo on the page", () -> shown.getViews().stream()
                .filter(v -> v instanceof MojooStickerView).count() == before + 1, 10_000);
    }
}
