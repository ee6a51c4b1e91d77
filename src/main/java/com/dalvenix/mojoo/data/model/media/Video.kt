/*
 * Pairs an Image entry with a DataVideo from the mojoanimate model package.
 */
package com.dalvenix.mojoo.data.model.media

import com.js.mojoanimate.model.DataVideo

data class Video(var image: Image, var dataVideo: DataVideo)
