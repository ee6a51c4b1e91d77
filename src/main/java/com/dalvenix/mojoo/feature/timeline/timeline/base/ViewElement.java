/*
 * Timeline thumb with a 10 dp padding. Its refresh rebuilds the rounded outline for a new width,
 * runs the bitmap and text drawing hooks that subclasses override, and then redraws.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.base;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ViewElement extends ViewThumb {
    protected float padding;

    public void drawBitmapThumb(int width) {
    }

    public void drawTextThumb(int width) {
    }

    public ViewElement(Context context) {
        super(context);
        this.padding = 0.0f;
        // convertToPx needs the context, which is available once the super constructor returns.
        this.padding = convertToPx(10.0f);
    }

    public ViewElement(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.padding = 0.0f;
        this.padding = convertToPx(10.0f);
    }

    public ViewElement(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.padding = 0.0f;
        this.padding = convertToPx(10.0f);
    }

    public void initPath(int width) {
        this.pathBound.reset();
        // The outline spans 0 to width horizontally and is inset 0.5 dp from the top and bottom of
        // height, with 4 dp corners. ViewThumb strokes this path when the view is selected.
        this.pathBound.addRoundRect(0.0f, convertToPx(0.5f), width, this.height - convertToPx(0.5f), convertToPx(4.0f), convertToPx(4.0f), Path.Direction.CW);
        this.pathBound.close();
    }

    @Override // com.dalvenix.mojoo.feature.timeline.timeline.base.ViewThumb
    public void refresh(int width, boolean reload) {
        super.refresh(width, reload);
        this.width = width;
        initPath(width);
        drawBitmapThumb(width);
        drawTextThumb(width);
        invalidate();
    }
}
