package app.callbacks;

import android.view.View;

import com.dalvenix.mojoo.ui.custom.edit.EditCustomView;
import com.dalvenix.mojoo.ui.custom.edit.EditFilterView;
import com.dalvenix.mojoo.ui.custom.edit.EditTrendingSoundView;
import com.dalvenix.mojoo.ui.dialog.CustomDialog;
import com.dalvenix.mojoo.ui.dialog.GetTextStyleProDialog;
import com.dalvenix.mojoo.ui.dialog.SaveDialog;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.cut_video.CutVideoFragment;
import com.dalvenix.mojoo.ui.main.eidtmedia.EditMediaFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.giphy.sdk.ui.views.GPHMediaPreview;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.giphy.sdk.ui.views.UserProfileInfoLoader;

import company.librate.RateView;

/**
 * One click listener is shared by many screens and library views. The type picks the handler, and
 * target is the owner cast to that handler's class.
 */
public final class BackClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final Object target;

    /**
     * The constructor checks nothing. A wrong type and target pair throws ClassCastException on
     * the first click, not here.
     */
    public BackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 16 are explicit. Any other value, including 17 and above or a negative, goes
        // to EditMediaFragment.onDoneClick.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onBackClicked((SeeAllBrandKitFragment) this.target, view);
                return;
            case 1:
                SelectPhotoFragment.onAlbumToggleClick((SelectPhotoFragment) this.target, view);
                return;
            case 2:
                EditCustomView.onBackToMainClick((EditCustomView) this.target, view);
                return;
            case 3:
                EditFilterView.onBackClick((EditFilterView) this.target, view);
                return;
            case 4:
                EditTrendingSoundView.onBackClick((EditTrendingSoundView) this.target, view);
                return;
            case 5:
                CustomDialog.onCancelClick((CustomDialog) this.target, view);
                return;
            case 6:
                GetTextStyleProDialog.onPurchaseProClick((GetTextStyleProDialog) this.target, view);
                return;
            case 7:
                SaveDialog.handleCloseClick((SaveDialog) this.target, view);
                return;
            case 8:
                StickerFragment.showLogoTab((StickerFragment) this.target, view);
                return;
            case 9:
                // Cases 9 to 11 forward to library view classes. Only the cast target and the
                // clicked view are passed through.
                GPHMediaPreview.g((GPHMediaPreview) this.target, view);
                return;
            case 10:
                GiphySearchBar.b((GiphySearchBar) this.target, view);
                return;
            case 11:
                UserProfileInfoLoader.b((UserProfileInfoLoader) this.target, view);
                return;
            case 12:
                RateView.onEmailClick((RateView) this.target, view);
                return;
            case 13:
                AddLogoFragment.onCancelClicked((AddLogoFragment) this.target, view);
                return;
            case 14:
                AddPagesFragment.onBackClick((AddPagesFragment) this.target, view);
                return;
            case 15:
                BrandKitFragment.onAddLogoClick((BrandKitFragment) this.target, view);
                return;
            case 16:
                CutVideoFragment.onTrimDoneClick((CutVideoFragment) this.target, view);
                return;
            default:
                EditMediaFragment.onDoneClick((EditMediaFragment) this.target, view);
        }
    }
}
