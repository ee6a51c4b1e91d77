/*
 * Shares one NetworkState LiveData that is created on first request; get and getInstance both
 * return it, and the private constructor prevents other instances.
 */
package com.torvovex.trueads.internetdetect.networkchecker

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

class NetworkLiveData private constructor() : MutableLiveData<NetworkState>() {

    companion object {
        private var mInstance: NetworkLiveData? = null
        @MainThread
        @JvmStatic
        fun get(): NetworkLiveData {
            return getInstance()
        }

        @MainThread
        fun getInstance(): NetworkLiveData {
            // The Elvis operator keeps an existing instance, so every later call returns the
            // object stored by the first call.
            mInstance = mInstance ?: NetworkLiveData()
            return mInstance!!
        }
    }

}
