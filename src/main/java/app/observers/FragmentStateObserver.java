/*
 * Receives LiveData values for many screens through one Observer class: the kind code picks a
 * static handler, and the stored target is passed along with the value. Because Observer is used
 * raw, onChanged gets a plain Object and each case casts it, so a value or target of another type
 * throws ClassCastException.
 */
package app.observers;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;
import com.renmerel.spark.billing.BillingManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FragmentStateObserver implements Observer {
    // Selects which handler receives the observed value.
    public final int kind;
    public final Object target;

    public FragmentStateObserver(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void onChanged(Object data) {
        // Kinds 0 to 7 have their own cases; any other value, 8 or otherwise, goes to the
        // MyStoriesFragment handler in default.
        switch (kind) {
            case 0:
                // The value is passed uncast here and in case 3, leaving the handler to interpret
                // it.
                ShowMusicFragment.onPathAudioCached((ShowMusicFragment) target, data);
                return;
            case 1:
                MainActivity.handleNetworkState((MainActivity) target, (NetworkState) data);
                return;
            case 2:
                SplashFragment.onPremiumStatus((SplashFragment) target, (Boolean) data);
                return;
            case 3:
                StickerFragment.updateStickerList((StickerFragment) target, data);
                return;
            case 4:
                AddPagesFragment.loadPagingData((AddPagesFragment) target, (PagingData) data);
                return;
            case 5:
                BrandKitFragment.updateLogoList((BrandKitFragment) target, (List) data);
                return;
            case 6:
                // Here the target is a Kotlin Function1 callback, not a screen, and it is passed
                // after the value.
                BillingManager.invokeInAppCallback(data, (Function1) target);
                return;
            case 7:
                HomeFragment.navigateToPending((HomeFragment) target, (Boolean) data);
                return;
            default:
                MyStoriesFragment.handleListDesignChanged((MyStoriesFragment) target, (List) data);
                return;
        }
    }
}
