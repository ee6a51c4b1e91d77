/*
 * Shows the home screen: a vertical paged list of template categories, with a horizontal strip of
 * category names kept in step with it, inline template previews with audio, and native ads for
 * non-pro users. Loading is started either straight from onCreatedView or later through the
 * statusLoadData observer; the loadCategory callback fills listCate and the mini strip, while its
 * LiveData feeds paging data into adapterCategory. Picking a template stores a Bundle in mBundle
 * and then, after an optional full-screen ad, sets showAds, whose observer does the navigation.
 * EventBus messages and pause/resume calls stop or restart audio playback and preview animations,
 * which mPlayerManager and adapterCategory share.
 */
package com.dalvenix.mojoo.ui.main.home;

import app.animation.TypedDispatcher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.common.models.DesignItem;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.databinding.FragmentHomeBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnCategoryMiniClickListener;
import com.dalvenix.mojoo.interfaces.OnDesignItemClickListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.manager.AnalyticsManager;
import com.dalvenix.mojoo.ui.adapter.CategoryMiniAdapter;
import com.dalvenix.mojoo.ui.adapter.CategoryTemplateAdapter;
import com.dalvenix.mojoo.ui.adapter.LoadStateAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.manager.MediaPlayerManager;
import com.google.gson.Gson;
import com.torvovex.trueads.multiads.NativeCustomViewModel;
import com.js.mojoanimate.model.AudioSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class HomeFragment extends BaseBindingFragment<FragmentHomeBinding, MainViewModel> implements OnTemplateAdapterListener, OnDesignItemClickListener, OnCategoryMiniClickListener {
    private final int firstVisibleItem = 0;
    private final int lastVisibleItem = 0;
    /**
     * Set to true when the user is not pro and cleared when the user becomes pro;
     * updateWhenBecomePro is the only method that writes it.
     */
    private boolean isLoadAds = false;
    private CategoryTemplateAdapter adapterCategory;
    /**
     * Lets submitPagingDataIfNeeded pass on only the first paging emission after each loadData
     * call, which sets it back to true.
     */
    private boolean checkLoadData = true;
    /**
     * Holds the current featured templates and is handed to the adapter. updateFeaturesList only
     * replaces it when the incoming size differs from the current one.
     */
    private final List<Template> listFeature = new ArrayList<>();
    private final MediaPlayerManager mPlayerManager = new MediaPlayerManager();
    /**
     * Category titles for the mini strip. init adds two fixed entries first, so positions in this
     * list line up with rows in rcvCategoryTemplate.
     */
    private final List<String> listCate = new ArrayList<>();
    private CategoryMiniAdapter mCategoryMiniAdapter;
    private TinyDB mTinyDB;
    /**
     * Stays null while the user is pro. updateWhenBecomePro can drop it or build it again, and it
     * is shared with adapterCategory.
     */
    private NativeCustomViewModel nativeAdmobModel;

    /**
     * Makes sure loadFeatures is requested at most once, on the first load that passes the
     * threshold in loadData.
     */
    private boolean checkFirstLoad = false;
    /**
     * Set when features are requested from loadData, so the next features update refreshes adapter
     * row 1 a single time.
     */
    private boolean isNotify = false;
    /**
     * Navigation arguments for the template the user picked. They wait here until showAds turns
     * true, and navigateToPendingIfReady then clears them.
     */
    private Bundle mBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is torn down and built again. onMessageEvent therefore checks for uninitialised
        // members itself.
        EventBus.getDefault().register(this);
    }

    private void init() {
        // The two fixed leading entries take the mini strip positions that match adapter rows 0
        // and 1 (row 1 holds the featured templates).
        listCate.add(getString(2132017253));
        listCate.add("Featured");
        mTinyDB = new TinyDB(requireContext());
        // The recycler setup needs an attached fragment for requireActivity and the view binding,
        // so it is skipped when the fragment is not added.
        if (isAdded()) {
            TypedDispatcher.postMessage("EVENT_CHANGE_PRO", EventBus.getDefault());
            initRecyclerView();
            initMiniCategoryRecyclerView();
        }
    }

    private void gotoApp(String packageName) {
        try {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void initMiniCategoryRecyclerView() {
        // The size of the mini strip changes as titles arrive from loadCategory, so a fixed size
        // is not declared here.
        binding.rvCategory.setHasFixedSize(false);
        mCategoryMiniAdapter = new CategoryMiniAdapter(requireContext(), this);
        binding.rvCategory.setAdapter(mCategoryMiniAdapter);
    }

    private void initNativeAdmobModel() {
        // Created only once. Later calls reuse the same instance until updateWhenBecomePro sets it
        // to null.
        if (nativeAdmobModel == null) {
            nativeAdmobModel = new NativeCustomViewModel(requireActivity());
            nativeAdmobModel.setMediaViewAdNative(true);
            nativeAdmobModel.setAutoRelease(false);
            nativeAdmobModel.setShimmerAnimation(false);
            nativeAdmobModel.setBackgroundAdNative(ContextCompat.getDrawable(requireContext(), 2131099921));
            nativeAdmobModel.setBackgroundIconAd(ContextCompat.getDrawable(requireContext(), 2131231751));
            nativeAdmobModel.setBackgroundButtonActionAdNative(null);
            nativeAdmobModel.setTextColorButtonActionAdNative(ContextCompat.getColor(requireContext(), 2131099816));
            nativeAdmobModel.setIconAds(false);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rcvCategoryTemplate.setLayoutManager(layoutManager);
        binding.rcvCategoryTemplate.setHasFixedSize(true);

        // Pro users get no ad model, so the adapter is built with a null nativeAdmobModel.
        if (!isPro) {
            initNativeAdmobModel();
        }

        adapterCategory = new CategoryTemplateAdapter(requireActivity(), this, this, nativeAdmobModel, requireActivity(), isPro);
        // The paging adapter is wrapped with a load-state footer. The RecyclerView therefore holds
        // a combined adapter, while adapterCategory counts only its own rows.
        binding.rcvCategoryTemplate.setAdapter(adapterCategory.withLoadStateFooter(
                new LoadStateAdapter()
        ));

        binding.rcvCategoryTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each scroll callback checks audio through the player manager and stops every preview
            // animation. Animation only restarts here when the list reports idle state during the
            // callback.
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mPlayerManager.checkAudioWhenScroll();
                adapterCategory.stopAllAnimation(recyclerView);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    showTemplateAnimation();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstCompletelyVisible = 0, lastCompletelyVisible = 0;
                    if (linearLayoutManager != null) {
                        firstCompletelyVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        lastCompletelyVisible = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    // Restarts previews for the visible rows. The flag is true only when both the
                    // first and last visible positions are 0, as with a single row or an empty
                    // list.
                    adapterCategory.animationTemplateInRange(recyclerView, firstCompletelyVisible == 0 && lastCompletelyVisible == 0);
                    // Select the mini category matching the middle of the visible range
                    int position = (firstCompletelyVisible + lastCompletelyVisible) / 2;
                    if (position == 1) {
                        position = 0;
                    }
                    if ((((firstCompletelyVisible + lastCompletelyVisible) % 2) == 1) && (position != 0)) {
                        position = position + 1;
                    }
                    // Guards against positions past the loaded categories, because the mini strip
                    // can hold more or fewer titles than the adapter has rows.
                    if (position < adapterCategory.getCount()) {
                        binding.rvCategory.scrollToPosition(position);
                        mCategoryMiniAdapter.setPostSelect(position);
                    }
                }
            }
        });

        // Posted so the first animation pass runs after the RecyclerView has laid out its
        // children.
        binding.rcvCategoryTemplate.post(() -> adapterCategory.animationTemplateInRange(binding.rcvCategoryTemplate, false));
    }

    /**
     * Starts animations for the rows in range when isVisible is true, or stops every animation
     * otherwise. It does nothing until initRecyclerView has created the adapter.
     */
    private void checkTemplateAnimation(boolean isVisible) {
        if (this.adapterCategory != null) {
            if (isVisible) {
                this.adapterCategory.animationTemplateInRange(this.binding.rcvCategoryTemplate, false);
            } else {
                this.adapterCategory.stopAllAnimation(this.binding.rcvCategoryTemplate);
            }
        }
    }

    private void showTemplateAnimation() {
        checkTemplateAnimation(true);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // init must run before loadData, because the loadCategory callback uses
        // mCategoryMiniAdapter and adapterCategory.
        init();
        // When the activity has already finished an earlier load, data is fetched right away.
        // Otherwise the statusLoadData observer starts the load once the activity sets it to true.
        if (((MainActivity) requireActivity()).finishLoad) {
            loadData();
        }
    }

    private void invisibleProgress() {
        if (isAdded()) {
            ((MainActivity) requireActivity()).finishLoad = true;
            mainViewModel.statusLoadData.setValue(false);
        }
        binding.cslLoading.setVisibility(View.GONE);
        binding.animationView.clearAnimation();
    }

    private void visibleProgress() {
        binding.cslLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean needToKeepView() {
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void observerData() {
        // Each observer hands off to a private handler. Several handlers reset their LiveData
        // afterwards, so a value is acted on once and is not replayed when the view is recreated.
        mainViewModel.statusLoadData.observe(getViewLifecycleOwner(), isSuccess -> {
            loadDataIfRequested(isSuccess);
        });

        mainViewModel.showAds.observe(getViewLifecycleOwner(), aBoolean -> {
            navigateToPendingIfReady(aBoolean);
        });

        mainViewModel.scrollToFirst.observe(getViewLifecycleOwner(), isData -> {
            scrollToTopIfNeeded(isData);
        });

        mainViewModel.mLiveEventUpdateRewarded.observe(getViewLifecycleOwner(), isSuccess -> {
            handleTemplatePurchased(isSuccess);
        });

        mainViewModel.setUpNew.observe(getViewLifecycleOwner(), isSuccess -> {
            refreshAdapterIfNeeded(isSuccess);
        });

        mainViewModel.listFeatureLiveData.observe(getViewLifecycleOwner(), this::updateFeaturesList);
    }

    private void submitPagingDataIfNeeded(PagingData<CategoryTemplate> categoryTemplatePagingData) {
        if (this.checkLoadData) {
            this.checkLoadData = false;
            // Paging data is collected on the fragment lifecycle, not the view lifecycle.
            this.adapterCategory.submitData(this.getLifecycle(), categoryTemplatePagingData);
        }
    }

    private void refreshAdapterIfNeeded(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            if (adapterCategory != null) {
                adapterCategory.notifyDataSetChanged();
            }
            // Reset to false so the refresh is not repeated when the observer is re-attached.
            mainViewModel.setUpNew.setValue(false);
        }
    }

    private void loadDataIfRequested(Boolean isLoadData) {
        if (isLoadData) {
            loadData();
        }
    }

    private void navigateToPendingIfReady(Boolean show) {
        // Navigates only when a template selection is pending. Both showAds and the pending Bundle
        // are cleared so the editor opens once for each selection.
        if (show && mBundle != null && isAdded()) {
            ((MainActivity) requireActivity()).setVisibilityProgressAds(View.GONE);
            mainViewModel.showAds.setValue(false);
            navigateScreen(mBundle, R.id.action_homeFragment_to_editorFragment);
            mBundle.clear();
            mBundle = null;
        }
    }

    private void scrollToTopIfNeeded(Boolean scroll) {
        if (scroll != null && scroll) {
            // Scrolls the mini strip smoothly back to its first item and jumps the main list to
            // row 0 with no offset. Setting the value to null afterwards makes the request act
            // only once.
            Objects.requireNonNull(this.binding.rvCategory.getLayoutManager()).smoothScrollToPosition(this.binding.rvCategory, new RecyclerView.State(), 0);
            ((LinearLayoutManager) Objects.requireNonNull(binding.rcvCategoryTemplate.getLayoutManager())).scrollToPositionWithOffset(0, 0);
            mainViewModel.scrollToFirst.setValue(null);
        }
    }

    /**
     * Marks every template with the same name as purchased and redraws its cell. This covers the
     * category rows and, for featured templates, also the features row.
     */
    private void handleTemplatePurchased(Template template) {
        if (template != null) {
            if (adapterCategory != null) {
                List<CategoryTemplate> categoryTemplates = adapterCategory.snapshot().getItems();
                if (categoryTemplates != null && !categoryTemplates.isEmpty()) {
                    for (int i = 0; i < categoryTemplates.size(); i++) {
                        if (categoryTemplates.get(i).getTemplates() != null) {
                            for (int j = 0; j < categoryTemplates.get(i).getTemplates().size(); j++) {
                                Template templateDb = categoryTemplates.get(i).getTemplates().get(j);
                                if (template.getTemplateName().equals(templateDb.getTemplateName())) {
                                    templateDb.setPurchase(true);
                                    // Adapter positions are offset from snapshot indices: category
                                    // i of the snapshot is redrawn at row i + 2, and the features
                                    // row is row 1. Only the first match in each category is
                                    // updated, because of the break.
                                    adapterCategory.updateTemplateReward(binding.rcvCategoryTemplate, i + 2, j);
                                    break;
                                }
                            }
                        }
                    }
                    if (template.isFeatured()) {
                        if (adapterCategory.getTemplateFeatures().getTemplates() != null) {
                            for (int i = 0; i < adapterCategory.getTemplateFeatures().getTemplates().size(); i++) {
                                Template templateDB = adapterCategory.getTemplateFeatures().getTemplates().get(i);
                                if (template.getTemplateName().equals(templateDB.getTemplateName())) {
                                    templateDB.setPurchase(true);
                                    adapterCategory.updateTemplateReward(binding.rcvCategoryTemplate, 1, i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Clears the event. The resulting null reaches this handler again and falls through
            // the null check without doing anything.
            mainViewModel.mLiveEventUpdateRewarded.postValue(null);
        }
    }

    private void updateFeaturesList(List<Template> templates) {
        // Lists that have the same size as the current one are ignored, even if their contents
        // differ.
        if (listFeature.size() != templates.size()) {
            listFeature.clear();
            listFeature.addAll(templates);
            adapterCategory.setListFeature(listFeature);
            if (mCategoryMiniAdapter != null) {
                mCategoryMiniAdapter.submitList(listCate);
                mCategoryMiniAdapter.notifyDataSetChanged();
            }
            if (isNotify) {
                // The features row is at position 1, so the pending refresh waits until the
                // adapter has at least one item. isNotify stays set until that happens.
                if (adapterCategory.getCount() >= 1) {
                    adapterCategory.notifyItemChanged(1);
                    isNotify = false;
                }
            }
        }
    }

    @Override
    public void onCategoryMiniClick(int position) {
        // Mini strip positions map straight to main list rows. A tap beyond the loaded rows shows
        // a toast, and otherwise the row is scrolled to the top with offset 0.
        if (position >= adapterCategory.getItemCount()) {
            Toast.makeText(requireContext(), getString(2132018099), Toast.LENGTH_SHORT).show();
        } else {
            ((LinearLayoutManager) Objects.requireNonNull(binding.rcvCategoryTemplate.getLayoutManager())).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onClickPlayAudio(Template template, int idxCat, int oldIdx, TemplateView templateView) {
        // Takes the first audio of the preview, so the template view needs at least one audio
        // entry.
        AudioSelect audioSelect = templateView.getListAudio().get(0);
        if (FileUtil.checkExistAudio(audioSelect.getPath(), requireContext())) {
            // Any audio already playing is stopped first. If the previous category/position pair
            // differs from this one, the old cell's icon is reset and the play-multi state is
            // cleared.
            if (mPlayerManager.getMediaPlayer() != null) {
                mPlayerManager.stopAudio();
                if ((mPlayerManager.getOldPos() != idxCat) || (oldIdx != mPlayerManager.getOldCate())) {
                    adapterCategory.setIconAudio(binding.rcvCategoryTemplate, mPlayerManager.getOldCate(), mPlayerManager.getOldPos(), false);
                    mPlayerManager.setPlayMulti();
                }
            }
            // Works as a toggle: a template that is already playing is stopped, and otherwise
            // playback starts only while the fragment is resumed and visible.
            if (template.isPlayMulti()) {
                template.setPlayMulti(false);
                mPlayerManager.stopAudio();
            } else {
                if (isResumed() && isVisible()) {
                    mPlayerManager.playAudio(audioSelect.getPath(), requireContext(), template, idxCat, oldIdx, templateView);
                }
            }
        } else {
            if (template != null) {
                // If the audio file is not on disk, it is downloaded again. On success the icon
                // for the given indices is set and playback is stopped, so the user has to tap
                // again to listen.
                mainViewModel.reDownloadListAudio(template, requireContext(), new ResultDownload() {
                    @Override
                    public void success(int oldOpen, int newIdx) {
                        adapterCategory.setIconAudio(binding.rcvCategoryTemplate, newIdx, oldOpen, true);
                        mPlayerManager.stopAudio();
                    }

                    @Override
                    public void error() {

                    }
                }, idxCat, oldIdx);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    @Override
    public void onClickShowAll(String categoryName, int idx, boolean isFeature) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION_CATEGORY", idx);
        bundle.putString("NAME_CATEGORY", categoryName);
        navigateScreen(bundle, R.id.action_homeFragment_to_viewAllFragment);
    }

    @Override
    public void onDesignSelectedListener(int index, int position, DesignItem item) {
        Bundle bundle = new Bundle();
        // Positions 0 to 5 each choose a format code, a label string and a post flag. Any other
        // position leaves the bundle empty but still opens the editor.
        switch (position) {
            case 0:
                bundle.putInt("TYPE_FORMAT", 3);
                bundle.putString("TO_ADD", getString(2132017953));
                bundle.putBoolean("CHECK_IS_POST", false);
                break;
            case 1:
                bundle.putInt("TYPE_FORMAT", 3);
                bundle.putString("TO_ADD", getString(2132018040));
                bundle.putBoolean("CHECK_IS_POST", false);
                break;
            case 2:
                bundle.putInt("TYPE_FORMAT", 3);
                bundle.putString("TO_ADD", getString(2132018084));
                bundle.putBoolean("CHECK_IS_POST", false);
                break;
            case 3:
                bundle.putInt("TYPE_FORMAT", 8);
                bundle.putString("TO_ADD", getString(2132018151));
                bundle.putBoolean("CHECK_IS_POST", false);
                break;
            case 4:
                bundle.putInt("TYPE_FORMAT", 8);
                bundle.putString("TO_ADD", getString(2132017541));
                bundle.putBoolean("CHECK_IS_POST", false);
                break;
            case 5:
                bundle.putInt("TYPE_FORMAT", 1);
                bundle.putString("TO_ADD", getString(2132017928));
                bundle.putBoolean("CHECK_IS_POST", true);
                break;
            default:
                break;
        }
        navigateScreenNoOption(bundle, R.id.editorFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionGranted() {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateWhenBecomePro(boolean isPro) {
        // The pro-change event is posted every time, whatever the new state is.
        TypedDispatcher.postMessage("EVENT_CHANGE_PRO", EventBus.getDefault());
        // Becoming pro removes the ad model from the adapter and drops the local reference.
        // Leaving pro gives the adapter a model only when it currently has none.
        if (isPro) {
            if (adapterCategory != null) {
                adapterCategory.setNativeAdmobModel(null);
                nativeAdmobModel = null;
            }
            isLoadAds = false;
        } else {
            if (adapterCategory != null && adapterCategory.getNativeAdmobModel() == null) {
                initNativeAdmobModel();
                adapterCategory.setNativeAdmobModel(nativeAdmobModel);
            }
            if (!isLoadAds) {
                isLoadAds = true;
            }
        }
        Timber.e("AlexQ updateWhenBecomePro:%s", isPro);
        if (adapterCategory != null) {
            adapterCategory.setPro(isPro);
        }
        super.updateWhenBecomePro(isPro);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        String type = message.getTypeMessage();
        // On a connection event, a reload is requested when the mini strip is empty, or when the
        // adapter has no more rows than the strip has titles and the strip count differs from the
        // stored TOTAL_NEW_TEMPLATE value.
        if (Objects.equals(type, "EVENT_INTERNET_CONNECTION")) {
            // Events can arrive before init has run, because registration happens in onCreate.
            if (mTinyDB == null || mCategoryMiniAdapter == null || adapterCategory == null) {
                return;
            }
            int new_template = mTinyDB.getInt("TOTAL_NEW_TEMPLATE", 0);
            if (mCategoryMiniAdapter.getItemCount() == 0 || (adapterCategory.getCount() <= mCategoryMiniAdapter.getItemCount() && mCategoryMiniAdapter.getItemCount() != new_template)) {
                visibleProgress();
                ((MainActivity) requireActivity()).loadData();
            }
        } else if (Objects.equals(type, "TO_ANOTHER_HOME_PAGE")) {
            if (adapterCategory != null) {
                adapterCategory.setIconAudio(binding.rcvCategoryTemplate, mPlayerManager.getOldCate(), mPlayerManager.getOldPos(), false);
            }
            mPlayerManager.setPlayMulti();
            mPlayerManager.stopAudio();
        } else if (Objects.equals(type, "TO_HOME_PAGE")) {
            // Playback and animation resume only while the view model reports fragment index 0 as
            // current. onResume applies the same rule.
            if (mainViewModel.currentFragment == 0) {
                mPlayerManager.setIsPause(false);
                checkTemplateAnimation(true);
            }
        }

    }

    private void loadData() {
        // Re-arms the paging gate so the first emission from this new load is submitted to the
        // adapter.
        checkLoadData = true;
        mainViewModel.loadCategory(title -> {
            // New non-empty titles are added to the strip. An empty or duplicate title only
            // matters for "Photography", which adds "Moments" once when it is already listed.
            if (!listCate.contains(title) && !title.isEmpty()) {
                listCate.add(title);
                mCategoryMiniAdapter.submitList(listCate);
                mCategoryMiniAdapter.notifyDataSetChanged();

                // A list size above 3 means at least two loaded titles beyond the two fixed
                // entries.
                if (!checkFirstLoad && listCate.size() > 3 && adapterCategory.checkListFeatures()) {
                    ((MainActivity) requireActivity()).loadFeatures();
                    isNotify = true;
                    checkFirstLoad = true;
                }

            } else if (title.equals("Photography") && !listCate.contains("Moments")) {
                listCate.add("Moments");
                mCategoryMiniAdapter.submitList(listCate);
                mCategoryMiniAdapter.notifyDataSetChanged();
            }
            invisibleProgress();

            // A count of 2 or less means only the two fixed entries are present, so the no-data
            // text is shown.
            if (mCategoryMiniAdapter.getItemCount() <= 2) {
                binding.tvNoData.setVisibility(View.VISIBLE);
            } else {
                binding.tvNoData.setVisibility(View.GONE);
            }
        }).observe(getViewLifecycleOwner(), categoryTemplatePagingData -> {
            submitPagingDataIfNeeded(categoryTemplatePagingData);
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing marks the player as paused, stops audio, clears play-multi state and stops every
        // preview animation.
        mPlayerManager.setIsPause(true);
        mPlayerManager.stopAudio();
        mPlayerManager.setPlayMulti();
        checkTemplateAnimation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainViewModel.currentFragment == 0) {
            mPlayerManager.setIsPause(false);
            checkTemplateAnimation(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapterCategory != null) {
            // Asks the adapter to save its RecyclerView state when the fragment stops.
            adapterCategory.saveRecycleViewState();
        }
    }

    @Override
    public void onRepeatAudio() {
        mPlayerManager.repeatAudio();
    }

    @Override
    public void onStopAudio() {
        mPlayerManager.stopAudio();
        mPlayerManager.setPlayMulti();
        // After stopping, the icon of the last playing cell is updated with true.
        adapterCategory.setIconAudio(binding.rcvCategoryTemplate, mPlayerManager.getOldCate(), mPlayerManager.getOldPos(), true);
    }

    @Override
    public void updateNewTemplate(Template template, int type) {
        // Swaps the type codes 1 and 2, and maps any other type to 0. For example, type 1
        // refreshes with 2, and type 5 refreshes with 0.
        int typeNew = 0;
        if (type == 1) {
            typeNew = 2;
        } else if (type == 2) {
            typeNew = 1;
        }
        adapterCategory.refreshNewTemplate(binding.rcvCategoryTemplate, typeNew, template);

        // The stored copy is cleared of its new flag and saved through the view model, and only
        // when it exists and is still marked new.
        Template templateDB = mainViewModel.getTemplateDB(template.getIdTemplate());
        if (templateDB != null && templateDB.isNewTemplate()) {
            templateDB.setNewTemplate(false);
            mainViewModel.updateTemplate(templateDB);
        }

    }

    @Override
    public void onTemplateSelectedListener(int idxCat, int idx, Template template, TemplateItem templateItem) {
        // Returns early when checkTime(1000) fails, so the rest runs only when that check passes.
        if (!checkTime(1000)) {
            return;
        }

        String strName = template.getTemplateName();
        String strFileName = template.getTemplateName();

        if (strName == null) {
            strName = "";
        }

        // Strips the extension for the analytics event name, so "Sale.json" becomes "Sale". With
        // no dot, lastIndexOf gives -1, substring throws, and the full name is kept.
        try {
            strFileName = strName.substring(0, strName.lastIndexOf('.'));
        } catch (Exception ignored) {
        }

        AnalyticsManager.getInstance().logEvent("template_" + strFileName, null);

        // The check ignores case. Any name containing "landscape" gets its template item resized
        // to 1080 by 608 before that size goes into the bundle.
        if (strName.toLowerCase().contains("Landscape".toLowerCase())) {
            template.getTemplateItem().setWidth(1080);
            template.getTemplateItem().setHeight(608);
        }

        Bundle bundle = new Bundle();
        mTinyDB.putBoolean("CONFIRM_LONG", true);
        bundle.putInt("KEY_WIDTH_TEMPLATE", template.getTemplateItem().getWidth());
        bundle.putInt("KEY_HEIGHT_TEMPLATE", template.getTemplateItem().getHeight());

        ArrayList<String> templateJson = new ArrayList<>();
        // The template travels as a one-element JSON list through the view model, not inside the
        // bundle.
        templateJson.add(new Gson().toJson(template));
        mainViewModel.listTemplateNavigate.setValue(templateJson);

        bundle.putInt("KEY_DURATION", templateItem.getTimeDuration());
        bundle.putBoolean("KEY_TYPE", templateItem.isPostType());

        if (strName.toLowerCase().contains("Blank".toLowerCase())) {
            bundle.putBoolean("BLANK_TEMPLATE", true);
        }

        bundle.putInt("CHECK_TRENDING_SOUND", templateItem.getNumberMultiImage());

        // A selection that is still pending is cleared and replaced, so only the latest pick is
        // navigated to.
        if (mBundle != null) {
            mBundle.clear();
        }

        mBundle = bundle;
        // Non-pro users see a full-screen ad first. Pro users go straight to nextAfterFullScreen,
        // which triggers the showAds observer and so navigateToPendingIfReady.
        if (!isPro) {
            showAdsFull(getString(2132018057));
        } else nextAfterFullScreen();
    }

    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        // postValue lets this be called off the main thread. The navigation itself runs in the
        // showAds observer on the main thread.
        mainViewModel.showAds.postValue(true);
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void refreshAdapter(HomeFragment fragment, Boolean isSuccess) {
        fragment.refreshAdapterIfNeeded(isSuccess);
    }

    public static void handleTemplatePurchased(HomeFragment fragment, Template template) {
        fragment.handleTemplatePurchased(template);
    }

    public static void updateFeatures(HomeFragment fragment, List<Template> templates) {
        fragment.updateFeaturesList(templates);
    }

    public static void submitPagingData(HomeFragment fragment, PagingData<CategoryTemplate> categoryTemplatePagingData) {
        fragment.submitPagingDataIfNeeded(categoryTemplatePagingData);
    }

    public static void scrollToTop(HomeFragment fragment, Boolean scroll) {
        fragment.scrollToTopIfNeeded(scroll);
    }

    public static void navigateToPending(HomeFragment fragment, Boolean show) {
        fragment.navigateToPendingIfReady(show);
    }

    public static void onLoadDataRequested(HomeFragment fragment, Boolean isLoadData) {
        fragment.loadDataIfRequested(isLoadData);
    }
}
