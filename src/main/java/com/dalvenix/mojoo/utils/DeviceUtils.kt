/*
 * Answers API-level questions, reports whether media or storage permissions are still missing for
 * the running API level, and interprets permission request results. Each checkPermission method
 * returns true when a permission is denied, meaning a request is still needed. Each returns false
 * below its API gate. The gates overlap: on an API 34 device, checkAndroidApi23, 33 and 34 all
 * return true.
 */
package com.dalvenix.mojoo.utils

import app.compat.ApiCompat
import app.compat.MediaCompat
import app.compat.PlatformCompat
import app.compat.SdkCompat
import app.compat.StorageCompat

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

object DeviceUtils {
    fun checkAndroidApi23(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun checkAndroidApi33(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun checkAndroidApi34(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /**
     * True at API 26 and below, the opposite direction from the other API checks.
     */
    fun checkApi26(): Boolean {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
    }

    /**
     * True only on API 23 or later when either storage check reports PERMISSION_DENIED. Granted on
     * both, or an older device, gives false.
     */
    fun checkPermissionApi23(activity: FragmentActivity): Boolean {
        return checkAndroidApi23() && (PlatformCompat.checkStoragePermission(activity) == PackageManager.PERMISSION_DENIED || MediaCompat.checkWriteStoragePermission(
            activity
        ) == PackageManager.PERMISSION_DENIED)
    }

    /**
     * Same pattern with the image and video checks, gated on API 33.
     */
    fun checkPermissionApi33(activity: FragmentActivity): Boolean {
        return checkAndroidApi33() && (StorageCompat.checkImagesPermission(activity) == PackageManager.PERMISSION_DENIED || SdkCompat.checkVideoPermission(
            activity
        ) == PackageManager.PERMISSION_DENIED)
    }

    /**
     * A single visual-media check, so one denied result is enough to return true.
     */
    fun checkPermissionMediaApi34(activity: FragmentActivity): Boolean {
        return checkAndroidApi34() && ApiCompat.checkVisualMediaPermission(activity) == PackageManager.PERMISSION_DENIED
    }

    /**
     * On API 34 or later, any one granted entry counts as success (the editor asks for two
     * permissions, the picker for three). Below 34, only the first entry is read. An empty array
     * counts as a denial. On denial,
     * the permission dialog is shown before false is returned.
     */
    fun checkRequestPermissionResultMedia(grantResult: IntArray, context: Context, mPrefs: SharedPreferences): Boolean {
        return if (checkAndroidApi34()) {
            if (grantResult.contains(PackageManager.PERMISSION_GRANTED)) {
                true
            } else {
                MethodUtils.showDialogPermission(context, mPrefs)
                false
            }
        } else {
            if (grantResult.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                MethodUtils.showDialogPermission(context, mPrefs)
                false
            }
        }
    }
}
