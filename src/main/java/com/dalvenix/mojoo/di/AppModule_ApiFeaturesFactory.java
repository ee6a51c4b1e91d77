/*
 * Dagger factory for FeaturesApi that forwards to AppModule.apiFeatures on every get(). The class
 * keeps no instance, so the singleton scope in its metadata is enforced by whatever caches its
 * result.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.FeaturesApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiFeaturesFactory implements Factory<FeaturesApi> {
  private final AppModule module;

  public AppModule_ApiFeaturesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FeaturesApi get() {
    return apiFeatures(module);
  }

  public static FeaturesApi apiFeatures(AppModule instance) {
    // Rejects a null return with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.apiFeatures());
  }

  public static AppModule_ApiFeaturesFactory create(AppModule module) {
    return new AppModule_ApiFeaturesFactory(module);
  }
}
