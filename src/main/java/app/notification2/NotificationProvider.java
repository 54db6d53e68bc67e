/*
 * Contract for the ongoing notification: push new weather into it, or build one from a bean, where
 * null gives the default.
 */
package app.notification2;

import android.app.Notification;

import app.contract.ApiMarker;

import com.weather.app.bean.DailyBean;
import com.weather.app.bean.NotificationBean;
import com.weather.app.bean.RealTimeBean;

/**
 * 常驻通知栏
 */
public interface NotificationProvider extends ApiMarker {
    void updateNotification(RealTimeBean realtimeBean, DailyBean dailyBean);
    Notification createNotification(NotificationBean info);
}
