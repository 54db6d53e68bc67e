package app.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import lib.ui.BaseAppActivity
import pub.devrel.easypermissions.EasyPermissions

/**
 * Subclasses give their layout through getLayoutId(), or through the constructor's layoutId (read
 * back as getLayoutResId()); set-up goes in initView() or init().
 */
abstract class BaseActivity constructor(layoutId: Int = 0) : BaseAppActivity(layoutId), EasyPermissions.PermissionCallbacks {
    private var mUnbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutId() != 0) setContentView(getLayoutId()) // 0: the subclass sets its own content
        // The content view is set first so ButterKnife can find the views, and initView() runs
        // after binding so bound fields are usable there.
        mUnbinder = ButterKnife.bind(this)
        initView()
    }

    override fun onDestroy() {
        // Subclasses can return false from shouldUnbindOnDestroy() to keep bindings past
        // onDestroy. Unbinding happens before super.onDestroy().
        if (shouldUnbindOnDestroy() && mUnbinder != null) {
            mUnbinder!!.unbind()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This activity is handed to EasyPermissions as its PermissionCallbacks receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Both handlers do nothing by default; subclasses override them.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    open fun shouldUnbindOnDestroy() = true

    val from: String?
        get() = if (intent != null) intent.getStringExtra("from") else ""

    fun launchActivity(cl: Class<out Activity?>?) {
        startActivity(Intent(this, cl))
    }

    fun launchActivityWithFrom(cl: Class<out Activity?>?, from: String?) {
        val intent = Intent(this, cl)
        intent.putExtra("from", from)
        startActivity(intent)
    }

    fun setStatusBarColorRes(@ColorRes id: Int) {
        window.statusBarColor = ContextCompat.getColor(this, id)
    }

    /**
     * 获取布局 ID 注入 UI<br></br>
     * Get layout ID for inflate UI
     *
     * @return 布局 ID Layout ID
     */
    open fun getLayoutId(): Int = getLayoutResId()

    /**
     * 初始化视图<br></br>
     * Initialize the view
     */
    open fun initView() = init()

    /** Views of the own layout, typed as the Kotlin subclasses read them (not null). */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(@IdRes id: Int): T = super.findViewById<T>(id) as T
}
