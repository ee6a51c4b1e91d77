/*
 * RecyclerView that tells a listener when the edge item changes during scrolling. It reports the
 * last visible position while scrolling right and the first visible position otherwise. The last
 * reported positions are kept in first and last, so a position is reported only when it differs
 * from the previous report on that side.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private int first = 0;
    private int last = 0;
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // The layout manager is looked up once and cached. The cast requires a LinearLayoutManager
        // and throws for any other kind.
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        if (layoutManager == null) {
            return;
        }
        // A dx of zero, as in a purely vertical scroll, takes the first-visible branch.
        if (dx > 0) {
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (lastItem != last) {
                // With no listener the stored position stays unchanged, so a listener set later
                // still receives the current position on the next scroll.
                if (onItemVisibleListener != null) {
                    last = lastItem;
                    onItemVisibleListener.onRightItemVisible(last);
                }
            }
        } else {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            if (firstItem != first) {
                if (onItemVisibleListener != null) {
                    first = firstItem;
                    onItemVisibleListener.onLeftItemVisible(first);
                }
            }
        }
    }

    private OnItemVisibleListener onItemVisibleListener;

    public interface OnItemVisibleListener {
        void onRightItemVisible(int position);

        void onLeftItemVisible(int position);
    }

    public void setOnItemVisibleListener(OnItemVisibleListener onItemVisibleListener) {
        this.onItemVisibleListener = onItemVisibleListener;
    }
}
