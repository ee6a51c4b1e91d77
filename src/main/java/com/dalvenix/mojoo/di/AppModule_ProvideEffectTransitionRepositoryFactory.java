/*
 * Assembles an EffectTransitionRepository from five dependencies: EffectApi, EffectDao,
 * TransitionApi, TransitionDao and FilterDao. Each one arrives as a Provider stored at
 * construction and is only resolved when get() runs. All five values then go to
 * AppModule.provideEffectTransitionRepository. The static create and
 * provideEffectTransitionRepository methods let outside wiring build the factory or call the
 * module without an instance. Nothing is cached, so each get() builds through the module again.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.TransitionApi;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEffectTransitionRepositoryFactory implements Factory<EffectTransitionRepository> {
  private final AppModule module;

  private final Provider<EffectApi> effectApiProvider;

  private final Provider<EffectDao> efDaoProvider;

  private final Provider<TransitionApi> transitionApiProvider;

  private final Provider<TransitionDao> transitionDaoProvider;

  private final Provider<FilterDao> filterDaoProvider;

  public AppModule_ProvideEffectTransitionRepositoryFactory(AppModule module,
      Provider<EffectApi> effectApiProvider, Provider<EffectDao> efDaoProvider,
      Provider<TransitionApi> transitionApiProvider, Provider<TransitionDao> transitionDaoProvider,
      Provider<FilterDao> filterDaoProvider) {
    this.module = module;
    this.effectApiProvider = effectApiProvider;
    this.efDaoProvider = efDaoProvider;
    this.transitionApiProvider = transitionApiProvider;
    this.transitionDaoProvider = transitionDaoProvider;
    this.filterDaoProvider = filterDaoProvider;
  }

  @Override
  public EffectTransitionRepository get() {
    // Arguments are resolved in Java's left-to-right order: the effect providers are asked before
    // the transition ones, and FilterDao comes last. A provider that throws stops the build before
    // the module is called.
    return provideEffectTransitionRepository(module, effectApiProvider.get(), efDaoProvider.get(), transitionApiProvider.get(), transitionDaoProvider.get(), filterDaoProvider.get());
  }

  public static AppModule_ProvideEffectTransitionRepositoryFactory create(AppModule module,
      Provider<EffectApi> effectApiProvider, Provider<EffectDao> efDaoProvider,
      Provider<TransitionApi> transitionApiProvider, Provider<TransitionDao> transitionDaoProvider,
      Provider<FilterDao> filterDaoProvider) {
    // Stores the providers without calling them, so building the factory creates none of the
    // dependencies.
    return new AppModule_ProvideEffectTransitionRepositoryFactory(module, effectApiProvider, efDaoProvider, transitionApiProvider, transitionDaoProvider, filterDaoProvider);
  }

  public static EffectTransitionRepository provideEffectTransitionRepository(AppModule instance,
      EffectApi effectApi, EffectDao effectDao, TransitionApi transitionApi,
      TransitionDao transitionDao, FilterDao filterDao) {
    // Returns the module's repository unchanged unless it is null, in which case a
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideEffectTransitionRepository(effectApi, effectDao, transitionApi, transitionDao, filterDao));
  }
}
