/*
 * Builds StickerViewModel instances from providers of its two repositories. get asks each provider
 * for an instance on every call and passes them in constructor order to newInstance, which calls
 * the constructor directly; create only wraps the providers, so nothing is resolved until get
 * runs.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.StickerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StickerViewModel_Factory implements Factory<StickerViewModel> {
  private final Provider<BrandKitRepository> brandKitRepositoryProvider;

  private final Provider<StickerRepository> stickerRepositoryProvider;

  public StickerViewModel_Factory(Provider<BrandKitRepository> brandKitRepositoryProvider,
      Provider<StickerRepository> stickerRepositoryProvider) {
    this.brandKitRepositoryProvider = brandKitRepositoryProvider;
    this.stickerRepositoryProvider = stickerRepositoryProvider;
  }

  @Override
  public StickerViewModel get() {
    // Brand-kit provider first, then sticker, matching the constructor's parameter order; swapping
    // them would not compile, since the types differ.
    return newInstance(brandKitRepositoryProvider.get(), stickerRepositoryProvider.get());
  }

  public static StickerViewModel_Factory create(
      Provider<BrandKitRepository> brandKitRepositoryProvider,
      Provider<StickerRepository> stickerRepositoryProvider) {
    return new StickerViewModel_Factory(brandKitRepositoryProvider, stickerRepositoryProvider);
  }

  public static StickerViewModel newInstance(BrandKitRepository brandKitRepository,
      StickerRepository stickerRepository) {
    return new StickerViewModel(brandKitRepository, stickerRepository);
  }
}
