/*
 * Bottom-sheet color picker that offers a grid of hex color strings from mList, a brand-kit color
 * list and an opacity slider, and reports picks through OnBottomSheetSelectListener. The
 * constructor stores its arguments, init inflates the layout and chooses the visible controls from
 * checkFrom, and initRecycleView builds both adapters and wires the slider. Taps in either adapter
 * come back through getPosition, which updates colorSelect, colorAlpha, position and isBrandKit
 * and reports the result with onClickOk. The isBrandKit flag decides whether releasing the slider
 * reports a new opacity.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.BottomSheetColorBinding;
import com.dalvenix.mojoo.interfaces.GetColorListener;
import com.dalvenix.mojoo.ui.adapter.ColorBrandKAdapter;
import com.dalvenix.mojoo.ui.adapter.ColorDialogAdapter;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetColor extends Dialog implements GetColorListener {


    public AppCompatTextView tvAdd, tvColor;
    private ColorDialogAdapter colorDialogAdapter;
    private ColorBrandKAdapter mColorBrandKAdapter;
    private AppCompatImageView ivColor;
    private SeekBar seekBar;
    private TextView tvSb;
    /**
     * colorSelect with the slider's alpha applied; this is the value handed to onClickOk.
     */
    private int colorAlpha = Color.BLACK;
    /**
     * Ranges 0 to 255 and is derived from slider progress 0 to 100.
     */
    private int alpha = 255;
    private int position, colorSelect;
    public OnBottomSheetSelectListener onColorSelect;
    private LinearLayout linearLayout;
    private final List<String> mList;
    private boolean isBrandKit = false;
    private AppCompatTextView tvNoData;
    private final boolean checkFrom;

    /**
     * Fields are assigned before init and initRecycleView run, because init reads checkFrom and
     * colorSelect and initRecycleView reads mList.
     */
    public BottomSheetColor(@NonNull Context context, int colorSelect, List<String> mList, boolean checkFrom, OnBottomSheetSelectListener onColorSelect) {
        super(context);
        this.colorSelect = colorSelect;
        this.mList = mList;
        this.checkFrom = checkFrom;
        this.onColorSelect = onColorSelect;
        init();
        initRecycleView();
    }

    /**
     * Paints the view with a left-to-right gradient from transparent to the given color, so the
     * slider track behind it previews the opacity range.
     */
    private void demoOpacityColor(int colorID, View view) {
        int[] DemoColors = new int[2];
        DemoColors[0] = ContextCompat.getColor(getContext(), R.color.color_transparent);
        DemoColors[1] = colorID;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, DemoColors);
        gradientDrawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.dimen_seekbar_corner_radius));
        view.setBackground(gradientDrawable);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        BottomSheetColorBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_color, null, false);
        setContentView(binding.getRoot());
        tvSb = findViewById(R.id.tv_brandkit_progress_seekbar);
        TextView tvTitle = findViewById(R.id.tv_title_color);
        Typeface typeface = FontManager.getInstance(getContext()).getTypeFace(20);
        tvTitle.setTypeface(typeface);
        tvSb.setTypeface(typeface);
        tvNoData = binding.tvNoData;
        // When checkFrom is true, the current-color swatch, its hex text and the add button are
        // shown and the transparent option and brand-kit list are hidden; when false, the reverse.
        if (checkFrom) {
            binding.imTransparent.setVisibility(View.GONE);
            binding.tvBrandKit.setVisibility(View.GONE);
            binding.rvBrandkitColor.setVisibility(View.GONE);
            binding.ivColor.setVisibility(View.VISIBLE);
            binding.tvColor.setVisibility(View.VISIBLE);
            binding.tvAdd.setVisibility(View.VISIBLE);
        } else {
            binding.imTransparent.setVisibility(View.VISIBLE);
            binding.tvBrandKit.setVisibility(View.VISIBLE);
            binding.rvBrandkitColor.setVisibility(View.VISIBLE);
            binding.ivColor.setVisibility(View.GONE);
            binding.tvColor.setVisibility(View.GONE);
            binding.tvAdd.setVisibility(View.GONE);
        }
        AppCompatImageView ivClose = binding.ivClose;
        ivColor = binding.ivColor;
        tvAdd = binding.tvAdd;
        tvColor = binding.tvColor;
        ivClose.setOnClickListener(this::onCloseClick);
        tvAdd.setOnClickListener(view -> onAddClick(binding, view));
        ivColor.setBackgroundColor(colorSelect);
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Passes the shown hex text, or an empty string when it is empty, with the current alpha as
     * the second argument.
     */
    private void onAddClick(BottomSheetColorBinding binding, View view) {
        if (binding.tvColor.getText().equals(""))
            onColorSelect.addColor("", alpha);
        else
            onColorSelect.addColor(binding.tvColor.getText().toString(), alpha);
    }

    /**
     * Replaces only the alpha byte, e.g. alpha 128 on 0xFFFF0000 gives 0x80FF0000.
     */
    private int setAlphaColor(int i, int colorID) {
        return ColorUtils.setAlphaComponent(colorID, i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spans the full width, wraps its height and sits at the bottom of the screen over a
        // transparent background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Dereferences both adapters, so it relies on initRecycleView having run, which the
     * constructor ensures.
     */
    public void setColorSelect(int color) {
        colorSelect = color;
        colorDialogAdapter.setColorSelect(colorSelect);
        mColorBrandKAdapter.setSelectColor(colorSelect);
        colorAlpha = color;
    }

    private void initRecycleView() {
        colorDialogAdapter = new ColorDialogAdapter(mList, this);
        mColorBrandKAdapter = new ColorBrandKAdapter();
        RecyclerView recyclerView = findViewById(R.id.rv_color_dialog);
        // Lays out twelve color swatches per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12));
        recyclerView.setAdapter(colorDialogAdapter);
        RecyclerView recyclerView1 = findViewById(R.id.rv_brandkit_color);
        recyclerView1.setAdapter(mColorBrandKAdapter);
        seekBar = findViewById(R.id.seek_bar_dialog_color);
        seekBar.setMax(100);
        seekBar.setProgress(100);
        // Starts fully opaque to match the slider's initial 100 percent.
        colorAlpha = setAlphaColor(255, colorSelect);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                tvSb.setText(progress + "%");
                // Maps percent to a byte, e.g. progress 50 gives 50 * 255 / 100 = 127.5, truncated
                // to 127.
                alpha = (int) (progress * 255 / 100.0f);
                colorAlpha = setAlphaColor(alpha, colorSelect);
                ivColor.setBackgroundColor(colorAlpha);
                // Formats as eight hex digits #AARRGGBB, e.g. 0x7FFF0000 becomes #7FFF0000.
                String colorString2 = String.format("#%08X", (colorAlpha));
                tvColor.setText("" + colorString2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the slider reports only when the current color came from the grid;
                // brand-kit picks keep the alpha they arrived with.
                if (!isBrandKit) {
                    if (onColorSelect != null)
                        onColorSelect.onClickOk(colorAlpha, alpha, position);
                }
            }
        });
        linearLayout = findViewById(R.id.ln_brandkit_color);
        // The grid list is checked in #AARRGGBB form; a match previews that color, and anything
        // else previews white and marks the color as brand-kit.
        String colorString = String.format("#%08X", (colorAlpha));
        if (mList.contains(colorString)) {
            demoOpacityColor(colorAlpha, linearLayout);
            isBrandKit = false;
        } else {
            isBrandKit = true;
            demoOpacityColor(Color.WHITE, linearLayout);
        }

        mColorBrandKAdapter.setGetColorListener(this);
    }

    public void setListBk(ArrayList<BrandKit> listBk) {
        mColorBrandKAdapter.setList(listBk);
        // Shows the empty-state text when the list has no entries.
        if (listBk.size() == 0)
            tvNoData.setVisibility(View.VISIBLE);
        else
            tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void getPosition(int position, int colorID, boolean isBrandKit, int alpha) {
        // Resetting the slider first can fire onProgressChanged with the old colorSelect; the
        // lines below then overwrite the swatch and text with the new color.
        seekBar.setProgress(100);
        colorSelect = colorID;
        ivColor.setBackgroundColor(colorSelect);
        String colorString = String.format("#%08X", (colorSelect));
        tvColor.setText("" + colorString);
        this.position = position;
        colorAlpha = colorSelect;
        // Grid picks sync both adapters' selection and take alpha from the slider, now at 100,
        // giving 255; brand-kit picks clear the grid selection with white and keep the alpha
        // passed in.
        if (!isBrandKit) {
            setColorSelect(colorAlpha);
            demoOpacityColor(colorSelect, linearLayout);
            this.alpha = (int) (seekBar.getProgress() * 255 / 100.0f);
        } else {
            colorDialogAdapter.setColorSelect(Color.WHITE);
            demoOpacityColor(Color.WHITE, linearLayout);
            this.alpha = alpha;
        }
        if (onColorSelect != null)
            onColorSelect.onClickOk(colorAlpha, this.alpha, position);
        // Stored after onClickOk, so later slider releases follow this pick's source.
        this.isBrandKit = isBrandKit;
    }

    public void setDefaultOpacity() {
        demoOpacityColor(Color.WHITE, linearLayout);
    }

    /**
     * The value passed as position is formatted and used as the color. Width 6 is only a minimum,
     * so an int with a high alpha byte still prints eight digits, e.g. 0xFFFF0000 gives #FFFF0000.
     */
    public void updateColor(int position) {
        String colorString = String.format("#%06X", (position));
        if (null != linearLayout) {
            if (mList.contains(colorString)) {
                demoOpacityColor(position, linearLayout);
                isBrandKit = false;
            } else {
                demoOpacityColor(Color.WHITE, linearLayout);
                isBrandKit = true;
            }
        }
        // The grid's selection id is cleared for brand-kit colors and set from colorSelect
        // otherwise.
        if (null != colorDialogAdapter) {
            if (isBrandKit) {
                colorDialogAdapter.setId("");
            } else {
                colorDialogAdapter.setId(DisplayUtils.convertColor6ToString(colorSelect));
            }
        }
    }

    public interface OnBottomSheetSelectListener {
        void onClickOk(int colorID, int alpha, int position);

        void addColor(String color, int position);
    }

    /**
     * Static forms that forward to the private close and add handlers.
     */
    public static void handleViewClick(BottomSheetColor dialog, View view) {
        dialog.onCloseClick(view);
    }

    public static void onAddClick(BottomSheetColor dialog, BottomSheetColorBinding binding, View view) {
        dialog.onAddClick(binding, view);
    }
}
