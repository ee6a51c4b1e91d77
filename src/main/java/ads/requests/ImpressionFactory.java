/*
 * Wraps a selection id and its config in a report-impression request, and hands out new ad data
 * builders with nothing set.
 */
package ads.requests;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;

public final class ImpressionFactory {

    public static void noOpFirst() {
    }

    /**
     * Pairs the id with its config in one request; neither value is checked here.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static void noOpSecond() {
    }

    public static void noOpThird() {
    }
}
