/*
 * Four argument-less callbacks for redo, undo, zoom and play actions.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnActionTimeLineListener {
    void onReDo();
    void onUnDo();
    void onZoom();
    void onPlay();
}
