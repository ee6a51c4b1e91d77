/*
 * Lets the user pick photos and videos from device albums, in single, multiple (capped by a max
 * count) or add-media-effect mode, where total duration is capped at 30000. onCreatedView reads
 * arguments into config, builds the adapters and click handlers, and onResume fetches media
 * through the view model once permission checks pass. Fetch results are grouped into folders, with
 * an all-items folder put first, and the album label decides which list the picker shows. The
 * picker adapter holds the selection; finishing writes it to mainViewModel.listImageData or
 * listSceneAdd and then triggers back with the back callback disabled. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.dalvenix.mojoo.ui.main.select_photo;

import app.callbacks.AnimationSelectListener;
import app.callbacks.BackClickListener;
import app.callbacks.LineInProgressListener;

import app.callback.ActionClickDispatcher;
import app.callback.ClickListenerDispatcher;
import app.callback.FragmentObserverDispatcher;
import app.callback.MultiCallbackDispatcher;
import app.callback.ResultObserverDispatcher;
import app.callback.ScreenClickRouter;
import app.callback.ViewClickRouter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.common.models.Result;
import com.dalvenix.mojoo.data.model.media.Config;
import com.dalvenix.mojoo.data.model.media.Folder;
import com.dalvenix.mojoo.data.model.media.Image;
import com.dalvenix.mojoo.databinding.FragmentSelectPhotoBinding;
import com.dalvenix.mojoo.ui.adapter.AlbumMediaAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaPickerAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaSelectAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.utils.DeviceUtils;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.PermissionHelper;
import com.dalvenix.mojoo.utils.mediautils.ImageHelper;
import com.dalvenix.mojoo.utils.mediautils.SortImage;
import com.zalribex.model.Scene;
import com.js.mojoanimate.model.DataVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPhotoFragment extends BaseBindingFragment<FragmentSelectPhotoBinding, SelectPhotoViewModel> {
    /**
     * Filled from the arguments and setUpConfig; its mode flags decide which adapters exist, how
     * counts are labelled and which path Done takes.
     */
    private final Config config = new Config();
    /**
     * Collects the previously chosen entries whose path is not empty, filled in setUpView.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Copy of the config flag, returned by needToKeepView.
     */
    private boolean isAddMediaEffect = false;
    private MediaPickerAdapter mediaPickerAdapter;
    private MediaSelectAdapter mediaSelectAdapter;
    private AlbumMediaAdapter albumMediaAdapter;
    private DialogConfirmSelect dialogConfirmSelect;
    private MediaChosenPermissionDialog mediaChosenPermissionDialog;
    /**
     * Reset on each view creation and set after any count refresh or trim; when exactly max items
     * are chosen, it decides between publishing the list and a plain back.
     */
    private boolean isEditChangeImage = false;
    /**
     * Plain back publishes an empty list to listImageData, so the caller gets nothing rather than
     * a stale selection.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Disabled first so the onBackPressed below goes to the next handler instead of
            // re-entering this callback.
            mBackPressedCallback.setEnabled(false);
            mainViewModel.listImageData.setValue(new ArrayList<>());
            requireActivity().onBackPressed();
        }
    };

    @Override
    public int getLayoutId() {
        return 2131558535;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Support-library fragment state is stripped before super, so child fragments are not
        // restored from the saved bundle.
        super.onCreate(createBundleNoFragmentRestore(savedInstanceState));
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // onSaveInstanceState always writes a marker, so after recreation the bundle is non-null
        // and the screen pops itself instead of rebuilding.
        if (savedInstanceState != null && isAdded()) {
            popBackStack();
            return;
        }

        isEditChangeImage = false;
        // Missing keys fall back to max 0, single mode, videos loaded, no effect mode and total
        // time 0; the key with a space must match the sender exactly.
        if (getArguments() != null) {
            config.setMaxSize(getArguments().getInt("MAX_SIZE"));
            config.setMultipleMode(getArguments().getBoolean("MULTIPLE_MODE"));
            config.setLoadVideo(getArguments().getBoolean("IS_LOAD_VIDEO", true));
            config.setAddMediaEffect(getArguments().getBoolean("IS_ADD_MEDIA_EFFECT", false));
            config.setTotalDurationMedia(getArguments().getInt("CURRENT_TOTAL TIME", 0));
            isAddMediaEffect = config.isAddMediaEffect();
        }
        // Order matters: setUpConfig sets the list before initAdapter hands it to the adapters,
        // and setUpView reads the finished config.
        setUpConfig();
        initAdapter();
        setOnClick();
        setUpView();
        showAds();
    }

    /**
     * Only on API 34 is the manage-media bar touched: hidden when the API 34 media check passes or
     * the API 33 check fails, shown otherwise; other versions leave it as laid out.
     */
    private void checkApi34PermissionView() {
        if (DeviceUtils.INSTANCE.checkAndroidApi34()) {
            if (DeviceUtils.INSTANCE.checkPermissionMediaApi34(requireActivity()) || !DeviceUtils.INSTANCE.checkPermissionApi33(requireActivity())) {
                binding.layoutManageMedia.getRoot().setVisibility(View.GONE);
            } else {
                binding.layoutManageMedia.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    private void getData() {
        // Request code 100; when the check fails nothing is fetched here and onPermissionGranted
        // does nothing, so the next onResume retries.
        if (PermissionHelper.INSTANCE.checkAndRequestPermission(requireActivity(), 100)) {
            checkApi34PermissionView();
            // Passes the negation of isLoadVideo, true when videos should be left out.
            viewModel.fetchImages(!config.isLoadVideo());
        }
    }

    @Override
    public void registerOnBackPress() {
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    private void initAdapter() {
        // The selected strip exists only in multiple or effect mode; otherwise mediaSelectAdapter
        // stays null.
        if (config.isMultipleMode() || config.isAddMediaEffect()) {
            mediaSelectAdapter = new MediaSelectAdapter(new MediaSelectAdapter.OnCLickRemoveListener() {

                @Override
                public void onClickRemove(int position) {
                    // The strip index maps to the same index in the picker's selected list; that
                    // item's stored position is passed along, then the count label is refreshed.
                    mediaPickerAdapter.removeSelectImage(position, mediaPickerAdapter.getSelectImage().get(position).getPosition());
                    setCountMediaSelect();
                }

                @Override
                public void onClickTrim(int position) {
                    Bundle bundle = new Bundle();
                    // Trim budget is 30000 minus the duration already in the project, for example
                    // 30000 - 12000 = 18000; ADD_MEDIA carries the index that comes back through
                    // DataVideo.getW.
                    bundle.putInt("duration", 30000 - config.getTotalDurationMedia());
                    bundle.putString("pathVideo", mediaPickerAdapter.getSelectImage().get(position).getPath());
                    bundle.putString("TYPE_CUT", "CUT_IMAGE");
                    bundle.putInt("ADD_MEDIA", position);
                    navigateScreen(bundle, R.id.action_selectPhotoFragment_to_cutVideoFragment);
                }
            }, config.isAddMediaEffect());
            mediaSelectAdapter.setData(config.getListImage());
            binding.layoutSelect.rcvImageSelected.setAdapter(mediaSelectAdapter);
        }
        mediaPickerAdapter = new MediaPickerAdapter(new LineInProgressListener(this, 1), requireActivity(), config.isMultipleMode(), config.isAddMediaEffect());
        // The previously chosen list becomes the picker's starting selection.
        mediaPickerAdapter.setInitSelectList(config.getListImage());
        binding.rcvMedia.setAdapter(mediaPickerAdapter);

        albumMediaAdapter = new AlbumMediaAdapter(new MultiCallbackDispatcher(this, 0));
        binding.rvAlbum.setAdapter(albumMediaAdapter);
    }

    @Override
    public Class<SelectPhotoViewModel> getViewModel() {
        return SelectPhotoViewModel.class;
    }

    @Override
    public boolean needToKeepView() {
        return isAddMediaEffect;
    }

    @Override
    public void observerData() {
        // Fetch results feed the album list, while cutVideoLiveData brings back trimmed clips.
        viewModel.result.observe(getViewLifecycleOwner(), new ResultObserverDispatcher(this, 0));
        mainViewModel.cutVideoLiveData.observe(getViewLifecycleOwner(), new FragmentObserverDispatcher(this, 0));
    }

    private void applyCutVideo(DataVideo dataVideo) {
        if (dataVideo != null) {
            // getW holds the index sent as ADD_MEDIA; an index past the selection is ignored but
            // the value is still cleared.
            int positionAdd = dataVideo.getW();
            if (positionAdd < mediaPickerAdapter.getSelectImage().size()) {
                Image imageCut = mediaPickerAdapter.getSelectImage().get(positionAdd);
                // Trimmed length goes to both duration fields and the start offset to ss, later
                // used as the scene start.
                imageCut.setDuration(dataVideo.getT());
                imageCut.setRealDuration(dataVideo.getT());
                imageCut.setSs(dataVideo.getSs());
                setCountMediaSelect();
                isEditChangeImage = true;
            }
            // Cleared so LiveData does not redeliver the same trim to a new observer after the
            // view is recreated.
            mainViewModel.cutVideoLiveData.setValue(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker guarantees a non-null saved bundle on recreation, which onCreatedView relies
        // on.
        outState.putString("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onDestroyView() {
        ((MainActivity) requireActivity()).showAdsBanner(isPro);
        // Brings the banner back on leaving; onResume hides it while this screen shows.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread so views and dialogs can be touched; other message types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.getTypeMessage()) {
            case "CODE_CHOOSE_MEDIA_SUCCESS":
                checkApi34PermissionView();
                break;
            case "CODE_CHOOSE_MEDIA_FAIL":
                if (mediaChosenPermissionDialog != null && mediaChosenPermissionDialog.isShowing()) {
                    mediaChosenPermissionDialog.dismiss();
                }
                break;
        }
    }

    /**
     * The dialog is built once and reused, but its click listener is reset on every call; request
     * code 1011 is used for asking for more media.
     */
    private void showChooseMediaPermissionDialog(View view) {
        if (isAdded()) {
            if (mediaChosenPermissionDialog == null) {
                mediaChosenPermissionDialog = new MediaChosenPermissionDialog(requireContext());
            }

            if (!mediaChosenPermissionDialog.isShowing()) {
                mediaChosenPermissionDialog.show();
            }

            mediaChosenPermissionDialog.setIChooseMediaPermissionClick(new MediaChosenPermissionDialog.IChooseMediaPermissionClick() {
                @Override
                public void onChooseMorePhoto() {
                    mediaChosenPermissionDialog.dismiss();
                    PermissionHelper.INSTANCE.requestPermissionApi33(requireActivity(), 1011);
                }

                @Override
                public void onGoToSetting() {
                    mediaChosenPermissionDialog.dismiss();
                    MethodUtils.goToAppSettings(requireActivity());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every resume, so coming back from settings or the system picker reloads media and
        // the manage bar.
        getData();
        ((MainActivity) requireActivity()).hideAdsBanner();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void showAds() {
        showAdsNative(binding.frameLayoutAds, 2130903056, 2130903074);
    }

    /**
     * Null results are ignored; the all-items folder gets id 0 and the full image list.
     */
    private void applyResult(Result result) {
        if (result != null) {
            ArrayList<Folder> folders = ImageHelper.INSTANCE.folderListFromImages(result.getImages());
            folders.add(0, new Folder(0L, getString(2132017255), result.getImages()));
            // The label text is the selection state: the all-items label shows the full sorted
            // list, any other label shows the matching folder.
            if (binding.tvAlbum.getText().toString().equals(getString(2132017255))) {
                Collections.sort(result.getImages(), new SortImage());
                if (mediaPickerAdapter != null) {
                    mediaPickerAdapter.setData(result.getImages());
                }
            } else {
                boolean isHaveAlbum = false;
                // No break, so if two folders share a name the later one's images end up shown.
                for (int i = 0; i < folders.size(); i++) {
                    if (binding.tvAlbum.getText().toString().equals(folders.get(i).getName())) {
                        Collections.sort(folders.get(i).getImages(), new SortImage());
                        if (mediaPickerAdapter != null) {
                            mediaPickerAdapter.setData(folders.get(i).getImages());
                        }
                        isHaveAlbum = true;
                    }
                }

                // If the shown album vanished after a refetch, the view falls back to all items
                // and the album list highlights it.
                if (!isHaveAlbum) {
                    binding.tvAlbum.setText(getString(2132017255));
                    if (mediaPickerAdapter != null) {
                        mediaPickerAdapter.setData(result.getImages());
                    }
                    if (albumMediaAdapter != null) {
                        albumMediaAdapter.setSelectAlbum(getString(2132017255));
                    }
                }
            }
            if (albumMediaAdapter != null) {
                albumMediaAdapter.setData(folders);
            }
        }
    }

    /**
     * Sums selected durations and the project's existing duration against 30000; for example 20000
     * + 12000 = 32000 returns true.
     */
    private boolean checkOverDuration() {
        int totalMedia = 0;
        int duration = mediaPickerAdapter.getTotalDurationSelected();
        totalMedia += config.getTotalDurationMedia();
        return duration + totalMedia > 30000;
    }


    private void handleBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void toggleAlbumList(View v) {
        // The visibility of binding.view serves as the open or closed state of the album panel;
        // opening highlights the current album.
        if (binding.view.getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            binding.tvAlbum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231579, 0);
            binding.tvAlbum.setTextColor(ContextCompat.getColor(requireContext(), 2131099784));
            albumMediaAdapter.setSelectAlbum(binding.tvAlbum.getText().toString());
        } else {
            setVisibility(View.GONE);
            binding.tvAlbum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231578, 0);
            binding.tvAlbum.setTextColor(ContextCompat.getColor(requireContext(), 2131099789));
        }
    }

    private void handleDoneClick(View v) {
        // Counts only items with a non-empty path. Order: none chosen shows a toast; effect mode
        // checks duration then builds scenes; exactly max publishes or goes back; fewer than max
        // opens the confirm dialog, e.g. max 5 with 3 chosen gives "3/5".
        int number = mediaPickerAdapter.getSelectImageNotPathEmpty().size();
        if (number == 0) {
            Toast.makeText(requireContext(), getString(2132017919), Toast.LENGTH_SHORT).show();
        } else if (config.isAddMediaEffect()) {
            if (checkOverDuration()) {
                Toast.makeText(requireContext(), getString(2132017743), Toast.LENGTH_SHORT).show();
            } else {
                setListScene();
            }
        } else if (number == config.getMaxSize()) {
            if (isEditChangeImage) {
                setListImage();
            } else {
                // Unchanged selection goes back through mBackPressedCallback, which publishes an
                // empty list.
                requireActivity().onBackPressed();
            }
        } else {
            openDialogConfirm();
        }
    }

    private void openDialogConfirm() {
        // Title is the non-empty count over max; the dialog is created once and only its title
        // refreshed afterwards.
        String title = mediaPickerAdapter.getSelectImageNotPathEmpty().size() + "/" + config.getMaxSize() + " " + getString(2132017351);
        if (dialogConfirmSelect == null) {
            dialogConfirmSelect = new DialogConfirmSelect(requireContext(), new AnimationSelectListener(this, 1));
            dialogConfirmSelect.init(title);
        }
        dialogConfirmSelect.setTitle(title);
        dialogConfirmSelect.show();
    }

    /**
     * Fills empty slots cyclically from the chosen items. Example: slots [A, "", B, "", ""] with
     * chosen [A, B] gives slot 1 = A, slot 3 = B, then position wraps and slot 4 = A.
     */
    private void onDuplicateClips() {
        List<Image> listImageSelected = mediaPickerAdapter.getSelectImageNotPathEmpty();
        if (listImageSelected.isEmpty()) {
            return;
        }

        int position = 0;
        for (int i = 0; i < config.getMaxSize(); i++) {
            // Wrap-around happens before use, so position never indexes past the chosen list.
            if (position == listImageSelected.size()) {
                position = 0;
            }
            // The loop runs up to max, but stops early and publishes when the selected list is
            // shorter.
            if (i < mediaPickerAdapter.getSelectImage().size()) {
                Image image = mediaPickerAdapter.getSelectImage().get(i);
                if (image.getPath().isEmpty()) {
                    // Fields are copied into the empty slot's own Image instead of reusing the
                    // chosen object.
                    image.setPath(listImageSelected.get(position).getPath());
                    image.setBucketId(listImageSelected.get(position).getBucketId());
                    image.setImage(listImageSelected.get(position).isImage());
                    image.setDateModifier(listImageSelected.get(position).getDateModifier());
                    image.setName(listImageSelected.get(position).getName());
                    image.setDuration(listImageSelected.get(position).getDuration());
                    image.setRealDuration(listImageSelected.get(position).getRealDuration());
                    position++;
                }
            } else {
                dialogConfirmSelect.dismiss();
                setListImage();
                return;
            }
        }
        dialogConfirmSelect.dismiss();
        setListImage();
    }


    private void saveListImage(View v) {
        setListImage();
    }

    @SuppressLint("SetTextI18n")
    private void setCountMediaSelect() {
        int count = 0;
        for (int i = 0; i < mediaPickerAdapter.getSelectImage().size(); i++) {
            if (!mediaPickerAdapter.getSelectImage().get(i).getPath().isEmpty()) {
                count++;
            }
        }
        if (config.isAddMediaEffect()) {
            if (count > 0) {
                binding.layoutSelect.tvCountSelect.setText(count + " " + getString(2132017351) + " - " + mediaPickerAdapter.getStringTotalTime(config.getTotalDurationMedia()));
            } else {
                binding.layoutSelect.tvCountSelect.setText(count + " " + getString(2132017351));
            }

            if (checkOverDuration()) {
                binding.layoutSelect.tvCountSelect.setTextColor(Color.RED);
            } else {
                binding.layoutSelect.tvCountSelect.setTextColor(Color.BLACK);
            }
        } else {
            binding.layoutSelect.tvCountSelect.setText(count + "/" + config.getMaxSize() + " " + getString(2132017351));
        }
        // Set on every refresh, so any selection change counts as an edit.
        isEditChangeImage = true;
    }

    private void setListImage() {
        // Publishes the full selected list, empty slots included, unlike the non-empty list used
        // for counting.
        mainViewModel.listImageData.setValue(mediaPickerAdapter.getSelectImage());
        // Disabled so the back press does not overwrite the result with an empty list.
        mBackPressedCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    private void setListScene() {
        ArrayList<Scene> scenes = new ArrayList<>();
        // Local list shadows the field of the same name.
        ArrayList<Image> images = mediaPickerAdapter.getSelectImage();
        for (int i = 0; i < images.size(); i++) {
            Scene scene = new Scene();
            scene.setPath(images.get(i).getPath());
            scene.setCurrentPath(images.get(i).getPath());
            scene.setImage(images.get(i).isImage());
            // Images get a fixed 3000; videos use realDuration cast to int; a start offset is set
            // only when ss is non-zero.
            if (scene.isImage()) {
                scene.setDuration(3000);
            } else {
                scene.setDuration((int) images.get(i).getRealDuration());
            }
            if (images.get(i).getSs() != 0) {
                scene.setTimeStart(images.get(i).getSs());
            }
            scenes.add(scene);
        }
        mainViewModel.listSceneAdd.setValue(scenes);
        mBackPressedCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    private void setOnClick() {
        // Each listener is a small dispatcher holding this fragment and an int.
        binding.layoutManageMedia.tvManage.setOnClickListener(new ClickListenerDispatcher(this, 0));
        binding.header.ivBack.setOnClickListener(new ActionClickDispatcher(this, 0));
        binding.tvAlbum.setOnClickListener(new BackClickListener(this, 1));
        binding.layoutSelect.tvNext.setOnClickListener(new ViewClickRouter(this, 0));
        binding.header.tvDone.setOnClickListener(new ScreenClickRouter(this, 0));
    }

    private void setUpConfig() {
        config.setDoneTitle(getString(2132017438));
        config.setLimitMessage(getString(2132018150));
        config.setErrorMessage(getString(2132017344));
        // Lists come from mainViewModel so the picker starts from the caller's current slots.
        config.setListImage(mainViewModel.listImage);
        config.setSelectedImages(mainViewModel.listSelectImage);
    }

    private void setUpView() {
        binding.header.tvTitle.setText(getString(2132017188));
        String title;
        int count = 0;
        // Rebuilds the count label from earlier picks; single mode instead shows the header Done
        // and hides the selected strip.
        if (config.isMultipleMode() || config.isAddMediaEffect()) {
            for (int i = 0; i < mainViewModel.listSelectImage.size(); i++) {
                // Objects.equals tolerates a null path, which is counted as chosen.
                if (!Objects.equals(mainViewModel.listSelectImage.get(i).getPath(), "")) {
                    count++;
                    images.add(mainViewModel.listSelectImage.get(i));
                }
            }
            if(config.isAddMediaEffect()){
                title = count + " " + getString(2132017351);
            }else{
                title = count + "/" + config.getMaxSize() + " " + getString(2132017351);
            }
            binding.layoutSelect.tvCountSelect.setText(title);
        } else {
            binding.header.tvDone.setVisibility(View.VISIBLE);
            binding.layoutSelect.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * The five views open and close together as the album panel.
     */
    private void setVisibility(Integer itemValue) {
        binding.view.setVisibility(itemValue);
        binding.viewLine.setVisibility(itemValue);
        binding.viewAlbum.setVisibility(itemValue);
        binding.rvAlbum.setVisibility(itemValue);
        binding.viewAll.setVisibility(itemValue);
    }

    /**
     * Static bridges that forward to the private handlers below.
     */
    public static void runDuplicateClips(SelectPhotoFragment $this) {
        $this.onDuplicateClips();
    }

    public static void onSelectImagesChanged(SelectPhotoFragment $this) {
        $this.refreshSelectAdapter();
    }

    public static void onResultChanged(SelectPhotoFragment $this, Result value) {
        $this.applyResult(value);
    }

    public static void onCutVideoResult(SelectPhotoFragment $this, DataVideo v) {
        $this.applyCutVideo(v);
    }

    public static void onBackClick(SelectPhotoFragment $this, View v) {
        $this.handleBackClick(v);
    }

    public static void onAlbumToggleClick(SelectPhotoFragment $this, View v) {
        $this.toggleAlbumList(v);
    }

    public static void onSaveListImageClick(SelectPhotoFragment $this, View v) {
        $this.saveListImage(v);
    }

    public static void onDoneClick(SelectPhotoFragment $this, View v) {
        $this.handleDoneClick(v);
    }

    public static void onFolderSelected(SelectPhotoFragment $this, Folder folder) {
        $this.applyFolder(folder);
    }

    public static void onChooseMediaClick(SelectPhotoFragment $this, View view) {
        $this.showChooseMediaPermissionDialog(view);
    }

    private void refreshSelectAdapter() {
        // Same condition as initAdapter, so the strip adapter is only touched when it exists.
        if (config.isMultipleMode() || config.isAddMediaEffect()) {
            mediaSelectAdapter.setData(mediaPickerAdapter.getSelectImage());
            setCountMediaSelect();
        }
    }

    private void applyFolder(Folder folder) {
        // Sorts the folder's list in place before showing it; the label becomes the folder name,
        // which applyResult uses to keep this album after a refetch.
        Collections.sort(folder.getImages(), new SortImage());
        mediaPickerAdapter.setData(folder.getImages());
        setVisibility(View.GONE);
        binding.tvAlbum.setText(folder.getName());
        binding.tvAlbum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231578, 0);
        binding.tvAlbum.setTextColor(ContextCompat.getColor(requireContext(), 2131099789));
    }

    /**
     * Returns the same bundle with the fragment-state key removed, or null unchanged.
     */
    private static Bundle createBundleNoFragmentRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        return savedInstanceState;
    }

}
