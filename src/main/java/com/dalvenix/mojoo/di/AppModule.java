/*
 * Registers with Hilt, in the application-wide component, one instance each of the network APIs,
 * database DAOs, storage helpers and repositories the app injects. Dagger fills each provider's
 * parameters from the others, so asking for a repository pulls in its API, DAO and TinyDB. For
 * example, provideStickerRepository uses apiSticker, provideStickerDao and provideTinDB. API
 * services come from RetrofitClient with a base URL per content type, and the DAOs all come from
 * the TemplateAppDatabase instance. TinyDB and the DAOs are built from App.getInstance() rather
 * than from the injected Application. @Singleton on every method means each object is created once
 * per component and then reused.
 */
package com.dalvenix.mojoo.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.appdatabase.TemplateAppDatabase;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.local.dao.BrandKitDao;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.FontDao;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
import com.dalvenix.mojoo.data.remote.StickerApi;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;
import com.dalvenix.mojoo.data.remote.TransitionApi;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.data.repository.FontRepository;
import com.dalvenix.mojoo.data.repository.StickerRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.data.repository.TemplateUpdateRepository;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
public class AppModule {
    /**
     * The template, features, template update and audio services share one base URL; stickers use
     * another, and effects and transitions share a third.
     */
    @Provides
    @Singleton
    public TemplateAPI apiTemplate() {
        return RetrofitClient.getApiTemplateService("https://templates.example/");
    }

    @Provides
    @Singleton
    public StickerApi apiSticker() {
        return RetrofitClient.getApiServiceSticker("https://stickers.example/");
    }

    @Provides
    @Singleton
    public FeaturesApi apiFeatures() {
        return RetrofitClient.getApiServiceFeatures("https://templates.example/");
    }
    @Provides
    @Singleton
    public TemplateUpdateAPI apiTemplateUpdate() {
        return RetrofitClient.getApiTemplateUpdateService("https://templates.example/");
    }
    @Provides
    @Singleton
    public EffectApi apiEffect() {
        // Effect and transition services are two separate Retrofit interfaces built from the same
        // base URL.
        return RetrofitClient.getApiServiceEffect("https://effects.example/");
    }
    @Provides
    @Singleton
    public TransitionApi apiTransition() {
        return RetrofitClient.getApiServiceTransition("https://effects.example/");
    }

    @Provides
    @Singleton
    public AudioApi apiAudio() {
        return RetrofitClient.getApiServiceAudio("https://templates.example/");
    }


    @Provides
    @Singleton
    public Gson provideGson() {
        // One Gson instance is reused wherever Gson is injected, including TemplateRepository.
        return new Gson();
    }

    @Provides
    @Singleton
    public TemplateRepository provideTemplateRepository(Gson gson) {
        return new TemplateRepository(gson);
    }

    @Provides
    @Singleton
    public StickerRepository provideStickerRepository(StickerApi stickerApi, StickerDao stickerDao,TinyDB tinyDB) {
        return new StickerRepository(stickerApi, stickerDao, tinyDB);
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreference(Application application) {
        // The Application parameter is supplied by Hilt's singleton component, not by a method
        // here.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }


    @Provides
    @Singleton
    public TemplateUpdateRepository provideUpdateRepository(TemplateUpdateAPI templateAPI, TinyDB tinyDB, TemplateDao templateDao) {
        // Combines the remote update API with TinyDB and the local TemplateDao.
        return new TemplateUpdateRepository(templateAPI, tinyDB,templateDao);
    }
    @Provides
    @Singleton
    public DesignRepository provideDesignRepository(DesignDao designDAO) {
        // DesignRepository and BrandKitRepository each wrap only their own DAO.
        return new DesignRepository(designDAO);
    }

    @Provides
    @Singleton
    public BrandKitRepository provideBrandKitRepository(BrandKitDao brandKitDao) {
        return new BrandKitRepository(brandKitDao);
    }

    @Provides
    @Singleton
    public EffectTransitionRepository provideEffectTransitionRepository(EffectApi effectApi, EffectDao effectDao, TransitionApi transitionApi, TransitionDao transitionDao, FilterDao filterDao) {
        return new EffectTransitionRepository(effectApi,effectDao, transitionApi,  transitionDao, filterDao);
    }


    @Provides
    @Singleton
    public TemplateDao provideTemplateDao() {
        // TemplateDao is obtained through getAlarmDAO(). Like the other DAO providers, this one
        // asks TemplateAppDatabase.getInstance for the database whenever it runs, which with
        // @Singleton is once per DAO.
        return TemplateAppDatabase.getInstance(App.getInstance()).getAlarmDAO();
    }

    @Provides
    @Singleton
    public DesignDao provideDesignDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getDesignDAO();
    }

    @Provides
    @Singleton
    public BrandKitDao provideBrandKitDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getBrandKitDao();
    }

    @Provides
    @Singleton
    public FontDao provideFontDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getFontDao();
    }


    @Provides
    @Singleton
    public EffectDao provideEffectDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getEffectDao();
    }

    @Provides
    @Singleton
    public FilterDao provideFilterDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getFilterDao();
    }


    @Provides
    @Singleton
    public StickerDao provideStickerDao() {
        // This DAO feeds provideStickerRepository.
        return TemplateAppDatabase.getInstance(App.getInstance()).getStickerDao();
    }



    @Provides
    @Singleton
    public TransitionDao provideTransitionDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getTransitionDao();
    }
    @Provides
    @Singleton
    public AudioDao provideAudioDao() {
        return TemplateAppDatabase.getInstance(App.getInstance()).getAudioDao();
    }

    @Provides
    @Singleton
    public TinyDB provideTinDB() {
        // TinyDB is built on App.getInstance() instead of the injected Application.
        return new TinyDB(App.getInstance());
    }

    @Provides
    @Singleton
    public FontRepository provideFontRepository(FontDao fontDAO){
        return new FontRepository(fontDAO);
    }

    @Provides
    @Singleton
    public AudioRepository provideAudioRepository(AudioApi audioApi, AudioDao audioDao, TinyDB tinyDB){
        // The constructor takes the DAO before the API, the reverse of this method's parameter
        // order, so keep the arguments matched by type when editing.
        return new AudioRepository(audioDao, audioApi, tinyDB);
    }
}
