/*
 * Base application class that owns the root SingletonC. The component is built lazily through
 * ApplicationComponentManager on first request, and onCreate injects the App subclass into it
 * before the platform's onCreate runs.
 */
package com.dalvenix.mojoo;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAppBase extends MultiDexApplication implements GeneratedComponentManagerHolder {
  /**
   * Guards injection so repeated hiltInternalInject calls inject only once.
   */
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
          // Builds the root component with this application as its context; the manager calls this
          // supplier when the component is first requested.
          return DaggerApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(HiltAppBase.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((App_GeneratedInjector) this.generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }
}
