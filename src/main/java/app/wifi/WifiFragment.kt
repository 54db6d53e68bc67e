/*
 * Shows the Wi‑Fi screen as a pull-to-refresh list: the current network as the head row, then a
 * tools row, then the scanned networks, with toolbar buttons for the drawer and for the
 * permission-fix screen. onActivityCreated sets up the toolbar, the adapter, the first rows, the
 * listeners and the ads in that order, so mAdapter exists before any listener uses it. State
 * changes from the shared WifiConnectView arrive through mWifiListener, which rescans, redraws the
 * head and reports the state to MainTracker. Scan results come back through scanComplete, which
 * rebuilds the list.
 */
package app.wifi

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment

import app.ads.api.AdConfigManager
import app.ads.api.AdSpec
import app.ads.express.AdListener
import app.analytics.MainTracker
import app.analytics.MoveTracker
import app.base.BaseFragment

import app.permission.fix.FixContract
import app.permission.fix.FixView
import app.services.ServiceLocator
import app.speed.WifiConnectView
import app.speed.WifiStateListener
import app.util2.ClassLoaderUtils
import app.util2.InitManager
import app.util2.PermissionHelper
import app.util2.WifiUtils
import app.util2.setGone
import app.util2.setVisible
import app.util2.showToastText
import com.alvaza.cmwifi.HApplication
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.network.FullyLinearLayoutManager
import com.evvetec.permission.FixPermissionActivity
import com.evvetec.permission.bean.FixItem
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import lib.common.context.AppContext
import app.ui.binding.WifiFragmentBinding
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import wifi.list.adapter.WifiListAdapter

