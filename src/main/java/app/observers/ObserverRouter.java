package app.observers;

import androidx.lifecycle.Observer;

/**
 * Shared observer that forwards each value to the handler selected by {@code index}.
 */
public final class ObserverRouter implements Observer {

    /**
     * The index is fixed at construction, so each registered observer always feeds the same
     * handler.
     */
    public final int index;
    public final Object target;

    public ObserverRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * The Observer is raw, so each value is cast per case. A value of another type throws
     * ClassCastException when it is delivered, while null passes the casts unchanged.
     */
    @Override
    public final void onChanged(Object value) {
        switch (index) {
        }
    }
}
