/*
 * Implements NetworkMonitor by extending CMObserver for WifiListener observers; reset builds a
 * default NetworkRequest and looks up the ConnectivityManager through the application context.
 */
package app.speed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import cm.lib.core.im.CMObserver
import com.alvaza.cmwifi.HApplication

class NetworkMonitorImpl : CMObserver<WifiListener>(), NetworkMonitor {

    override fun reset() {
        val request = NetworkRequest.Builder().build()
        val application = HApplication.getInstance()
        val cm = application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    }
}
