/*
 * Turns LiveData into a one-shot event stream by wrapping each observer in an EventObserver whose
 * pending flag gates delivery. setValue and postValue raise every wrapper's flag before handing
 * the value to the base class, and a wrapper ignores onChanged while its flag is down. The
 * observers set lets removeObserver map a caller's observer back to the wrapper LiveData actually
 * holds.
 */
package com.dalvenix.mojoo.common;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;

public class LiveEvent<T> extends MediatorLiveData<T> {

    /**
     * One wrapper is added per observe or observeForever call. EventObserver keeps identity
     * equality, so registering the same observer twice stores two wrappers.
     */
    private ArraySet<EventObserver<T>> observers = new ArraySet();

    @Override
    @MainThread
    public synchronized void observe(@NonNull LifecycleOwner owner, @NonNull Observer observer) {
        EventObserver wrapper = new EventObserver(observer);
        observers.add(wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    @MainThread
    public synchronized void observeForever(@NonNull Observer observer) {
        EventObserver wrapper = new EventObserver(observer);
        observers.add(wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public synchronized void postValue(T value) {
        for (EventObserver<T> observer : observers) {
            // Flags are raised at once on the calling thread, before the main-thread dispatch that
            // postValue schedules.
            observer.pending = true;
        }
        super.postValue(value);
    }

    @Override
    @MainThread
    public synchronized void removeObserver(@NonNull Observer observer) {
        // This succeeds when the caller passes a wrapper itself. Otherwise the loop finds the
        // first wrapper holding this exact observer by reference and removes only that one.
        if (observers.remove(observer)) {
            super.removeObserver(observer);
            return;
        }
        Iterator<EventObserver<T>> iterator = observers.iterator();

        EventObserver wrapper;
        boolean flag;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            wrapper = iterator.next();
            flag = wrapper.observer == observer;
        } while (!flag);

        iterator.remove();
        // The wrapper, not the caller's observer, is what was registered with LiveData.
        super.removeObserver(wrapper);
    }

    @Override
    @MainThread
    public void setValue(T value) {
        // Sets event to pending state when there is a value set.
        for (EventObserver<T> observer : observers) {
            observer.pending = true;
        }
        super.setValue(value);
    }

    // Forwards a value to the wrapped observer only once per set or posted value.
    public static final class EventObserver<T> implements androidx.lifecycle.Observer<T> {
        /**
         * Starts false, so a newly registered observer is not sent the value set before it
         * subscribed.
         */
        public boolean pending = false;
        public final androidx.lifecycle.Observer<T> observer;

        public EventObserver(androidx.lifecycle.Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public final void onChanged(T t) {
            // The flag belongs to each wrapper, so one observer consuming a value does not clear
            // it for the others.
            if (pending) {
                pending = false;
                observer.onChanged(t);
            }
        }
    }
}
