/*
 * Supplies the String key for ItemDetailTemplateViewModel in Hilt's view model key set, taken from
 * ItemDetailTemplateViewModel_HiltModules.KeyModule.provide. checkNotNullFromProvides makes a null
 * key fail at once instead of entering the set.
 */
package com.dalvenix.mojoo.ui.main.itemdetailtemplate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the one shared instance, which the holder class creates the first time it is
   * loaded.
   */
  public static ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemDetailTemplateViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
