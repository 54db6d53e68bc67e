/*
 * Keeps the settings toggles in a private SharedPreferences file and finds which known app-store
 * packages are installed. Each toggle is one boolean key. The getters default to true, so a key
 * never written reads as enabled. The setters write through apply(), which updates the in-memory
 * values at once, so a getter called right after sees the change. The app-store scan runs
 * synchronously on the calling thread and builds AppInfoBean entries from PackageManager data. It
 * then hands the list to the observer base through removeForever, with a lambda that calls
 * onAppsLoaded.
 */
package j.v.a.n.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.core.ComponentRegistry;
import cm.lib.core.im.CMObserverIntelligence;

import com.weather.app.bean.AppInfoBean;

import app.util2.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenterImpl extends CMObserverIntelligence<AppListCallback> implements SettingPresenter
{
	/**
	 * Opened once in the constructor; every getter and setter reads and writes this one
	 * preferences file.
	 */
	public SharedPreferences prefs;
	public Context           context;

	/**
	 * Preference keys; renaming one orphans the value stored under the old key, and that toggle
	 * falls back to its default of true.
	 */
	public static final String KEY_TODAY_ADMIN    = "today_admin";
	public static final String KEY_TOMORROW_ADMIN = "tomorrow_admin";
	public static final String KEY_DISASTER_ADMIN = "disaster_admin";
	public static final String KEY_AIR_ADMIN      = "air_admin";
	public static final String KEY_NOTIFICATION   = "notification";
	public static final String KEY_ANIM           = "anim";
	public static final String KEY_LOCK           = "lock";

	public SettingPresenterImpl()
	{
		// Both are fetched at construction, so ComponentRegistry must already hold a context when
		// this presenter is created.
		context = ComponentRegistry.getContext();
		prefs = NetworkUtil.getSharedPreferences(context, "setting", Context.MODE_PRIVATE);
	}

	@Override
	public boolean isTodayAdminEnabled()
	{
		// Like the other getters, this defaults to true, so a fresh install shows every toggle on.
		return prefs.getBoolean(KEY_TODAY_ADMIN, true);
	}

	@Override
	public void setAirAdminEnabled(boolean enabled)
	{
		// apply() writes the file in the background, so a failure to persist is not reported to
		// the caller.
		prefs.edit().putBoolean(KEY_AIR_ADMIN, enabled).apply();
	}

	@Override
	public void setTodayAdminEnabled(boolean enabled)
	{
		prefs.edit().putBoolean(KEY_TODAY_ADMIN, enabled).apply();
	}

	@Override
	public void setDisasterAdminEnabled(boolean enabled)
	{
		prefs.edit().putBoolean(KEY_DISASTER_ADMIN, enabled).apply();
	}

	@Override
	public boolean isAirAdminEnabled()
	{
		return prefs.getBoolean(KEY_AIR_ADMIN, true);
	}

	@Override
	public void setAnimEnabled(boolean enabled)
	{
		prefs.edit().putBoolean(KEY_ANIM, enabled).apply();
	}

	@Override
	public boolean isTomorrowAdminEnabled()
	{
		return prefs.getBoolean(KEY_TOMORROW_ADMIN, true);
	}

	@Override
	public boolean isAnimEnabled()
	{
		return prefs.getBoolean(KEY_ANIM, true);
	}

	@Override
	public boolean isNotificationEnabled()
	{
		return prefs.getBoolean(KEY_NOTIFICATION, true);
	}

	@Override
	public void setTomorrowAdminEnabled(boolean enabled)
	{
		prefs.edit().putBoolean(KEY_TOMORROW_ADMIN, enabled).apply();
	}

	@Override
	public void setNotificationEnabled(boolean enabled)
	{
		prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
	}

	@Override
	public boolean isDisasterAdminEnabled()
	{
		return prefs.getBoolean(KEY_DISASTER_ADMIN, true);
	}

	@Override
	public void loadInstalledAppStores()
	{
		// Results follow the order in which getInstalledPackages returns packages, not the order
		// of the store table below.
		List<AppInfoBean> appInfos = new ArrayList<>();
		List<String> marketPkgName = new ArrayList<>();
		marketPkgName.add("com.huawei.appmarket");     //华为
		marketPkgName.add("com.bbk.appstore");         //vivo
		marketPkgName.add("com.oppo.market");          //oppo
		marketPkgName.add("com.xiaomi.market");        //小米
		marketPkgName.add("com.meizu.mstore");         //魅族
		marketPkgName.add("com.tencent.android.qqdownloader");     //应用宝
		marketPkgName.add("com.qihoo.appstore");       //360
		marketPkgName.add("com.baidu.appsearch");      //百度
		marketPkgName.add("com.android.vending");      //谷歌
		marketPkgName.add("com.wandoujia.phoenix2");   //豌豆荚
		marketPkgName.add("com.dragon.android.pandaspace");
		marketPkgName.add("com.pp.assistant");         //pp助手
		marketPkgName.add("com.sogou.androidtool");    //搜狗
		marketPkgName.add("com.sec.android.app.samsungapps");   //三星
		marketPkgName.add("com.lenovo.leos.appstore"); //联想
		marketPkgName.add("com.lenovo.leos.appstore"); //联想
		marketPkgName.add("zte.com.market");           //中兴商店
		marketPkgName.add("com.hiapk.marketpho");      //安卓商店
		marketPkgName.add("com.yingyonghui.market");   //应用汇
		marketPkgName.add("cn.goapk.market");
		marketPkgName.add("com.yulong.android.coolmart");       //酷派
		marketPkgName.add("com.coolapk.market");       //酷安
		marketPkgName.add("com.gionee.aora.market");   //金立
		try
		{
			PackageManager packageManager = ComponentRegistry.getContext().getPackageManager();
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			if (packageInfos != null)
			{
				for (int i = 0; i < packageInfos.size(); i++)
				{
					String packageName = packageInfos.get(i).packageName;
					for (int j = 0; j < marketPkgName.size(); j++)
					{
						String appStore = marketPkgName.get(j);
						// Each installed package is compared with every table entry by exact
						// string equality, so a name listed twice in the table adds that app
						// twice.
						if (appStore.equals(packageName))
						{
							// Label and icon are looked up again by package name; if the package
							// is gone by then, NameNotFoundException ends the whole scan.
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appStore, PackageManager.GET_META_DATA);
							CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
							Drawable appIcon = packageManager.getApplicationIcon(appStore);
							AppInfoBean appInfoBean = new AppInfoBean();
							appInfoBean.setPageName(appStore);
							appInfoBean.setAppIcon(appIcon);
							appInfoBean.setAppName(appName.toString());
							appInfos.add(appInfoBean);
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			// After a lookup failure, the apps collected so far are still delivered below.
			e.printStackTrace();
		}
		// This runs even when no store was found, so observers get an empty list rather than no
		// call.
		removeForever(appListCallback -> appListCallback.onAppsLoaded(appInfos));
	}
}
