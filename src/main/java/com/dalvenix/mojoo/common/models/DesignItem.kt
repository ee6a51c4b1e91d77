package com.dalvenix.mojoo.common.models

import android.graphics.drawable.Drawable

/**
 * One format of the "create by format" row (reel, story, TikTok, YouTube, Facebook): its type
 * key, label and icon.
 */
class DesignItem(val type: String, val name: String, val icon: Drawable?)
