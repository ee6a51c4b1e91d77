/*
 * Creates join-custom-audience request builders and registers an attribution source with the
 * measurement manager, with the outcome delivered to the receiver on the given executor.
 */
package ads.requests;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class JoinAudienceFactory {

    public static void noOpFirst() {
    }

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static void registerSource(MeasurementManager measurementManager, Uri uri, Executor executor, OutcomeReceiver outcomeReceiver) {
        // The input event is passed as null, which the measurement API treats as a view rather
        // than a click.
        measurementManager.registerSource(uri, null, executor, outcomeReceiver);
    }

    public static void noOpSecond() {
    }
}
