/*
 * Five border modes: STROKE and FILL, each with an ADD_MORE_WIDTH variant, plus a gray one.
 */
package com.js.mojoanimate.utils;

public enum TypeBorderRound {
    STROKE, FILL, STROKE_ADD_MORE_WIDTH,FILL_ADD_MORE_WIDTH,FILL_ADD_MORE_WIDTH_GRAY
}
