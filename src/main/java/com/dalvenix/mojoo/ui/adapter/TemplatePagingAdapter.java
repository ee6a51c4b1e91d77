/*
 * Feeds paged Template items into a RecyclerView, choosing per item between a template preview
 * cell and a native-ad cell from its isAds flag. One of three constructors fixes the cell width
 * and height from the screen width and a layout mode. onCreateViewHolder stamps that size onto
 * every cell, and the template holder passes it to the preview view when binding. Binding posts
 * each preview's animation start 200 ms later, and the public range methods start, stop or freeze
 * the previews of holders currently attached to the RecyclerView. Audio helpers let the host swap
 * the music icon and download spinner on attached holders after a download or playback change.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.databinding.ItemTemplateAdsBinding;
import com.dalvenix.mojoo.databinding.ItemTemplateBinding;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.torvovex.trueads.common.Common;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.NativeCustomViewModel;
import com.js.mojoanimate.model.AudioSelect;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Item types come only from Template.isAds. TYPE_NORMAL cells always get an ItemTemplateHolder and
 * TYPE_ADS cells an ItemTemplateAdsHolder, and the unchecked casts in onBindViewHolder and the
 * animation loops rely on that pairing.
 */
public class TemplatePagingAdapter extends PagingDataAdapter<Template, RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADS = 2;
    /**
     * height is fixed by the constructor, while width can change later through setWidth. A new
     * width reaches cells created afterwards and the size passed to later binds, but height keeps
     * its constructor value.
     */
    private final int height;
    private int width;

    /**
     * Only holders bound after this call see the new value; already bound rows keep their badge
     * until rebound, for example through setDefaultItem.
     */
    public void setPro(boolean pro) {
        isPro = pro;
    }

    /**
     * When true, every pro template shows the unlocked icon and hides the reward badge, exactly as
     * an individually purchased template does.
     */
    private boolean isPro = false;

    /**
     * The third constructor leaves this null, and then ad cells bind nothing and stay empty.
     */
    private NativeCustomViewModel nativeAdmobModel;

    /**
     * Passed to the Paging base class for list diffing: identity is decided by getIdTemplate, and
     * content by Template.equals, so a row redraws only when equals reports a change.
     */
    public final static DiffUtil.ItemCallback<Template> diffCallbackTemplate = new DiffUtil.ItemCallback<Template>() {//Kiểm tra nội dung item có thay đổi không -> nếu có thì vẽ lại ở adapter.notify
        @Override
        public boolean areItemsTheSame(@NonNull Template oldItem, @NonNull Template newItem) {//kiểm tra item có giống không
            return oldItem.getIdTemplate() == newItem.getIdTemplate();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Template oldItem, @NonNull Template newItem) {//kiểm tra content có giống không
            if (oldItem != null && newItem != null) {
                return oldItem.equals(newItem);
            } else {
                return false;
            }
        }
    };

    public void setPositionCategory(int positionCategory) {
        this.positionCategory = positionCategory;
    }

    /**
     * Category index of this list. It is sent back with every click and audio callback and also
     * picks the ad unit set in ItemTemplateAdsHolder.
     */
    private int positionCategory;
    private final OnTemplateAdapterListener onTemplateAdapterListener;
    private final Activity mActivity;
    /**
     * Enables the extra bottom margin on the last row or rows in onBindViewHolder.
     */
    private boolean isPaddingBot = false;
    /**
     * Stays -1 unless the third constructor sets it; the value 8 switches the design size that
     * bindData normalizes templates to from 1080x1920 to 1920x1080.
     */
    private int typeSetupTemplate = -1;

    /**
     * With is16x9 on a 1080 px wide screen, width = (int) 820.8 = 820 and height = (int) (820 *
     * 0.5625) = 461. Otherwise cells are 0.38 of the screen wide and 1.8 times as tall.
     */
    public TemplatePagingAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, NativeCustomViewModel nativeAdmobModel, Activity mActivity, boolean isPro, boolean is16x9) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        if (is16x9) {
            width = (int) ((Utils.getScreenWidth(context) * 0.76f));
            height = ((int) (width * 0.5625f));
        } else {
            width = (int) ((Utils.getScreenWidth(context) * 0.38f));
            height = ((int) (width * 1.8f));
        }

        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.nativeAdmobModel = nativeAdmobModel;
        this.mActivity = mActivity;

        this.isPro = isPro;
    }

    /**
     * This constructor never sets isPro, so it stays false until setPro. On a 1000 px screen in
     * horizontal mode it gives width 400 and height 225.
     */
    public TemplatePagingAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, Activity mActivity, boolean isHorizontalOrientation, NativeCustomViewModel nativeAdmobModel) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        if (isHorizontalOrientation) {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            height = ((int) (width * 0.5625f));
        } else {
            width = (int) ((Utils.getScreenWidth(context) * 0.38f));
            height = ((int) (width * 1.8f));
        }
        this.nativeAdmobModel = nativeAdmobModel;
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mActivity = mActivity;

    }

    /**
     * nativeAdmobModel is not set here, so any ad rows render empty. isIdol only matters for type
     * 3, and any type not listed, such as 4 or 6, falls back to 0.4 of the screen width with a
     * height of 1.8 times that.
     */
    public TemplatePagingAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, Activity mActivity, int typeSetupTemplate, boolean isIdol) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        this.typeSetupTemplate = typeSetupTemplate;
        // Each branch derives height from the truncated width. For example, type 5 on a 1000 px
        // screen gives width 400 and height (int) (1600 / 3f) = 533. Type 7 gives (int) (800 / 3f)
        // = 266. The int multiplication runs before the float division.
        if (typeSetupTemplate == 1) {
            this.width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 1.25f));
        } else if (typeSetupTemplate == 2) {
            // Type 2 gives square cells.
            width = height = (int) ((Utils.getScreenWidth(context) * 0.4f));
        } else if (typeSetupTemplate == 3) {
            width = (int) (isIdol ? Utils.getScreenWidth(context) * 0.43f : Utils.getScreenWidth(context) * 0.38f);
            this.height = ((int) (width * 1.8f));
        } else if (typeSetupTemplate == 5) {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 4 / 3f));
        } else if (typeSetupTemplate == 11) {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 3 / 2f));
        } else if (typeSetupTemplate == 7) {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 2 / 3f));
        } else if (typeSetupTemplate == 8) {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 0.5625f));
        } else {
            width = (int) ((Utils.getScreenWidth(context) * 0.4f));
            this.height = ((int) (width * 1.8f));
        }
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mActivity = mActivity;
    }


    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Assumes the item at this position is loaded (non-null). Calling getItem also tells the
     * Paging library which position was accessed, which can trigger loading further pages.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isAds() ? TYPE_ADS : TYPE_NORMAL;
    }

    /**
     * Before reuse, this cancels the pending delayed start, clears the preview's child views, and
     * restores rllTemplate, which bindData hides for a missing template. It then unbinds the data
     * binding. Ad holders are passed straight to the base class.
     */
    @Override
    public void onViewRecycled(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        if (holder instanceof TemplatePagingAdapter.ItemTemplateHolder) {
            ((TemplatePagingAdapter.ItemTemplateHolder) holder).removeAllViewWhenRecycle();
            ((ItemTemplateHolder) holder).mBinding.rllTemplate.setVisibility(View.VISIBLE);
            ((ItemTemplateHolder) holder).mBinding.unbind();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Both cell kinds get the same width and height, so an ad fills a slot the size of a template.
     * Inflating against the parent with attachToRoot false is what gives the root the layout
     * params that are overwritten here.
     */
    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            ItemTemplateBinding itemTemplateBinding = ItemTemplateBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            ViewGroup.LayoutParams layoutParams = itemTemplateBinding.getRoot().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            return new ItemTemplateHolder(itemTemplateBinding);
        } else {
            Timber.e("onCreateViewHolder item Ads");
            ItemTemplateAdsBinding itemTemplateAdsBinding = ItemTemplateAdsBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            ViewGroup.LayoutParams layoutParams = itemTemplateAdsBinding.getRoot().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            return new ItemTemplateAdsHolder(itemTemplateAdsBinding);
        }

    }

    /**
     * Dispatches on the holder's own view type, so the cast matches the holder that
     * onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {//hàm  được gọi khi Danh sách (RecyclerView) cần vẽ lên một dòng mới
        if (holder.getItemViewType() == TYPE_NORMAL) {
            ((TemplatePagingAdapter.ItemTemplateHolder) holder).bindData(getItem(position), position, holder.itemView.getContext());
        } else {
            ((TemplatePagingAdapter.ItemTemplateAdsHolder) holder).bindData(getItem(position), (ItemTemplateAdsHolder) holder, mActivity);
        }
        // When enabled, an odd count gives only the last position a bottom margin, and an even
        // count gives the last two positions one. For example, count 7 affects only position 6,
        // and count 8 affects positions 6 and 7. Every other position is reset to 0 because a
        // recycled cell may still carry an earlier margin.
        if (isPaddingBot) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (getCount() % 2 != 0) {
                if (position == getCount() - 1)
                    layoutParams.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._75sdp);
                else layoutParams.bottomMargin = 0;
            } else {

                if (position == getCount() - 1 || position == getCount() - 2)
                    layoutParams.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._75sdp);
                else layoutParams.bottomMargin = 0;
            }
        }
    }


    /**
     * Wraps getItemCount so that any exception yields 0. The loops below use this as their bound,
     * so an empty list or a failing count makes them do nothing.
     */
    public int getCount() {
        int count = 0;
        try {
            count = getItemCount();
        } catch (Exception ignored) {

        }
        return count;
    }

    /**
     * Walks every adapter position, but only positions with an attached template holder act. Those
     * inside the layout manager's visible range restart from time 0, and attached ones outside it
     * are stopped and destroyed. The layout manager must be a LinearLayoutManager or a subclass
     * such as GridLayoutManager, or the cast throws. The visible range is re-read for each
     * position.
     */
    public void animationTemplateInRange(RecyclerView recyclerView) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(j);
            if (holder instanceof ItemTemplateHolder) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    if (j >= firstVisible && j <= lastVisible) {
                        ((ItemTemplateHolder) holder).mBinding.templateView.setCurrentTime(0);
                        ((ItemTemplateHolder) holder).mBinding.templateView.startAnimation();
                    } else {
                        ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                        ((ItemTemplateHolder) holder).mBinding.templateView.onDestroy();
                    }
                }
            }
        }
    }

    /**
     * Like the single-argument version, but the caller supplies the visible range. isStopAll stops
     * every attached preview without destroying it and skips the range check.
     */
    public void animationTemplateInRange(RecyclerView recyclerView, boolean isScrolling, int firstVisible, int lastVisible, boolean isStopAll) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(j);
            if (holder != null && holder.getItemViewType() == TYPE_NORMAL) {
                if (isStopAll) {
                    ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                } else if (j >= firstVisible && j <= lastVisible) {
                    ((ItemTemplateHolder) holder).mBinding.templateView.setCurrentTime(0);
                    ((ItemTemplateHolder) holder).mBinding.templateView.startAnimation();
                } else {
                    ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                    ((ItemTemplateHolder) holder).mBinding.templateView.onDestroy();
                }
            }
        }
    }

    public boolean checkTemplateInRange(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
            layoutManager.findLastVisibleItemPosition();
        }
        return false;
    }

    /**
     * Restarts every attached template preview from time 0, whether or not it is inside the
     * visible range.
     */
    public void startAnimationInRange(RecyclerView recyclerView) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(j);
            if (holder != null && holder.getItemViewType() == TYPE_NORMAL) {
                ((ItemTemplateHolder) holder).mBinding.templateView.setCurrentTime(0);
                ((ItemTemplateHolder) holder).mBinding.templateView.startAnimation();
            }
        }
    }

    /**
     * Stops each attached preview and clears its child views. Going through
     * removeAllViewWhenRecycle also cancels the delayed start, so a recent bind cannot restart the
     * preview afterwards.
     */
    public void stopAllAnimation(RecyclerView recyclerView) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(j);
            if (holder instanceof ItemTemplateHolder) {
                ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                ((ItemTemplateHolder) holder).removeAllViewWhenRecycle();
            }
        }
    }

    /**
     * Attached previews inside the visible range are prepared, stopped and then moved to their max
     * frame by setMaxFrame, while those outside it are only stopped. Each attached template holder
     * then gets its music icon reset to play.
     */
    public void stopAnimation(RecyclerView recyclerView) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(j);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (holder instanceof ItemTemplateHolder) {
                    if (j >= firstVisible && j <= lastVisible) {
                        ((ItemTemplateHolder) holder).mBinding.templateView.prepare();
                        ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                        ((ItemTemplateHolder) holder).mBinding.templateView.setMaxFrame();
                    } else {
                        ((ItemTemplateHolder) holder).mBinding.templateView.stopAnimation();
                    }
                    setStopItemAudio(holder);
                }
            }
        }
    }

    /**
     * Holds one template preview cell and its badges, audio controls and click handling.
     */
    public class ItemTemplateHolder extends RecyclerView.ViewHolder {         //ViewHolder chứa item template
        ItemTemplateBinding mBinding;
        /**
         * The pending delayed start for this holder, kept so that rebinding and recycling can
         * cancel it before a new one is posted.
         */
        private Runnable startRunnable;
        public ItemTemplateHolder(ItemTemplateBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void removeAllViewWhenRecycle() {//Xóa view của template khi item bị recycle
            mBinding.templateView.removeCallbacks(startRunnable);
            mBinding.templateView.removeAllViewWhenRecycle();
        }

        public void stopAnimation() {
            mBinding.templateView.stopAnimation();
        }

        public void bindData(Template template, int position, Context context) {

            // A pro template always shows the badge. The badge shows the unlocked icon if the
            // adapter-wide isPro is set or the template was purchased; otherwise it shows the
            // locked icon, plus the reward badge only when isReward is true. Non-pro templates
            // hide both.
            if (template.isPro()) {
                mBinding.ivIsPro.setVisibility(View.VISIBLE);
                if (isPro || template.isPurchase()) {
                    mBinding.ivIsPro.setImageResource(R.drawable.icon_pro_unlock);
                    mBinding.ivReward.setVisibility(View.GONE);
                } else {
                    mBinding.ivIsPro.setImageResource(R.drawable.icon_pro);
                    if (template.isReward()) mBinding.ivReward.setVisibility(View.VISIBLE);
                    else mBinding.ivReward.setVisibility(View.GONE);
                }
            } else {
                mBinding.ivIsPro.setVisibility(View.GONE);
                mBinding.ivReward.setVisibility(View.GONE);
            }

            if (template.isNewTemplate()) {
                mBinding.imgNew.setVisibility(View.VISIBLE);
            } else {
                mBinding.imgNew.setVisibility(View.GONE);
            }

            // For multi-image templates, this registers the listener for repeat events and picks
            // the pause or play icon from isPlayMulti. The spinner is hidden here, so the
            // visibility check just below always finds it gone and shows the music icon.
            if (template.getTemplateItem().getNumberMultiImage() > 0) {
                mBinding.templateView.setListenerRepeat(onTemplateAdapterListener);
                if (template.isPlayMulti())
                    mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_pause);
                else mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_play);

                mBinding.progressAudio.setVisibility(View.GONE);
            }
            // Post-type templates hide the video icon; all others show it.
            if (template.getTemplateItem().isPostType()) {
                mBinding.ivVideoTemplate.setVisibility(View.GONE);
            } else mBinding.ivVideoTemplate.setVisibility(View.VISIBLE);

            if (template.getTemplateItem().getNumberMultiImage() > 0) {
                if (mBinding.progressAudio.getVisibility() == View.VISIBLE) {
                    mBinding.ivMultiMusic.setVisibility(View.GONE);
                } else mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
                mBinding.tvMultiImage.setVisibility(View.VISIBLE);
                mBinding.tvMultiImage.setText(String.valueOf(template.getTemplateItem().getNumberMultiImage()));
                new AtomicReference<>(mBinding.templateView.getAudioView());

                // The lambda captures the position from bind time, so the callback reports that
                // position even if the item has moved since.
                mBinding.ivMultiMusic.setOnClickListener(view -> playTemplateAudio(template, position, context, view));
            } else {
                mBinding.progressAudio.setVisibility(View.GONE);
                mBinding.ivMultiMusic.setVisibility(View.GONE);
                mBinding.tvMultiImage.setVisibility(View.GONE);
            }

            // A template is treated as landscape when its name contains "landscape" in any letter
            // case. Such templates are first set to 1920x1080.
            if (template.getTemplateItem() != null) {
                boolean isLandscape = template.getTemplateName().toLowerCase().contains("landscape");

                if (isLandscape) {
                    template.getTemplateItem().setWidth(1920);
                    template.getTemplateItem().setHeight(1080);
                }

                // This is the design size every template is normalized to, 1080x1920 by default or
                // 1920x1080 for setup type 8.
                int wSetup = 1080;
                int hSetup = 1920;
                if (typeSetupTemplate != -1 && typeSetupTemplate == 8) {
                    wSetup = 1920;
                    hSetup = 1080;
                }

                // Rescaling through MethodUtils.changeTemplateInfo runs only when both dimensions
                // differ from the target and the template is taller than wide. For example, with
                // the default target a 720x1280 template is rescaled, a 1080x1350 one is not
                // because its width already matches, and a 1920x1080 one is not because it is
                // wider than tall.
                if (template.getTemplateItem().getWidth() != wSetup && template.getTemplateItem().getHeight() != hSetup) {
                    if (template.getTemplateItem().getWidth() < template.getTemplateItem().getHeight()) {
                        MethodUtils.changeTemplateInfo(template.getTemplateItem(),
                                template.getTemplateItem().getWidth(), template.getTemplateItem().getHeight(), wSetup, hSetup);
                    }
                }

                // The stored size is then overwritten with the target on every bind, which mutates
                // the shared Template. A later bind therefore finds the width already equal to the
                // target and does not rescale again.
                template.getTemplateItem().setWidth(wSetup);
                template.getTemplateItem().setHeight(hSetup);

                // Gives the preview the cell size computed by the constructor, so the preview and
                // the cell match.
                mBinding.templateView.setTemplate(width, height, false, template, true, null);
                // If the preview reports its template as missing, the fallback layout replaces it;
                // the fallback's imgClickDefault is wired to goToCHPlay at the end of this method.
                if (mBinding.templateView.isNotExist()) {
                    mBinding.rllTemplateDefault.setVisibility(View.VISIBLE);
                    mBinding.rllTemplate.setVisibility(View.GONE);
                } else {
                    mBinding.rllTemplateDefault.setVisibility(View.GONE);
                    mBinding.rllTemplate.setVisibility(View.VISIBLE);
                }
                // Stores the duration measured by the preview back into the template item for
                // later users of this Template.
                template.getTemplateItem().setTimeDuration(mBinding.templateView.getDuration());
            }

            // The listener's updateNewTemplate runs while the template is still marked new, and
            // the flag is cleared afterwards. The New badge itself stays visible until the row is
            // rebound.
            mBinding.click.setOnClickListener(view -> {
                if (template.isNewTemplate()) {
                    onTemplateAdapterListener.updateNewTemplate(template, positionCategory);
                    template.setNewTemplate(false);
                }
                onTemplateAdapterListener.onTemplateSelectedListener(positionCategory, position, template, template.getTemplateItem());
            });

            // Cancels any start from an earlier bind before posting the new one, so a reused
            // holder never runs two starts. The 200 ms delay lets the start run after the preview
            // has been set up.
            mBinding.templateView.removeCallbacks(startRunnable);
            startRunnable = () -> {
                mBinding.templateView.setCurrentTime(0);
                mBinding.templateView.startAnimation();
            };
            mBinding.templateView.postDelayed(startRunnable, 200);

            mBinding.imgClickDefault.setOnClickListener(view -> goToCHPlay(context, view));
        }

        public static void goToCHPlay(Context context, View view) {
            Utils.goToCHPlay(context);
        }

        /**
         * Returns early when the preview has no audio. Otherwise it notifies the listener, then
         * checks only the first audio's path. If the file exists, the spinner is swapped back for
         * the icon; if not, the spinner stays until setAfterDownloadAudio or a rebind hides it.
         */
        private void playTemplateAudio(Template template, int position, Context context, View v) {
            List<AudioSelect> audioSelects = mBinding.templateView.getListAudio();
            if (audioSelects.isEmpty()) return;
            AudioSelect audioSelect = audioSelects.get(0);
            onTemplateAdapterListener.onClickPlayAudio(template, position, positionCategory, mBinding.templateView);
            if (FileUtil.checkExistAudio(audioSelect.getPath(), context)) {
                if (mBinding.progressAudio.getVisibility() == View.VISIBLE) {
                    mBinding.progressAudio.setVisibility(View.GONE);
                    mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
                }
                // isPlayMulti is read after onClickPlayAudio returns, so the icon shows any state
                // the listener has just set.
                if (template.isPlayMulti())
                    mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_pause);
                else mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_play);
            } else {
                mBinding.progressAudio.setVisibility(View.VISIBLE);
                mBinding.ivMultiMusic.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Only attached template holders that are still showing the spinner change; all other rows are
     * left as they are.
     */
    public void setDefaultAllAudio(RecyclerView recyclerViewTemplate) {
        for (int j = 0; j < getCount(); j++) {
            RecyclerView.ViewHolder holder = recyclerViewTemplate.findViewHolderForAdapterPosition(j);
            if (holder instanceof ItemTemplateHolder) {
                setAfterDownloadAudio(((ItemTemplateHolder) holder));
            }
        }
    }

    /**
     * Switches a holder from the download spinner back to the music icon in its play state. It
     * does nothing if the spinner is already hidden.
     */
    private void setAfterDownloadAudio(ItemTemplateHolder holder) {
        if (holder.mBinding.progressAudio.getVisibility() == View.VISIBLE) {
            holder.mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
            holder.mBinding.progressAudio.setVisibility(View.GONE);
            holder.mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_play);
        }
    }

    /**
     * With isDownload true, the holder leaves the spinner state; with false, only its visible
     * music icon is reset to play. Positions with no attached holder are ignored.
     */
    public void setDefaultItemAudio(RecyclerView recyclerViewTemplate, int position, boolean isDownload) {
        RecyclerView.ViewHolder holder = recyclerViewTemplate.findViewHolderForAdapterPosition(position);
        if (holder instanceof ItemTemplateHolder) {
            if (isDownload)
                setAfterDownloadAudio(((ItemTemplateHolder) holder));
            else setStopItemAudio(holder);
        }
    }

    /**
     * Asks the base class to rebind the row, which reruns bindData and resets its badges, audio
     * controls and preview.
     */
    public void setDefaultItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * The caller must pass an ItemTemplateHolder, because the cast is unchecked. The icon changes
     * only when it is visible, so rows that have no audio or are still downloading keep their
     * state.
     */
    private void setStopItemAudio(RecyclerView.ViewHolder holder) {
        if (((ItemTemplateHolder) holder).mBinding.ivMultiMusic.getVisibility() == View.VISIBLE) {
            ((ItemTemplateHolder) holder).mBinding.ivMultiMusic.setImageResource(R.drawable.icon_gif_multi_play);
        }
    }

    public void setPaddingBot(boolean isPaddingBot) {
        this.isPaddingBot = isPaddingBot;
    }


    /**
     * Holds one native-ad cell. The ad view is placed into itemFrameAds on each bind.
     */
    public class ItemTemplateAdsHolder extends RecyclerView.ViewHolder {         //ViewHolder ads
        ItemTemplateAdsBinding mBinding;

        public ItemTemplateAdsHolder(ItemTemplateAdsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * The holder parameter is the same object as this in the only call shown. Non-ad items and
         * a null view model leave the cell empty.
         */
        public void bindData(Template template, ItemTemplateAdsHolder holder, Activity activity) {
            if (!template.isAds()) return;
            if (nativeAdmobModel == null) return;

            // Integer division runs first and then the remainder, so categories are grouped into
            // blocks of numberAdsNative. For example, with numberAdsNative 2, category 5 gives 5 /
            // 2 = 2 and 2 % 3 = 2, which is set 2, and category 6 gives 3 % 3 = 0, which is set 0.
            // A numberAdsNative of 0 throws ArithmeticException.
            int theory = positionCategory / App.getInstance().numberAdsNative % 3;//% 3 lấy dư
            int theoryAds = 0;
            int theoryApplovin = 0;
            // Any result other than 1 or 2, including 0, uses set 0.
            if (theory == 1) {
                theoryAds = R.array.id_native_admob_custom_adapter_1;
                theoryApplovin = R.array.id_native_applovin_custom_adapter_1;
            } else if (theory == 2) {
                theoryAds = R.array.id_native_admob_custom_adapter_2;
                theoryApplovin = R.array.id_native_applovin_custom_adapter_2;
            } else {
                theoryAds = R.array.id_native_admob_custom_adapter_0;
                theoryApplovin = R.array.id_native_applovin_custom_0;
            }
            // Requests and shows the native ad into itemFrameAds on every bind, using the id map
            // built from the chosen array pair. The activity must be an AppCompatActivity, or the
            // cast throws.
            MultiAdsControl.INSTANCE.showNativeAdAdmobCustom((AppCompatActivity) activity, Common.INSTANCE.getMapIdAdmobApplovin(activity, theoryAds, theoryApplovin),
                    holder.mBinding.itemFrameAds, nativeAdmobModel, null, null, null);

        }
    }


}
