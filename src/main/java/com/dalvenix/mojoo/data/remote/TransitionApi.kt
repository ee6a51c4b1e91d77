/*
 * Retrofit POST carrying only an x-api-key header, emitting the parsed ItemTransition once through
 * an RxJava Single.
 */
package com.dalvenix.mojoo.data.remote

import com.dalvenix.mojoo.data.model.ItemTransition

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Header
import retrofit2.http.POST

interface TransitionApi {

    @POST("transition/moart")
    fun getTransition(@Header("x-api-key") apikey: String): Single<ItemTransition>

}
