/*
 * Declares the audio service. A raw GET fetches a file by URL, and a POST to audio_template sends
 * a JSON body and parses the reply into ItemAudio. Both send an x-api-key header.
 */
package com.dalvenix.mojoo.data.remote;

import com.dalvenix.mojoo.data.model.ItemAudio;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AudioApi {

    @GET
    Call<ResponseBody> downloadFile(
            @Header("x-api-key") String apiKey,
            @Url String fileUrl
    );

    @POST("audio_template")
    Single<ItemAudio> getAudios(
            @Header("x-api-key") String apiKey,
            @Body JsonObject jsonObject
    );
}
