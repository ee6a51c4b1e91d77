/*
 * Binds each Bitmap of a caller-owned list to one item_frame row inflated through
 * ItemFrameBinding. The list is held by reference, so the item count and contents follow whatever
 * its owner does to it.
 */
package com.lorviro.video.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.video.databinding.ItemFrameBinding;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private ArrayList<Bitmap> frames;

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemFrameBinding binding;

        public ViewHolder(ItemFrameBinding itemFrameBinding) {
            super(itemFrameBinding.getRoot());
            this.binding = itemFrameBinding;
        }

        public void bind() {
            // Reads the holder's current adapter position, not the position argument passed to
            // onBindViewHolder.
            this.binding.imgFrame.setImageBitmap(FrameAdapter.this.frames.get(getAdapterPosition()));
        }
    }

    public FrameAdapter(ArrayList<Bitmap> frames) {
        this.frames = frames;
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(ItemFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
