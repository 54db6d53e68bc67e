/*
 * Declares the pluggable row handler that WifiListAdapter forwards view-holder creation, binding
 * and detach cleanup to, with destroy doing nothing by default.
 */
package wifi.list.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.cmwifi.bean.WifiBean

interface WifiItemDelegate {

    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bind(
        clickListener: WifiListAdapter.ClickListener?,
        views: MutableMap<Int, View>,
        wifiList: MutableList<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        position: Int,
    ): Unit

    fun destroy() {}

}
