/*
 * Shows category name strings as selectable chips. Each row gets its label, a selected or normal
 * background depending on whether its index equals postSelect, and a leading icon looked up from
 * its name. Tapping a row first reports its index to the listener, then makes that index the
 * selected one, which rebinds every row so only one looks selected. Lists reach the adapter
 * through ListAdapter and the diff callback below.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ItemCategoryMiniBinding;
import com.dalvenix.mojoo.interfaces.OnCategoryMiniClickListener;
import com.dalvenix.mojoo.utils.CategoryUtils;

import java.util.List;

public class CategoryMiniAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Reports every pair as different items, so DiffUtil treats each submitted list as removing
     * all old rows and inserting all new ones.
     */
    public static final DiffUtil.ItemCallback<String> diffCallBackCategoryMini = new DiffUtil.ItemCallback <String>() {

        @Override
        public final boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return false;
        }

        @Override
        public final boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return false;
        }


    };


    @Override
    public @NonNull List<String> getCurrentList() {
        return super.getCurrentList();
    }

    private final OnCategoryMiniClickListener mOnCategoryMiniClickListener;
    private final Context mContext;
    /**
     * Index of the highlighted row; 0 means the first item starts selected.
     */
    private int postSelect = 0;

    public CategoryMiniAdapter(Context context, OnCategoryMiniClickListener listener) {
        super(diffCallBackCategoryMini);
        this.mOnCategoryMiniClickListener = listener;
        this.mContext = context;
    }

    /**
     * Rebinds every row because both the old and the new selected row change appearance.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setPostSelect(int postSelect) {
        this.postSelect = postSelect;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryMiniHolder(ItemCategoryMiniBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CategoryMiniHolder) holder).bindData(getItem(position), position, mContext);
    }

    public class CategoryMiniHolder extends RecyclerView.ViewHolder {
        ItemCategoryMiniBinding mBinding;

        public CategoryMiniHolder(ItemCategoryMiniBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public void bindData(String categoryMedia, int position, Context context) {
            mBinding.tvNameCategory.setText( categoryMedia);
            if (postSelect == position) {
                mBinding.tvNameCategory.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_category_mini_select));

            } else {
                mBinding.tvNameCategory.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_category_mini));

            }


            // CategoryUtils gets the category name and the localized R.string.all text and returns
            // the drawable id used as the start icon.
            mBinding.tvNameCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(
                    CategoryUtils.INSTANCE.getDrawableCategory(
                            categoryMedia, context.getString(R.string.all)
                    )
            ), null, null, null);
            // The position is captured at bind time; because setPostSelect rebinds every row, each
            // captured index is refreshed after a selection.
            mBinding.tvNameCategory.setOnClickListener(v -> {
                mOnCategoryMiniClickListener.onCategoryMiniClick(position);
                setPostSelect(position);
            });
        }
    }
}
