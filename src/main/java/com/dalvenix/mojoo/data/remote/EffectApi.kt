/*
 * Retrofit POST carrying only an x-api-key header, emitting the parsed ItemEffect once through an
 * RxJava Single.
 */
package com.dalvenix.mojoo.data.remote

import com.dalvenix.mojoo.data.model.ItemEffect

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Header
import retrofit2.http.POST

interface EffectApi {

    @POST("effect/moart")
    fun getEffects(@Header("x-api-key") apikey: String): Single<ItemEffect>
}
