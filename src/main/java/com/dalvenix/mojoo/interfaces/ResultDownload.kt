/*
 * Reports a download result: success carries an item position and a resource position, and failure
 * carries nothing.
 */
package com.dalvenix.mojoo.interfaces

interface ResultDownload {
    fun success(position: Int, positionResource: Int)
    fun error()
}
