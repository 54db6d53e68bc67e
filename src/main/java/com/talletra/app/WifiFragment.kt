/*
 * Shows a pull-to-refresh Wi-Fi list that holds the connected network, an optional ad row and a
 * permission icon that appears while fix items remain. onActivityCreated builds everything in a
 * fixed order: the refresh header, the adapter and RecyclerView, the connected-network row, the
 * Wi-Fi manager and auto-task hookups, and then ads. The adapter must exist before the row and ad
 * steps use it. Pulling down either shows a toast and ends the refresh when Wi-Fi is off, or runs
 * scan(), which waits on runtime permission through EasyPermissions. The Wi-Fi manager attached in
 * initData is released in onDestroyView.
 */
package com.talletra.app

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.services.ServiceLocator
import app.ads.api.AdConfigManager
import app.ads.api.AdSpec
import app.ads.api.AdLifecycleListener
import app.ads.express.AdListener
import com.alvaza.cmwifi.HApplication
import com.alvaza.cmwifi.R
import app.analytics.MainTracker
import com.alvaza.cmwifi.bean.WifiBean

import app.speed.WifiConnectView
import app.speed.WifiStateListener
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.permission.FixPermissionActivity
import app.base.BaseFragment
import wifi.list.adapter.WifiListAdapter
import com.alvaza.cmwifi.utils.DataHelper
import app.util2.PermissionHelper
import app.util2.WifiUtils
import app.util2.setGone
import app.util2.setVisible
import app.util2.showToastText
import com.evvetec.permission.bean.FixItem

