/*
 * The base class that AllMusicFragment extends; it fills BaseBindingFragment's inject() with the
 * injector the fragment's component has for that concrete type.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Runs AllMusicFragment's own injector, which sets the base class's members and its own.
 */
abstract class Hilt_AllMusicFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseBindingFragment<B, T> {
  private boolean injected = false;

  @Override
  public void inject() {
    // The flag is set before the injector runs, so a second inject() call returns without
    // injecting again.
    if (!injected) {
      injected = true;
      ((AllMusicFragment_GeneratedInjector) this.generatedComponent()).injectAllMusicFragment(UnsafeCasts.<AllMusicFragment>unsafeCast(this));
    }
  }
}
