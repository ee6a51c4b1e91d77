/*
 * Sends button clicks from many fragments, dialogs and a rating view to static handlers on their
 * owners. A caller builds one instance per button, giving the owning screen and a tag. onClick
 * then casts the owner according to the tag and passes along the View that was clicked. The only
 * state is the two final fields, so an instance can be reused for any number of clicks.
 */
package app.callbacks;

import android.view.View;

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

import company.librate.RateView;

/**
 * One click listener is shared by many screens. The type picks the handler, and
 * target is the owner cast to that handler's class.
 */
public final class BackClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final Object target;

    /**
     * Stores the pair without checking it. Nothing confirms that target fits type until a click
     * reaches onClick.
     */
    public BackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1, 5 to 8 and 12 to 16 are explicit. Any other value, including 17 and above or a negative, goes
        // to EditMediaFragment.onDoneClick.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onBackClicked((SeeAllBrandKitFragment) this.target, view);
                return;
            case 1:
                SelectPhotoFragment.onAlbumToggleClick((SelectPhotoFragment) this.target, view);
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
            // Numbering jumps from 8 to 12. Adding a case for 9, 10 or 11 would take that tag away
            // from the default handler and could change the behaviour of existing listeners.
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
                // Tags 2, 3, 4 and 9 to 11 have no case of their own. A listener built with type
                // 3, for example, also ends up here and needs an EditMediaFragment target.
                EditMediaFragment.dispatchDoneClick((EditMediaFragment) this.target, view);
        }
    }
}
