package com.dalvenix.mojoo.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Read access to the user's photos and videos: the media permissions from Android 13 (where a
 * partial choice of photos, Android 14, also counts), the storage permissions before it. The
 * answers reach MainActivity.onRequestPermissionsResult under the given request code.
 */
object PermissionHelper {
    @JvmStatic
    fun needRequest(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun isAndroid13(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun lacksMediaPermission(activity: Activity): Boolean {
        val full = granted(activity, Manifest.permission.READ_MEDIA_IMAGES) && granted(activity, Manifest.permission.READ_MEDIA_VIDEO)
        val partial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                granted(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        return !full && !partial
    }

    @JvmStatic
    fun lacksStoragePermission(activity: Activity): Boolean =
        !granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))

    @JvmStatic
    fun checkPermissionReadMedia(activity: Activity): Boolean = when {
        !needRequest() -> true
        isAndroid13() -> !lacksMediaPermission(activity)
        else -> !lacksStoragePermission(activity)
    }

    /**
     * True when the media may be read now; otherwise asks for the permissions and returns false.
     */
    @JvmStatic
    fun checkAndRequestPermission(activity: Activity, requestCode: Int): Boolean {
        if (checkPermissionReadMedia(activity)) {
            return true
        }
        if (isAndroid13()) {
            requestPermissionApi33(activity, requestCode)
        } else {
            requestPermissionLessApi33(activity, requestCode)
        }
        return false
    }

    /**
     * Asks for images and videos, and on Android 14 for the partial choice too, in that order.
     */
    @JvmStatic
    fun requestPermissionApi33(activity: Activity, requestCode: Int) {
        val permissions = mutableListOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        }
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    @JvmStatic
    fun requestPermissionLessApi33(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            requestCode
        )
    }

    private fun granted(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
