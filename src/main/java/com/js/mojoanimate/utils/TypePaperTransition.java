/*
 * Five layouts; ONE_HORIZONTAL and ONE_VERTICAL are distinct constants from HORIZONTAL and
 * VERTICAL.
 */
package com.js.mojoanimate.utils;

public enum TypePaperTransition {
    VERTICAL,
    CHEO,
    HORIZONTAL,
    ONE_HORIZONTAL,
    ONE_VERTICAL
}
