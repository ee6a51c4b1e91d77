/*
 * Lets the user pick a logo from a grid of device media. Media arrive through the shared
 * `mainViewModel.pathMedia` LiveData. They are requested on every resume and after a
 * `CODE_CHOOSE_MEDIA_SUCCESS` event. Saved brand kit entries of type 1 from `BrandKitViewModel`
 * mark which items show as selected. A pick either stores the media path as a new type-1
 * `BrandKit` and leaves, or only leaves, depending on the fragment arguments. Leaving by back
 * press sets `reLoadLogo` to true on the shared view model.
 */
package com.dalvenix.mojoo.ui.main.addlogo;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.FragmentAddLogoBinding;
import com.dalvenix.mojoo.ui.adapter.MediaAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel;
import com.dalvenix.mojoo.utils.DeviceUtils;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLogoFragment extends BaseBindingFragment<FragmentAddLogoBinding, BrandKitViewModel> {

    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The callback is disabled first so that the following `onBackPressed` call, which
            // goes through the same dispatcher, reaches the next handler instead of re-entering
            // this one.
            mBackPressedCallback.setEnabled(false);
            mainViewModel.reLoadLogo.setValue(true);
            requireActivity().onBackPressed();
        }
    };

    private MediaChosenPermissionDialog mediaChosenPermissionDialog;
    private MediaAdapter mMediaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_logo;
    }

    @Override
    public Class<BrandKitViewModel> getViewModel() {
        return BrandKitViewModel.class;
    }

    @Override
    public void observerData() {
        //getData from viewModel
        viewModel.mListLogoBrandKit.observe(getViewLifecycleOwner(), this::handleSelectedLogos);
        // `handleLogoList` also hides the loading overlay, so the spinner stays up until the first
        // list arrives.
        mainViewModel.pathMedia.observe(getViewLifecycleOwner(), this::handleLogoList);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in `onCreate`, so the subscription covers the fragment's
        // whole lifetime rather than only its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        String typeMessage = event.getTypeMessage();
        // On success the banner and the media list are both refreshed, because the set of readable
        // media may have changed. On failure the permission dialog is only closed.
        if (typeMessage.equals("CODE_CHOOSE_MEDIA_SUCCESS")) {
            checkApi34PermissionView();
            mainViewModel.getListMedia(requireContext(), true);
        } else if (typeMessage.equals("CODE_CHOOSE_MEDIA_FAIL")) {
            if (mediaChosenPermissionDialog != null && mediaChosenPermissionDialog.isShowing()) {
                mediaChosenPermissionDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkApi34PermissionView();
        // Reloading on every resume picks up media access that changed while the user was in a
        // permission prompt or in system settings.
        mainViewModel.getListMedia(requireContext(), true);
    }

    @Override
    public void registerOnBackPress() {
        super.registerOnBackPress();
        // Binding the callback to the view lifecycle owner removes it automatically when the view
        // is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    @Override
    public void onPermissionGranted() {

    }

    private void checkApi34PermissionView() {
        // Below API 34 the banner's visibility is never changed here, so it keeps whatever the
        // layout declares.
        if (DeviceUtils.INSTANCE.checkAndroidApi34()) {
            if (!DeviceUtils.INSTANCE.checkPermissionMediaApi34(requireActivity()) && DeviceUtils.INSTANCE.checkPermissionApi33(requireActivity())) {
                binding.layoutManageMedia.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.layoutManageMedia.getRoot().setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        onClickListener();
        checkApi34PermissionView();
        binding.tvCancel.setOnClickListener(v -> {
            handleCancel(v);
        });
        // Without arguments the adapter only closes the screen on pick
        int indexFrom = getArguments() != null ? getArguments().getInt("ADD_PHOTO_FROM", 1) : 0;
        if (indexFrom == 1) {
            mMediaAdapter = new MediaAdapter(media -> {
                handleLogoInsert(media);
            }, requireContext());
        } else {
            mMediaAdapter = new MediaAdapter(media -> {
                handleMediaClosed(media);
            }, requireContext());
        }
        binding.rvLogo.setAdapter(mMediaAdapter);
        // Type 1 matches the type used in `handleLogoInsert`. The result comes back through the
        // `mListLogoBrandKit` observer.
        viewModel.getAllBrandKit(1);
    }

    private void handleCancel(View v) {
        requireActivity().onBackPressed();
    }

    private void handleMediaClosed(Media media) {
        requireActivity().onBackPressed();
    }

    private void handleLogoInsert(Media media) {
        // The first argument is the same type 1 that `getAllBrandKit(1)` queries, so the inserted
        // logo appears among the selected ones.
        BrandKit brandKit = new BrandKit(1, media.getPath());
        viewModel.insertBrandKit(brandKit);
        requireActivity().onBackPressed();
    }

    private void handleSelectedLogos(List<BrandKit> listSelect) {
        // Keeps only each entry's content string, in the same order. An empty input gives an empty
        // selection list.
        ArrayList<String> mListPath = new ArrayList<>();
        for (int i = 0; i < listSelect.size(); i++) {
            mListPath.add(listSelect.get(i).getContent());
        }
        mMediaAdapter.setListSelect(mListPath);
    }

    private void handleLogoList(ArrayList<Media> listMedia) {
        mMediaAdapter.setList(listMedia);
        binding.cslLoading.setVisibility(View.GONE);
        // The adapter receives the list even when it is empty. Only the no-data label depends on
        // emptiness.
        if (listMedia.isEmpty()) {
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
        }
    }

    private void handleManageMedia(View v) {
        if (!isAdded()) return;

        // The dialog is created lazily once and reused, so repeated taps never stack several
        // dialogs.
        MediaChosenPermissionDialog dialog = mediaChosenPermissionDialog;
        if (dialog == null) {
            dialog = mediaChosenPermissionDialog = new MediaChosenPermissionDialog(requireContext());
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The listener is set again on each tap, replacing the one from the previous tap on the
        // same dialog instance.
        dialog.setIChooseMediaPermissionClick(new MediaChosenPermissionDialog.IChooseMediaPermissionClick() {
            @Override
            public void onChooseMorePhoto() {
                mediaChosenPermissionDialog.dismiss();
                // Request code 1011 identifies this permission request in the activity's result
                // callback.
                PermissionHelper.INSTANCE.requestPermissionApi33(requireActivity(), 1011);
            }

            @Override
            public void onGoToSetting() {
                mediaChosenPermissionDialog.dismiss();
                MethodUtils.goToAppSettings(requireContext());
            }
        });
    }

    private void onClickListener() {
        binding.layoutManageMedia.tvManage.setOnClickListener(v -> handleManageMedia(v));
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void updateLogoList(AddLogoFragment fragment, ArrayList<Media> listMedia) {
        // Each static form forwards to its private handler on the given instance, with the same
        // arguments and effects.
        fragment.handleLogoList(listMedia);
    }

    public static void closeOnMediaPicked(AddLogoFragment fragment, Media media) {
        fragment.handleMediaClosed(media);
    }

    public static void onCancelClicked(AddLogoFragment fragment, View v) {
        fragment.handleCancel(v);
    }

    public static void insertLogoAndExit(AddLogoFragment fragment, Media media) {
        // Inserts the logo and then navigates back, exactly as a pick does in insertion mode.
        fragment.handleLogoInsert(media);
    }

    public static void updateSelectedLogos(AddLogoFragment fragment, List<BrandKit> listSelect) {
        fragment.handleSelectedLogos(listSelect);
    }

    public static void onManageMediaClicked(AddLogoFragment fragment, View v) {
        // Returns without effect when the fragment is not added, as the handler checks `isAdded`
        // first.
        fragment.handleManageMedia(v);
    }
}
