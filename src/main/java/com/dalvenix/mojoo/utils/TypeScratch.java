/*
 * Lists three scratch types: image, white and black; constants only.
 */
package com.dalvenix.mojoo.utils;

public enum TypeScratch {
    SCRATCH_IMAGE, SCRATCH_WHITE, SCRATCH_BLACK
}
