/*
 * Turns the system's network callbacks into NetworkState values on NetworkLiveData. onAvailable
 * and onLost fire only after this callback is registered with the ConnectivityManager.
 */
package com.torvovex.trueads.internetdetect.networkchecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Feeds NetworkLiveData from the system's network callbacks; the first value is the state at
 * construction.
 */
class NetworkChecker(context: Context) : ConnectivityManager.NetworkCallback() {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var registered = false

    init {
        // With no active network, capabilities is null and the first state posted is false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // postValue can be called from the callback's binder thread and hands the value to the
        // main thread.
        NetworkLiveData.get().postValue(
            NetworkState(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        )
    }

    override fun onAvailable(network: Network) {
        NetworkLiveData.get().postValue(NetworkState(true))
    }

    override fun onLost(network: Network) {
        NetworkLiveData.get().postValue(NetworkState(false))
    }

    companion object {
        var instance: NetworkChecker? = null
    }
}
