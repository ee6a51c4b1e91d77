package app.compat;

public final class MediaCompat {

    public static void setLayoutAlignment(
            android.text.StaticLayout.Builder b, android.text.Layout.Alignment a) {
        b.setAlignment(a);
    }

    public static void setTextDirection(
            android.text.StaticLayout.Builder b, android.text.TextDirectionHeuristic h) {
        b.setTextDirection(h);
    }

    public static int checkWriteStoragePermission(
            androidx.fragment.app.FragmentActivity activity) {
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
