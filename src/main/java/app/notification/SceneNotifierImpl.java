/*
 * Posts a scene's custom-layout notification and cancels it by scene id. Each showNotification
 * call first loads two style sources into shared fields: a remote one from the scene service and a
 * local one built for the scene. Every style getter then returns the remote value when it is
 * non-null and the local one otherwise. The show mode chooses silent or sounding, which drives the
 * channel, priority, vibration and sound. The notification and its click intent are both keyed by
 * the scene id's hash code.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import app.lifecycle.SceneManager;
import app.lifecycle.SceneSettings;
import app.scene.utils.SceneReporter;
import app.alert.style.AlertStyleBuilder;

import cm.scene2.R;

import org.json.JSONObject;

public class SceneNotifierImpl implements SceneNotifier {

	/**
	 * Both are reassigned by every showNotification call and read by all getters below, so the
	 * getters depend on an earlier showNotification having set them.
	 */
	public SceneSettings remoteSettings;
	public SceneSettings localSettings;
	public Context context;

	public NotificationManager notificationManager;

	/**
	 * The scene registry's app context must be available before this object is built.
	 */
	public SceneNotifierImpl() {
		context = scene.service.SceneManager.getAppContext();
		notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Background, title and content come from the merged getters; the logo and button are removed
	 * with GONE when hidden, and otherwise get their resource, text and colour.
	 */
	private RemoteViews buildContentView() {
		String packageName = context.getPackageName();
		RemoteViews rv = new RemoteViews(packageName, R.layout.layout_scene_notification);

		rv.setInt(R.id.ll_root, "setBackgroundResource", getBackground());
		rv.setTextColor(R.id.tv_title, getTitleColor());
		rv.setTextViewText(R.id.tv_title, getTitle());
		rv.setTextColor(R.id.tv_content, getContentColor());
		rv.setTextViewText(R.id.tv_content, getContent());

		if (!isLogoVisible()) {
			rv.setViewVisibility(R.id.iv_logo, View.GONE);
		} else {
			rv.setImageViewResource(R.id.iv_logo, getLogoResource());
		}

		if (!isButtonVisible()) {
			rv.setViewVisibility(R.id.tv_button, View.GONE);
		} else {
			rv.setInt(R.id.tv_button, "setBackgroundResource", getButtonBackground());
			rv.setTextViewText(R.id.tv_button, getButtonText());
			rv.setTextColor(R.id.tv_button, getButtonTextColor());
		}

		return rv;
	}

	private int requestCodeOf(String sceneId) {
		// The same scene id always gives the same request code, so FLAG_UPDATE_CURRENT refreshes
		// that scene's pending intent instead of adding one; ids with equal hash codes share it.
		return sceneId.hashCode();
	}

	private String channelId(String sceneId) {
		// For package a.b and scene wifi this gives a.b_wifi_id; channelIdForName builds the same
		// string, so the channel's name equals its id.
		return context.getPackageName() + '_' + sceneId + "_id";
	}

	private void reportShow(String sceneId) {
		Logger.log("notification", sceneId);
		JSONObject body = new JSONObject();
		JsonUtil.put(body, "type", "notification");
		JsonUtil.put(body, "scene", sceneId);
		Logger.logEvent("scene", "show", body);
	}

	private void createChannel(String sceneId, String sceneName, boolean isSilent) {
		// Channels exist only from Android O on, and an empty id is skipped; older versions rely
		// on the builder's priority, vibrate array and sound instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& !TextUtils.isEmpty(sceneId)) {
			int level = isSilent ? NotificationManager.IMPORTANCE_LOW :
					NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel =
					new NotificationChannel(sceneId, sceneName, level);
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.setShowBadge(true);

			if (isSilent) {
				channel.setSound(null, null);
				channel.enableVibration(false);
			} else {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.setUsage(AudioAttributes.USAGE_NOTIFICATION)
						.build();
				// When no sound is configured, the channel keeps the platform's default
				// notification sound.
				if (getSound() != null) {
					channel.setSound(getSound(), audioAttributes);
				}
				channel.setVibrationPattern(getVibratePattern());
			}

			// Re-creating an existing channel does not change its sound or vibration, so these
			// take effect when the scene's channel is first made.
			notificationManager.createNotificationChannel(channel);
		}
	}

	private String channelIdForName(String sceneId) {
		return context.getPackageName() + '_' + sceneId + "_id";
	}

	private int notificationIdOf(String sceneId) {
		return sceneId.hashCode();
	}

	@Override
	public boolean showNotification(String sceneId) {
		if (TextUtils.isEmpty(sceneId)) {
			return false;
		}
		// Both style sources are reloaded for this scene, and every getter called later in this
		// method reads them.
		remoteSettings = scene.service.SceneManager.getInstance().getService(SceneManager.class).getSceneSettings(sceneId);
		localSettings = AlertStyleBuilder.getInstance().createAlert(sceneId);

		int showMode = getShowMode();
		// Mode none reports a failure and posts nothing; any mode other than silent is treated as
		// sounding.
		if (showMode == SceneSettings.MODE_NONE) {
			SceneReporter.reportFail("show notification fail,mode is none", null, sceneId, null);
			return false;
		}

		boolean isSilent = showMode == SceneSettings.MODE_SILENT;

		try {
			//初始化创建app的消息渠道
			createChannel(channelId(sceneId), channelIdForName(sceneId), isSilent);

			Intent appIntent = new Intent();
			// A click opens the activity handling the package's .action.splash action, with extras
			// naming the notification type and scene; NEW_TASK is needed because the start comes
			// from a non-activity context.
			appIntent.setAction(context.getPackageName() + ".action.splash");
			appIntent.addCategory(Intent.CATEGORY_DEFAULT);
			appIntent.putExtra("intent_extra_type", "notification");
			appIntent.putExtra("intent_extra_scene", sceneId);
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);

			//点击消息栏后的跳转
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					requestCodeOf(sceneId),
					appIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			//创建消息栏布局
			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(context, channelId(sceneId))
							.setContent(buildContentView())
							.setAutoCancel(true)
							.setContentIntent(pendingIntent)
							.setSmallIcon(getLogoResource())
							.setTicker(getTitle())
							.setVibrate(isSilent ? new long[0] : getVibratePattern())
							.setPriority(isSilent ? NotificationCompat.PRIORITY_LOW
									: NotificationCompat.PRIORITY_HIGH);

			// An explicit sound is set only when not silent; without one, the defaults below
			// supply the system sound.
			if (!isSilent && getSound() != null) {
				builder.setSound(getSound());
			}

			Notification notification = builder.build();
			// 点击后自动取消通知
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			if (!isSilent && getSound() == null) {
				// 使用默认提示音
				notification.defaults = Notification.DEFAULT_SOUND;
			}

			//发送通知
			notificationManager.notify(notificationIdOf(sceneId), notification);
			//上报消息展示
			reportShow(sceneId);

			return true;
		} catch (Exception e) {
			// Any exception from the channel, intent, build or notify steps is printed and
			// returned as false, and no show event is reported.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Each getter prefers the remote setting and falls back to the local one when it is null; a
	 * null remote title colour with local 0xFF333333 yields 0xFF333333.
	 */
	public int getTitleColor() {
		Integer result = remoteSettings.getTitleColor();
		return result != null ? result : localSettings.getTitleColor();
	}

	public int getContentColor() {
		Integer result = remoteSettings.getContentColor();
		return result != null ? result : localSettings.getContentColor();
	}

	public String getTitle() {
		String result = remoteSettings.getTitle();
		return result != null ? result : localSettings.getTitle();
	}

	public long[] getVibratePattern() {
		long[] result = remoteSettings.getVibratePattern();
		return result != null ? result : localSettings.getVibratePattern();
	}

	public int getButtonBackground() {
		Integer result = remoteSettings.getButtonBackground();
		return result != null ? result : localSettings.getButtonBackground();
	}

	public int getLogoResource() {
		Integer result = remoteSettings.getLogoResource();
		return result != null ? result : localSettings.getLogoResource();
	}

	public int getButtonTextColor() {
		Integer result = remoteSettings.getButtonTextColor();
		return result != null                       ? result :
				localSettings.getButtonTextColor();
	}

	public Uri getSound() {
		Uri result = remoteSettings.getSound();
		return result != null ? result : localSettings.getSound();
	}

	/**
	 * Visibility flags use the same order, so a remote false hides the element even when the local
	 * flag is true.
	 */
	public boolean isLogoVisible() {
		Boolean result = remoteSettings.isLogoVisible();
		return result != null ? result : localSettings.isLogoVisible();
	}

	public int getShowMode() {
		Integer result = remoteSettings.getShowMode();
		return result != null ? result : localSettings.getShowMode();
	}

	public int getBackground() {
		Integer result = remoteSettings.getBackground();
		return result != null ? result : localSettings.getBackground();
	}

	public boolean isButtonVisible() {
		Boolean result = remoteSettings.isButtonVisible();
		return result != null ? result : localSettings.isButtonVisible();
	}

	public String getButtonText() {
		String text = remoteSettings.getButtonText();
		return text != null             ? text : localSettings.getButtonText();
	}

	public String getContent() {
		String text = remoteSettings.getContent();
		return text != null          ? text : localSettings.getContent();
	}

	@Override
	public void cancelNotification(String sceneId) {
		// Uses the same hash-code id as showNotification, so it removes that scene's current
		// notification and leaves its channel in place.
		notificationManager.cancel(notificationIdOf(sceneId));
	}
}
