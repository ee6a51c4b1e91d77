/*
 * Lists audio tracks and their categories, previews tracks through a single MediaPlayer, downloads
 * a track for editing and opens the add-pages screen for a chosen category. observerData wires the
 * view model's LiveData to handlers, and the row callbacks in mOnFavoriteMusicListener drive
 * favorites, playback and downloads. Playback state is shared by mMediaPlayer, mStateMedia,
 * position and isPause. playAudio prepares asynchronously, onMediaPrepared marks the player ready,
 * and stopAudio releases it, which onPause, onSaveInstanceState and onDestroyView rely on. Results
 * go back through mainViewModel before the fragment navigates or returns.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.databinding.FragmentAllMusicBinding;
import com.dalvenix.mojoo.interfaces.OnFavoriteMusicListener;
import com.dalvenix.mojoo.ui.adapter.ShowMusicServerAdapter;
import com.dalvenix.mojoo.ui.adapter.TypeMusicAdapter;
import com.dalvenix.mojoo.utils.StateMedia;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class AllMusicFragment extends Hilt_AllMusicFragment<FragmentAllMusicBinding, AllMusicViewModel> {

    /**
     * Distinct category names merged from every list emission; it is never cleared, so it grows
     * across reloads within this fragment instance and feeds the eight-category check in
     * handleAudioList.
     */
    private final List<String> listCategory = new ArrayList<>();
    @Inject
    TinyDB mTinyDB;
    private TypeMusicAdapter mTypeMusicAdapter;
    private ShowMusicServerAdapter mShowMusicServerAdapter;
    private Audio mAudio;
    private Toast mToast;
    /**
     * Navigation arguments held while a full-screen ad shows; navigateAfterAds consumes and clears
     * them.
     */
    private Bundle mBundle;
    private MediaPlayer mMediaPlayer;
    private boolean isLoad;
    /**
     * Playback offset in milliseconds, saved on pause and passed to seekTo on resume; it is not
     * the adapter row that onAudioResume's parameter of the same name carries.
     */
    private int position = 0;
    /**
     * Becomes MEDIA_READY only in onMediaPrepared; playAudio sets a data source only while this is
     * MEDIA_RELEASE.
     */
    private StateMedia mStateMedia = StateMedia.MEDIA_RELEASE;
    /**
     * Set in onPause and cleared in onResume and onCreatedView, so a prepare that finishes while
     * paused doesn't start sound.
     */
    private boolean isPause = false;
    private final OnFavoriteMusicListener mOnFavoriteMusicListener = new OnFavoriteMusicListener() {
        @Override
        public void clickOnHeart(@NonNull Audio audio) {
            viewModel.updateFavoriteMusic(audio);
        }

        @Override
        public void clickOnAdd(@NonNull Audio audio) {
            mainViewModel.editAudioLiveData.postValue(audio);
            requireActivity().onBackPressed();
        }

        @Override
        public void onAudioPlay(@NonNull Audio audio, int positionplay) {
            mAudio = audio;
            stopAudio();
            // Offline, a track plays only if its path contains the app's package name; otherwise
            // nothing plays and only the adapter id is reset.
            if (!InternetConnection.checkConnection(requireContext()) && !audio.getPath().contains(requireContext().getPackageName())) {
                mShowMusicServerAdapter.setId("");
            } else {
                if (mMediaPlayer != null) {
                    stopAudio();
                }
                binding.cslLoading.setVisibility(View.VISIBLE);
                playAudio(audio.getPath());
                mShowMusicServerAdapter.setPosPlay(positionplay);
            }
        }

        @Override
        public void onAudioResume(@NonNull Audio audio, int position) {
            if (mMediaPlayer != null) {
                mAudio = audio;
                // isPlaying can throw IllegalStateException on a released or errored player, so a
                // failure counts as not playing and falls through to the resume branch.
                boolean isPlaying = false;
                try {
                    isPlaying = mMediaPlayer.isPlaying();
                } catch (Exception ignored) {
                }
                if (isPlaying && mStateMedia == StateMedia.MEDIA_READY) {
                    try {
                        mMediaPlayer.pause();
                        // The parameter named position shadows the field, so AllMusicFragment.this
                        // is needed: the field keeps the playback offset, while the parameter is
                        // the adapter row.
                        AllMusicFragment.this.position = mMediaPlayer.getCurrentPosition();
                        audio.setPlaying(false);
                        mShowMusicServerAdapter.setPosPlay(-1);
                    } catch (IllegalStateException ignored) {
                    }
                } else {
                    try {
                        // This branch also covers a prepared player that onMediaPrepared never
                        // started; the offset is then 0 unless an earlier pause stored another.
                        mMediaPlayer.seekTo(AllMusicFragment.this.position);
                        mMediaPlayer.start();
                        audio.setPlaying(true);
                        mShowMusicServerAdapter.setPosPlay(position);
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }

        @Override
        public void onDownloadMusic(@NonNull Audio audio) {
            stopAudio();
            mShowMusicServerAdapter.setId("");

            boolean isConnectedInternet = InternetConnection.checkConnection(requireContext());

            if (isConnectedInternet) {
                if (binding.cslLoading.getVisibility() == View.GONE) {
                    binding.cslLoading.setVisibility(View.VISIBLE);
                }
                viewModel.downloadAudio(audio);
            } else {
                // Cancelling the previous toast stops repeated taps from queueing several
                // messages.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(requireContext(), getText(R.string.turn_on_internet), Toast.LENGTH_SHORT);
                mToast.show();
            }
        }

        @Override
        public void onNoInternetResponse() {
            if (mToast != null) {
                mToast.cancel();
            }

            mShowMusicServerAdapter.setPosPlay(-1);

            stopAudio();

            mToast = Toast.makeText(requireContext(), getText(R.string.turn_on_internet), Toast.LENGTH_SHORT);
            mToast.show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_music;
    }

    @Override
    public Class<AllMusicViewModel> getViewModel() {
        return AllMusicViewModel.class;
    }

    /**
     * Fetches from the server when any of three flags asks for it: FIRST_LOAD_MUSIC is unset,
     * UPDATE_NEW_AUDIO is unset, or CHECK_UPDATE_AUDIO_ERROR is set in TinyDB. E.g. on a first
     * launch both prefs are false, so with a connection it loads and sets both to true; a later
     * launch with no error flag fetches nothing here.
     */
    private void checkLoad() {
        SharedPreferences prefs = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        isLoad = prefs.getBoolean("FIRST_LOAD_MUSIC", false);
        boolean update = prefs.getBoolean("UPDATE_NEW_AUDIO", false);
        boolean isReload = mTinyDB.getBoolean("CHECK_UPDATE_AUDIO_ERROR", false);

        if (!isLoad || !update || isReload) {
            if (InternetConnection.checkConnection(requireContext())) {
                // With isLoad true, handleAudioList refetches once if the first list lacks eight
                // categories.
                isLoad = true;
                binding.cslLoading.setVisibility(View.VISIBLE);
                viewModel.getListMusicFromServer();
                prefs.edit().putBoolean("FIRST_LOAD_MUSIC", true).apply();
                prefs.edit().putBoolean("UPDATE_NEW_AUDIO", true).apply();
                binding.tvTurnOnInternet.setVisibility(View.GONE);
            } else {
                binding.tvTurnOnInternet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        viewModel.showAds.postValue(true);
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void observerData() {

        // Observers use the view lifecycle owner, so each one detaches when the view is destroyed.
        viewModel.showAds.observe(getViewLifecycleOwner(), this::navigateAfterAds);
        viewModel.mListLiveData.observe(getViewLifecycleOwner(), this::handleAudioList);
        viewModel.checkConnect.observe(getViewLifecycleOwner(), this::onConnectCheck);
        viewModel.pathAudioCache.observe(getViewLifecycleOwner(), this::onEditAudioResult);
        mainViewModel.checkPlayMusic.observe(getViewLifecycleOwner(), this::onStopAudioRequested);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {

        mTypeMusicAdapter = new TypeMusicAdapter(this::showMusicAdsOrNext);

        binding.rvTypeMusic.setAdapter(mTypeMusicAdapter);

        mShowMusicServerAdapter = new ShowMusicServerAdapter(mOnFavoriteMusicListener);

        binding.rvMusic.setAdapter(mShowMusicServerAdapter);

        checkLoad();

        isPause = false;

    }

    /**
     * Merges category names, then either stops loading or fetches again. Exactly eight distinct
     * categories counts as complete. Otherwise it refetches if isLoad is true, UPDATE_NEW_AUDIO is
     * unset or CHECK_UPDATE_AUDIO_ERROR is set. E.g. a first list with three categories and isLoad
     * true refetches and clears isLoad; a second three-category list, with UPDATE_NEW_AUDIO now
     * true and no error flag, just hides the spinner.
     */
    private void handleAudioList(List<Audio> listAudio) {
        for (int i = 0; i < listAudio.size(); i++) {
            if (!listCategory.contains(listAudio.get(i).getNameCategory())) {
                listCategory.add(listAudio.get(i).getNameCategory());
            }
        }

        SharedPreferences prefs = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        boolean update = prefs.getBoolean("UPDATE_NEW_AUDIO", false);
        // This flag is read from the app's SharedPreferences file, while checkLoad reads a flag of
        // the same name from TinyDB.
        boolean isReloadError = prefs.getBoolean("CHECK_UPDATE_AUDIO_ERROR", false);

        if (listCategory.size() == 8) {
            binding.cslLoading.setVisibility(View.GONE);
            binding.animationView.clearAnimation();
            binding.tvTurnOnInternet.setVisibility(View.GONE);
        } else if (isLoad || !update || isReloadError) {
            binding.cslLoading.setVisibility(View.VISIBLE);
            viewModel.getListMusicFromServer();
            prefs.edit().putBoolean("UPDATE_NEW_AUDIO", true).apply();
            isLoad = false;
        } else {
            binding.cslLoading.setVisibility(View.GONE);
        }

        if (!listAudio.isEmpty()) {
            binding.tvTurnOnInternet.setVisibility(View.GONE);
            binding.tvRecommend.setVisibility(View.VISIBLE);
        }

        // Natural String order is case-sensitive, so names starting with an uppercase letter sort
        // before lowercase ones.
        Collections.sort(listCategory);
        mTypeMusicAdapter.setListAudio(listCategory);

        // The cast requires the LiveData to carry an ArrayList; any other List type throws
        // ClassCastException here.
        mShowMusicServerAdapter.setListAudio((ArrayList<Audio>) listAudio);

    }

    /**
     * A false value does nothing; the adapter id is reset only when a track has been selected in
     * this fragment.
     */
    private void onStopAudioRequested(Boolean isStop) {
        if (isStop) {
            stopAudio();
            if (mAudio != null) {
                mAudio.setPlaying(false);
                mShowMusicServerAdapter.setId("");
            }
        }
    }

    private void onMediaPrepared(MediaPlayer player) {

        binding.cslLoading.setVisibility(View.GONE);

        // checkPageMusic becomes 1 once a category is opened, so a prepare that finishes after
        // that, or while paused, leaves the player silent but still marked ready.
        if (mainViewModel.checkPageMusic == 0 && !isPause)
            player.start();
        mStateMedia = StateMedia.MEDIA_READY;

    }

    private void onConnectCheck(Boolean isReConnect) {
        if (isReConnect) {
            binding.cslLoading.setVisibility(View.GONE);

            binding.animationView.clearAnimation();

            if (listCategory.isEmpty())
                binding.tvTurnOnInternet.setVisibility(View.VISIBLE);
            // Resetting to false makes the reconnect signal one-shot, so a later observation
            // doesn't handle it again.
            viewModel.checkConnect.setValue(false);
        }
    }

    /**
     * A null value only shows the no-internet toast; any other value must be an Audio, which is
     * posted to mainViewModel.editAudioLiveData before the fragment returns to the previous
     * screen.
     */
    private void onEditAudioResult(Object pathAudio) {
        binding.cslLoading.setVisibility(View.GONE);
        if (pathAudio != null) {
            binding.cslLoading.setVisibility(View.GONE);

            binding.animationView.clearAnimation();
            mainViewModel.editAudioLiveData.postValue((Audio) pathAudio);
            requireActivity().onBackPressed();
        } else {
            mToast = Toast.makeText(requireContext(), getText(R.string.no_internet), Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    private void onPlayFailed() {
        binding.cslLoading.setVisibility(View.GONE);
        Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        mStateMedia = StateMedia.MEDIA_RELEASE;
    }

    private void onPlayFailedRetry() {
        binding.cslLoading.setVisibility(View.GONE);
        Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        mStateMedia = StateMedia.MEDIA_RELEASE;
    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer would go on to call an
     * OnCompletionListener, but none is set. runOnUiThread keeps the view changes on the main
     * thread.
     */
    private boolean onPlayError(MediaPlayer mp, int i, int j) {
        if (isAdded()) {
            requireActivity().runOnUiThread(this::onPlayFailedRetry);
        }
        return false;
    }

    /**
     * Creates a new looping player on each call, and the stream request carries the remote-config
     * value api_key_moart in the x-api-key header. Preparation is asynchronous, so the spinner the
     * caller shows stays until onMediaPrepared or an error handler hides it.
     */
    private void playAudio(String linkAudio) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        String key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        try {
            if (mStateMedia == StateMedia.MEDIA_RELEASE) {

                Uri uri = Uri.parse(linkAudio);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", key);
                mMediaPlayer.setDataSource(requireContext(), uri, headers);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(this::onMediaPrepared);
                mMediaPlayer.setOnErrorListener(this::onPlayError);
            }
        } catch (Exception ignored) {
            // isAdded guards requireActivity, which throws once the fragment is detached.
            if (isAdded()) {
                requireActivity().runOnUiThread(this::onPlayFailed);
            }
        }
    }

    /**
     * Stops a player that has reached MEDIA_READY; in any other state it releases any existing player
     * and hides its loading spinner.
     */
    private void stopAudio() {
        try {
            if (mMediaPlayer != null && mStateMedia == StateMedia.MEDIA_READY) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                } else {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // Going back to MEDIA_RELEASE lets the next playAudio set a data source again.
                mStateMedia = StateMedia.MEDIA_RELEASE;
            } else if (mMediaPlayer != null) {
                binding.cslLoading.setVisibility(View.GONE);
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Resetting showAds first stops a later observation of the same value from navigating twice,
     * and clearing the bundle makes a stray true do nothing.
     */
    private void navigateAfterAds(Boolean isNavigate) {
        if (isNavigate && (mBundle != null) && isAdded()) {
            viewModel.showAds.setValue(false);
            navigateScreen(mBundle, R.id.addPagesFragment);
            mBundle.clear();
            mBundle = null;
        }
    }

    /**
     * Replaces any pending bundle with one holding the string under FROM_MUSIC. Pro users skip the
     * ad: nextAfterFullScreen posts showAds true, and navigateAfterAds turns that into navigation
     * to addPagesFragment.
     */
    private void showMusicAdsOrNext(String audioUriPath) {
        mainViewModel.checkPageMusic = 1;
        Bundle bundle = new Bundle();
        bundle.putString("FROM_MUSIC", audioUriPath);
        if (mBundle != null)
            mBundle.clear();

        mBundle = bundle;
        if (!isPro) {
            showAdsFull(getString(R.string.scr_edit_music));
        } else {
            nextAfterFullScreen();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, only the adapter's play state is reset; the player keeps
        // running.
        if (!isVisibleToUser) {
            if (mShowMusicServerAdapter != null && mMediaPlayer != null) {
                mShowMusicServerAdapter.setId("");
                mShowMusicServerAdapter.setPosPlay(-1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a ready player is stopped; one still preparing goes on, and isPause keeps
        // onMediaPrepared from starting it.
        if (mStateMedia == StateMedia.MEDIA_READY) stopAudio();
        mShowMusicServerAdapter.setId("");
        mShowMusicServerAdapter.setPosPlay(-1);
        isPause = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mStateMedia == StateMedia.MEDIA_READY) stopAudio();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stopAudio releases the player whatever state it is in, so no MediaPlayer outlives the
        // view.
        stopAudio();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void navigateAfterAds(AllMusicFragment fragment, Boolean isNavigate) {
        fragment.navigateAfterAds(isNavigate);
    }

    public static void handleAudioList(AllMusicFragment fragment, List<Audio> listAudio) {
        fragment.handleAudioList(listAudio);
    }

    public static void showMusicAdsOrNext(AllMusicFragment fragment, String audioUriPath) {
        fragment.showMusicAdsOrNext(audioUriPath);
    }

    public static void onConnectCheck(AllMusicFragment fragment, Boolean isReConnect) {
        fragment.onConnectCheck(isReConnect);
    }

    public static void onMusicPrepared(AllMusicFragment fragment, MediaPlayer player) {
        fragment.onMediaPrepared(player);
    }

    public static void onEditAudioResult(AllMusicFragment fragment, Object pathAudio) {
        fragment.onEditAudioResult(pathAudio);
    }

    public static void onStopAudioRequested(AllMusicFragment fragment, Boolean isStop) {
        fragment.onStopAudioRequested(isStop);
    }

    public static void onPlayFailedRetry(AllMusicFragment fragment) {
        fragment.onPlayFailedRetry();
    }
}
