/*
 * Forwards a View click to one static handler picked by a fixed index, casting a fixed target
 * object to that handler's expected type and passing the clicked view along. Index and target are
 * set once in the constructor and never change, so each instance routes every click the same way.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvenix.mojoo.ui.adapter.TemplateAdapter;
import com.dalvenix.mojoo.ui.dialog.CustomDialog;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.eidtmedia.EditMediaFragment;
import com.dalvenix.mojoo.ui.main.intro.IntroFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

/**
 * Shared click listener that forwards the click to the handler selected by {@code index}.
 */
public final class ViewClickRouter implements View.OnClickListener {

    /**
     * Unmatched values, such as 2, 3, 10 or 11, are not rejected; they reach the default case.
     */
    public final int index;
    public final Object target;

    public ViewClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1, 4 to 9 and 12 have their own cases. Any other value, including negatives, goes to the
        // default EditMediaFragment handler instead of being rejected.
        switch (index) {
            case 0:
                SelectPhotoFragment.onDoneClick((SelectPhotoFragment) target, view);
                break;
            case 1:
                // The target only needs to be a Context here, so any Activity can be paired with
                // index 1.
                TemplateAdapter.ItemTemplateHolder.openStoreFromDefault((Context) target, view);
                break;
            case 4:
                CustomDialog.onOkClick((CustomDialog) target, view);
                break;
            case 5:
                GetTemplateProDialog.onCloseClick((GetTemplateProDialog) target, view);
                break;
            case 6:
                MediaChosenPermissionDialog.onCancelClick((MediaChosenPermissionDialog) target, view);
                break;
            case 7:
                ShareBottomDialog.onVideoClick((ShareBottomDialog) target, view);
                break;
            case 8:
                IntroFragment.onNextClick((IntroFragment) target, view);
                break;
            case 9:
                StickerFragment.onAddLogoClick((StickerFragment) target, view);
                break;
            case 12:
                // The target for index 12 is a ConstraintLayout view rather than a fragment or
                // dialog.
                NativeAdApplovinExit.onExitConfirmClick((ConstraintLayout) target, view);
                break;
            default:
                // A router built with an unmatched index must hold an EditMediaFragment, or the
                // cast throws ClassCastException on click.
                EditMediaFragment.dispatchBackClick((EditMediaFragment) target, view);
                break;
        }
    }
}
