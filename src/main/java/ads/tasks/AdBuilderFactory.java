/*
 * Static helpers that create builders for web trigger params, trusted bidding data and web trigger
 * registration requests; each returns a new builder and sets nothing on it.
 */
package ads.tasks;

import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class AdBuilderFactory {

    public static void noOp() {
    }

    public static WebTriggerParams.Builder createWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static WebTriggerRegistrationRequest.Builder createWebTriggerRegistrationRequestBuilder(List list, Uri uri) {
        // The list holds trigger params and the URI is the destination, passed unchanged to the
        // builder constructor.
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }
}
