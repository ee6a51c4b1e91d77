/*
 * Supplies the String key that enters ShowMusicViewModel into Hilt's view-model key set, as named
 * in the qualifier. provide takes the value from
 * ShowMusicViewModel_HiltModules.KeyModule.provide(), and checkNotNullFromProvides rejects a null
 * result. create always returns the single shared instance.
 */
package com.dalvenix.mojoo.ui.main.show_music;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ShowMusicViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is built when this holder class is first loaded, that is, on the first create()
  // call.
  public static final class InstanceHolder {
    public static final ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
