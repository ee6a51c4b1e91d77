/*
 * Four zoom modes: ZOOM_IN, ZOOM_IN_PHOTO, ZOOM_IN_OUT and ZOOM_OUT.
 */
package com.js.mojoanimate.utils;

public enum TypeZoomImage {
    ZOOM_IN,
    ZOOM_IN_PHOTO,
    ZOOM_IN_OUT,
    ZOOM_OUT
}
