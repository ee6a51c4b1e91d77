/*
 * Static wrappers for sizing a drawable layer, setting the print duplex mode, getting the
 * TopicsManager service, checking READ_MEDIA_VIDEO and requesting permissions under a fixed
 * request code.
 */
package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.print.PrintAttributes;

public final class SdkCompat {

    public static void setLayerSize(LayerDrawable drawable, int width, int height) {
        // Always resizes layer index 1, the second layer.
        drawable.setLayerSize(1, width, height);
    }

    public static void setDuplexMode(PrintAttributes.Builder builder, int mode) {
        builder.setDuplexMode(mode);
    }

    public static Object getTopicsManager(android.content.Context ctx) {
        // Returned as Object, so callers must cast it to TopicsManager.
        return ctx.getSystemService(android.adservices.topics.TopicsManager.class);
    }

    public static int checkVideoPermission(
            androidx.fragment.app.FragmentActivity activity) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED as an int.
        return activity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO");
    }

    public static void requestPermissionsWithCode(android.app.Activity activity,
            String[] permissions) {
        // The outcome arrives in the activity's onRequestPermissionsResult with request code
        // 12345, so the handler must match that value.
        activity.requestPermissions(permissions, 12345);
    }
}
