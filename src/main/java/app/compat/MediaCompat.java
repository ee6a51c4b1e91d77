/*
 * Static wrappers that set alignment and text direction on a StaticLayout.Builder and check the
 * WRITE_EXTERNAL_STORAGE permission.
 */
package app.compat;

public final class MediaCompat {

    public static void setLayoutAlignment(
            android.text.StaticLayout.Builder builder, android.text.Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(
            android.text.StaticLayout.Builder builder, android.text.TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static int checkWriteStoragePermission(
            androidx.fragment.app.FragmentActivity activity) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED as an int.
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
