/*
 * Runs the splash screen: it waits on premium status, the PremiumLiveData boolean and an open-ad
 * load event, then sends the user to the language picker, to onboarding or to the main screen.
 * Each of those sources ends in visibleStatePageDescription, which reads two first-run flags from
 * SharedPreferences and picks the destination. isNextScreen records that routing is allowed, so
 * onResume can route again after a pause, and onPause cancels any pending jump to the main screen.
 * The jump to main is delayed so the splash stays up for at least TIME_ANIMATION milliseconds,
 * counted from init.
 */
package com.dalvenix.mojoo.ui.main.splash;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentSplashBinding;
import com.dalvenix.mojoo.manager.AnalyticsManager;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.torvovex.trueads.admob.ControlAds;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.ShowOpenAdsListener;
import com.renmerel.spark.billing.BillingManager;
import com.renmerel.spark.billing.PremiumLiveData;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class SplashFragment extends Hilt_SplashFragment<FragmentSplashBinding, MainViewModel> {
    /**
     * Minimum splash time in milliseconds; nextScreen shortens its delay only by the time already
     * spent since startTime.
     */
    private static final int TIME_ANIMATION = 2000;
    @Inject
    SharedPreferences mPrefs;
    private boolean isNextScreen = false;
    /**
     * Reset in init, so the minimum splash time counts from view creation rather than from object
     * construction.
     */
    private long startTime = System.currentTimeMillis();
    private final Handler handlerGoMain = new Handler();
    /**
     * Posted only by nextScreen; it asks the shared main view model to navigate to the main
     * fragment, with the two ad delay-config calls around that request.
     */
    private final Runnable runnableGoMain = () -> {
        ControlAds.INSTANCE.configDelayShowAdsInterAdmob(App.getInstance());
        mainViewModel.mLiveEventNavigateScreen.postValue(R.id.mainFragment);
        MultiAdsControl.INSTANCE.configDelayInterstitial(App.getInstance(), true);
    };

    /**
     * Bound to the main looper, so the delayed ad setup runs on the UI thread; onConsentResult
     * clears any pending run before deciding again.
     */
    private Handler handlerConsent = new Handler(Looper.getMainLooper());
    private final Runnable runnableDelayConsent = this::initAdsOnMainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }


    @Override
    public void observerData() {
        // closeAds is set true by the failed, dismissed and loaded-but-not-shown callbacks in
        // showAds, and that routes onward through onPremiumStatus.
        viewModel.closeAds.observe(this, this::onPremiumStatus);
        mainViewModel.eventLoadAdsOpen.observe(this, this::onLoadAdsOpenEvent);
        PremiumLiveData.get().observe(getViewLifecycleOwner(), this::onConsentResult);
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // init runs before the banner is hidden; hideAdsBanner needs the host to be MainActivity,
        // or the cast throws ClassCastException.
        init();

        ((MainActivity) requireActivity()).hideAdsBanner();

    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    private void init() {
        startTime = System.currentTimeMillis();
        // When isPro holds, the open-ad path is skipped and routing starts at once.
        if (isPro) {
            isNextScreen = true;
            visibleStatePageDescription();
        }

        // Purchases are refreshed on every view creation, with both flags false and no callback;
        // the result is not read here.
        BillingManager.INSTANCE.refreshPurchase(false, false, null);
    }

    private void initAdsOnMainActivity() {
        // Checked because this runs 3000 ms later from a handler, when the fragment may be
        // detached or held by another activity.
        if (isAdded() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).initAdAndLoadAds();
        }
    }

    private void onPremiumStatus(Boolean status) {
        if (status != null && status) {
            visibleStatePageDescription();
        }
    }

    private void onLoadAdsOpenEvent(Object isLoad) {
        if (isLoad != null && (Boolean) isLoad) {
            showAds();
        }
    }

    private void onConsentResult(Boolean result){
        // Removing first means only the latest result's delay counts: two false results in a row
        // lead to one ad setup, 3000 ms after the second.
        handlerConsent.removeCallbacks(runnableDelayConsent);
        if (!result) {
            handlerConsent.postDelayed(runnableDelayConsent, 3000);
        }else {
            isNextScreen = true;
            visibleStatePageDescription();
        }
    }

    private void nextScreen() {
        // Example: 500 ms after init the delay is 2000 - 500 = 1500 ms; at 2500 ms or more the
        // runnable is posted with no delay.
        long duration = Math.abs(System.currentTimeMillis() - startTime);
        if (duration >= TIME_ANIMATION) {
            handlerGoMain.postDelayed(runnableGoMain, 0);
        } else {
            handlerGoMain.postDelayed(runnableGoMain, TIME_ANIMATION - duration);
        }
    }

    private void showAds() {
        // The host is cast to AppCompatActivity for the splash ad config; loadAndShowOpenAds then
        // reports back through the listener below.
        MultiAdsControl.INSTANCE.setConfigForAdsOpenSplash((AppCompatActivity) requireActivity());
        MultiAdsControl.INSTANCE.loadAndShowOpenAds(requireActivity(), true, new ShowOpenAdsListener() {
            @Override
            public void onPrepareShowAdsOpenApp() {

            }

            @Override
            public void onLoadedAdsOpenApp() {

            }

            @Override
            public void onLoadFailAdsOpenApp() {
                // These three outcomes set isNextScreen before closeAds, so if the fragment is
                // paused before routing, onResume can still route.
                isNextScreen = true;
                viewModel.closeAds.setValue(true);
            }

            @Override
            public void onShowAdsOpenAppDismissed() {
                isNextScreen = true;
                viewModel.closeAds.setValue(true);
            }

            @Override
            public void onAdsOpenLoadedButNotShow() {
                isNextScreen = true;
                viewModel.closeAds.setValue(true);
            }

            @Override
            public void onAdsOpenClicked() {
                AnalyticsManager.getInstance().logEvent("click_ad_open_splash", null);
            }

            @Override
            public void onAdRevenuePaid(@Nullable MaxAd ad) {

            }

        });
    }

    private void visibleStatePageDescription() {
        MultiAdsControl.INSTANCE.configDelayInterstitial(App.getInstance(), true);
        // Both flags default to false, so a fresh install goes to the language screen first; once
        // the language flag is set but not FIRST_SPLASH, onboarding follows; with both set it
        // waits out the splash and goes to main.
        boolean firstChangeLanguage = mPrefs.getBoolean("FIRST_CHANGE_LANGUAGE", false);
        boolean isStateLanguage = mPrefs.getBoolean("FIRST_SPLASH", false);
        if (!firstChangeLanguage) {
            // An empty bundle is passed here, while the onboarding route passes null.
            final Bundle bundle = new Bundle();

            navigateScreen(bundle, R.id.action_fragmentSplash_to_fragmentLanguage);
        } else if (!isStateLanguage) {
            navigateScreen(null, R.id.action_fragmentSplash_to_onboardingFragment);
        } else {
            nextScreen();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending jump to main so navigation does not fire while paused; onResume
        // schedules it again.
        handlerGoMain.removeCallbacks(runnableGoMain);

        // The loading view is hidden while an open ad covers the screen, and shown again on resume
        // when no ad is showing.
        if (MultiAdsControl.INSTANCE.checkAdsOpenIsShowing(App.getInstance())) {
            binding.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MultiAdsControl.INSTANCE.checkAdsOpenIsShowing(App.getInstance())) {
            binding.loading.setVisibility(View.VISIBLE);
        }

        // isNextScreen is only ever set true in this class, so each resume after routing was
        // allowed repeats the destination choice and reschedules the jump, with the delay still
        // measured from startTime.
        if (isNextScreen) {
            visibleStatePageDescription();
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onConsentResult(SplashFragment fragment, Boolean result) {
        fragment.onConsentResult(result);
    }

    public static void onLoadAdsOpenEvent(SplashFragment fragment, Object isLoad) {
        fragment.onLoadAdsOpenEvent(isLoad);
    }

    public static void initAdsOnMainActivity(SplashFragment fragment) {
        fragment.initAdsOnMainActivity();
    }

    public static void onPremiumStatus(SplashFragment fragment, Boolean status) {
        fragment.onPremiumStatus(status);
    }
}
