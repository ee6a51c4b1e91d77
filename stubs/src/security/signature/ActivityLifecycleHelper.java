// Stand-in for an outside helper that MainActivity calls first; the tree holds neither its code nor what it checks, so it checks nothing.
package security.signature;

import android.app.Activity;

/**
 * The name suggests a signature check run when an activity is created, but nothing in the project
 * says which signature it expects or what it does on a mismatch, and no certificate is made up for
 * it. It lets the activity go on.
 */
public final class ActivityLifecycleHelper {
    private ActivityLifecycleHelper() {
    }

    public static void onCreate(Activity activity) {
    }
}
