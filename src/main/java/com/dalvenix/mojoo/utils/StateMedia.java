/*
 * Names two media states, ready and released; no behaviour is attached.
 */
package com.dalvenix.mojoo.utils;

public enum StateMedia {
    MEDIA_READY, MEDIA_RELEASE
}
