/*
 * Creates a DesignRepository by fetching a DesignDao from the injected provider and passing it to
 * AppModule.provideDesignRepository. The provider is only asked inside get(), so construction
 * never touches the DAO. The static provideDesignRepository lets callers supply a DAO they have
 * already resolved.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.repository.DesignRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDesignRepositoryFactory implements Factory<DesignRepository> {
  private final AppModule module;

  private final Provider<DesignDao> designDaoProvider;

  public AppModule_ProvideDesignRepositoryFactory(AppModule module,
      Provider<DesignDao> designDaoProvider) {
    this.module = module;
    this.designDaoProvider = designDaoProvider;
  }

  @Override
  public DesignRepository get() {
    return provideDesignRepository(module, designDaoProvider.get());
  }

  public static AppModule_ProvideDesignRepositoryFactory create(AppModule module,
      Provider<DesignDao> designDaoProvider) {
    return new AppModule_ProvideDesignRepositoryFactory(module, designDaoProvider);
  }

  public static DesignRepository provideDesignRepository(AppModule instance, DesignDao designDao) {
    // The module's return value is checked for null, so a missing repository shows up as a
    // NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideDesignRepository(designDao));
  }
}
