/*
 * Wires the app's object graph with Dagger and Hilt. SingletonComponentImpl holds one provider per
 * app-wide type: shared preferences, TinyDB, the remote API clients, the DAOs and the repositories
 * built from them. Child components reach those providers by holding a reference to the singleton
 * component. Construction runs in order: Builder.build creates the singleton, then its
 * retainedComponentBuilder, then the retained component's activityComponentBuilder, then the
 * activity component's fragment or view-model builders. View models are resolved by class-name key
 * to an id-based SwitchingProvider, and activities and fragments receive SharedPreferences or
 * TinyDB through members injectors.
 */
package com.dalvenix.mojoo;

import providers.ComponentProviders;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.local.dao.BrandKitDao;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.FontDao;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
import com.dalvenix.mojoo.data.remote.StickerApi;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;
import com.dalvenix.mojoo.data.remote.TransitionApi;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.data.repository.FeaturesRepository;
import com.dalvenix.mojoo.data.repository.FontRepository;
import com.dalvenix.mojoo.data.repository.StickerRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.data.repository.TemplateUpdateRepository;
import com.dalvenix.mojoo.data.repository.paging.TemplateDataRepository;
import com.dalvenix.mojoo.di.AppModule;
import com.dalvenix.mojoo.di.AppModule_ApiAudioFactory;
import com.dalvenix.mojoo.di.AppModule_ApiEffectFactory;
import com.dalvenix.mojoo.di.AppModule_ApiFeaturesFactory;
import com.dalvenix.mojoo.di.AppModule_ApiStickerFactory;
import com.dalvenix.mojoo.di.AppModule_ApiTemplateFactory;
import com.dalvenix.mojoo.di.AppModule_ApiTemplateUpdateFactory;
import com.dalvenix.mojoo.di.AppModule_ApiTransitionFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideAudioDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideAudioRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideBrandKitDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideBrandKitRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideDesignDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideDesignRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideEffectDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideEffectTransitionRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideFilterDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideFontDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideFontRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideGsonFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideSharedPreferenceFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideStickerDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideStickerRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideTemplateDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideTemplateRepositoryFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideTinDBFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideTransitionDaoFactory;
import com.dalvenix.mojoo.di.AppModule_ProvideUpdateRepositoryFactory;
import com.dalvenix.mojoo.ui.base.BaseActivity;
import com.dalvenix.mojoo.ui.base.BaseDialogFragment;
import com.dalvenix.mojoo.ui.base.BaseFragment;
import com.dalvenix.mojoo.ui.base.BaseFragment_MembersInjector;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainActivity_MembersInjector;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.dalvenix.mojoo.ui.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesViewModel_Factory;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment_MembersInjector;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicViewModel;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryViewModel;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.font.FontViewModel_Factory;
import com.dalvenix.mojoo.ui.main.font.FontViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.intro.IntroFragment;
import com.dalvenix.mojoo.ui.main.intro.IntroFragment_MembersInjector;
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateViewModel;
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment_MembersInjector;
import com.dalvenix.mojoo.ui.main.languages.LanguagesViewModel;
import com.dalvenix.mojoo.ui.main.languages.LanguagesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.mystories.MyStoryViewModel;
import com.dalvenix.mojoo.ui.main.mystories.MyStoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.policy.PolicyFragment;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllViewModel_Factory;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitViewModel;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryViewModel_Factory;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoViewModel;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.setting.SettingViewModel;
import com.dalvenix.mojoo.ui.main.setting.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicViewModel_Factory;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment_MembersInjector;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel_Factory;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The outer class only groups the builder and the nested component classes; nothing in this file
 * calls its private constructor, so the object graph lives entirely in the nested instances.
 */
@DaggerGenerated
public final class DaggerApp_HiltComponents_SingletonC {

    private DaggerApp_HiltComponents_SingletonC() {
    }

    /**
     * Each call returns a new Builder, so two calls yield independent builders whose build results
     * share no providers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two modules the singleton component needs. AppModule is optional and gets a
     * default, while ApplicationContextModule is mandatory.
     */
    public static final class Builder {
        /**
         * Stays null until build(), which then substitutes a default-constructed AppModule.
         */
        private AppModule appModule;
        /**
         * Has no default; it supplies the Application that case 0 of the singleton
         * SwitchingProvider needs to build SharedPreferences.
         */
        private ApplicationContextModule applicationContextModule;
        private Builder() { }
        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on a null argument. A null therefore fails
            // here rather than being treated as "not set" and replaced by the default in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
        /**
         * Must be called before build(); the same null check applies here as for appModule.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }
        /**
         * Resolves the optional module first and then enforces the mandatory one. A builder given
         * only an ApplicationContextModule therefore still succeeds, with a fresh AppModule filled
         * in.
         */
        public App_HiltComponents.SingletonC build() {
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // Throws IllegalStateException when applicationContextModule was never set, so no
            // component can exist without an application context.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // Every build() call creates a new SingletonComponentImpl with its own providers.
            // Calling build twice therefore gives two unrelated graphs.
            return new SingletonComponentImpl(appModule, applicationContextModule);
        }
        /**
         * Accepts the module only to null-check it. Nothing is stored, so calling this setter
         * changes no binding.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
            Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
            return this;
        }
    }

    /**
     * Carries the singleton component so that the retained component it builds can reach app-wide
     * providers. build() needs no further input.
     */
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        public final SingletonComponentImpl singletonComponentImpl;
        public ActivityRetainedCBuilder(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
        @Override
        public ActivityRetainedComponent build() {
            // Each build creates a new retained component, and with it a separate memoized
            // lifecycle provider.
            return new ActivityRetainedCImpl(singletonComponentImpl);
        }
    }

