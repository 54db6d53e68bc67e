/*
 * Tracks Wi-Fi state for WifiStateListener observers and drives password connects. onAttach
 * registers a WifiBroadcast receiver on the application context and then reports the current
 * state. onWifiConnect, onWifiUnconnected, onWifiLost and onMobileNetwork also store a
 * network_state code and post the status notification. Each then hands a matching action object to
 * removeForever; that object's onChanged calls the listener method. A connect advances
 * connectState: saveWifiCredentials sets 1, onConnectStarted moves 1 to 2, and connectComplete
 * acts only from 2, ending at 3, or at 4 on success. onDestroy or release unregisters the
 * receiver.
 */
package app.speed

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.TextUtils
import app.analytics.WifiTracker
import app.util2.NetworkUtil
import app.util2.WifiUtils
import cm.lib.core.im.CMObserver
import com.alvaza.cmwifi.HApplication
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.core.network.WifiBroadcast
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import app.services.ServiceLocator
import app.contract.Executor
import app.contract.LiveSource
import app.contract.TaskCallback
import lib.base.utils.NetworkUtils
import lib.common.context.AppContext
import wifi.notify.NotificationProvider
import wifi.notify.WifiNotification

class WifiConnectPresenter : CMObserver<WifiStateListener>(), WifiConnectView {
    /**
     * Created fresh on every onAttach; the isInitialized checks keep unregister calls from
     * touching it before the first attach.
     */
    private lateinit var wifiBroadcast: WifiBroadcast
    /**
     * Set through setScanResult; connectWifi takes the SSID and security type from it and returns
     * false while it is null.
     */
    private var scanResult: ScanResult? = null
    private var selectedWifi: WifiBean? = null

    /**
     * Hold the name and password from saveWifiCredentials until connectComplete, which compares
     * the name with the connected SSID and saves both on success.
     */
    private var wifiName: String = ""
    private var wifiPassword: String = ""
    private var scanService: Executor? = null
    /**
     * True from startWifiScan until onScanResult, so scan requests in between are dropped.
     */
    private var scanRequested = false


    // 1 开始连接 2 连接中 3 连接结束 4 连接成功
    private var connectState = 0
    /**
     * Resolved when the presenter is constructed, so HApplication.getInstance must already return
     * the application then.
     */
    private var wifiManager: WifiManager =
        HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager


    companion object {
        /**
         * Preference key set to true after showCourseAnimation first runs; once set, later calls
         * return at once.
         */
        val AUTO_ENTER_KEY = "auto_enter_wifi_boost"
    }

