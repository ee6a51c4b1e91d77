/*
 * Declares the Dagger component tree Hilt uses for the app. SingletonC is the root, and each child
 * is attached by a module whose subcomponents attribute names it and which sits in the parent's
 * modules list. The chain runs from SingletonC to ActivityRetainedC and ServiceC, from
 * ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from
 * FragmentC to ViewWithFragmentC. ViewModels are split across two levels: their KeyModules sit in
 * ActivityRetainedC and their BindsModules in ViewModelC, so a ViewModel needs an entry in both
 * lists. Activities and fragments get their inject methods from the injector interfaces their
 * component implements.
 */
package com.dalvenix.mojoo;

import com.dalvenix.mojoo.di.AppModule;
import com.dalvenix.mojoo.ui.base.BaseActivity_GeneratedInjector;
import com.dalvenix.mojoo.ui.base.BaseDialogFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.base.BaseFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.MainActivity_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.MainViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.font.FontViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.intro.IntroFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.languages.LanguagesViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.mystories.MyStoryViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.policy.PolicyFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.setting.SettingViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicViewModel_HiltModules;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment_GeneratedInjector;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel_HiltModules;

import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Set;

import javax.inject.Singleton;

/**
 * Holds the nested components and modules and has no state or behaviour of its own.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private App_HiltComponents() {
  }

  @Subcomponent(
      modules = {
          AddPagesViewModel_HiltModules.KeyModule.class,
          AllMusicViewModel_HiltModules.KeyModule.class,
          ActivityModule.class,
          ViewModelModule.class,
          BrandKitViewModel_HiltModules.KeyModule.class,
          DetailMyStoryViewModel_HiltModules.KeyModule.class,
          DetailTemplateViewModel_HiltModules.KeyModule.class,
          FontViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ItemDetailTemplateViewModel_HiltModules.KeyModule.class,
          LanguagesViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MyStoryViewModel_HiltModules.KeyModule.class,
          SeeAllBrandKitViewModel_HiltModules.KeyModule.class,
          SeeAllCategoryViewModel_HiltModules.KeyModule.class,
          SeeAllViewModel_HiltModules.KeyModule.class,
          SelectPhotoViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          ShowMusicViewModel_HiltModules.KeyModule.class,
          StickerViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Per-activity component, a child of ActivityRetainedC; FragmentModule and ViewModule attach
   * FragmentC and ViewC below it. The injector interfaces give it inject methods for BaseActivity
   * and MainActivity, and the entry points let an activity reach the ViewModel factory parts and
   * the builders for its fragment and view components.
   */
  @Subcomponent(
      modules = {
          FragmentModule.class,
          ViewModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, BaseActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Re-declared from the entry-point interfaces; the builder comes from ViewModelModule in the
    // parent ActivityRetainedC and is used to create a new ViewModelC for each ViewModel.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Returns the raw Set collected under the @HiltViewModelMap.KeySet qualifier from the
    // KeyModules in ActivityRetainedC; the Hilt ViewModel factory checks a requested class against
    // it to decide whether Hilt should create it.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set getViewModelKeys();
  }

  /**
   * One instance per ViewModel; the BindsModules here supply the ViewModel bindings that the
   * factories entry point exposes. This list must name the same 17 ViewModels as the KeyModules in
   * ActivityRetainedC, as it does now, along with the Hilt factory module.
   */
  @Subcomponent(
      modules = {
          BrandKitViewModel_HiltModules.BindsModule.class,
          ItemDetailTemplateViewModel_HiltModules.BindsModule.class,
          DetailTemplateViewModel_HiltModules.BindsModule.class,
          FontViewModel_HiltModules.BindsModule.class,
          AddPagesViewModel_HiltModules.BindsModule.class,
          SeeAllBrandKitViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          AllMusicViewModel_HiltModules.BindsModule.class,
          LanguagesViewModel_HiltModules.BindsModule.class,
          DetailMyStoryViewModel_HiltModules.BindsModule.class,
          SelectPhotoViewModel_HiltModules.BindsModule.class,
          ShowMusicViewModel_HiltModules.BindsModule.class,
          StickerViewModel_HiltModules.BindsModule.class,
          SeeAllCategoryViewModel_HiltModules.BindsModule.class,
          SeeAllViewModel_HiltModules.BindsModule.class,
          MyStoryViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  }

  /**
   * Service component under SingletonC through ServiceModule; it has no modules and no service
   * injectors, so it adds only its scope.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
  }

  /**
   * View component for views attached directly to an activity, placed under ActivityC through
   * ViewModule.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  }

  /**
   * Per-fragment component under ActivityC; its injector interfaces provide inject methods for the
   * base fragment and dialog classes and the listed screens, and ViewWithFragmentModule attaches
   * ViewWithFragmentC below it.
   */
  @Subcomponent(
      modules = ViewWithFragmentModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, BaseDialogFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector, AllMusicFragment_GeneratedInjector,
      IntroFragment_GeneratedInjector, LanguagesFragment_GeneratedInjector,
      PolicyFragment_GeneratedInjector, SplashFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
  }

  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
  }

  /**
   * Attaches ActivityRetainedC under SingletonC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
  }

  /**
   * Attaches ActivityC; ActivityRetainedC lists it, which makes that component the activity's
   * parent.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityModule {
  }

  /**
   * Attaches ViewModelC under ActivityRetainedC, so ViewModels can use activity-retained bindings
   * but not activity-scoped ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelModule {
  }

  /**
   * Attaches ViewC under ActivityC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewModule {
  }

  /**
   * Attaches ViewWithFragmentC under FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentModule {
  }

  /**
   * Attaches FragmentC under ActivityC.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentModule {
  }

  @Singleton
  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedModule.class,
          ServiceModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  public abstract static class SingletonC implements SingletonComponent, App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  }
}
