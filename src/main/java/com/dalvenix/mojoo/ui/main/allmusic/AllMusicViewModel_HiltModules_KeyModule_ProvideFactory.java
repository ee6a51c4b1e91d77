/*
 * Supplies the String key that registers AllMusicViewModel in Hilt's view-model key set, as the
 * qualifier names. provide asks AllMusicViewModel_HiltModules.KeyModule for the key and fails if
 * it is null. get delegates to provide, and create returns one shared instance.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AllMusicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllMusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllMusicViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Keeping the single instance in a nested class means it is built only when create first reads
   * it.
   */
  public static final class InstanceHolder {
    public static final AllMusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllMusicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
