/*
 * Shows a list of thumbnail path strings, one item per entry, each built from the
 * ItemThumbnailsBinding layout. Binding passes the string at the item's position into the call
 * chain in bindData, and setThumbnails swaps the whole list and rebinds.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.databinding.ItemThumbnailsBinding;

import d.d.a.b;
import d.d.a.l.r.k_2;

import java.util.ArrayList;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ViewHolder> {
    private ArrayList<String> thumbnails;
    private final Context context;

    public ThumbnailsAdapter(Context context, ArrayList<String> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemThumbnailsBinding.inflate(LayoutInflater.from(context)));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailsAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // thumbnails must be non-null here, because its size is read without a check.
        return thumbnails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemThumbnailsBinding binding;

        public ViewHolder(ItemThumbnailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindData(int position) {
            // The string at this position enters the call chain, with 400 and 400 passed to l, and
            // the chain ends by targeting the binding's thumbnails view.
            b.d(context).n(thumbnails.get(position)).f(k_2.a_4)
                    .s(true)
                    .l(400, 400)
                    .E(binding.thumbnails);
        }
    }

    public void setThumbnails(ArrayList<String> thumbnails) {
        this.thumbnails = thumbnails;
        notifyDataSetChanged();
    }
}
