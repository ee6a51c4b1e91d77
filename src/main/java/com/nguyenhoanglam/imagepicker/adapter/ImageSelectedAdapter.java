/*
 * Shows a list of Image items in a RecyclerView, loading each by path with Glide into a row that
 * also holds a delete icon. The adapter keeps the list it is given and reads it on every count and
 * bind. setImages swaps in a new list and redraws all rows. Tapping a row's delete icon hands that
 * row's Image to the listener passed at construction, and the adapter itself never changes the
 * list.
 */
package com.nguyenhoanglam.imagepicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;
import com.bumptech.glide.Glide;
import com.dalvenix.mojoo.data.model.media.Image;

import java.util.List;
import java.util.Objects;

public class ImageSelectedAdapter extends RecyclerView.Adapter<ImageSelectedAdapter.ViewHolder> {

    public interface ImageSelectionListener {

        void onImageSelected(Image image);

    }

    private final Context context;
    /**
     * Held by reference, not copied, so edits made by the caller show up only after a refresh such
     * as setImages.
     */
    private List<Image> images;

    private final ImageSelectionListener onImageSelectedClickListener;

    public ImageSelectedAdapter(Context context, List<Image> images, ImageSelectionListener onImageSelectedClickListener) {
        this.context = context;
        this.images = images;
        this.onImageSelectedClickListener = onImageSelectedClickListener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Image image = images.get(position);
        // A path equal to the empty string hides the icon. A null path is not equal to it, so the
        // icon stays visible.
        if(!Objects.equals(image.getPath(), "")){
            holder.deleteIv.setVisibility(View.VISIBLE);
        }else {
            holder.deleteIv.setVisibility(View.GONE);
        }
        Glide.with(context).load(image.getPath()).into(holder.imageView);
        // Set on every bind because holders are recycled. The lambda captures this position's
        // Image, so a reused row never reports a previous item.
        holder.deleteIv.setOnClickListener(v -> onImageClick(image, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558565, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteIv = itemView.findViewById(R.id.delete);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    private void onImageClick(Image image, View view) {
        // With no listener, taps are ignored.
        if (onImageSelectedClickListener != null) {
            onImageSelectedClickListener.onImageSelected(image);
        }
    }

}
