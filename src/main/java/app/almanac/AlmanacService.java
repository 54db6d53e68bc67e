/*
 * Contract for loading almanac data for today or for a given date, and for checking a time fetched
 * from the network against fixed date bounds. Results are delivered through the nested callbacks.
 */
package app.almanac;

import app.contract.ApiMarker;

import java.util.Date;

public interface AlmanacService extends ApiMarker {

    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static interface AlmanacCallback {
        void onSuccess(AlmanacData data);

        void onError(String error);
    }

    public static interface TimeCallback {
        void onTime(long timeInMillis);
    }

    void fetchNetworkTime(TimeCallback timeCallback);

    /**
     * 2020-7-15后才提供黄历查询服务
     */
    boolean isBeforeLaunchDate(long networkInMillis);

    /**
     * 2021-8-4之前才能查询
     */
    boolean isAfterExpiryDate(long networkInMillis);

    void loadToday(AlmanacCallback callback);

    void loadForDate(Date date, AlmanacCallback callback);

    AlmanacData getAlmanac();
}
