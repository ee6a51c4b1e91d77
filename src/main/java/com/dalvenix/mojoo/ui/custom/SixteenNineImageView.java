package com.dalvenix.mojoo.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class SixteenNineImageView extends ImageView {
    public SixteenNineImageView(Context context) {
        super(context);
    }

    public SixteenNineImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenNineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the measured width times 16, divided by 9 and rounded down, e.g. 900 gives
        // 1600, so the view is taller than wide.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 16 / 9);
    }
}
