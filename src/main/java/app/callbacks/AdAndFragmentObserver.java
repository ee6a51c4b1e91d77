/*
 * Passes each value this androidx Observer receives to one of seven static handlers. The
 * constructor fixes a receiver object and an int tag. onChanged casts both the receiver and the
 * value to the types the tagged handler needs, then calls it. Tags 0 to 5 are explicit, and every
 * other int, such as 6 or -1, goes to the HomeFragment feature-list handler.
 */
package app.callbacks;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.applovin.banner.BannerAdApplovinModel;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;

import java.util.List;

public final class AdAndFragmentObserver implements Observer {
    // Selects which handler the observed value is forwarded to.
    public final int type;
    /**
     * The receiver given to the handler. It must be an instance of the class that the chosen type
     * casts it to, or onChanged throws ClassCastException.
     */
    public final Object target;

    public AdAndFragmentObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // The value's runtime type must fit the cast for the tag; for example, tag 1 needs
        // PagingData. A null value passes any cast and reaches the handler as null.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onColorListChanged((SeeAllBrandKitFragment) this.target, (List) value);
                return;
            case 1:
                SeeAllCategoryFragment.submitPagingData((SeeAllCategoryFragment) this.target, (PagingData) value);
                return;
            case 2:
                MainFragment.onFlagChanged((MainFragment) this.target, (Boolean) value);
                return;
            case 3:
                AllMusicFragment.handleAudioList((AllMusicFragment) this.target, (List) value);
                return;
            case 4:
                // In this case the receiver only has to be a Context, not a particular fragment or
                // model class.
                InterstitialAdAdmob.onNetworkStateChanged((Context) this.target, (NetworkState) value);
                return;
            case 5:
                BannerAdApplovinModel.onNetworkStateChanged((BannerAdApplovinModel) this.target, (NetworkState) value);
                return;
            default:
                HomeFragment.updateFeatures((HomeFragment) this.target, (List) value);
        }
    }
}
