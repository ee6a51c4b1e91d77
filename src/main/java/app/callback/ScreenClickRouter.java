/*
 * Routes a View click to one of several static handlers, choosing the handler by an integer fixed
 * at construction and passing along the object it should act on. A single instance holds one index
 * and one target. onClick switches on the index, casts the target to the type that handler expects
 * and forwards it with the clicked view. No state changes after construction, so one instance
 * always calls the same handler.
 */
package app.callback;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog;
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.font.FontFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

/**
 * Shared click listener that forwards the click to the handler selected by {@code index}.
 */
public final class ScreenClickRouter implements View.OnClickListener {

    /**
     * Selects the case in onClick. It is never range-checked, so any int is accepted here and
     * unmatched values fall to the default case.
     */
    public final int index;
    /**
     * Held as Object and cast only inside onClick, so a target whose type does not match its index
     * is accepted here and fails only when the view is clicked. A null target passes every cast
     * unchanged.
     */
    public final Object target;

    public ScreenClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 11 (less 3 and 4) and 16 have their own cases. Every other value, including negatives and a new
        // index added without a case, runs FontFragment.showAllFonts with the target cast to
        // FontFragment. A wrong pairing therefore shows up as a ClassCastException, not as a
        // silent no-op.
        switch (index) {
            case 0:
                // Example: new ScreenClickRouter(photoFragment, 0) set as a listener makes each
                // click call onSaveListImageClick(photoFragment, view).
                SelectPhotoFragment.onSaveListImageClick(
                        (SelectPhotoFragment) target,
                        view
                );
                break;

            case 1:
                SettingFragment.onRateClick(
                        (SettingFragment) target,
                        view
                );
                break;

            case 2:
                ShareFragment.onActionButtonClick(
                        (ShareFragment) target,
                        view
                );
                break;

            case 5:
                DeleteStoryDialog.onYesClick(
                        (DeleteStoryDialog) target,
                        view
                );
                break;

            case 6:
                GetTemplateProDialog.onGetTemplateFreeClick(
                        (GetTemplateProDialog) target,
                        view
                );
                break;

            case 7:
                MediaChosenPermissionDialog.onChangeSettingsClick(
                        (MediaChosenPermissionDialog) target,
                        view
                );
                break;

            case 8:
                PurchaseProDialog.handleCancelClick(
                        (PurchaseProDialog) target,
                        view
                );
                break;

            case 9:
                ShareBottomDialog.onFacebookClick(
                        (ShareBottomDialog) target,
                        view
                );
                break;

            case 10:
                MainFragment.handleViewClick(
                        (MainFragment) target,
                        view
                );
                break;

            case 11:
                StickerFragment.onDownloadClick(
                        (StickerFragment) target,
                        view
                );
                break;

            case 16:
                // Unlike the other cases, the target here is a ConstraintLayout rather than a
                // fragment or dialog, so the caller must pair index 16 with a layout view.
                NativeAdApplovinExit.onExitCancelClick(
                        (ConstraintLayout) target,
                        view
                );
                break;

            default:
                // Indices 3 and 4 land here too, so a router built with either must carry a
                // FontFragment target.
                FontFragment.dispatchShowAll(
                        (FontFragment) target,
                        view
                );
                break;
        }
    }
}
