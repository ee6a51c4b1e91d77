/*
 * Callbacks for the start and the end of a recording.
 */
package com.dalvenix.mojoo.interfaces

interface OnRecordListener {
    fun onFinishRecord()
    fun onStartRecord()
}
