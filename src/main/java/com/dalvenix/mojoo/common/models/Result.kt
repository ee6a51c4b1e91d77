/*
 * Immutable bundle of a CallbackStatus with a mutable Java list of Image objects.
 */
package com.dalvenix.mojoo.common.models

import com.dalvenix.mojoo.data.model.media.Image

data class Result(
    val status: CallbackStatus,
    val images: java.util.ArrayList<Image>
)
