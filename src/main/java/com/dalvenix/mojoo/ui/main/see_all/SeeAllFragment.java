/*
 * Shows the "my music" screen. When the fragment has arguments, it sets the header title and fills
 * a tabbed ViewPager with a MusicPagerAdapter. A back tap, or a true value on the shared
 * checkAddAudio flag, pops the screen. Page scrolls write into the shared mainViewModel: they set
 * checkPlayMusic to true and record the settled page index in checkPageMusic.
 */
package com.dalvenix.mojoo.ui.main.see_all;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentSeeAllBinding;
import com.dalvenix.mojoo.ui.adapter.MusicPagerAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;

public class SeeAllFragment extends BaseBindingFragment<FragmentSeeAllBinding, SeeAllViewModel> {

    @Override
    public Class<SeeAllViewModel> getViewModel() {
        return SeeAllViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_all;
    }

    @Override
    public void observerData() {
        // The observer is tied to the view lifecycle, so it stops receiving values once the
        // fragment's view is destroyed.
        mainViewModel.checkAddAudio.observe(getViewLifecycleOwner(), aBoolean -> onAddAudioChangedBody(aBoolean));
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // Without arguments the title text and pager setup are skipped, but the back button and
        // font below are still applied.
        if (getArguments() != null) {
            binding.llHeader.tvTitle.setText(requireContext().getString(R.string.my_music));
            initPagerMusic();
        }

        binding.llHeader.ivBack.setOnClickListener(v -> {
            handleBackClicked(v);
        });

        binding.llHeader.tvTitle.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/Inter-Bold.ttf"));
    }

    @Override
    public void onPermissionGranted() {

    }

    private void handleBackClicked(View view) {
        requireActivity().onBackPressed();
    }


    private void initPagerMusic() {
        MusicPagerAdapter adapter = new MusicPagerAdapter(getChildFragmentManager(), requireContext());

        binding.vpMusic.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.vpMusic);

        // The tab layout's first child is taken as the LinearLayout strip holding one view per
        // tab. The loop runs after setupWithViewPager, so those tab views already exist for each
        // adapter page.
        ViewGroup tabs = (LinearLayout) binding.tabs.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Consume long clicks on the tabs
            tab.setOnLongClickListener(v -> true);
        }
        binding.vpMusic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll callback, including each frame of a drag, not just
                // when a page is settled.
                mainViewModel.checkPlayMusic.setValue(true);
                // The offset is exactly 0 only when the pager rests fully on a page. A drag from
                // page 0 toward page 1 at offset 0.4 leaves checkPageMusic at 0 until the pager
                // settles.
                if (positionOffset == 0.0f) {
                    mainViewModel.checkPageMusic = position;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onBackClicked(SeeAllFragment fragment, View view) {
        fragment.handleBackClicked(view);
    }

    private void onAddAudioChangedBody(Boolean aBoolean) {
        if (aBoolean){
            requireActivity().onBackPressed();
            // The flag is reset after popping so the observer does not pop the screen again when
            // it next receives the stored true value.
            mainViewModel.checkAddAudio.setValue(false);
        }
    }

    public static void onAddAudioChanged(SeeAllFragment fragment, Boolean aBoolean) {
        fragment.onAddAudioChangedBody(aBoolean);
    }
}
