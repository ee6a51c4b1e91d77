/*
 * Routes Observer updates to static handlers on fragments, an activity and an ad banner model. The
 * handler is chosen by a fixed kind, and onChanged casts target and value to the types that kind
 * expects. Kinds 3, 4 and 5 pass the value on as a plain Object, so any emitted type reaches those
 * handlers. The other kinds first cast it to Boolean, List or NetworkState and throw
 * ClassCastException on a mismatched type.
 */
package app.dispatch;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.admob.banner.BannerAdAdmobModel;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;

import java.util.List;

/**
 * ObserverDispatcher
 * Observer — dispatches onChanged to the handler selected by kind.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * This is cast in onChanged to the class that kind names, so it must be built with a matching
     * instance.
     */
    public final Object target;
    public final int kind;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 6 targets an ad banner model and takes a NetworkState. Kinds 7 and 9 take a List
        // whose element type is not checked, since the raw cast accepts any List.
        switch (kind) {
            case 0:
                SeeAllCategoryFragment.onShowAdsChanged((SeeAllCategoryFragment) target, (Boolean) value);
                return;
            case 1:
                ShowMusicFragment.onPlayMusicChecked((ShowMusicFragment) target, (Boolean) value);
                return;
            case 2:
                BaseBindingFragment.forwardProChanged((BaseBindingFragment) target, (Boolean) value);
                return;
            case 3:
                // The value is not cast here or in the next two cases, so those handlers receive
                // whatever type arrives, including null.
                MainActivity.hideLoadingAds((MainActivity) target, value);
                return;
            case 4:
                SplashFragment.onLoadAdsOpenEvent((SplashFragment) target, value);
                return;
            case 5:
                StickerFragment.onStickerPathsReady((StickerFragment) target, value);
                return;
            case 6:
                BannerAdAdmobModel.handleNetworkState((BannerAdAdmobModel) target, (NetworkState) value);
                return;
            case 7:
                AddLogoFragment.updateSelectedLogos((AddLogoFragment) target, (List) value);
                return;
            case 8:
                AddPagesFragment.onShowAdsChanged((AddPagesFragment) target, (Boolean) value);
                return;
            case 9:
                BrandKitFragment.setColorList((BrandKitFragment) target, (List) value);
                return;
            case 10:
                HomeFragment.scrollToTop((HomeFragment) target, (Boolean) value);
                return;
            // Kinds above 10 and negative kinds end here. They need a MyStoriesFragment target and
            // a Boolean value.
            default:
                MyStoriesFragment.handleFinishSaveChanged((MyStoriesFragment) target, (Boolean) value);
                return;
        }
    }
}
