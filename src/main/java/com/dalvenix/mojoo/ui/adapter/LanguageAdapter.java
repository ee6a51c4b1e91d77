/*
 * Lists languages with a check mark on the selected row and reports taps on the other rows to a
 * listener. The check moves only when the owner calls setSelect, which redraws all rows.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.databinding.ItemLanguageBinding;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final List<Language> listLanguage;
    private final LanguageListener mListener;
    /**
     * Language at the starting position, fixed at construction. setSelect does not change it, so
     * getLanDefault keeps returning the original choice.
     */
    private final Language lanDefault;
    private int posSelected;

    public LanguageAdapter(ListLanguage listLan, LanguageListener listener) {
        this.listLanguage = listLan.getList();
        this.posSelected = listLan.getPosLanguageSelected();
        mListener = listener;
        // getPosLanguageSelected must be a valid index into the list, or get throws.
        lanDefault=listLanguage.get(posSelected);
    }

    @Override
    public int getItemCount() {
        return listLanguage.size();
    }

    public Language getLanDefault() {
        return lanDefault;
    }

    public int getPosSelected() {
        return posSelected;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemLanguageBinding binding;
        public ViewHolder(@NonNull ItemLanguageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageAdapter.ViewHolder holder, int position) {
        Language lItem = listLanguage.get(position);
        int pos=position;
        holder.binding.tvLanguage.setText(lItem.getNameLanguage());
        if (pos==posSelected){
            holder.binding.imgCheck.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the check's space, so a row has the same layout
            // whether it is checked or not.
            holder.binding.imgCheck.setVisibility(View.INVISIBLE);
        }
        holder.binding.getRoot().setOnClickListener(v->{
            // Taps on the checked row are ignored, and the adapter never moves the check itself on
            // a tap.
            if (pos != posSelected) {
                mListener.onClick(pos, lItem);
            }
        });

    }
    @NonNull
    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLanguageBinding lBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_language, parent, false);
        return new ViewHolder(lBinding);
    }


    public interface LanguageListener {
        void onClick(int pos, Language language);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelect(int pos){
        posSelected=pos;
        notifyDataSetChanged();
    }
}
