/*
 * Shows a list of templates in a RecyclerView. Each row is either an animated template preview or
 * a native ad slot, and every cell is sized from the screen width using an aspect ratio chosen by
 * the constructor. ListAdapter diffs submitted lists by template id and equals, getItemViewType
 * splits rows by isAds, and onCreateViewHolder inflates the matching binding at the fixed width
 * and height. Each holder's bindData then fills badges, audio controls and the preview, and taps
 * go out through OnTemplateAdapterListener together with positionCategory. The host drives
 * playback by passing its RecyclerView to the animation methods, and onViewRecycled cancels a
 * pending start and clears the preview.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.databinding.ItemTemplateAdsBinding;
import com.dalvenix.mojoo.databinding.ItemTemplateBinding;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.Utils;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;
import com.torvovex.trueads.common.Common;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.NativeCustomViewModel;
import com.js.mojoanimate.model.AudioSelect;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TemplateAdapter extends ListAdapter<Template, RecyclerView.ViewHolder>  {
    /**
     * View type codes returned by getItemViewType and used by onCreateViewHolder and
     * onBindViewHolder to choose the binding and the holder cast; any item with isAds set gets
     * TYPE_ADS.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADS = 2;
    private final OnTemplateAdapterListener onTemplateAdapterListener;
    private final Activity mActivity;
    /**
     * When true, pro templates show the selected pro icon and no reward icon even if not
     * purchased; setPro only affects rows bound afterwards.
     */
    private boolean isPro;
    /**
     * Passed to every listener callback so the host knows which category list fired, and also used
     * to pick the ad layout in ItemTemplateAdsHolder.
     */
    private int positionCategory;
    /**
     * When set, onBindViewHolder adds a bottom margin to the last one or two rows; when clear,
     * margins are left untouched.
     */
    private boolean isPaddingBot = false;
    /**
     * Cell size in pixels, applied to each new holder's layout params and passed to setTemplate on
     * every bind; setWidth changes width later while the final height keeps its constructed value.
     */
    private int width;
    private final int height;
    private NativeCustomViewModel nativeAdmobModel;
    /**
     * Only read and written through isStart and setStart; animationTemplateInRange takes its own
     * isStart parameter, which shadows this field.
     */
    private boolean isStart = false;


    /**
     * Tablet landscape cells take 76% of the screen width with a 16:9 height, other cells 38% with
     * height 1.8 times width; for a 1080 px screen that gives 410 by 738 (1080 × 0.38 = 410.4,
     * cast to 410).
     */
    public TemplateAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, NativeCustomViewModel nativeAdmobModel, Activity activity, boolean isPro, boolean isTabletLand) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        if (isTabletLand) {
            width = (int) (Utils.getScreenWidth(context) * 0.76f);
            height = (int) (width * 9 / 16f);
        } else {
            width = (int) (Utils.getScreenWidth(context) * 0.38f);
            height = (int) (width * 1.8f);
        }
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.nativeAdmobModel = nativeAdmobModel;
        this.mActivity = activity;
        this.isPro = isPro;
    }

    /**
     * Same sizing as the first constructor except tablet cells take 40% of the width; isPro keeps
     * its default false here.
     */
    public TemplateAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, Activity activity, boolean isTabTablet, NativeCustomViewModel nativeAdmobModel) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        if (isTabTablet) {
            width = (int) (Utils.getScreenWidth(context) * 0.4f);
            height = (int) (width * 9 / 16f);
        } else {
            width = (int) (Utils.getScreenWidth(context) * 0.38f);
            height = (int) (width * 1.8f);
        }
        this.nativeAdmobModel = nativeAdmobModel;
        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mActivity = activity;
    }

    // The item size depends on the aspect ratio type of the templates.
    public TemplateAdapter(Context context, int positionCategory, OnTemplateAdapterListener onTemplateAdapterListener, Activity activity, int type, boolean isTabGrid) {
        super(diffCallbackTemplate);
        this.positionCategory = positionCategory;
        // Each case fixes a height to width ratio. On a 1000 px screen the width is 400 and the
        // height is 500 for type 1, 400 for 2, 533 for 5 (1600 / 3 = 533.3), 266 for 7, 225 for 8,
        // 600 for 11 and 720 for any other type. Type 3 gives 430 by 774 in a tab grid, else 380
        // by 684. nativeAdmobModel stays null in this constructor, so ad rows bind nothing until
        // setNativeAdmobModel is called.
        switch (type) {
            case 1:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (this.width * 5 / 4f);
                break;
            case 2:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = this.width;
                break;

            case 3:
                if (isTabGrid) {
                    width = (int) (Utils.getScreenWidth(context) * 0.43f);
                } else {
                    width = (int) (Utils.getScreenWidth(context) * 0.38f);
                }
                height = (int) (width * 1.8f);
                break;
            case 5:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (width * 4 / 3f);
                break;
            case 7:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (width * 2 / 3f);
                break;
            case 8:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (width * 9 / 16f);
                break;
            case 11:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (width * 3 / 2f);
                break;


            default:
                this.width = (int) (Utils.getScreenWidth(context) * 0.4f);
                this.height = (int) (width * 1.8f);
                break;
        }

        this.onTemplateAdapterListener = onTemplateAdapterListener;
        this.mActivity = activity;
    }

    /**
     * Rows are matched across lists by comparing getIdTemplate with ==, and a matched row is
     * rebound only when Template.equals reports a change.
     */
    final static public DiffUtil.ItemCallback<Template> diffCallbackTemplate = new DiffUtil.ItemCallback<Template>() {

        @Override
        public boolean areItemsTheSame(@NonNull Template oldInterest, @NonNull Template newInterest) {
            return oldInterest.getIdTemplate() == newInterest.getIdTemplate();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Template oldInterest, @NonNull Template newInterest) {
            return oldInterest != null && newInterest != null && oldInterest.equals(newInterest);
        }
    };
    /**
     * Chooses the row layout from the item's isAds flag alone.
     */
    @Override
    public int getItemViewType(int position) {
        Template item = getItem(position);
        if (!item.isAds()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADS;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);


    }




    /**
     * Reads straight from the list last submitted, so a position outside it throws
     * IndexOutOfBoundsException.
     */
    public Template getItem(int position) {
        return getCurrentList().get(position);
    }


    /**
     * The holder casts depend on onCreateViewHolder building ItemTemplateHolder for TYPE_NORMAL
     * and ItemTemplateAdsHolder for everything else.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NORMAL) {
            ((ItemTemplateHolder) holder).bindData(getItem(position), position, holder.itemView.getContext());
        } else {
            ((ItemTemplateAdsHolder) holder).bindData(getItem(position), (ItemTemplateAdsHolder) holder, mActivity);
        }
        if (!isPaddingBot) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With an odd count only the last row gets the margin, and with an even count the last two
        // do. With 7 items position 6 gets it; with 8 items positions 6 and 7 do. Every other row
        // is reset to 0 because a reused holder may still carry the margin from an earlier
        // position.
        if (getCount() % 2 != 0) {
            if (position == getCount() - 1) {
                params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._60sdp);
            } else {
                params.bottomMargin = 0;
            }
        } else {
            if (position == getCount() - 1 || position == getCount() - 2) {
                params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._60sdp);
            } else {
                params.bottomMargin = 0;
            }
        }

    }


    public class ItemTemplateHolder extends RecyclerView.ViewHolder {
        ItemTemplateBinding mBinding;
        /**
         * One Runnable instance per holder, so the same object posted in bindData can later be
         * removed in removeAllViewWhenRecycle.
         */
        private final Runnable startRunnable = this::resetAndStart;

        public ItemTemplateHolder(ItemTemplateBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void startAnimation() {
            mBinding.templateView.startAnimation();
        }

        public void stopAnimation() {
            mBinding.templateView.stopAnimation();
        }


        /**
         * Sets badges, multi-image audio controls and the preview from the template, wires the
         * click handlers, then schedules the animation start.
         */
        public void bindData(Template template, int position, Context context) {

            // Pro templates always show the pro badge. It is the selected icon when purchased or
            // when the adapter is in pro mode; otherwise the reward icon appears only if the
            // template allows rewards and a rewarded ad is available at bind time.
            if (template.isPro()) {
                mBinding.ivIsPro.setVisibility(View.VISIBLE);
                if (template.isPurchase() || isPro) {
                    mBinding.ivIsPro.setImageResource(R.drawable.ic_pro_selected);
                    mBinding.ivReward.setVisibility(View.GONE);
                } else {
                    mBinding.ivIsPro.setImageResource(R.drawable.ic_pro);
                    if (template.isReward() && RewardAdAdmob.INSTANCE.isRewardedAvailable()) {
                        mBinding.ivReward.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.ivReward.setVisibility(View.GONE);
                    }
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
            // Sets the volume icon and hides the progress spinner first, so the visibility check
            // further down finds the spinner gone and shows the volume icon.
            if (template.getTemplateItem() != null && template.getTemplateItem().getNumberMultiImage() > 0) {
                mBinding.templateView.setListenerRepeat(onTemplateAdapterListener);
                if (template.isPlayMulti()) {
                    mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_on);
                } else {
                    mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_off);
                }
                mBinding.progressAudio.setVisibility(View.GONE);
            }
            if (template.getTemplateItem() != null && template.getTemplateItem().isPostType()) {
                mBinding.ivVideoTemplate.setVisibility(View.GONE);
            }else {
                mBinding.ivVideoTemplate.setVisibility(View.VISIBLE);
            }
            if (template.getTemplateItem() != null && template.getTemplateItem().getNumberMultiImage() > 0) {
                mBinding.templateView.setListenerRepeat(onTemplateAdapterListener);
                if (mBinding.progressAudio.getVisibility() == View.VISIBLE) {
                    mBinding.ivMultiMusic.setVisibility(View.GONE);
                } else {
                    mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
                }
                mBinding.tvMultiImage.setVisibility(View.VISIBLE);
                mBinding.tvMultiImage.setText(String.valueOf(template.getTemplateItem().getNumberMultiImage()));
                if (template.isPlayMulti()) {
                    mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_on);
                } else {
                    mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_off);
                }

                // An empty audio list makes the tap do nothing, not even notify the listener.
                // Otherwise the listener is told first, and isPlayMulti is read afterwards, so the
                // icon shows whatever state the listener left. A missing audio file shows the
                // spinner until setDefaultItemAudio switches it back.
                mBinding.ivMultiMusic.setOnClickListener(view -> {
                    List<AudioSelect> listAudioSelect = mBinding.templateView.getListAudio();
                    if (listAudioSelect.isEmpty()) {
                        return;
                    }
                    AudioSelect audioSelect = listAudioSelect.get(0);
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    onTemplateAdapterListener.onClickPlayAudio(template, position, positionCategory, mBinding.templateView);
                    if (FileUtil.checkExistAudio(audioSelect.getPath(), context)) {
                        if (mBinding.progressAudio.getVisibility() == View.VISIBLE) {
                            mBinding.progressAudio.setVisibility(View.GONE);
                            mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
                        }
                        if (template.isPlayMulti()) {
                            mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_on);
                        } else {
                            mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_off);
                        }
                    } else {
                        mBinding.progressAudio.setVisibility(View.VISIBLE);
                        mBinding.ivMultiMusic.setVisibility(View.GONE);
                    }
                });
            } else {
                // Templates without multiple images hide both the volume icon and the image count.
                mBinding.ivMultiMusic.setVisibility(View.GONE);
                mBinding.tvMultiImage.setVisibility(View.GONE);
            }
            // Loads the preview at the adapter's cell size. When the view reports isNotExist, a
            // default overlay opens the store on tap, and the preview's duration is stored back
            // onto the template item.
            if (template.getTemplateItem() != null) {
                mBinding.templateView.setTemplate(width, height, false, template, true, null);
                if (mBinding.templateView.isNotExist()) {
                    mBinding.rllTemplateDefault.setVisibility(View.VISIBLE);
                    mBinding.rllTemplateDefault.setOnClickListener(view -> openStore(context, view));
                } else {
                    mBinding.rllTemplateDefault.setVisibility(View.GONE);
                }
                template.getTemplateItem().setTimeDuration(mBinding.templateView.getDuration());
            }
            // Reads the adapter position at click time so rows that moved since binding report
            // where they are now; NO_POSITION, seen while a row is being removed, is ignored.
            mBinding.click.setOnClickListener(view -> {
                int currentPosition = getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemSelected(template, currentPosition, view);
                }
            });
            // Starts playback 200 ms after binding through startRunnable, which rewinds to time 0
            // before starting.
            mBinding.templateView.postDelayed(startRunnable, 200);
            mBinding.imgClickDefault.setOnClickListener(view -> openStoreFromDefault(context, view));
        }

        private void resetAndStart() {
            mBinding.templateView.setCurrentTime(0);
            mBinding.templateView.startAnimation();
        }

        public void prepare() {
            mBinding.templateView.prepare();
        }

        /**
         * The pending start is cancelled before the preview is cleared so the delayed runnable
         * cannot run on a recycled view.
         */
        public void removeAllViewWhenRecycle() {
            mBinding.templateView.removeCallbacks(startRunnable);
            mBinding.templateView.removeAllViewWhenRecycle();
        }

        /**
         * Both store helpers ignore the view argument and only call Utils.goToCHPlay.
         */
        public static void openStore(Context context, View view) {
            Utils.goToCHPlay(context);
        }

        public static void openStoreFromDefault(Context context, View view) {
            Utils.goToCHPlay(context);
        }


        /**
         * Static entry point that runs the given holder's selection handling for a template and
         * position.
         */
        public static void handleItemClick(ItemTemplateHolder holder, Template template, int position, View itemView) {
            holder.onItemSelected(template, position, itemView);
        }

        /**
         * For a new template the listener is told, the flag is cleared and the row is rebound, in
         * that order, so the rebind hides the new badge; the selection callback then fires in
         * every case.
         */
        private void onItemSelected(Template template, int position, View itemView) {
            if (template.isNewTemplate()) {
                onTemplateAdapterListener.updateNewTemplate(template, positionCategory);
                template.setNewTemplate(false);
                notifyItemChanged(position);
            }
            onTemplateAdapterListener.onTemplateSelectedListener(positionCategory, position, template, template.getTemplateItem());
        }
    }

    /**
     * Both view types get the same width and height; inflating with the parent but without
     * attaching gives the root layout params that can be resized here.
     */
    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            ItemTemplateBinding binding = ItemTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.width = width;
            params.height = height;
            return new ItemTemplateHolder(binding);
        } else {
            ItemTemplateAdsBinding binding = ItemTemplateAdsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.width = width;
            params.height = height;
            return new ItemTemplateAdsHolder(binding);
        }
    }

    /**
     * Visits every adapter position and skips those with no bound view. When isStart is true,
     * every bound preview is stopped whatever its position. Otherwise previews inside the given
     * range restart from time 0 and the rest are stopped and destroyed; with a range of 2 to 4,
     * positions 2, 3 and 4 restart and a cached holder at 5 is destroyed. createdView is not read.
     */
    public void animationTemplateInRange(RecyclerView recyclerView, boolean createdView, int firstVisibleItem, int lastVisibleItem, boolean isStart) {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) {
                continue;
            }
            if (viewHolder.getItemViewType() == TYPE_NORMAL) {
                ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                if (isStart) {
                    holder.stopAnimation();
                } else {
                    if (i >= firstVisibleItem && i <= lastVisibleItem) {
                        holder.mBinding.templateView.setCurrentTime(0);
                        holder.mBinding.templateView.startAnimation();
                    } else {
                        holder.stopAnimation();
                        holder.mBinding.templateView.onDestroy();
                    }
                }
            }

        }
    }


    /**
     * Same idea as the ranged overload, but it reads the visible range from the layout manager,
     * which must be a LinearLayoutManager or a subclass, and starts visible previews without
     * rewinding them.
     */
    public void animationTemplateInRange(RecyclerView recyclerView) {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(viewHolder instanceof ItemTemplateHolder)) {
                continue;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (i >= firstVisibleItem && i <= lastVisibleItem) {
                    ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                    holder.startAnimation();
                } else {
                    ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                    holder.stopAnimation();
                    holder.mBinding.templateView.onDestroy();
                }
            }

        }
    }

    /**
     * Starts every normal preview that currently has a bound view, with no check against the
     * visible range.
     */
    public void startAnimationInRange(RecyclerView recyclerView) {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) {
                continue;
            }
            if (viewHolder.getItemViewType() == TYPE_NORMAL) {
                ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                holder.startAnimation();
            }
        }
    }

    /**
     * Visible previews are prepared, stopped and moved with setMaxFrame, off-screen bound ones are
     * only stopped, and every bound normal row has its volume icon reset to off.
     */
    public void stopAnimation(RecyclerView recyclerView) {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                continue;
            }
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            if (viewHolder instanceof ItemTemplateHolder) {
                if (i >= firstVisibleItem && i <= lastVisibleItem) {
                    ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                    holder.mBinding.templateView.prepare();
                    holder.mBinding.templateView.stopAnimation();
                    holder.mBinding.templateView.setMaxFrame();
                } else {
                    ItemTemplateHolder holder = (ItemTemplateHolder) viewHolder;
                    holder.mBinding.templateView.stopAnimation();
                }
                setStopItemAudio((ItemTemplateHolder) viewHolder);
            }

        }
    }

    /**
     * True puts the row in its audio-ready state and false shows it as muted; a position with no
     * bound view or an ad row is ignored.
     */
    public void setDefaultItemAudio(RecyclerView recyclerView, int position, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof ItemTemplateHolder) {
            if (isChecked) {
                setAfterDownloadAudio((ItemTemplateHolder) viewHolder);
            } else {
                setStopItemAudio((ItemTemplateHolder) viewHolder);
            }
        }
    }

    /**
     * Hides the download spinner and shows the volume icon in its off state.
     */
    private void setAfterDownloadAudio(ItemTemplateHolder viewHolder) {
        viewHolder.mBinding.ivMultiMusic.setVisibility(View.VISIBLE);
        viewHolder.mBinding.progressAudio.setVisibility(View.GONE);
        viewHolder.mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_off);
    }

    /**
     * Only changes the icon when the volume control is showing, so rows without multi-image audio
     * stay hidden.
     */
    private void setStopItemAudio(ItemTemplateHolder viewHolder) {
        if (viewHolder.mBinding.ivMultiMusic.getVisibility() == View.VISIBLE) {
            viewHolder.mBinding.ivMultiMusic.setImageResource(R.drawable.ic_volume_off);
        }
    }

    /**
     * Preview cleanup and binding unbind happen before super so the holder goes to the pool
     * already cleared; ad rows skip this cleanup.
     */
    @Override
    public void onViewRecycled(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemTemplateHolder) {
            ItemTemplateHolder holderView = (ItemTemplateHolder) holder;
            holderView.removeAllViewWhenRecycle();
            holderView.mBinding.unbind();
        }
        super.onViewRecycled(holder);
    }


    public void setPro(boolean pro) {
        isPro = pro;
    }

    /**
     * Wraps getItemCount and turns any exception into 0, so the loops above then simply do
     * nothing.
     */
    public int getCount() {
        try {
            return getItemCount();
        } catch (Exception ex) {
            return 0;
        }
    }

    public void setNativeAdmobModel(NativeCustomViewModel nativeAdmobModel) {
        this.nativeAdmobModel = nativeAdmobModel;
    }

    public NativeCustomViewModel getNativeAdmobModel() {
        return nativeAdmobModel;
    }


    public boolean isPaddingBot() {
        return isPaddingBot;
    }

    public void setPaddingBot(boolean paddingBot) {
        isPaddingBot = paddingBot;
    }

    public void setPositionCategory(int positionCategory) {
        this.positionCategory = positionCategory;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        this.isStart = start;
    }


    public class ItemTemplateAdsHolder extends RecyclerView.ViewHolder {
        ItemTemplateAdsBinding mBinding;

        public ItemTemplateAdsHolder(ItemTemplateAdsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Binds nothing unless the item is an ad and a native model is set, so the frame keeps
         * what it held before. The layout pair is chosen by (positionCategory / numberAdsNative) %
         * 3, which needs a non-zero numberAdsNative. For example, with numberAdsNative 4 and
         * positionCategory 9, 9 / 4 = 2 and 2 % 3 = 2, which selects the second-branch pair.
         */
        public void bindData(Template template, ItemTemplateAdsHolder holder, Activity activity) {
            if (template.isAds() && nativeAdmobModel != null) {

                int position = (positionCategory / App.getInstance().numberAdsNative) % 3;
                int layout = 0;
                int layoutApplovin=0;
                if (position == 1) {
                    layout = 2130903049;
                    layoutApplovin=2130903069;
                } else if (position == 2) {
                    layout = 2130903050;
                    layoutApplovin=2130903070;
                } else {
                    layout = 2130903048;
                    layoutApplovin=2130903068;
                }


                // Casts the activity to AppCompatActivity, so the activity given to the
                // constructor must be one, and passes both chosen layout values to build the ad id
                // map shown in the ad frame.
                MultiAdsControl.INSTANCE.showNativeAdAdmobCustom((AppCompatActivity) activity,Common.INSTANCE.getMapIdAdmobApplovin(activity,layout,layoutApplovin),holder.mBinding.itemFrameAds,nativeAdmobModel,null,null,null);

            }
        }

    }

}
