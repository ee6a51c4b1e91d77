package androidx.profileinstaller;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import java.util.Collection;

// Forwards an int and a value to one of two static callbacks, selected by b.
public final class b implements Runnable {
    public final int b;
    public final Object d;
    public final int c;
    public final Object f;

    /**
     * Same layout as a_2 in this package: kind is the last argument and is stored in b.
     */
    public b(int position, Object target, Object payload, int kind) {
        this.b = kind;
        this.d = target;
        this.c = position;
        this.f = payload;
    }

    @Override
    public final void run() {
        // Only 0 selects the first callback. Any other value of b takes the default path.
        switch (b) {
            case 0:
                int i = this.c;
                Object obj = this.f;
                Object recv = this.d;
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) recv, i, obj);
                return;
            default:
                int index = this.c;
                // The cast runs only inside run(), so a payload that is not a Collection fails
                // here, not when the task is built.
                Collection items = (Collection) this.f;
                Object target = this.d;
                MaxAdPlacer.b((MaxAdPlacer) target, index, items);
                return;
        }
    }
}
