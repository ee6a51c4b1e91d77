/*
 * Dagger factory for the TemplateUpdateRepository that AppModule builds from an update API, a
 * TinyDB and a TemplateDao. It holds providers rather than instances, so those dependencies are
 * only resolved when get() runs. get() then goes through the static provideUpdateRepository, which
 * calls the module and rejects a null result. No instance is cached by this class.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;
import com.dalvenix.mojoo.data.repository.TemplateUpdateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideUpdateRepositoryFactory implements Factory<TemplateUpdateRepository> {
  private final AppModule module;

  private final Provider<TemplateUpdateAPI> templateAPIProvider;

  private final Provider<TinyDB> tinyDBProvider;

  private final Provider<TemplateDao> templateDaoProvider;

  public AppModule_ProvideUpdateRepositoryFactory(AppModule module,
      Provider<TemplateUpdateAPI> templateAPIProvider, Provider<TinyDB> tinyDBProvider,
      Provider<TemplateDao> templateDaoProvider) {
    this.module = module;
    this.templateAPIProvider = templateAPIProvider;
    this.tinyDBProvider = tinyDBProvider;
    this.templateDaoProvider = templateDaoProvider;
  }

  @Override
  public TemplateUpdateRepository get() {
    // Each call pulls a fresh value from every provider, in the order API, TinyDB, DAO, and hands
    // them to the module method.
    return provideUpdateRepository(module, templateAPIProvider.get(), tinyDBProvider.get(), templateDaoProvider.get());
  }

  public static AppModule_ProvideUpdateRepositoryFactory create(AppModule module,
      Provider<TemplateUpdateAPI> templateAPIProvider, Provider<TinyDB> tinyDBProvider,
      Provider<TemplateDao> templateDaoProvider) {
    return new AppModule_ProvideUpdateRepositoryFactory(module, templateAPIProvider, tinyDBProvider, templateDaoProvider);
  }

  public static TemplateUpdateRepository provideUpdateRepository(AppModule instance,
      TemplateUpdateAPI templateAPI, TinyDB tinyDB, TemplateDao templateDao) {
    // A null return from the module method becomes a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateRepository(templateAPI, tinyDB, templateDao));
  }
}
