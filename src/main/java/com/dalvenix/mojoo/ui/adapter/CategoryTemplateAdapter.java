/*
 * Feeds a vertical list of category rows from paged CategoryTemplate data, each row holding its
 * own horizontal RecyclerView of templates. The first two rows are fixed and filled from local
 * data; later rows map to paged items shifted by two. Each holder lazily builds one nested
 * TemplateAdapter and keeps it across rebinds, while the outer adapter keeps a SparseArray of
 * every row's horizontal scroll state, saved on recycle or by saveRecycleViewState and restored on
 * the next bind. setPro raises two flags that make the next bind rebuild the nested adapter. Outer
 * helpers look up on-screen holders by position to start or stop animations, reset audio icons, or
 * refresh single templates.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.common.models.DesignItem;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.databinding.ItemCategoryTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnDesignItemClickListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.torvovex.trueads.multiads.NativeCustomViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CategoryTemplateAdapter extends PagingDataAdapter<CategoryTemplate, CategoryTemplateAdapter.CategoryTemplateViewHolder> implements OnTemplateAdapterListener, OnDesignItemClickListener {

    /**
     * Handed to the DesignSampleAdapter of the scratch row when that adapter is created, so
     * replacing this field affects only holders whose DesignSampleAdapter is built afterwards.
     */
    public OnDesignItemClickListener mOnDesignItemClickListener;

    /**
     * Both checks use equals, so identity and content are one test; an edited item that is no
     * longer equal is diffed as a removal plus an insertion rather than a change.
     */
    public static final DiffUtil.ItemCallback<CategoryTemplate> diffCallbackTheme = new DiffUtil.ItemCallback<CategoryTemplate>() {

        @Override
        public boolean areItemsTheSame(@NonNull CategoryTemplate oldItem, @NonNull CategoryTemplate newItem) {
            return oldItem != null && newItem != null && oldItem.equals(newItem);

        }

        @Override
        public boolean areContentsTheSame(@NonNull CategoryTemplate oldItem, @NonNull CategoryTemplate newItem) {
            return oldItem != null && newItem != null && oldItem.equals(newItem);

        }
    };
    /**
     * Host listener given to every nested TemplateAdapter and used for show-all clicks and for
     * stopping audio on horizontal scroll.
     */
    public final OnTemplateAdapterListener onTemplateAdapterListener;
    /**
     * Horizontal LayoutManager state per row, keyed by position; written in onViewRecycled and
     * saveRecycleViewState, read in bindData and bindDataFeature so a row reopens at the same
     * offset. Entries are overwritten but never cleared in this class.
     */
    private final SparseArray<Parcelable> recyclerViewStates = new SparseArray<>();
    /**
     * 84% of the screen width, e.g. 1080 px gives (int) 907.2 = 907; used only by
     * onCreateViewHolder to size the nested list.
     */
    private final int heightItem;
    /**
     * Set by setPro; bindData resets it on its first run, so only the first paged row bound
     * afterwards rebuilds its TemplateAdapter, while the rest receive the new value through setPro
     * on their kept adapter.
     */
    private boolean isChange = false;
    /**
     * Featured category shown in row 1; starts with an empty list and is filled by setListFeature.
     */
    private final CategoryTemplate categoryTemplate = new CategoryTemplate(new ArrayList<>());

    /**
     * Passed to each nested TemplateAdapter that the holders create.
     */
    private final Activity mActivity;

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * Same role as isChange but for the featured row; bindDataFeature does not call setPro on a
     * kept adapter, so this rebuild is how row 1 picks up a new isPro.
     */
    private boolean isChangeFeature = false;

    public void setChangeFeature(boolean changeFeature) {
        isChangeFeature = changeFeature;
    }

    /**
     * Passed to nested TemplateAdapters when they are created and, for paged rows, pushed again on
     * every bind.
     */
    private boolean isPro;
    /**
     * Set in onAttachedToRecyclerView; saveRecycleViewState and the posted animation checks read
     * it, and checkAnimation does nothing while it is null.
     */
    private RecyclerView mRecyclerView;
    /**
     * While null, each bind strips the first ad template from the row's list before showing it.
     */
    private NativeCustomViewModel nativeAdmobModel;

    /**
     * Leaves nativeAdmobModel null until setNativeAdmobModel is called, so ad entries are removed
     * from lists bound before then.
     */
    public CategoryTemplateAdapter(Context context,
                                   OnTemplateAdapterListener onTemplateAdapterListener,
                                   OnDesignItemClickListener onDesignItemClickListener,
                                   Activity mActivity,
                                   boolean isPro) {
        super(diffCallbackTheme);
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mOnDesignItemClickListener = onDesignItemClickListener;
        // E.g. a 720 px wide screen gives (int) 604.8 = 604.
        this.heightItem = (int) ((double) Utils.getScreenWidth(context) * 0.84);
        this.isPro = isPro;
        this.mActivity = mActivity;
    }
    /**
     * Same as the other constructor but with an ad model, so ad templates stay in the bound lists.
     */
    public CategoryTemplateAdapter(Context context,
                                   OnTemplateAdapterListener onTemplateAdapterListener,
                                   OnDesignItemClickListener onDesignItemClickListener,
                                   NativeCustomViewModel nativeAdmobModel,
                                   Activity mActivity,
                                   boolean isPro) {
        super(diffCallbackTheme);
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mOnDesignItemClickListener = onDesignItemClickListener;
        this.heightItem = (int) ((double) Utils.getScreenWidth(context) * 0.84);
        this.isPro = isPro;
        this.nativeAdmobModel = nativeAdmobModel;
        this.mActivity = mActivity;
    }

    /**
     * Sets both rebuild flags before notifyDataSetChanged so that the binds it triggers see them
     * set.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setPro(boolean pro) {
        isPro = pro;
        setChange(true);
        setChangeFeature(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the live featured object itself; changes made through it show in row 1 on its next
     * bind.
     */
    public CategoryTemplate getTemplateFeatures() {
        return categoryTemplate;
    }

    /**
     * The cast needs an ArrayList, and any other List type throws ClassCastException. The list is
     * kept as given, so ad removal during binding changes the caller's list; no notify is sent, so
     * row 1 shows it on its next bind.
     */
    public void setListFeature(List<Template> templateList) {
        categoryTemplate.setName("Featured");
        categoryTemplate.setTemplates((ArrayList<Template>) templateList);
    }

    /**
     * Only TemplateAdapters created after this call receive the model, and ad entries already
     * removed during earlier binds stay removed.
     */
    public void setNativeAdmobModel(NativeCustomViewModel nativeAdmobModel) {
        this.nativeAdmobModel = nativeAdmobModel;
    }

    /**
     * Walks every position, but only on-screen holders are touched; the cast needs a
     * LinearLayoutManager on the outer list. Rows inside the outer visible range re-check their
     * animations and rows outside stop them.
     */
    public void animationTemplateInRange(RecyclerView recyclerView, boolean isGetFirstItem) {
        for (int i = 0; i < getCount(); i++) {
            CategoryTemplateViewHolder holder = (CategoryTemplateViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int startItemRange = linearLayoutManager.findFirstVisibleItemPosition();
                    int endItemRange = linearLayoutManager.findLastVisibleItemPosition();
                    // E.g. with outer rows 1..3 visible, a still-attached holder at 4 is stopped
                    // and the one at 2 is re-checked.
                    if (i < startItemRange || i > endItemRange) {
                        holder.stopAnimation(recyclerView);
                    } else {
                        holder.checkAnimation(recyclerView, holder.mBinding.rcvTemplate, false, isGetFirstItem);
                    }
                }
            }
        }
    }
    /**
     * Stops animations in every holder that still has a view on screen; positions without a holder
     * are skipped.
     */
    public void stopAllAnimation(RecyclerView recyclerView) {
        for (int i = 0; i < getCount(); i++) {
            CategoryTemplateViewHolder holder = (CategoryTemplateViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            getItem(i).getName().contains("Trending");
            if (holder != null) {
                holder.stopAnimation(recyclerView);
            }
        }
    }

    /**
     * True when the featured list is null or empty.
     */
    public boolean checkListFeatures() {
        return categoryTemplate.getTemplates() == null || categoryTemplate.getTemplates().isEmpty();
    }

    /**
     * kind is passed on as the category position for the nested adapter. Nothing happens unless
     * the holder at position is on screen and owns a TemplateAdapter, which the scratch row never
     * does.
     */
    public void setIconAudio(RecyclerView recyclerView, int position, int kind, boolean isIconAudio) {
        if (recyclerView.findViewHolderForAdapterPosition(position) instanceof CategoryTemplateViewHolder) {
            CategoryTemplateViewHolder categoryTemplateViewHolder = (CategoryTemplateViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (categoryTemplateViewHolder != null) {
                TemplateAdapter templateAdapter = categoryTemplateViewHolder.getTemplateAdapter();
                if (templateAdapter != null) {
                    categoryTemplateViewHolder.setStopIconAudio(templateAdapter, kind, isIconAudio);
                }
            }
        }
    }

    /**
     * Positions of 0 or less are ignored, so the scratch row is excluded; the holder must be on
     * screen.
     */
    public void refreshNewTemplate(RecyclerView recyclerView, int removedPosition, Template templateSelect) {
        if (removedPosition > 0) {
            TemplateAdapter templateAdapter = getTemplateAdapter(recyclerView, removedPosition);
            if (templateAdapter != null) {
                List<Template> newDataList = templateAdapter.getCurrentList();
                // indexOf relies on Template.equals; when the template is found, its flag is
                // changed in place and only that cell is rebound.
                int index = newDataList.indexOf(templateSelect);
                if (index != -1) {
                    newDataList.get(index).setNewTemplate(false);
                    templateAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public void updateNewTemplate(Template template, int position) {
        onTemplateAdapterListener.updateNewTemplate(template, position);
    }

    /**
     * Each position gets its own view type, so a holder is only ever rebound at the position it
     * was created for, which keeps per-holder adapters and keyed scroll states matched to one row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NotNull
    @Override
    public CategoryTemplateViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemCategoryTemplateBinding mBinding = ItemCategoryTemplateBinding.inflate(LayoutInflater.from(parent.getContext()));
        // The nested list height depends on the row: row 0 uses 54% of heightItem, e.g. 907 gives
        // (int) 489.78 = 489, and other rows use heightItem until a bind resizes them.
        ConstraintLayout.LayoutParams lpParameter = (ConstraintLayout.LayoutParams) mBinding.rcvTemplate.getLayoutParams();
        if (viewType == 0) {
            lpParameter.height = (int) (heightItem * 0.54F);
        } else {
            lpParameter.height = heightItem;
        }
        // The horizontal LinearLayoutManager matters because the scroll listener and
        // checkAnimation cast to LinearLayoutManager.
        mBinding.rcvTemplate.setHasFixedSize(true);
        mBinding.rcvTemplate.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return new CategoryTemplateViewHolder(mBinding);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull @NotNull RecyclerView recyclerView) {
        // Kept so holder code and saveRecycleViewState can read the outer list's scroll state and
        // holders.
        this.mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CategoryTemplateViewHolder holder, int position) {
        // Row 0 shows the scratch designs and row 1 the featured templates; paged categories start at row 2.
        if (position > 1) {
            // Paged items are offset by two for the fixed rows; a null placeholder makes
            // requireNonNull throw NullPointerException.
            CategoryTemplate item = getItem(position - 2);
            Objects.requireNonNull(item);
            holder.bindData(item, position, mActivity);
        } else if (position == 0) {
            holder.bindDataScratch(position);
        } else if (position == 1) {
            holder.bindDataFeature(categoryTemplate, position, mActivity);
        }

    }

    @Override
    public void onViewRecycled(@NonNull @NotNull CategoryTemplateViewHolder holder) {
        // Saved before the list is cleared below, so the stored offset reflects the items that
        // were shown.
        if (holder.mBinding.rcvTemplate.getLayoutManager() != null) {
            recyclerViewStates.put(holder.getLayoutPosition(), holder.mBinding.rcvTemplate.getLayoutManager().onSaveInstanceState());
        }
        holder.removeAllWhenRecycle();
        if (holder.mBinding != null) {
            // The binding is released after the nested list has been emptied.
            holder.mBinding.unbind();
        }
        super.onViewRecycled(holder);
    }

    public NativeCustomViewModel getNativeAdmobModel() {
        return nativeAdmobModel;
    }

    /**
     * Returns 0 when getItemCount throws, so the loops that use it do nothing instead of failing.
     */
    public int getCount() {
        try {
            return getItemCount();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Returns null when no holder is laid out at that position; the cast holds because
     * onCreateViewHolder creates only this holder type.
     */
    public TemplateAdapter getTemplateAdapter(RecyclerView recyclerView, int adapterPos) {
        CategoryTemplateViewHolder holder = (CategoryTemplateViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        if (holder != null) {
            return holder.getTemplateAdapter();
        }
        return null;
    }

    /**
     * pos is an index in the row's nested list; only that cell is rebound, and only if the row is
     * on screen.
     */
    public void updateTemplateReward(RecyclerView recyclerView, int adapterPos, int pos) {
        CategoryTemplateViewHolder holder = (CategoryTemplateViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        if (holder != null) {
            holder.updateTemplateRewarded(pos);
        }
    }

    /**
     * Empty: nested adapters are built with the host listeners, not with this adapter, so these
     * callbacks do nothing here.
     */
    @Override
    public void onTemplateSelectedListener(int position, int kindOfFrag, @NonNull Template templateSelect,
                                           @NonNull TemplateItem templateItem) {

    }

    @Override
    public void onRepeatAudio() {

    }

    @Override
    public void onStopAudio() {
    }

    @Override
    public void onClickPlayAudio(Template template, int position, int categoryPosition, TemplateView templateView) {

    }

    @Override
    public void onDesignSelectedListener(int position, int kindOfFrag, @NonNull DesignItem design) {

    }

    @Override
    public void onClickShowAll(String name, int adapterPosition, boolean isShowAll) {

    }

    /**
     * Static reader of the flag on the given adapter; holders use it through the outer instance.
     */
    public static boolean getIsChange(CategoryTemplateAdapter categoryTemplateAdapter) {
        return categoryTemplateAdapter.isChange;
    }

    public static boolean getIsChangeFeature(CategoryTemplateAdapter categoryTemplateAdapter) {
        return categoryTemplateAdapter.isChangeFeature;
    }

    /**
     * Needs onAttachedToRecyclerView to have run, since mRecyclerView is read for each position.
     * It saves every on-screen row, keyed by adapter position, and requireNonNull throws if a
     * nested list lacks a LayoutManager.
     */
    public void saveRecycleViewState() {
        for (int i = 0; i < getCount(); i++) {
            CategoryTemplateViewHolder holder = (CategoryTemplateViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                recyclerViewStates.put(i, Objects.requireNonNull(holder.mBinding.rcvTemplate.getLayoutManager()).onSaveInstanceState());
            }
        }
    }

    /**
     * Inner class, so it reads the outer isPro, nativeAdmobModel, scroll-state map and listeners
     * directly.
     */
    public class CategoryTemplateViewHolder extends RecyclerView.ViewHolder {
        ItemCategoryTemplateBinding mBinding;

        /**
         * Built lazily on the first template bind and kept across rebinds until a change flag
         * forces a new one; stays null for the scratch row.
         */
        private TemplateAdapter mTemplateAdapter;
        private DesignSampleAdapter mDesignSampleAdapter;
        /**
         * Last known visible range of the nested list, updated by the scroll listener and
         * checkAnimation; the listener compares against it to skip work while the range is
         * unchanged.
         */
        private int firstVisibleItem = 0, lastVisibleItem = 0;
        private final boolean hasStartAnimation = false;

        public CategoryTemplateViewHolder(ItemCategoryTemplateBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        private void onBindShowAllClick(CategoryTemplate category, View view) {
            // Passes the category id divided by 1000 as the position, with integer division: 14000
            // and 14999 both give 14.
            onTemplateAdapterListener.onClickShowAll(category.getName(), category.getId() / 1000, true);
        }

        private void onBindFeatureShowAllClick(CategoryTemplate category, int adapterPosition, View view) {
            // Unlike paged rows, the featured row reports its adapter position directly.
            onTemplateAdapterListener.onClickShowAll(category.getName(), adapterPosition, true);

        }

        /**
         * Both runners check with neither scroll nor first-item mode; they are posted from the
         * binds so they run after layout.
         */
        private void runBindDataAnimation() {
            checkAnimation(mRecyclerView, mBinding.rcvTemplate, false, false);
        }
        private void runBindDataFeatureAnimation() {
            checkAnimation(mRecyclerView, mBinding.rcvTemplate, false, false);
        }

        // Static forms of the handlers above, as the shared dispatchers of app.* call them.
        public static void bind(CategoryTemplateViewHolder holder, CategoryTemplate category, int adapterPosition, View view) {
            // Delegates to the private instance handler of the given holder, which must not be
            // null.
            holder.onBindFeatureShowAllClick(category, adapterPosition, view);
        }

        public static void runBindDataAnimation(CategoryTemplateViewHolder holder) {
            // Delegates to the instance runner of the given holder.
            holder.runBindDataAnimation();
        }

        public static void runBindDataFeatureAnimation(CategoryTemplateViewHolder holder) {
            // Delegates to the instance runner of the given holder.
            holder.runBindDataFeatureAnimation();
        }

        /**
         * Binds row 1 from the local featured category: it strips an ad entry if needed, reuses or
         * builds the nested adapter, caps the list at seven, restores scroll state and schedules
         * an animation check.
         */
        public void bindDataFeature(CategoryTemplate categoryFeature, int adapterPosition, Activity Activity) {
            Context mContext = mBinding.getRoot().getContext();
            ArrayList<Template> listTemplate = categoryFeature.getTemplates();

            mBinding.tvNameCategory.setTextColor(ContextCompat.getColor(mContext, R.color.color_title));

            // Only the first ad template is removed per bind, e.g. [T, Ad, T, Ad] loses index 1.
            // The removal changes the category's own list, so it persists.
            if (nativeAdmobModel == null) {
                int adsTemplateIndex = -1;
                for (int i = 0; i < listTemplate.size(); i++) {
                    if (listTemplate.get(i).isAds()) {
                        adsTemplateIndex = i;
                        break;
                    }
                }
                if (adsTemplateIndex >= 0) {
                    listTemplate.remove(adsTemplateIndex);
                }
            }

            // Dropping the adapter here makes the block below build a new one that receives the
            // current isPro.
            if (getIsChangeFeature(CategoryTemplateAdapter.this)) {
                mTemplateAdapter = null;
                setChangeFeature(false);
            }


            mBinding.tvNameCategory.setText(categoryFeature.getName());

            if (mTemplateAdapter == null) {
                // Names containing "Landscape" get the landscape TemplateAdapter and a 55% width
                // list, e.g. 594 px on a 1080 px screen, and others get 80%, e.g. 864 px. With the
                // name set by setListFeature, the second branch is taken.
                if (categoryFeature.getName().contains("Landscape")) {
                    mTemplateAdapter = new TemplateAdapter(mContext, adapterPosition,
                            onTemplateAdapterListener, nativeAdmobModel, Activity, isPro, true);
                    ConstraintLayout.LayoutParams lpParameter = (ConstraintLayout.LayoutParams) mBinding.rcvTemplate.getLayoutParams();
                    lpParameter.height = (int) (0.55 * Utils.getScreenWidth(mContext));
                } else {
                    mTemplateAdapter = new TemplateAdapter(mContext, adapterPosition,
                            onTemplateAdapterListener, nativeAdmobModel, Activity, isPro, false);
                    ConstraintLayout.LayoutParams lpParameter = (ConstraintLayout.LayoutParams) mBinding.rcvTemplate.getLayoutParams();
                    lpParameter.height = (int) (0.8f * Utils.getScreenWidth(mContext));
                }

                mBinding.rcvTemplate.setAdapter(mTemplateAdapter);
                // Added only when a new adapter is created, so rebinds that keep the adapter do
                // not add another listener.
                mBinding.rcvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Any horizontal scroll, however small, stops audio playback through the
                        // host.
                        onTemplateAdapterListener.onStopAudio();
                        int currentFirstVisible = 0;
                        int currentLastVisible = 0;
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        if (layoutManager != null) {
                            currentFirstVisible = layoutManager.findFirstVisibleItemPosition();
                            currentLastVisible = layoutManager.findLastVisibleItemPosition();
                        }
                        // The animation is re-checked only when the visible range moves, e.g. from
                        // 0..2 to 1..3, not on every scroll pixel.
                        if (currentFirstVisible != firstVisibleItem || currentLastVisible != lastVisibleItem) {
                            firstVisibleItem = currentFirstVisible;
                            lastVisibleItem = currentLastVisible;
                            // checkAnimation itself does nothing unless the outer vertical list is
                            // idle.
                            checkAnimation(mRecyclerView, recyclerView, true, true);
                        }
                    }

                });
            }

            // Show-all appears only above seven templates, matching the cap below: ten templates
            // show items 0..6 with the link visible.
            if (listTemplate.size() > 7){
                mBinding.tvShowAll.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvShowAll.setVisibility(View.GONE);
            }
            mTemplateAdapter.setPositionCategory(adapterPosition);

            if (listTemplate.size() > 7){
                // subList returns a view backed by the category's list, not a copy.
                mTemplateAdapter.submitList(listTemplate.subList(0,7));
            }else {
                mTemplateAdapter.submitList(listTemplate);
            }

            // Restored after the list is submitted so the saved offset applies to the new items.
            if (recyclerViewStates.get(adapterPosition) != null) {
                if (mBinding.rcvTemplate.getLayoutManager() != null) {
                    mBinding.rcvTemplate.getLayoutManager().onRestoreInstanceState(recyclerViewStates.get(adapterPosition));
                }
            }

            // Posted so the visible positions read by checkAnimation come from a finished layout.
            mBinding.rcvTemplate.post(this::runBindDataFeatureAnimation);

            // Replaced on every bind so the click always uses the category and position of this
            // bind.
            mBinding.tvShowAll.setOnClickListener(view -> onBindFeatureShowAllClick(categoryFeature, adapterPosition, view));
        }
        /**
         * Binds a paged row; it follows bindDataFeature but colours the title by position, may
         * rename one category, pushes isPro to a kept adapter, and routes show-all by category id.
         */
        public void bindData(CategoryTemplate category, int adapterPosition, Activity Activity) {
            Context mContext = mBinding.getRoot().getContext();
            ArrayList<Template> listTemplate = category.getTemplates();

            // From onBindViewHolder this runs only for positions above 1, so the second colour is
            // the one applied there.
            if (adapterPosition == 1)     mBinding.tvNameCategory.setTextColor(ContextCompat.getColor(mContext, R.color.color_title));
            else    mBinding.tvNameCategory.setTextColor(ContextCompat.getColor(mContext, R.color.color_title_4));

            if (nativeAdmobModel == null) {
                int adsTemplateIndex = -1;
                for (int i = 0; i < listTemplate.size(); i++) {
                    if (listTemplate.get(i).isAds()) {
                        adsTemplateIndex = i;
                        break;
                    }
                }
                if (adsTemplateIndex >= 0) {
                    listTemplate.remove(adsTemplateIndex);
                }
            }

            if (getIsChange(CategoryTemplateAdapter.this)) {
                mTemplateAdapter = null;
                setChange(false);
            }

            // The rename changes the item itself, so the show-all click and later binds use
            // "Moments", and the check does not match again.
            if (category.getName().equals("Photography") && category.getId() == 14000){
                category.setName("Moments");
            }



            mBinding.tvNameCategory.setText(category.getName());
            if (mTemplateAdapter == null) {
                if (category.getName().contains("Landscape")) {
                    mTemplateAdapter = new TemplateAdapter(mContext, adapterPosition,
                            onTemplateAdapterListener, nativeAdmobModel, Activity, isPro, true);
                    ConstraintLayout.LayoutParams lpParameter = (ConstraintLayout.LayoutParams) mBinding.rcvTemplate.getLayoutParams();
                    lpParameter.height = (int) (0.55 * Utils.getScreenWidth(mContext));
                } else {
                    mTemplateAdapter = new TemplateAdapter(mContext, adapterPosition,
                            onTemplateAdapterListener, nativeAdmobModel, Activity, isPro, false);
                    ConstraintLayout.LayoutParams lpParameter = (ConstraintLayout.LayoutParams) mBinding.rcvTemplate.getLayoutParams();
                    lpParameter.height = (int) (0.8f * Utils.getScreenWidth(mContext));
                }

                mBinding.rcvTemplate.setAdapter(mTemplateAdapter);
                mBinding.rcvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        onTemplateAdapterListener.onStopAudio();
                        int currentFirstVisible = 0;
                        int currentLastVisible = 0;
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        if (layoutManager != null) {
                            currentFirstVisible = layoutManager.findFirstVisibleItemPosition();
                            currentLastVisible = layoutManager.findLastVisibleItemPosition();
                        }
                        if (currentFirstVisible != firstVisibleItem || currentLastVisible != lastVisibleItem) {
                            firstVisibleItem = currentFirstVisible;
                            lastVisibleItem = currentLastVisible;
                            checkAnimation(mRecyclerView, recyclerView, true, true);
                        }
                    }

                });
            }
            if (listTemplate.size() > 7) mBinding.tvShowAll.setVisibility(View.VISIBLE);
            else mBinding.tvShowAll.setVisibility(View.GONE);

            mTemplateAdapter.setPositionCategory(adapterPosition);
            // Keeps a reused adapter in step with isPro, which is how rows that skip the rebuild
            // get the new value.
            mTemplateAdapter.setPro(isPro);

            if (listTemplate.size() > 7) mTemplateAdapter.submitList(listTemplate.subList(0, 7));
            else mTemplateAdapter.submitList(listTemplate);

            if (recyclerViewStates.get(adapterPosition) != null) {
                if (mBinding.rcvTemplate.getLayoutManager() != null) {
                    mBinding.rcvTemplate.getLayoutManager().onRestoreInstanceState(recyclerViewStates.get(adapterPosition));
                }
            }

            mBinding.rcvTemplate.post(this::runBindDataAnimation);

            // Show-all here reports id / 1000 rather than the adapter position.
            mBinding.tvShowAll.setOnClickListener(view -> onBindShowAllClick(category, view));

        }

        /**
         * Rebuilds the design list from MethodUtils on every bind; the adapter is created once and
         * keeps the horizontal LayoutManager set in onCreateViewHolder. Show-all is always hidden
         * for this row.
         */
        public void bindDataScratch(int adapterPosition) {
            final Context mContext = mBinding.getRoot().getContext();
            mBinding.tvShowAll.setVisibility(View.GONE);
            List<DesignItem> listScratch = MethodUtils.getListDesignItem(mBinding.getRoot().getContext());
            mBinding.tvNameCategory.setText(mContext.getString(R.string.your_created_designs));
            if (mDesignSampleAdapter == null) {
                mDesignSampleAdapter = new DesignSampleAdapter(mContext, adapterPosition, mOnDesignItemClickListener);
                mBinding.rcvTemplate.setAdapter(mDesignSampleAdapter);
            }
            mDesignSampleAdapter.submitList(listScratch);
        }

        /**
         * Applies the audio icon state on this row's own nested list.
         */
        public void setStopIconAudio(TemplateAdapter adapter, int categoryPosition, boolean isIconAudio) {
            if (adapter != null) {
                adapter.setDefaultItemAudio(mBinding.rcvTemplate, categoryPosition, isIconAudio);
            }
        }

        public TemplateAdapter getTemplateAdapter() {
            return mTemplateAdapter;
        }

        /**
         * The argument is only null-checked; animations are stopped on this holder's own nested
         * list.
         */
        public void stopAnimation(RecyclerView mRecyclerView) {
            if (mRecyclerView == null) {
                return;
            }
            if (mTemplateAdapter != null) {
                mTemplateAdapter.stopAnimation(mBinding.rcvTemplate);
            }
        }

        public void checkAnimation(RecyclerView mRecyclerView, RecyclerView rcvTemplates, boolean isSetScroll, boolean isGetFirstItem) {
            if (mRecyclerView == null) {
                return;
            }
            // Nothing happens while the outer vertical list is dragging or settling, so animations
            // are only started or refreshed once it rests.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                LinearLayoutManager layoutManager = ((LinearLayoutManager) rcvTemplates.getLayoutManager());
                if (layoutManager != null) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                if (mTemplateAdapter != null) {
                    // isGetFirstItem picks the branch: the first passes false as the last
                    // argument, the second derives it from the outer scroll state.
                    if (isGetFirstItem) {
                        mTemplateAdapter.animationTemplateInRange(mBinding.rcvTemplate, isSetScroll, firstVisibleItem, lastVisibleItem, false);
                    } else {
                        mTemplateAdapter.animationTemplateInRange(mBinding.rcvTemplate, isSetScroll, firstVisibleItem, lastVisibleItem,
                                mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING);
                    }
                }

            }
        }

        /**
         * pos indexes the nested list; a row without a TemplateAdapter is left alone.
         */
        public void updateTemplateRewarded(int pos) {
            if (mTemplateAdapter != null) {
                mTemplateAdapter.notifyItemChanged(pos);
            }
        }

        /**
         * Empties the nested list when the row is recycled but keeps the adapter, so the next bind
         * resubmits into it; any exception from submitList is swallowed.
         */
        public void removeAllWhenRecycle() {
            if (mTemplateAdapter != null) {
                try {
                    mTemplateAdapter.submitList(null);
                } catch (Exception ignore) {
                }

            }
        }

        /**
         * Forwards the flag to the row's TemplateAdapter when one exists; the scratch row has
         * none.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setPro(boolean isPro) {
            if (mTemplateAdapter != null) {
                mTemplateAdapter.setPro(isPro);
            }
        }

    }
}
