package com.dalvenix.mojoo.utils

/**
 * The panel or mode the editor's main area shows; the back press returns from each to its
 * parent or to EDIT_NONE.
 */
enum class TypeMainEdit {
    EDIT_NONE,
    EDIT_TEXT,
    EDIT_BACKGROUND,
    EDIT_IMAGE,
    EDIT_PREVIEW,
    EDIT_MUSIC,
    EDIT_TEXT_WITH_SB,
    EDIT_AUDIO,
    EDIT_STICKER,
    EDIT_GET_TEMPLATE_PRO_DIALOG,
    EDIT_PURCHASE_PRO,
    EDIT_PAGE,
    EDIT_FORMAT,
    EDIT_TIME_LINE,
    EDIT_TEXT_FONT,
    EDIT_TIME_LINE_IN_EDT,
    EDIT_RCV_BACKGROUND,
    EDIT_RECORD
}
