package android.support.v4.media;

/** Outlined helpers: the animations' end - (full - progress) * span, and the clock of the app-open ad. */
public final class c_2 {
    private c_2() {
    }

    /** The current time in milliseconds, as Date().getTime() gives it. */
    public static long d() {
        return new java.util.Date().getTime();
    }

    public static float c(float full, float progress, float span, float end) {
        return end - (full - progress) * span;
    }
}
