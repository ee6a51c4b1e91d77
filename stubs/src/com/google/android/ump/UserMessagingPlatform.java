// Stand-in for Google's User Messaging Platform (not served): no consent form can be had here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /**
     * Shows the consent form only when one is required; with no form service here, a required
     * form ends with an error and the consent status stays as it is.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        main().post(() -> listener.onConsentFormDismissed(
                information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                        ? new FormError(1, "No consent form is available") : null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        main().post(() -> listener.onConsentFormDismissed(new FormError(1, "No privacy options form is available")));
    }
}
