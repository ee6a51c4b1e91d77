/*
 * Static wrappers for building a StaticLayout and setting its ellipsis, turning on StrictMode
 * resource-mismatch detection, requesting permissions under request code 0 and checking
 * READ_MEDIA_IMAGES.
 */
package app.compat;

public final class StorageCompat {

    public static void buildLayout(android.text.StaticLayout.Builder builder) {
        builder.build();
    }

    public static void setEllipsize(android.text.StaticLayout.Builder builder,
            android.text.TextUtils.TruncateAt at) {
        builder.setEllipsize(at);
    }

    public static void enableResourceMismatchDetection(
            android.os.StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void requestPermissionsCompat(android.app.Activity activity, String[] permissions) {
        // Results come back to onRequestPermissionsResult with request code 0, which is separate
        // from the 12345 used in SdkCompat.
        activity.requestPermissions(permissions, 0);
    }

    public static int checkImagesPermission(
            androidx.fragment.app.FragmentActivity activity) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED as an int.
        return activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
    }
}
