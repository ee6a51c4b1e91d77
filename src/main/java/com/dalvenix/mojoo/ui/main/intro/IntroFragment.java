/*
 * Shows a three-page intro slider and moves it forward with a next button. On the last page it
 * records in shared preferences that the intro was seen and asks for a full-screen ad. When the
 * full-screen step ends, nextAfterFullScreen posts a request to navigate to the main fragment
 * through the shared MainViewModel. While the view exists, back press finishes the host activity
 * instead of leaving the fragment. setUpPager has to run before any click, because nextPage reads
 * the adapter it creates.
 */
package com.dalvenix.mojoo.ui.main.intro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.LayoutSplashSliderBinding;
import com.dalvenix.mojoo.ui.adapter.SliderPagerAdapter;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class IntroFragment extends Hilt_IntroFragment<LayoutSplashSliderBinding, MainViewModel> {

    /**
     * Number of slides handed to the pager adapter in setUpPager.
     */
    private static final int countPage = 3;
    private SliderPagerAdapter mSliderPagerAdapter;

    @Inject
    SharedPreferences mPrefs;

    /**
     * Enabled from the start, so back press always closes the activity while this callback is
     * registered.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            requireActivity().finish();
        }
    };

    private void nextPage() {
        int position = binding.pagerIntroSlider.getCurrentItem();

        // Last slide reached, e.g. position 2 of 3. The flag is written only when it is still
        // false, so later passes skip the write.
        if (position == mSliderPagerAdapter.getCount() - 1) {
            if (!mPrefs.getBoolean("FIRST_SPLASH", false)) {
                mPrefs.edit().putBoolean("FIRST_SPLASH", true).apply();
            }
            showAdsFull(getString(2132018058));
        }
        if (position < mSliderPagerAdapter.getCount()) {
            // Passing true animates the move to the following slide instead of jumping.
            binding.pagerIntroSlider.setCurrentItem(position + 1, true);
        }
    }

    private void setUpPager() {
        mSliderPagerAdapter = new SliderPagerAdapter(countPage, getChildFragmentManager());
        binding.pagerIntroSlider.setAdapter(mSliderPagerAdapter);
        binding.tabs.setupWithViewPager(binding.pagerIntroSlider);
        binding.pagerIntroSlider.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        setUpPager();
        binding.ivNext.setOnClickListener(this::handleNextClick);
        ((MainActivity) requireActivity()).showAdsBanner(isPro);

    }

    private void handleNextClick(View view) {
        nextPage();
    }

    @Override
    public void observerData() {
    }

    @Override
    public int getLayoutId() {
        return 2131558629;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void registerOnBackPress() {
        super.registerOnBackPress();
        // Bound to the view lifecycle owner, so the callback is removed with the view and added
        // again when the view is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        // postValue hands the value to the main thread, so this works even if the ad callback runs
        // on another thread.
        mainViewModel.mLiveEventNavigateScreen.postValue(R.id.mainFragment);
    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onNextClick(IntroFragment fragment, View view) {
        fragment.handleNextClick(view);
    }
}
