/*
 * Displays DesignItem entries and turns a tap into a listener call. Entries are diffed by type for
 * identity and by name for content. onBindViewHolder sets the icon and name and installs a click
 * handler. That handler goes through the static onDesignItemClick, which reads the listener and
 * the row position fixed at construction from the adapter the holder keeps.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.common.models.DesignItem;
import com.dalvenix.mojoo.databinding.ItemDesignBinding;
import com.dalvenix.mojoo.interfaces.OnDesignItemClickListener;

/**
 * The row of design formats (Reel, Story, TikTok, YouTube, Facebook) at the top of Home. A tap
 * reports the row's position in the category list, the format's position and the format.
 */
public class DesignSampleAdapter extends ListAdapter<DesignItem, DesignSampleAdapter.ItemDesignHolder> {
    private final Context mContext;
    private final int mRowPosition;
    private final OnDesignItemClickListener mListener;

    /**
     * Shared by every instance, since it holds no per-adapter state.
     */
    private static final DiffUtil.ItemCallback<DesignItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DesignItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull DesignItem oldItem, @NonNull DesignItem newItem) {
            // Entries with the same type count as the same entry, so a new name under the same
            // type updates that row in place rather than removing it and inserting a new one.
            return oldItem.getType().equals(newItem.getType());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DesignItem oldItem, @NonNull DesignItem newItem) {
            // Only the name is compared, so an entry whose icon changes while its type and name
            // stay the same is not seen as changed and is not rebound.
            return oldItem.getName().equals(newItem.getName());
        }
    };

    public DesignSampleAdapter(Context context, int rowPosition, OnDesignItemClickListener listener) {
        super(DIFF_CALLBACK);
        mContext = context;
        mRowPosition = rowPosition;
        mListener = listener;
    }

    @NonNull
    @Override
    public ItemDesignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and with attachToRoot false. The holder keeps
        // the adapter so the static click handler can reach its listener and row position.
        return new ItemDesignHolder(ItemDesignBinding.inflate(LayoutInflater.from(mContext), parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemDesignHolder holder, int position) {
        DesignItem item = getItem(position);
        holder.binding.ivIcon.setImageDrawable(item.getIcon());
        holder.binding.tvName.setText(item.getName());
        // The position is read when the tap happens, not at bind time, so a row that has moved
        // reports its current index, while item is the one captured at this bind.
        holder.binding.getRoot().setOnClickListener(view -> ItemDesignHolder.onDesignItemClick(holder, holder.getBindingAdapterPosition(), item, view));
    }

    public static class ItemDesignHolder extends RecyclerView.ViewHolder {
        final ItemDesignBinding binding;
        final DesignSampleAdapter adapter;

        ItemDesignHolder(ItemDesignBinding binding, DesignSampleAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;
        }

        public static void onDesignItemClick(ItemDesignHolder holder, int position, DesignItem item, View view) {
            // A tap is dropped when there is no listener, or when getBindingAdapterPosition gave
            // NO_POSITION because the holder is not bound to a position, for example after its
            // item was removed.
            if (holder.adapter.mListener != null && position != RecyclerView.NO_POSITION) {
                holder.adapter.mListener.onDesignSelectedListener(holder.adapter.mRowPosition, position, item);
            }
        }
    }
}
