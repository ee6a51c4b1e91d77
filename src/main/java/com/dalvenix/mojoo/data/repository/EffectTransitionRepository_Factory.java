/*
 * Dagger factory for EffectTransitionRepository. It keeps one provider per constructor argument,
 * and on each get() it asks every provider for a value. It passes them in the constructor's order:
 * effect API, effect DAO, transition API, transition DAO, filter DAO. Nothing is cached, so each
 * get() yields a new repository.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.TransitionApi;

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
public final class EffectTransitionRepository_Factory implements Factory<EffectTransitionRepository> {
  // Providers are held rather than their values, so the dependencies are resolved when get() runs,
  // not when the factory is built.
  private final Provider<EffectApi> effectApiProvider;

  private final Provider<EffectDao> effectDaoProvider;

  private final Provider<TransitionApi> transitionApiProvider;

  private final Provider<TransitionDao> transitionDaoProvider;

  private final Provider<FilterDao> filterDaoProvider;

  public EffectTransitionRepository_Factory(Provider<EffectApi> effectApiProvider,
      Provider<EffectDao> effectDaoProvider, Provider<TransitionApi> transitionApiProvider,
      Provider<TransitionDao> transitionDaoProvider, Provider<FilterDao> filterDaoProvider) {
    this.effectApiProvider = effectApiProvider;
    this.effectDaoProvider = effectDaoProvider;
    this.transitionApiProvider = transitionApiProvider;
    this.transitionDaoProvider = transitionDaoProvider;
    this.filterDaoProvider = filterDaoProvider;
  }

  @Override
  public EffectTransitionRepository get() {
    return newInstance(effectApiProvider.get(), effectDaoProvider.get(), transitionApiProvider.get(), transitionDaoProvider.get(), filterDaoProvider.get());
  }

  // Only wraps the providers; no dependency is resolved until get().
  public static EffectTransitionRepository_Factory create(
      Provider<EffectApi> effectApiProvider, Provider<EffectDao> effectDaoProvider,
      Provider<TransitionApi> transitionApiProvider, Provider<TransitionDao> transitionDaoProvider,
      Provider<FilterDao> filterDaoProvider) {
    return new EffectTransitionRepository_Factory(effectApiProvider, effectDaoProvider, transitionApiProvider, transitionDaoProvider, filterDaoProvider);
  }

  // Builds the repository directly from ready instances; the argument order must match the
  // repository constructor, where the API comes before the DAO for both effects and transitions.
  public static EffectTransitionRepository newInstance(EffectApi effectApi, EffectDao effectDao,
      TransitionApi transitionApi, TransitionDao transitionDao, FilterDao filterDao) {
    return new EffectTransitionRepository(effectApi, effectDao, transitionApi, transitionDao, filterDao);
  }
}
