/*
 * Static helpers that create an empty custom audience builder and stamp a fixed metadata string
 * onto a given ad data builder.
 */
package ads.requests;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;

public final class AdDataFactory {
    public static AdData.Builder markAsNotRealAd(AdData.Builder builder) {
        // Returns the same builder it was given, so calls can chain.
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static CustomAudience.Builder createCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }
}
