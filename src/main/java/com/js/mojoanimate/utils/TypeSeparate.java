/*
 * Three split directions: DIAGONAL, HORIZONTAL and VERTICAL, with no extra data.
 */
package com.js.mojoanimate.utils;

public enum TypeSeparate {
    DIAGONAL,
    HORIZONTAL,
    VERTICAL
}
