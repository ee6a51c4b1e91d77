/*
 * Acts as a stateless dialog button listener that passes every click, with its dialog and button,
 * to MethodUtils.onCancelClick.
 */
package app.compat;

import android.content.DialogInterface;

import com.dalvenix.mojoo.utils.MethodUtils;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MethodUtils.onCancelClick(dialog, which);
    }
}
