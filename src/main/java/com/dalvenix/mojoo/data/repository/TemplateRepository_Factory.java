/*
 * Dagger factory that builds TemplateRepository, requesting a Gson from its provider on every get
 * call and passing it to the constructor. create wraps a provider in a factory, and newInstance
 * builds the repository directly from a given Gson.
 */
package com.dalvenix.mojoo.data.repository;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateRepository_Factory implements Factory<TemplateRepository> {
  private final Provider<Gson> gsonProvider;

  public TemplateRepository_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TemplateRepository get() {
    return newInstance(gsonProvider.get());
  }

  public static TemplateRepository_Factory create(Provider<Gson> gsonProvider) {
    return new TemplateRepository_Factory(gsonProvider);
  }

  public static TemplateRepository newInstance(Gson gson) {
    return new TemplateRepository(gson);
  }
}
