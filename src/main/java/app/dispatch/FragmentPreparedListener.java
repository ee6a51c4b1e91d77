/*
 * Forwards a MediaPlayer's prepared event to a static handler on one of two fragment classes,
 * chosen by kind, passing the stored fragment and the ready player.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;

public final class FragmentPreparedListener implements MediaPlayer.OnPreparedListener {
    // Selects which fragment handler receives the prepared player.
    public final int kind;
    public final BaseBindingFragment fragment;

    public FragmentPreparedListener(BaseBindingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (kind) {
            case 0:
                ShareFragment.onMediaPrepared((ShareFragment) fragment, player);
                return;
            // Every kind except 0 lands here, so for those kinds the fragment must be an
            // AllMusicFragment or the cast throws ClassCastException.
            default:
                AllMusicFragment.onMusicPrepared((AllMusicFragment) fragment, player);
                return;
        }
    }
}
