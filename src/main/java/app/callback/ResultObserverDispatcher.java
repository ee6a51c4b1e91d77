/*
 * Routes Observer updates to static handlers on fragments and one ad class, chosen by a kind fixed
 * at construction. onChanged casts both target and value to the types that kind needs and then
 * calls the handler. The values range over Result, Boolean, ArrayList, Template and NetworkState.
 * The observed source must therefore emit the type that matches the kind the observer was built
 * with.
 */
package app.callback;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.common.models.Result;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;

import java.util.ArrayList;

/**
 * ResultObserverDispatcher
 * Observer — dispatch `onChanged(T value)` to target.
 */
public final class ResultObserverDispatcher implements Observer {
    /**
     * This is cast in onChanged, so a target that does not match kind fails on the first emitted
     * value.
     */
    public final Object target;
    public final int kind;

    public ResultObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Any kind outside 0 to 5 goes to the HomeFragment handler and expects a Template value.
        // Null values pass every cast unchanged.
        switch (kind) {
            case 0:
                SelectPhotoFragment.onResultChanged((SelectPhotoFragment) target, (Result) value);
                return;
            case 1:
                SelectTextStylesFragment.dispatchSelectionConfirmed((SelectTextStylesFragment) target, (Boolean) value);
                return;
            case 2:
                SplashFragment.onConsentResult((SplashFragment) target, (Boolean) value);
                return;
            case 3:
                // This is a raw ArrayList cast, so element types are not checked at this point.
                AddLogoFragment.updateLogoList((AddLogoFragment) target, (ArrayList) value);
                return;
            case 4:
                AddPagesFragment.onTemplatePurchased((AddPagesFragment) target, (Template) value);
                return;
            case 5:
                // Kind 5 needs only a Context target, unlike the fragment-typed cases.
                InterstitialAdApplovin.onNetworkStateChanged((Context) target, (NetworkState) value);
                return;
            default:
                HomeFragment.handleTemplatePurchased((HomeFragment) target, (Template) value);
                return;
        }
    }
}
