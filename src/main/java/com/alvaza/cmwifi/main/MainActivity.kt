/*
 * Main screen: a start drawer of links plus a tabbed ViewPager whose pages come from one shared
 * fragments list. init runs its steps in order: it disables LaunchHandler, builds the list from
 * TaskInfo flags, wires pager and tabs to that list, sets up the drawer, may set a scan delay,
 * handles notification extras, then configures ad placements. The list must be filled before
 * initViewPager, because the adapter, the page listener and the initial tab choice all index into
 * it. onNewIntent reapplies only the notification and tab extras. Back closes an open drawer
 * first; otherwise it takes two presses within two seconds to exit.
 */
package com.alvaza.cmwifi.main

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import core.scene.utils.StatusBarHelper
import app.analytics.NavigationTracker
import app.analytics.NotificationTracker
import app.services.ServiceLocator
import app.task3.ScanTask as CleanNewManager
import app.task.model.TaskInfo
import app.speed.WifiConnectView
import app.base.BaseActivity
import app.wifi.WifiFragment
import app.util2.ImageLoader
import app.util2.IpUtils
import app.util2.PageAds
import app.util2.WifiUtils

import app.util2.getColorValue
import app.util2.getScreenDimension
import app.util2.showToastText
import sdk.scene.util.MemoryUtils
import lib.core.common.launch.LaunchHandler

import app.ads.api.AdConfigManager

import app.lifecycle.SceneManager
import cm.scene2.ui.simple.BaiduNewsFragment
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.alvaza.cmwifi.main.setting.AboutActivity
import com.alvaza.cmwifi.main.setting.SettingsFragment
import com.alvaza.cmwifi.view.WIFITabLayout
import com.weather.app.main.home.WeatherFragment
import app.ui.binding.ActivityMainBinding
import java.util.Random

