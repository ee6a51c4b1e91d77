/*
 * Builds a TemplateDataRepository for Dagger from three providers, one each for a TemplateAPI, a
 * TemplateDao and a TinyDB. create only wraps the providers. get reads a value from each provider
 * on every call and passes them to newInstance, which calls the repository constructor directly,
 * so newInstance can also be used without providers.
 */
package com.dalvenix.mojoo.data.repository.paging;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.remote.TemplateAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TemplateDataRepository_Factory implements Factory<TemplateDataRepository> {
  private final Provider<TemplateAPI> apiProvider;

  private final Provider<TemplateDao> daoProvider;

  private final Provider<TinyDB> tinyDBProvider;

  public TemplateDataRepository_Factory(Provider<TemplateAPI> apiProvider,
      Provider<TemplateDao> daoProvider, Provider<TinyDB> tinyDBProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.tinyDBProvider = tinyDBProvider;
  }

  @Override
  public TemplateDataRepository get() {
    // The providers are read in constructor argument order, API first, then DAO, then TinyDB, and
    // the results go straight to newInstance.
    return newInstance(apiProvider.get(), daoProvider.get(), tinyDBProvider.get());
  }

  public static TemplateDataRepository_Factory create(Provider<TemplateAPI> apiProvider,
      Provider<TemplateDao> daoProvider, Provider<TinyDB> tinyDBProvider) {
    return new TemplateDataRepository_Factory(apiProvider, daoProvider, tinyDBProvider);
  }

  public static TemplateDataRepository newInstance(TemplateAPI api, TemplateDao dao,
      TinyDB tinyDB) {
    return new TemplateDataRepository(api, dao, tinyDB);
  }
}
