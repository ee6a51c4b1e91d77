/*
 * Retrofit POST sending a caller-built JSON body with the x-api-key header, emitting the parsed
 * TemplateUpdateList once through an RxJava Single.
 */
package com.dalvenix.mojoo.data.remote

import com.dalvenix.mojoo.data.model.TemplateUpdateList
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TemplateUpdateAPI {
    @POST("update")
    fun getTemplateUpdate(@Header("x-api-key") apikey: String,
                                @Body body: JsonObject
    ): Single<TemplateUpdateList>

}
