/*
 * Base for data-binding fragments hosted by MainActivity. It inflates the layout, pads the root
 * below the status bar, and creates a fragment-scoped view model plus the activity-scoped
 * MainViewModel. Premium status comes from PremiumLiveData, with the injected preferences as
 * fallback. onViewCreated runs padding, registerOnBackPress, the view models, the premium check,
 * onCreatedView and observerData, in that order. When needToKeepView is true the binding and setup
 * survive view recreation and only a premium change is replayed; interstitial and native ad
 * helpers skip ads for premium users.
 */
package com.dalvenix.mojoo.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.applovin.mediation.MaxAd;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.torvovex.trueads.common.Common;
import com.torvovex.trueads.multiads.InterstitialAdsListener;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.renmerel.spark.billing.PremiumLiveData;
import com.js.mojoanimate.utils.FontManager;

public abstract class BaseBindingFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseFragment {
    public B binding;
    public T viewModel;
    public MainViewModel mainViewModel;
    /**
     * Set once onCreatedView has run; with needToKeepView it stops the layout from being inflated
     * and set up again.
     */
    private boolean loaded = false;
    /**
     * Refreshed in onViewCreated and onProChanged; the ad helpers read it to skip ads.
     */
    protected boolean isPro = false;
    /**
     * Shared by both checkTime overloads and reset to 0 in onStart.
     */
    private long lastClickTime = 0;

    public abstract int getLayoutId();

    public abstract Class<T> getViewModel();

    public abstract void observerData();

    public abstract void onCreatedView(View view, Bundle savedInstanceState);

    public abstract void onPermissionGranted();

    public boolean hasCustomTransition() {
        return false;
    }

    public boolean needToKeepView() {
        return false;
    }

    /**
     * Called by processAfterAds once a full-screen ad has closed, failed to show or was not shown.
     */
    public void nextAfterFullScreen() {
    }

    public void registerOnBackPress() {
    }

    /**
     * When true, onViewCreated replaces the root's top padding with the host activity's status bar
     * height.
     */
    public boolean needInsetTop() {
        return true;
    }

    public boolean needInsetBottom() {
        return true;
    }

