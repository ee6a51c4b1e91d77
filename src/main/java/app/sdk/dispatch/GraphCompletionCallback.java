/*
 * Passes each completed Graph request response to a static method of the app-events cloud bridge
 * manager, doing nothing else.
 */
package app.sdk.dispatch;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;

public final class GraphCompletionCallback implements GraphRequest.Callback {
    @Override
    public final void onCompleted(GraphResponse response) {
        AppEventsCAPIManager.a(response);
    }
}
