/*
 * Wraps the web source params builder constructor, keyed by the given registration URI.
 */
package ads.requests;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class WebSourceFactory {

    public static void noOpFirst() {
    }

    public static WebSourceParams.Builder createWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    public static void noOpSecond() {
    }
}