    /**
     * 600 ms debounce: a call within 600 ms of the last accepted one returns false without moving
     * the mark. For example, after a click accepted at 10000, a click at 10400 is rejected and one
     * at 10700 is accepted.
     */
    public boolean checkTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 600) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * Same check with a window in milliseconds chosen by the caller. Both overloads share
     * lastClickTime, so a click accepted by one also blocks the other.
     */
    public boolean checkTime(int time) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < time) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * Native ad callback: recolors the template's view for that id with a color resource, or does
     * nothing when the template has no view for the id.
     */
    public void customNative(String idAdsNative, TemplateViewMultiAds ads) {
        if (ads.getNativeAdView(idAdsNative) != null) {
            ads.getNativeAdView(idAdsNative).setBackgroundColor(ContextCompat.getColor(requireContext(), 2131099820));
        }
    }

    public void navPopBackStackWithInclusive(@IdRes int id, boolean inclusive) {
        // Needs binding inflated, since the controller is found from its root view.
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.popBackStack(id, inclusive);
    }

    /**
     * Navigates only when the host is MainActivity, using its mNavController; in any other
     * activity the call does nothing. Enter, exit and pop-enter fade, and pop-exit uses an app
     * animation resource.
     */
    public void navigateScreen(Bundle bundle, int id) {
        NavOptions.Builder builder = new NavOptions.Builder();
        builder.setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in).setPopExitAnim(2130772023);
        if (requireActivity() instanceof MainActivity) {
            NavController mNavController = ((MainActivity) requireActivity()).mNavController;
            mNavController.navigate(id, bundle, builder.build());
        }
    }

    /**
     * Like navigateScreen but with default NavOptions, so no animations are set.
     */
    public void navigateScreenNoOption(Bundle bundle, int id) {
        NavOptions.Builder builder = new NavOptions.Builder();
        if (requireActivity() instanceof MainActivity) {
            NavController mNavController = ((MainActivity) requireActivity()).mNavController;
            mNavController.navigate(id, bundle, builder.build());
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is kept and loaded is true, the binding from the earlier view is returned as is.
        if (!loaded || !needToKeepView()) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the debounce mark so the first click after the fragment becomes visible again is
        // never rejected.
        lastClickTime = 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needInsetTop()) {
            int top = 0;
            // Falls back to 0 padding when the host is not a BaseActivity.
            if (requireActivity() instanceof BaseActivity) {
                top = ((BaseActivity) requireActivity()).statusBarHeight;
            }
            binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(), top, binding.getRoot().getPaddingRight(),
                    binding.getRoot().getPaddingBottom());
        }
        registerOnBackPress();
        // viewModel is scoped to this fragment; mainViewModel is scoped to the activity and so
        // shared by every fragment and dialog that asks for it.
        viewModel = new ViewModelProvider(this).get(getViewModel());
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Observing before isPro is assigned is harmless, since onProChanged acts only on a value
        // different from isPro.
        PremiumLiveData.get().observe(getViewLifecycleOwner(), this::onProChanged);
        // Holds the flag from before this view, letting a kept view detect a premium change made
        // while it was gone.
        boolean previous = isPro;
        // A null LiveData value falls back to the is_pro preference, default false. The next
        // statement casts the host to MainActivity without a check, so this fragment needs
        // MainActivity as its host.
        isPro = PremiumLiveData.get().getValue() == null ? mPrefs.getBoolean("is_pro", false) : PremiumLiveData.get().getValue();
        ((MainActivity) requireActivity()).loadBanner(isPro);


        // With no keeping, setup runs for every new view. Keeping but not loaded means the first
        // setup. Keeping and loaded skips setup and calls updateWhenBecomePro only if isPro
        // changed. observerData runs in all three cases.
        if (!needToKeepView()) {
            onCreatedView(view, savedInstanceState);
            loaded = true;
        } else if (!loaded) {
            onCreatedView(view, savedInstanceState);
            loaded = true;
        } else {
            if (previous != isPro) {
                updateWhenBecomePro(isPro);
            }
        }
        observerData();
    }

    /**
     * Ignores null and repeated values; a real change stores it and refreshes the banner.
     */
    private void onProChanged(Boolean pro) {
        if (pro != null) {
            if (this.isPro != pro) {
                this.isPro = pro;
                updateWhenBecomePro(pro);
            }
        }
    }

    /**
     * Resets MainActivity's banner-loaded state before asking it to load for the new status;
     * overrides that skip super leave the banner as it was.
     */
    public void updateWhenBecomePro(boolean pro) {
        ((MainActivity) requireActivity()).setLoadBanner(false);
        ((MainActivity) requireActivity()).loadBanner(pro);
    }

    /**
     * Pops through the NavController found from binding's root, while navigateScreen goes through
     * MainActivity's.
     */
    public void popBackStack() {
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.popBackStack();
    }

    public void prepareShowAds() {
        ((MainActivity) requireActivity()).setVisibilityProgressAds(View.VISIBLE);
    }

    public void setFont(TextView tv, int fontType) {
        tv.setTypeface(FontManager.getInstance(requireContext()).getTypeFace(fontType));
    }

    public void showAdsFull(String keyPlacement) {
        // App.showAdsFull stays true until processAfterAds clears it. Premium users go straight
        // on.
        App.getInstance().showAdsFull = true;
        if (isPro) {
            processAfterAds();
        } else {
            // Only the close, not-shown and show-failed callbacks continue the flow; load
            // failures, clicks and load success leave it waiting for a show outcome.
            MultiAdsControl.INSTANCE.showInterstitial(requireActivity(), keyPlacement, false, new InterstitialAdsListener() {
                @Override
                public void onAdRevenuePaid(@NonNull MaxAd ad) {
                }

                @Override
                public void onInterstitialAdsClicked(int posAds) {
                }

                @Override
                public void onInterstitialAdsClose(int posAds) {
                    processAfterAds();
                }

                @Override
                public void onInterstitialAdsLoadFailed(int posAds) {
                }

                @Override
                public void onInterstitialAdsLoaded(int posAds) {
                }

                @Override
                public void onInterstitialAdsNotShow(int posAds) {
                    processAfterAds();
                }

                @Override
                public void onInterstitialAdsShowFailed(int posAds) {
                    processAfterAds();
                }

                @Override
                public void onInterstitialAdsShowFully(int posAds) {
                    // postValue can be called from any thread; the value reaches observers on the
                    // main thread.
                    mainViewModel.eventDismissLoadingAds.postValue(true);
                }

                @Override
                public void onPrepareShowInterstitialAds(int posAds) {
                    // Shows MainActivity's ad progress view before the interstitial appears.
                    prepareShowAds();
                }
            });
        }
    }

    /**
     * Single exit of showAdsFull: clears the global flag, then lets the subclass continue.
     */
    private void processAfterAds() {
        App.getInstance().showAdsFull = false;
        nextAfterFullScreen();
    }

    /**
     * Hides the template for premium users. Otherwise it shows the template, requests a native ad
     * for the unit ids resolved from the two resource keys, and recolors it through customNative
     * once shown.
     */
    public void showAdsNative(TemplateViewMultiAds viewMultiAds, int keyResAdmob, int keyResAppLovin) {
        if (isPro) {
            viewMultiAds.setVisibility(View.GONE);
        } else {
            viewMultiAds.setVisibility(View.VISIBLE);
            MultiAdsControl.INSTANCE.showNativeAd((AppCompatActivity) requireActivity(), Common.INSTANCE.getMapIdAdmobApplovin(requireActivity(), keyResAdmob, keyResAppLovin),
                    viewMultiAds, true, null, null, idAdsNative -> customNative(idAdsNative, viewMultiAds));
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void forwardProChanged(BaseBindingFragment fragment, Boolean pro) {
        // Static access to the private onProChanged for callers holding a fragment reference.
        fragment.onProChanged(pro);
    }

    public static void forwardCustomNative(BaseBindingFragment fragment, TemplateViewMultiAds ads, String idAdsNative) {
        // Argument order differs from customNative: the template comes before the id here.
        fragment.customNative(idAdsNative, ads);
    }
}
