/*
 * cacheWeatherInfo turns daily and real-time data into a two-item list per location code, today
 * first and tomorrow second, which getShareWeatherInfo reads back. shareWeatherImage captures two
 * views into one bitmap and saves it under the app's DCIM files folder. An Executor task then
 * sends the saved image's path to WeChat or QQ. Outcomes reach observers through removeForever,
 * and a QQ share finishes later through the IUiListener methods, which call onShareFinished. The
 * caller, the task and those listener callbacks all share shareChannel, awaitingShare and
 * shareSucceeded.
 */
package j.v.a.n.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.services.ServiceLocator;
import app.contract.Executor;
import app.contract.TaskCallback;
import app.core.ComponentRegistry;
import app.util.DateUtils2;
import app.util5.AirQualityUtils;
import app.util5.ImageSaver;
import app.util5.WeatherImages;
import app.weather.model.Skycon;

import cm.lib.core.im.CMObserverIntelligence;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.ShareWeatherInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePresenterImpl extends CMObserverIntelligence<SharePresenter.ShareCallback>
		implements SharePresenter, IUiListener
{
	/**
	 * Platform of the share in progress, or -1 when there is none; it is reset to -1 once a result
	 * is reported, so each share is reported only once.
	 */
	public int                                       shareChannel       = -1;
	/**
	 * True while a share request has gone out and its result has not arrived; onShareFinished
	 * ignores calls while it is false.
	 */
	public boolean                                   awaitingShare;
	public Executor                                  cloudService       = ServiceLocator.getInstance().getService(Executor.class);
	public List<String>                              shareContents      = new ArrayList<>();
	/**
	 * Maps a location code to its [today, tomorrow] summaries; a later cacheWeatherInfo call for
	 * the same code replaces the list.
	 */
	public Map<String, List<ShareWeatherInfoBean>>  weatherCache        = new HashMap<>();
	public String                                    sharePath;
	public boolean                                   shareSucceeded;

	@Override
	@SuppressLint("WrongConstant")
	public void onShareFinished(boolean isSucess, String msg)
	{
		// Results that arrive with no share pending are dropped, and the flag is cleared first so
		// a second callback for the same share is ignored.
		if (!awaitingShare)
			return;
		awaitingShare = false;
		if (shareChannel == -1)
			return;
		if (isSucess)
			removeForever(callback -> callback.onSucceeded(shareChannel));
		else
			removeForever(callback -> callback.onFailed(shareChannel, msg));
		shareChannel = -1;
	}

	@Override
	public void removeCachedWeather(String weatherCode)
	{
		weatherCache.remove(weatherCode);
	}

	private List<ShareWeatherInfoBean> buildShareInfoList(DailyBean dailyBean, RealTimeBean realTimeBean, long startTime)
	{
		// startTime is in seconds, for example 1,700,000 s gives currTime 1,700,000,000 ms and
		// nextTime 1,786,400,000 ms, one day later.
		long currTime = startTime * 1000;
		long nextTime = currTime + 24 * 60 * 60 * 1000;
		String currDate = DateUtils2.formatDateIso(currTime);
		String nextDate = DateUtils2.formatDateIso(nextTime);
		List<ShareWeatherInfoBean> shareWeatherInfo = new ArrayList<>();
		ShareWeatherInfoBean currInfo = new ShareWeatherInfoBean();
		currInfo.setTimeMillis(currTime);
		ShareWeatherInfoBean nextInfo = new ShareWeatherInfoBean();
		nextInfo.setTimeMillis(nextTime);
		try
		{
			List<DailyBean.AvgBean> temps = dailyBean.getTemperature();
			if (null != temps && !temps.isEmpty())
			{
				for (DailyBean.AvgBean bean : temps)
				{
					// Fractions are truncated toward zero, so min 12.7 and max 20.3 become
					// "12-20".
					String temp = (int) bean.getMin() + "-" + (int) bean.getMax();
					String date = bean.getDate();
					// A day matches when its date string contains the formatted ISO date; days
					// matching neither are skipped.
					if (date.contains(currDate))
						currInfo.setHeat(temp);
					else if (date.contains(nextDate))
						nextInfo.setHeat(temp);
				}
			}

			if (null != realTimeBean)
			{
				String skycon = realTimeBean.getSkycon();
				if (null != skycon)
					currInfo.setSkycon(Skycon.fromName(skycon).getDisplayText(true));
				RealTimeBean.AirQualityBean air = realTimeBean.getAir_quality();
				if (null != air)
				{
					// A null aqi object throws here, and the catch below still returns both beans
					// with whatever fields were set by then.
					float aqi = air.getAqi().getChn();
					currInfo.setAirDesc(AirQualityUtils.getAirLevelText((int) aqi));
					currInfo.setAirNum(aqi);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Both beans are added even if parsing failed, so the list always has two items, with
		// today at index 0.
		shareWeatherInfo.add(currInfo);
		shareWeatherInfo.add(nextInfo);
		return shareWeatherInfo;
	}

	@Override
	public ShareWeatherInfoBean getShareWeatherInfo(String weatherCode, boolean isToday)
	{
		List<ShareWeatherInfoBean> weatherInfo = weatherCache.get(weatherCode);
		if (null == weatherInfo || weatherInfo.isEmpty())
			return null;
		if (isToday)
			return weatherInfo.get(0);
		if (weatherInfo.size() >= 2)
			return weatherInfo.get(1);

		return null;
	}

	private Bitmap captureViewPair(View view1, View view2)
	{
		try
		{
			// Any capture failure yields null, which run treats as a failed share.
			Bitmap bitmap1 = WeatherImages.captureView(view1);
			Bitmap bitmap2 = WeatherImages.captureView(view2);
			return WeatherImages.concatBitmapsVertically(bitmap1, bitmap2);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private String saveBitmap(Bitmap bitmap)
	{
		String savePath = getShareDirectory();
		return ImageSaver.saveBitmap(bitmap, savePath);
	}

	private String getShareDirectory()
	{
		File savePath = ComponentRegistry.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
		// getExternalFilesDir returns null when shared storage is unavailable; the image then goes
		// to the storage root instead of the share_img subfolder.
		if (null == savePath)
		{
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else
		{
			savePath = new File(savePath.getAbsolutePath() + "/share_img");
			return savePath.getAbsolutePath();
		}
	}

	private boolean shareImageToTimeline(String imgPath)
	{
		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = imgPath;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Same request as shareImageToSession apart from the scene; it returns true once the
		// request is sent, without waiting for WeChat's answer.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		getWxApi().sendReq(req);
		return true;
	}

	private boolean shareImageToSession(String imgPath)
	{
		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = imgPath;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		getWxApi().sendReq(req);
		return true;
	}

	private boolean shareSucceeded()
	{
		return shareSucceeded;
	}

	private boolean shareImageToQq(Activity activity, String imgPath)
	{
		// Returns false when the activity cannot host the QQ share screen, which marks the share
		// as failed.
		if (null == activity || activity.isFinishing())
			return false;
		if (null == mTencent)
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ComponentRegistry.getContext());
		Bundle params = new Bundle();
		// request type 5: share a local image
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", imgPath);
		params.putString("appName", activity.getString(R.string.app_name));
		// This presenter is the listener, so the QQ result comes back through onComplete, onCancel
		// or onError.
		mTencent.shareToQQ(activity, params, this);
		return true;
	}

	@Override
	public IWXAPI getWxApi()
	{
		if (null == wxApi)
		{
			wxApi = WXAPIFactory.createWXAPI(ComponentRegistry.getContext(), "YOUR_WX_APP_ID", true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
		return wxApi;
	}

	@Override
	public void resetShareState()
	{
		// Clears a pending share so a late result is ignored, and makes sure the WeChat API
		// exists.
		awaitingShare = false;
		getWxApi();
	}

	public Tencent mTencent;
	public IWXAPI wxApi;

	@Override
	public boolean hasShareContent(String content)
	{
		// Checks only the loaded list, so it returns false until getShareContents has filled it.
		return shareContents.contains(content);
	}

	@Override
	public List<String> getShareContents()
	{
		// The resource array is loaded only while the list is empty, so an empty array is reread
		// on every call.
		if (shareContents.isEmpty())
		{
			Resources resources = ComponentRegistry.getContext().getResources();
			String[] shareContentArray = resources.getStringArray(R.array.share_content_array);
			shareContents.addAll(Arrays.asList(shareContentArray));
		}
		return shareContents;
	}

	@Override
	public void onCancel()
	{
		onShareFinished(false, "用户取消QQ分享");
	}

	@Override
	public void onComplete(Object obj)
	{
		onShareFinished(true, "");
	}

	@Override
	public void onError(UiError error)
	{
		onShareFinished(false, error.errorMessage);
	}

	@Override
	public String randomShareContent()
	{
		List<String> content = getShareContents();
		// Math.random() is below 1, so the index runs from 0 to size-1; with 4 texts, 0.99 gives
		// index 3. An empty list throws here.
		return content.get((int) (Math.random() * (content.size() - 1 + 1)));
	}

	@Override
	public String getShareContent()
	{
		List<String> shareContents = getShareContents();
		return shareContents.isEmpty() ? "" : shareContents.get(0);
	}

	@Override
	public void notifyShareExtra(Object extra, String tag)
	{
		removeForever(callback -> callback.onOther(extra, tag));
	}

	@Override
	public String getSharePath()
	{
		return sharePath;
	}

	// platform: 0 = WeChat session, 1 = WeChat timeline, 2 = QQ
	@Override
	public boolean shareWeatherImage(Activity activity, View view1, View view2, int platform)
	{
		// Set before validation so the failure paths can report it; each failure path puts it back
		// to -1.
		shareChannel = platform;
		if (null == activity || activity.isFinishing() || null == view1)
		{
			Log.d(SharePresenterImpl.class.getSimpleName(), "share fail activity or view is null");
			shareChannel = -1;
			return false;
		}
		// getWxApi creates the instance on first use, so no earlier setup call is needed.
		if (platform != 2 && !getWxApi().isWXAppInstalled())
		{
			// Only the WeChat platforms reach here; the failure is reported to observers, yet the
			// method returns true.
			shareChannel = -1;
			removeForever(callback -> callback.onFailed(platform, "您还没安装微信客户端"));
			return true;
		}
		// Cleared before the task starts; only a successful send in run sets it back to true.
		shareSucceeded = false;
		cloudService.execute(new TaskCallback()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				// This reads the flag that run writes, so the outcome depends on when the executor
				// calls onStart relative to run. False reports failure at once, while true leaves
				// the result to onShareFinished.
				if (!shareSucceeded())
				{
					shareChannel = -1;
					SharePresenterImpl.this.removeForever(callback ->
							callback.onFailed(platform, "分享失败"));
				} else
				{
					awaitingShare = true;
				}
			}

			@Override
			public void run()
			{
				Bitmap bitmap = captureViewPair(view1, view2);
				if (null == bitmap)
				{
					Log.d(getClass().getSimpleName(), "share fail bitmap null");
					shareSucceeded = false;
					return;
				}
				String imgPath = saveBitmap(bitmap);
				// An empty path leaves shareSucceeded false from before the task, so it counts as
				// a failure.
				if (TextUtils.isEmpty(imgPath))
				{
					Log.d(getClass().getSimpleName(), "share fail filePath null");
					return;
				}
				// A platform number other than 0, 1 or 2 sends nothing and leaves the flag false.
				switch (platform)
				{
					case 0:
						shareSucceeded = shareImageToSession(imgPath);
						break;
					case 1:
						shareSucceeded = shareImageToTimeline(imgPath);
						break;
					case 2:
						shareSucceeded = shareImageToQq(activity, imgPath);
						break;
				}
			}
		});
		return true;
	}

	@Override
	public void setSharePath(String sharePath)
	{
		this.sharePath = sharePath;
	}

	@Override
	public void cacheWeatherInfo(String weatherCode, DailyBean dailyBean, RealTimeBean realTimeBean, long startTime)
	{
		// The summaries are built at once, and an existing entry for the same code is overwritten.
		List<ShareWeatherInfoBean> weatherInfo = buildShareInfoList(dailyBean, realTimeBean, startTime);
		weatherCache.put(weatherCode, weatherInfo);
	}

	@Override
	public void destroy()
	{
	}
}