    /** 登录 wifi 监听状态 */
    private fun registerWifiReceiver() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            // Registered on the application context rather than an activity, so it stays active
            // until unregisterWifiReceiver runs.
            AppContext.getApplication().registerReceiver(wifiBroadcast, intentFilter)
        } catch (e: Exception) {
        }
    }

    /** 注销 wifi 监听 */
    private fun unregisterWifiReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered; catching
        // it lets onDestroy and release both call this without failing.
        try {
            AppContext.getApplication().unregisterReceiver(wifiBroadcast)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onAttach() {
        scanService = ServiceLocator.getInstance().createInstance(Executor::class.java) as Executor
        // The receiver of an earlier attach goes before a new one is registered.
        if (::wifiBroadcast.isInitialized) unregisterWifiReceiver()
        wifiBroadcast = WifiBroadcast()
        /**注册监听wifi 广播*/
        registerWifiReceiver()
        // Type 1 is handled as a live Wi-Fi connection; otherwise an enabled radio leads to
        // onWifiUnconnected and a disabled one to onWifiLost.
        val type = NetworkUtils.getNetworkType(AppContext.getApplication())
        if (type != 1) {
            if (WifiUtils.isWifiEnabled()) {
                onWifiUnconnected()
            } else {
                onWifiLost()
            }
        } else {

            onWifiConnect()
        }
    }

    override fun onDestroy() {
        selectedWifi = null
        if (::wifiBroadcast.isInitialized) unregisterWifiReceiver()
    }

    override fun release() {
        if (::wifiBroadcast.isInitialized) unregisterWifiReceiver()
    }

    override fun getScanResult(): ScanResult? {
        return scanResult
    }

    override fun startWifiScan(context: Context) {
        if (scanRequested) return
        scanRequested = true
        scanService?.execute(object : TaskCallback() {
            override fun run() {
                wifiManager.startScan()
            }
        })
        removeForever(LoadingAction)
    }

    /** The status notification follows each state the broadcasts report. */
    private fun showStatusNotification() {
        // Returns without posting when the provider yields no notification; the fixed
        // NOTIFICATION_ID makes each call replace the one shown before.
        val notification = ServiceLocator.getInstance().get(NotificationProvider::class.java).createNotification() ?: return
        val manager = AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(WifiNotification.NOTIFICATION_ID, notification)
    }

    override fun getSelectedWifi(): WifiBean {
        // Never returns null: a new default WifiBean is returned when nothing has been selected.
        return selectedWifi ?: WifiBean()
    }

    override fun onRecycleView() {
        addForever(RecycleViewAction)
    }

    override fun onNetSpeed() {
        addForever(NetSpeedAction)
    }

    override fun onWifiOpen() {
        removeForever(WifiOpenAction)
    }

    override fun onWifiUnconnected() {
        // network_state holds 1 from onWifiConnect, 2 from onWifiUnconnected, 3 from onWifiLost
        // and 5 from onMobileNetwork.
        NetworkUtil.putInt("network_state", 2)
        showStatusNotification()
        removeForever(WifiUnconnectAction)
    }

    override fun onWifiConnect() {
        NetworkUtil.putInt("network_state", 1)
        showStatusNotification()
        removeForever(WifiConnectAction)
    }

    override fun onWifiLost() {
        NetworkUtil.putInt("network_state", 3)
        showStatusNotification()
        removeForever(WifiLostAction)

    }

    override fun checkWifiState() {
        // Only when Wi-Fi is off and WifiUtils.enableWifi reports failure does the open-Wi-Fi
        // dialog action go out; if Wi-Fi is already on nothing happens.
        var enableWifi = wifiManager.isWifiEnabled
        if (!enableWifi) {
            if (!WifiUtils.enableWifi()) {
                removeForever(OpenWifiDialogAction)
            }

        }

    }


    override fun onMobileNetwork() {
        NetworkUtil.putInt("network_state", 5)
        showStatusNotification()
        removeForever(MobileAction)
    }

    override fun onConnectStarted() {
        // Ignored unless saveWifiCredentials has set state 1, so a start reported without a
        // pending attempt does not advance the state.
        if (connectState != 1) return
        connectState = 2
    }

    override fun setScanResult(scanResult: ScanResult) {
        this.scanResult = scanResult
    }

    override fun setSelectedWifi(wifiBean: WifiBean) {
        selectedWifi = wifiBean
    }

    override fun saveWifiCredentials(wifiName: String, wifiPwd: String) {
        // Restarts the sequence at 1 whatever the previous state was, so a new attempt replaces
        // any pending one.
        connectState = 1
        this.wifiName = wifiName
        wifiPassword = wifiPwd
    }

    @SuppressLint("MissingPermission")
    override fun connectWifi(wifiPwd: String): Boolean {
        // With no scan result the saved name is blank, no configuration can be built, and the
        // method returns false.
        val wifiName = scanResult?.SSID ?: ""
        saveWifiCredentials(wifiName, wifiPwd)
        val securityType = scanResult?.let { WifiUtils.getScanResultSecurity(it) } ?: "no_pass"
        val configuration =
            scanResult?.SSID?.let {
                WifiUtils.createConfiguration(it, wifiPwd, securityType)
            } ?: null
        if (configuration != null) {
            // When the direct connect fails, the method falls back to a matching entry among the
            // networks already configured on the device.
            var result = WifiUtils.connectNetwork(configuration)
            if (!result) {
                val configuredNetworks = wifiManager.configuredNetworks
                val matchedConfigurations = configuredNetworks
                    .filter { it.SSID.replace("\"", "") == scanResult?.SSID}
                // Exactly one match is needed; zero or several count as failure and the saved
                // network for this SSID is removed.
                val config = if (matchedConfigurations.size == 1) matchedConfigurations[0] else null
                if (config != null) {
                    // disableOthers is true; if even this fails, the saved network for the SSID is
                    // removed.
                    result = wifiManager.enableNetwork(config.networkId, true)
                    if (!result) {
                        NetworkUtil.removeNetwork(scanResult?.SSID)
                    }
                } else {
                    result = false
                    NetworkUtil.removeNetwork(scanResult?.SSID)

                }
            }
            return result

        }
        return false
    }

    override fun connectComplete(isSuccess: Boolean, msg: String ) {
        // Acts only in state 2, so a completion without onConnectStarted, or a second one after
        // the state reached 3 or 4, is ignored.
        if (connectState != 2) return
        connectState = 3
        var success : Boolean = isSuccess
        if (!success) {
            // A reported failure is overridden when the network type is 1 and the connected SSID
            // equals the saved name: failing for Home while on Home counts as success.
            if (WifiUtils.getNetworkType() == 1 && TextUtils.equals(
                    WifiUtils.getConnectedSsid(),
                    wifiName
                )
            ) {
                success = true
            }

        }
        if (success) {
            connectState = 4
            // Only on success are the credentials saved and finish_wifi_info_activity broadcast;
            // the tracker event and listener action below go out either way.
            NetworkUtil.saveWifi(this.wifiName, this.wifiPassword)
            HApplication.getInstance()
                .sendBroadcast(Intent("finish_wifi_info_activity"))

        }
        WifiTracker.sendConnect(if (success) "success" else "failed", msg)
        removeForever(ConnectCompleteAction(success))
    }


    override fun onScanResult(list: List<WifiBean>, isUpdateNow: Boolean) {
        // Clearing the flag here is what lets startWifiScan queue the next scan.
        scanRequested = false
        removeForever(ScanCompleteAction(list, isUpdateNow))
    }




    override fun showCourseAnimation(activity: Activity) {
        if (NetworkUtil.getBoolean(AUTO_ENTER_KEY, false)) {
            return
        }
        val networkType = WifiUtils.getNetworkType()
        // Types 1 and 5 each launch CourseAnimActivity with their own argument; any other type
        // launches nothing, yet the flag is still set, so nothing is retried later.
        if (networkType == 1) {
            CourseAnimActivity.start(activity, 11, "main")
        }
        if (networkType == 5) {
            CourseAnimActivity.start(activity, 15, "main")
        }
        NetworkUtil.putBoolean(AUTO_ENTER_KEY, true)
    }




    private class ConnectCompleteAction(private val success: Boolean) : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyWifiConnectComplete(success)
        }
    }


    /**
     * Forwards the scan list and the isUpdateNow flag, which the listener receives as
     * updateWifiListAnim.
     */
    private class ScanCompleteAction(
        private val list: List<WifiBean>,
        private val fromRequest: Boolean
    ) : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.scanComplete(list, fromRequest)
        }
    }

    private object WifiConnectAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyWifiConnect()
        }
    }
    private object MobileAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyMobile()
        }
    }
    private object WifiOpenAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyWifiOpen()
        }
    }
    private object WifiUnconnectAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyWifiUnConnect()
        }
    }
    private object WifiLostAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyWifiLost()
        }
    }
    private object OpenWifiDialogAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.openWifiDialog()
        }
    }
    private object LoadingAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.loading()
        }
    }

    private object RecycleViewAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyRecycleView()
        }
    }
    private object NetSpeedAction : LiveSource.Observer<WifiStateListener> {
        override fun onChanged(owner: WifiStateListener) {
            owner.notifyNetSpeed()
        }
    }

}
