package com.js.mojoanimate.base.photoview;

import android.view.View;

/** Posts work for the next animation frame of a view. */
public class Compat {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
