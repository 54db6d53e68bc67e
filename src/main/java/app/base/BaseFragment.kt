/*
 * Inflates a layout chosen either by the constructor's layoutId or by an overriding layoutResId,
 * binds ButterKnife views to that inflated root for as long as the view lives, and passes
 * permission results to EasyPermissions with this fragment as the callback receiver.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import pub.devrel.easypermissions.EasyPermissions

open class BaseFragment constructor(@param:LayoutRes
                                    var layoutId: Int = 0) : Fragment(), EasyPermissions.PermissionCallbacks {

    private var mUnbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A nonzero layoutResId wins and is written into layoutId; when both are 0, no view is
        // inflated and onCreateView returns null.
        if (layoutId != 0 || layoutResId != 0) {
            if (layoutResId != 0) {
                layoutId = layoutResId
            }
            val view: View = inflater.inflate(layoutId, container, false)
            mUnbinder = ButterKnife.bind(this, view)
            return view
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The unbinder belongs to the current view, so it is released with that view.
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }
     /**
      * Override this to pick the layout instead of passing it to the constructor; 0 means none.
      */
     open val layoutResId:Int get() = 0
}
