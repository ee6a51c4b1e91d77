/*
 * Dagger factory that supplies the TransitionDao built by AppModule. get() and the static
 * provideTransitionDao share one path, and nothing is cached here, so each get() calls the module
 * again.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.TransitionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTransitionDaoFactory implements Factory<TransitionDao> {
  private final AppModule module;

  public AppModule_ProvideTransitionDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TransitionDao get() {
    return provideTransitionDao(module);
  }

  public static AppModule_ProvideTransitionDaoFactory create(AppModule module) {
    return new AppModule_ProvideTransitionDaoFactory(module);
  }

  public static TransitionDao provideTransitionDao(AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTransitionDao());
  }
}
