/*
 * Lists the gesture modes a touch on the timeline can be in, with NONE meaning no gesture is
 * active.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.base

enum class ActionModeTouch {
    NONE,
    DRAG_ELEMENTS,
    DRAG_LINE,
    DRAG_CURRENT_ELEMENT,
    TRANSLATE_LEFT_WITH_ICON,
    TRANSLATE_RIGHT_WITH_ICON,
    ZOOM_WITH_TWO_FINGER,
    CHANGE_TIME
    ;
}
