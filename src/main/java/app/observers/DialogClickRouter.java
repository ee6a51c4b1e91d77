/*
 * Dispatches View clicks from many screens, dialogs and ad layouts through one listener class. The
 * index chosen at construction picks a static handler, and the stored target is cast to that
 * handler's parameter type and passed with the clicked view. Both fields are final, so routing is
 * fixed per instance, and a mismatched target is only detected, as a ClassCastException, when a
 * click arrives.
 */
package app.observers;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvenix.mojoo.ui.adapter.TemplatePagingAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.dialog.OptionBottomDialog;
import com.dalvenix.mojoo.ui.dialog.SaveDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.multiads.MultiAdsControl;

import company.librate.RateView;

/**
 * Shared click listener that forwards the click to the handler selected by {@code index}.
 */
public final class DialogClickRouter implements View.OnClickListener {

    /**
     * Any int is accepted. Values such as 2, 3, 5 or 12 to 17 are not errors and run the default
     * handler.
     */
    public final int index;
    /**
     * Cast on each click, never at construction, so its type must match the handler of the chosen
     * index. A null target passes every cast.
     */
    public final Object target;

    public DialogClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1, 4, 6 to 11 and 18 to 20 have their own cases. Every other value, including negatives, runs
        // BrandKitFragment.showColorPicker with the target cast to BrandKitFragment.
        switch (index) {
            case 0:
                SettingFragment.onNavigateWithoutCheckClick(
                        (SettingFragment) target,
                        view
                );
                break;

            case 1:
                ShareFragment.onOptionButtonClick(
                        (ShareFragment) target,
                        view
                );
                break;

            case 4:
                // Only a Context is required here, so an Activity or other Context subclass can
                // serve as the target for index 4.
                TemplatePagingAdapter.ItemTemplateHolder.goToCHPlay(
                        (Context) target,
                        view
                );
                break;

            case 6:
                EditPreviewView.handleBackClick(
                        (EditPreviewView) target,
                        view
                );
                break;

            case 7:
                DialogConfirmSelect.onCancelClick(
                        (DialogConfirmSelect) target,
                        view
                );
                break;

            case 8:
                OptionBottomDialog.handleShareClick(
                        (OptionBottomDialog) target,
                        view
                );
                break;

            case 9:
                SaveDialog.handleCancelClick(
                        (SaveDialog) target,
                        view
                );
                break;

            case 10:
                ShareBottomDialog.onWhatAppClick(
                        (ShareBottomDialog) target,
                        view
                );
                break;

            case 11:
                StickerFragment.showGifTab(
                        (StickerFragment) target,
                        view
                );
                break;

            case 18:
                // Index 18 expects a ConstraintLayout rather than a fragment or dialog as its
                // target.
                MultiAdsControl.hideConstraintLayoutBack(
                        (ConstraintLayout) target,
                        view
                );
                break;

            case 19:
                // Example: new DialogClickRouter(rateView, 19) set on a button makes a click call
                // showFeedbackPanel(rateView, view).
                RateView.showFeedbackPanel(
                        (RateView) target,
                        view
                );
                break;

            case 20:
                AddLogoFragment.onManageMediaClicked(
                        (AddLogoFragment) target,
                        view
                );
                break;

            default:
                // Example: index 2 has no case, so a router built with it and a BrandKitFragment
                // target reaches showColorPicker. With any other non-null target the cast throws
                // ClassCastException.
                BrandKitFragment.showColorPicker(
                        (BrandKitFragment) target,
                        view
                );
                break;
        }
    }
}
