/*
 * Returns TemplateDao instances by calling provideTemplateDao() on the stored AppModule each time
 * get() is invoked. No value is retained, so the singleton scope noted in the class metadata has
 * to be applied by an outer wrapper.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.TemplateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTemplateDaoFactory implements Factory<TemplateDao> {
  private final AppModule module;

  public AppModule_ProvideTemplateDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TemplateDao get() {
    return provideTemplateDao(module);
  }

  public static AppModule_ProvideTemplateDaoFactory create(AppModule module) {
    return new AppModule_ProvideTemplateDaoFactory(module);
  }

  public static TemplateDao provideTemplateDao(AppModule instance) {
    // A null from the module triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTemplateDao());
  }
}
