package app.callback;

import androidx.lifecycle.Observer;

/**
 * FragmentObserverDispatcher
 * Observer — dispatch `onChanged(T value)` to target.
 */
public final class FragmentObserverDispatcher implements Observer {
    /**
     * Receiver for the handler; a mismatch with the class cast for kind throws ClassCastException
     * on the first emitted change.
     */
    public final Object target;
    public final int kind;

    public FragmentObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 6 are explicit; every other value goes to the SeeAllFragment branch.
        switch (kind) {
        }
    }
}
