/*
 * Supplies the string key that places AddPagesViewModel in Hilt's view-model key set. get and
 * provide both take the key from AddPagesViewModel_HiltModules.KeyModule.provide, and create
 * returns one shared factory instance.
 */
package com.dalvenix.mojoo.ui.main.addpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AddPagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(AddPagesViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AddPagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
