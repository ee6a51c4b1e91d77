/*
 * Shows one category's templates in a two-column paged grid and, once a template is picked, routes
 * to the touch-control screen, with an interstitial ad first for non-pro users. onCreatedView
 * reads the category from the arguments, builds the adapter (which takes the native-ad model) and
 * then starts loading, so the adapter exists before paging data arrives. On selection, a
 * navigation bundle is parked in mBundle; nextAfterFullScreen posts showAds true, and
 * onShowAdsChanged consumes the bundle and navigates. MediaPlayerManager plays one audio preview
 * at a time, and scroll and lifecycle callbacks stop or restart template animations and audio.
 */
package com.dalvenix.mojoo.ui.main.see_all_category;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.databinding.FragmentSeeAllCategoryBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.manager.AnalyticsManager;
import com.dalvenix.mojoo.ui.adapter.TemplatePagingAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.manager.MediaPlayerManager;
import com.google.gson.Gson;
import com.torvovex.trueads.multiads.NativeCustomViewModel;
import com.js.mojoanimate.model.AudioSelect;

import java.util.ArrayList;

public class SeeAllCategoryFragment extends BaseBindingFragment<FragmentSeeAllCategoryBinding, SeeAllCategoryViewModel> implements OnTemplateAdapterListener {
    /**
     * Stays -1 when no arguments are given and is multiplied by 1000 into the page key for
     * loading: position 3 gives 3000, the default gives -1000.
     */
    private int categoryPosition = -1;
    private String categoryName = "";
    private TemplatePagingAdapter mTemplateAdapter;
    private TinyDB mTinyDB;
    /**
     * Navigation arguments waiting for the ad step to finish; null means nothing is pending, which
     * makes onShowAdsChanged ignore showAds.
     */
    private Bundle mBundle;

    /**
     * Stays null for pro users and is handed to the adapter either way; onDestroyView resets it so
     * the next view builds a new one.
     */
    private NativeCustomViewModel nativeAdmobModel;

    private final MediaPlayerManager mPlayerManager = new MediaPlayerManager();

