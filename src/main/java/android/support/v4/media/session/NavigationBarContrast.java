package android.support.v4.media.session;

import android.view.Window;

/** Outlined API 29 call of BaseActivity's system-bar setup. */
public final class NavigationBarContrast {
    private NavigationBarContrast() {
    }

    /** Lets the white navigation bar show as set, without the contrast scrim of API 29 and up. */
    public static void disable(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
