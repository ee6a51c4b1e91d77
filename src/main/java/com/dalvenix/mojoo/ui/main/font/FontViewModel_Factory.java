/*
 * Dagger factory that builds a FontViewModel from a FontRepository provider. get asks the provider
 * for a repository on each call and constructs a new view model. create and newInstance are static
 * ways to build the factory or the view model directly.
 */
package com.dalvenix.mojoo.ui.main.font;

import com.dalvenix.mojoo.data.repository.FontRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FontViewModel_Factory implements Factory<FontViewModel> {
  private final Provider<FontRepository> fontRepositoryProvider;

  public FontViewModel_Factory(Provider<FontRepository> fontRepositoryProvider) {
    this.fontRepositoryProvider = fontRepositoryProvider;
  }

  @Override
  public FontViewModel get() {
    return newInstance(fontRepositoryProvider.get());
  }

  public static FontViewModel_Factory create(Provider<FontRepository> fontRepositoryProvider) {
    return new FontViewModel_Factory(fontRepositoryProvider);
  }

  public static FontViewModel newInstance(FontRepository fontRepository) {
    return new FontViewModel(fontRepository);
  }
}
