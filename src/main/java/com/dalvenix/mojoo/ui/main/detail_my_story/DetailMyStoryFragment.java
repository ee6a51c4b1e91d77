/*
 * Shows one saved story file, image or video, at its own aspect ratio, with a rating prompt or a
 * native ad below it, and offers share, duplicate and delete from an option dialog. The file path
 * comes from the arguments, or from saved state, and a Glide bitmap decode of that path sets
 * aspectRatio, after which setParam sizes the card. For videos, showVideoView then starts a
 * looping VideoView whose MediaPlayer is wrapped in a VideoPlayer, and mStateMedia records whether
 * that player may be released. EventBus messages, handled on the main thread, either go back or
 * run the delete. onSaveInstanceState keeps the path, the design and which dialog was open, so
 * onCreatedView can rebuild them.
 */
package com.dalvenix.mojoo.ui.main.detail_my_story;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.databinding.FragmentDetailMyStoryBinding;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.CustomDialog;
import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog;
import com.dalvenix.mojoo.ui.dialog.OptionBottomDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.StateMedia;
import com.dalvenix.mojoo.utils.VideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import company.librate.RateView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailMyStoryFragment extends BaseBindingFragment<FragmentDetailMyStoryBinding, DetailMyStoryViewModel> {

    /**
     * Width divided by height of the decoded bitmap; it stays 0 until the first Glide decode
     * finishes, and setParam and applyRateScale branch on it.
     */
    private float aspectRatio;
    private String pathVideo;
    private boolean isVideo;
    private CustomDialog mDialogDelete;
    private File file;
    private VideoPlayer videoPlayer;
    /**
     * True when the arguments carry SAVED; it picks the rating-prompt layout and a medium native
     * ad.
     */
    private boolean saved;
    /**
     * Set to true in showVideoView; onResume and onStop then drive the VideoView directly instead
     * of the VideoPlayer.
     */
    private boolean isVideoView;
    private final VideoPlayer.ErrorListener mErrorListener = () -> {
        if (!isAdded()) return;
        showVideoView();
    };
    private boolean isLoadAds = false;
    private int heightAds = 0;
    private SharedPreferences sharedPrefs;
    private boolean isShowAds = true;
    /**
     * One-time guard, so applyAdsHeight scales the story for the ad height only once per view.
     */
    private boolean isCalculate = false;
    private boolean isNativeAds = false;
    private ConstraintLayout.LayoutParams layoutParams;
    /**
     * Starts at 1 and is replaced by the measured height of relativeLayout in updateHeightView;
     * setParam derives the card width from it.
     */
    private int heightView = 1;
    /**
     * Set by every share action and cleared in onResume, so the onPause that follows leaving for a
     * share target does not reload the ad.
     */
    private boolean isShare = false;
    private final Gson gson = new Gson();
    private Design design;
    private DeleteStoryDialog mDeleteStoryDialog;
    private ShareBottomDialog mShareBottomDialog;
    private OptionBottomDialog mOptionBottomDialog;
    private boolean isShowDeleteDialog = false;
    /**
     * Becomes MEDIA_READY only once the MediaPlayer is prepared; release in clickAcceptDelete and
     * onDestroyView happens only in that state.
     */
    private StateMedia mStateMedia = StateMedia.MEDIA_RELEASE;

    @Override
    public int getLayoutId() {
        return 2131558521;
    }

    @Override
    public Class<DetailMyStoryViewModel> getViewModel() {
        return DetailMyStoryViewModel.class;
    }

    @Override
    public void observerData() {
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, beyond the view's lifetime, which is why
        // onMessageEvent checks isAdded first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // Rebuilds after recreation: the path and flags come from the bundle, and an open delete
        // or share dialog is recreated with fresh listeners.
        if (savedInstanceState != null) {
            TinyDB tinyDB = new TinyDB(requireActivity());
            boolean isFromTemplate = tinyDB.getBoolean("IS_FROM_DETAIL_TEMPLATE", false);
            pathVideo = savedInstanceState.getString("PATH_SAVE_DETAIL", "");
            isShowDeleteDialog = savedInstanceState.getBoolean("STATE_DELETE_DIALOG_DETAIL", false);
            isVideo = savedInstanceState.getBoolean("IS_VIDEO_SAVE_DETAIL");
            // When TinyDB holds IS_FROM_DETAIL_TEMPLATE, no dialog is restored and the flag is
            // cleared, so it affects only one recreation.
            if (!isFromTemplate) {
                String strDesign = savedInstanceState.getString("DESIGN_SAVE_DETAIL", "");
                Type type = new TypeToken<Design>() {
                }.getType();
                design = gson.fromJson(strDesign, type);
                boolean isOpenShareDialog = savedInstanceState.getBoolean("STATE_SHARE_DIALOG_DETAIL", false);
                if (isShowDeleteDialog) {
                    if (mDeleteStoryDialog == null) {
                        mDeleteStoryDialog = new DeleteStoryDialog(requireContext());
                        if (design != null) {
                            mDeleteStoryDialog.setThumb(design.getImageThumb());
                        }
                        onDeleteDialogClick(pathVideo);
                        mDeleteStoryDialog.show();
                    }
                } else {
                    if (isOpenShareDialog) {
                        if (mShareBottomDialog == null) {
                            mShareBottomDialog = new ShareBottomDialog(requireContext());
                            onItemShareClick(pathVideo);
                            mShareBottomDialog.show();
                        }
                    }
                }
            } else {
                tinyDB.putBoolean("IS_FROM_DETAIL_TEMPLATE", false);
            }
        }

        binding.icRateHistory.rateViewCustom.init(requireActivity(), requireContext().getString(2132017472), false, new RateView.RateListener() {
            @Override
            public void isRateComplete() {

            }

            @Override
            public void dismissRateView() {
                dismissRate();
            }
        });
        // Arguments are read after the restored values and overwrite pathVideo and isVideo
        // whenever they exist.
        if (getArguments() != null) {
            pathVideo = getArguments().getString("path_video");
            saved = getArguments().getBoolean("SAVED", false);
            isVideo = getArguments().getBoolean("is_video", true);
        }
        findViews();
        initStory();
        if (!isLoadAds) {
            isLoadAds = true;
            loadAds(saved);
        }
        // If the story was not rated yet, the rating view is shown at 85% size and
        // relativeLayout's bottom is tied to its top; otherwise the ad frame is shown, unless
        // isPro returns before the fade-in.
        if (saved) {
            if (!binding.icRateHistory.rateViewCustom.isRate()) {
                layoutParams = (ConstraintLayout.LayoutParams) binding.relativeLayout.getLayoutParams();
                binding.icRateHistory.getRoot().setScaleX(0.85f);
                binding.icRateHistory.getRoot().setScaleY(0.85f);
                binding.icRateHistory.getRoot().setVisibility(View.VISIBLE);
                layoutParams.bottomToTop = R.id.ic_rate_history;
                layoutParams.bottomMargin = 0;
                binding.relativeLayout.setLayoutParams(layoutParams);
            } else {
                if (isPro) return;
                binding.frameAds.setVisibility(View.VISIBLE);
            }
            binding.cslMyStory.setAlpha(0f);
            binding.cslMyStory.animate().alpha(1.0f).setDuration(1000).start();
        } else {
            visibleAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDialogDelete != null && mDialogDelete.isShowing()) {
            mDialogDelete.dismiss();
        }
        if (mOptionBottomDialog != null) {
            mOptionBottomDialog.dismiss();
        }
        if (mDeleteStoryDialog != null) {
            mDeleteStoryDialog.dismiss();
        }
        if (mShareBottomDialog != null) {
            mShareBottomDialog.dismiss();
        }
    }


    private void deleteVideo() {
        // Below Android Q the file is removed with File.delete and its path is rescanned; from Q
        // on MethodUtils.delete is given the path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            List<String> filePaths = new ArrayList<>();
            if (file.exists()) {
                filePaths.add(pathVideo);
                file.delete();
            } else {
                // A missing file means there is nothing to delete or scan, so the screen is left
                // at once.
                requireActivity().onBackPressed();
                return;
            }
            // The scan callback runs off the main thread, so going back is posted to a main-looper
            // Handler and skipped if the fragment was detached meanwhile.
            MediaScannerConnection.scanFile(getContext(), filePaths.toArray(new String[0]), null, (path, uri) -> new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) requireActivity().onBackPressed();
            }));
        } else {
            MethodUtils.delete(requireActivity(), pathVideo, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.getTypeMessage()) {
            case "FINISH_SCANNER":
                if (!isAdded()) return;
                requireActivity().onBackPressed();
                break;
            case "DELETE_VIDEOS":
                if (!isAdded()) return;
                deleteVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the rating view is dismissed: loads the non-medium ad, shows the ad frame after
     * one second, and rescales the story into the space the rating view used.
     */
    private void dismissRate() {
        loadAds(false);
        new Handler().postDelayed(this::visibleAds, 1000);
        // INVISIBLE rather than GONE keeps the rating view's bounds, which the new bottomToBottom
        // constraint and the later translation use.
        binding.icRateHistory.getRoot().setVisibility(View.INVISIBLE);
        layoutParams = (ConstraintLayout.LayoutParams) binding.relativeLayout.getLayoutParams();
        layoutParams.bottomToBottom = R.id.ic_rate_history;
        layoutParams.bottomMargin = 0;
        binding.relativeLayout.setLayoutParams(layoutParams);
        // Posted so applyRateScale reads sizes after the new constraints have been laid out.
        binding.relativeLayout.post(this::applyRateScale);
    }

    private void calculateViewAds() {
        binding.frameAds.post(this::applyAdsHeight);
    }

    /**
     * Uses the largest ad height seen so far, kept in SharedPreferences, and scales the story down
     * to leave room for it.
     */
    private void applyAdsHeight() {
        if (!isAdded()) return;
        if (!isCalculate) {
            sharedPrefs = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
            heightAds = sharedPrefs.getInt("VALUE_HEIGHT_ADS", 1);
            // A taller frame than the stored value replaces it, so the stored height only grows;
            // the default is 1.
            if (heightAds < binding.frameAds.getHeight()) {
                heightAds = binding.frameAds.getHeight();
            }
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("VALUE_HEIGHT_ADS", heightAds);
            editor.apply();
            if (isShowAds) {
                float heightReduct = requireContext().getResources().getDimension(2131166769);
                // Example: with heightAds 300 and a dimension of 60, a is 0.2, so the layout
                // scales to 0.8, heightReclaim is 240 and it moves up by 120. A ratio of 1 or more
                // leaves the layout unscaled.
                float a = (heightReduct / (heightAds * 1f));
                if (a < 1.0f) {
                    int heightReclaim = (int) (heightAds - (requireContext().getResources().getDimension(2131166769)));
                    binding.relativeLayout.setScaleX(1f - a);
                    binding.relativeLayout.setScaleY(1f - a);
                    binding.relativeLayout.setTranslationY(-heightReclaim / 2f);
                }
            }
            isCalculate = true;
        }
    }

    /**
     * Scale factor comes from the free height for 9:16 stories and from the free width otherwise,
     * relative to the card's size.
     */
    private void applyRateScale() {
        DecimalFormat parseFormat = new DecimalFormat("#.##");
        float a;
        // 0.5625 is the 9:16 story ratio
        if (parseFormat.format(aspectRatio).equals(parseFormat.format(0.5625))) {
            // Example: view height 1800 minus a dimension of 200 over a card height of 2000 gives
            // a scale of 0.8.
            float heightReduct = binding.view.getHeight() - (requireContext().getResources().getDimension(2131165775));
            int heightShot = binding.cardView.getHeight();
            a = heightReduct / (heightShot * 1f);
        } else {
            float widthReduct = binding.view.getWidth() - (requireContext().getResources().getDimension(2131165429));
            int widthShot = binding.cardView.getWidth();
            a = widthReduct / (widthShot * 1f);
        }
        binding.relativeLayout.setScaleX(a);
        binding.relativeLayout.setScaleY(a);
        // Moves the scaled layout down by 0.8 of half the rating view's height, toward the space
        // it used.
        float heightRate = binding.icRateHistory.getRoot().getHeight() / 2f;
        binding.relativeLayout.setTranslationY(heightRate * 0.8f);
    }

    private void updateHeightView() {
        heightView = binding.relativeLayout.getHeight();
    }

    /**
     * Card size follows heightView and aspectRatio; runs after each Glide decode.
     */
    private void setParam() {
        if (!isAdded()) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.cardView.getLayoutParams();
        float heightResize = heightView;
        // Example: heightView 1600 gives a width of 900 before the aspect branches adjust it.
        layoutParams.width = (int) (heightResize * (9 / 16f));
        DecimalFormat parseFormat = new DecimalFormat("#.##");
        // Two-decimal comparison, so a ratio such as 0.558 formats to 0.56, matches the 9:16 case,
        // and takes the full height.
        if (parseFormat.format(aspectRatio).equals(parseFormat.format(0.5625))) {
            layoutParams.width = (int) ((binding.cardView.getHeight() * (9 / 16f)));
            layoutParams.height = heightView;
        } else if (aspectRatio == 1f) {
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.height = (int) (layoutParams.width / aspectRatio);
        }
        // Wider-than-tall media instead span cslMyStory's width less MethodUtils.convertToPx(30),
        // e.g. 990 / 1.5 gives a height of 660.
        if (aspectRatio > 1f) {
            layoutParams.width = binding.cslMyStory.getWidth() - MethodUtils.convertToPx(30, requireContext());
            layoutParams.height = (int) (layoutParams.width / aspectRatio);
        }

        binding.cardView.setLayoutParams(layoutParams);
    }

    private void findViews() {
        // Posted so the height is read after layout; until then heightView holds 1.
        binding.relativeLayout.post(this::updateHeightView);
        binding.imgBack.setOnClickListener(onClickListener);
        binding.ivDetailOption.setOnClickListener(onClickListener);
    }

    private void initStory() {
        binding.cardView.post(this::loadStoryThumb);
    }

    /**
     * Posted from initStory so the card exists; the bitmap is used for sizing, and for images it
     * is also the displayed content.
     */
    private void loadStoryThumb() {
        if (!isAdded()) return;
        if (isVideo) {
            Glide.with(requireContext())
                    .asBitmap()
                    .load(pathVideo)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Width over height in float, e.g. 1080x1920 gives 0.5625.
                            float ratio = (resource.getWidth() / (1f * resource.getHeight()));
                            aspectRatio = ratio;
                            setParam();
                            // Playback starts 100 ms after the card is resized, on the view's
                            // videoViewNor, not the bitmap.
                            new Handler().postDelayed(() -> showVideoView(), 100);
                        }

                        @Override
                        public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                        }
                    });
        } else {
            // Images never use the video views.
            binding.videoView.setVisibility(View.GONE);
            Glide.with(requireContext())
                    .asBitmap()
                    .load(pathVideo)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!isAdded()) return;
                            binding.imageView.setImageBitmap(resource);
                            float ratio = (resource.getWidth() / (1f * resource.getHeight()));
                            aspectRatio = ratio;
                            setParam();
                        }

                        @Override
                        public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Plays pathVideo in videoViewNor; also the target of mErrorListener and invokeShowVideoView.
     */
    private void showVideoView() {
        if (!isAdded()) return;
        isVideoView = true;
        binding.videoView.setVisibility(View.GONE);
        binding.videoViewNor.setVisibility(View.VISIBLE);
        binding.videoViewNor.setVideoPath(pathVideo);
        binding.videoViewNor.setOnPreparedListener(mp -> {
            if (!isAdded()) return;
            // One VideoPlayer is kept and reused, and only receives the newly prepared
            // MediaPlayer.
            if (videoPlayer == null) videoPlayer = new VideoPlayer(requireContext());
            videoPlayer.setMediaPlayer(mp);
            mStateMedia = StateMedia.MEDIA_READY;
            videoPlayer.play(true);
            // Looping is set on the MediaPlayer, so the story repeats until paused or released.
            mp.setLooping(true);
            binding.videoViewNor.animate().alpha(1.0f).setDuration(200).start();
        });
    }

    private void visibleAds() {
        if (isPro) return;
        binding.relativeLayout.post(this::showFrameAds);
    }

    private void showFrameAds() {
        if (isPro) return;
        binding.frameAds.setVisibility(View.VISIBLE);
    }

    /**
     * Records the medium flag before the isPro check, so it is stored even when no ad is shown.
     */
    private void loadAds(boolean isNativeMedium) {
        this.isNativeAds = isNativeMedium;
        if (isPro) return;
        showAdsNative(binding.frameLayoutAdsNative, 2130903052, 2130903072);
    }

    /**
     * Replaces the option dialog's listener on every tap, with callbacks bound to this path.
     */
    private void onBottomSheetClick(String path) {
        mOptionBottomDialog.setIChooseOptionClick(new OptionBottomDialog.IChooseOptionClick() {
            @Override
            public void onShareClick() {
                mOptionBottomDialog.dismiss();
                // The share dialog is created once and reused; its listener is set right after
                // show, before any choice can be made.
                if (mShareBottomDialog == null) {
                    mShareBottomDialog = new ShareBottomDialog(requireContext());
                }
                mShareBottomDialog.show();
                onItemShareClick(path);
            }

            @Override
            public void onDuplicateClick(Design designById) {
                // The root is hidden before navigating, so the detail view is not seen while the
                // editor opens.
                binding.getRoot().setVisibility(View.INVISIBLE);
                binding.icRateHistory.getRoot().setVisibility(View.GONE);
                if (designById != null) {
                    navigateEditDesign(designById, "DUPLICATE_DESIGN", "");
                }
                mOptionBottomDialog.dismiss();
            }

            @Override
            public void onDeleteClick() {
                mOptionBottomDialog.dismiss();
                // isShowDeleteDialog is set only when the dialog is first created.
                if (mDeleteStoryDialog == null) {
                    mDeleteStoryDialog = new DeleteStoryDialog(requireContext());
                    isShowDeleteDialog = true;
                }
                // The path is the first thumbnail; the design's own thumbnail replaces it only if
                // that file exists.
                mDeleteStoryDialog.setThumb(path);
                if (design != null) {
                    File file = new File(design.getImageThumb());
                    if (file.exists()) {
                        mDeleteStoryDialog.setThumb(design.getImageThumb());
                    }
                }
                onDeleteDialogClick(path);
                mDeleteStoryDialog.show();
            }
        });
    }

    /**
     * Accepting stops and releases a prepared player before the file is removed, then deleteVideo
     * takes over.
     */
    private void onDeleteDialogClick(String path) {
        mDeleteStoryDialog.setIDeleteStoryClick(new DeleteStoryDialog.IDeleteStoryClick() {
            @Override
            public void clickAcceptDelete() {
                if (!isAdded()) return;
                if (videoPlayer != null && mStateMedia == StateMedia.MEDIA_READY) {
                    videoPlayer.play(false);
                    videoPlayer.release();
                    videoPlayer = null;
                    mStateMedia = StateMedia.MEDIA_RELEASE;
                }
                // Stored in the field because deleteVideo, including the run from a DELETE_VIDEOS
                // message, reads it.
                file = new File(path);
                deleteVideo();
            }

            @Override
            public void clickOutside() {

            }
        });
    }

    /**
     * Each target calls MethodUtils.shareVideo with the story path; the empty package is the
     * general share, the others name a target app package.
     */
    private void onItemShareClick(String path) {
        mShareBottomDialog.setIChooseShareClick(new ShareBottomDialog.IChooseShareClick() {
            @Override
            public void onVideoShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "");
            }

            @Override
            public void onFacebookShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "com.facebook.katana");
            }

            @Override
            public void onTiktokShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "com.ss.android.ugc.trill");
            }

            @Override
            public void onInstagramShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "com.instagram.android");
            }

            @Override
            public void onWhatAppShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "com.whatsapp");
            }

            @Override
            public void onTwitterShareClick() {
                isShare = true;
                MethodUtils.shareVideo(getActivity(), path, "com.twitter.android");
            }
        });
    }

    /**
     * Both buttons return early when checkTime() is false; the option button looks up the design
     * only when its dialog is not already showing.
     */
    private final View.OnClickListener onClickListener = view -> {
        if (view == binding.imgBack) {
            if (!checkTime()) return;
            requireActivity().onBackPressed();
        } else if (view == binding.ivDetailOption) {
            if (!checkTime()) return;
            if (mOptionBottomDialog == null) {
                mOptionBottomDialog = new OptionBottomDialog(requireContext());
            }
            if (!mOptionBottomDialog.isShowing()) {
                getDesignById(pathVideo);
                mOptionBottomDialog.show();
            }
            // Runs on each tap, even when the dialog is already showing, refreshing its callbacks.
            onBottomSheetClick(pathVideo);
        }
    };

    /**
     * Reads a numeric design id from the file name and shows options for that design; a
     * non-numeric name keeps the current design.
     */
    private void getDesignById(String path) {
        String[] arr = path.split(File.separator);
        // Example: a name such as abcde42.mp4 splits into abcde42 and mp4; substring(5) of the
        // part before the extension gives 42, parsed as the id.
        String[] arr1 = arr[arr.length - 1].split("\\.");
        String keyDesign = arr1[arr1.length - 2].substring(5);
        try {
            long id = Long.parseLong(keyDesign);
            design = viewModel.getDesignById(id);
        } catch (NumberFormatException numberFormatException) {
            // no numeric id in the file name: keep the current design
        }
        if (mOptionBottomDialog != null) {
            mOptionBottomDialog.setStateByDesign(design);
        }
    }

    /**
     * Packs the template size, duration, post type and target path into the bundle; a null design
     * does nothing.
     */
    private void navigateEditDesign(Design design, String strType, String s) {
        if (design == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_EDIT_DESIGN", strType);
        bundle.putInt("KEY_WIDTH_TEMPLATE", design.getWidthTemplate());
        bundle.putInt("KEY_HEIGHT_TEMPLATE", design.getHeightTemplate());
        String stringJson = design.getStrJson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type for Gson: the
        // design stores its pages as a list of template JSON strings, as MyStoriesFragment reads it.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> listTemplateModels = gson.fromJson(stringJson, type);
        // The page list goes through the shared mainViewModel, not the bundle, and is set before
        // navigation so the destination finds it.
        mainViewModel.listTemplateNavigate.setValue(listTemplateModels);
        bundle.putInt("KEY_DURATION", design.getTotalDuration());
        bundle.putBoolean("KEY_TYPE", design.isPostType());
        bundle.putString("CURRENT_PATH_DESIGN", s);
        navigateScreen(bundle, R.id.action_detailMyStoryFragment_to_homeEditFragmentBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While away for sharing, no ad reload; otherwise a medium ad only when the story was
        // saved and not yet rated.
        if (!isShare) {
            if (binding.icRateHistory.rateViewCustom.isRate()) {
                loadAds(false);
            } else {
                loadAds(saved);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so a later pause, not caused by sharing, reloads the ad.
        isShare = false;
        if (videoPlayer != null) {
            if (!isVideoView) {
                videoPlayer.play(true);
            } else {
                // After showVideoView, the VideoView itself resumes and pauses playback, as in
                // onStop.
                binding.videoViewNor.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            if (!isVideoView) {
                videoPlayer.play(false);
            } else {
                binding.videoViewNor.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release is gated on MEDIA_READY, so a player whose MediaPlayer was never prepared is not
        // released.
        if (videoPlayer != null && mStateMedia == StateMedia.MEDIA_READY) {
            mStateMedia = StateMedia.MEDIA_RELEASE;
            videoPlayer.release();
            videoPlayer = null;
        }
        TinyDB tinyDB = new TinyDB(requireActivity());
        // Clears the IS_DETAIL flag in TinyDB when this view goes away.
        tinyDB.putBoolean("IS_DETAIL", false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null design as the string null, which fromJson reads back as null in
        // onCreatedView.
        String strDesign = gson.toJson(design);
        outState.putString("DESIGN_SAVE_DETAIL", strDesign);
        outState.putString("PATH_SAVE_DETAIL", pathVideo);
        outState.putBoolean("IS_VIDEO_SAVE_DETAIL", isVideo);
        // Only a currently showing dialog is recorded, so onCreatedView recreates only a dialog
        // that was open.
        outState.putBoolean("STATE_DELETE_DIALOG_DETAIL", mDeleteStoryDialog != null && mDeleteStoryDialog.isShowing());
        outState.putBoolean("STATE_SHARE_DIALOG_DETAIL", mShareBottomDialog != null && mShareBottomDialog.isShowing());
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void invokeShowVideoView(DetailMyStoryFragment fragment) {
        fragment.showVideoView();
    }
}