class WifiFragment : BaseFragment(R.layout.wifi_fragment), EasyPermissions.PermissionCallbacks, FixView {
    // the views of wifi_fragment through its ViewBinding; the others are in the list's top item
    private val smart_layout get() = WifiFragmentBinding.bind(requireView()).refreshLayout
    /**
     * Each access binds requireView() again, so these getters throw if they are called while there
     * is no view.
     */
    private val recycle_view get() = WifiFragmentBinding.bind(requireView()).recycleView
    private val iv_menu get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_menu)!!
    private val iv_permission get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_permission)!!
    /**
     * Uses view? rather than requireView(), so callbacks that run after the view is gone skip the
     * text update.
     */
    private val tv_sub_title get() = view?.findViewById<android.widget.TextView>(R.id.tv_sub_title)

    /**
     * updateState(1) called twice gives true and then false, because the second call matches
     * currentState.
     */
    private var currentState = -1
    private lateinit var mPermissionAnim: ObjectAnimator

    override fun onDestroyView() {
        super.onDestroyView()
        // The lateinit field may never have been set, so it is checked first; wifiModel.onDestroy
        // follows the onAttach made in initData.
        if (::mPermissionAnim.isInitialized && mPermissionAnim.isRunning) {
            mPermissionAnim.end()
            mPermissionAnim.cancel()
        }
        wifiModel.onDestroy()
    }


    private val mWifiListener: WifiStateListener by lazy {
        object : WifiStateListener() {
            override fun loading() {
                super.loading()
            }

            override fun notifyWifiOpen() {
                super.notifyWifiOpen()
                scan()
                MainTracker.sendState("open_not_connected")
            }

            override fun notifyWifiConnect() {
                super.notifyWifiConnect()
                scan()
                MainTracker.sendState("connect")
            }

            override fun notifyWifiUnConnect() {
                super.notifyWifiUnConnect()
                Log.d("xiaolog", "notifyWifiUnConnect: ")
                mAdapter.updateData(0)
                tv_sub_title?.setText(getString(R.string.please_select_connect))
                scan()
                MainTracker.sendState("not_connected")
            }

            override fun notifyWifiLost() {
                super.notifyWifiLost()
                Log.d("xiaolog", "notifyWifiLost: ")
                // Runs 1000 ms later, posted on tv_sub_title, and is not posted at all when that
                // view is null; it empties the list and puts in a head built from
                // getWifiStateBean(0).
                tv_sub_title?.postDelayed({
                    mAdapter.cleanData()
                    mAdapter.notifyDataSetChanged()
                    mAdapter.updateHead(WifiUtils.getWifiStateBean(0))
                    tv_sub_title?.setText(getString(R.string.please_select_connect))
                }, 1000)
                MainTracker.sendState("off")
            }

            override fun scanComplete(list: List<WifiBean>, connected: Boolean) {
                super.scanComplete(list, connected)
                // Results that arrive after Wi‑Fi is turned off are dropped, and the list is left
                // untouched.
                if (!WifiUtils.isWifiEnabled()) return
                smart_layout.finishRefresh()
                mAdapter.cleanData()
                // When connected with results, the head is the model's selected network marked
                // type 1; otherwise it is built from getConnectedWifiBean().
                if (connected && list.size > 0) {
                    val bean = wifiModel.getSelectedWifi()
                    bean.type = 1
                    mAdapter.updateHead(bean)
                } else {
                    mAdapter.updateHead(WifiUtils.getConnectedWifiBean())
                }
                // The rebuilt list keeps initTopData's order: head, tools row, then the networks.
                mAdapter.addData(WifiBean(2))
                mAdapter.addData(list)
                tv_sub_title?.setText(getString(R.string.optimize_links))
            }

            override fun notifyRecycleView() {
                super.notifyRecycleView()
                mAdapter.notifyDataSetChanged()
            }

            override fun notifyNetSpeed() {
                super.notifyNetSpeed()
                // Only the head at position 0 is redrawn, with a payload, and only while the list
                // holds more than one item.
                if (mAdapter.itemCount > 1)
                    mAdapter.notifyItemChanged(0, 0)
            }

            override fun notifyMobile() {
                super.notifyMobile()
                // With Wi‑Fi on, the list comes from a new scan; with it off, the list is cleared
                // and the head shows WifiBean(1).
                if (WifiUtils.isWifiEnabled()) {
                    scan()
                } else {
                    mAdapter.cleanData()
                    mAdapter.updateHead(WifiBean(1))
                }
                mAdapter.notifyDataSetChanged()
                MainTracker.sendState("move")
                MoveTracker.sendNetworkState()
            }
        }
    }

    private fun updateState(state: Int): Boolean {
        if (currentState == state) return false
        currentState = state
        return true
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
        initRecycleView()
        initTopData()
        initData()
        initAd()
    }

    private val adListener: AdListener = object : AdListener() {
        override fun onAdLoaded(iMediationConfig: AdSpec, obj: Any?) {
            super.onAdLoaded(iMediationConfig, obj)
            // The ad row is added when the view_ad_main placement loads; initAd also adds it at
            // once when that placement is already enabled.
            if (iMediationConfig.getNetworkName() == "view_ad_main") {
                mAdapter.addAd()
            }
        }
    }

    private fun initAd() {
        ServiceLocator.getInstance().get(AdConfigManager::class.java).addListener(adListener, this)
        if (ServiceLocator.getInstance().get(AdConfigManager::class.java).isPlacementEnabled("view_ad_main")) {
            mAdapter.addAd()
        }
    }

    private fun initData() {
        // The listener is added before onAttach, and this fragment is registered as the FixView
        // before the fix items are refreshed.
        wifiModel.addListener(mWifiListener, this)
        wifiModel.onAttach()
        permissionPresenter.observe(this, this as FixView)
        permissionPresenter.refreshFixItems()
        InitManager.getInstance().start()
    }

    override fun onFixItemListRefresh(data: MutableList<FixItem>?) {
        // The permission icon shows only when there is at least one fix item; a null or empty list
        // hides it.
        if (data != null && data.size > 0)
            iv_permission.setVisible()
        else
            iv_permission.setGone()
    }

    override fun onTaskFinish() {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Any granted request starts the app's post-permission initialisation, whatever its
        // request code.
        HApplication.getInstance().initAfterPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A refused scan permission ends a pull-to-refresh that waited for it.
        smart_layout.finishRefresh()
    }

    /**
     * Taken from ServiceLocator when the fragment is constructed, so initData, scan and
     * onDestroyView all use this instance.
     */
    private var wifiModel: WifiConnectView = ServiceLocator.getInstance().get(WifiConnectView::class.java) as WifiConnectView

    /**
     * Seeds positions 0 and 1 before any scan, so the head row exists and itemCount is 2 when
     * notifyNetSpeed checks itemCount > 1.
     */
    private fun initTopData() {
        val bean = WifiUtils.getConnectedWifiBean()
        val bean1 = WifiBean(2)
        mAdapter.addData(bean)
        mAdapter.addData(bean1)
    }

    @AfterPermissionGranted(100)
    private fun scan() {
        // Scans only when an activity is attached and requestFragmentPermissions returns true; the
        // annotation lets EasyPermissions call scan again once request code 100 is granted.
        if (activity != null && PermissionHelper.requestFragmentPermissions((this))) {
            wifiModel.startWifiScan(activity!!)
        }
    }

    private lateinit var mAdapter: WifiListAdapter
    private fun initRecycleView() {
        recycle_view.setFocusableInTouchMode(false)
        recycle_view.setFocusable(false)
        recycle_view.setHasFixedSize(true)
        mAdapter = WifiListAdapter()
        mAdapter.setOnItemButtonClick(object : WifiListAdapter.ClickListener {
            override fun canClick(): Boolean {
                // Item buttons react only when the same permission check used by scan passes.
                return PermissionHelper.requestFragmentPermissions((this@WifiFragment))
            }
        })
        // The layout manager is set only while an activity is attached.
        activity?.let { activity ->
            recycle_view.setLayoutManager(FullyLinearLayoutManager(activity))
        }
        recycle_view.setAdapter(mAdapter)
    }

    private val permissionPresenter: FixContract = ServiceLocator.getInstance().get(FixContract::class.java) as FixContract

    companion object {
        fun newInstance(): Fragment {
            // Loaded through ClassLoaderUtils under the name WifiFragment, with this class as the
            // type, rather than constructed here.
            return ClassLoaderUtils.loadFragment(
                AppContext.getContext(), "WifiFragment",
                WifiFragment::class.java
            )
        }
    }


    private fun initToolbar() {
        iv_menu.setOnClickListener {
            MainTracker.sendKey("set_up")
            if (activity is MainActivity)
                (activity as MainActivity).openDrawable()
        }
        iv_permission.setOnClickListener {
            MainTracker.sendKey("authority")
            FixPermissionActivity.start(activity, "")
        }
        smart_layout.setRefreshHeader(ClassicsHeader(activity))
        smart_layout.setOnRefreshListener {
            // With Wi‑Fi off, a toast is shown and the refresh ends after 1000 ms; otherwise it
            // stays open until scanComplete or onPermissionsDenied calls finishRefresh.
            if (!WifiUtils.isWifiEnabled()) {
                getString(R.string.plase_open_connect_wifi).showToastText()
                smart_layout.finishRefresh(1000)
            } else {
                scan()
            }
        }
    }
}
