/*
 * Holds no state and forwards each observed value, cast to List, to a static ShowMusicFragment
 * handler.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;

import java.util.List;

public final class MusicListObserver implements Observer {

    @Override
    public final void onChanged(Object data) {
        ShowMusicFragment.dispatchListAudioChanged((List) data);
    }
}
