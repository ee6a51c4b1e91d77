/*
 * Provides TransitionApi to Dagger by delegating each get() to AppModule.apiTransition through the
 * static apiTransition. Nothing is cached in this class, and the Singleton scope appears only as
 * metadata for the component.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.remote.TransitionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ApiTransitionFactory implements Factory<TransitionApi> {
  private final AppModule module;

  public AppModule_ApiTransitionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TransitionApi get() {
    return apiTransition(module);
  }

  public static TransitionApi apiTransition(AppModule instance) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.apiTransition());
  }

  public static AppModule_ApiTransitionFactory create(AppModule module) {
    return new AppModule_ApiTransitionFactory(module);
  }
}
