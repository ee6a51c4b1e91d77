package androidx.profileinstaller;

import com.ironsource.ob;

// Forwards an int and a value to one of two static callbacks, selected by kind.
public final class DeviceProfileResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    /**
     * Argument order differs from field order. Kind comes last but is stored in the first field,
     * and target is stored before position.
     */
    public DeviceProfileResultTask(int position, Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only 0 selects the first callback. Every other value of kind, negative ones included,
        // takes the default path.
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.position, this.payload);
                return;
            default:
                int index = this.position;
                // The cast happens only when run() executes, so a payload that is not a String
                // fails here, not at construction.
                String message = (String) this.payload;
                ob.G((ob) this.target, index, message);
                return;
        }
    }
}
