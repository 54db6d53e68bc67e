/*
 * Shows the guide-wallpaper layout, and its companion launches GuideWallPaperActivity for a result
 * unless no activity is given or WallpaperMgr reports a wallpaper already set.
 */
package com.alvaza.cmwifi.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.services.ServiceLocator
import cm.wallpaper.core.WallpaperMgr
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.main.wall.GuideWallPaperActivity

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_wallpaper)
    }

    companion object {

        /**
         * The calling activity receives the result under request code 1000.
         */
        fun startGuideWallpaper(activity: Activity?) {
            if (activity == null)
                return
            val wallpaperMgr = ServiceLocator.getInstance().get(WallpaperMgr::class.java)
            if (wallpaperMgr.isWallpaperSet())
                return

            val intent = Intent(activity, GuideWallPaperActivity::class.java)
            activity.startActivityForResult(intent, 1000)
        }

    }
}
