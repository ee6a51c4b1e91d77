/*
 * Wraps AppModule.apiEffect as a Dagger Factory: create builds one around a module instance, and
 * get() runs the static apiEffect on each call.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.EffectApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiEffectFactory implements Factory<EffectApi> {
  private final AppModule module;

  public AppModule_ApiEffectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EffectApi get() {
    return apiEffect(module);
  }

  public static EffectApi apiEffect(AppModule instance) {
    // A null from the module's provider becomes a NullPointerException here rather than an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.apiEffect());
  }

  public static AppModule_ApiEffectFactory create(AppModule module) {
    return new AppModule_ApiEffectFactory(module);
  }
}
