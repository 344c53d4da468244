/*
 * Publishes whether the device has a usable network as a LiveData Boolean, and listens to the
 * system only while it has active observers. onActive posts false up front when nothing is
 * connected, then registers a network callback. onAvailable posts true, and onLost posts the
 * connection state re-read at that moment. onInactive unregisters the same callback, so each
 * active period adds and removes exactly one registration.
 */
package com.lorrorel.merchant.storage

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager =
            context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
    private val networkRequest =
            NetworkRequest.Builder().build()

    /**
     * The callback runs on a system thread, so it publishes with postValue rather than setValue.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            postValue(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Losing one network does not mean the device is offline, because another may still be
            // connected. This re-reads the active network, posting true if one remains and false
            // otherwise.
            postValue(connectivityManager.activeNetworkInfo?.isConnected == true)
        }
    }

    override fun onActive() {
        super.onActive()
        // Registering reports an available network through onAvailable; no network is reported here.
        if (connectivityManager.activeNetworkInfo?.isConnected != true) postValue(false)
        // From API 24 the callback follows only the system default network. Older versions
        // register with the default-built NetworkRequest instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Pairs with the registration in onActive, so the next onActive can register the same
        // callback object again.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
