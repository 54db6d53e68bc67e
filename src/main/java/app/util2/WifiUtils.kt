/*
 * Wraps Android Wi-Fi and connectivity services for a Wi-Fi app. It reads the current connection
 * (SSID, link speed, IP, signal level, security type), builds and enables saved network
 * configurations, and turns raw scan results into a de-duplicated, signal-sorted WifiBean list. It
 * also lists the addresses in the device's neighbour table. Every method looks up the system
 * service afresh through an application context, so nothing is cached; the only mutable state is
 * the two neighbour-table paths. The NO_PASS, WEP and WPA strings are the shared security
 * vocabulary between createConfiguration, getSecurityType, getScanResultSecurity and
 * getConnectedNetworkType.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.services.ServiceLocator
import app.speed.WifiConnectView
import app.task2.TaskPolicy
import com.alvaza.cmwifi.HApplication
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.bean.WifiBean
import lib.base.utils.NetworkUtils
import lib.common.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import kotlin.random.Random

object WifiUtils {
    @JvmStatic
    fun isWifiEnabled(): Boolean {
        // A hard cast, so a missing Wi-Fi service throws here instead of returning false.
        val wifiManager =
            HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    const val NO_PASS = "no_pass"
    const val WEP = "WEP"
    const val WPA = "WPA"

    //  wifi连接
    @JvmStatic
    fun connectNetwork(wifiConfiguration: WifiConfiguration): Boolean {
        val wifiManager: WifiManager? =
            HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.let {
            // Before Lollipop every call adds the configuration again. From Lollipop on, a
            // networkId of -1 marks a configuration not yet saved, so only that case calls
            // addNetwork; an already saved one is enabled by its id.
            val isEnabled: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (wifiConfiguration.networkId == -1) {
                    val networkId: Int = wifiManager.addNetwork(wifiConfiguration)
                    if (networkId == -1) {
                        wifiManager.removeNetwork(wifiConfiguration.networkId)
                        return false
                    }
                    // The second argument asks the platform to connect to this network and disable
                    // the others. The returned boolean is what the caller receives as success.
                    wifiManager.enableNetwork(networkId, true)
                } else wifiManager.enableNetwork(wifiConfiguration.networkId, true)
            } else wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfiguration), true)
            return isEnabled
        }
        return false
    }

    // wifi 配置
    @JvmStatic
    fun createConfiguration(ssid: String, password: String, networkMode: String): WifiConfiguration? {
        val wifiConfiguration: WifiConfiguration = WifiConfiguration().apply {
            allowedAuthAlgorithms.clear()
            allowedGroupCiphers.clear()
            allowedKeyManagement.clear()
            allowedPairwiseCiphers.clear()
            allowedProtocols.clear()
            // Saved SSIDs are stored in double quotes; getConfiguredNetwork relies on the same
            // quoting to find them again.
            SSID = "\"$ssid\""
            // The mode is compared by reference, so callers pass these constants themselves. Any
            // other string yields a configuration with only the SSID set and every bitset cleared.
            if (networkMode === NO_PASS) {
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            if (networkMode === WEP) {
                // The key in quotes is read as an ASCII passphrase, not a hex key; the same
                // applies to preSharedKey below.
                wepKeys[0] = "\"$password\""
                hiddenSSID = true
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                wepTxKeyIndex = 0
            }
            if (networkMode === WPA) {
                preSharedKey = "\"$password\""
                hiddenSSID = true
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                status = WifiConfiguration.Status.ENABLED
            }
        }
        return wifiConfiguration
    }

    @JvmStatic
    fun getConnectedSsid(): String {
        var result = ""
        val wifiManager: WifiManager =
            AppContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // With Wi-Fi not fully enabled (including while turning on), the empty string signals "not
        // connected".
        if (wifiManager.wifiState != WifiManager.WIFI_STATE_ENABLED) return result
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo?.ssid?.replace("\"", "")
        val rssi = wifiInfo?.rssi
        // The platform reports "<unknown ssid>" and an RSSI of -127 when there is no usable
        // connection, so both leave the result empty.
        if (ssid != null && ssid != "<unknown ssid>" && (rssi == null || rssi != -127)) result = ssid

        return result
    }

    @JvmStatic
    fun getLinkSpeed(): Int? {
        val wifiManager: WifiManager =
            AppContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns 0 when Wi-Fi is off but null when the connection info is missing, so callers
        // must handle both.
        if (wifiManager.wifiState != WifiManager.WIFI_STATE_ENABLED) return 0
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo?.linkSpeed
    }

    // 获取wifi IP地址
    @JvmStatic
    fun getIpAddress(): String? {
        val wifiManager: WifiManager =
            AppContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi off gives an empty string; missing connection info gives null.
        if (wifiManager.wifiState != WifiManager.WIFI_STATE_ENABLED) return ""
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo?.ipAddress?.let { IpUtils.intToIp(it) }
    }

    @JvmStatic
    fun getSignalLevel(): Int? {
        val wifiManager: WifiManager =
            AppContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi off reports level 0, the same value rssiToLevel gives for a positive RSSI.
        if (wifiManager.wifiState != WifiManager.WIFI_STATE_ENABLED) return 0
        // 获取连接的wifi信息
        val wifiInfo = wifiManager.connectionInfo
        // 根据rssi换算信号强度
        return wifiInfo?.let {
            rssiToLevel(wifiInfo.rssi)
        }
    }

    // 已连接的WIFI类型
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getConnectedNetworkType(): String {
        val wifiManager: WifiManager =
            AppContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        // A missing list of saved networks is treated as empty, leaving the WPA default.
        val top = wifiManager.configuredNetworks ?: arrayListOf()
        var type = WPA
        for (item in top) {
            // A null entry or null SSID returns at once with whatever type has been found so far,
            // ending the scan.
            val ssid = item?.SSID?.replace("\"", "") ?: return type
            // Both the unquoted SSID and the networkId must match. If several entries match, the
            // last one wins.
            if (connectionInfo?.ssid.toString().replace("\"", "") == ssid && connectionInfo?.networkId == item.networkId)
                type = getSecurityType(item)
        }
        return type
    }

    // 在现有列表中查找已存的ssid
    @JvmStatic
    fun indexOfSsid(wifiBeans: List<WifiBean>, scanResult: ScanResult): Int {
        // Linear search returning the first bean whose scan SSID equals this one, or -1.
        for (i in wifiBeans.indices) if (scanResult.SSID == wifiBeans[i].result?.SSID) return i
        return -1
    }

    // 获取wifi加密信息
    @JvmStatic
    fun getSecurityType(config: WifiConfiguration): String {
        // Bit indexes follow the platform KeyMgmt numbering: 1 is WPA_PSK, and 2 and 3 are WPA_EAP
        // and IEEE8021X. All three report WPA. A first WEP key marks WEP; otherwise the network is
        // open.
        return if (config.allowedKeyManagement.get(1)) {
            WPA
        } else if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            WPA
        } else if (config.wepKeys[0] != null) WEP
        else NO_PASS
    }

    @JvmStatic
    fun getConnectedWifiBean(): WifiBean {
        val networkType = NetworkUtils.getNetworkType(AppContext.getApplication())
        return getWifiStateBean(networkType)
    }

    // 获取wifi连接状态信息
    @JvmStatic
    fun getWifiStateBean(stateType: Int): WifiBean {
        var disMsg = ""
        var state = ""
        var ssid = ""
        var iconId = R.drawable.icon_wifi_unconnect
        when (stateType) {
            1 -> { // wifi
                ServiceLocator.getInstance().getService(TaskPolicy::class.java).apply {
                    // Random.nextInt(2) is 0 or 1, so the message shows 40% or 50%.
                    disMsg = if (isInCooldown(11)) "本次已为您加速${(Random.nextInt(2) + 4) * 10}%" else "当前Wi-Fi可加速"
                }
                ssid = getConnectedSsid()
                state = "已连接"
                iconId = R.drawable.icon_wifi_connect
            }

            else -> if (isWifiEnabled()) {
                disMsg = "请选择一个WIFI连接"
                ssid = disMsg
                state = "未连接"
            } else {
                disMsg = "请选择一个WIFI连接"
                state = "WiFi已关闭"
                ssid = "请打开WiFi开关，获取更多免费WiFi"
                iconId = R.drawable.icon_wifi_lost
            }
        }
        return WifiBean(1, state, ssid, 0, disMsg, iconId)
    }

    @JvmStatic
    fun rssiToLevel(rssi: Int): Int {
        return when {
            // 0 downTo -50 contains -50..0, so -30 gives 100. -60 falls in the next band (80), and
            // -70 or lower gives 30. Only a positive RSSI reaches 0.
            rssi in 0 downTo -50 -> 100
            rssi < -50 && rssi > -70 -> 80
            rssi <= -70 -> 30
            else -> 0
        }
    }

    // ScanResult转成WifiBean
    @JvmStatic
    fun scanResultsToBeans(scanResults: List<ScanResult>): List<WifiBean> {
        // Read once so every bean is flagged against the same connected SSID.
        val connectedSsid = getConnectedSsid()
        val temp: MutableList<WifiBean> = arrayListOf()
        val wifiBeans: MutableList<WifiBean> = arrayListOf()
        var index: Int
        for (i in scanResults.indices) {
            // 查看是否存在ssid 重复的wifi
            index = indexOfSsid(wifiBeans, scanResults[i])
            if (index != -1) {
                // 已存在相同的ssid，则判断信号优劣，保留信号好的wifi
                if ((wifiBeans[index].result?.level ?: 0) < scanResults[i].level) {
                    wifiBeans.removeAt(index)
                    wifiBeans.add(
                        index,
                        WifiBean(3, scanResults[i], scanResults[i].SSID == connectedSsid)
                    )
                }
            } else if (!scanResults[i].SSID.isNullOrEmpty()) wifiBeans.add(
                WifiBean(3, scanResults[i], scanResults[i].SSID == connectedSsid)
            )
        }
        index = 0
        // After de-duplication at most one bean can carry the connected SSID. It is handed to
        // WifiConnectView and removed, so the returned list holds only other networks.
        while (index < wifiBeans.size) {
            if (wifiBeans[index].connected) {
                val s: WifiConnectView = ServiceLocator.getInstance().getService(WifiConnectView::class.java)
                s.setSelectedWifi(wifiBeans[index])
                wifiBeans.removeAt(index)
                break
            }
            index++
        }
        return sortBySignal(wifiBeans)
    }

    @JvmStatic
    fun getNetworkType(): Int {
        val connType = NetworkUtils.getNetworkType(AppContext.getApplication())
        return when (connType) {
            1 -> 1
            // Types 2, 3 and 4 from NetworkUtils collapse to 5. Anything outside 1..4 becomes 2 or
            // 3 depending on the Wi-Fi radio.
            2, 3, 4 -> 5
            else -> if (isWifiEnabled()) 2
            else 3
        }
    }

    @JvmStatic
    fun getScanResultSecurity(scanResult: ScanResult): String {
        scanResult.capabilities?.let {
            // Matches substrings of the capabilities text: "[WPA2-PSK-CCMP][ESS]" gives WPA, a
            // string containing only "WEP" gives WEP, and anything else is open.
            return if (it.contains("PSK") || it.contains("SAE")) WPA
            else if (it.contains(WEP)) WEP
            else NO_PASS
        }
        return NO_PASS
    }

    // 以编程的方式启用Wi-Fi，始终返回`true`
    @JvmStatic
    fun enableWifi(): Boolean {
        // The result does not depend on whether the platform accepted the change.
        val wifiManager =
            HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wifiManager?.isWifiEnabled = true
        return true
    }

    @JvmStatic
    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppContext.getApplication().startActivity(intent)
    }

    @SuppressLint("MissingPermission")
    fun  launchWifiSettings(){
        openWifiSettings()
    }

    /** Where the neighbour table is read: the command from API 29 on, the file before. */
    @JvmField var neighbourCommand = "ip neighbor"
    @JvmField var arpFile = "/proc/net/arp"

    suspend fun getConnectDevicesFor10(temp: MutableList<String>) {
        withContext(Dispatchers.IO) {
            try {
                // Output is read only after the process exits, and a non-zero exit code leaves
                // temp unchanged.
                val process = Runtime.getRuntime().exec(neighbourCommand)
                try {
                    process.waitFor()
                    if (process.exitValue() != 0) return@withContext

                    BufferedReader(InputStreamReader(process.inputStream, "UTF-8")).use { br ->
                        var line = ""
                        while (br.readLine().also { line = it } != null) {
                            val lineSplit = line.split(Regex("\\s+"))
                            if (lineSplit.size > 4) {
                                val ip = lineSplit[0]
                                // The first field is a literal address, so getByName parses it
                                // without a name lookup. Link-local (such as fe80:: IPv6
                                // neighbours) and loopback entries are then excluded.
                                val byName: InetAddress = InetAddress.getByName(ip)
                                if (!byName.isLinkLocalAddress && !byName.isLoopbackAddress) {
                                    temp.add(ip)
                                }
                            }
                        }
                    }
                } finally {
                    // Runs even on early return or exception, so the child process is always
                    // released.
                    process.destroy()
                }
            } catch (e: Exception) {
            }
        }
    }

    suspend fun getConnectDevicesFor9(temp: MutableList<String>) {
        withContext(Dispatchers.IO) {
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(FileReader(arpFile))
                // Discards the header row of the table.
                bufferedReader.readLine()
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    val splitted = line!!.split(Regex("[ ]+")).toTypedArray()
                    // Rows need at least six space-separated columns. Unlike the command-based
                    // path, every such row is added, whatever its flags.
                    if (splitted.size < 6) {
                        // Invalid line; continue
                        continue
                    }
                    val ip = splitted[0]
                    val flags = splitted[3]
                    val macAddress = splitted[2]
                    Log.d("xiaolog", "getConnectDevices: $ip" )
                    temp.add(ip)
                }
            } catch (e: FileNotFoundException) {
                // File was not found, you may have some restrictions
            } catch (e: IOException) {
            } finally {
                try {
                    // Closing is attempted even after a read error, and a failing close is
                    // ignored.
                    bufferedReader?.close()
                } catch (ignored: Exception) {
                }
            }


        }
    }

    /** Hands the addresses of the neighbour table to result, on the main thread. */
    fun getWifiConnectDevices(result: (List<String>) -> Unit) {
        // Starts on the main thread. The two readers switch to the IO dispatcher themselves, so
        // result runs back on the main thread with the collected list. The list may be empty if
        // reading failed.
        GlobalScope.launch(Dispatchers.Main) {
            val temp: MutableList<String> = arrayListOf()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) getConnectDevicesFor10(temp)
            else getConnectDevicesFor9(temp)
            result(temp)
        }
    }

    @SuppressLint("MissingPermission")
    fun getConfiguredNetwork(ssid: String): WifiConfiguration? {
        val wifiManager: WifiManager? =
            HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
       // Matches the quoted form stored by createConfiguration; returns null when the service, the
       // list or a match is missing.
       return wifiManager?.configuredNetworks?.find { it.SSID == "\"$ssid\"" }
    }

    /**
     * 判断移动网络是否可用
     */
    fun isNetworkAvailable(context: Context?):Boolean{
        if (context != null){
            val connectMgr: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Looks only at the mobile network type; a null context or no mobile network info
            // gives false.
            connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.let {
                return it.isAvailable
            }
        }
        return false
    }
    fun isMobileDataEnabled(): Boolean {
        try {
            val mTelephonyManager = AppContext.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Calls a hidden ConnectivityManager method by reflection. If that fails for any
            // reason, the method falls through to report true.
            val getMobileDataEnabledMethod = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
            getMobileDataEnabledMethod.isAccessible = true
            return getMobileDataEnabledMethod.invoke(mTelephonyManager) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private object WifiBeanComparator : Comparator<WifiBean> {
        override fun compare(o1: WifiBean, o2: WifiBean): Int {
            // Descending order by scan level: for levels -40 and -70 this yields 30 when o1 is the
            // -70 bean, so -40 sorts first. Beans without a scan result count as level 0 and sort
            // ahead of any negative level.
            return (o2.result?.level ?: 0) - (o1.result?.level ?: 0)
        }
    }

    fun sortBySignal(list: MutableList<WifiBean>): MutableList<WifiBean> {
        return try {
            // sortedWith returns a new list. If it cannot be cast to MutableList, the input is
            // returned unsorted.
            list.sortedWith(WifiBeanComparator) as MutableList<WifiBean>
        }catch (e: Exception){
            list
        }
    }
}
