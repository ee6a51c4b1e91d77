/*
 * Static wrappers for checking the full-screen-intent and read-storage permissions, attaching a
 * MediaDrm key status listener and fetching the UserManager service, plus a method that does
 * nothing.
 */
package app.compat;

public final class PlatformCompat {

    public static int checkFullScreenIntentPermission(android.content.Context ctx) {
        // Returns the platform int result, PERMISSION_GRANTED or PERMISSION_DENIED.
        return ctx.checkSelfPermission("android.permission.USE_FULL_SCREEN_INTENT");
    }

    public static void noop() {
        // intentionally empty
    }

    public static void setKeyStatusListener(android.media.MediaDrm drm,
            android.media.MediaDrm.OnKeyStatusChangeListener listener) {
        drm.setOnKeyStatusChangeListener(listener, null);
    }

    public static int checkStoragePermission(
            androidx.fragment.app.FragmentActivity activity) {
        return activity.checkSelfPermission(
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static Object getUserManager(android.content.Context ctx) {
        // Looks the service up by class; the result is returned as Object, so callers must cast it
        // to UserManager.
        return ctx.getSystemService(android.os.UserManager.class);
    }
}
