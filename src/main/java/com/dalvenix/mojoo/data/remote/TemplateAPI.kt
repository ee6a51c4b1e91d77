/*
 * Retrofit template calls: a suspending POST that returns the parsed TemplateList directly, and a
 * GET that fetches a raw file.
 */
package com.dalvenix.mojoo.data.remote

import com.dalvenix.mojoo.data.model.TemplateList
import com.google.gson.JsonObject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface TemplateAPI {

    @POST("template")
    suspend fun getTemplate(@Header("x-api-key") apikey: String,
                    @Body body: JsonObject
    ): TemplateList


    @GET
    fun downloadFile(@Header("x-api-key") apikey: String, @Url fileUrl: String?): Call<ResponseBody?>?

}
