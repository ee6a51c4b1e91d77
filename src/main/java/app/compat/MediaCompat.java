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

    /**
     * The listener goes straight to MediaDrm, so it must implement OnKeyStatusChangeListener; a
     * null handler leaves the callback thread to MediaDrm.
     */
    public static void setKeyStatusListener(android.media.MediaDrm drm,
            com.google.android.exoplayer2.drm.l_2 listener) {
        drm.setOnKeyStatusChangeListener(listener, null);
    }

    public static int checkWriteStoragePermission(
            androidx.fragment.app.FragmentActivity activity) {
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
