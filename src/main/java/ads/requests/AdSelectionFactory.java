/*
 * Static helpers that produce a fresh ad selection config builder and selection signals built from
 * an empty JSON object.
 */
package ads.requests;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.common.AdSelectionSignals;

public final class AdSelectionFactory {

    /**
     * Has no body; calling it has no effect.
     */
    public static void noOp() {
    }

    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static AdSelectionSignals createEmptyAdSelectionSignals() {
        return AdSelectionSignals.fromString("{}");
    }
}
