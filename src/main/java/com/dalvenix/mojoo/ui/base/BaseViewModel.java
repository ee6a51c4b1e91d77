/*
 * Base view model whose CompositeDisposable is cleared in onCleared, disposing subscriptions added
 * by subclasses when the owner goes away.
 */
package com.dalvenix.mojoo.ui.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCleared() {
        // clear disposes the current subscriptions but leaves the container usable.
        compositeDisposable.clear();
        super.onCleared();
    }
}
