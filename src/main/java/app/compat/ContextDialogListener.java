/*
 * Acts as a dialog button listener that passes every click, together with the stored
 * SharedPreferences and Context, to MethodUtils.onOpenSettingsClick.
 */
package app.compat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dalvenix.mojoo.utils.MethodUtils;

public final class ContextDialogListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final SharedPreferences prefs;

    public ContextDialogListener(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The preferences are passed before the context, which is the reverse of the constructor's
        // order.
        MethodUtils.onOpenSettingsClick(this.prefs, this.context, dialog, which);
    }
}
