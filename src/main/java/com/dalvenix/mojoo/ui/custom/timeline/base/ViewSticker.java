/*
 * A timeline item whose selection outline is a rounded rectangle rebuilt from its current width.
 * Width changes go through applyWidth, which calls two empty hooks that subclasses can override.
 */
package com.dalvenix.mojoo.ui.custom.timeline.base;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ViewSticker extends ViewThumb {
    /**
     * 10 dp in pixels, computed once when the view is built.
     */
    public final float padding = dpToPx(10);

    public ViewSticker(Context context) {
        super(context);
    }

    public ViewSticker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSticker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyWidth(int width, boolean forCalculateThumb) {
        // The width is stored first because the outline and the hooks all use the new value, and
        // invalidate comes last so the redraw sees the rebuilt path.
        this.width = width;
        buildOutlinePath(width);
        onWidthChanged(width);
        onLayoutChanged(width);
        invalidate();
    }

    public void onWidthChanged(int newWidth) {
    }

    public void onLayoutChanged(int newWidth) {
    }

    /**
     * Draws 0.5 dp in from the top and bottom with 4 dp corner radii, using the height field, so
     * height must already be set.
     */
    public final void buildOutlinePath(int width) {
        outlinePath.reset();

        outlinePath.addRoundRect(
                0, // left
                dpToPx(0.5f), // top
                width, // right
                height - dpToPx(0.5f), // bottom
                dpToPx(4), // rx
                dpToPx(4), // ry
                Path.Direction.CW
        );
        outlinePath.close();
    }
}
