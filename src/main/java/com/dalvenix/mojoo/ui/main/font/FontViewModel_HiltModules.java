/*
 * Registers FontViewModel with Hilt's view-model factory. The view model is bound into a map of
 * ViewModel providers inside the ViewModelComponent, keyed by its class name. The same name is
 * contributed to a key set at activity-retained scope, and that set is what the factory checks
 * before it looks in the map.
 */
package com.dalvenix.mojoo.ui.main.font;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = FontViewModel.class
)
public final class FontViewModel_HiltModules {
  private FontViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The body is left to Dagger; binding the parameter to the ViewModel return type puts
     * FontViewModel into the map.
     */
    @Binds
    @IntoMap
    @StringKey("com.dalvenix.mojoo.ui.main.font.FontViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FontViewModel vm);
  }

  /**
   * Its only member is static, so the module is never instantiated.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the view model's class name, the same string as in BindsModule.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.dalvenix.mojoo.ui.main.font.FontViewModel";
    }
  }
}
