/*
 * Builds ShowMusicViewModel for Dagger dependency injection. It holds a Provider of
 * AudioRepository, and each get() asks that provider for a repository and hands it to newInstance,
 * which calls the @Inject constructor. create is the static entry point equivalent to the
 * constructor.
 */
package com.dalvenix.mojoo.ui.main.show_music;

import com.dalvenix.mojoo.data.repository.AudioRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShowMusicViewModel_Factory implements Factory<ShowMusicViewModel> {
  private final Provider<AudioRepository> repositoryProvider;

  public ShowMusicViewModel_Factory(Provider<AudioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShowMusicViewModel get() {
    // The provider is consulted on every call, so each view model receives whatever repository the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static ShowMusicViewModel_Factory create(Provider<AudioRepository> repositoryProvider) {
    return new ShowMusicViewModel_Factory(repositoryProvider);
  }

  public static ShowMusicViewModel newInstance(AudioRepository repository) {
    return new ShowMusicViewModel(repository);
  }
}
