package com.dalvenix.mojoo.common.models

/**
 * One image or video of the device's media store, by its file path.
 */
class Media(var path: String, var type: Int)
