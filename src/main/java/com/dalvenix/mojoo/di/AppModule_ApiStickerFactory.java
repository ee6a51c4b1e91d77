/*
 * Supplies StickerApi to Dagger by calling AppModule.apiSticker through a static helper. The only
 * state is the module passed to create or the constructor.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.StickerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiStickerFactory implements Factory<StickerApi> {
  private final AppModule module;

  public AppModule_ApiStickerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StickerApi get() {
    return apiSticker(module);
  }

  public static StickerApi apiSticker(AppModule instance) {
    // Null is not allowed from the provider: checkNotNullFromProvides throws instead of returning
    // it.
    return Preconditions.checkNotNullFromProvides(instance.apiSticker());
  }

  public static AppModule_ApiStickerFactory create(AppModule module) {
    return new AppModule_ApiStickerFactory(module);
  }
}
