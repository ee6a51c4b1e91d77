/*
 * Forwards view clicks to static handlers on fragments, dialogs, a custom view and a rating view.
 * The handler is picked by a kind fixed at construction. Each onClick casts target to the class
 * for that kind and passes it, with the clicked view, to that class's handler. The switch returns
 * after one handler, so only one runs per click.
 */
package app.dispatch;

import android.view.View;

import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog;
import com.dalvenix.mojoo.ui.dialog.OptionBottomDialog;
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;

import company.librate.RateView;

/**
 * ClickDispatcher
 * Single OnClickListener that routes each click to the handler selected by kind.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * This is the receiver for the handler. It must be an instance of the class that kind selects,
     * which is enforced only by the cast in onClick.
     */
    public final Object target;
    public final int kind;

    /**
     * Both fields are final and set once here, so the route cannot change after construction.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3, 5 to 9 and 15 are explicit. Every other value ends in the BrandKitFragment branch. A
        // wrong kind then fails at click time with a cast error instead of doing nothing.
        switch (kind) {
            case 0:
                SeeAllCategoryFragment.onBackClick((SeeAllCategoryFragment) target, view);
                return;
            case 1:
                SettingFragment.onNavigateClick((SettingFragment) target, view);
                return;
            case 2:
                ShareFragment.onShareViewClick((ShareFragment) target, view);
                return;
            case 3:
                ShowMusicFragment.onBackClicked((ShowMusicFragment) target, view);
                return;
            case 5:
                EditBackgroundView.handleBackClick((EditBackgroundView) target, view);
                return;
            case 6:
                DeleteStoryDialog.onOutsideClick((DeleteStoryDialog) target, view);
                return;
            case 7:
                OptionBottomDialog.handleDuplicateClick((OptionBottomDialog) target, view);
                return;
            case 8:
                PurchaseProDialog.handleRefreshClick((PurchaseProDialog) target, view);
                return;
            case 9:
                ShareBottomDialog.onTwitterClick((ShareBottomDialog) target, view);
                return;
            // Kind 15 is the only explicit case above 9, so kinds 10 to 14 need a BrandKitFragment
            // target.
            case 15:
                RateView.onRateSubmit((RateView) target, view);
                return;
            // Negative kinds also reach this branch.
            default:
                BrandKitFragment.onBackClick((BrandKitFragment) target, view);
                return;
        }
    }
}
