package app.util2

import app.services.ServiceLocator
import lib.base.utils.DisplayUtils

/**
 * Passes the navigation bar height to getScreenHeight, so the result is the screen height plus
 * the navigation bar height.
 */
fun getScreenDimension(): Int {
    val context = ServiceLocator.getContext()
    return DisplayUtils.getScreenHeight(context, DisplayUtils.getNavigationBarHeight(context))
}
