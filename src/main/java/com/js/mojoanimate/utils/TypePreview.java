/*
 * Three preview sources as plain constants: IMAGE, FILE or BITMAP.
 */
package com.js.mojoanimate.utils;

public enum TypePreview {
    IMAGE,
    FILE,
    BITMAP
}
