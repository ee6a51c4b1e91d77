/*
 * Dagger factory yielding TemplateUpdateAPI. create or the constructor stores an AppModule, and
 * get() passes it to the static apiTemplateUpdate, which calls the module provider and checks its
 * result.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiTemplateUpdateFactory implements Factory<TemplateUpdateAPI> {
  private final AppModule module;

  public AppModule_ApiTemplateUpdateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TemplateUpdateAPI get() {
    return apiTemplateUpdate(module);
  }

  public static TemplateUpdateAPI apiTemplateUpdate(AppModule instance) {
    // checkNotNullFromProvides stops a null provider result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.apiTemplateUpdate());
  }

  public static AppModule_ApiTemplateUpdateFactory create(AppModule module) {
    return new AppModule_ApiTemplateUpdateFactory(module);
  }
}
