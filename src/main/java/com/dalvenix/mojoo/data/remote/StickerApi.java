/*
 * Declares the sticker service. A raw GET fetches a file by URL as a Call, and a POST to sticker
 * sends a JSON body and returns a StickerList as a Single. Both send an x-api-key header.
 */
package com.dalvenix.mojoo.data.remote;

import com.dalvenix.mojoo.data.model.sticker.StickerList;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface StickerApi {
    @GET
    Call<ResponseBody> downloadFile(
            @Header("x-api-key") String apiKey,
            @Url String fileUrl
    );

    @POST("sticker")
    Single<StickerList> getSticker(
            @Header("x-api-key") String apiKey,
            @Body JsonObject jsonObject
    );
}
