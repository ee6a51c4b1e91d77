/*
 * Dagger factory that supplies FontViewModel's key string to Hilt's view-model key set, as its
 * qualifier names it. provide takes the string from FontViewModel_HiltModules.KeyModule and throws
 * if it is null. create returns one shared instance held in InstanceHolder, which the JVM creates
 * on first use.
 */
package com.dalvenix.mojoo.ui.main.font;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FontViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FontViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FontViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final FontViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FontViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
