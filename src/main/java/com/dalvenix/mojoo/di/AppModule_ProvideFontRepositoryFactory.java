/*
 * Builds a FontRepository by asking its provider for a FontDao and passing it to
 * AppModule.provideFontRepository. The DAO is resolved inside get() rather than in the
 * constructor, so creating the factory does not build the DAO. Each repeated get() call goes
 * through the module again.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.FontDao;
import com.dalvenix.mojoo.data.repository.FontRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFontRepositoryFactory implements Factory<FontRepository> {
  private final AppModule module;

  private final Provider<FontDao> fontDaoProvider;

  public AppModule_ProvideFontRepositoryFactory(AppModule module,
      Provider<FontDao> fontDaoProvider) {
    this.module = module;
    this.fontDaoProvider = fontDaoProvider;
  }

  @Override
  public FontRepository get() {
    return provideFontRepository(module, fontDaoProvider.get());
  }

  public static AppModule_ProvideFontRepositoryFactory create(AppModule module,
      Provider<FontDao> fontDaoProvider) {
    return new AppModule_ProvideFontRepositoryFactory(module, fontDaoProvider);
  }

  public static FontRepository provideFontRepository(AppModule instance, FontDao fontDao) {
    // A null from the module is rejected with NullPointerException before it reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFontRepository(fontDao));
  }
}
