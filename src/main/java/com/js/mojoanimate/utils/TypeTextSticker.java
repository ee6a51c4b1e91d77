/*
 * Eight text sticker styles; three share one prefix, differing by GRADIENT, WHITE or BLACK.
 */
package com.js.mojoanimate.utils;

public enum TypeTextSticker {
    FACE_BOOK,TIK_TOK,TWITTER,WHAT_UP,INSTAGRAM_GRADIENT,
    INSTAGRAM_WHITE,INSTAGRAM_BLACK,
    BROWSER
}
