/*
 * Creates a new, unconfigured builder for a measurement data deletion request.
 */
package ads.requests;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {
    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }
}
