/*
 * Pairs a fetch status with the list of picked images.
 */
package com.dalvenix.mojoo.data.model.media

import com.nguyenhoanglam.imagepicker.model.Image

data class Result(
    val status: CallbackStatus,
    val images: ArrayList<Image>
)
