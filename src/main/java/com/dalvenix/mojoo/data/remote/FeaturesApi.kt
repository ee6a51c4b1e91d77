/*
 * Retrofit POST that sends a caller-built JSON body with the x-api-key header and emits the parsed
 * TemplateList once through an RxJava Single.
 */
package com.dalvenix.mojoo.data.remote

import com.dalvenix.mojoo.data.model.TemplateList
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeaturesApi {
    @POST("template_feature")
    fun getTemplate(@Header("x-api-key") apikey: String,
                    @Body body: JsonObject
    ): Single<TemplateList>

}
