/*
 * Contract for sharing weather to chat apps. It caches a today and a tomorrow summary per
 * location, supplies share texts, starts an image share for a numbered platform and reports the
 * outcome to ShareCallback observers.
 */
package j.v.a.n.share;

import android.app.Activity;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.ShareWeatherInfoBean;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

public interface SharePresenter extends ApiMarker, LiveSource<SharePresenter.ShareCallback>
{
	ShareWeatherInfoBean getShareWeatherInfo(String weatherCode, boolean isToday);

	void cacheWeatherInfo(String weatherCode, DailyBean dailyBean, RealTimeBean realTimeBean, long startTime);

	String randomShareContent();

	String getShareContent();

	IWXAPI getWxApi();

	void notifyShareExtra(Object obj, String extra);

	/**
	 * Base class with empty bodies, so observers override only the events they need; type is the
	 * platform number passed to shareWeatherImage.
	 */
	abstract class ShareCallback
	{
		public void onStart()
		{
		}

		public void onSucceeded(int type)
		{
		}

		public void onFailed(int type, String msg)
		{
		}

		public void onOther(Object obj, String extra)
		{
		}
	}

	void resetShareState();

	boolean hasShareContent(String weatherCode);

	void removeCachedWeather(String weatherCode);

	List<String> getShareContents();

	void onShareFinished(boolean isSucess, String msg);

	String getSharePath();

	boolean shareWeatherImage(Activity activity, View view1, View view2, int type);

	void setSharePath(String sharePath);

	void destroy();
}