import app.permission.fix.FixView
import com.evvetec.permission.core.autoTask.intf.IAutoTaskMgr
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.ui.binding.WifiFragmentBinding
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class WifiFragment : BaseFragment(R.layout.wifi_fragment), EasyPermissions.PermissionCallbacks, FixView {
    // the views of wifi_fragment, through its ViewBinding
    private val smart_layout get() = WifiFragmentBinding.bind(requireView()).refreshLayout
    private val recycle_view get() = WifiFragmentBinding.bind(requireView()).recycleView

    /**
     * Built on first use, which is the setValueWith call in initData.
     */
    private val mWifiListener: WifiStateListener by lazy {
        createWifiListener(this)
    }
    private lateinit var mPermissionAnim: ObjectAnimator
    private lateinit var mAdapter: WiFiAdapter
    /**
     * Both services come from ServiceLocator when the fragment is constructed, before any view
     * exists.
     */
    private val mAutoTask: IAutoTaskMgr =
        ServiceLocator.getInstance().get(IAutoTaskMgr::class.java)
    private var mWifiMgr: WifiConnectView = ServiceLocator.getInstance().get(WifiConnectView::class.java)


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Runs for any granted request code; the @AfterPermissionGranted(100) annotation
        // separately runs scan() again.
        HApplication.getInstance().initAfterPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A refused scan permission ends a pull-to-refresh that waited for it.
        smart_layout.finishRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
        initRecycleView()
        initTopData()
        initData()
        initAd()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized check keeps end and cancel from reading an unassigned lateinit, which
        // would throw.
        if (::mPermissionAnim.isInitialized) {
            if (mPermissionAnim.isRunning) {
                mPermissionAnim.end()
                mPermissionAnim.cancel()
            }
        }
        // Pairs with onAttach in initData; the manager itself lives as long as the fragment, not
        // the view.
        mWifiMgr.onDestroy()
    }
    override fun onFixItemListRefresh(list: List<FixItem>?) {
        // Searches the RecyclerView's current children, so if no bound row holds iv_permission the
        // lookup is null and nothing changes.
        val ivIcon  = recycle_view?.findViewById<ImageView>(com.qianhuan.wifi.key.app.R.id.iv_permission)
        // A list of two items shows the icon; a null or empty list hides it.
        if (list != null && list.size > 0)
            ivIcon?.setVisible()
        else
            ivIcon?.setGone()
    }

    private fun initAd(){
        // mAdListener is already set here, because property initializers run at construction even
        // though it is declared further down.
        ServiceLocator.getInstance().get(AdConfigManager::class.java).setValueWith(mAdListener, this)

        // An enabled placement adds the ad row at once; onAdLoaded can also add it when a load
        // reports that name.
        if (ServiceLocator.getInstance().get(AdConfigManager::class.java).isPlacementEnabled("view_ad_main"))
            mAdapter.addAd()
    }

    private fun initData() {
        // Registers the lazy Wi-Fi listener before attaching the manager.
        mWifiMgr.setValueWith(mWifiListener, this)
        mWifiMgr.onAttach()

        // Registers this fragment as the FixView, then asks for a fresh fix-item list.
        mAutoTask.setValueWith(this, this)
        mAutoTask.refreshFixItems()
        DataHelper.getInstance().loadData()
    }

    private fun initTopData() {
        //连接的热点
        val connectWifiBean = WifiUtils.getConnectedWifiBean()
        val emptyBean = WifiBean(2)

        // Needs mAdapter from initRecycleView, so initTopData must run after it.
        mAdapter.addData(connectWifiBean)
    }


    private fun initRecycleView() {
        mAdapter = WiFiAdapter()
        // Menu opens the drawer only under MainActivity, permission opens FixPermissionActivity
        // with an empty string, and canClick reports whether PermissionHelper finds the
        // permissions granted.
        mAdapter.setOnItemButtonClick(object : WifiListAdapter.ClickListener {
            override fun menuClick() {
                MainTracker.instance.sendKey("set_up")
                if (activity is MainActivity) {
                    (activity as MainActivity).openDrawable()
                }
            }

            override fun permissionClick() {
                MainTracker.instance.sendKey("authority")
                FixPermissionActivity.start(activity, "")
            }

            override fun canClick(): Boolean {
                return PermissionHelper.hasPermission(this@WifiFragment)
            }
        })
        // The layout manager is set only while the fragment has an activity.
        activity?.let {
            recycle_view.layoutManager = LinearLayoutManager(it)
        }
        //点闪的问题
        val itemAnimator = recycle_view.itemAnimator
        // Zero durations and no change animations make updated rows redraw in place instead of
        // crossfading.
        if (itemAnimator != null) {
            itemAnimator.addDuration = 0
            itemAnimator.changeDuration = 0
            itemAnimator.moveDuration = 0
            itemAnimator.removeDuration = 0
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
        recycle_view.adapter = mAdapter
        recycle_view.isFocusableInTouchMode = false
        recycle_view.isFocusable = false
        // A fixed size lets adapter updates skip measuring the RecyclerView again.
        recycle_view.setHasFixedSize(true)
    }

    private val mAdListener: AdLifecycleListener = object :
        AdListener() {
        override fun onAdLoaded(iMediationConfig: AdSpec, ad: Any?) {
            super.onAdLoaded(iMediationConfig, ad)
            // Only a load reporting view_ad_main adds the ad row; other loads get just the base
            // handling.
            if (iMediationConfig.getNetworkName() == "view_ad_main")
                mAdapter.addAd()
        }
    }

    private fun initToolbar() {
        val classicsHeader = ClassicsHeader(activity)
        context?.let {
            classicsHeader.setAccentColor(ContextCompat.getColor(it, cm.logic.R.color.colorWhite))
        }
        smart_layout.setRefreshHeader(classicsHeader)
        smart_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With Wi-Fi off, a toast explains why and the spinner closes after 1000 ms, with
                // no scan.
                if (!WifiUtils.isWifiEnabled()) {
                    val des: String = getString(R.string.plase_open_connect_wifi)
                    des.showToastText()
                    smart_layout.finishRefresh(1000)
                    return
                }
                /*刷新WiFi获取*/
                scan()
            }
        })
    }

    /*检测wifi设备*/
    @AfterPermissionGranted(100)
    private fun scan() {
        // EasyPermissions calls scan() again once request code 100 is granted, so it must keep no
        // parameters; while permission is missing, the check asks for it and no scan starts.
        activity?.let {
            if (PermissionHelper.requestFragmentPermissions(this)) {
                mWifiMgr.startWifiScan(it)
            }
        }
    }

    /**
     * Nothing needs doing here when an auto task finishes.
     */
    override fun onTaskFinish() {  }

    companion object {
        /**
         * Takes no arguments; all setup happens in onActivityCreated.
         */
        fun newInstance(): WifiFragment {
            return WifiFragment()
        }

    }
}
