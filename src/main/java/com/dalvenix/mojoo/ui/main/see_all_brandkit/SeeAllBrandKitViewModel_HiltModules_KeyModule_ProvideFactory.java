/*
 * Supplies the String key under which Hilt registers SeeAllBrandKitViewModel in its view-model key
 * set, read from KeyModule.provide(). Preconditions.checkNotNullFromProvides throws if that key is
 * null. The factory holds no state, so create() always returns the single instance in
 * InstanceHolder.
 */
package com.dalvenix.mojoo.ui.main.see_all_brandkit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SeeAllBrandKitViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised the first time create() reads INSTANCE, which builds the one
   * instance lazily.
   */
  public static final class InstanceHolder {
    public static final SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
