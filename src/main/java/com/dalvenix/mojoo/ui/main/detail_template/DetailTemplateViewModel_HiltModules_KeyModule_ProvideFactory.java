/*
 * Supplies, as a Dagger factory of String, the key returned by
 * DetailTemplateViewModel_HiltModules.KeyModule.provide(), qualified for Hilt's view model key
 * set. The create method returns one shared instance held in a nested class. The provide method
 * passes the key through checkNotNullFromProvides, so a null key fails at once instead of being
 * handed on.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailTemplateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, so the single instance
   * is made lazily by the JVM's class-initialisation rules.
   */
  public static final class InstanceHolder {
    public static final DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
