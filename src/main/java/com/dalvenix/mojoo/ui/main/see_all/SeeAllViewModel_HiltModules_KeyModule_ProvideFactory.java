package com.dalvenix.mojoo.ui.main.see_all;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SeeAllViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  /**
   * Supplies the String key under which Hilt registers SeeAllViewModel in its view-model key set,
   * taken from KeyModule.provide(). Preconditions.checkNotNullFromProvides throws if that key is
   * null. The factory holds no state, so create() returns one shared instance, which
   * InstanceHolder creates the first time it is accessed.
   */
  @Override
  public String get() {
    return provide();
  }

  public static SeeAllViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SeeAllViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SeeAllViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeeAllViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
