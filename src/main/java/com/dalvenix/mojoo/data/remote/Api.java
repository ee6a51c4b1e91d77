/*
 * Declares a GET that fetches any given URL as a raw body, sending an x-api-key header.
 */
package com.dalvenix.mojoo.data.remote;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface Api {

    @GET
    Call<ResponseBody> downloadFile(
            @Header("x-api-key") String apiKey,
            @Url String fileUrl
    );
}
