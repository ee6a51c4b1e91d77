/*
 * RecyclerView that feeds each touch to a GestureListener and slows vertical flings. The
 * GestureListener lets the parent intercept or blocks it, depending on the drag direction. The
 * view registers itself as its own item touch listener. onInterceptTouchEvent only observes events
 * and returns false, so normal RecyclerView handling keeps the gesture.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class CustomScrollRecycleView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    public CustomScrollRecycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        addOnItemTouchListener(this);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only vertical velocity is scaled, e.g. 5000 becomes 4000; the int cast truncates toward
        // zero.
        return super.fling(velocityX, (int) (velocityY * 0.8));
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if(gestureDetector != null){
            gestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
