/*
 * Shows a horizontal row of format choices whose contents depend on setHide: false gives ten
 * entries and true gives three (original, 2:3 and 9:16). Each FormatItem carries a number, two
 * ratio parts that match its drawable's name, and that drawable; original and square carry 0 and
 * 0. The two lists get different click listener classes, and each of those holds this view.
 * setEnable has no effect until setHide has built an adapter.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.FormatItem;
import com.dalvenix.mojoo.databinding.ViewFormatBinding;
import com.dalvenix.mojoo.ui.adapter.FormatAdapter;

import java.util.ArrayList;

public class EditFormatView extends LinearLayout {
    public ViewFormatBinding binding;
    public FormatAdapter formatAdapter;

    public FormatSelectListener listener;

    public EditFormatView(Context context) {
        super(context);
        initView();
    }

    public EditFormatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditFormatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout and attaches it to this view; the row stays empty until setHide builds
     * an adapter.
     */
    public final void initView(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_format, this, true);
    }

    /**
     * Affects only the current adapter; a later setHide builds a new adapter that this call never
     * reached.
     */
    public void setEnable(boolean isEnable) {
        if (formatAdapter != null)
            formatAdapter.setEnableClick(isEnable);
    }

    public void setHide(boolean isHide) {
        if (!isHide) {
            // The first numbers run 1 and then 3 through 11, for example 7 with 9 and 16 for
            // format_916; the short list reuses 1, 4 and 7 for the same three shapes.
            ArrayList<FormatItem> list = new ArrayList<>();
            list.add(new FormatItem(
                    1,
                    0,
                    0,
                    getContext().getDrawable(R.drawable.format_original)
            ));
            list.add(new FormatItem(
                    3, 0, 0,
                    getContext().getDrawable(R.drawable.format_square)
            ));
            list.add(new FormatItem(
                    4,
                    2,
                    3,
                    getContext().getDrawable(R.drawable.format_23)
            ));
            list.add(new FormatItem(
                    5,
                    3,
                    4,
                    getContext().getDrawable(R.drawable.format_34)
            ));
            list.add(new FormatItem(
                    6,
                    4,
                    5,
                    getContext().getDrawable(R.drawable.format_45)
            ));
            list.add(new FormatItem(
                    7,
                    9,
                    16,
                    getContext().getDrawable(R.drawable.format_916)
            ));
            list.add(new FormatItem(
                    8,
                    3,
                    2,
                    getContext().getDrawable(R.drawable.format_32)
            ));
            list.add(new FormatItem(
                    9,
                    5,
                    4,
                    getContext().getDrawable(R.drawable.format_54)
            ));
            list.add(new FormatItem(
                    10,
                    4,
                    3,
                    getContext().getDrawable(R.drawable.format_43)
            ));
            list.add(new FormatItem(
                    11,
                    16,
                    9,
                    getContext().getDrawable(R.drawable.format_169)
            ));

            // Each call creates a new adapter and layout manager that replace the earlier ones, so
            // switching modes rebuilds the whole row.
            formatAdapter = new FormatAdapter(list, new FullFormatClickListener(this), getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // The single-argument LinearLayoutManager is vertical by default, which is why the
            // orientation is set here.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rcvFormat.setLayoutManager(layoutManager);
            binding.rcvFormat.setAdapter(formatAdapter);
        } else {
            ArrayList<FormatItem> list = new ArrayList<>();
            list.add(new FormatItem(
                    1,
                    0,
                    0,
                    getContext().getDrawable(R.drawable.format_original)
            ));
            list.add(new FormatItem(
                    4,
                    2,
                    3,
                    getContext().getDrawable(R.drawable.format_23)
            ));
            list.add(new FormatItem(
                    7,
                    9,
                    16,
                    getContext().getDrawable(R.drawable.format_916)
            ));

            // Same setup as the full list, but with ShortFormatClickListener.
            formatAdapter = new FormatAdapter(list, new ShortFormatClickListener(this), getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rcvFormat.setLayoutManager(layoutManager);
            binding.rcvFormat.setAdapter(formatAdapter);
        }
    }

    public void setListener(FormatSelectListener listener) {
        this.listener = listener;
    }

    public interface FormatSelectListener {
    }
}
