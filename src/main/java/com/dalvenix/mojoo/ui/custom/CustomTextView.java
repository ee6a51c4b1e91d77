package com.dalvenix.mojoo.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After each layout the view is pinned to the pixel size it just got. Earlier size rules,
     * margins and weight are replaced by fixed LinearLayout params. In other parents only the
     * width and height of the existing params are pinned. Params already at that size are kept.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewGroup.LayoutParams current = getLayoutParams();
        if (current != null && current.width == getWidth() && current.height == getHeight()) {
            return;
        }
        if (current == null || current instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWidth(), getHeight());
            this.setLayoutParams(layoutParams);
        } else {
            current.width = getWidth();
            current.height = getHeight();
            this.setLayoutParams(current);
        }
    }
}
