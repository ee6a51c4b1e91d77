/*
 * Builds SeeAllViewModel instances for Dagger. Each get() takes an AudioRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. Whether repositories are
 * shared between instances depends on the provider's scope; this class adds none.
 */
package com.dalvenix.mojoo.ui.main.see_all;

import com.dalvenix.mojoo.data.repository.AudioRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SeeAllViewModel_Factory implements Factory<SeeAllViewModel> {
  private final Provider<AudioRepository> repositoryProvider;

  public SeeAllViewModel_Factory(Provider<AudioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeeAllViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SeeAllViewModel_Factory create(Provider<AudioRepository> repositoryProvider) {
    return new SeeAllViewModel_Factory(repositoryProvider);
  }

  public static SeeAllViewModel newInstance(AudioRepository repository) {
    return new SeeAllViewModel(repository);
  }
}
