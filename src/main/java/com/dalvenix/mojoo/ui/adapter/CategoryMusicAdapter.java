/*
 * Lists music category names and marks the chosen one by showing a selection view on its row and
 * hiding it on all others. Each bind attaches a click handler built from this adapter, the
 * position and the name. onCategoryClick drops taps that arrive too soon after the last accepted
 * one; otherwise it stores the position, tells the listener and redraws the list.
 * setPositionSelect and getPositionSelect let the owner set or read the marked row without a
 * callback.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

import app.stories.core.ui.adapter.MusicCategoryClickListener;

import java.util.ArrayList;

public class CategoryMusicAdapter extends RecyclerView.Adapter<CategoryMusicAdapter.ViewHolder> {

    private final ArrayList<String> categories;
    private final Context context;
    /**
     * Row index whose selection view is visible; it starts at the third row.
     */
    private int positionSelect = 2;

    private final CategoryClickListener onCategoryClickListener;

    private long lastClickTime = 0;

    public CategoryMusicAdapter(Context context, ArrayList<String> categories, CategoryClickListener categoryClickListener) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListener = categoryClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_category_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = categories.get(position);
        holder.tvName.setText(name);
        // The marker is hidden with INVISIBLE rather than GONE, so the row keeps the same layout
        // whether or not it is marked.
        if (positionSelect == position)
            holder.select.setVisibility(View.VISIBLE);
        else
            holder.select.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(new MusicCategoryClickListener(this, position, name));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public interface CategoryClickListener {
        void onClick(int position, String category);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public View select;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvNameCatogory);
            select = itemView.findViewById(R.id.viewSelected);
        }
    }

    public void setPositionSelect(int position) {
        this.positionSelect = position;
        notifyDataSetChanged();
    }

    public void onCategoryClick(int position, String category, View view) {
        if (checkTime()) {
            positionSelect = position;
            // The listener runs before the redraw, but positionSelect is already updated, so
            // getPositionSelect returns the new row if the listener asks for it.
            if (onCategoryClickListener != null)
                onCategoryClickListener.onClick(position, category);
            notifyDataSetChanged();
        }
    }

    // Ignores clicks that come less than 500 ms after the previous one
    private boolean checkTime() {
        long now = System.currentTimeMillis();
        // Only accepted taps move lastClickTime. With taps at 1000, 1300 and 1600 ms, the second
        // is dropped because it comes 300 ms after the first. The third is accepted because it
        // comes 600 ms after 1000.
        if (now - lastClickTime < 500) return false;
        lastClickTime = now;
        return true;
    }

    public int getPositionSelect() {
        return positionSelect;
    }
}
