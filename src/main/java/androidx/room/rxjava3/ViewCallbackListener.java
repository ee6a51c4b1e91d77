/*
 * Acts as one listener for five callback interfaces, each forwarding to a static handler along
 * with the single stored target. Each method casts that target to a different class, so an
 * instance works only for the callback whose class matches the target it was built with; any other
 * callback throws ClassCastException.
 */
package androidx.room.rxjava3;

import android.graphics.Bitmap;
import android.view.MenuItem;

import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.interfaces.SingleCallback;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.StickerAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.custom.videotrimmer.VideoTrimmerView;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.dalvenix.mojoo.utils.VideoPlayer;
import com.google.android.material.navigation.NavigationBarView;

public final class ViewCallbackListener implements ItemEditAdapter.OnTypeEditTextListener, NavigationBarView.OnItemSelectedListener, StickerAdapter.StickerListeners, SingleCallback, VideoPlayer.ErrorListener {
    /**
     * Kept as Object and cast per callback; which interface the instance is registered for must
     * match this object's type.
     */
    public final Object target;

    public ViewCallbackListener(Object target) {
        this.target = target;
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The handler's boolean is returned unchanged; NavigationBarView uses it to decide whether
        // the tapped item is shown as selected.
        return MainFragment.handleNavigationItemSelected((MainFragment) this.target, menuItem);
    }

    @Override // com.dalvenix.mojoo.interfaces.SingleCallback
    public void onSingleCallback(Object obj, Object obj2) {
        // The two untyped arguments are cast to Bitmap and Integer, so the caller must pass them
        // in that order.
        VideoTrimmerView.handleThumbnail((VideoTrimmerView) this.target, (Bitmap) obj, (Integer) obj2);
    }

    @Override // com.dalvenix.mojoo.utils.VideoPlayer.ErrorListener
    public void onError() {
        DetailMyStoryFragment.invokeShowVideoView((DetailMyStoryFragment) this.target);
    }

    @Override // com.dalvenix.mojoo.ui.adapter.ItemEditAdapter.OnTypeEditTextListener
    public void onTypeEditText(ItemEdit itemEdit, int i) {
        EditBackgroundView.invokeSetEditBackground((EditBackgroundView) this.target, itemEdit, i);
    }

    @Override // com.dalvenix.mojoo.ui.adapter.StickerAdapter.StickerListeners
    public void onClickSticker(String str) {
        StickerFragment.onLogoPathSelected((StickerFragment) this.target, str);
    }
}