    /**
     * Builds an activity component below a given retained component. The activity must be supplied
     * before build().
     */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        /**
         * Kept only so build() can verify it was set; ActivityCImpl is constructed without it.
         */
        public Activity activity;
        public final SingletonComponentImpl singletonComponentImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public ActivityCBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // Null is rejected here with NullPointerException, so the later requirement check
            // fails only when activity() was never called.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException if activity(...) was skipped.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Passes down both parents so the activity component can build view-model and fragment
            // builders that still reach singleton providers.
            return new ActivityCImpl(singletonComponentImpl, activityRetainedCImpl);
        }
    }

    /**
     * Builds a fragment component under a given activity. All three ancestor references come from
     * the activity component that created this builder.
     */
    public static final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * Checked for presence in build() but not handed to FragmentCImpl.
         */
        public Fragment fragment;
        public final SingletonComponentImpl singletonComponentImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;
        public FragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException if fragment(...) was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The new component gets only the ancestor references. This is how fragment injection
            // reaches singleton providers and the activity's view-model factory.
            return new FragmentCImpl(singletonComponentImpl, activityRetainedCImpl, activityCImpl);
        }
    }

    /**
     * Holds no parent references, because the component it builds has no members or bindings.
     */
    public static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        public View view;
        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public ViewWithFragmentComponent build() {
            // The view is required only as a precondition; the resulting ViewWithFragmentCImpl
            // never sees it.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl();
        }
    }

    /**
     * Same pattern as the view-with-fragment builder: a non-null view is required, but it is not
     * passed on.
     */
    public static final class ViewCBuilder implements ViewComponentBuilder {
        public View view;
        @Override
        public ViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public ViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // Returns a new empty ViewCImpl on each build.
            return new ViewCImpl();
        }
    }

    /**
     * Builds a view-model component from the singleton and retained components. Both runtime
     * inputs must be set before build().
     */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Required by build(), but ViewModelCImpl never receives it, so none of the view models
         * constructed below gets a SavedStateHandle from here.
         */
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;
        public final SingletonComponentImpl singletonComponentImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public ViewModelCBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
        @Override
        public ViewModelComponent build() {
            // savedStateHandle is checked first, so when both inputs are missing the
            // IllegalStateException names SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Each build creates a new ViewModelCImpl, with its own set of 17 providers.
            return new ViewModelCImpl(singletonComponentImpl, activityRetainedCImpl);
        }
    }

    /**
     * Builds a service component. Only the presence of a service is checked, and the component it
     * yields is empty.
     */
    public static final class ServiceCBuilder implements ServiceComponentBuilder {
        public Service service;
        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl();
        }
    }

    /**
     * Supplies view models by class name. Each field is a SwitchingProvider fixed to one id, and
     * getHiltViewModelMap exposes them keyed by fully qualified name.
     */
    public static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
        /**
         * The only ancestor kept. Every dependency of the view models below comes from this
         * singleton component's providers.
         */
        public final SingletonComponentImpl singletonComponentImpl;
        /**
         * Raw SwitchingProvider type; the map method casts each of these to Provider to fit
         * Provider<ViewModel> values.
         */
        public final SwitchingProvider addPagesViewModelProvider;
        public final SwitchingProvider allMusicViewModelProvider;
        public final SwitchingProvider brandKitViewModelProvider;
        public final SwitchingProvider detailMyStoryViewModelProvider;
        public final SwitchingProvider detailTemplateViewModelProvider;
        public final SwitchingProvider fontViewModelProvider;
        public final SwitchingProvider itemDetailTemplateViewModelProvider;
        public final SwitchingProvider languagesViewModelProvider;
        public final SwitchingProvider mainViewModelProvider;
        public final SwitchingProvider myStoryViewModelProvider;
        public final SwitchingProvider seeAllBrandKitViewModelProvider;
        public final SwitchingProvider seeAllCategoryViewModelProvider;
        public final SwitchingProvider seeAllViewModelProvider;
        public final SwitchingProvider selectPhotoViewModelProvider;
        public final SwitchingProvider settingViewModelProvider;
        public final SwitchingProvider showMusicViewModelProvider;
        public final SwitchingProvider stickerViewModelProvider;
        /**
         * The retained component parameter is accepted but not stored; only the singleton
         * reference reaches the providers.
         */
        public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            // The id picks the case in SwitchingProvider.get. Ids 0 to 16 line up with the field
            // order here and with the switch cases. A mismatched id would build the wrong class,
            // and because the cast in get() is unchecked, the error would surface later as a
            // ClassCastException where the value is used.
            this.addPagesViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 0);
            this.allMusicViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 1);
            this.brandKitViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 2);
            this.detailMyStoryViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 3);
            this.detailTemplateViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 4);
            this.fontViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 5);
            this.itemDetailTemplateViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 6);
            this.languagesViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 7);
            this.mainViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 8);
            this.myStoryViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 9);
            this.seeAllBrandKitViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 10);
            this.seeAllCategoryViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 11);
            this.seeAllViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 12);
            this.selectPhotoViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 13);
            this.settingViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 14);
            this.showMusicViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 15);
            this.stickerViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, this, 16);
        }
        /**
         * Builds a new TemplateDataRepository on every call from three singleton providers:
         * TemplateAPI, TemplateDao and TinyDB. Cases 8 and 11 both call it, so MainViewModel and
         * SeeAllCategoryViewModel never share an instance.
         */
        public static TemplateDataRepository templateDataRepository(ViewModelCImpl viewModelCImpl) {
            SingletonComponentImpl singletonComponentImpl = viewModelCImpl.singletonComponentImpl;
            return new TemplateDataRepository(singletonComponentImpl.apiTemplateProvider.get(), singletonComponentImpl.provideTemplateDaoProvider.get(), singletonComponentImpl.tinDBProvider.get());
        }
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Rebuilt on every call, with 17 entries keyed by fully qualified class name. For
            // example, the key "com.dalvenix.mojoo.ui.main.MainViewModel" maps to
            // mainViewModelProvider, whose id 8 selects the MainViewModel case. ImmutableMap's
            // builder throws IllegalArgumentException at build() if a key is repeated, so a copied
            // entry fails fast.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(17).put("com.dalvenix.mojoo.ui.main.addpage.AddPagesViewModel", ((Provider) addPagesViewModelProvider)).put("com.dalvenix.mojoo.ui.main.allmusic.AllMusicViewModel", ((Provider) allMusicViewModelProvider)).put("com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel", ((Provider) brandKitViewModelProvider)).put("com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryViewModel", ((Provider) detailMyStoryViewModelProvider)).put("com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel", ((Provider) detailTemplateViewModelProvider)).put("com.dalvenix.mojoo.ui.main.font.FontViewModel", ((Provider) fontViewModelProvider)).put("com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateViewModel", ((Provider) itemDetailTemplateViewModelProvider)).put("com.dalvenix.mojoo.ui.main.languages.LanguagesViewModel", ((Provider) languagesViewModelProvider)).put("com.dalvenix.mojoo.ui.main.MainViewModel", ((Provider) mainViewModelProvider)).put("com.dalvenix.mojoo.ui.main.mystories.MyStoryViewModel", ((Provider) myStoryViewModelProvider)).put("com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitViewModel", ((Provider) seeAllBrandKitViewModelProvider)).put("com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryViewModel", ((Provider) seeAllCategoryViewModelProvider)).put("com.dalvenix.mojoo.ui.main.see_all.SeeAllViewModel", ((Provider) seeAllViewModelProvider)).put("com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoViewModel", ((Provider) selectPhotoViewModelProvider)).put("com.dalvenix.mojoo.ui.main.setting.SettingViewModel", ((Provider) settingViewModelProvider)).put("com.dalvenix.mojoo.ui.main.show_music.ShowMusicViewModel", ((Provider) showMusicViewModelProvider)).put("com.dalvenix.mojoo.ui.main.sticker.StickerViewModel", ((Provider) stickerViewModelProvider)).build();
        }
        /**
         * A single class serves all 17 view models. The id fixed at construction decides which
         * constructor runs, so no per-view-model provider class is needed.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final SingletonComponentImpl singletonComponentImpl;
            public final ViewModelCImpl viewModelCImpl;
            public final int id;
            /**
             * Both the singleton component and the owning ViewModelCImpl are kept. Cases reach
             * singleton providers directly, and they reach templateDataRepository through the
             * owning component.
             */
            public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Nothing is cached at this level. Each get() call runs its case again, and the
                // cases using new produce a fresh view model with fresh per-call repositories such
                // as DataServerRepository.
                switch (id) {
                    case 0: // com.dalvenix.mojoo.ui.main.addpage.AddPagesViewModel
                    // The only dependency-free case besides SelectPhotoViewModel; construction is
                    // left entirely to the AddPagesViewModel factory.
                    return (T) AddPagesViewModel_Factory.newInstance();
                    case 1: // com.dalvenix.mojoo.ui.main.allmusic.AllMusicViewModel
                    // Takes the AudioRepository from the singleton provider. Whether that object
                    // is shared between view models depends on what that provider returns, not on
                    // this class.
                    return (T) new AllMusicViewModel(singletonComponentImpl.provideAudioRepositoryProvider.get());
                    case 2: // com.dalvenix.mojoo.ui.main.brandkit.BrandKitViewModel
                    // BrandKitViewModel takes two repositories, in the order TemplateRepository
                    // then BrandKitRepository, matching its constructor's parameter order.
                    return (T) new BrandKitViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get(), singletonComponentImpl.provideBrandKitRepositoryProvider.get());
                    case 3: // com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryViewModel
                    // DataServerRepository is constructed here on each call, wrapping the
                    // TemplateDao from the singleton provider. Each DetailMyStoryViewModel
                    // therefore gets its own repository object.
                    return (T) new DetailMyStoryViewModel(singletonComponentImpl.provideDesignRepositoryProvider.get(), new DataServerRepository(viewModelCImpl.singletonComponentImpl.provideTemplateDaoProvider.get()));
                    case 4: // com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel
                    // Needs four repositories. This is the only view model shown that depends on
                    // EffectTransitionRepository, whose provider in turn reads five effect,
                    // transition and filter sources.
                    return (T) new DetailTemplateViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get(), singletonComponentImpl.provideDesignRepositoryProvider.get(), singletonComponentImpl.provideBrandKitRepositoryProvider.get(), singletonComponentImpl.provideEffectTransitionRepositoryProvider.get());
                    case 5: // com.dalvenix.mojoo.ui.main.font.FontViewModel
                    // Delegates to the FontViewModel factory with the FontRepository; the
                    // factory's own construction logic is outside this class.
                    return (T) FontViewModel_Factory.newInstance(singletonComponentImpl.provideFontRepositoryProvider.get());
                    case 6: // com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateViewModel
                    return (T) new ItemDetailTemplateViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get());
                    case 7: // com.dalvenix.mojoo.ui.main.languages.LanguagesViewModel
                    return (T) new LanguagesViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get());
                    // The braces scope the local variable. component and singletonComponentImpl
                    // are the same object, because the ViewModelCImpl constructor hands the same
                    // singleton to both this provider and itself.
                    case 8: { // com.dalvenix.mojoo.ui.main.MainViewModel
                        SingletonComponentImpl component = viewModelCImpl.singletonComponentImpl;
                        // MainViewModel gets five dependencies. The first and third are
                        // TemplateRepository and TemplateUpdateRepository from singleton
                        // providers. The second is a new DataServerRepository over TemplateDao,
                        // the fourth a new TemplateDataRepository over TemplateAPI, TemplateDao
                        // and TinyDB, and the fifth a new FeaturesRepository over FeaturesApi,
                        // TemplateDao, Gson and TinyDB.
                        return (T) new MainViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get(), new DataServerRepository(viewModelCImpl.singletonComponentImpl.provideTemplateDaoProvider.get()), singletonComponentImpl.provideUpdateRepositoryProvider.get(), ViewModelCImpl.templateDataRepository(viewModelCImpl), new FeaturesRepository(component.apiFeaturesProvider.get(), component.provideTemplateDaoProvider.get(), component.provideGsonProvider.get(), component.tinDBProvider.get()));
                    }
                    case 9: // com.dalvenix.mojoo.ui.main.mystories.MyStoryViewModel
                    // Same wiring as DetailMyStoryViewModel: DesignRepository plus a new
                    // DataServerRepository.
                    return (T) new MyStoryViewModel(singletonComponentImpl.provideDesignRepositoryProvider.get(), new DataServerRepository(viewModelCImpl.singletonComponentImpl.provideTemplateDaoProvider.get()));
                    case 10: // com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitViewModel
                    return (T) new SeeAllBrandKitViewModel(singletonComponentImpl.provideBrandKitRepositoryProvider.get());
                    case 11: // com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryViewModel
                    // Uses the static helper, so each SeeAllCategoryViewModel starts with its own
                    // TemplateDataRepository.
                    return (T) SeeAllCategoryViewModel_Factory.newInstance(ViewModelCImpl.templateDataRepository(viewModelCImpl));
                    case 12: // com.dalvenix.mojoo.ui.main.see_all.SeeAllViewModel
                    // Both SeeAllViewModel and ShowMusicViewModel receive the AudioRepository
                    // through their factories.
                    return (T) SeeAllViewModel_Factory.newInstance(singletonComponentImpl.provideAudioRepositoryProvider.get());
                    case 13: // com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoViewModel
                    // Constructed with no arguments, so no repository reaches this view model.
                    return (T) new SelectPhotoViewModel();
                    case 14: // com.dalvenix.mojoo.ui.main.setting.SettingViewModel
                    return (T) new SettingViewModel(singletonComponentImpl.provideTemplateRepositoryProvider.get());
                    case 15: // com.dalvenix.mojoo.ui.main.show_music.ShowMusicViewModel
                    return (T) ShowMusicViewModel_Factory.newInstance(singletonComponentImpl.provideAudioRepositoryProvider.get());
                    case 16: // com.dalvenix.mojoo.ui.main.sticker.StickerViewModel
                    // StickerViewModel takes BrandKitRepository before StickerRepository; swapping
                    // them would not compile, since the types differ.
                    return (T) StickerViewModel_Factory.newInstance(singletonComponentImpl.provideBrandKitRepositoryProvider.get(), singletonComponentImpl.provideStickerRepositoryProvider.get());
                    // Reached only for an id outside 0 to 16. The constructor in this class passes
                    // only those ids, but SwitchingProvider's constructor is public, so an outside
                    // caller could hit this and get an AssertionError carrying the bad id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Sits between the singleton and activity components. It survives for as long as its holder
     * keeps it and owns one memoized ActivityRetainedLifecycle.
     */
    public static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
        /**
         * A self-reference handed to child builders, so activity components built from here all
         * point back to this same retained component.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl = this;
        public final SingletonComponentImpl singletonComponentImpl;
        public final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
        public ActivityRetainedCImpl(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            // DoubleCheck.provider memoizes with double-checked locking. The first get() creates
            // the lifecycle, and later calls, from any thread, return that same object for this
            // component.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
        }
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new ActivityCBuilder per call, all sharing this retained component and the
            // singleton.
            return new ActivityCBuilder(singletonComponentImpl, activityRetainedCImpl);
        }
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Goes through the memoizing wrapper, so repeated calls on one component return one
            // lifecycle instance.
            return provideActivityRetainedLifecycleProvider.get();
        }
        /**
         * Carries no id, since it serves a single binding. It calls the lifecycle factory on every
         * get(); caching comes only from the DoubleCheck wrapper around it.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Has no bindings or injection methods; services built through ServiceCBuilder receive nothing
     * from this graph.
     */
    public static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    }

    /**
     * Empty: views attached to fragments get no injected members.
     */
    public static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    }

    /**
     * Performs fragment member injection from singleton providers. It delegates view-model factory
     * creation to its parent activity component.
     */
    public static final class FragmentCImpl extends App_HiltComponents.FragmentC {
        public final SingletonComponentImpl singletonComponentImpl;
        public final ActivityCImpl activityCImpl;
        /**
         * The retained component parameter is not kept. Fragment code reaches retained-level state
         * only through activityCImpl, which does hold it.
         */
        public FragmentCImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityCImpl = activityCImpl;
        }
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's key set and view-model builder wiring. Each call
            // still produces a new factory object, because the activity method creates a fresh
            // ViewModelCBuilder.
            return activityCImpl.getHiltInternalFactoryFactory();
        }
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Hands out a builder for view-with-fragment components, which carry no state.
            return new ViewWithFragmentCBuilder();
        }
        @Override
        public void injectAllMusicFragment(AllMusicFragment allMusicFragment) {
            // The BaseFragment field is set first and the subclass's TinyDB field second, so
            // superclass members are in place before subclass members.
            BaseFragment_MembersInjector.injectMPrefs(allMusicFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
            AllMusicFragment_MembersInjector.injectMTinyDB(allMusicFragment, singletonComponentImpl.tinDBProvider.get());
        }
        @Override
        public void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment) {
        }
        @Override
        public void injectBaseFragment(BaseFragment baseFragment) {
            // Used for fragments that are plain BaseFragment subclasses without their own
            // injection method; only the SharedPreferences field is filled.
            BaseFragment_MembersInjector.injectMPrefs(baseFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
        }
        @Override
        public void injectIntroFragment(IntroFragment introFragment) {
            // IntroFragment declares its own mPrefs besides BaseFragment's. Each of the two lines
            // sets one of them, with a separate get() call on the same provider.
            BaseFragment_MembersInjector.injectMPrefs(introFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
            IntroFragment_MembersInjector.injectMPrefs(introFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
        }
        @Override
        public void injectLanguagesFragment(LanguagesFragment languagesFragment) {
            // Same double assignment as IntroFragment: both BaseFragment's mPrefs and
            // LanguagesFragment's own mPrefs are filled from the SharedPreferences provider.
            BaseFragment_MembersInjector.injectMPrefs(languagesFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
            LanguagesFragment_MembersInjector.injectMPrefs(languagesFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
        }
        @Override
        public void injectPolicyFragment(PolicyFragment policyFragment) {
        }
        @Override
        public void injectSplashFragment(SplashFragment splashFragment) {
            // SplashFragment follows the same pattern: the base class field first, then its own
            // mPrefs field.
            BaseFragment_MembersInjector.injectMPrefs(splashFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
            SplashFragment_MembersInjector.injectMPrefs(splashFragment, singletonComponentImpl.provideSharedPreferenceProvider.get());
        }
    }

    /**
     * Empty: standalone views receive no injected members.
     */
    public static final class ViewCImpl extends App_HiltComponents.ViewC {
    }

    /**
     * Per-activity component. It builds the view-model factory and fragment builders, and it
     * injects MainActivity.
     */
    public static final class ActivityCImpl extends App_HiltComponents.ActivityC {
        /**
         * A self-reference passed to FragmentCBuilder, so every fragment component created here
         * points back to this activity component.
         */
        public final ActivityCImpl activityCImpl = this;
        public final SingletonComponentImpl singletonComponentImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public ActivityCImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a new factory from a freshly built key set and a new
            // ViewModelCBuilder. View-model components created through it share this activity's
            // retained and singleton components.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonComponentImpl, activityRetainedCImpl));
        }
        @Override
        public Set<String> getViewModelKeys() {
            // Seventeen keys come from each view model's key module. ImmutableSet.of collapses
            // duplicates. Nothing derives this list from the map in ViewModelCImpl or the switch
            // cases, so adding a view model means touching all three.
            return ImmutableSet.<String>of(AddPagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AllMusicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrandKitViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailMyStoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FontViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ItemDetailTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LanguagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyStoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SeeAllBrandKitViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SeeAllCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SeeAllViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectPhotoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShowMusicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StickerViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // A new builder per call. Callers still have to set SavedStateHandle and
            // ViewModelLifecycle before building.
            return new ViewModelCBuilder(singletonComponentImpl, activityRetainedCImpl);
        }
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes this activity component down, so fragment components built from it delegate
            // factory requests back here.
            return new FragmentCBuilder(singletonComponentImpl, activityRetainedCImpl, activityCImpl);
        }
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // ViewCBuilder needs no ancestors, because the component it builds is empty.
            return new ViewCBuilder();
        }
        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            // MainActivity receives only SharedPreferences, from the singleton provider.
            MainActivity_MembersInjector.injectMPrefs(mainActivity, singletonComponentImpl.provideSharedPreferenceProvider.get());
        }
        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
        }
    }

    /**
     * Root of the graph. It stores the two modules and one provider per app-wide type, and every
     * child component reads these fields through its singleton reference.
     */
    public static final class SingletonComponentImpl extends App_HiltComponents.SingletonC {
        /**
         * A self-reference used when handing this component to child builders, such as the
         * retained-component builder.
         */
        public final SingletonComponentImpl singletonComponentImpl = this;
        public final AppModule appModule;
        public final ApplicationContextModule applicationContextModule;
        /**
         * Each provider field is final and set once in the constructor. Child components share
         * these exact provider objects for this component's lifetime.
         */
        public final Provider<SharedPreferences> provideSharedPreferenceProvider;
        public final Provider<TinyDB> tinDBProvider;
        public final Provider<AudioApi> apiAudioProvider;
        public final Provider<AudioDao> provideAudioDaoProvider;
        public final Provider<AudioRepository> provideAudioRepositoryProvider;
        public final Provider<Gson> provideGsonProvider;
        public final Provider<TemplateRepository> provideTemplateRepositoryProvider;
        public final Provider<BrandKitDao> provideBrandKitDaoProvider;
        public final Provider<BrandKitRepository> provideBrandKitRepositoryProvider;
        public final Provider<DesignDao> provideDesignDaoProvider;
        public final Provider<DesignRepository> provideDesignRepositoryProvider;
        public final Provider<TemplateDao> provideTemplateDaoProvider;
        public final Provider<EffectApi> apiEffectProvider;
        public final Provider<EffectDao> provideEffectDaoProvider;
        public final Provider<TransitionApi> apiTransitionProvider;
        public final Provider<TransitionDao> provideTransitionDaoProvider;
        public final Provider<FilterDao> provideFilterDaoProvider;
        public final Provider<EffectTransitionRepository> provideEffectTransitionRepositoryProvider;
        public final Provider<FontDao> provideFontDaoProvider;
        public final Provider<FontRepository> provideFontRepositoryProvider;
        public final Provider<TemplateUpdateAPI> apiTemplateUpdateProvider;
        public final Provider<TemplateUpdateRepository> provideUpdateRepositoryProvider;
        public final Provider<TemplateAPI> apiTemplateProvider;
        public final Provider<FeaturesApi> apiFeaturesProvider;
        public final Provider<StickerApi> apiStickerProvider;
        public final Provider<StickerDao> provideStickerDaoProvider;
        public final Provider<StickerRepository> provideStickerRepositoryProvider;
        public SingletonComponentImpl(AppModule appModuleParam,
                ApplicationContextModule applicationContextModuleParam) {
            this.appModule = appModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            // The number passed to ComponentProviders.create for each field equals the
            // SwitchingProvider.get case below that builds that field's type. For example, 0 pairs
            // with SharedPreferences in case 0, and 1 pairs with TinyDB in case 1.
            this.provideSharedPreferenceProvider = ComponentProviders.create(this, 0);
            this.tinDBProvider = ComponentProviders.create(this, 1);
            // Fields are assigned with their dependencies first: ids 3 and 4, the AudioApi and
            // AudioDao that case 2 reads, come before provideAudioRepositoryProvider at id 2.
            this.apiAudioProvider = ComponentProviders.create(this, 3);
            this.provideAudioDaoProvider = ComponentProviders.create(this, 4);
            this.provideAudioRepositoryProvider = ComponentProviders.create(this, 2);
            // Gson (id 6) is assigned before TemplateRepository (id 5), because case 5 reads
            // provideGsonProvider.
            this.provideGsonProvider = ComponentProviders.create(this, 6);
            this.provideTemplateRepositoryProvider = ComponentProviders.create(this, 5);
            // The same ordering holds for BrandKit, with dao 8 before repository 7, and for
            // Design, with dao 10 before repository 9.
            this.provideBrandKitDaoProvider = ComponentProviders.create(this, 8);
            this.provideBrandKitRepositoryProvider = ComponentProviders.create(this, 7);
            this.provideDesignDaoProvider = ComponentProviders.create(this, 10);
            this.provideDesignRepositoryProvider = ComponentProviders.create(this, 9);
            // TemplateDao is assigned here, ahead of the update repository at id 20, whose case
            // reads it. The view-model cases also read it.
            this.provideTemplateDaoProvider = ComponentProviders.create(this, 11);
            // Ids 13 to 17 are all assigned before id 12, since case 12 reads those five providers
            // to build EffectTransitionRepository.
            this.apiEffectProvider = ComponentProviders.create(this, 13);
            this.provideEffectDaoProvider = ComponentProviders.create(this, 14);
            this.apiTransitionProvider = ComponentProviders.create(this, 15);
            this.provideTransitionDaoProvider = ComponentProviders.create(this, 16);
            this.provideFilterDaoProvider = ComponentProviders.create(this, 17);
            this.provideEffectTransitionRepositoryProvider = ComponentProviders.create(this, 12);
            // FontDao at id 19 precedes FontRepository at id 18, which reads it.
            this.provideFontDaoProvider = ComponentProviders.create(this, 19);
            this.provideFontRepositoryProvider = ComponentProviders.create(this, 18);
            // TemplateUpdateAPI at id 21 precedes the update repository at id 20. That repository
            // also reads TinyDB and TemplateDao, both assigned earlier.
            this.apiTemplateUpdateProvider = ComponentProviders.create(this, 21);
            this.provideUpdateRepositoryProvider = ComponentProviders.create(this, 20);
            // No singleton case reads apiTemplateProvider or apiFeaturesProvider; they are
            // consumed from ViewModelCImpl, by templateDataRepository and by case 8.
            this.apiTemplateProvider = ComponentProviders.create(this, 22);
            this.apiFeaturesProvider = ComponentProviders.create(this, 23);
            // The sticker API at id 25 and DAO at id 26 precede the sticker repository at id 24.
            // That repository also reads TinyDB, which is assigned at the top.
            this.apiStickerProvider = ComponentProviders.create(this, 25);
            this.provideStickerDaoProvider = ComponentProviders.create(this, 26);
            this.provideStickerRepositoryProvider = ComponentProviders.create(this, 24);
        }
        @Override
        public void injectApp(App app) {
        }
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty set, so no module contributes a value to this flag.
            return ImmutableSet.<Boolean>of();
        }
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder per call, each pointing at this singleton. Every retained component
            // built from it shares these providers.
            return new ActivityRetainedCBuilder(singletonComponentImpl);
        }
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // The service builder carries no reference to this component, so services cannot reach
            // these providers through it.
            return new ServiceCBuilder();
        }
        /**
         * Builds each singleton-level type by id. Dependencies are fetched through the sibling
         * provider fields, so building one repository can trigger the building of its API and DAO.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final SingletonComponentImpl singletonComponentImpl;
            public final int id;
            public SwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.id = id;
            }
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // get() itself caches nothing. Whether repeated requests share an instance depends
                // on the provider objects held in the fields, not on this switch.
                switch (id) {
                    case 0: // android.content.SharedPreferences
                    // Combines AppModule with the Application taken from ApplicationContextModule;
                    // this is the one case that needs the context module Builder.build insists on.
                    return (T) AppModule_ProvideSharedPreferenceFactory.provideSharedPreference(singletonComponentImpl.appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.applicationContextModule));
                    case 1: // com.dalvenix.mojoo.data.local.TinyDB
                    // Needs only AppModule; TinyDB is then read by the audio, update and sticker
                    // repositories and by the view-model-side repositories.
                    return (T) AppModule_ProvideTinDBFactory.provideTinDB(singletonComponentImpl.appModule);
                    case 2: // com.dalvenix.mojoo.data.repository.AudioRepository
                    // A worked trace: provideAudioRepositoryProvider.get() leads here. It pulls
                    // AudioApi (case 3), AudioDao (case 4) and TinyDB (case 1) through their
                    // fields, then passes all three to the module method along with AppModule.
                    return (T) AppModule_ProvideAudioRepositoryFactory.provideAudioRepository(singletonComponentImpl.appModule, singletonComponentImpl.apiAudioProvider.get(), singletonComponentImpl.provideAudioDaoProvider.get(), singletonComponentImpl.tinDBProvider.get());
                    case 3: // com.dalvenix.mojoo.data.remote.AudioApi
                    return (T) AppModule_ApiAudioFactory.apiAudio(singletonComponentImpl.appModule);
                    case 4: // com.dalvenix.mojoo.data.local.dao.AudioDao
                    return (T) AppModule_ProvideAudioDaoFactory.provideAudioDao(singletonComponentImpl.appModule);
                    case 5: // com.dalvenix.mojoo.data.repository.TemplateRepository
                    // Of the singleton repositories, this is the only one built from Gson alone,
                    // with no DAO or API.
                    return (T) AppModule_ProvideTemplateRepositoryFactory.provideTemplateRepository(singletonComponentImpl.appModule, singletonComponentImpl.provideGsonProvider.get());
                    case 6: // com.google.gson.Gson
                    return (T) AppModule_ProvideGsonFactory.provideGson(singletonComponentImpl.appModule);
                    case 7: // com.dalvenix.mojoo.data.repository.BrandKitRepository
                    // Built from BrandKitDao alone, fetched through provideBrandKitDaoProvider.
                    return (T) AppModule_ProvideBrandKitRepositoryFactory.provideBrandKitRepository(singletonComponentImpl.appModule, singletonComponentImpl.provideBrandKitDaoProvider.get());
                    case 8: // com.dalvenix.mojoo.data.local.dao.BrandKitDao
                    return (T) AppModule_ProvideBrandKitDaoFactory.provideBrandKitDao(singletonComponentImpl.appModule);
                    case 9: // com.dalvenix.mojoo.data.repository.DesignRepository
                    // Built from DesignDao alone, fetched through provideDesignDaoProvider.
                    return (T) AppModule_ProvideDesignRepositoryFactory.provideDesignRepository(singletonComponentImpl.appModule, singletonComponentImpl.provideDesignDaoProvider.get());
                    case 10: // com.dalvenix.mojoo.data.local.dao.DesignDao
                    return (T) AppModule_ProvideDesignDaoFactory.provideDesignDao(singletonComponentImpl.appModule);
                    case 11: // com.dalvenix.mojoo.data.local.dao.TemplateDao
                    return (T) AppModule_ProvideTemplateDaoFactory.provideTemplateDao(singletonComponentImpl.appModule);
                    case 12: // com.dalvenix.mojoo.data.repository.EffectTransitionRepository
                    // Has the widest dependency list in this switch, in the order EffectApi,
                    // EffectDao, TransitionApi, TransitionDao, FilterDao, which must match the
                    // module method's parameter order.
                    return (T) AppModule_ProvideEffectTransitionRepositoryFactory.provideEffectTransitionRepository(singletonComponentImpl.appModule, singletonComponentImpl.apiEffectProvider.get(), singletonComponentImpl.provideEffectDaoProvider.get(), singletonComponentImpl.apiTransitionProvider.get(), singletonComponentImpl.provideTransitionDaoProvider.get(), singletonComponentImpl.provideFilterDaoProvider.get());
                    case 13: // com.dalvenix.mojoo.data.remote.EffectApi
                    return (T) AppModule_ApiEffectFactory.apiEffect(singletonComponentImpl.appModule);
                    case 14: // com.dalvenix.mojoo.data.local.dao.EffectDao
                    return (T) AppModule_ProvideEffectDaoFactory.provideEffectDao(singletonComponentImpl.appModule);
                    case 15: // com.dalvenix.mojoo.data.remote.TransitionApi
                    return (T) AppModule_ApiTransitionFactory.apiTransition(singletonComponentImpl.appModule);
                    case 16: // com.dalvenix.mojoo.data.local.dao.TransitionDao
                    return (T) AppModule_ProvideTransitionDaoFactory.provideTransitionDao(singletonComponentImpl.appModule);
                    case 17: // com.dalvenix.mojoo.data.local.dao.FilterDao
                    return (T) AppModule_ProvideFilterDaoFactory.provideFilterDao(singletonComponentImpl.appModule);
                    case 18: // com.dalvenix.mojoo.data.repository.FontRepository
                    // Built from FontDao alone, fetched through provideFontDaoProvider.
                    return (T) AppModule_ProvideFontRepositoryFactory.provideFontRepository(singletonComponentImpl.appModule, singletonComponentImpl.provideFontDaoProvider.get());
                    case 19: // com.dalvenix.mojoo.data.local.dao.FontDao
                    return (T) AppModule_ProvideFontDaoFactory.provideFontDao(singletonComponentImpl.appModule);
                    case 20: // com.dalvenix.mojoo.data.repository.TemplateUpdateRepository
                    // The update repository reads the TemplateUpdateAPI, then TinyDB, then
                    // TemplateDao, so it shares the same TinyDB and TemplateDao providers as the
                    // other consumers.
                    return (T) AppModule_ProvideUpdateRepositoryFactory.provideUpdateRepository(singletonComponentImpl.appModule, singletonComponentImpl.apiTemplateUpdateProvider.get(), singletonComponentImpl.tinDBProvider.get(), singletonComponentImpl.provideTemplateDaoProvider.get());
                    case 21: // com.dalvenix.mojoo.data.remote.TemplateUpdateAPI
                    return (T) AppModule_ApiTemplateUpdateFactory.apiTemplateUpdate(singletonComponentImpl.appModule);
                    case 22: // com.dalvenix.mojoo.data.remote.TemplateAPI
                    return (T) AppModule_ApiTemplateFactory.apiTemplate(singletonComponentImpl.appModule);
                    case 23: // com.dalvenix.mojoo.data.remote.FeaturesApi
                    return (T) AppModule_ApiFeaturesFactory.apiFeatures(singletonComponentImpl.appModule);
                    case 24: // com.dalvenix.mojoo.data.repository.StickerRepository
                    // Mirrors the audio case: API, DAO and TinyDB, in that order.
                    return (T) AppModule_ProvideStickerRepositoryFactory.provideStickerRepository(singletonComponentImpl.appModule, singletonComponentImpl.apiStickerProvider.get(), singletonComponentImpl.provideStickerDaoProvider.get(), singletonComponentImpl.tinDBProvider.get());
                    case 25: // com.dalvenix.mojoo.data.remote.StickerApi
                    return (T) AppModule_ApiStickerFactory.apiSticker(singletonComponentImpl.appModule);
                    case 26: // com.dalvenix.mojoo.data.local.dao.StickerDao
                    return (T) AppModule_ProvideStickerDaoFactory.provideStickerDao(singletonComponentImpl.appModule);
                    // Only an id that no case handles reaches this line; it throws an
                    // AssertionError carrying that id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}
