/*
 * Callback that reports loaded page data by its size.
 */
package com.dalvenix.mojoo.interfaces

interface OnLoadAddPageListener {
    fun onLoadData(size: Int)
}