class MainActivity : BaseActivity(R.layout.activity_main) {
    /**
     * Time of the back press that last showed the exit tip; starting at 0 makes the first press
     * always show the tip.
     */
    private var lastBackTime = 0L
    /**
     * Filled once by initFragments; positions here are the pager and tab positions.
     */
    private var fragments = mutableListOf<Fragment>()
    // the views of activity_main, through its ViewBinding (bound once the content view is set)
    private val views by lazy { ActivityMainBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)) }
    private val drawable_layout get() = views.drawer
    private val tab_layout get() = views.tabLayout
    private val view_pager get() = views.viewPager
    private val iv_drawer_top get() = views.drawerLeft.drawerTop
    private val tv_term_of_service get() = views.drawerLeft.tvTermOfService
    private val tv_privacy get() = views.drawerLeft.tvPrivacy
    private val tv_contact_us get() = views.drawerLeft.tvContactUs

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * initFragments must run before initViewPager, which reads the list for the adapter and
     * offscreenPageLimit.
     */
    override fun init() {
        StatusBarHelper.setColor(this, getColorValue(R.color.mainTitleBarColor))
        initMgr()
        initFragments()
        initViewPager()
        initDrawableLeftView()
        autoEnterWifiBoost()
        initNotificationFromIntent(intent)
        initAD()
    }

    override fun onBackPressed() {
        if (drawable_layout.isDrawerOpen(Gravity.START)) {
            drawable_layout.closeDrawer(Gravity.START)
            return
        }
        // Example: lastBackTime 0, press at 5000 ms gives 5000 > 2000, so the tip shows and
        // lastBackTime becomes 5000; a press at 6500 gives 1500, so the app exits.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis()
            getString(R.string.exit_app_tip).showToastText()
        } else {
            // The exit ad page is requested before super.onBackPressed finishes the activity.
            ServiceLocator.getInstance().get(AdConfigManager::class.java)
                .openAdPage(this, "page_ad_exit", "main")
            super.onBackPressed()
        }
    }

    /**
     * Reuses the existing activity, so fragments are not rebuilt; only the notification action and
     * the tab selection are reapplied.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initNotificationFromIntent(intent)
        initTabLayoutFromIntent(intent)
    }

    private fun initAD() {
        //广告配置
        ServiceLocator.getInstance().get(AdConfigManager::class.java)
            .run {
                // Pairs each page placement with a view placement checked against the screen
                // dimension minus a fixed amount.
                matchesPlacement("page_ad_exit", "main_create")
                checkPlacementLimit("view_ad_main", "main_create", getScreenDimension() - 45, 0)
                matchesPlacement("page_ad_result", "main_create")
                checkPlacementLimit("view_ad_result", "main_create", getScreenDimension() - 30, 0)
            }
    }

    private fun autoEnterWifiBoost() {
        // Only adjusts the delay when the scan task reports it is paused.
        if (ServiceLocator.getInstance().get(CleanNewManager::class.java).isPaused()) {
            val rand = Random()
            var delayTime = 0L
            try {
                // rand.nextInt(1) always returns 0, so the factor is 1/100.0 and the delay is 1%
                // of used memory; e.g. total 4,000,000 and available 1,500,000 give 25,000.
                delayTime =
                    ((MemoryUtils.getTotalMemory(this) - MemoryUtils.getAvailMemory(this)) * ((rand.nextInt(1) + 1) / 100.0)).toLong()
            } catch (e: Exception) {
                //抛出异常，使用默认时间
            }
            // If the memory lookup threw, delayTime is still 0 here.
            ServiceLocator.getInstance().get(CleanNewManager::class.java).setDelay(delayTime)
        }
    }


    private fun initDrawableLeftView() {
        ImageLoader.loadResIntoView(this, iv_drawer_top, R.drawable.bg_setting)
        // Makes the drawer clickable once opened; the three text links open the agreement, the
        // privacy page and AboutActivity.
        drawable_layout.addDrawerListener(ClickableDrawerListener())
        tv_term_of_service.setOnClickListener {
            IpUtils.openUserAgreement(this)
        }
        tv_privacy.setOnClickListener {
            IpUtils.openPrivacy(this)
        }
        tv_contact_us.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    private fun initFragments() {
        // isCancelled puts the news page at index 0; isEnabled lets an ad page fragment take the
        // last slot, with settings as the fallback when loadPageFragment returns null.
        val controller = ServiceLocator.getInstance().get(TaskInfo::class.java)
        if (controller.isCancelled()) {
            fragments.add(
                BaiduNewsFragment.newInstance(
                    scene.service.SceneManager.getInstance().get(SceneManager::class.java)
                        .getSceneIds(),
                    controller.getStatus()
                )
            )
        }
        // Example: cancelled and enabled with an ad page gives [news, wifi, weather, ad page];
        // neither flag set gives [wifi, weather, settings].
        fragments.add(WifiFragment.newInstance())
        fragments.add(WeatherFragment.newInstance())
        if (controller.isEnabled()) {
            fragments.add(PageAds.loadPageFragment() ?: SettingsFragment.newInstance("main"))
        } else {
            fragments.add(SettingsFragment.newInstance("main"))
        }
    }

    private fun initMgr() {
        ServiceLocator.getInstance().get(LaunchHandler::class.java).setEnabled(false)
    }

    /**
     * Opens the start drawer; onBackPressed closes it before any exit handling.
     */
    fun openDrawable() {
        drawable_layout.openDrawer(Gravity.START)
    }

    /**
     * Holds the same list instance the activity fills, so count and items follow that list.
     */
    inner class MyAdapter(private val fragments: MutableList<Fragment>, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Titles are chosen by fragment type; any other type, such as an ad page fragment, gets
         * tab_video.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return getString(when (fragments[position]) {
                is BaiduNewsFragment -> R.string.tab_news
                is WifiFragment -> R.string.tab_wifi
                is WeatherFragment -> R.string.tab_weather
                is SettingsFragment -> R.string.tab_me
                else -> R.string.tab_video
            })
        }
    }

    private fun initViewPager() {
        view_pager.adapter =
            MyAdapter(fragments, supportFragmentManager)
        // Setting the limit to the page count keeps every page alive while swiping between them.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Resets the status bar to the title color first; the checks below then override it
            // for the weather and video pages.
            override fun onPageSelected(position: Int) {
                setStatusBarColorRes(R.color.mainTitleBarColor)
                StatusBarHelper.setLightMode(this@MainActivity, false)
                view_pager.setCurrentItem(position, true)
                val f = fragments[position]
                if (f is WifiFragment) {
                    NavigationTracker.sendNavigation("wifi")
                }
                if (f is WeatherFragment) {
                    StatusBarHelper.setColor(this@MainActivity, Color.parseColor("#0182FF"))
                }
                if (f is BaiduNewsFragment) {
                    NavigationTracker.sendNavigation("hot")
                }
                // The last page is either the KS fragment or settings, so tracking depends on
                // which page it is and whether a video placement resolves.
                if (position == fragments.size - 1) {
                    //显示视频入口或者设置入口
                    val hasVideo = f !is SettingsFragment && ServiceLocator.getInstance().get(AdConfigManager::class.java).resolvePlacement("page_ad_video").isNullOrEmpty().not()
                    if (hasVideo) {
                        setStatusBarColorRes(R.color.black)
                        StatusBarHelper.setLightMode(this@MainActivity, false)
                        NavigationTracker.sendNavigation("video")
                    } else {
                        NavigationTracker.sendNavigation("me")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // The tab layout follows the pager, and its click listeners move the pager in turn.
        tab_layout.attachViewPager(view_pager)
        tab_layout.setListener(object : WIFITabLayout.OnTabClickListener {
            override fun onClick(oldIndex: Int, index: Int) {
                setStatusBarColorRes(R.color.mainTitleBarColor)
                view_pager.setCurrentItem(index, true)
            }
        })
        tab_layout.setReClickListener(object :
            WIFITabLayout.OnTabReClickListener {
            override fun onReClick(position: Int) {
                view_pager.setCurrentItem(position, true)
            }
        })

        //初始化Tab选中项
        val from = intent?.getStringExtra("from")
        // Defaults to 1 when the extra is missing, so only an explicit 0 selects the first tab.
        val mainTabIndex: Int? = intent?.getIntExtra("main_tab_index", 1)
        val controller = ServiceLocator.getInstance().get(TaskInfo::class.java)
        // With the news page present, index 0 is news and 1 is wifi: a "lock" origin or index 0
        // opens news, anything else opens wifi. Without it, index 0 is already wifi.
        if (controller.isCancelled()) {
            if (!from.isNullOrEmpty() && "lock" == from) {
                tab_layout.init(0)
            } else if (mainTabIndex != null && mainTabIndex == 0) {
                tab_layout.init(0)
            } else {
                tab_layout.init(1)
            }
        } else {
            tab_layout.init(0)
        }

    }

    /**
     * Follows the same rules as startup but through selectItem, and only when the intent asks for
     * index 0; otherwise the current tab stays.
     */
    private fun initTabLayoutFromIntent(intent: Intent?) {
        val from = intent?.getStringExtra("from")
        val mainTabIndex: Int? = intent?.getIntExtra("main_tab_index", 1)
        val controller = ServiceLocator.getInstance().get(TaskInfo::class.java)
        if (controller.isCancelled()) {
            if (!from.isNullOrEmpty() && "lock" == from) {
                tab_layout.selectItem(0, true)
            } else if (mainTabIndex != null && mainTabIndex == 0) {
                tab_layout.selectItem(0, true)
            }
        }
    }

    private fun initClean() {
        ServiceLocator.getInstance().get(WifiConnectView::class.java).showCourseAnimation(this)
    }

    private fun initNotificationFromIntent(intent: Intent?) {
        // A null intent or a missing extra both give -1, which means no action.
        val showPage = intent?.getIntExtra("notification_wifi_status", -1) ?: -1
        if (showPage == -1 || view_pager == null) {
            return
        }
        // Every non-default value is tracked, even those with no action below.
        NotificationTracker.sendNotification(showPage)
        // After 500 ms, 1 opens CourseAnimActivity and 3 turns Wi-Fi on; other values do nothing
        // more.
        view_pager.postDelayed({
            when (showPage) {
                1 -> {
                    CourseAnimActivity.start(this, 11, "notification")
                }
                3 -> {
                    WifiUtils.enableWifi()
                }
            }
        }, 500L)

    }
}
