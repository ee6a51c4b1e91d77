/*
 * Callback that reports loaded data, tagged with a type string.
 */
package com.dalvenix.mojoo.interfaces

interface LoadDataListener {
    fun onLoadData(type: String)
}
