package app.weather.area;

import com.weather.app.bean.Area;

import java.util.List;

/**
 * The default bodies of AreaContract.AreaListener for listeners that override a callback only to
 * hand it on: each does what the interface's default does, nothing.
 */
public final class AreaNotifyKt {

    private AreaNotifyKt() {
    }

    public static void notifySubAreaList(AreaContract.AreaListener listener, Area area, List<Area> list) {
    }

    public static void notifyHistoryList(AreaContract.AreaListener listener, List<Area> list) {
    }

    public static void notifyCityList(AreaContract.AreaListener listener, List<Area> list) {
    }

    public static void onAreaSelected(AreaContract.AreaListener listener, Area area) {
    }

    public static void onAreasReset(AreaContract.AreaListener listener) {
    }

    public static void onAreaRemoved(AreaContract.AreaListener listener, Area area) {
    }

    public static void onAreasChanged(AreaContract.AreaListener listener, List<Area> list) {
    }

    public static void onAreaStateChanged(AreaContract.AreaListener listener, Area area, boolean state) {
    }

    public static void onAreaListUpdated(AreaContract.AreaListener listener, List<Area> list) {
    }

    public static void onAreaUpdated(AreaContract.AreaListener listener, Area area) {
    }
}
