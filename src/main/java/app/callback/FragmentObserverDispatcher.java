/*
 * Adapts Observer callbacks to static handlers on activities and fragments. Each instance keeps a
 * target and a kind. Every onChanged casts both the target and the emitted value to the types that
 * kind expects, then calls the handler. Kind 0 takes a DataVideo, kind 1 a List, kind 2 a
 * RemoteMessage, and kind 3 and above take Boolean values.
 */
package app.callback;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.js.mojoanimate.model.DataVideo;

import java.util.List;

/**
 * FragmentObserverDispatcher
 * Observer — dispatch `onChanged(T value)` to target.
 */
public final class FragmentObserverDispatcher implements Observer {
    /**
     * This must match the class named in the case for kind. It is only cast when a value arrives.
     */
    public final Object target;
    public final int kind;

    public FragmentObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 7 and above, and negative kinds, all go to SeeAllFragment. A value of the wrong
        // type fails in its cast before any handler runs. A null value passes every cast, so the
        // Boolean handlers may receive null.
        switch (kind) {
            case 0:
                SelectPhotoFragment.onCutVideoResult((SelectPhotoFragment) target, (DataVideo) value);
                return;
            case 1:
                SelectTextStylesFragment.dispatchTextStylesLoaded((SelectTextStylesFragment) target, (List) value);
                return;
            case 2:
                MainActivity.sendNotification((MainActivity) target, (RemoteMessage) value);
                return;
            case 3:
                MainFragment.onStateChanged((MainFragment) target, (Boolean) value);
                return;
            case 4:
                AllMusicFragment.navigateAfterAds((AllMusicFragment) target, (Boolean) value);
                return;
            case 5:
                StickerFragment.refreshLogoList((StickerFragment) target, (Boolean) value);
                return;
            case 6:
                HomeFragment.refreshAdapter((HomeFragment) target, (Boolean) value);
                return;
            default:
                SeeAllFragment.onAddAudioChanged((SeeAllFragment) target, (Boolean) value);
                return;
        }
    }
}
