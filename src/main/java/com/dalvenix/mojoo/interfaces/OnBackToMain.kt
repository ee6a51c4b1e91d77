/*
 * Callbacks for going back to the main screen and for reporting whether a default option is
 * selected.
 */
package com.dalvenix.mojoo.interfaces

interface OnBackToMain {
    fun onBackToMain()
    fun onDefaultSelect(isSelect: Boolean)
}
