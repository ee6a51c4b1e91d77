/*
 * Merges seven unrelated callback interfaces into one object, so that a single instance can be
 * handed to an adapter, dialog, rating bar or fragment. Each callback is forwarded to one static
 * handler, with the stored target cast to that handler's class. Because each method's cast is
 * fixed, an instance works only for the callbacks whose handler class matches its target. Calling
 * any other callback on it fails with ClassCastException.
 */
package app.callbacks;

import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.interfaces.BrandKitListener;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.ItemEditAnimationAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditImageView;
import com.dalvenix.mojoo.ui.custom.edit.EditStickerView;
import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;

import company.librate.RateDialog;
import company.librate.RateView;
import company.librate.view.BaseRatingBar;

public final class AnimationSelectListener implements BrandKitListener, DialogConfirmSelect.OnClickDuplicateListener, RateDialog.RateListener, ItemEditAdapter.OnTypeEditTextListener, ItemEditAnimationAdapter.OnChooseAnimationText, BaseRatingBar.OnRatingChangeListener, MediaAdapter.OnCLickItemListener {
    // Selects which handler the callback is forwarded to.
    public final int type;
    /**
     * The owner object passed to whichever handler runs. It is set once in the constructor and
     * cannot be reassigned, so one instance stays bound to one owner.
     */
    public final Object target;

    public AnimationSelectListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void deleteBrandKit(BrandKit brandKit) {
        // Type 0 routes to SeeAllBrandKitFragment. Any other type routes to BrandKitFragment. Only
        // this method reads type; the rest ignore it.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onColorKitDelete((SeeAllBrandKitFragment) this.target, brandKit);
                return;
            default:
                BrandKitFragment.deleteColorKit((BrandKitFragment) this.target, brandKit);
        }
    }

    @Override
    public void disableRate() {
        // The rate dialog supplies no arguments here, so the SettingFragment target is the only
        // thing passed on.
        SettingFragment.hideRateView((SettingFragment) this.target);
    }

    @Override
    public void onClickChooseAnimation(String animation) {
        // The animation string from the adapter is passed through unchanged. No null or empty
        // check is made before the handler runs.
        EditStickerView.handleAnimSelect((EditStickerView) this.target, animation);
    }

    @Override
    public void onClickItem(Media media) {
        AddLogoFragment.closeOnMediaPicked((AddLogoFragment) this.target, media);
    }

    @Override
    public void onDuplicateClips() {
        SelectPhotoFragment.runDuplicateClips((SelectPhotoFragment) this.target);
    }

    @Override
    public void onRatingChange(BaseRatingBar ratingBar, float rating) {
        // Both the rating bar that fired and the float rating are passed through unchanged.
        RateView.onRatingChanged((RateView) this.target, ratingBar, rating);
    }

    @Override
    public void onTypeEditText(ItemEdit item, int position) {
        // The item and its adapter position go to the EditImageView handler exactly as the adapter
        // supplied them.
        EditImageView.invokeSetEditImageListener((EditImageView) this.target, item, position);
    }
}
