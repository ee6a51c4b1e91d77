/*
 * Replaces the inherited inject, so SplashFragment's generated injector, not the base fragment's,
 * fills the fields when the fragment attaches.
 */
package com.dalvenix.mojoo.ui.main.splash;

import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Runs SplashFragment's own injector, which sets the base class's members and its own.
 */
abstract class Hilt_SplashFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseBindingFragment<B, T> {
  private boolean injected = false;

  @Override
  public void inject() {
    // A separate flag is needed because the base class's flag is private; later onAttach calls
    // skip injection.
    if (!injected) {
      injected = true;
      ((SplashFragment_GeneratedInjector) this.generatedComponent()).injectSplashFragment(UnsafeCasts.<SplashFragment>unsafeCast(this));
    }
  }
}
