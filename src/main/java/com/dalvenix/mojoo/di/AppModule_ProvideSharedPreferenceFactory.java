/*
 * Adapts AppModule's provideSharedPreference to Dagger's Factory interface. The constructor, or
 * create, stores the module and an Application provider. Each get pulls an Application and passes
 * both to the static provideSharedPreference, which calls the module and rejects a null result.
 */
package com.dalvenix.mojoo.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory of the module's provideSharedPreference, in the form of the other AppModule factories:
 * every get() asks the module again with the application from its provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSharedPreferenceFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched from its provider on each call, not when the factory is built.
    return provideSharedPreference(module, applicationProvider.get());
  }

  public static AppModule_ProvideSharedPreferenceFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideSharedPreferenceFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreference(AppModule instance, Application application) {
    // checkNotNullFromProvides throws when the module returns null, so this path never hands out a
    // null SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreference(application));
  }
}
