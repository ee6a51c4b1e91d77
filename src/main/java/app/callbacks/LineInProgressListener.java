/*
 * Acts as a single callback object for brand-kit logo deletion, media picking, text-edit items,
 * music-type choice and selection updates. Each event is forwarded to a static handler on the
 * owning screen or view. An instance is usable only for callbacks whose handler class matches the
 * target it was built with; the other callbacks would fail on the cast.
 */
package app.callbacks;

import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.interfaces.BrandKitListener;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaPickerAdapter;
import com.dalvenix.mojoo.ui.adapter.TypeMusicAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditMusicView;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;

/**
 * Each method forwards to a fixed handler with target cast to that handler's class. Only
 * deleteBrandKit reads type.
 */
public final class LineInProgressListener implements BrandKitListener, MediaPickerAdapter.OnClickPickMediaListener, ItemEditAdapter.OnTypeEditTextListener, TypeMusicAdapter.OnClickTypeMusicListener, MediaAdapter.OnCLickItemListener {
    // Selects which handler the callback is forwarded to.
    public final int type;
    /**
     * The owner passed to every handler. It is final, so one instance stays bound to one owner for
     * its whole life.
     */
    public final Object target;

    public LineInProgressListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void deleteBrandKit(BrandKit brandKit) {
        // Type 0 targets SeeAllBrandKitFragment. All other types target
        // BrandKitFragment.
        switch (this.type) {
            case 0:
                // Here deleteBrandKit reaches the logo-kit handlers, while the same interface in
                // AnimationSelectListener reaches the colour-kit ones. The listener class that is
                // built therefore decides which kind of kit gets deleted.
                SeeAllBrandKitFragment.onLogoKitDelete((SeeAllBrandKitFragment) this.target, brandKit);
                return;
            default:
                BrandKitFragment.deleteLogoKit((BrandKitFragment) this.target, brandKit);
        }
    }

    @Override
    public void onClickItem(Media media) {
        AddLogoFragment.insertLogoAndExit((AddLogoFragment) this.target, media);
    }

    @Override
    public void onClickTypeListener(String type) {
        // This parameter named type is a String from the music-type adapter and has nothing to do
        // with the int type field.
        AllMusicFragment.showMusicAdsOrNext((AllMusicFragment) this.target, type);
    }

    @Override
    public void onSelectionUpdate() {
        // The callback carries no data, so the handler receives only the target and no selection
        // details.
        SelectPhotoFragment.onSelectImagesChanged((SelectPhotoFragment) this.target);
    }

    @Override
    public void onTypeEditText(ItemEdit item, int position) {
        // The item and position are forwarded unchanged to the EditMusicView handler.
        EditMusicView.applyEditAudio((EditMusicView) this.target, item, position);
    }
}
