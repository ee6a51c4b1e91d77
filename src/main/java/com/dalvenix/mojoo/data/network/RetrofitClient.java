package com.dalvenix.mojoo.data.network;

import com.dalvenix.mojoo.data.remote.Api;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
import com.dalvenix.mojoo.data.remote.StickerApi;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;
import com.dalvenix.mojoo.data.remote.TransitionApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services that use Gson for bodies and RxJava3 for Single return types.
 */
public class RetrofitClient {
    /**
     * A new Retrofit instance is built on every call and nothing is cached, so each getter returns
     * its own service. Retrofit rejects a base URL whose path does not end with '/', and relative
     * paths such as "audio_template" resolve against it.
     */
    private static Retrofit getRetrofitInstance(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static AudioApi getApiServiceAudio(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(AudioApi.class);
    }

    public static EffectApi getApiServiceEffect(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(EffectApi.class);
    }

    public static TemplateAPI getApiTemplateService(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(TemplateAPI.class);
    }

    public static TemplateUpdateAPI getApiTemplateUpdateService(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(TemplateUpdateAPI.class);
    }

    public static FeaturesApi getApiServiceFeatures(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(FeaturesApi.class);
    }

    public static Api getApiService(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(Api.class);
    }

    public static StickerApi getApiServiceSticker(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(StickerApi.class);
    }

    public static TransitionApi getApiServiceTransition(String url) {
        return RetrofitClient.getRetrofitInstance(url).create(TransitionApi.class);
    }
}
