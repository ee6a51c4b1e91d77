/*
 * Dagger factory that builds FeaturesRepository from four providers, asking each provider for a
 * value on every get call. create wraps the providers in a factory, while newInstance calls the
 * constructor directly with ready values.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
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
public final class FeaturesRepository_Factory implements Factory<FeaturesRepository> {
  private final Provider<FeaturesApi> featureApiProvider;

  private final Provider<TemplateDao> templateDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TinyDB> tinyDBProvider;

  public FeaturesRepository_Factory(Provider<FeaturesApi> featureApiProvider,
      Provider<TemplateDao> templateDaoProvider, Provider<Gson> gsonProvider,
      Provider<TinyDB> tinyDBProvider) {
    this.featureApiProvider = featureApiProvider;
    this.templateDaoProvider = templateDaoProvider;
    this.gsonProvider = gsonProvider;
    this.tinyDBProvider = tinyDBProvider;
  }

  // Constructs a new repository on each call; this class keeps no cached instance, so any sharing
  // depends on the providers and the component.
  @Override
  public FeaturesRepository get() {
    return newInstance(featureApiProvider.get(), templateDaoProvider.get(), gsonProvider.get(), tinyDBProvider.get());
  }

  public static FeaturesRepository_Factory create(Provider<FeaturesApi> featureApiProvider,
      Provider<TemplateDao> templateDaoProvider, Provider<Gson> gsonProvider,
      Provider<TinyDB> tinyDBProvider) {
    return new FeaturesRepository_Factory(featureApiProvider, templateDaoProvider, gsonProvider, tinyDBProvider);
  }

  // Arguments go to the FeaturesRepository constructor in its order: API, DAO, Gson, TinyDB.
  public static FeaturesRepository newInstance(FeaturesApi featureApi, TemplateDao templateDao,
      Gson gson, TinyDB tinyDB) {
    return new FeaturesRepository(featureApi, templateDao, gson, tinyDB);
  }
}
