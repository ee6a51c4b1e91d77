/*
 * Callback that passes the name of a tapped GIF category.
 */
package com.dalvenix.mojoo.interfaces

interface OnGifCategoryClickListener {
    fun clickGifCategory(myCategoryItem: String)
}
