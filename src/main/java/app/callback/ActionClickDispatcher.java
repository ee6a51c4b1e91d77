/*
 * Lets one listener class serve many screens and dialogs. Each instance pairs a target with a
 * kind, and onClick casts the target to the class for that kind and passes it, with the clicked
 * view, to a static handler on that class. Both fields are final, so an instance routes to the
 * same handler on every click. The kind has to be matched to the target's type when the listener
 * is built, because nothing checks the pairing before a click.
 */
package app.callback;

import android.view.View;

import com.dalvenix.mojoo.ui.custom.edit.EditStickerView;
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord;
import com.dalvenix.mojoo.ui.dialog.GetTextStyleProDialog;
import com.dalvenix.mojoo.ui.dialog.SaveDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.cut_video.CutVideoFragment;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.policy.PolicyFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;

import company.librate.RateView;

/**
 * ActionClickDispatcher
 * OnClickListener that routes each click to the handler selected by kind.
 */
public final class ActionClickDispatcher implements View.OnClickListener {
    /**
     * This is the receiver handed to the handler. It is only cast at click time, so a mismatch
     * with kind goes unnoticed until the first click.
     */
    public final Object target;
    /**
     * Kinds 0, 2 and 4 to 8 and 13 to 16 are explicit; every other value casts target to PolicyFragment.
     */
    public final int kind;

    /**
     * The constructor accepts any int and any object without checks.
     */
    public ActionClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so one handler runs per click. Kinds 1, 3 and
        // 9 to 12 have no case and reach the default. For example, kind 3 with a
        // SelectPhotoFragment target fails on the PolicyFragment cast.
        switch (kind) {
            case 0:
                SelectPhotoFragment.onBackClick((SelectPhotoFragment) target, view);
                return;
            case 2:
                EditStickerView.handleBackClick((EditStickerView) target, view);
                return;
            case 4:
                BottomSheetRecord.onRecordButtonClick((BottomSheetRecord) target, view);
                return;
            case 5:
                GetTextStyleProDialog.onGetTextStyleFreeClick((GetTextStyleProDialog) target, view);
                return;
            case 6:
                SaveDialog.handleSaveClick((SaveDialog) target, view);
                return;
            case 7:
                ShareBottomDialog.onCancelClick((ShareBottomDialog) target, view);
                return;
            case 8:
                StickerFragment.showStickerTab((StickerFragment) target, view);
                return;
            case 13:
                RateView.onNotNowClick((RateView) target, view);
                return;
            case 14:
                BrandKitFragment.onSeeAllLogoClick((BrandKitFragment) target, view);
                return;
            case 15:
                CutVideoFragment.onBackClick((CutVideoFragment) target, view);
                return;
            case 16:
                MyStoriesFragment.handleBrandKitClick((MyStoriesFragment) target, view);
                return;
            default:
                PolicyFragment.onPolicyViewClick((PolicyFragment) target, view);
                return;
        }
    }
}
