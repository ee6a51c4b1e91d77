/*
 * Lists the user's saved designs and exported media and routes each item to editing, duplicating,
 * sharing or deleting. The view model loads designs through getListFileMedia, and the listDesign
 * observer filters them into mListDesign and the adapter. EventBus messages, a return from pause
 * and deletions all trigger reloads. Opening the editor goes through navigateEditDesign, which
 * parks its arguments in mBundle; nextAfterFullScreen then posts true to showAds, whose observer
 * navigates with mBundle, or to template selection when it is null. The selected design, its path
 * and the open dialog are saved in onSaveInstanceState and rebuilt in onCreatedView, but only when
 * the TinyDB flags IS_MY_STORY and IS_DETAIL allow it.
 */
package com.dalvenix.mojoo.ui.main.mystories;

import app.compat.ValueParser;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.databinding.FragmentMyStoriesBinding;
import com.dalvenix.mojoo.ui.adapter.MyStoriesAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog;
import com.dalvenix.mojoo.ui.dialog.OptionBottomDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.gson.Gson;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.MediaMojoo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStoriesFragment extends BaseBindingFragment<FragmentMyStoriesBinding, MyStoryViewModel> {
    /**
     * Pending editor arguments from navigateEditDesign. handleShowAdsChangedBody uses them, clears
     * them and nulls the field; while it is null, a showAds event opens template selection
     * instead.
     */
    private Bundle mBundle;
    private TinyDB mTinyDB;
    private final Gson mGson = new Gson();
    private MyStoriesAdapter mMyStoriesAdapter;
    private ShareBottomDialog mShareBottomDialog;
    private DeleteStoryDialog mDeleteStoryDialog;
    /**
     * Latest design list without entries whose id is -2. Its size is compared with each new
     * emission to decide whether the adapter must be refreshed.
     */
    private final List<Design> mListDesign = new ArrayList<>();
    private OptionBottomDialog mOptionBottomDialog;
    /**
     * Design last picked from the options sheet. It is serialized as DESIGN_SAVE so a delete or
     * share dialog can be rebuilt after recreation.
     */
    private Design mDesign;
    private boolean isShowDeleteDialog = false;
    /**
     * Set in onPause so that the next onResume reloads the list exactly once.
     */
    private boolean isExit;
    /**
     * Chosen by onItemShareClick from the first shared path. Every share callback reads this one
     * field, so the most recent call to onItemShareClick decides it.
     */
    private boolean isVideo = false;
    /**
     * Thumbnail path of the design last opened in the options sheet, saved as PATH_SAVE.
     */
    private String savePath;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_stories;
    }

    @Override
    public Class<MyStoryViewModel> getViewModel() {
        return MyStoryViewModel.class;
    }

    @Override
    public boolean needToKeepView() {
        return true;
    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so messages reach the fragment from creation to
        // destruction, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void observerData() {
        viewModel.showAds.observe(getViewLifecycleOwner(), showAds -> handleShowAdsChangedBody(showAds));
        // Starts the first load. Results arrive through the listDesign observer below; LiveData
        // hands its latest value to a newly added observer, so registering afterwards loses
        // nothing.
        viewModel.getListFileMedia(requireActivity());
        viewModel.listDesign.observe(getViewLifecycleOwner(), designs -> handleListDesignChangedBody(designs));
        mainViewModel.finishSave.observe(getViewLifecycleOwner(), aBoolean -> handleFinishSaveChangedBody(aBoolean));
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        mTinyDB = new TinyDB(requireContext());
        // Restores dialogs only on recreation, and only under the same TinyDB condition
        // onSaveInstanceState checks before writing these keys.
        if (savedInstanceState != null) {
            boolean isMyStory = mTinyDB.getBoolean("IS_MY_STORY", false);
            boolean isDetail = mTinyDB.getBoolean("IS_DETAIL", false);
            // Makes the next list emission refresh the adapter even when its size has not changed.
            mainViewModel.isNeedToChangeListStory.postValue(true);
            if (isMyStory && !isDetail) {
                String design = savedInstanceState.getString("DESIGN_SAVE", "");
                Type type = new com.google.common.reflect.TypeToken<Design>() {
                }.getType();
                // mDesign can come back null, so the dialog branches below check it before use.
                mDesign = mGson.fromJson(design, type);
                savePath = savedInstanceState.getString("PATH_SAVE", "");
                isShowDeleteDialog = savedInstanceState.getBoolean("STATE_DELETE_DIALOG", false);
                boolean isShareDialog = savedInstanceState.getBoolean("STATE_SHARE_DIALOG");
                // The delete dialog takes priority; the share dialog is rebuilt only when no
                // delete dialog was showing.
                if (isShowDeleteDialog) {
                    if (mDeleteStoryDialog == null) {
                        mDeleteStoryDialog = new DeleteStoryDialog(requireContext());
                        if (mDesign != null) {
                            onDeleteDialogClick(mDesign);
                            mDeleteStoryDialog.setThumb(mDesign.getImageThumb());
                        }
                        mDeleteStoryDialog.show();
                    }
                } else if (isShareDialog) {
                    if (mShareBottomDialog == null) {
                        mShareBottomDialog = new ShareBottomDialog(requireContext());
                        ArrayList<String> shares = new ArrayList<>();
                        if (mDesign != null) {
                            // Same rule as onShareClick. A design with id -1 shares only its
                            // thumbnail path; any other id shares all of its current paths.
                            if (mDesign.getIdDesign() == -1) {
                                shares.add(mDesign.getImageThumb());
                            } else {
                                shares.addAll(mDesign.getCurrentPaths());
                            }
                        }
                        // When mDesign is null the list stays empty, and onItemShareClick then
                        // leaves isVideo unchanged.
                        onItemShareClick(shares);
                        mShareBottomDialog.show();
                    }
                }
            }
        }
        initViews();
        onClick();
    }

    private void initViews() {
        mMyStoriesAdapter = new MyStoriesAdapter(requireContext(), new MyStoriesAdapter.OnMyStoriesClickListener() {
            @Override
            public void onStoryOptionClick(Design entityShortVideo) {
                if (mOptionBottomDialog == null) {
                    mOptionBottomDialog = new OptionBottomDialog(requireContext());
                }
                if (!mOptionBottomDialog.isShowing()) {
                    mOptionBottomDialog.show();
                    getDesignById(entityShortVideo);
                }
                savePath = entityShortVideo.getImageThumb();
                onBottomSheetClick(entityShortVideo);
            }

            @Override
            public void onMyStoryClick(Design entityShortVideo, boolean isVideo) {
                // Items with id -1 open the detail screen through an EventBus message that carries
                // the thumbnail path as the media path. Other items open the editor.
                if (entityShortVideo.getIdDesign() == -1) {
                    if (mOptionBottomDialog != null) {
                        // Dropping the reference makes the next option click build a fresh sheet.
                        mOptionBottomDialog = null;
                    }
                    Message message = new Message("TRANSACTION_TO_DETAIL_STORY_");
                    message.setVideo(isVideo);
                    message.setSaved(false);
                    message.setPath(entityShortVideo.getImageThumb());
                    EventBus.getDefault().post(message);

                    // With IS_DETAIL true, onSaveInstanceState stops saving dialog state for this
                    // screen.
                    mTinyDB.putBoolean("IS_DETAIL", true);
                    mainViewModel.isNeedToChangeListStory.setValue(true);
                } else {
                    String path = "";
                    // A missing or empty path list leaves currentPath as "".
                    if (entityShortVideo.getCurrentPaths() != null && !entityShortVideo.getCurrentPaths().isEmpty()) {
                        path = entityShortVideo.getCurrentPaths().get(0);
                    }
                    navigateEditDesign(entityShortVideo, "EDIT_DESIGN", path);
                }
            }
        });
        binding.rvStories.setAdapter(mMyStoriesAdapter);
    }

    /**
     * Builds the editor arguments and its list of template JSON strings. strJson is first read as
     * a JSON array of strings. If that parse throws, strJson is read as one TemplateItem, attached
     * to a template found by id, and that template's JSON becomes the only list entry.
     */
    private void navigateEditDesign(Design entityShortVideo, String typeEdit, String currentPath) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_EDIT_DESIGN", typeEdit);
        bundle.putInt("KEY_WIDTH_TEMPLATE", entityShortVideo.getWidthTemplate());
        bundle.putInt("KEY_HEIGHT_TEMPLATE", entityShortVideo.getHeightTemplate());
        ArrayList<String> listTemplate = new ArrayList<>();
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType();
        try {
            // A JSON object where an array is expected makes Gson throw, which sends control into
            // the fallback. In that case listTemplate keeps its initial empty list.
            listTemplate = mGson.fromJson(entityShortVideo.getStrJson(), type);
        } catch (Exception e) {
            TemplateItem templateItem = mGson.fromJson(entityShortVideo.getStrJson(), TemplateItem.class);
            Template template;
            // Positive ids are looked up as current template ids; zero or negative ids go through
            // the old-id lookup.
            if (entityShortVideo.getIdTemplate() > 0) {
                template = viewModel.getTemplateById(entityShortVideo.getIdTemplate());
            } else {
                template = viewModel.getTemplateByOldId(entityShortVideo.getIdTemplate());
            }
            // Any item whose media has an empty path marks the design for repair. The empty slots
            // are then filled in order from the media recovered from strJson, taking the head each
            // time. Example: two empty slots and recovered [a, b, c] give slot 1 = a and slot 2 =
            // b, and c is unused. With fewer recovered media than empty slots, the rest stay empty.
            boolean isFix = false;
            // This pass only sets the flag. The recovered media list below is built only when at
            // least one slot needs it.
            for (int j = 0; j < templateItem.getItems().size(); j++) {
                if (templateItem.getItems().get(j).getMediaMojoo() != null) {
                    if (templateItem.getItems().get(j).getMediaMojoo().getPath().isEmpty()) {
                        isFix = true;
                    }
                }
            }
            // The audio is parsed in both cases but adjusted only for repaired designs.
            AudioSelect audioSelect = mGson.fromJson(entityShortVideo.getAudioSelect(), AudioSelect.class);
            if (isFix) {
                List<MediaMojoo> listMedia = MethodUtils.getImagePathFromJson(mGson, entityShortVideo.getStrJson());

                for (int i = 0; i < templateItem.getItems().size(); i++) {
                    if (templateItem.getItems().get(i).getMediaMojoo() != null) {
                        if (templateItem.getItems().get(i).getMediaMojoo().getPath().isEmpty() && !listMedia.isEmpty()) {
                            templateItem.getItems().get(i).setMediaMojoo(listMedia.get(0));
                            listMedia.remove(listMedia.get(0));
                        }
                    }
                }
                // Example: a duration of 10000 with a start of 2000 becomes 8000.
                audioSelect.setDurationAudio(audioSelect.getDurationAudio() - audioSelect.getTimeStart());
            }
            // Without a matching template nothing is added, and the editor receives an empty list.
            if (template != null) {
                template.setTemplateItem(templateItem);
                template.setTotalDuration(entityShortVideo.getTotalDuration());
                listTemplate.add(mGson.toJson(template));
            }
        }
        // The template list reaches the editor through the shared mainViewModel rather than
        // through the bundle.
        mainViewModel.listTemplateNavigate.setValue(listTemplate);
        bundle.putInt("KEY_DURATION", entityShortVideo.getTotalDuration());
        bundle.putBoolean("KEY_TYPE", entityShortVideo.isPostType());
        bundle.putString("CURRENT_PATH_DESIGN", currentPath);
        // Any earlier pending bundle is cleared and replaced, so only the latest request is
        // navigated.
        if (mBundle != null) {
            mBundle.clear();
        }
        mBundle = bundle;
        // Non-pro users see a full-screen ad labelled with a string resource first. Pro users go
        // straight to nextAfterFullScreen, which triggers navigation through showAds.
        if (!isPro) {
            showAdsFull(getString(2132018052));
        } else {
            nextAfterFullScreen();
        }
    }

    /**
     * Does no lookup. It records the design as mDesign and pushes it into the sheet's state.
     */
    private void getDesignById(Design entityShortVideo) {
        this.mDesign = entityShortVideo;
        if (mOptionBottomDialog != null && entityShortVideo != null) {
            mOptionBottomDialog.setStateByDesign(entityShortVideo);
        }
    }

    private void onBottomSheetClick(Design entityShortVideo) {
        // The callbacks are replaced on every option click, and each one works on the design from
        // that click.
        mOptionBottomDialog.setIChooseOptionClick(new OptionBottomDialog.IChooseOptionClick() {
            @Override
            public void onDuplicateClick(Design design) {
                if (design != null) {
                    // Duplicating opens the editor with the same design data, the DUPLICATE_DESIGN
                    // mode and an empty current path.
                    navigateEditDesign(design, "DUPLICATE_DESIGN", "");
                }
                mOptionBottomDialog.dismiss();
            }

            @Override
            public void onShareClick() {
                // Returns without opening the share dialog when checkTime() reports false.
                if (!checkTime()) {
                    return;
                }
                if (mShareBottomDialog == null) {
                    mShareBottomDialog = new ShareBottomDialog(requireContext());
                }
                mShareBottomDialog.show();
                new Handler().postDelayed(() -> {
                }, 50);
                ArrayList<String> shares = new ArrayList<>();
                if (entityShortVideo != null) {
                    // Id -1 shares its thumbnail when there is one; otherwise all current paths
                    // are shared. A null path list leaves the share list empty.
                    if (entityShortVideo.getIdDesign() == -1 && entityShortVideo.getImageThumb() != null) {
                        shares.add(entityShortVideo.getImageThumb());
                    } else {
                        if (entityShortVideo.getCurrentPaths() != null) {
                            shares.addAll(entityShortVideo.getCurrentPaths());
                        }
                    }
                }
                onItemShareClick(shares);
            }

            @Override
            public void onDeleteClick() {
                mOptionBottomDialog.dismiss();
                // The dialog is created once and then reused, and isShowDeleteDialog is set only
                // on that first creation.
                if (mDeleteStoryDialog == null) {
                    mDeleteStoryDialog = new DeleteStoryDialog(requireContext());
                    isShowDeleteDialog = true;
                }
                // Rebinding the listener makes the confirm button act on this design, not on one
                // chosen earlier.
                if (entityShortVideo != null) {
                    mDeleteStoryDialog.setThumb(entityShortVideo.getImageThumb());
                    onDeleteDialogClick(entityShortVideo);
                }
                mDeleteStoryDialog.show();
            }
        });
    }

    private void onClick() {
        binding.viewBrandKit.setOnClickListener(v -> handleBrandKitClickBody(v));
    }

    /**
     * Only the first path decides. A list whose first entry contains ".mp4" goes down the video
     * branch even if later entries are images.
     */
    private void onItemShareClick(List<String> shares) {
        if (!shares.isEmpty()) {
            isVideo = shares.get(0).contains(".mp4");
        }
        // Each target follows the same rule: video lists go through MethodUtils.shareVideoMultiple
        // and the rest through shareImages, with the target app's package name.
        mShareBottomDialog.setIChooseShareClick(new ShareBottomDialog.IChooseShareClick() {
            @Override
            public void onFacebookShareClick() {
                if (isVideo) {
                    MethodUtils.shareVideoMultiple(requireContext(), shares, "com.facebook.katana");
                } else {
                    MethodUtils.shareImages(requireContext(), shares, "com.facebook.katana");
                }
            }

            @Override
            public void onInstagramShareClick() {
                if (isVideo) {
                    MethodUtils.shareVideoMultiple(requireContext(), shares, "com.instagram.android");
                } else {
                    MethodUtils.shareImages(requireContext(), shares, "com.instagram.android");
                }
            }

            @Override
            public void onWhatAppShareClick() {
                if (isVideo) {
                    MethodUtils.shareVideoMultiple(requireContext(), shares, "com.whatsapp");
                } else {
                    MethodUtils.shareImages(requireContext(), shares, "com.whatsapp");
                }
            }

            @Override
            public void onTiktokShareClick() {
                if (isVideo) {
                    MethodUtils.shareVideoMultiple(requireContext(), shares, "com.ss.android.ugc.trill");
                } else {
                    MethodUtils.shareImages(requireContext(), shares, "com.ss.android.ugc.trill");
                }
            }

            @Override
            public void onTwitterShareClick() {
                if (isVideo) {
                    // This target uses MethodUtils.shareVideo rather than shareVideoMultiple for
                    // video.
                    MethodUtils.shareVideo(requireContext(), shares, "com.twitter.android");
                } else {
                    MethodUtils.shareImages(requireContext(), shares, "com.twitter.android");
                }
            }

            @Override
            public void onVideoShareClick() {
                if (isVideo) {
                    // An empty package name is passed for the generic share option.
                    MethodUtils.shareVideoMultiple(requireContext(), shares, "");

                } else {
                    MethodUtils.shareImages(requireContext(), shares, "");
                }
            }

        });
    }

    /**
     * Rebuilds mListDesign from scratch without id -2 entries; for example, ids [5, -2, -1] become
     * [5, -1]. The filtered list is then handed to the adapter.
     */
    private void updateListStories(List<Design> designs) {
        mListDesign.clear();
        for (int i = 0; i < designs.size(); i++) {
            if (designs.get(i).getIdDesign() != -2) {
                mListDesign.add(designs.get(i));
            }
        }
        mMyStoriesAdapter.setFiles(mListDesign);
    }

    private void onDeleteDialogClick(Design design) {
        mDeleteStoryDialog.setIDeleteStoryClick(new DeleteStoryDialog.IDeleteStoryClick() {
            @Override
            public void clickAcceptDelete() {
                // A stored design, meaning any id other than -1, is removed from the database
                // along with its thumbnail file. Its first current path is deleted only if it lies
                // under the app's files directory. The list is then reloaded and the dialog
                // closed. For id -1, the thumbnail path is passed to deleteVideo as the media
                // file.
                if (design.getIdDesign() != -1) {
                    viewModel.deleteDesign(design);
                    File filePath = new File(design.getImageThumb());
                    filePath.delete();
                    if (design.getCurrentPaths() != null && !design.getCurrentPaths().isEmpty()) {
                        String path = design.getCurrentPaths().get(0);
                        File file = new File(path);
                        // A plain substring test on the absolute path string decides whether the
                        // file counts as app-owned.
                        if (path.contains(App.getInstance().getFilesDir().getAbsolutePath())) {
                            file.delete();
                        }
                    }
                    viewModel.getListFileMedia(requireActivity());
                    if (mDeleteStoryDialog != null) {
                        mDeleteStoryDialog.dismiss();
                    }
                } else {
                    deleteVideo(design.getImageThumb());
                }
            }

            @Override
            public void clickOutside() {
            }
        });
    }

    /**
     * Below Android Q the file is deleted directly, and MediaScannerConnection rescans the path;
     * the dialog closes and the list reloads in the scan callback. If the file is already missing,
     * the dialog closes and the list reloads at once, with no scan. On Q and later the dialog
     * closes and MethodUtils.delete handles the removal, and this branch does not reload the list
     * itself.
     */
    private void deleteVideo(String path) {
        File file = new File(path);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ArrayList<String> fileAddress = new ArrayList<>();
            if (file.exists()) {
                fileAddress.add(path);
                file.delete();
            } else {
                if (mDeleteStoryDialog != null) {
                    mDeleteStoryDialog.dismiss();
                }
                viewModel.getListFileMedia(requireActivity());
                return;
            }
            MediaScannerConnection.scanFile(getContext(), fileAddress.toArray(new String[0]), null,
                    (path1, uri) -> {
                        if (mDeleteStoryDialog != null) {
                            mDeleteStoryDialog.dismiss();
                        }
                        viewModel.getListFileMedia(requireActivity());
                    });
        } else {
            if (mDeleteStoryDialog != null) {
                mDeleteStoryDialog.dismiss();
            }
            MethodUtils.delete(requireActivity(), path, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOptionBottomDialog != null) {
            mOptionBottomDialog.dismiss();
        }
        if (mShareBottomDialog != null) {
            mShareBottomDialog.dismiss();
        }
        if (mDeleteStoryDialog != null) {
            mDeleteStoryDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        String type = message.getTypeMessage();
        if (type == null) {
            return;
        }
        switch (type) {
            case "GET_LIST_MEDIA":
                // This reload happens only when nothing is listed yet. The flag is set first so
                // that the next emission refreshes the adapter even if the size matches.
                if (mListDesign.isEmpty()) {
                    mainViewModel.isNeedToChangeListStory.setValue(true);
                    viewModel.getListFileMedia(requireActivity());
                }
                break;
            case "FINISH_SCANNER":
                // The isAdded check and the post onto the root view keep requireActivity from
                // being called while the fragment is detached.
                if (isAdded()) {
                    binding.getRoot().post(() -> {
                        if (mDeleteStoryDialog != null) {
                            mDeleteStoryDialog.dismiss();
                        }
                        mainViewModel.isNeedToChangeListStory.setValue(true);
                        viewModel.getListFileMedia(requireActivity());
                    });
                }
                break;
            case "IS_CLICK_SAVE":
                // After a save, the flag forces a refresh even when the number of designs stays
                // the same.
                mainViewModel.isNeedToChangeListStory.setValue(true);
                viewModel.getListFileMedia(requireActivity());
                break;
        }
    }

    @Override
    public void nextAfterFullScreen() {
        // Posting true to showAds hands control to handleShowAdsChangedBody, which performs the
        // navigation.
        super.nextAfterFullScreen();
        viewModel.showAds.postValue(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mTinyDB = new TinyDB(requireActivity());
        boolean isMyStory = mTinyDB.getBoolean("IS_MY_STORY", false);
        boolean isDetail = mTinyDB.getBoolean("IS_DETAIL", false);
        // The keys are written under the same condition onCreatedView uses to read them, so a
        // detail screen never restores these dialogs.
        if (isMyStory && !isDetail) {
            outState.putString("DESIGN_SAVE", mGson.toJson(mDesign));
            outState.putString("PATH_SAVE", savePath);
            outState.putBoolean("STATE_DELETE_DIALOG", mDeleteStoryDialog != null && mDeleteStoryDialog.isShowing());
            outState.putBoolean("STATE_SHARE_DIALOG", mShareBottomDialog != null && mShareBottomDialog.isShowing());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after each pause, then clears the flag until the next onPause.
        if (isExit) {
            mainViewModel.isNeedToChangeListStory.setValue(true);
            viewModel.getListFileMedia(requireActivity());
            isExit = false;
        }
        // When CHECK_FILE_EXIST holds a non-empty path whose file no longer exists, any open share
        // or delete dialog is dismissed. The key is then reset so the check runs only once.
        String fileExist = mTinyDB.getString("CHECK_FILE_EXIST");
        if (!fileExist.isEmpty() && !ValueParser.fileExists(fileExist)) {
            if (mShareBottomDialog != null) {
                mShareBottomDialog.dismiss();
            }
            if (mDeleteStoryDialog != null) {
                mDeleteStoryDialog.dismiss();
            }
            if (mShareBottomDialog != null) {
                mShareBottomDialog.dismiss();
            }
            mTinyDB.putString("CHECK_FILE_EXIST", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isExit = true;
    }

    private void handleShowAdsChangedBody(Boolean showAds) {
        // Only true acts. Resetting showAds to false before navigating stops the replayed value
        // from navigating again when the observer is added anew.
        if (showAds && isAdded()) {
            ((MainActivity) requireActivity()).setVisibilityProgressAds(View.GONE);
            viewModel.showAds.setValue(false);
            if (mBundle != null) {
                // A pending bundle opens the editor and is then discarded; with no bundle,
                // template selection opens instead.
                navigateScreenNoOption(mBundle, R.id.editMojooFragment);
                mBundle.clear();
                mBundle = null;
            } else {
                navigateScreen(null, R.id.selectTemplateFragment);
            }
        }
    }

    /**
     * Static entry point that forwards to the instance handler for the given fragment.
     */
    public static void handleShowAdsChanged(MyStoriesFragment fragment, Boolean showAds) {
        fragment.handleShowAdsChangedBody(showAds);
    }

    private void handleListDesignChangedBody(List<Design> designs) {
        // The adapter is refreshed when the new list's size differs from mListDesign, or when
        // isNeedToChangeListStory is true, and the flag is cleared afterwards. mListDesign never
        // holds id -2, so a list that still contains one -2 entry always differs in size. Example:
        // 3 shown and 4 received triggers a refresh; 3 and 3 with the flag false does not.
        if (mListDesign.size() != designs.size()) {
            updateListStories(designs);
            mainViewModel.isNeedToChangeListStory.setValue(false);
        } else {
            if (mainViewModel.isNeedToChangeListStory.getValue() != null && mainViewModel.isNeedToChangeListStory.getValue()) {
                updateListStories(designs);

                mainViewModel.isNeedToChangeListStory.setValue(false);
            }
        }
        // Drop the design with id -2 from the list and from the database
        for (int i = designs.size() - 1; i >= 0; i--) {
            if (designs.get(i).getIdDesign() == -2L) {
                designs.remove(designs.get(i));
                viewModel.deleteDesignById(-2L);

                break;
            }
        }

        // Visibility is decided after the id -2 entry is removed, so a list holding only that
        // entry shows the no-data text.
        binding.tvNoData.setVisibility(designs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static entry point that forwards to the instance handler for the given fragment.
     */
    public static void handleListDesignChanged(MyStoriesFragment fragment, List<Design> designs) {
        fragment.handleListDesignChangedBody(designs);
    }

    private void handleFinishSaveChangedBody(Boolean aBoolean) {
        // A non-null value scrolls the list to the top once. Setting it back to null fires the
        // observer again, and this null check then makes that second call do nothing.
        if (aBoolean != null) {
            if (binding.rvStories.getLayoutManager() != null) {
                ((LinearLayoutManager) binding.rvStories.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
            mainViewModel.finishSave.setValue(null);
        }
    }

    /**
     * Static entry point that forwards to the instance handler for the given fragment.
     */
    public static void handleFinishSaveChanged(MyStoriesFragment fragment, Boolean aBoolean) {
        fragment.handleFinishSaveChangedBody(aBoolean);
    }

    private void handleBrandKitClickBody(View v) {
        // Uses the same ad or pro split as the editor. When no editor bundle is pending, the
        // showAds observer then opens template selection.
        if (!isPro) {
            showAdsFull(getString(2132018059));
        } else {
            nextAfterFullScreen();
        }
    }

    /**
     * Static entry point that forwards to the click handler for the given fragment.
     */
    public static void handleBrandKitClick(MyStoriesFragment fragment, View view) {
        fragment.handleBrandKitClickBody(view);
    }
}
