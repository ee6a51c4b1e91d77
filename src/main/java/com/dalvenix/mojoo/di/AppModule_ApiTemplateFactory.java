/*
 * Turns AppModule.apiTemplate into a Dagger Factory of TemplateAPI, holding the module and calling
 * it on every get() with no caching of its own. The Singleton scope is only recorded as metadata.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.TemplateAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiTemplateFactory implements Factory<TemplateAPI> {
  private final AppModule module;

  public AppModule_ApiTemplateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TemplateAPI get() {
    return apiTemplate(module);
  }

  public static TemplateAPI apiTemplate(AppModule instance) {
    // Throws NullPointerException when apiTemplate returns null.
    return Preconditions.checkNotNullFromProvides(instance.apiTemplate());
  }

  public static AppModule_ApiTemplateFactory create(AppModule module) {
    return new AppModule_ApiTemplateFactory(module);
  }
}
