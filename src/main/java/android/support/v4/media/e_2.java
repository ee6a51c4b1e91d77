package android.support.v4.media;

/** Outlined helper of the app-open ad: the clock its load time is measured against. */
public final class e_2 {
    private e_2() {
    }

    /** The current time in milliseconds, as Date().getTime() gives it. */
    public static long f() {
        return new java.util.Date().getTime();
    }
}
