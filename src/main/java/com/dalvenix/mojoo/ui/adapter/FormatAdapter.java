/*
 * Lists crop formats as an icon plus a label, highlighting the row at index id in an accent colour
 * and showing all others in white. Each bind passes the item's type, the item, a fixed-ratio flag
 * and the position to a click handler object. onFormatClick reports the type and the item's width
 * and height ratio to the listener, then moves the highlight. Rows are enabled only while
 * enableClick is true, which setEnableClick toggles with a full rebind.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ItemFormatBinding;

import app.stories.core.data.model.FormatItem;
import app.stories.core.ui.adapter.FormatItemClickListener;

import java.util.List;

public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.ViewHodler> {
    private final List<FormatItem> mList;
    private final FormatClickListener mFormatListener;
    private final Context mContext;
    /**
     * Highlighted position; it starts at 0, so the first format is highlighted before any tap.
     */
    private int id = 0;
    /**
     * Defaults to false, so rows are disabled and ignore taps until setEnableClick(true) is
     * called.
     */
    private boolean enableClick;

    public FormatAdapter(List<FormatItem> mList, FormatClickListener mFormatListener, Context mContext) {
        this.mList = mList;
        this.mFormatListener = mFormatListener;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFormatBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_format, parent, false);
        return new ViewHodler(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        final FormatItem mItem = mList.get(position);
        holder.mBinding.imgFormat.setImageDrawable(mItem.drawable);

        int type = mItem.type;
        // Types 1 and 3 use fixed labels. Any other type shows its ratio, such as 16:9 for width
        // 16 and height 9.
        switch (type) {
            case 1:
                holder.mBinding.tvFormat.setText(mContext.getString(R.string.original));
                break;
            case 3:
                holder.mBinding.tvFormat.setText(mContext.getString(R.string.square));
                break;
            default:
                holder.mBinding.tvFormat.setText(mItem.ratioWidth + ":" + mItem.ratioHeight);
        }
        boolean fixedRatio = true;
        // These five types are reported with fixedRatio false; every other type reports true.
        if (type == 3 || type == 8 || type == 9 || type == 10 || type == 11)
            fixedRatio = false;
        if (id == position) {
            holder.mBinding.tvFormat.setTextColor(mContext.getResources().getColor(R.color.color_FF7B52));
            holder.mBinding.imgFormat.setColorFilter(mContext.getResources().getColor(R.color.color_FF7B52));
        } else {
            holder.mBinding.tvFormat.setTextColor(Color.WHITE);
            holder.mBinding.imgFormat.setColorFilter(Color.WHITE);
        }

        // A disabled view does not fire its click listener, so this flag gates selection for every
        // row.
        holder.itemView.setEnabled(enableClick);
        holder.itemView.setOnClickListener(new FormatItemClickListener(this, type, mItem, fixedRatio, position));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        public ItemFormatBinding mBinding;

        public ViewHodler(ItemFormatBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }
    }

    public interface FormatClickListener {
        void onFormatSelected(int type, int aspectRatioX, int aspectRatioY, boolean fixedRatio);
    }

    public void onFormatClick(int type, FormatItem ratio, boolean fixedRatio, int position, View view) {
        // With no listener nothing happens, not even the highlight move. Otherwise the listener
        // hears of the choice before the rows are redrawn.
        if (mFormatListener != null) {
            mFormatListener.onFormatSelected(type, ratio.ratioWidth, ratio.ratioHeight, fixedRatio);
            if (id != -1)
                notifyItemChanged(id);
            if (id != position) {
                id = position;
                notifyItemChanged(id);
            }
        }
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
        notifyDataSetChanged();
    }
}
