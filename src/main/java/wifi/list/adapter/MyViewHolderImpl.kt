package wifi.list.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.AdConfigManager
import app.services.ServiceLocator
import app.speed.CacheCleanResult
import app.speed.SpeedMonitor
import app.speed.WifiConnectView
import app.util2.WifiUtils
import app.util2.setGone
import app.util2.setVisible
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.alvaza.cmwifi.main.network.WifiInfoActivity

/**
 * The row delegate of the Wi-Fi list, loaded by name by WifiListAdapter. One instance creates and
 * binds every row kind: 1 the status card, 2 the tools row, 3 a scanned network, 4 "open Wi-Fi",
 * 5 the ad row. Every row click first asks the adapter's ClickListener whether clicks are allowed.
 */
class MyViewHolderImpl : WifiItemDelegate {

    private var speedMonitor: SpeedMonitor? = null

    override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // the holders are inner classes of the adapter the parent RecyclerView holds
        val adapter = (parent as RecyclerView).adapter as WifiListAdapter
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            WifiListAdapter.TYPE_WIFI_ITEM -> adapter.WifiItemHolder(inflater.inflate(R.layout.item_wifi_top, parent, false))
            WifiListAdapter.TYPE_TOOLS -> adapter.ToolsHolder(inflater.inflate(R.layout.item_wifi_clean, parent, false))
            WifiListAdapter.TYPE_OPEN_WIFI -> adapter.OpenWifiHolder(inflater.inflate(R.layout.item_wifi_lost, parent, false))
            WifiListAdapter.TYPE_AD -> adapter.AdHolder(inflater.inflate(R.layout.item_wifi_ad, parent, false))
            else -> adapter.WifiConnectHolder(inflater.inflate(R.layout.item_wifi, parent, false))
        }
    }

    override fun bind(
        clickListener: WifiListAdapter.ClickListener?,
        views: MutableMap<Int, View>,
        wifiList: MutableList<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val bean = wifiList[position]
        views[position] = baseHolder.itemView
        val onRowClick: View.((Context) -> Unit) -> Unit = { action ->
            setOnClickListener { if (clickListener?.canClick() != false) action(it.context) }
        }
        when (baseHolder) {
            is WifiListAdapter.WifiItemHolder -> bindHead(baseHolder, bean, onRowClick)
            is WifiListAdapter.ToolsHolder -> {
                baseHolder.boost.onRowClick { startByName(it, "com.alvaza.cmwifi.main.boost.BoostActivity") }
                baseHolder.cool.onRowClick { CourseAnimActivity.start(it, 2, "main") }
                baseHolder.selmeVio.onRowClick { startByName(it, "com.alvaza.cmwifi.main.new_clean.JunkCleanActivity") }
            }
            is WifiListAdapter.WifiConnectHolder -> {
                val result = bean.result
                baseHolder.name.text = bean.ssid
                baseHolder.connect.setText(R.string.wifi_connect_btn)
                baseHolder.itemView.onRowClick {
                    if (result != null) {
                        ServiceLocator.getInstance().getService(WifiConnectView::class.java).setScanResult(result)
                        WifiInfoActivity.start(it, WifiInfoActivity.TYPE_SCAN)
                    }
                }
            }
            is WifiListAdapter.OpenWifiHolder -> baseHolder.openWifi.onRowClick { WifiUtils.enableWifi() }
            is WifiListAdapter.AdHolder -> {
                baseHolder.flAd.removeAllViews()
                ServiceLocator.getInstance().getService(AdConfigManager::class.java)
                    .bindPlacement("view_ad_main", baseHolder.flAd)
            }
        }
    }

    /**
     * The status card: the connected network (a scanned bean) or the current state WifiUtils reads;
     * the name opens the details, the boost button the network boost, the tools the speed test and
     * the security scan.
     */
    private fun bindHead(
        holder: WifiListAdapter.WifiItemHolder,
        bean: WifiBean,
        onRowClick: View.((Context) -> Unit) -> Unit,
    ) {
        // The card shows the network as it is now, whatever state the row's bean was built in.
        val connected = WifiUtils.getNetworkType() == 1
        val state = if (connected) WifiUtils.getWifiStateBean(1) else WifiUtils.getConnectedWifiBean()
        holder.name.text = if (connected && bean.result != null) bean.ssid else state.ssid
        holder.stateText.text = state.state
        holder.tvTip.text = state.disMsg
        if (state.iconRes != 0) holder.stateIcon.setImageResource(state.iconRes)
        holder.boostText.setText(R.string.text_boost)
        val level = bean.result?.let { WifiUtils.rssiToLevel(it.level) } ?: WifiUtils.getSignalLevel() ?: 0
        holder.levelText.text = "$level%"
        if (connected) {
            holder.boostLayout.setVisible()
            holder.levelLayout.setVisible()
        } else {
            holder.boostLayout.setGone()
            holder.levelLayout.setGone()
        }
        holder.wifiNameLayout.onRowClick { if (connected) WifiInfoActivity.start(it, WifiInfoActivity.TYPE_CURRENT) }
        holder.wifiLevelLayout.onRowClick { if (connected) WifiInfoActivity.start(it, WifiInfoActivity.TYPE_CURRENT) }
        holder.boostLayout.onRowClick { CourseAnimActivity.start(it, 11, "main") }
        holder.netSafeLayout.onRowClick { startByName(it, "com.alvaza.cmwifi.main.security.SecurityScanActivity") }
        holder.testSpeedLayout.onRowClick { startSpeedTest(holder) }
    }

    /** Runs the speed test engine and shows its readings (KB/s) in the card's sub text. */
    private fun startSpeedTest(holder: WifiListAdapter.WifiItemHolder) {
        val speed = ServiceLocator.getInstance().getService(CacheCleanResult::class.java)
        speedMonitor?.let { speed.removeListener(it) }
        val monitor = object : SpeedMonitor {
            override fun start() {}
            override fun stop() {}
            override fun reset() {}
            override fun pause() {}
            override fun setCurrentSpeed(downloadSpeed: Double) = show(downloadSpeed)
            override fun setMaxSpeed(maxSpeed: Double) {
                show(maxSpeed)
                // the run is over: this card stops listening
                speed.removeListener(this)
            }
            fun show(kbs: Double) {
                holder.levelSubText.text = String.format("%.1f KB/s", kbs)
            }
        }
        speedMonitor = monitor
        speed.addListener(monitor)
        speed.start()
    }

    /** Screens of other areas, started by class name as this delegate itself is loaded. */
    private fun startByName(context: Context, className: String) {
        val intent = Intent().setClassName(context, className).putExtra("from", "main")
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
