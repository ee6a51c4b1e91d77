package com.js.mojoanimate.base.photoview;

import android.view.MotionEvent;

/** A tap on a PhotoView; flag tells whether the view is in edit mode. */
public interface OnPhotoViewClickListener {
    void onClick(MotionEvent event, boolean flag);
}
