/*
 * Routes a completed Graph API response to one of four static handlers chosen by the mode given at
 * construction, passing the stored target with it. The target's required type depends on the mode
 * and is checked only by the cast when the request completes.
 */
package app.compare;

import com.facebook.AccessTokenManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.login.DeviceAuthDialog;

import java.util.List;

public final class SwitchGraphCallback implements GraphRequest.Callback {
    public final int mode;
    public final Object target;

    public SwitchGraphCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse response) {
        // Modes 0 to 2 select fixed handlers; any other value, such as 3 or 7, goes to
        // DeviceAuthDialog.b.
        switch (this.mode) {
            case 0:
                ANRHandler.b((List) this.target, response);
                return;
            case 1:
                AccessTokenManager.b((AccessTokenManager.a_2) this.target, response);
                return;
            case 2:
                GraphRequest.Companion.c((GraphRequest.GraphJSONArrayCallback) this.target, response);
                return;
            default:
                DeviceAuthDialog.b((DeviceAuthDialog) this.target, response);
                return;
        }
    }
}
