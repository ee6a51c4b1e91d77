/*
 * Shows a paged grid of templates filtered by a horizontal category row, plus scratch-start
 * options, and either opens the editor with the chosen template or appends it as a page to the
 * current project. The arguments choose the mode: "TO_ADD" equal to "FROM_ADD_PAGE" turns on
 * add-page mode, which also reads the current total duration and page count that the add checks
 * enforce. In editor mode a selection stores a navigation bundle in mBundle, and navigation waits
 * until mainViewModel.showAds turns true, either after a full-screen ad or at once for pro users.
 * A category click maps the row index to a category number and reloads paging data through
 * mainViewModel.loadAddTemplate. Audio previews share one MediaPlayerManager and are stopped on
 * pause, on scroll, on category change and before a page is added.
 */
package com.dalvenix.mojoo.ui.main.addpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.databinding.FragmentAddPagesBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnCategoryMiniClickListener;
import com.dalvenix.mojoo.interfaces.OnLoadAddPageListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.ui.adapter.CategoryMiniAdapter;
import com.dalvenix.mojoo.ui.adapter.ScratchAdapter;
import com.dalvenix.mojoo.ui.adapter.TemplatePagingAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.ClickHandler;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.utils.CategoryUtils;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.TypeScratch;
import com.dalvenix.mojoo.utils.manager.MediaPlayerManager;
import com.zalribex.model.Scene;
import com.google.gson.Gson;
import com.js.mojoanimate.model.AudioSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AddPagesFragment extends BaseBindingFragment<FragmentAddPagesBinding, AddPagesViewModel> implements OnTemplateAdapterListener, OnCategoryMiniClickListener, OnLoadAddPageListener {

    @Override
    public Class<AddPagesViewModel> getViewModel() {
        return AddPagesViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_pages;
    }

    private MainActivity mainActivity;

    private boolean isAddPage = false;
    private boolean checkIsPost = false;
    private int duration = 0;
    private int countPage = 0;
    private TinyDB mTinyDB;
    private Bundle mBundle;
    private boolean isYt = false;
    private final MediaPlayerManager mPlayerManager = new MediaPlayerManager();
    private int posCategory = 0;
    private boolean isLoad = true;
    private TemplatePagingAdapter mTemplateAdapter;

    @Override
    public boolean needToKeepView() {
        return true;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // A non-null savedInstanceState means the fragment was recreated, because
        // onSaveInstanceState always writes a marker entry, so the screen pops itself instead of
        // rebuilding.
        if (savedInstanceState != null && isAdded()) {
            popBackStack();
        } else {
            mTinyDB = new TinyDB(getContext());
            initView();
            onClick();
            // A previously chosen category loads one below its stored number, for example
            // posCategory 5 loads 4, while 0 loads the all-templates list.
            if (posCategory > 0) {
                int pos = posCategory - 1;
                loadData(pos);
            } else {
                loadData(posCategory);
            }
            // consume clicks on the loading overlay
            binding.cslLoading.setOnClickListener(new ClickHandler(1));
        }

    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTemplateSelectedListener(int position, int pos, Template template, TemplateItem item) {
        // Templates whose name contains "landscape" are forced to 1920x1080 before the target size
        // is chosen.
        if (template.getTemplateName().toLowerCase().contains("landscape")) {
            template.getTemplateItem().setWidth(1920);
            template.getTemplateItem().setHeight(1080);
        }

        int width;
        int height;
        // TYPE_FORMAT 8 targets 1920x1080 and 1 targets 1080x1350; any other value, and add-page
        // mode always, targets 1080x1920.
        if (!isAddPage) {
            if (requireArguments().getInt("TYPE_FORMAT") == 8) {
                width = 1920;
                height = 1080;
            } else if (requireArguments().getInt("TYPE_FORMAT") == 1) {
                width = 1080;
                height = 1350;
            } else {
                width = 1080;
                height = 1920;
            }
        } else {
            width = 1080;
            height = 1920;
        }
        if (isAddPage) {
            checkAddPage(template, item);
        } else {
            // Content is rescaled only when both dimensions differ and the source is portrait. For
            // example, a 1080x1920 template under format 8 is rescaled to 1920x1080, while a
            // 1920x1080 template under format 1 only has its size overwritten, because 1920 < 1080
            // fails.
            if ((template.getTemplateItem().getWidth() != width) && (template.getTemplateItem().getHeight() != height) && (template.getTemplateItem().getWidth() < template.getTemplateItem().getHeight())) {
                MethodUtils.changeTemplateInfo(template.getTemplateItem(), template.getTemplateItem().getWidth(), template.getTemplateItem().getHeight(), width, height);
            }

            template.getTemplateItem().setWidth(width);
            template.getTemplateItem().setHeight(height);

            Bundle bundle = new Bundle();
            bundle.putInt("KEY_WIDTH_TEMPLATE", template.getTemplateItem().getWidth());
            bundle.putInt("KEY_HEIGHT_TEMPLATE", template.getTemplateItem().getHeight());

            ArrayList<String> listTemplate = new ArrayList<>();

            listTemplate.add(new Gson().toJson(template));


            // The serialized template reaches the editor through the shared view model, while the
            // bundle carries only size, duration and type.
            mainViewModel.listTemplateNavigate.setValue(listTemplate);
            bundle.putInt("KEY_DURATION", item.getTimeDuration());
            bundle.putBoolean("KEY_TYPE", item.isPostType());
            bundle.putInt("CHECK_TRENDING_SOUND", item.getNumberMultiImage());
            // Any earlier pending bundle is cleared and replaced, so only the latest selection is
            // navigated to.
            if (mBundle != null) {
                mBundle.clear();
            }
            mBundle = bundle;
            // Non-pro users see a full-screen ad first; its completion reaches
            // nextAfterFullScreen, which releases the navigation held in mBundle.
            if (!isPro) {
                showAdsFull(getString(R.string.screen_template_story));
            } else {
                nextAfterFullScreen();
            }
        }
    }


    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        // Posting true triggers onShowAdsChanged, which performs the navigation stored in mBundle.
        mainViewModel.showAds.postValue(true);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void observerData() {
        mainViewModel.showAds.observe(getViewLifecycleOwner(), this::onShowAdsChanged);
        mainViewModel.mLiveEventUpdateRewarded.observe(getViewLifecycleOwner(), this::onTemplatePurchased);
    }

    private void onBackClick(View v) {
        back();
    }

    private void onShowAdsChanged(Boolean status) {
        // Navigation needs a pending bundle and editor mode. showAds is reset to false and mBundle
        // is set to null, so a repeated true emission does not open the editor again.
        if (status && mBundle != null) {
            if (isAdded()) {
                if (!isAddPage) {
                    if (mTemplateAdapter != null) {
                        // Resets the audio state of every grid item before leaving for the editor.
                        mTemplateAdapter.setDefaultAllAudio(binding.rcvCategoryTemplate);
                    }
                    mainViewModel.showAds.setValue(false);
                    navigateScreen(mBundle, R.id.editorFragment);
                    mBundle.clear();
                    mBundle = null;

                }
            }

        }
    }

    /**
     * Finds the first template in the current paging snapshot with the same name, marks it
     * purchased and redraws only that row.
     */
    private void onTemplatePurchased(Template template) {
        if (mTemplateAdapter != null && template != null) {
            List<Template> templateList = mTemplateAdapter.snapshot().getItems();
            if (templateList != null && !templateList.isEmpty()) {
                for (int i = 0; i < templateList.size(); i++) {
                    Template temp = templateList.get(i);
                    if (template.getTemplateName().equals(temp.getTemplateName())) {
                        temp.setPurchase(true);
                        mTemplateAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClickShowAll(String title, int type, boolean isPurchase) {

    }

    @Override
    public void onRepeatAudio() {
        mPlayerManager.repeatAudio();
    }

    @Override
    public void onLoadData(int position) {
        setTextByInternetConnection();
        // isLoad is true only for the first callback after a category change. In that case,
        // position 0 shows the no-data text and anything else reveals the grid. Later callbacks
        // can only reveal the grid.
        if (isLoad) {
            if (position == 0) {
                binding.tvNoData.setVisibility(View.VISIBLE);

            } else {
                binding.tvNoData.setVisibility(View.GONE);
                binding.rcvCategoryTemplate.setVisibility(View.VISIBLE);
            }
            isLoad = false;
        } else if (position > 0) {
            binding.tvNoData.setVisibility(View.GONE);
            binding.rcvCategoryTemplate.setVisibility(View.VISIBLE);
        }

        // The overlay is hidden 200 ms after data arrives, whatever the result.
        new Handler().postDelayed(this::invisibleProgress, 200);

    }

    @Override
    public void onClickPlayAudio(Template template, int oldPos, int pos, TemplateView templateView) {
        // Only the first audio of the template view is previewed. If its file is missing locally,
        // it is downloaded again instead of played.
        AudioSelect audioSelect = templateView.getListAudio().get(0);
        boolean isExist = FileUtil.checkExistAudio(audioSelect.getPath(), requireContext());
        if (isExist) {
            // Stops whatever is playing. If a different item was playing, that item's audio
            // indicator is reset.
            if (mPlayerManager.getMediaPlayer() != null) {
                mPlayerManager.stopAudio();
                if (oldPos != mPlayerManager.getOldPos()) {
                    mTemplateAdapter.setDefaultItemAudio(binding.rcvCategoryTemplate, mPlayerManager.getOldPos(), false);
                    mPlayerManager.setPlayMulti();
                }
            }
            // A template already marked as playing acts as a toggle: a second tap stops it.
            if (template.isPlayMulti()) {
                template.setPlayMulti(false);
                mPlayerManager.stopAudio();
            } else {
                mPlayerManager.playAudioOnlyPos(templateView, template, audioSelect.getPath(), oldPos, requireContext());
            }

        } else {
            if (template != null) {
                mainViewModel.reDownloadListAudio(template, requireContext(), new ResultDownload() {
                    @Override
                    public void success(int posAudio, int pos) {
                        // After the download succeeds, the item at posAudio has its audio
                        // indicator reset so it can be played.
                        mTemplateAdapter.setDefaultItemAudio(binding.rcvCategoryTemplate, posAudio, true);
                    }

                    @Override
                    public void error() {

                    }
                }, oldPos, 0);
            }
        }
    }

    @Override
    public void onStopAudio() {
    }

    private void loadPagingData(PagingData<Template> pagingData) {

        // Animations are stopped before the adapter swaps in the new paging data.
        mTemplateAdapter.stopAllAnimation(binding.rcvCategoryTemplate);
        mTemplateAdapter.submitData(getLifecycle(), pagingData);

    }

    /**
     * Stops playback and resets the indicator of the item that was playing last, if the grid
     * adapter exists.
     */
    private void setStopAudio() {
        mPlayerManager.stopAudio();
        mPlayerManager.setPlayMulti();

        if (mTemplateAdapter != null) {
            mTemplateAdapter.setDefaultItemAudio(binding.rcvCategoryTemplate, mPlayerManager.getOldPos(), false);
        }
    }


    /**
     * Pro templates for non-pro users are added only if already purchased. Otherwise the template
     * is stored in mLiveDataSelectTemplate and the pro dialog opens. Every other case adds it as a
     * post page or a video page according to checkIsPost.
     */
    private void checkAddPage(Template template, TemplateItem item) {
        setStopAudio();
        if (template.isPro()) {
            if (!isPro) {
                if (template.isPurchase()) {
                    if (checkIsPost) {
                        addPagePost(template);
                    } else {
                        addPageVideo(template, item);
                    }
                } else {
                    mainViewModel.mLiveDataSelectTemplate.setValue(template);
                    ((MainActivity) requireActivity()).showDialogTemplatePro(template);
                }
            } else {
                if (checkIsPost) {
                    addPagePost(template);
                } else {
                    addPageVideo(template, item);
                }
            }

        } else {
            if (checkIsPost) {
                addPagePost(template);
            } else {
                addPageVideo(template, item);
            }
        }
    }

    private void addPageVideo(Template template, TemplateItem item) {

        // Durations are in milliseconds and a project may total at most 30000. For example, 25000
        // plus a 5000 template is accepted, while 25000 plus 6000 shows the toast.
        if (duration + item.getTimeDuration() > 30000) {
            Toast.makeText(requireContext(), R.string.total_duration_exceeds_max_30s, Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            String strTemplate = gson.toJson(template);
            mainViewModel.addPage(strTemplate);
            back();
        }

    }

    private void addPagePost(Template template) {
        // At 6 existing pages further adds are refused, so the page added from 5 existing pages is
        // the last one allowed.
        if (countPage >= 6) {
            Toast.makeText(requireContext(), R.string.add_page_up_to_7, Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            String strTemplate = gson.toJson(template);
            mainViewModel.addPage(strTemplate);
            back();
        }
    }

    /**
     * isBack is never reset, so popBackStack runs at most once per fragment instance even if
     * several actions call back().
     */
    private void back() {
        if (!isBack) {
            popBackStack();
            isBack = true;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        if (getArguments() != null) {
            String toAdd = getArguments().getString("TO_ADD");
            // isYt is set when TO_ADD matches either of two string resources and is handed to the
            // scratch adapter.
            if (toAdd != null && (toAdd.equals(getString(R.string.fill_audio)) || toAdd.equals(getString(R.string.fire_countdown)))) {
                isYt = true;

            }
            // In add-page mode the scratch options are hidden, and COUNT_DURATION and COUNT_PAGE
            // seed the limits used by addPageVideo and addPagePost.
            if (Objects.equals(toAdd, "FROM_ADD_PAGE")) {
                binding.llHeader.tvTitle.setText(getString(R.string.template));
                binding.rvScratch.setVisibility(View.GONE);
                binding.tvStart.setVisibility(View.GONE);
                binding.llHeader.ivBack.setImageResource(R.drawable.ic_back_header);
                duration = getArguments().getInt("COUNT_DURATION");
                countPage = getArguments().getInt("COUNT_PAGE");
                isAddPage = true;
            } else {
                binding.rvScratch.setVisibility(View.VISIBLE);
                binding.llHeader.tvTitle.setText(toAdd);
                binding.tvStart.setVisibility(View.VISIBLE);
                // In editor mode the title shows the raw TO_ADD text, and each scratch option
                // builds an empty template through createTemplateScratch.
                ScratchAdapter scratchAdapter = new ScratchAdapter(typeScratch -> {
                    createTemplateScratch(typeScratch);
                }, isYt);
                binding.rvScratch.setAdapter(scratchAdapter);
                isAddPage = false;

            }

            // Read here, before onCreatedView calls loadData, because loadAddTemplate receives
            // this flag.
            checkIsPost = getArguments().getBoolean("CHECK_IS_POST");
        }

        // The grid adapter is created only when arguments exist. Without them mTemplateAdapter
        // stays null, which is why several methods check it first.
        if (this.isAdded()) {
            EventBus.getDefault().post(new Message("EVENT_CHANGE_PRO"));
            initMiniCategoryRecyclerView();
            if (getArguments() != null) {
                initRecyclerView(getArguments().getInt("TYPE_FORMAT"));
            }
        }


    }

    /**
     * Builds a blank template sized by the same TYPE_FORMAT rules as a selection, lasting 3000 ms,
     * and opens the editor directly without the ad step.
     */
    private void createTemplateScratch(TypeScratch typeScratch) {
        if (mTemplateAdapter != null) {
            mTemplateAdapter.stopAnimation(binding.rcvCategoryTemplate);
        }
        int width;
        int height;
        if (!isAddPage) {
            // 1920x1080 is the format 8 size and is kept unless TYPE_FORMAT says otherwise.
            width = 1920;
            height = 1080;
            if (requireArguments().getInt("TYPE_FORMAT") != 8) {
                if (requireArguments().getInt("TYPE_FORMAT") == 1) {
                    width = 1080;
                    height = 1350;
                } else {
                    width = 1080;
                    height = 1920;
                }
            }
        } else {
            width = 1080;
            height = 1920;
        }
        Template scratchTemplate = new Template();
        TemplateItem scratchTemplateItem = new TemplateItem();
        scratchTemplateItem.setTimeDuration(3000);
        scratchTemplateItem.setWidth(width);
        scratchTemplateItem.setHeight(height);
        ArrayList<Item> itemList = new ArrayList<>();
        // The image variant holds an "effect" item followed by an image item whose 3000 ms scene
        // has an empty path, on a black background. Other variants carry no items and use white,
        // or black for SCRATCH_BLACK.
        if (typeScratch == TypeScratch.SCRATCH_IMAGE) {
            Item item = new Item();
            Scene scene = new Scene();
            scene.setDuration(3000);
            scene.setImage(true);
            scene.setPath("");
            item.setType("image");
            item.setImage("");
            item.setScene(scene);
            scratchTemplateItem.setEffect(true);
            Item itemEffect = new Item();
            itemEffect.setType("effect");
            itemList.add(itemEffect);
            itemList.add(item);
            scratchTemplateItem.setItems(itemList);
            scratchTemplateItem.setBackground("#000000");
            Gson gson = new Gson();
            String json = gson.toJson(scratchTemplateItem);
            // strJson is taken from the item as it stands at this point, so later changes to
            // scratchTemplateItem are not part of that string.
            scratchTemplate.setStrJson(json);

        } else {
            String background = "#ffffff";
            if (typeScratch == TypeScratch.SCRATCH_BLACK) {
                background = "#000000";
            }
            scratchTemplateItem.setEffect(false);
            scratchTemplateItem.setBackground(background);
            Gson gson = new Gson();
            String json = gson.toJson(scratchTemplateItem);
            scratchTemplate.setStrJson(json);
        }
        // The outer Template serialized below includes this templateItem, so the list of items is
        // set on it again here.
        scratchTemplateItem.setItems(itemList);
        scratchTemplate.setTemplateItem(scratchTemplateItem);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WIDTH_TEMPLATE", width);
        bundle.putInt("KEY_HEIGHT_TEMPLATE", height);
        ArrayList<String> list = new ArrayList<>();
        list.add(new Gson().toJson(scratchTemplate));
        mainViewModel.listTemplateNavigate.setValue(list);
        bundle.putInt("KEY_DURATION", 3000);
        navigateScreen(bundle, R.id.editorFragment);
    }

    private void onClick() {
        binding.llHeader.ivBack.setOnClickListener(this::onBackClick);
    }

    private boolean isBack = false;

    @Override
    public void onResume() {
        super.onResume();
        mPlayerManager.setIsPause(false);
        // Restarts animation only for the items between the first and last visible grid positions.
        checkTemplateAnimation(true);

    }

    /**
     * true animates the currently visible range, false stops grid animation. Both do nothing until
     * the grid adapter exists.
     */
    private void checkTemplateAnimation(boolean isPlay) {
        if (mTemplateAdapter != null) {
            if (isPlay) {
                GridLayoutManager layoutManager = ((GridLayoutManager) binding.rcvCategoryTemplate.getLayoutManager());
                if (layoutManager != null) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (mTemplateAdapter != null) {
                        mTemplateAdapter.animationTemplateInRange(binding.rcvCategoryTemplate, true, firstVisibleItem, lastVisibleItem, false);
                    }

                }
            } else {
                mTemplateAdapter.stopAnimation(binding.rcvCategoryTemplate);

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Animation is stopped and the player is flagged paused before audio stops, so nothing
        // keeps playing while the screen is hidden.
        checkTemplateAnimation(false);
        mPlayerManager.setIsPause(true);
        setStopAudio();


    }

    private void loadData(int pos) {
        // The category number times 1000 is passed as the first argument, and pos == 0 flags the
        // all-templates list. Every returned page stream feeds loadPagingData while the view
        // lives.
        mainViewModel.loadAddTemplate(pos * 1000,mTinyDB,this.checkIsPost,pos == 0,this.isAddPage,this).observe(getViewLifecycleOwner(), this::loadPagingData);
        // The overlay stays visible until onLoadData hides it.
        visibleProgress();
    }

    private void setTextByInternetConnection() {
        if (InternetConnection.checkConnection(requireContext())) {
            binding.tvNoData.setText(getString(R.string.no_data_in_this_category));
        } else {
            binding.tvNoData.setText(getString(R.string.check_connection));
        }
    }

    private void initMiniCategoryRecyclerView() {
        binding.rvCategory.setHasFixedSize(false);
        CategoryMiniAdapter adapter = new CategoryMiniAdapter(requireContext(), this);
        binding.rvCategory.setAdapter(adapter);
        List<String> list = CategoryUtils.INSTANCE.nameListCategory();
        adapter.submitList(list);
        // Highlights the stored posCategory in the category row.
        adapter.setPostSelect(posCategory);
    }

    @Override
    public void onCategoryMiniClick(int pos) {
        // Row index pos maps to a category number as 44 - pos, shifted down by 1 from 36 to 18 and
        // by 2 from 17 down. For example pos 1 gives 43, pos 8 gives 35 and pos 27 gives 15, so 36
        // and 16 are never produced, and pos 0 always gives 0.
        int position = 44 - pos;
        if (position <= 36 && position >= 18) {
            position = 43 - pos;
        } else if (position <= 17) {
            position = 42 - pos;
        }
        if (pos == 0) {
            position = 0;
        }
        // Tapping the current category does nothing. A change reloads data, hides both the grid
        // and the no-data text until onLoadData runs, and stops any preview.
        if (position != posCategory) {
            posCategory = position;
            loadData(position);
            isLoad = true;
            binding.tvNoData.setVisibility(View.GONE);
            binding.rcvCategoryTemplate.setVisibility(View.INVISIBLE);
            setStopAudio();
        }

    }

    private void initRecyclerView(int typeSetupTemplate) {
        binding.rcvCategoryTemplate.setHasFixedSize(false);
         // typeSetupTemplate is the TYPE_FORMAT argument. The adapter starts with the current pro
         // flag so locked templates render correctly.
         mTemplateAdapter = new TemplatePagingAdapter(requireContext(), 0, this, requireActivity(), typeSetupTemplate, true);
         mTemplateAdapter.setPro(isPro);
        mTemplateAdapter.setPaddingBot(true);
        binding.rcvCategoryTemplate.setAdapter(mTemplateAdapter);
        binding.rcvCategoryTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Animations run only when scrolling settles. Every scroll step stops them and
                // lets the player react to the move.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mTemplateAdapter.startAnimationInRange(binding.rcvCategoryTemplate);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mPlayerManager.checkAudioWhenScroll();
                mTemplateAdapter.stopAnimation(binding.rcvCategoryTemplate);
            }
        });

    }

    private void invisibleProgress() {
        binding.cslLoading.setVisibility(View.GONE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void visibleProgress() {
        binding.cslLoading.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        String typeMessage = message.getTypeMessage();
        Objects.equals(typeMessage, "EVENT_INTERNET_CONNECTION");
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateWhenBecomePro(boolean isPurchased) {
        // Pushes the new pro flag into the adapter and redraws every row, since any item's locked
        // state may change.
        super.updateWhenBecomePro(isPurchased);
        Timber.e("Dev onMessageEvent: %s", isPurchased);
        if (mTemplateAdapter != null) {
            mTemplateAdapter.setPro(isPurchased);
            mTemplateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNewTemplate(Template template, int pos) {
        // Looks up the stored record by template id and clears its new flag once, writing it back
        // only when the flag was set.
        Template templateDB = mainViewModel.getTemplateDB(template.getIdTemplate());
        if (templateDB != null) {
            if (templateDB.isNewTemplate()) {
                templateDB.setNewTemplate(false);
                mainViewModel.updateTemplate(templateDB);
            }
        }
    }

    @Override
    public void onPermissionGranted() {

    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onTemplatePurchased(AddPagesFragment fragment, Template template) {
        fragment.onTemplatePurchased(template);
    }

    public static void onBackClick(AddPagesFragment fragment, View v) {
        fragment.onBackClick(v);
    }

    public static void onShowAdsChanged(AddPagesFragment fragment, Boolean status) {
        fragment.onShowAdsChanged(status);
    }

    public static void loadPagingData(AddPagesFragment fragment, PagingData<Template> pagingData) {
        fragment.loadPagingData(pagingData);
    }

    public static void ignoreClick(View view) {
    }
}
