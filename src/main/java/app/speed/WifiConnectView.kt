/*
 * Contract for the Wi-Fi presenter: WifiStateListener observers subscribe through LiveSource,
 * while callers report network, scan and connect events through these methods. In
 * WifiConnectPresenter, onAttach comes first, and a connect expects saveWifiCredentials or
 * connectWifi, then onConnectStarted, then connectComplete.
 */
package app.speed

import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import com.alvaza.cmwifi.bean.WifiBean
import app.contract.ApiMarker
import app.contract.LiveSource

interface WifiConnectView : ApiMarker, LiveSource<WifiStateListener> {
    fun onAttach()
    fun release()
    fun onDestroy()
    fun onNetSpeed()
    fun onWifiOpen()
    fun onRecycleView()
    fun onWifiLost()
    fun onWifiConnect()
    fun onWifiUnconnected()
    fun onMobileNetwork()
    fun onConnectStarted()
    fun showCourseAnimation(activity: Activity)



    /**
     * msg defaults to empty, so callers may report only the outcome.
     */
    fun connectComplete(isSuccess: Boolean, msg: String ="")
    fun saveWifiCredentials(selectedWifi: String, password: String)


    fun onScanResult(list: List<WifiBean>, isUpdateNow: Boolean)


    fun getSelectedWifi(): WifiBean
    fun getScanResult(): ScanResult?
    fun connectWifi(password: String): Boolean
    fun setScanResult(scanResult: ScanResult)
    fun checkWifiState()
    fun setSelectedWifi(wifiBean: WifiBean)
    fun startWifiScan(context: Context)
}
