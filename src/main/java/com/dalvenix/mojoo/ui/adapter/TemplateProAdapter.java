/*
 * Shows a list of template previews, binding each row's image drawable and description text
 * through a data-bound item layout. The adapter keeps a reference to the given list rather than a
 * copy, so changes to it show only after the caller notifies the adapter.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.TemplatePreviewBilling;
import com.dalvenix.mojoo.databinding.ItemTemplateProBinding;

import java.util.List;

public class TemplateProAdapter extends RecyclerView.Adapter<TemplateProAdapter.ViewHolder> {
    private final List<TemplatePreviewBilling> mListImage;

    public TemplateProAdapter(List<TemplatePreviewBilling> listImage) {
        mListImage = listImage;
    }

    @Override
    public int getItemCount() {
        return mListImage.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both the drawable and the text are set on every bind, so a recycled row never keeps the
        // previous item's content.
        TemplatePreviewBilling templatePreviewBilling = mListImage.get(position);
        holder.rootView.imgTemplate.setImageDrawable(templatePreviewBilling.getDrawable());
        holder.rootView.tvTitle.setText(templatePreviewBilling.getDescription());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        ItemTemplateProBinding itemTemplateProBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_template_pro, parent, false);
        return new ViewHolder(itemTemplateProBinding);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemTemplateProBinding rootView;

        public ViewHolder(@NonNull ItemTemplateProBinding binding) {
            super(binding.getRoot());
            rootView = binding;

        }
    }

}
