/*
 * Shows a grid of text style previews with pro and reward badges. Each preview is an animated text
 * view built inside its row and left running or stopped according to the post-type flag. Built
 * views are kept per position, so a click can stop its own preview and destroy can stop them all.
 * Row clicks reach onTextStyleClicked through a type 3 listener, which is throttled to one per
 * second before the selection listener is told.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.TextStyleModel;
import com.js.mojoanimate.TextAnimationManager;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<TextStyleModel> textStyleModels;
    private final OnTextStyleSelectListener onTextStyleSelectListener;
    private final List<Bitmap> listBitmapAvil;
    private boolean isPostType;

    /**
     * One slot per style, indexed by adapter position. A slot stays null until that position is
     * bound, and setTextStyleModels grows it when the new list is longer.
     */
    private JSTextView[] jsTextViews;

    /**
     * The array is sized from this first list, so the list must be non-null here even though
     * getItemCount tolerates a null list later.
     */
    public TextStyleAdapter(Context context, ArrayList<TextStyleModel> mListTextStyle, OnTextStyleSelectListener onTextStyleSelectListener, List<Bitmap> listBitmap,boolean isShowText) {
        this.context = context;
        this.textStyleModels = mListTextStyle;
        this.onTextStyleSelectListener = onTextStyleSelectListener;
        this.listBitmapAvil = listBitmap;
        this.isPostType = isShowText;
        jsTextViews = new JSTextView[mListTextStyle.size()];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_style_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull ViewHolder holder) {
        super.onViewRecycled(holder);



    }

    private long lastClickTime = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextStyleModel textStyleModel = textStyleModels.get(position);
        // The reward badge shows only for an unpurchased pro style marked as reward, and the pro
        // icon is enabled only when purchased. Each branch sets the visibility of both badges, so
        // recycled rows never keep stale badges.
        if (textStyleModel.isPro()) {
            holder.imgReward.setVisibility(View.GONE);
            holder.imgPro.setVisibility(View.VISIBLE);
            if(textStyleModel.isPurchase()){
                holder.imgReward.setVisibility(View.GONE);
                holder.imgPro.setImageResource(R.drawable.ic_pro_enabled);
            }else {
                holder.imgPro.setImageResource(R.drawable.ic_pro_disable);
                if (textStyleModel.isReward()) {
                    holder.imgReward.setVisibility(View.VISIBLE);
                }else {
                    holder.imgReward.setVisibility(View.GONE);
                }
            }
        } else {
            holder.imgReward.setVisibility(View.GONE);
            holder.imgPro.setVisibility(View.GONE);
        }

        // Only the last row gets the _65sdp bottom margin; other rows are reset to zero so
        // recycled rows lose it. The cast assumes a GridLayoutManager.
        if (position == getItemCount() - 1) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = (int) (holder.itemView.getContext().getResources().getDimension(R.dimen._65sdp));
        } else {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }

        // Deferred with View.post, so it runs on a later main-thread turn, not during binding.
        holder.itemView.post(new PendingAction(this,textStyleModel,holder,position));

        holder.itemView.setOnClickListener(new AudioTextStyleClickListener(this,position,textStyleModel,3));
    }

    void bindTextStyle(TextStyleModel textStyleModel, ViewHolder holder,int position){
        // Sizes the animation from the row's current width and height, which are zero until the
        // row is laid out.
        JSTextAnimate jsTextAnimate = TextAnimationManager.getInstance().getTextAnimateByStyle(textStyleModel.getTextStyle(), 0, holder.itemView.getContext(), holder.itemView.getWidth(), holder.itemView.getHeight());
        jsTextAnimate.setInit(true);

        JSTextView jsTextView = new JSTextView(holder.itemView.getContext());

        jsTextView.setJsTextAnimate(jsTextAnimate, true);
        jsTextView.getBitmapAvils(listBitmapAvil);
        if(!isPostType){
            jsTextView.startAnimation();
        }else {
            jsTextView.stopAnimation();
        }
        // Replaces any earlier preview stored for this position; the array needs position + 1
        // slots, which setTextStyleModels keeps up with when the list grows.
        jsTextViews[position] = jsTextView;
        // Clears the previous preview so that a rebound row holds only one.
        holder.mRelativeLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.mRelativeLayout.addView(jsTextView, params);


    }

    void onTextStyleClicked(int position, TextStyleModel textStyleModel, View view){
        if(!checkTime()){
            return;
        }
        if (this.onTextStyleSelectListener != null) {
            onTextStyleSelectListener.onTextStyleSelect(position, textStyleModel);
            // Only the clicked preview is stopped, and only when a listener exists; a slot that
            // was never bound is null and skipped.
            if(jsTextViews[position] != null){
                jsTextViews[position].stopAnimation();
            }
        }

    }

    /**
     * Accepts a click only when at least 1000 ms have passed since the last accepted one, and
     * updates the time only on acceptance. With the last click at 2000, a click at 2999 is
     * rejected and one at 3000 is accepted and becomes the new mark.
     */
    public boolean checkTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    public void destroy() {
        // Stops every preview built so far, skipping the null slots of unbound positions.
        for (JSTextView jsTextView : jsTextViews) {
            if(jsTextView != null){
                jsTextView.stopAnimation();
            }
        }
    }

    @Override
    public int getItemCount() {
        return textStyleModels != null ? textStyleModels.size() : 0;
    }

    public interface OnTextStyleSelectListener {
        void onTextStyleSelect(int position, TextStyleModel textStyleModel);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTextStyleModels(ArrayList<TextStyleModel> textStyleModels) {
        this.textStyleModels = textStyleModels;
        // The array only grows. A null or shorter list keeps the old slots, while a longer one is
        // copied into a larger array: for example, 10 slots and 14 styles give 14 slots with the
        // last 4 null.
        if (textStyleModels != null && textStyleModels.size() > jsTextViews.length) {
            jsTextViews = Arrays.copyOf(jsTextViews, textStyleModels.size());
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;

        ImageView imgReward;
        ImageView imgPro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgReward = itemView.findViewById(R.id.imgReward);
            imgPro = itemView.findViewById(R.id.imgPro);

            mRelativeLayout = itemView.findViewById(R.id.relativeLayoutText);
        }
    }


}
