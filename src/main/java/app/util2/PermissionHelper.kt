/*
 * Checks and requests the permission set in StatKeys.REQUIRED_PERMISSIONS through EasyPermissions,
 * using the application context, an Activity or a Fragment.
 */
package app.util2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.config.StatKeys
import com.alvaza.cmwifi.R
import lib.common.context.AppContext
import pub.devrel.easypermissions.EasyPermissions

class PermissionHelper {
    companion object PermissionRequester {
        fun hasPermissions(): Boolean {
            val context = AppContext.getContext()
            return EasyPermissions.hasPermissions(context, *StatKeys.REQUIRED_PERMISSIONS)
        }

        /**
         * Returns true only when every permission is already held. Otherwise it starts a request
         * with code 100 and returns false at once, even if the request threw, so the grant outcome
         * is never part of the return value.
         */
        fun requestActivityPermissions(context: Activity): Boolean {
            if (!EasyPermissions.hasPermissions(context, *StatKeys.REQUIRED_PERMISSIONS)) {
                try {
                    val rationale = getStringRes(R.string.permission_tip)
                    EasyPermissions.requestPermissions(context, rationale, 100, *StatKeys.REQUIRED_PERMISSIONS)
                } catch (_: Exception) {
                }
                return false
            }
            return true
        }

        fun requestFragmentPermissions(context: Fragment): Boolean {
            // requireActivity sits outside the try and throws when the fragment is not attached,
            // so call this only on an attached fragment.
            if (!EasyPermissions.hasPermissions(context.requireActivity(), *StatKeys.REQUIRED_PERMISSIONS)) {
                try {
                    val rationale = getStringRes(R.string.permission_tip)
                    EasyPermissions.requestPermissions(context, rationale, 100, *StatKeys.REQUIRED_PERMISSIONS)
                } catch (_: Exception) {
                }
                return false
            }
            return true
        }
    }
}
