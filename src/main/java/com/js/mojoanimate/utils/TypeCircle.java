/*
 * Two circle kinds, FULL and COMMA, with no extra data.
 */
package com.js.mojoanimate.utils;

public enum TypeCircle {
    FULL, COMMA
}
