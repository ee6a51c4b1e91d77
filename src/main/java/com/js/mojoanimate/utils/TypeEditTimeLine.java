/*
 * Nine TYPE_-prefixed constants naming the categories a timeline edit can take.
 */
package com.js.mojoanimate.utils;

public enum TypeEditTimeLine {
    TYPE_IMAGE,
    TYPE_AUDIO,
    TYPE_ELEMENT,
    TYPE_FILTER,
    TYPE_TEXT,
    TYPE_EFFECT,
    TYPE_STICKER,
    TYPE_PIC,
    TYPE_EDIT_TIME
}
