/*
 * Dagger factory producing the AudioApi from AppModule.apiAudio. get() calls the module every time
 * and leaves single-instance caching to the component, as the Singleton scope metadata records.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.AudioApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiAudioFactory implements Factory<AudioApi> {
  private final AppModule module;

  public AppModule_ApiAudioFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioApi get() {
    return apiAudio(module);
  }

  public static AudioApi apiAudio(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if apiAudio returns null.
    return Preconditions.checkNotNullFromProvides(instance.apiAudio());
  }

  public static AppModule_ApiAudioFactory create(AppModule module) {
    return new AppModule_ApiAudioFactory(module);
  }
}
