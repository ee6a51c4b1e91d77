/*
 * Creates a TemplateRepository by fetching a Gson from its provider and passing it to
 * AppModule.provideTemplateRepository. Its only input is that Gson, resolved only when get() runs,
 * so creating the factory builds nothing.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTemplateRepositoryFactory implements Factory<TemplateRepository> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideTemplateRepositoryFactory(AppModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TemplateRepository get() {
    // Each call asks the provider again, and whether the same Gson comes back depends on how that
    // provider is wired.
    return provideTemplateRepository(module, gsonProvider.get());
  }

  public static AppModule_ProvideTemplateRepositoryFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideTemplateRepositoryFactory(module, gsonProvider);
  }

  public static TemplateRepository provideTemplateRepository(AppModule instance, Gson gson) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTemplateRepository(gson));
  }
}
