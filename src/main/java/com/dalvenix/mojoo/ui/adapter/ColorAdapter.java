/*
 * Shows a row of colour swatches, each a tinted image with a ring image that marks the swatch at
 * index id. In plain mode a choose-colour entry sits at position 0 and swatch p shows colors[p -
 * 1]; in gradient mode each position maps straight to colors. Click handlers built at bind time
 * get this adapter and the position. onColorItemClick and applyColor move the ring and pass a
 * colour to the listener, and setColorItemGradient rewrites the colour at positionColor in
 * gradient mode.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

import app.stories.core.ui.adapter.ColorCircleClickListener;
import app.stories.core.ui.adapter.ColorItemClickListener;
import app.stories.core.ui.adapter.GradientColorClickListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    /**
     * Position whose ring is visible; -1 means no swatch is marked, and in that case the selection
     * methods skip refreshing a previous row.
     */
    public int id = -1;
    /**
     * The caller's array is held by reference, so setColorItemGradient writes through to it.
     */
    private final int[] colors;
    private final Context context;
    private final ColorClickListener onColorAdapterListener;
    /**
     * Index into colors that setColorItemGradient overwrites; it is set by onColorItemClick when a
     * listener exists, or by setPositionColor.
     */
    private int positionColor;
    private final boolean isColorGradient;

    public ColorAdapter(Context context, int[] colors, ColorClickListener onColorAdapterListener, boolean isColorGradient) {
        this.context = context;
        this.colors = colors;
        this.isColorGradient = isColorGradient;
        this.onColorAdapterListener = onColorAdapterListener;
    }

    @NonNull
    @Override
    public ColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorAdapter.ViewHolder holder, int position) {
        if (!isColorGradient) {
            if (position == 0) {
                // Position 0 in plain mode is the choose-colour entry. Its ring image shows the
                // choose icon and always stays visible, while the swatch is hidden.
                holder.imgCircle.setImageResource(R.drawable.ic_choose_color);
                holder.imgColor.setVisibility(View.INVISIBLE);
                holder.imgCircle.setVisibility(View.VISIBLE);
            } else {
                holder.imgCircle.setImageResource(R.drawable.background_color_select);
                holder.imgColor.setVisibility(View.VISIBLE);
                // Swatch positions are shifted by one for the extra entry, so with colors of
                // length 5 there are six rows and position 3 tints with colors[2].
                holder.imgColor.getDrawable().setColorFilter(colors[position - 1], PorterDuff.Mode.MULTIPLY);
                if (id == position) {
                    holder.imgCircle.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCircle.setVisibility(View.INVISIBLE);
                }
            }
            holder.imgColor.setOnClickListener(new ColorItemClickListener(this, position));
            holder.imgCircle.setOnClickListener(new ColorCircleClickListener(this, position));
        } else {
            holder.imgCircle.setImageResource(R.drawable.background_color_select);
            holder.imgColor.setVisibility(View.VISIBLE);
            holder.imgColor.getDrawable().setColorFilter(colors[position], PorterDuff.Mode.MULTIPLY);
            if (id == position) {
                holder.imgCircle.setVisibility(View.VISIBLE);
            } else {
                holder.imgCircle.setVisibility(View.INVISIBLE);
            }
            holder.imgColor.setOnClickListener(new GradientColorClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        if (!isColorGradient)
            return colors.length + 1;
        else return colors.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgColor;
        public ImageView imgCircle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.color);
            imgCircle = itemView.findViewById(R.id.imgCircle);
        }
    }

    public void onChooseColorClick(int id, View view) {
        // Only position 0 is forwarded, and the value passed to the single-argument callback is
        // that position, 0, not a colour.
        if (onColorAdapterListener == null || id != 0) return;
        onColorAdapterListener.onColorListener(id);
    }

    public void onColorItemClick(int id, View view) {
        // Rebinding the old row hides its ring, and the new row is rebound only when it differs.
        // For example, with id 2 and a tap on 4, rows 2 and 4 redraw and id becomes 4.
        if (this.id != -1)
            notifyItemChanged(this.id);
        if (id != this.id) {
            this.id = id;
            notifyItemChanged(this.id);
        }
        if (onColorAdapterListener != null) {
            positionColor = id;
            // Indexes colors with the position as it is, without the one-row offset used in
            // plain-mode binding.
            int color = colors[id];
            onColorAdapterListener.onColorListener(color);
        }
    }

    public void applyColor(int id, View view) {
        if (onColorAdapterListener == null) return;
        // Subtracts one to undo the choose-colour offset, so position 1 sends colors[0] with full
        // alpha 0xFF and the position itself.
        int color = colors[id - 1];
        onColorAdapterListener.onColorListener(color, 0xFF, id);
        if (this.id != -1)
            notifyItemChanged(this.id);
        if (this.id != id) {
            this.id = id;
            notifyItemChanged(this.id);
        }
    }

    public interface ColorClickListener {
        void onColorListener(int color);
        void onColorListener(int color, int alpha, int position);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }


    public void setColorItemGradient(int color) {
        if (!isColorGradient) return;
        colors[positionColor] = color;
        notifyDataSetChanged();
    }

    public int getPositionColor() {
        return positionColor;
    }

    public void setPositionColor(int positionColor) {
        this.positionColor = positionColor;
        notifyDataSetChanged();
    }
}
