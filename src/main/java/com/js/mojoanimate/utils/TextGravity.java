/*
 * Five gravity constants: CENTER plus LEFT, RIGHT, TOP and BOTTOM.
 */
package com.js.mojoanimate.utils;

public enum TextGravity {
    CENTER,LEFT,RIGHT,
    TOP,BOTTOM
}
