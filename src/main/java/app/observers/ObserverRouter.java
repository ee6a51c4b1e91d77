/*
 * Adapts one raw LiveData Observer type to several static handlers. The index fixed at
 * construction picks the handler, and onChanged casts both the stored target and the incoming
 * value to the types that handler takes. Each instance therefore serves one target and one data
 * type for its lifetime.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.font.FontFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;

import java.util.List;

/**
 * Shared observer that forwards each value to the handler selected by {@code index}.
 */
public final class ObserverRouter implements Observer {

    public final int index;
    public final Object target;

    public ObserverRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * The value is cast per case, so the observed data must match the index: ListLanguage for 0,
     * Boolean for 1, and a List for 2, 3, 5 and the default. Index 4 passes the value through
     * uncast. A null value survives any of these casts.
     */
    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0:
                SettingFragment.onLanguageObserved(
                        (SettingFragment) target,
                        (ListLanguage) value
                );
                break;

            case 1:
                ShareFragment.onStateObserved(
                        (ShareFragment) target,
                        (Boolean) value
                );
                break;

            case 2:
                ShowMusicFragment.onListFavoriteChanged(
                        (ShowMusicFragment) target,
                        (List) value
                );
                break;

            case 3:
                MainActivity.onSubsSkuListUpdated(
                        (MainActivity) target,
                        (List) value
                );
                break;

            case 4:
                AllMusicFragment.onEditAudioResult(
                        (AllMusicFragment) target,
                        value
                );
                break;

            case 5:
                StickerFragment.showStickerTitles(
                        (StickerFragment) target,
                        (List) value
                );
                break;

            default:
                // Indices outside 0 to 5, negatives included, land here and need a FontFragment
                // target and a List value.
                FontFragment.dispatchFontsObserved(
                        (FontFragment) target,
                        (List) value
                );
                break;
        }
    }
}
