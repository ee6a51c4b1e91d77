/*
 * Dependency-injection factory that builds a DataServerRepository from a template DAO provider.
 * get asks the provider on each call and returns a new repository. create only wraps the provider,
 * while newInstance calls the constructor directly.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.local.dao.TemplateDao;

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
public final class DataServerRepository_Factory implements Factory<DataServerRepository> {
  private final Provider<TemplateDao> mTemplateDaoProvider;

  public DataServerRepository_Factory(Provider<TemplateDao> mTemplateDaoProvider) {
    this.mTemplateDaoProvider = mTemplateDaoProvider;
  }

  @Override
  public DataServerRepository get() {
    return newInstance(mTemplateDaoProvider.get());
  }

  public static DataServerRepository_Factory create(
      Provider<TemplateDao> mTemplateDaoProvider) {
    return new DataServerRepository_Factory(mTemplateDaoProvider);
  }

  public static DataServerRepository newInstance(TemplateDao templateDao) {
    return new DataServerRepository(templateDao);
  }
}
