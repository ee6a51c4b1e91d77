/*
 * Base activity that runs Hilt field injection for MainActivity once a context becomes available.
 * The constructor registers a context listener, the listener calls inject, and inject casts this
 * to the component holder and asks its generated injector to fill MainActivity's fields.
 */
package com.dalvenix.mojoo.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.ui.base.BaseBindingActivity;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MainActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingActivity<B, VM> {

  private boolean injected = false;

  public Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag makes any later call a no-op, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
