/*
 * Dagger factory for DesignRepository. get() takes a DAO from its provider and builds a new
 * repository on every call, with nothing cached here. newInstance does the same construction from
 * a DAO that is already built.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.local.dao.DesignDao;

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
public final class DesignRepository_Factory implements Factory<DesignRepository> {
  // Asked for a DAO on each get(), not when the factory is built.
  private final Provider<DesignDao> designDaoProvider;

  public DesignRepository_Factory(Provider<DesignDao> designDaoProvider) {
    this.designDaoProvider = designDaoProvider;
  }

  @Override
  public DesignRepository get() {
    return newInstance(designDaoProvider.get());
  }

  public static DesignRepository_Factory create(Provider<DesignDao> designDaoProvider) {
    return new DesignRepository_Factory(designDaoProvider);
  }

  public static DesignRepository newInstance(DesignDao designDao) {
    return new DesignRepository(designDao);
  }
}
