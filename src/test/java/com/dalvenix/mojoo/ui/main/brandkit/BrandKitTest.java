/*
 * Opens the brand kit from the My stories tab before each test and tears the activity down after.
 * The colour test opens the palette sheet and reports red as the picked colour. It adds that
 * colour, then checks that adding it a second time is refused. Last, it deletes the colour from
 * the see-all screen. The logo test writes a small PNG and registers a MediaStore provider that
 * leads to it. It grants the media permissions, picks the photo in the logo picker, and checks
 * that the logo shows in the kit and can be deleted.
 */
package com.dalvenix.mojoo.ui.main.brandkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.detail_template.EditorLogoTest;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The brand kit, opened from My stories: colours added once each, seen all and deleted; logos. */
@RunWith(RobolectricTestRunner.class)
public class BrandKitTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;

    /**
     * The fragment shown at the kit's destination. Both tests read its bindings.
     */
    private BrandKitFragment brandKit;

    @Before
    public void openBrandKit() {
        app = AppDriver.launchToTabs(false);
        MyStoriesFragment stories = app.tab(R.id.menuMyStories, MyStoriesFragment.class);
        app.click(stories.binding.viewBrandKit);
        // The kit opens at the destination with id selectTemplateFragment, and the cast below
        // expects a BrandKitFragment there.
        app.untilScreen(R.id.selectTemplateFragment, 10_000);
        brandKit = (BrandKitFragment) app.screen();
    }

    @After
    public void finishApp() {
        app.controller.pause().stop().destroy();
    }

    @Test
    public void aColourIsAddedOnceAndDeletedFromSeeAll() throws InterruptedException {
        // The tap is repeated on each poll until a dialog is showing, so a tap that opened nothing
        // is tried again within the five seconds.
        app.until("palette", () -> {
            app.click(brandKit.binding.ivAddColor);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 5_000);
        BottomSheetColor sheet = (BottomSheetColor) ShadowDialog.getLatestDialog();
        // As a tap on the palette's first colour reports it.
        sheet.getPosition(0, Color.RED, false, 255);
        // Color.RED is 0xFFFF0000 and alpha 255 is FF, so the sheet's text is expected to read
        // "#FFFF0000".
        String colour = ((TextView) sheet.findViewById(R.id.tvColor)).getText().toString();
        app.click(sheet.findViewById(R.id.tvAdd));
        // Waits until the colour list holds exactly one row.
        app.until("colour row", () -> AppDriver.rows(brandKit.binding.rvColor) == 1, 5_000);
        assertFalse(sheet.isShowing());
        app.run(100);
        // A width under half the list's width means the colour item is not stretched across the
        // row.
        assertTrue("a colour takes its own width", brandKit.binding.rvColor.getChildAt(0).getWidth() < brandKit.binding.rvColor.getWidth() / 2);
        assertEquals("#FFFF0000", colour);

        // The same colour again is refused and the sheet stays open.
        app.click(brandKit.binding.ivAddColor);
        // Add is tapped on the sheet the test already holds, so red is still the picked colour.
        // The sheet staying open and the count staying at one show the duplicate was refused.
        app.click(sheet.findViewById(R.id.tvAdd));
        assertTrue(sheet.isShowing());
        // Half a second gives a late insert time to show before the row count is checked.
        app.run(500);
        assertEquals(1, AppDriver.rows(brandKit.binding.rvColor));
        // A refused add leaves the sheet open, so it is closed here by hand.
        sheet.dismiss();

        app.click(brandKit.binding.tvSeeAllColor);
        // The see-all screen for colours is reached at the destination with id all_logo.
        app.untilScreen(R.id.all_logo, 5_000);
        SeeAllBrandKitFragment all = (SeeAllBrandKitFragment) app.screen();
        RecyclerView list = all.binding.rvBrandK;
        app.until("see-all row", () -> list.findViewHolderForAdapterPosition(0) != null, 5_000);
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        app.until("no colours", () -> AppDriver.rows(list) == 0, 5_000);
    }

    @Test
    public void aLogoPickedFromThePhotosShowsInTheKitAndIsDeleted() throws Exception {
        // The PNG goes under DCIM in the app's files directory. Its path is handed to
        // EditorLogoTest.Photos, which is then registered as the provider for MediaStore's
        // authority, so the picker's media query reaches that class.
        File photo = new File(app.activity.getFilesDir(), "DCIM/logo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorLogoTest.Photos.path = photo.getPath();
        Robolectric.setupContentProvider(EditorLogoTest.Photos.class, MediaStore.AUTHORITY);
        // Granting these lets the picker read the photos without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Different constant states mean the two buttons are drawn with different drawables.
        assertNotSame("add-logo looks unlike add-colour", brandKit.binding.ivAddColor.getDrawable().getConstantState(),
                brandKit.binding.ivAddLogo.getDrawable().getConstantState());
        app.click(brandKit.binding.ivAddLogo);
        app.untilScreen(R.id.logoActivity, 5_000);
        AddLogoFragment picker = (AddLogoFragment) app.screen();
        RecyclerView photos = picker.binding.rvLogo;
        // Exactly one child with a thumbnail drawable means the single photo has loaded in the
        // picker.
        app.until("the photo", () -> photos.getChildCount() == 1
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.ivThumb)).getDrawable() != null, 10_000);
        assertFalse("the loading spinner is gone", picker.binding.animationView.isShown());
        app.click(photos.getChildAt(0));

        app.untilScreen(R.id.selectTemplateFragment, 10_000);
        // The kit is read again from the current screen, not from the brandKit field, after the
        // picker returns to it.
        RecyclerView logos = ((BrandKitFragment) app.screen()).binding.rvLogo;
        app.until("the logo in the kit", () -> logos.getChildCount() == 1, 5_000);
        assertTrue("a logo takes its own width", logos.getChildAt(0).getWidth() < logos.getWidth() / 2);
        // Deleting the only logo must empty the list.
        app.click(logos.getChildAt(0).findViewById(R.id.ivDelete));
        app.until("no logos", () -> AppDriver.rows(logos) == 0, 5_000);
    }
}
