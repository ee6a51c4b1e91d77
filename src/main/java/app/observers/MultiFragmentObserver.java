/*
 * Uses the same dispatch shape as FragmentStateObserver but with a different kind-to-handler
 * table: the kind code selects a static handler, which receives the stored target and the observed
 * value cast to the type it expects. A mismatched target or value type throws ClassCastException
 * at the cast.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.renmerel.spark.billing.BillingManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MultiFragmentObserver implements Observer {
    // Selects which handler receives the observed value.
    public final int kind;
    public final Object target;

    public MultiFragmentObserver(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void onChanged(Object data) {
        // Cases cover kinds 0 to 6; every other kind falls to default, and the value must then be
        // a Boolean for MyStoriesFragment.
        switch (kind) {
            case 0:
                ShowMusicFragment.onListAudioByTypeChanged((ShowMusicFragment) target, (List) data);
                return;
            case 1:
                MainActivity.onSubsSkuListRefreshed((MainActivity) target, (List) data);
                return;
            case 2:
                AllMusicFragment.onStopAudioRequested((AllMusicFragment) target, (Boolean) data);
                return;
            case 3:
                // The value is forwarded uncast.
                StickerFragment.setStickerList((StickerFragment) target, data);
                return;
            case 4:
                BrandKitFragment.updateColorList((BrandKitFragment) target, (List) data);
                return;
            case 5:
                // The target is a Kotlin Function1 callback here, passed after the value rather
                // than before it.
                BillingManager.invokeSubsCallback(data, (Function1) target);
                return;
            case 6:
                HomeFragment.onLoadDataRequested((HomeFragment) target, (Boolean) data);
                return;
            default:
                MyStoriesFragment.handleShowAdsChanged((MyStoriesFragment) target, (Boolean) data);
                return;
        }
    }
}
