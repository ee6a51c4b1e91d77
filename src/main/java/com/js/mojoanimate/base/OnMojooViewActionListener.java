/*
 * Callbacks for edit actions on an element. BaseMojooView holds one, set through
 * setOnMojooViewActionListener.
 */
package com.js.mojoanimate.base;

public interface OnMojooViewActionListener {

    void onEditTextClick();

    void onDeleteClick(BaseMojooView baseMojooView);

    void onEnableEdit(BaseMojooView baseMojooView);

    void onDisableEdit();

    void onDeleteImage(long idView, boolean isGalleryImage);

    void onDeleteTextClick(BaseMojooView baseMojooView);

}
