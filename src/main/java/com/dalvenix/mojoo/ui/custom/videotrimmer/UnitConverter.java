/*
 * Converts between dp, sp and pixel sizes with static helpers that read the application's current
 * display metrics through the App singleton on every call. The int overloads round to the nearest
 * whole value, and the float overloads return the unrounded product or quotient.
 */
package com.dalvenix.mojoo.ui.custom.videotrimmer;

import android.util.DisplayMetrics;

import com.dalvenix.mojoo.App;

/**
 * @description 常用单位换算
 */

public class UnitConverter {
    /**
     * 获取屏幕信息
     */
    public static DisplayMetrics getDisplayMetrics() {
        return App.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * dp转px
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest value, e.g.
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp转px
     */
    public static float dpToPx(float dp) {
        return dp * getDisplayMetrics().density;
    }

    /**
     * px转dp
     */
    public static int pxToDp(int px) {
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static float pxToDp(float px) {
        return px / getDisplayMetrics().density;
    }

    /**
     * sp转px
     */
    public static int spToPx(int sp) {
        // Uses scaledDensity, which also carries the user's font-size setting, so sp results grow
        // with it.
        return (int) (sp * getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * sp转px
     */
    public static float spToPx(float sp) {
        return sp * getDisplayMetrics().scaledDensity;
    }

    /**
     * px转sp
     */
    public static int pxToSp(int px) {
        return (int) (px / getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * px转sp
     */
    public static float pxToSp(float px) {
        return px / getDisplayMetrics().scaledDensity;
    }
}
