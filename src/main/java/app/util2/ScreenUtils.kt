package app.util2

import app.services.ServiceLocator
import lib.base.utils.DisplayUtils

/**
 * Passes the navigation bar height to getScreenHeight, so the result depends on how DisplayUtils
 * combines the two.
 */
fun getScreenDimension(): Int {
    val context = ServiceLocator.getContext()
    return DisplayUtils.getScreenHeight(context, DisplayUtils.getNavigationBarHeight(context))
}
