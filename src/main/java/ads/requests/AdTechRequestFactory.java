/*
 * Static helpers for ad-tech requests: a fixed ad-tech identifier, a builder for leaving a custom
 * audience, and a builder for registering web attribution sources.
 */
package ads.requests;

import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class AdTechRequestFactory {
    public static AdTechIdentifier createFacebookAdTechIdentifier() {
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static LeaveCustomAudienceRequest.Builder createLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    /**
     * The list holds the source params and the URI is the top origin, per that builder's
     * constructor; both pass through unchanged and the raw list's element type is not checked
     * here.
     */
    public static WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }
}
