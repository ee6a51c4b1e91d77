package androidx.profileinstaller;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import java.util.Collection;

// Forwards an int and a value to one of two static callbacks, selected by kind.
public final class InstallerResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    /**
     * Same layout as DeviceProfileResultTask in this package: kind is the last argument and is
     * stored in the first field.
     */
    public InstallerResultTask(int position, Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only 0 selects the first callback. Any other value of kind takes the default path.
        switch (kind) {
            case 0:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) this.target, this.position, this.payload);
                return;
            default:
                int index = this.position;
                // The cast runs only inside run(), so a payload that is not a Collection fails
                // here, not when the task is built.
                Collection items = (Collection) this.payload;
                MaxAdPlacer.b((MaxAdPlacer) this.target, index, items);
                return;
        }
    }
}
