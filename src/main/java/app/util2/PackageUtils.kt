/*
 * Queries the application's PackageManager to count launcher activities, find a system package
 * that handles a given intent action, and list installed packages. The methods are static, and
 * each one reads the PackageManager it is given or fetches it from HApplication.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Telephony
import com.alvaza.cmwifi.HApplication
import app.info.AppInfoUtils

@SuppressLint("QueryPermissionsNeeded")
object PackageUtils {


    /**
     * 查找桌面应用的数量
     * 查询Launch开头的
     * @param pm PackageManager
     * @return Int
     */
    @JvmStatic
    fun countLauncherApps(pm:PackageManager): Int {
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        // The count is of matching activities, not packages, so an app with two launcher entries
        // counts twice.
        val apps = pm.queryIntentActivities(intent, 0)
        return apps.size
    }


    /**
     * 分辨系统级别的APP
     * @param action String 已APP的Action,例如视图：Intent.ACTION_VIEW
     * @return String? 包名
     */
    @JvmStatic
    public fun findHandlerPackage(action:String?):String?{
        val app = HApplication.getApplication()
        val pm = app.packageManager
        val intent = Intent()
        intent.action = action
        // The Intent carries only an action. With flags 0, MATCH_DEFAULT_ONLY is not applied, so
        // activities lacking CATEGORY_DEFAULT are also listed.
        val list = pm.queryIntentActivities(intent,0)
        if(list != null){
            for(resolveInfo in list){
                if(resolveInfo == null)
                    continue
                if(resolveInfo.activityInfo == null)
                    continue
                val packageName = resolveInfo.activityInfo!!.packageName
                // Returns the first package in resolver order for which AppInfoUtils.isSystemApp
                // is true. It returns null when the list is empty or no entry qualifies.
                if(AppInfoUtils.isSystemApp(HApplication.getApplication(), packageName))
                    return packageName
            }
        }

        return null
    }
    /**
     * 获取手机上所有APP
     * @return List<PackageInfo>
     */
    @JvmStatic
    public fun getInstalledPackages():List<PackageInfo>{
        // find   default apps
        findHandlerPackage(Intent.ACTION_DIAL) //拨号器
        Telephony.Sms.getDefaultSmsPackage(HApplication.getApplication())     //短信APP

        // With flags 0, each PackageInfo comes without activities, permissions or signatures
        // filled in.
        val installedPackages = HApplication.getApplication().packageManager.getInstalledPackages(0)
        return installedPackages
    }


}
