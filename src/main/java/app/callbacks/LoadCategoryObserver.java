/*
 * Passes values received by an androidx Observer to one of six static handlers, chosen by an int
 * tag. Both the receiver and the value are cast before the handler is called. Tags 0 to 4 are
 * explicit, and any other value, such as 5 or -1, is treated as the HomeFragment paging-data case.
 */
package app.callbacks;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;

import java.util.List;

public final class LoadCategoryObserver implements Observer {

    // Selects which handler the observed value is forwarded to.
    public final int type;
    /**
     * Must be an instance of the class that the chosen type casts it to, or onChanged throws
     * ClassCastException.
     */
    public final Object target;

    public LoadCategoryObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onLogoListChanged((SeeAllBrandKitFragment) this.target, (List) value);
                return;
            case 1:
                // Only this tag passes the value uncast, so the value itself can never cause a
                // ClassCastException here.
                MainActivity.handleNavigationDestination((MainActivity) this.target, value);
                return;
            case 2:
                // A null Boolean passes the cast and reaches the handler as null.
                AllMusicFragment.onConnectCheck((AllMusicFragment) this.target, (Boolean) value);
                return;
            case 3:
                LanguagesFragment.onListLanguageChanged((LanguagesFragment) this.target, (ListLanguage) value);
                return;
            case 4:
                StickerFragment.setLogoList((StickerFragment) this.target, (List) value);
                return;
            default:
                HomeFragment.submitPagingData((HomeFragment) this.target, (PagingData) value);
        }
    }
}
