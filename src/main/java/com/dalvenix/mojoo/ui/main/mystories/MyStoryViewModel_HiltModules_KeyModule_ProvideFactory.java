/*
 * Dagger factory for the String key that adds MyStoryViewModel to Hilt's view model key set. It
 * has no fields, so one shared instance serves every caller.
 */
package com.dalvenix.mojoo.ui.main.mystories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MyStoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyStoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a missing key fails at provision time.
    return Preconditions.checkNotNullFromProvides(MyStoryViewModel_HiltModules.KeyModule.provide());
  }

  // Class initialisation creates INSTANCE on the first create() call and guards against creating
  // it twice.
  public static final class InstanceHolder {
    public static final MyStoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyStoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
