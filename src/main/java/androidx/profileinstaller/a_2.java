package androidx.profileinstaller;

import com.ironsource.ob;

// Forwards an int and a value to one of two static callbacks, selected by b.
public final class a_2 implements Runnable {
    public final int b;
    public final Object d;
    public final int c;
    public final Object f;

    /**
     * Argument order differs from field order. Kind comes last but is stored in b, position goes
     * to c, target to d and payload to f.
     */
    public a_2(int position, Object target, Object payload, int kind) {
        this.b = kind;
        this.d = target;
        this.c = position;
        this.f = payload;
    }

    @Override
    public final void run() {
        // Only 0 selects the first callback. Every other value of b, negative ones included, takes
        // the default path.
        switch (b) {
            case 0:
                int i = this.c;
                Object obj = this.f;
                Object recv = this.d;
                DeviceProfileWriter.a((DeviceProfileWriter) recv, i, obj);
                return;
            default:
                int index = this.c;
                // The cast happens only when run() executes, so a payload that is not a String
                // fails here, not at construction.
                String message = (String) this.f;
                Object target = this.d;
                ob.G((ob) target, index, message);
                return;
        }
    }
}
