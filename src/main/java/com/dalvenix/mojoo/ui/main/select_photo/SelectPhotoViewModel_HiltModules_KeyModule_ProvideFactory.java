/*
 * Dagger factory that supplies the String key for SelectPhotoViewModel in Hilt's view model key
 * set, as the qualifier names it. create returns one shared instance held in a lazily initialized
 * holder, and get and provide both delegate to the key module.
 */
package com.dalvenix.mojoo.ui.main.select_photo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null key.
    return Preconditions.checkNotNullFromProvides(SelectPhotoViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
