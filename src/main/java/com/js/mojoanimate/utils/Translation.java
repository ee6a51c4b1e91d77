/*
 * Two axis constants, X and Y, with no extra data.
 */
package com.js.mojoanimate.utils;

public enum Translation {
    X,
    Y
}
