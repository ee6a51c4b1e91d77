/*
 * onCreatedView copies the export paths once and decides from the first path whether this is a
 * video or a set of images. That choice then drives which view shows, whether playback resumes and
 * pauses with the fragment, and which share helper runs. Each share button maps its view id to an
 * app package and calls share(), while More passes an empty package. Home stores a page index in
 * the shared view model and pops back to the main fragment. A premium flag, observed for the
 * view's lifetime, decides whether the host activity shows or hides its ad banner.
 */
package com.dalvenix.mojoo.ui.main.share;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentShareBinding;
import com.dalvenix.mojoo.ui.adapter.ShareImageAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.renmerel.spark.billing.PremiumLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The result screen after an export: the saved video (looping) or the post's images, buttons that
 * share them to an app, and the way back to My stories. The paths come from
 * MainViewModel.listSharePathLiveData, set by the editor while it saves.
 */
public class ShareFragment extends BaseBindingFragment<FragmentShareBinding, MainViewModel> {

    /**
     * Filled in onCreatedView and cleared first, so a recreated view does not append a second copy
     * of the paths.
     */
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Example: for ["a.mp4", "b.jpg"] this is true, so only a.mp4 plays, yet share() still sends
     * both paths; an empty list counts as images.
     */
    private boolean isVideo;

    /**
     * The system back key acts like Home, not like the back arrow, so it returns to the main
     * screen rather than to the editor.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onActionButtonClick(ShareFragment.this, binding.imgHome);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public void registerOnBackPress() {
        // Added with the view lifecycle owner, so the callback is dropped along with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        mPaths.clear();
        // If the live data has no value, mPaths stays empty; the image branch then shows an empty
        // list, and the share buttons do nothing.
        List<String> paths = mainViewModel.listSharePathLiveData.getValue();
        if (paths != null) {
            mPaths.addAll(paths);
        }
        isVideo = !mPaths.isEmpty() && mPaths.get(0).endsWith(".mp4");
        if (isVideo) {
            binding.rcvImage.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.VISIBLE);
            // The listener is set before the path, so it is in place when the player prepares and
            // can turn on looping.
            binding.videoView.setOnPreparedListener(mp -> onMediaPrepared(this, mp));
            binding.videoView.setVideoPath(mPaths.get(0));
            binding.videoView.setOnClickListener(v -> onShareViewClick(this, v));
        } else {
            binding.videoView.setVisibility(View.GONE);
            binding.rcvImage.setVisibility(View.VISIBLE);
            ShareImageAdapter adapter = new ShareImageAdapter(requireContext());
            // The images scroll sideways in a single row.
            binding.rcvImage.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.rcvImage.setAdapter(adapter);
            adapter.setPaths(mPaths);
        }
        // The back arrow only pops one step; Home goes further.
        binding.imgBack.setOnClickListener(v -> handleViewClick(this, v));
        binding.imgHome.setOnClickListener(v -> onActionButtonClick(this, v));
        binding.imgShareFb.setOnClickListener(v -> onShareActionClick(this, v));
        binding.imgShareInsta.setOnClickListener(v -> onShareActionClick(this, v));
        binding.imgShareWhatsapp.setOnClickListener(v -> onShareActionClick(this, v));
        binding.imgShareTiktok.setOnClickListener(v -> onShareActionClick(this, v));
        binding.imgShareTwitter.setOnClickListener(v -> onShareActionClick(this, v));
        // More uses the chooser instead of a fixed app.
        binding.imgShareMore.setOnClickListener(v -> onOptionButtonClick(this, v));
        // Taps between the share buttons stay in the bar.
        binding.layoutShare.setOnClickListener(ShareFragment::handleViewClick);
    }

    @Override
    public void observerData() {
        PremiumLiveData.get().observe(getViewLifecycleOwner(), pro -> onStateObserved(this, pro));
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVideo) {
            // The start is posted to the view's queue; runPostedTask checks isResumed again,
            // because a pause can arrive before the task runs.
            binding.videoView.post(() -> runPostedTask(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVideo) {
            // Only pauses playback; onResume starts it again if the fragment is still resumed.
            binding.videoView.pause();
        }
    }

    /**
     * All paths are sent, not only the one on screen; with an empty list nothing is shared.
     */
    private void share(String sharePackage) {
        if (mPaths.isEmpty()) {
            return;
        }
        if (isVideo) {
            MethodUtils.shareVideoMultiple(requireContext(), mPaths, sharePackage);
        } else {
            MethodUtils.shareImages(requireContext(), mPaths, sharePackage);
        }
    }

    /**
     * Back returns to the editor that made the export.
     */
    public static void handleViewClick(ShareFragment fragment, View view) {
        fragment.popBackStack();
    }

    /**
     * A one-argument overload that does nothing, so taps on the share bar are consumed without any
     * action.
     */
    public static void handleViewClick(View view) {
    }

    /**
     * Home goes back to the main screen, on My stories, where the export is listed.
     */
    public static void onActionButtonClick(ShareFragment fragment, View view) {
        // Set before navigating, so the value is already in the shared view model when the main
        // fragment comes back.
        fragment.mainViewModel.currentFragment = 1;
        fragment.navPopBackStackWithInclusive(R.id.mainFragment, false);
    }

    public static void onShareActionClick(ShareFragment fragment, View view) {
        // A tap that checkTime rejects is ignored, so quick repeated taps do not open several
        // shares.
        if (!fragment.checkTime()) {
            return;
        }
        int id = view.getId();
        // An id with no matching branch shares nothing.
        if (id == R.id.imgShareFb) {
            fragment.share("com.facebook.katana");
        } else if (id == R.id.imgShareInsta) {
            fragment.share("com.instagram.android");
        } else if (id == R.id.imgShareWhatsapp) {
            fragment.share("com.whatsapp");
        } else if (id == R.id.imgShareTiktok) {
            fragment.share("com.ss.android.ugc.trill");
        } else if (id == R.id.imgShareTwitter) {
            fragment.share("com.twitter.android");
        }
    }

    /**
     * An empty package lets the chooser offer every app that takes the files.
     */
    public static void onOptionButtonClick(ShareFragment fragment, View view) {
        if (fragment.checkTime()) {
            fragment.share("");
        }
    }

    /**
     * A tap on the video pauses or resumes it.
     */
    public static void onShareViewClick(ShareFragment fragment, View view) {
        // The tap toggles playback based on the player's state at that moment.
        if (fragment.binding.videoView.isPlaying()) {
            fragment.binding.videoView.pause();
        } else {
            fragment.binding.videoView.start();
        }
    }

    public static void onMediaPrepared(ShareFragment fragment, MediaPlayer player) {
        // Looping is turned on, and playback starts as soon as the player is ready, with no tap
        // needed.
        player.setLooping(true);
        fragment.binding.videoView.start();
    }

    public static void runPostedTask(ShareFragment fragment) {
        // Playback is skipped if the fragment was paused after the task was posted.
        if (fragment.isResumed()) {
            fragment.binding.videoView.start();
        }
    }

    /**
     * The banner shows under the result for users who are not premium.
     */
    public static void onStateObserved(ShareFragment fragment, Boolean pro) {
        // The cast assumes the host is MainActivity; any other activity throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // A null value counts as not premium, because Boolean.TRUE.equals(null) is false, so the
        // banner shows.
        if (Boolean.TRUE.equals(pro)) {
            activity.hideAdsBanner();
        } else {
            activity.showAdsBanner(false);
        }
    }
}
