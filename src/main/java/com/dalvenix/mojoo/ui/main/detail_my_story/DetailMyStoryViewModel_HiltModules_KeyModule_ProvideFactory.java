/*
 * Dagger factory that supplies the String key returned by
 * DetailMyStoryViewModel_HiltModules.KeyModule.provide. Its qualifier places that key in Hilt's
 * view-model key set. create always returns the single shared instance kept in InstanceHolder. get
 * and provide both return the key, and checkNotNullFromProvides throws if the module returns null.
 */
package com.dalvenix.mojoo.ui.main.detail_my_story;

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
public final class DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailMyStoryViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
