package app.compat;

public final class MediaParserCompat {

    public static void setInBandCaptionOverride(android.media.MediaParser parser, Boolean enabled) {
        // The key is a MediaParser parameter name; enabled is handed over as the boxed value.
        parser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", enabled);
    }

    public static void enableChunkIndexExposure(android.media.MediaParser parser) {
        parser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", true);
    }

    public static void setSystemBarsLight(android.view.WindowInsetsController controller) {
        // The second argument is the mask, so only this flag changes and other appearance flags
        // stay as they were.
        controller.setSystemBarsAppearance(android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
