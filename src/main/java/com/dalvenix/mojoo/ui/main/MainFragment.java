package com.dalvenix.mojoo.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.databinding.FragmentMainBinding;
import com.dalvenix.mojoo.ui.adapter.MainPagerAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.renmerel.spark.billing.PremiumLiveData;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;

import company.librate.RateDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: a pager of Home, My stories and Settings under a bottom bar. The page shown is
 * kept in MainViewModel.currentFragment, so coming back from another screen shows the same tab.
 */
public class MainFragment extends BaseBindingFragment<FragmentMainBinding, MainViewModel> {

    private static final int[] TAB_ITEMS = {R.id.menuHome, R.id.menuMyStories, R.id.menuSetting};

    private RateDialog mRateDialog;

    /**
     * Back on another tab returns to Home; on Home it leaves the app, through the rate dialog until
     * the user has rated.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(0, false);
            } else {
                exitApp();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    /**
     * The tabs' pager and its pages are built once: a screen opened above (policy, language,
     * brand kit) returns to the same pages instead of a new pager restoring the old pages' state.
     */
    @Override
    public boolean needToKeepView() {
        return true;
    }

    @Override
    public void registerOnBackPress() {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        binding.viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        // All three pages stay alive, so Home keeps its list while another tab shows.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabShown(position);
            }
        });
        binding.bottomNavigation.setOnItemSelectedListener(item -> handleNavigationItemSelected(this, item));
        binding.bottomNavigation.setOnItemReselectedListener(this::onTabReselected);
        binding.bottomNavigation.setOnApplyWindowInsetsListener(new InsetsListener());
        for (int id : TAB_ITEMS) {
            binding.bottomNavigation.findViewById(id).setOnLongClickListener(new LongClickHandler());
        }
        binding.imgPro.setOnClickListener(v -> handleViewClick(this, v));
        ((MainActivity) requireActivity()).showAdsBanner(isPro);
    }

    @Override
    public void observerData() {
        // Runs on every view creation (the view is kept): shows the tab chosen meanwhile.
        binding.viewPager.post(() -> runPendingTask(this));
        PremiumLiveData.get().observe(getViewLifecycleOwner(), pro -> onStateChanged(this, pro));
        mainViewModel.reloadAdsBack.observe(getViewLifecycleOwner(), ready -> onFlagChanged(this, ready));
        // Home reloads its catalogue when the connection comes back.
        NetworkLiveData.get().observe(getViewLifecycleOwner(), this::onNetworkState);
    }

    // A method reference on this fragment: one observer per view, as the LiveData is process-wide.
    private void onNetworkState(NetworkState state) {
        if (state != null && state.isConnected()) {
            EventBus.getDefault().post(new Message("EVENT_INTERNET_CONNECTION"));
        }
    }

    @Override
    public void onPermissionGranted() {
    }

    private void onTabShown(int position) {
        mainViewModel.currentFragment = position;
        binding.bottomNavigation.getMenu().findItem(TAB_ITEMS[position]).setChecked(true);
        EventBus.getDefault().post(new Message(position == 0 ? "TO_HOME_PAGE" : "TO_ANOTHER_HOME_PAGE"));
    }

    private void onTabReselected(MenuItem item) {
        if (item.getItemId() == R.id.menuHome) {
            mainViewModel.scrollToFirst.setValue(true);
        }
    }

    private void exitApp() {
        SharedPreferences sharedPref = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        if (sharedPref.getBoolean("key_is_rate", false)) {
            requireActivity().finish();
            return;
        }
        // Built as the exit dialog: closing it finishes the activity.
        mRateDialog = new RateDialog(requireActivity(), getString(R.string.nameRateApp), true, false);
        mRateDialog.setRateListener(MainFragment::onRateDisabled);
        mRateDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRateDialog != null && mRateDialog.isShowing()) {
            mRateDialog.dismiss();
        }
    }

    /**
     * Selects the page of the tapped item; returning true marks the item as selected.
     */
    public static boolean handleNavigationItemSelected(MainFragment fragment, MenuItem item) {
        for (int i = 0; i < TAB_ITEMS.length; i++) {
            if (TAB_ITEMS[i] == item.getItemId()) {
                fragment.binding.viewPager.setCurrentItem(i, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the tab kept in the view model, once the pager is laid out.
     */
    public static void runPendingTask(MainFragment fragment) {
        if (fragment.isAdded()) {
            fragment.binding.viewPager.setCurrentItem(fragment.mainViewModel.currentFragment, false);
            fragment.onTabShown(fragment.mainViewModel.currentFragment);
        }
    }

    public static void handleViewClick(MainFragment fragment, View view) {
        if (fragment.checkTime()) {
            ((MainActivity) fragment.requireActivity()).showPurchaseDialogPro();
        }
    }

    /**
     * The premium button shows only while the user is not premium.
     */
    public static void onStateChanged(MainFragment fragment, Boolean pro) {
        fragment.binding.imgPro.setVisibility(Boolean.TRUE.equals(pro) ? View.GONE : View.VISIBLE);
    }

    /**
     * Once the ad networks are ready (MainActivity sets reloadAdsBack), the banner loads again.
     */
    public static void onFlagChanged(MainFragment fragment, Boolean ready) {
        if (Boolean.TRUE.equals(ready)) {
            MainActivity activity = (MainActivity) fragment.requireActivity();
            activity.setLoadBanner(false);
            activity.loadBanner(fragment.isPro);
        }
    }

    /**
     * The rate view has already saved key_is_rate and finishes the activity itself.
     */
    public static void onRateDisabled() {
    }

    /**
     * The bottom bar sits above the navigation bar.
     */
    public static WindowInsets onApplyInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    /**
     * Consumes long presses on the tabs, so no tooltip shows.
     */
    public static boolean handleLongClick(View view) {
        return true;
    }
}
