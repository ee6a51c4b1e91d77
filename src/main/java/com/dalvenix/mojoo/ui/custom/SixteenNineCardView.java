/*
 * A CardView whose constructors and onMeasure only pass through to CardView, so it measures and
 * behaves exactly as CardView does.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class SixteenNineCardView extends CardView {

    public SixteenNineCardView(@NonNull Context context) {
        super(context);
    }

    public SixteenNineCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenNineCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The measured size is whatever CardView computes; nothing here adjusts it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
