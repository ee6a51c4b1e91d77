package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ItemImageShareBinding;

import java.util.List;

/**
 * Shows image thumbnails from path strings, loaded as bitmaps through Glide. setPaths replaces the
 * whole list and redraws every row.
 */
public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ShareImageViewHolder> {
    /**
     * Null until setPaths is called, and getItemCount reads its size, so setPaths must run before
     * the RecyclerView queries the adapter.
     */
    private List<String> paths;
    private final Context mContext;
    public ShareImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ShareImageViewHolder extends RecyclerView.ViewHolder {
        ItemImageShareBinding binding;

        public ShareImageViewHolder(@NonNull ItemImageShareBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ShareImageAdapter.ShareImageViewHolder holder, int position) {
        String path = paths.get(position);
        // asBitmap loads a still Bitmap, so an animated source shows as a single frame.
        Glide.with(mContext).asBitmap().load(path).into(holder.binding.ivThumb);

    }

    @NonNull
    @Override
    public ShareImageAdapter.ShareImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemImageShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_image_share, parent, false);
        return new ShareImageAdapter.ShareImageViewHolder(binding);

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPaths(List<String> paths) {
        // Keeps the caller's list itself, so later changes to it appear after the next notify.
        this.paths = paths;
        notifyDataSetChanged();
    }
}
