package app.callback;

import com.dalvenix.mojoo.data.model.media.Folder;
import com.dalvenix.mojoo.ui.adapter.AlbumMediaAdapter;
import com.dalvenix.mojoo.ui.adapter.ColorTextAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditTextView;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;

/**
 * MultiCallbackDispatcher
 *
 * Implements several callback interfaces at once; each interface method routes to one handler.
 */
public final class MultiCallbackDispatcher
        implements ColorTextAdapter.ChangeGradientTextColor,
        AlbumMediaAdapter.OnClickAlbumListener {
    /**
     * One target serves every interface. Its type must match the cast in whichever callback is
     * invoked, or that callback throws ClassCastException.
     */
    public final Object target;
    /**
     * No callback reads this; each routes to a single handler whatever its value.
     */
    public final int kind;

    public MultiCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The index is forwarded unchanged; no bounds check happens here.
     */
    @Override
    public void changeColorText(int position) {
        // ChangeGradientTextColor.changeColorText
        EditTextView.editColorGradientAt((EditTextView) target, position);
    }

    @Override
    public void onClickSelectAlbum(Folder folder) {
        // OnClickAlbumListener.onClickSelectAlbum
        SelectPhotoFragment.onFolderSelected((SelectPhotoFragment) target, folder);
    }
}
