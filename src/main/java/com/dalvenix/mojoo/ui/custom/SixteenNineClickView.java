package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SixteenNineClickView extends View {
    public SixteenNineClickView(Context context) {
        super(context);
    }

    public SixteenNineClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenNineClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overrides super's result. The width is the measured height × 9 / 16 in integer arithmetic
        // and the height is the measured height itself, so 1600 gives 900 × 1600.
        int height = getMeasuredHeight();
        setMeasuredDimension((height * 9) / 16, height);
    }


}
