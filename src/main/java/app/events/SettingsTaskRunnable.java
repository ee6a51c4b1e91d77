/*
 * Defers one of two static calls that share the same three inputs, a Context, an application id
 * string and a payload string, and picks the call by opcode when run() executes.
 */
package app.events;

import android.content.Context;

import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.internal.FetchedAppSettingsManager;

public final class SettingsTaskRunnable implements Runnable {

    public final int opcode;

    public final Context context;

    public final String applicationId;

    public final String payload;

    public SettingsTaskRunnable(Context context, String applicationId, String payload, int opcode) {
        this.opcode = opcode;
        this.context = context;
        this.applicationId = applicationId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                OnDeviceProcessingManager.a(this.context, this.applicationId, this.payload);
                return;
            // Only opcode 0 reaches the on-device processing call, and every other value, not just
            // 1, goes to the fetched-settings call.
            default:
                FetchedAppSettingsManager.a(this.context, this.applicationId, this.payload);
                return;
        }
    }
}
