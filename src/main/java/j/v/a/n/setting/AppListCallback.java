/*
 * Callback that receives the list of app stores found installed on the device.
 */
package j.v.a.n.setting;

import com.weather.app.bean.AppInfoBean;

import java.util.List;

public interface AppListCallback
{
	void onAppsLoaded(List<AppInfoBean> apps);
}
