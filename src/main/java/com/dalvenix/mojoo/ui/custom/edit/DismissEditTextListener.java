/*
 * Forwards a dialog's dismiss callback to the static EditTextView.onColorDialogDismiss handler,
 * passing the dismissed dialog through unchanged.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.content.DialogInterface;

public final class DismissEditTextListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EditTextView.onColorDialogDismiss(dialogInterface);
    }

}
