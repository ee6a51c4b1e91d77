package com.dalvenix.mojoo.common.models

/**
 * The span of one page in an exported video: where it starts and ends, in ms.
 */
class TimeSaveTemplate(val timeStart: Int, val timeEnd: Int)
