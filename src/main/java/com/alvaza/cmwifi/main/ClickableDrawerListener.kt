/*
 * Drawer listener that only reacts when a drawer finishes opening, making the drawer view
 * clickable so it consumes touches itself.
 */
package com.alvaza.cmwifi.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class ClickableDrawerListener : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerOpened(drawerView: View) {
        drawerView.isClickable = true
    }

}
