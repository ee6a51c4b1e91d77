/*
 * Builds AllMusicViewModel instances for dependency injection. get pulls an AudioRepository from
 * the stored provider on each call and passes it to newInstance. create only wraps the provider,
 * and newInstance calls the constructor directly.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import com.dalvenix.mojoo.data.repository.AudioRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AllMusicViewModel_Factory implements Factory<AllMusicViewModel> {
  private final Provider<AudioRepository> repositoryProvider;

  public AllMusicViewModel_Factory(Provider<AudioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AllMusicViewModel get() {
    // The provider is resolved at call time, not when the factory is built, and its result is
    // never cached here.
    return newInstance(repositoryProvider.get());
  }

  public static AllMusicViewModel_Factory create(Provider<AudioRepository> repositoryProvider) {
    return new AllMusicViewModel_Factory(repositoryProvider);
  }

  public static AllMusicViewModel newInstance(AudioRepository repository) {
    return new AllMusicViewModel(repository);
  }
}
