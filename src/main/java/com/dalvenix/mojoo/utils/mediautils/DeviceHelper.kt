/*
 * Reports whether the device runs at least Android API 29 (Q) or API 33 (Tiramisu).
 */
package com.dalvenix.mojoo.utils.mediautils

import android.os.Build

object DeviceHelper {
    fun isMinSdk29() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isMinSdk33() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
