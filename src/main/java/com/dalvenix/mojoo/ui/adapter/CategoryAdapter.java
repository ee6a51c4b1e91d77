/*
 * Shows a list of story categories as text rows and highlights the row whose position equals
 * select by changing its text colour. Each bind attaches a click handler built from this adapter,
 * the row position and its category. selectCategory stores a new position, redraws every row and
 * then reports the choice to the listener given at construction. setSelect moves the highlight
 * without any callback.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

import app.stories.core.data.model.StoryCategory;
import app.stories.core.listener.CategoryAdapterListener;
import app.stories.core.ui.adapter.CategoryItemClickListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final ArrayList<StoryCategory> categories;
    private final Context context;

    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted until
     * another is chosen.
     */
    private int select = 0;

    public CategoryAdapter(Context context, ArrayList<StoryCategory> categories, CategoryAdapterListener listener) {
        this.context = context;
        this.categories = categories;
        this.onCategoryAdapterListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoryCategory category = categories.get(position);
        holder.tvNameCategory.setText(category.name);
        // Every bind sets the colour in both branches, because a recycled holder keeps the colour
        // of the row it showed before.
        if (select == position)
            holder.tvNameCategory.setTextColor(ContextCompat.getColor(context, R.color.colorTextTab));
        else
            holder.tvNameCategory.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        holder.itemView.setOnClickListener(new CategoryItemClickListener(this, position, category));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return categories != null ? categories.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNameCategory;
        public ViewHolder(View itemView) {
            super(itemView);
            tvNameCategory = itemView.findViewById(R.id.tvNameCatagory);
        }
    }

    private final CategoryAdapterListener onCategoryAdapterListener;

    public void selectCategory(int position, StoryCategory category, View view) {
        this.select = position;
        // The whole list is rebound because the previously highlighted position is not kept, and
        // both the old and the new row must be redrawn.
        notifyDataSetChanged();
        if (onCategoryAdapterListener != null) {
            onCategoryAdapterListener.onClickCategory(position, category);
        }
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
