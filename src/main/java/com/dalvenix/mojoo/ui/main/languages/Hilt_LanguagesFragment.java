/*
 * The base class that LanguagesFragment extends; it fills BaseBindingFragment's inject() with the
 * injector the fragment's component has for that concrete type.
 */
package com.dalvenix.mojoo.ui.main.languages;

import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Runs LanguagesFragment's own injector, which sets the base class's members and its own.
 */
abstract class Hilt_LanguagesFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseBindingFragment<B, T> {
  private boolean injected = false;

  @Override
  public void inject() {
    // The flag is raised before the injector call, so any later inject() on the same instance does
    // nothing.
    if (!injected) {
      injected = true;
      ((LanguagesFragment_GeneratedInjector) this.generatedComponent()).injectLanguagesFragment(UnsafeCasts.<LanguagesFragment>unsafeCast(this));
    }
  }
}
