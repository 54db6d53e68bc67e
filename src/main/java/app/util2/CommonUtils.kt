/*
 * Resource, text and toast helpers that all read from the application context held by
 * ServiceLocator, so callers need no context of their own. The toast helpers swallow any
 * exception. isPhoneNumber runs cheap length and digit checks before it compiles a regex.
 */
package app.util2

import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import app.services.ServiceLocator
import app.util.ToastCompat
import lib.base.utils.DisplayUtils
import java.util.regex.Pattern

fun getDimensionSize(id: Int): Float {
    val context = ServiceLocator.getContext()
    return context.resources.getDimension(id)
}

fun getColorValue(id: Int): Int {
    val context = ServiceLocator.getContext()
    return context.resources.getColor(id)
}

fun getDrawable2(id: Int): Drawable {
    val context = ServiceLocator.getContext()
    return context.resources.getDrawable(id)
}

fun getStringRes(id: Int): String {
    val context = ServiceLocator.getContext()
    return context.resources.getString(id)
}

fun isEmptyText(sequence: CharSequence?): Boolean {
    return TextUtils.isEmpty(sequence)
}


fun isNotEmptyText(sequence: CharSequence?): Boolean {
    return !isEmptyText(sequence)
}

/**
 * An empty receiver, a length other than 11, or any non-ISO digit returns false before the regex
 * runs. For example, "1234" fails on length alone, while 11 digits must still match the prefix
 * pattern in full.
 */
fun String.isPhoneNumber(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    if (this.length != 11) {
        return false
    }
    for (i in 0..10) {
        if (!PhoneNumberUtils.isISODigit(this[i])) {
            return false
        }
    }
    val pattern =
        Pattern.compile("^((13[^4,\\D])|(134(?=[^9,\\D]))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun getLocalizedString(id: Int): String {
    return getStringRes(id)
}

/**
 * An empty receiver falls back to defaultMessage, so an empty message still shows a toast.
 */
fun String.showErrorToast(defaultMessage: String) {
    if (TextUtils.isEmpty(this)) {
        defaultMessage.showToastText()
    } else {
        this.showToastText()
    }
}

/**
 * A duration of 0 equals Toast.LENGTH_SHORT; any failure while building or showing the toast is
 * dropped silently.
 */
fun showToastResource(id: Int, duration: Int = 0) {
    try {
        val applicationContext = ServiceLocator.getContext()
        ToastCompat.show(Toast.makeText(applicationContext, id, duration))
    } catch (_: Exception) {
    }
}

fun String.showToastText(duration: Int = 0) {
    try {
        val applicationContext = ServiceLocator.getContext()
        ToastCompat.show(Toast.makeText(applicationContext, this, duration))
    } catch (_: Exception) {
    }
}

/**
 * The id goes to dp2px as a dp amount and is not looked up as a resource.
 */
fun getDimensionPixels(id: Int): Int {
    val context = ServiceLocator.getContext()
    return DisplayUtils.dp2px(context, id.toFloat())
}