    /**
     * Builds the model only while the field is null, so repeated view creations in one view
     * lifetime reuse it.
     */
    private void initNativeAdmobModel() {
        if (nativeAdmobModel != null) return;

        nativeAdmobModel = new NativeCustomViewModel(requireActivity());
        nativeAdmobModel.setMediaViewAdNative(true);
        nativeAdmobModel.setAutoRelease(false);
        nativeAdmobModel.setShimmerAnimation(false);
        nativeAdmobModel.setBackgroundAdNative(ContextCompat.getDrawable(requireContext(), R.color.white));
        nativeAdmobModel.setBackgroundIconAd(ContextCompat.getDrawable(requireContext(), R.drawable.ic_height));
        nativeAdmobModel.setBackgroundButtonActionAdNative(null);
        nativeAdmobModel.setTextColorButtonActionAdNative(ContextCompat.getColor(requireContext(), R.color.black));
        nativeAdmobModel.setIconAds(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_all_category;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public Class<SeeAllCategoryViewModel> getViewModel() {
        return SeeAllCategoryViewModel.class;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // Without arguments the defaults stay: position -1 and an empty title.
        if (getArguments() != null) {
            categoryPosition = requireArguments().getInt("POSITION_CATEGORY", -1);
            categoryName = requireArguments().getString("NAME_CATEGORY", "");
        }

        mTinyDB = new TinyDB(getContext());
        if (!isPro) {
            initNativeAdmobModel();
        }

        binding.llHeader.tvTitle.setText(categoryName);
        binding.llHeader.ivBack.setOnClickListener(this::onBackClick);
        // Must run before setUpPagingData, because submitPagingData writes into mTemplateAdapter.
        setupRecyclerView();
        setUpPagingData();
    }

    @Override
    public void observerData() {
        mainViewModel.showAds.observe(getViewLifecycleOwner(), this::onShowAdsChanged);
    }

    /**
     * Acts only when ads signal done, a bundle is pending and the fragment is attached; resetting
     * showAds and dropping the bundle make a second emission do nothing.
     */
    private void onShowAdsChanged(Boolean isShow) {
        if (isShow && mBundle != null && isAdded()) {
            ((MainActivity) requireActivity()).setVisibilityProgressAds(View.GONE);
            mainViewModel.showAds.setValue(false);
            navigateScreen(mBundle, R.id.touchControlFragment);
            mBundle.clear();
            mBundle = null;
        }
    }

    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void setUpPagingData() {
        // The loading overlay is hidden after a fixed 500 ms, whether or not the first page has
        // loaded.
        binding.cslLoading.postDelayed(this::hideLoading, 500);
        // Only the exact, case-sensitive title "Featured" sets the repository's ignore-pro flag.
        viewModel.loadTemplate(categoryPosition * 1000,
                mTinyDB, categoryName.equals("Featured")).observe
                (getViewLifecycleOwner(),
                        this::submitPagingData);
    }

    private void hideLoading() {
        binding.cslLoading.setVisibility(View.GONE);
    }

    private void submitPagingData(PagingData pagingData) {
        // Submission is bound to the view lifecycle, not the fragment lifecycle.
        mTemplateAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
    }

    private void setupRecyclerView() {
        GridLayoutManager mLayout = new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false);
        binding.rvTemplate.setLayoutManager(mLayout);
        binding.rvTemplate.setHasFixedSize(false);
        setupVideoTypeAdapter();
        binding.rvTemplate.setAdapter(mTemplateAdapter);
    }

    private void setupVideoTypeAdapter() {
        // The landscape flag comes from a case-insensitive match on the title, so "My landscape
        // set" gives true.
        mTemplateAdapter = new TemplatePagingAdapter(requireContext(), categoryPosition, this, requireActivity(), categoryName.toLowerCase().contains("Landscape".toLowerCase()), nativeAdmobModel);
        mTemplateAdapter.setPro(isPro);
        // Each scroll step re-checks audio and stops animations; animations restart only for the
        // visible range once scrolling goes idle.
        binding.rvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mPlayerManager.checkAudioWhenScroll();
                mTemplateAdapter.stopAnimation(binding.rvTemplate);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mTemplateAdapter.startAnimationInRange(binding.rvTemplate);
                }
            }
        });
    }

    /**
     * Assumes a GridLayoutManager and applies the state to the first through last visible
     * positions; state true is used on resume.
     */
    public void checkAnimation(RecyclerView recyclerView, final boolean state) {
        GridLayoutManager mLinearManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (mLinearManager != null) {
            int first = mLinearManager.findFirstVisibleItemPosition();
            int last = mLinearManager.findLastVisibleItemPosition();
            if (mTemplateAdapter != null) {
                mTemplateAdapter.animationTemplateInRange(binding.rvTemplate, state, first, last, false);
            }
        }
    }

    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        // Posted instead of set, so onShowAdsChanged runs on the main thread afterwards and
        // navigates with the pending bundle.
        mainViewModel.showAds.postValue(true);
    }

    @Override
    public void onClickPlayAudio(Template template, int positionAdapter, int startTime, TemplateView itemView) {
        // The item view must hold at least one audio entry; only the first is used.
        AudioSelect audioSelect = itemView.getListAudio().get(0);
        if (FileUtil.checkExistAudio(audioSelect.getPath(), requireContext())) {
            // A player already exists: it is stopped, and if another item was playing, that item's
            // audio UI is reset before the new one starts.
            if (mPlayerManager.getMediaPlayer() != null) {
                mPlayerManager.stopAudio();
                if (positionAdapter != mPlayerManager.getOldPos()) {
                    mTemplateAdapter.setDefaultItemAudio(binding.rvTemplate, mPlayerManager.getOldPos(), false);
                    mPlayerManager.setPlayMulti();
                }
            }
            // A template already flagged as playing is toggled off and stopped, so a second tap on
            // the same item stops it.
            if (template.isPlayMulti()) {
                template.setPlayMulti(false);
                mPlayerManager.stopAudio();
            } else {
                mPlayerManager.playAudioOnlyPos(itemView, template, audioSelect.getPath(), positionAdapter, requireContext());
            }
        } else {
            // The audio file is missing, so the template's audio is fetched again and the item's
            // audio UI is refreshed once it succeeds; failure changes nothing.
            if (template != null)
                //Re-download
                mainViewModel.reDownloadListAudio(template, requireContext(), new ResultDownload() {
                    @Override
                    public void success(int startTime, int position) {
                        mTemplateAdapter.setDefaultItemAudio(binding.rvTemplate, startTime, true);
                    }

                    @Override
                    public void error() {

                    }
                }, positionAdapter, 0);
        }
    }

    @Override
    public void onRepeatAudio() {
        mPlayerManager.repeatAudio();
    }

    @Override
    public void onStopAudio() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerManager.setIsPause(false);
        // Restarts animations for whatever rows are visible when the fragment returns.
        checkAnimation(binding.rvTemplate, true);
    }

    @Override
    public void onPause() {
        // Stops any preview and resets the last played item's UI, so returning does not show a
        // stale playing state.
        super.onPause();
        mPlayerManager.setIsPause(true);
        mPlayerManager.stopAudio();
        mPlayerManager.setPlayMulti();
        mTemplateAdapter.setDefaultItemAudio(binding.rvTemplate, mPlayerManager.getOldPos(), false);
    }


    @Override
    public void onClickShowAll(String title, int originalPositionCategory, boolean isPro) {

    }

    @Override
    public void onTemplateSelectedListener(int position, int positionAdapter, Template mTemplateSelect, TemplateItem templateItem) {
        // Returns early when checkTime() returns false.
        if (!checkTime()) return;
        String nameTemplate = mTemplateSelect.getTemplateName();
        String nameTemplateFull = mTemplateSelect.getTemplateName();
        nameTemplate = nameTemplate == null ? "" : nameTemplate;
        try {
            // Strips the extension, so "card.json" becomes "card"; with no dot, substring(0, -1)
            // throws and the raw name stays, and a null name is logged as "template_null".
            nameTemplateFull = nameTemplate.substring(0, nameTemplate.lastIndexOf('.'));
        } catch (Exception ignored) {
        }
        AnalyticsManager.getInstance().logEvent("template_" + nameTemplateFull, null);

        // Landscape templates are forced to 1080x608 before the size is written to the bundle;
        // moving this below would send the old size.
        if (nameTemplate.toLowerCase().contains("landscape")) {
            mTemplateSelect.getTemplateItem().setWidth(1080);
            mTemplateSelect.getTemplateItem().setHeight(608);
        }

        mainViewModel.mLiveDataSelectTemplate.setValue(mTemplateSelect);
        Bundle mBundleNavigate = new Bundle();
        mTinyDB.putBoolean("CONFIRM_LONG", true);
        mBundleNavigate.putInt("KEY_WIDTH_TEMPLATE", mTemplateSelect.getTemplateItem().getWidth());
        mBundleNavigate.putInt("KEY_HEIGHT_TEMPLATE", mTemplateSelect.getTemplateItem().getHeight());

        // The selected template goes through the shared view model as a one-element list of its
        // JSON form.
        ArrayList<String> listNavigate = new ArrayList<>();
        listNavigate.add(new Gson().toJson(mTemplateSelect));
        mainViewModel.listTemplateNavigate.setValue(listNavigate);

        mBundleNavigate.putBoolean("KEY_TYPE", mTemplateSelect.getTemplateItem().isPostType());
        mBundleNavigate.putInt("CHECK_TRENDING_SOUND", templateItem.getNumberMultiImage());

        // A newer selection replaces any bundle still waiting for navigation.
        if (mBundle != null) mBundle.clear();
        mBundle = mBundleNavigate;
        // Pro users skip the interstitial and go straight to nextAfterFullScreen.
        if (!isPro) {
            showAdsFull(getString(R.string.inter_animation_see_all_click));
        } else {
            nextAfterFullScreen();
        }
    }

    @Override
    public void updateNewTemplate(Template myTemplate, int position) {
        // Clears the "new" flag on the stored copy and posts setUpNew only if that copy is still
        // marked new, so repeated calls write once.
        Template mTemplateDB = mainViewModel.getTemplateDB(myTemplate.getIdTemplate());
        if (mTemplateDB != null && mTemplateDB.isNewTemplate()) {
            mTemplateDB.setNewTemplate(false);
            mainViewModel.updateTemplate(mTemplateDB);
            mainViewModel.setUpNew.postValue(true);
        }
    }

    @Override
    public void onDestroyView() {
        nativeAdmobModel = null;
        super.onDestroyView();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void submitPagingData(SeeAllCategoryFragment fragment, PagingData pagingData) {
        fragment.submitPagingData(pagingData);
    }

    /**
     * Like the other static forms, this forwards to the private handler on the given fragment.
     */
    public static void onBackClick(SeeAllCategoryFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void onShowAdsChanged(SeeAllCategoryFragment fragment, Boolean isShow) {
        fragment.onShowAdsChanged(isShow);
    }
}
