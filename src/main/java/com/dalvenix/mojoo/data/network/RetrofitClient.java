/*
 * Builds Retrofit proxies for the app's remote services, all sharing one OkHttp client. Each
 * getter makes a new Retrofit for the given base URL, with Gson for JSON bodies and an RxJava 3
 * call adapter, and creates the requested interface from it. Every request passes through one
 * interceptor. When the mojoo.server system property is set, that interceptor rewrites requests
 * for hosts ending in .example to that server.
 */
package com.dalvenix.mojoo.data.network;

import com.dalvenix.mojoo.data.remote.Api;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
import com.dalvenix.mojoo.data.remote.StickerApi;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI;
import com.dalvenix.mojoo.data.remote.TransitionApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * System property naming the server that stands in for the placeholder hosts (*.example) the
     * services and downloads are written with, e.g. http://127.0.0.1:8080/ for stubs/server.
     * Unset, requests go to the hosts as written.
     */
    public static final String SERVER_PROPERTY = "mojoo.server";

    /**
     * There is one client for every Retrofit built here, so the host rewrite applies to all
     * services and they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(RetrofitClient::redirectPlaceholderHost)
            .build();

    /**
     * Sends a request for a placeholder host to the configured server, keeping path and query.
     */
    private static Response redirectPlaceholderHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding any client.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && request.url().host().endsWith(".example")) {
            HttpUrl target = HttpUrl.get(server);
            request = request.newBuilder()
                    .url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * Builds a new Retrofit on each call. Retrofit rejects a base URL that does not end in '/',
     * and relative endpoints such as audio_template resolve against it.
     */
    private static Retrofit getRetrofitInstance(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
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
