/*
 * Builds a custom-layout Wi-Fi status notification but does not post it. createNotification reads
 * the network type and connected SSID from WifiUtils, picks a label, button text, icon and colour
 * for the connected, not connected or Wi-Fi off case, and styles the text into a RemoteViews with
 * a click intent. buildNotification then wraps the views, using a silent low-importance channel on
 * Android O and later. Any exception yields null, and so does a connected state with no SSID, so
 * callers must handle a null result.
 */
package wifi.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.weather.app.R;

import lib.common.context.AppContext;

import app.util2.WifiUtils;

public class WifiNotification implements NotificationProvider {

	/**
	 * Appended to the package name to form the implicit intent action, so the target activity must
	 * declare an intent filter for that exact action and the default category added below.
	 */
	public static final String ACTION_SPLASH_SUFFIX = ".action.splash";

	/** The id the status notification is posted under. */
	public static final int NOTIFICATION_ID = 100;

	public final Context context;

	public final NotificationManager notificationManager;

	public WifiNotification() {
		// Both fields are fixed once at construction from AppContext and reused for resources,
		// colours and the pending intent.
		this.context                = AppContext.getContext();

		this.notificationManager    = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public Notification createNotification() {
		try {
			int networkType = WifiUtils.getNetworkType();
			String wifiName = WifiUtils.getConnectedSsid();

			Log.d(getClass().getSimpleName(), "createNotification: wifiName=" + wifiName + ",status=" + networkType);

			// A connected report with no SSID produces no notification at all rather than one with
			// an empty name.
			if (networkType == 1 && TextUtils.isEmpty(wifiName)) {
				return null;
			}

			// Any non-empty SSID forces the connected case, whatever type was reported: type 3
			// with SSID Home is shown as connected to Home.
			networkType = !TextUtils.isEmpty(wifiName) ? 1 : networkType;

			// build the notification's RemoteViews
			RemoteViews remoteViews;

			remoteViews = new RemoteViews(context.getPackageName(), com.alvaza.cmwifi.R.layout.layout_wifi_notification);

			// The defaults equal the connected case, so a type outside 1 to 3 still renders as
			// connected with whatever name was read.
			String label       = "已连接：";
			String buttonLabel = "立即加速";
			int icon           = com.alvaza.cmwifi.R.drawable.icon_notify_wifi_connect;
			int color          = com.alvaza.cmwifi.R.color.color_black_333;

			switch (networkType) {
				case 1: // connected
					// 显示已连接的WiFi
					label       = "已连接：";

					buttonLabel = "立即加速";

					icon        = com.alvaza.cmwifi.R.drawable.icon_notify_wifi_connect;

					color       = com.alvaza.cmwifi.R.color.color_black_333;

					break;
				case 2: // not connect
					label       = "未连接：";

					wifiName    = "请选择一个WiFi连接";

					buttonLabel = "立即连接";

					icon        = com.alvaza.cmwifi.R.drawable.icon_notify_wifi_un_connect;

					color       = com.alvaza.cmwifi.R.color.wifi_un_connect_notify_color;

					break;
				case 3: // not open
					label       = "未开启：";

					wifiName    = "请打开WiFi开关";

					buttonLabel = "立即开启";

					// No colour is set in this case, so the Wi-Fi off label keeps the default dark
					// colour.
					icon        = com.alvaza.cmwifi.R.drawable.icon_notify_wifi_lost;

					break;
			}

			SpannableString connect = new SpannableString(label + wifiName);

			// Bold and the label colour cover [0, length-1), which leaves the label's last
			// character, the full-width colon, unstyled. With the four-character label that is
			// indices 0 to 2.
			connect.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			connect.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, label.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			// The name part, from the end of the label to the end of the text, gets its own
			// colour, a 14 dp size and normal weight.
			connect.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.alvaza.cmwifi.R.color.wifi_connect_notify_color)), label.length(), connect.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			connect.setSpan(new AbsoluteSizeSpan(14, true), label.length(), connect.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			connect.setSpan(new StyleSpan(Typeface.NORMAL), label.length(), connect.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			remoteViews.setTextViewText(com.qianhuan.wifi.key.app.R.id.tv_name, connect);

			remoteViews.setTextViewText(com.alvaza.cmwifi.R.id.tv_btn, buttonLabel);

			remoteViews.setImageViewResource(cm.logic.R.id.iv_logo, icon);

			Intent intent = new Intent();

			intent.setAction(context.getPackageName() + ACTION_SPLASH_SUFFIX);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			// Carries the type after the SSID override above, so the opened screen sees 1 whenever
			// a name was found.
			intent.putExtra("notification_wifi_status", networkType);

			// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
			// PendingIntent and replace its extras with the latest status.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setOnClickPendingIntent(R.id.rel_root, pendingIntent);

			return buildNotification(remoteViews, pendingIntent);
		}
		catch (Exception e) {
			return null;
		}
	}

	private Notification buildNotification(RemoteViews remoteViews, PendingIntent pendingIntent) {
		if (remoteViews == null || pendingIntent == null) {
			return null;
		}

		Notification notification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels are required from API 26. Creating the channel on each call is allowed, and
			// re-creating an existing id does not reset its importance.
			NotificationChannel nc = new NotificationChannel("clean_notification", "主服务", NotificationManager.IMPORTANCE_LOW);

			nc.enableLights(false);

			nc.enableVibration(false);

			nc.setSound(null, null);

			notificationManager.createNotificationChannel(nc);

			notification = new NotificationCompat.Builder(context, "clean_notification")
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), cm.push.R.drawable.ic_launcher))
					.setContent(remoteViews)
					.setCustomContentView(remoteViews)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.ic_notification)
					.build();
		}
		else {
			notification = new Notification.Builder(context)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), cm.push.R.drawable.ic_launcher))
					.setContent(remoteViews)
					.setContentIntent(pendingIntent)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.ic_notification)
					.build();
		}

		return notification;
	}
}
