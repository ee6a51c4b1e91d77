/*
 * Adds a fixed gap of the given pixel count below each RecyclerView item. Only the bottom offset
 * is set, so left, right and top stay zero despite the field's name.
 */
package com.dalvenix.mojoo.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {


    public int horizontalMarginInPx = 0;


    public MarginItemDecoration(int spaceInPx) {
        this.horizontalMarginInPx = spaceInPx;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = horizontalMarginInPx;
    }



}
