/*
 * Shows a list of music in one of three modes picked from the fragment arguments: device audio
 * loaded by LoadAudioAsyncTask into the local adapter, server audio of the type named in the
 * arguments, or, with no arguments, the favorites list from the view model. Both adapters send
 * their play, resume, add, heart and download callbacks to shared handlers here. Those handlers
 * drive a single MediaPlayer whose lifecycle is tracked in mStateMedia: MEDIA_RELEASE until
 * preparation finishes, then MEDIA_READY. Choosing an audio, or finishing a download, posts it to
 * mainViewModel.editAudioLiveData and pops the screen. The player is stopped on pause, on view
 * destruction, on heart clicks and when mainViewModel.checkPlayMusic emits true.
 */
package com.dalvenix.mojoo.ui.main.show_music;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.AudioLocal;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.databinding.FragmentShowMusicBinding;
import com.dalvenix.mojoo.interfaces.OnFavoriteMusicListener;
import com.dalvenix.mojoo.interfaces.OnLocalMusicListener;
import com.dalvenix.mojoo.ui.adapter.ShowMusicLocalAdapter;
import com.dalvenix.mojoo.ui.adapter.ShowMusicServerAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.utils.LoadAudioAsyncTask;
import com.dalvenix.mojoo.utils.StateMedia;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ShowMusicFragment extends BaseBindingFragment<FragmentShowMusicBinding, ShowMusicViewModel> {

    /**
     * Holds the "FROM_MUSIC" argument: "FROM_DEVICE" selects local mode, and any other value is
     * sent as the music type to the server query. It stays "" when there are no arguments, so the
     * else branches that use the server adapter apply.
     */
    private String name = "";

    /**
     * Playback offset in milliseconds, saved when onAudioResume pauses and sought to when it
     * resumes.
     */
    private int position = 0;
    private MediaPlayer mMediaPlayer;
    /**
     * playAudio only sets a data source while this is MEDIA_RELEASE. The prepared callback sets it
     * to MEDIA_READY, and stopAudio and showPlayError set it back.
     */
    private StateMedia mStateMedia = StateMedia.MEDIA_RELEASE;
    private Toast mToast;
    private Audio mAudio;
    /**
     * True between onPause and onResume, so a player that finishes preparing in that window is
     * marked ready but not started.
     */
    private boolean isPause = false;
    /**
     * True in favorites mode (no arguments); in that mode, picking an audio does not post
     * checkAddAudio.
     */
    private boolean checkFvFragment;
    private ShowMusicServerAdapter mShowMusicServerAdapter;
    private ShowMusicLocalAdapter mShowMusicLocalAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_music;
    }

    @Override
    public Class<ShowMusicViewModel> getViewModel() {
        return ShowMusicViewModel.class;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        initView();
        isPause = false;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void observerData() {
        viewModel.listAudio.observe(getViewLifecycleOwner(), ShowMusicFragment::onListAudioChanged);
        viewModel.listFavorite.observe(getViewLifecycleOwner(), this::onListFavoriteChanged);
        viewModel.listAudioByType.observe(getViewLifecycleOwner(), this::onListAudioByTypeChanged);
        viewModel.pathAudioCache.observe(getViewLifecycleOwner(), this::onPathAudioCached);
        mainViewModel.checkPlayMusic.observe(getViewLifecycleOwner(), this::onPlayMusicChecked);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        // Forwards straight to the fragment handlers; unlike the server listener below, it does
        // not record mAudio.
        mShowMusicLocalAdapter = new ShowMusicLocalAdapter(requireContext(), new OnLocalMusicListener() {
            @Override
            public void onAudioPlay(@NonNull Audio audio, int pos) {
                ShowMusicFragment.this.onAudioPlay(audio, pos);
            }

            @Override
            public void onAudioResume(@NonNull Audio audio, int pos) {
                ShowMusicFragment.this.onAudioResume(pos);
            }

            @Override
            public void clickOnAdd(@NonNull Audio audio) {
                ShowMusicFragment.this.clickOnAdd(audio);
            }

            @Override
            public void clickOnHeart(@NonNull Audio audio) {
                ShowMusicFragment.this.clickOnHeart(audio);
            }
        });
        mShowMusicServerAdapter = new ShowMusicServerAdapter(new OnFavoriteMusicListener() {
            @Override
            public void onAudioPlay(@NonNull Audio audio, int pos) {
                // Remembered so onPlayMusicChecked can clear this audio's playing flag when
                // another screen starts music.
                mAudio = audio;

                ShowMusicFragment.this.onAudioPlay(audio, pos);
            }

            @Override
            public void onAudioResume(@NonNull Audio audio, int pos) {
                mAudio = audio;

                ShowMusicFragment.this.onAudioResume(pos);
            }

            @Override
            public void clickOnAdd(@NonNull Audio audio) {
                ShowMusicFragment.this.clickOnAdd(audio);
            }

            @Override
            public void clickOnHeart(@NonNull Audio audio) {
                ShowMusicFragment.this.clickOnHeart(audio);
            }

            @Override
            public void onDownloadMusic(@NonNull Audio audio) {
                onDownload(audio);
            }

            @Override
            public void onNoInternetResponse() {
                // Cancelling the previous toast keeps repeated failures from queueing toasts; the
                // highlighted row is cleared with -1 before the player is stopped.
                if (mToast != null) {
                    mToast.cancel();
                }
                mShowMusicServerAdapter.setPosPlay(-1);
                stopAudio();
                mToast = Toast.makeText(requireContext(), getText(R.string.error_connection), Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
        binding.llHeader.tvTitle.setText(getString(R.string.music_store));
        if (getArguments() != null) {
            name = getArguments().getString("FROM_MUSIC");
            // Throws NullPointerException when the arguments lack "FROM_MUSIC", rather than
            // failing later on name.equals.
            Objects.requireNonNull(name);
            if (name.equals("FROM_DEVICE")) {
                // Both argument modes set checkPageMusic to 1, which the prepared callback in
                // playAudio requires before it starts playback.
                mainViewModel.checkPageMusic = 1;
                setVisibleFromDv();
                loadMusicFromLocal();
                binding.rvMusicDevice.setVisibility(View.VISIBLE);
                binding.rvMusicDevice.setAdapter(mShowMusicLocalAdapter);
            } else {
                mainViewModel.checkPageMusic = 1;
                viewModel.getListMusicByType(name);
                setVisibleFromDv();
                binding.tvTitle.setVisibility(View.GONE);
                binding.rvMusicDevice.setVisibility(View.VISIBLE);
                binding.llHeader.tvTitle.setText(name);
                binding.rvMusicDevice.setAdapter(mShowMusicServerAdapter);
            }
            checkFvFragment = false;
        } else {
            // Favorites mode: the header, title and device list are hidden, and rvMusic shows the
            // server adapter, which is filled by onListFavoriteChanged.
            checkFvFragment = true;
            binding.llHeader.getRoot().setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.GONE);
            binding.rvMusicDevice.setVisibility(View.GONE);
            binding.rvMusic.setVisibility(View.VISIBLE);
            binding.rvMusic.setAdapter(mShowMusicServerAdapter);
        }

        binding.llHeader.ivBack.setOnClickListener(v -> onBackClicked(this, v));
        viewModel.getListAudioInDb();
    }

    /**
     * postValue delivers on a later main-thread pass, so the audio reaches mainViewModel observers
     * after onBackPressed has been requested.
     */
    private void clickOnAdd(@NonNull Audio audio) {
        mainViewModel.editAudioLiveData.postValue(audio);
        if (!checkFvFragment) {
            mainViewModel.checkAddAudio.postValue(true);
        }
        requireActivity().onBackPressed();
    }

    private void clickOnHeart(@NonNull Audio audio) {
        stopAudio();
        viewModel.updateFavoriteMusic(audio);
    }

    /**
     * Receives the result of downloadAudio; null means the download failed. The loading overlay
     * shown by onDownload is hidden in both cases.
     */
    private void onPathAudioCached(Object audio) {
        binding.cslLoading.setVisibility(View.GONE);
        if (audio != null) {
            mainViewModel.editAudioLiveData.postValue((Audio) audio);
            if (!checkFvFragment) {
                mainViewModel.checkAddAudio.postValue(true);
            }
            requireActivity().onBackPressed();
        } else {
            Toast.makeText(requireContext(), R.string.error_cache_record, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPlayMusicChecked(Boolean check) {
        // When music is played elsewhere, this stops local playback and clears the server
        // adapter's selected id. Only the last server-list audio is un-flagged.
        if (check) {
            stopAudio();
            if (mAudio != null) {
                mAudio.setPlaying(false);
                mShowMusicServerAdapter.setId("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A player that is still preparing is not stopped here; isPause (set below) keeps its
        // prepared callback from starting it.
        if (mStateMedia == StateMedia.MEDIA_READY) stopAudio();
        // Row highlights are reset only when a player exists, so that no row is left showing as
        // playing after returning.
        if (mShowMusicServerAdapter != null && mMediaPlayer != null) {
            mShowMusicServerAdapter.setId("");
            mShowMusicServerAdapter.setPosPlay(-1);
        }
        if (mShowMusicLocalAdapter != null && mMediaPlayer != null) {
            mShowMusicLocalAdapter.setId("");
            mShowMusicLocalAdapter.setPosPlay(-1);
        }
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        stopAudio();
        super.onDestroyView();
    }

    private static void onListAudioChanged(List<Audio> items) {
    }

    private void onListFavoriteChanged(List<Audio> items) {
        // Only favorites mode (no arguments) shows this list; the cast assumes the repository
        // supplies an ArrayList.
        if (getArguments() == null) {
            mShowMusicServerAdapter.setListAudio((ArrayList<Audio>) items);
            if (items.isEmpty()) {
                binding.tvNoMusic.setVisibility(View.VISIBLE);
            } else {
                binding.tvNoMusic.setVisibility(View.GONE);
            }
            binding.cslLoading.setVisibility(View.GONE);
        }
    }

    private void onListAudioByTypeChanged(List<Audio> items) {
        // Also true in favorites mode, where name is "", but listAudioByType is only requested
        // from the type branch of initView.
        if (!Objects.equals(name, "FROM_DEVICE")) {
            mShowMusicServerAdapter.setListAudio((ArrayList<Audio>) items);
            binding.cslLoading.setVisibility(View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void onAudioPlay(@NonNull Audio audio, int pos) {
        stopAudio();
        if (name.equals("FROM_DEVICE")) {
            stopAudio();
            binding.cslLoading.setVisibility(View.VISIBLE);
            playAudio(audio.getPath());
            mShowMusicLocalAdapter.setPosPlay(pos);
        } else {
            // Offline, a path that does not contain the app's package name is treated as remote,
            // so only the selection is cleared and nothing plays. A path under the app's own
            // storage still plays offline.
            if (!InternetConnection.checkConnection(requireContext()) && !audio.getPath().contains(requireContext().getPackageName())) {
                mShowMusicServerAdapter.setId("");
            } else {
                stopAudio();
                binding.cslLoading.setVisibility(View.VISIBLE);
                playAudio(audio.getPath());
                mShowMusicServerAdapter.setPosPlay(pos);
            }
        }
    }

    private void onAudioResume(int pos) {
        // Toggles play and pause. It does nothing with no player or while it is still preparing,
        // because then mStateMedia is MEDIA_RELEASE. Both adapters are updated because only one of
        // them is attached in any mode.
        if (mMediaPlayer != null && mStateMedia == StateMedia.MEDIA_READY) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                position = mMediaPlayer.getCurrentPosition();
                mShowMusicLocalAdapter.setPosPlay(-1);
                mShowMusicServerAdapter.setPosPlay(-1);
            } else {
                mMediaPlayer.seekTo(position);
                mMediaPlayer.start();
                mShowMusicLocalAdapter.setPosPlay(pos);
                mShowMusicServerAdapter.setPosPlay(pos);
            }
        }
    }

    private void onDownload(@NonNull Audio audio) {
        // Any playback is stopped and the selection cleared before the download starts. A visible
        // overlay then stays up until onPathAudioCached hides it.
        stopAudio();
        mShowMusicServerAdapter.setId("");
        if (InternetConnection.checkConnection(requireContext())) {
            if (binding.cslLoading.getVisibility() == View.GONE) {
                binding.cslLoading.setVisibility(View.VISIBLE);
            }
            viewModel.downloadAudio(audio);
        } else {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(requireContext(), getText(R.string.error_connection), Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, highlights are cleared, but the player itself is not stopped here.
        if (!isVisibleToUser) {
            if (mShowMusicServerAdapter != null && mMediaPlayer != null) {
                mShowMusicServerAdapter.setId("");
                mShowMusicServerAdapter.setPosPlay(-1);
            }
            if (mShowMusicLocalAdapter != null && mMediaPlayer != null) {
                mShowMusicLocalAdapter.setId("");
                mShowMusicLocalAdapter.setPosPlay(-1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the local adapter's highlight is reset on resume; isPause is cleared so later
        // prepared players start again.
        if (mShowMusicLocalAdapter != null) {
            mShowMusicLocalAdapter.setPosPlay(-1);
        }
        isPause = false;
    }

    private void playAudio(String urlAudio) {
        // A new looping player is created on each call; callers release the previous one through
        // stopAudio first.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The key comes from Firebase Remote Config and is sent with the stream request as the
        // "x-api-key" header.
        String apiKey = remoteConfig.getString("api_key_moart");
        try {
            if (mStateMedia == StateMedia.MEDIA_RELEASE) {
                Uri url = Uri.parse(urlAudio);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", apiKey);
                mMediaPlayer.setDataSource(requireContext(), url, headers);
                mMediaPlayer.prepareAsync();
                // Playback starts only on the music page and when not paused. MEDIA_READY is still
                // set, so onAudioResume can start it later.
                mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    if (mainViewModel.checkPageMusic == 1 && !isPause) {
                        mediaPlayer.start();
                    }
                    mStateMedia = StateMedia.MEDIA_READY;
                    binding.cslLoading.setVisibility(View.GONE);
                });
                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    // The player is released in all cases, but the field is cleared only if no
                    // newer playAudio call has replaced it. The error toast is skipped when the
                    // fragment is detached.
                    mp.release();
                    if (mp == mMediaPlayer) {
                        mMediaPlayer = null;
                        mStateMedia = StateMedia.MEDIA_RELEASE;
                    }
                    if (isAdded()) {
                        requireActivity().runOnUiThread(this::showPlayError);
                    }
                    return false;
                });
            }
        } catch (Exception e) {
            // Setting the data source can throw for a bad URI or an I/O failure; the half-built
            // player is released and the error is shown.
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            showPlayError();
        }
    }

    /**
     * Resetting to MEDIA_RELEASE lets the next playAudio call configure its player.
     */
    private void showPlayError() {
        binding.cslLoading.setVisibility(View.GONE);
        Toast.makeText(requireContext(), getString(R.string.error_cache_record), Toast.LENGTH_SHORT).show();
        mStateMedia = StateMedia.MEDIA_RELEASE;
    }

    /**
     * Used by both argument modes; favorites mode hides these views instead.
     */
    private void setVisibleFromDv() {
        binding.llHeader.getRoot().setVisibility(View.VISIBLE);
        binding.tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * A player still preparing is released too, and its loading spinner hidden. Wrong-state
     * exceptions are logged.
     */
    private void stopAudio() {
        try {
            if (mMediaPlayer != null) {
                if (mStateMedia == StateMedia.MEDIA_READY && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                } else {
                    if (mStateMedia != StateMedia.MEDIA_READY) {
                        binding.cslLoading.setVisibility(View.GONE);
                    }
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mStateMedia = StateMedia.MEDIA_RELEASE;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void loadMusicFromLocal() {
        new LoadAudioAsyncTask(getContext(), new LoadAudioAsyncTask.OnLoadAudioListener() {
            @Override
            public void onStartLoad() {

            }

            @Override
            public void onLoadSuccess(ArrayList<AudioLocal> list) {
                // The task can finish after the fragment is detached, when binding and adapters
                // must not be touched.
                if (!(isAdded())) {
                    return;
                }
                // Entries shorter than 1000 ms are dropped; iterating from the end keeps removals
                // from shifting unvisited indices. For durations [500, 2000, 800], indices 2 and 0
                // are removed, leaving [2000].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getDuration() < 1000) {
                        list.remove(i);
                    }
                }
                if (list.isEmpty()) {
                    binding.tvNoMusic.setVisibility(View.VISIBLE);
                } else {
                    binding.tvNoMusic.setVisibility(View.GONE);
                }
                binding.cslLoading.setVisibility(View.GONE);
                mShowMusicLocalAdapter.setListAudio(list);
            }
        }).execute();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onPlayMusicChecked(ShowMusicFragment fragment, Boolean check) {
        fragment.onPlayMusicChecked(check);
    }

    public static void onPathAudioCached(ShowMusicFragment fragment, Object audio) {
        fragment.onPathAudioCached(audio);
    }

    public static void onListAudioByTypeChanged(ShowMusicFragment fragment, List<Audio> items) {
        fragment.onListAudioByTypeChanged(items);
    }

    public static void onListFavoriteChanged(ShowMusicFragment fragment, List<Audio> items) {
        fragment.onListFavoriteChanged(items);
    }

    public static void dispatchListAudioChanged(List<Audio> items) {
        onListAudioChanged(items);
    }

    /**
     * The view is ignored; the header back arrow uses this to pop the screen.
     */
    public static void onBackClicked(ShowMusicFragment fragment, View view) {
        fragment.requireActivity().onBackPressed();
    }
}
