/*
 * Extension helpers for an Activity or Fragment that read the top task's class name, hide the soft
 * keyboard, and build and start an Intent aimed at a reified activity type T. Each start helper
 * creates the Intent for T and runs the caller's block on it to add extras or flags. The helper
 * then launches the Intent, so anything the block sets is already in place at launch. The Fragment
 * and for-result variants catch any exception thrown while building or starting, so a failure
 * starts nothing and reports nothing.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
fun Activity.getTopActivity():String{
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // At most one task is requested. If the list is empty, taskInfo[0] throws, and if topActivity
    // is null, !! throws, so either case returns an empty string.
    val taskInfo = am.getRunningTasks(1)
    return try {
        val component = taskInfo[0].topActivity!!
        // 获取类路径名
        component.className
    } catch (e: Exception) {
        ""
    }
}

fun Activity.hideKeyboard() {
    // The keyboard is closed only when the window's soft input mode is not already
    // SOFT_INPUT_STATE_HIDDEN. The window token comes from the focused view, so with no focus
    // nothing happens.
    if (window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = this.currentFocus
        currentFocusedView?.let {
            imm.hideSoftInputFromWindow(currentFocusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

inline fun<reified T> Activity.startPage(block: (Intent) -> Unit = {}){
    val intent = Intent(this,T::class.java)
    block.invoke(intent)
    startActivity(intent)
}

inline fun<reified T> startPage(context: Context, block: (Intent) -> Unit = {}){
    val intent = Intent(context,T::class.java)
    // A context that is not an Activity, such as the Application, has no task to start into. So
    // NEW_TASK is added before the block runs, and the block can still add more flags.
    if(context !is Activity){
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    block.invoke(intent)
    context.startActivity(intent)
}

inline fun<reified T> Fragment.startPage(block: (Intent) -> Unit = {}){
    try {
        val intent =
            Intent(activity,T::class.java)
        block.invoke(intent)
        startActivity(intent)
    }catch (e:Exception){

    }
}

inline fun<reified T> Activity.startPageForResult(requestCode: Int, block: Intent.() -> Unit = {}){
    try {
        val intent =
            Intent(this,T::class.java)
        block.invoke(intent)
        // requestCode comes back in this Activity's onActivityResult, where it tells results from
        // different launches apart.
        startActivityForResult(intent, requestCode)
    }catch (e:Exception){

    }
}

inline fun<reified T> Fragment.startPageForResult(requestCode: Int, block: Intent.() -> Unit = {}){
    try {
        val intent = Intent(activity, T::class.java)
        block.invoke(intent)
        startActivityForResult(intent, requestCode)
    }catch (e:Exception){

    }
}
