/*
 * Single callback receiving the finished text string from an edit dialog.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnDialogEditTextListener {
    void onDone(String text);
}
