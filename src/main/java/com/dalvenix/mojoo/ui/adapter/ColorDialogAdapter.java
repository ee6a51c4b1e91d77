/*
 * Shows a list of color strings as swatches and marks the chosen one, tracking the choice both as
 * a string and as a parsed color int. A tap on an unmarked swatch records it, reports the position
 * and parsed color to the listener, and redraws every row. setId and setColorSelect let the owner
 * preselect by string or by value.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ItemColorDialogBinding;
import com.dalvenix.mojoo.interfaces.GetColorListener;

import java.util.List;
import java.util.Objects;

public class ColorDialogAdapter extends RecyclerView.Adapter<ColorDialogAdapter.ViewHolder> {
    private final List<String> mListColor;
    private final GetColorListener mGetPositionListener;
    /**
     * Color string last chosen by a tap or by setId, returned by getId; while it is empty, only a
     * value match can mark a row.
     */
    String id="";
    /**
     * Parsed ARGB value of the choice. The starting -1 equals 0xFFFFFFFF, opaque white, so without
     * the colorSelected gate a white swatch would match before any choice.
     */
    private int colorSelect=-1;
    /**
     * True once colorSelect holds a chosen color rather than its initial value.
     */
    private boolean colorSelected=false;

    public String getId() {
        return id;
    }

    public ColorDialogAdapter(List<String> iColorList, GetColorListener pListener) {
        this.mListColor = iColorList;
        this.mGetPositionListener = pListener;

    }

    @Override
    public int getItemCount() {
        return mListColor.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemColorDialogBinding mItemColorDialogBinding;

        public ViewHolder(@NonNull ItemColorDialogBinding itemView) {
            super(itemView.getRoot());
            mItemColorDialogBinding = itemView;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ColorDialogAdapter.ViewHolder holder, int position) {
        // Each entry must be a string Color.parseColor accepts, such as "#FF0000", or binding
        // throws IllegalArgumentException.
        String lColorName = mListColor.get(position);
        if (Objects.equals(id, lColorName )){
            holder.mItemColorDialogBinding.imgColorDalogSelect.setVisibility(View.VISIBLE);
        }
        else {
            holder.mItemColorDialogBinding.imgColorDalogSelect.setVisibility(View.GONE);
        }

        // This check runs last, so a match by string or by chosen parsed value decides the marker's final visibility.
        if ((colorSelected && Color.parseColor(lColorName)==colorSelect) || Objects.equals(id, lColorName)){
            holder.mItemColorDialogBinding.imgColorDalogSelect.setVisibility(View.VISIBLE);
        }
        else {
            holder.mItemColorDialogBinding.imgColorDalogSelect.setVisibility(View.GONE);
        }

        holder.mItemColorDialogBinding.cslItemIamge.setBackgroundColor(Color.parseColor(lColorName));
        holder.mItemColorDialogBinding.cslItemIamge.setOnClickListener(view -> {
            // Tapping the swatch whose string is already chosen does nothing, but a swatch marked
            // only by value still fires because id differs.
            if (!Objects.equals(id, lColorName )){
                id=lColorName;
                colorSelect=Color.parseColor(lColorName);
                colorSelected=true;
                mGetPositionListener.getPosition(position,Color.parseColor(lColorName), false, 0);
                // A full redraw is needed because the old and new marked rows can be anywhere in
                // the list.
                notifyDataSetChanged();
            }

        });
    }
    @NonNull
    @Override
    public ColorDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemColorDialogBinding lBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_color_dialog, parent, false);
        return new ViewHolder(lBinding);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
        colorSelected=true;
        id="";
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setId(String id) {
        this.id = id;
        notifyDataSetChanged();
    }
}
