package app.compat;

public final class StorageCompat {

    public static void buildLayout(android.text.StaticLayout.Builder b) {
        b.build();
    }

    public static void setEllipsize(android.text.StaticLayout.Builder b,
            android.text.TextUtils.TruncateAt at) {
        b.setEllipsize(at);
    }

    public static void enableResourceMismatchDetection(
            android.os.StrictMode.ThreadPolicy.Builder b) {
        b.detectResourceMismatches();
    }

    public static void requestPermissionsCompat(android.app.Activity a, String[] p) {
        // Request code 0 is fixed, so onRequestPermissionsResult cannot tell these requests apart
        // from other code-0 requests.
        a.requestPermissions(p, 0);
    }

    public static int checkImagesPermission(
            androidx.fragment.app.FragmentActivity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
    }
}
