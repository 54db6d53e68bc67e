/*
 * Contract for the settings screen: boolean toggles for several admin features, notifications and
 * animation, each with a getter and a setter, plus a scan for installed app stores whose result
 * reaches AppListCallback observers.
 */
package j.v.a.n.setting;

import app.contract.Api;
import app.contract.LiveSource;

public interface SettingPresenter extends Api, LiveSource<AppListCallback>
{
	String TO_SETTING_ACTION = "TO_SETTING";

	void setNotificationEnabled(boolean enabled);

	void setTomorrowAdminEnabled(boolean enabled);

	void loadInstalledAppStores();

	boolean isTodayAdminEnabled();

	void setAirAdminEnabled(boolean enabled);

	void setTodayAdminEnabled(boolean enabled);

	void setDisasterAdminEnabled(boolean enabled);

	boolean isAirAdminEnabled();

	void setAnimEnabled(boolean enabled);

	boolean isTomorrowAdminEnabled();

	boolean isAnimEnabled();

	boolean isNotificationEnabled();

	boolean isDisasterAdminEnabled();
}
