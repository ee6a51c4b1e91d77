/*
 * Supplies TinyDB instances by calling the module's provideTinDB() on each get(). The static
 * provideTinDB offers the same call without a factory, and nothing is cached between calls.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.TinyDB;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTinDBFactory implements Factory<TinyDB> {
  private final AppModule module;

  public AppModule_ProvideTinDBFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TinyDB get() {
    return provideTinDB(module);
  }

  public static AppModule_ProvideTinDBFactory create(AppModule module) {
    return new AppModule_ProvideTinDBFactory(module);
  }

  public static TinyDB provideTinDB(AppModule instance) {
    // If provideTinDB() returns null, a NullPointerException is thrown instead.
    return Preconditions.checkNotNullFromProvides(instance.provideTinDB());
  }
}
