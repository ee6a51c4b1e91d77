package com.dalvenix.mojoo.utils;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewThumb;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewTime;

/**
 * Hit tests and extents for the editor's timeline. Element rows are the ViewThumb children of the
 * timeline; the time ruler and the scene row live in their own line layouts.
 */
public final class TimeLineUtils {

    private TimeLineUtils() {
    }

    /**
     * Distance between the first two pointers, or 0 unless two are down.
     */
    public static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0f;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float calculateDistance(MotionEvent event) {
        return spacing(event);
    }

    public static boolean isInStickerArea(ViewThumb view, float x, float y) {
        return view.getMappedBound().contains(x, y);
    }

    public static boolean isInStickerViewTime(ViewTime view, float x, float y) {
        return view.getMappedBoundViewTime().contains(x, y);
    }

    /**
     * Right edge of the furthest element, 0 with no elements.
     */
    public static float getMaxSizeViewSticker(BaseView baseView) {
        float max = 0f;
        for (int i = 0; i < baseView.getChildCount(); i++) {
            View child = baseView.getChildAt(i);
            if (child instanceof ViewThumb) {
                max = Math.max(max, ((ViewThumb) child).getMappedBound().right);
            }
        }
        return max;
    }

    /**
     * True when the lowest element already shows above the given height, so the rows cannot be
     * scrolled further up.
     */
    public static boolean isLastStickerIsArea(BaseView baseView, int height) {
        float bottom = 0f;
        for (int i = 0; i < baseView.getChildCount(); i++) {
            View child = baseView.getChildAt(i);
            if (child instanceof ViewThumb) {
                RectF bound = ((ViewThumb) child).getMappedBound();
                bottom = Math.max(bottom, bound.bottom);
            }
        }
        return bottom <= height;
    }

    /**
     * Label of a voice-over row.
     */
    public static String getNameVoice(View view) {
        return view.getResources().getString(R.string.voicecover);
    }
}
