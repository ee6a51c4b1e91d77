/*
 * Gesture callbacks that decide whether a RecyclerView's parent may intercept touches. Each press
 * blocks interception, mostly vertical scrolls allow it, and horizontal steps larger than Y_BUFFER
 * block it again.
 */
package com.dalvenix.mojoo.ui.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    RecyclerView recyclerView;

    public GestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private final int Y_BUFFER = 10;

    @Override
    public boolean onDown(MotionEvent event) {
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onDown(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(Math.abs(distanceY) > Math.abs(distanceX)){
            recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        } else if(Math.abs(distanceX) > Y_BUFFER){
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
