/*
 * Keeps an ordered list of Wi-Fi row beans and shows it in a RecyclerView, while the actual view
 * creation and binding happen in a WifiItemDelegate loaded when the adapter is constructed. Each
 * row's type field selects its view type. Creation, binding and detach calls all go to that one
 * delegate, which also receives the shared list, a shared views map and the click listener.
 * Callers rebuild rows with cleanData, then addData or updateHead, and once addAd has run those
 * rebuilds also place an ad row through addRealAd. Inner holder classes cache the child views of
 * each row layout.
 */
package wifi.list.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.bean.WifiBean
import lib.common.context.AppContext
import app.util2.ClassLoaderUtils
import app.util2.WifiUtils

class WifiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Single ordered row list; the delegate receives this same mutable instance on every bind and
     * reads rows from it by position.
     */
    private val wifiList = mutableListOf<WifiBean>()
    /**
     * The adapter never writes to this map; it is handed unchanged to every bind call, so whatever
     * the delegate stores in it persists across binds.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only addAd sets this, and nothing here clears it, not even cleanData.
     */
    private var adEnabled = false

    /**
     * With more than 3 rows, the ad goes in at index 2 (the third row) unless an ad is already
     * there. With 2 or 3 rows, it is appended at the end if no ad row exists yet. With fewer than 2 rows, nothing is
     * added.
     */
    private fun addRealAd() {
        if (wifiList.size > 3) {
            if (wifiList[2].type != TYPE_AD) {
                // Clears an ad left at another index, such as one appended while the list was
                // short: [A,B,C] gets [A,B,C,ad], and a later pass sees C at index 2, removes the
                // ad and inserts it to give [A,B,ad,C].
                wifiList.removeAll { it.type == TYPE_AD }
                wifiList.add(2, WifiBean(TYPE_AD))
                notifyDataSetChanged()
            }
        } else if (wifiList.size >= 2 && wifiList.none { it.type == TYPE_AD }) {
            // Here the ad ends up last, at index 2 for two rows or index 3 for three.
            wifiList.add(WifiBean(TYPE_AD))
            notifyDataSetChanged()
        }
    }

    fun addAd() {
        // The flag lets updateHead and addData(list) insert the ad again after the list is rebuilt.
        adEnabled = true
        addRealAd()
    }

    fun addData(list: List<WifiBean>) {
        // Appends after the existing rows, including any ad row already present.
        wifiList.addAll(list)
        // A list rebuilt after a scan gets its ad row back, as updateHead does.
        if (adEnabled) addRealAd()
        notifyDataSetChanged()
    }

    fun cleanData() {
        // Does not notify; the next addData or updateHead call refreshes the view.
        wifiList.clear()
    }

    override fun getItemCount(): Int {
        return wifiList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's type doubles as the view type, so the same constant reaches the delegate's
        // create; a null type throws here.
        return wifiList[position]?.type!!
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // The lateinit listener is read here, so setOnItemButtonClick must run before the first
        // row binds or this throws.
        mViewHolder.bind(clickListener, views, wifiList, baseHolder, position)
    }

    var mViewHolder: WifiItemDelegate
    private lateinit var clickListener: WifiListAdapter.ClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return mViewHolder.create(parent, viewType)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Runs for every detached row, not once per adapter, so destroy can be called many times.
        mViewHolder?.let { it.destroy() }
    }

    /**
     * Runs at construction, so the delegate exists before RecyclerView asks for holders;
     * AppContext must already be set up by then.
     */
    init{
        // the item delegate implementation is looked up by class name at runtime
        mViewHolder = ClassLoaderUtils.load(AppContext.getContext(), ViewHolderAnchor::class.java, "MyViewHolderImpl")
    }

    fun setOnItemButtonClick(clickListener: WifiListAdapter.ClickListener) {
        this.clickListener = clickListener
    }

    fun updateData(position: Int) {
        // Positions at or past the end are ignored rather than notified.
        if (wifiList.size > position) {
            notifyItemChanged(position)
        }
    }

    fun updateHead(bean: WifiBean) {
        if (wifiList.size > 0) {
            // Replaces row 0, or only inserts the head when the list is empty.
            wifiList.removeAt(0)
        }
        wifiList.add(0, bean)
        // While Wi-Fi is off, each call appends an open-wifi row at the end.
        if (!WifiUtils.isWifiEnabled()) wifiList.add(WifiBean(TYPE_OPEN_WIFI))
        // Example: [A,B,ad,C] with head H becomes [H,B,ad,C]; index 2 is still the ad, so
        // addRealAd changes nothing.
        if (adEnabled) addRealAd()
        notifyDataSetChanged()
    }


    /**
     * Unlike the list overload, this skips ad placement.
     */
    fun addData(bean: WifiBean) {
        wifiList.add(bean)
        notifyDataSetChanged()
    }

    /**
     * 列表内的按钮
     */
    interface ClickListener {
        fun permissionClick() {}
        fun menuClick() {}
        /**
         * The only member without a default body, so every implementer must supply it.
         */
        fun canClick(): Boolean
    }

    /**
     * Each holder looks up its child views once when built; the forced non-null lookups make a
     * layout missing any of these ids fail at construction.
     */
    inner class WifiConnectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView
        val connect: TextView

        init {
            name = itemView.findViewById(R.id.item_tv_wifi_name)!!
            connect = itemView.findViewById(R.id.item_tv_connect)!!
        }
    }

    inner class WifiItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView
        val stateText: TextView
        val tvTip: TextView
        val stateIcon: ImageView
        val lottieView: LottieAnimationView
        val boostLayout: LinearLayout
        val boostText: TextView
        val levelLayout: LinearLayout
        val levelText: TextView
        val testSpeedLayout: LinearLayout
        val netSafeLayout: LinearLayout
        val wifiNameLayout: LinearLayout
        val wifiLevelLayout: LinearLayout
        val levelSubText: TextView
        val netSafeText: TextView

        init {
            stateText = itemView.findViewById(R.id.item_tv_wifi_state)!!
            name = itemView.findViewById(R.id.item_tv_wifi_name)!!
            stateIcon = itemView.findViewById(R.id.item_iv_wifi_state)!!
            // This id comes from the cm.logic R class rather than the app's R, so the row layout
            // must carry that module's id.
            lottieView = itemView.findViewById(cm.logic.R.id.lottie_view)!!
            boostLayout = itemView.findViewById(R.id.item_rel_boost)!!
            levelLayout = itemView.findViewById(R.id.item_lin_level)!!
            tvTip = itemView.findViewById(R.id.item_tv_wifi_tip)!!
            boostText = itemView.findViewById(R.id.tv_wifi_boost)!!
            levelText = itemView.findViewById(R.id.item_tv_wifi_level)!!
            testSpeedLayout = itemView.findViewById(R.id.item_top_test_speed)!!
            netSafeLayout = itemView.findViewById(R.id.item_top_net_safe)!!
            wifiNameLayout = itemView.findViewById(R.id.item_lin_wifi_name)!!
            wifiLevelLayout = itemView.findViewById(R.id.item_top_wifi_level)!!
            levelSubText = itemView.findViewById(R.id.item_tv_wifi_level_sub_text)!!
            netSafeText = itemView.findViewById(R.id.item_top_tv_net_safe)!!
        }
    }

    inner class ToolsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selmeVio: TextView
        val boost: TextView
        val cool: TextView

        init {
            selmeVio = itemView.findViewById(R.id.item_tv_deep_clean)!!
            boost = itemView.findViewById(R.id.item_tv_boost)!!
            cool = itemView.findViewById(R.id.item_tv_cool)!!
        }
    }

    inner class OpenWifiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val openWifi: TextView

        init {
            openWifi = itemView.findViewById(R.id.tv_open_wifi)!!
        }
    }

    inner class AdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flAd: FrameLayout

        init {
            flAd = itemView.findViewById(R.id.item_fl_ad)!!
        }
    }

    /**
     * getItemViewType returns these through each bean's type field; addRealAd creates TYPE_AD rows
     * and updateHead creates TYPE_OPEN_WIFI rows.
     */
    companion object {
        const val TYPE_WIFI_ITEM = 1
        // scanned networks are built with type 3 and the fixed second row with type 2
        const val TYPE_CONNECTED = 3
        const val TYPE_TOOLS = 2
        const val TYPE_OPEN_WIFI = 4
        const val TYPE_AD = 5
    }
}
