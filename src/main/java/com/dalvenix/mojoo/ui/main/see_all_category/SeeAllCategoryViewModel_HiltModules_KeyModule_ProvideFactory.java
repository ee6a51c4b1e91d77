/*
 * Supplies the String key under which Hilt's view model map, named by the qualifier
 * HiltViewModelMap.KeySet, registers SeeAllCategoryViewModel. provide takes the key from
 * SeeAllCategoryViewModel_HiltModules.KeyModule and fails through checkNotNullFromProvides if it
 * is null. create always returns the single instance held in InstanceHolder, which is built only
 * when that holder class is first used.
 */
package com.dalvenix.mojoo.ui.main.see_all_category;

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
    "rawtypes"
})
public final class SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SeeAllCategoryViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
