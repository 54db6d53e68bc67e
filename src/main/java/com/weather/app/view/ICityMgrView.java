/*
 * Declares what a city list must offer to its callers: adding, updating, removing and listing
 * areas, marking the current city by id, and handing taps and navigation requests back through the
 * Listener given to setListener.
 */
package com.weather.app.view;

import android.view.View;

import com.weather.app.bean.Area;

import java.util.List;

/**
 * The city manager of the drawer, as the home screens drive it.
 */
public interface ICityMgrView {

    void addCity(Area city);

    List<Area> getAllCityList();

    List<Area> getCityList();

    void updateCity(Area city);

    void updateCityList(List<Area> cityList);

    void updateDefaultArea(Area area);

    void updateLocationCity(Area city);

    void removeCity(Area city);

    void setCurrentCityCode(long cityId);

    void setListener(Listener listener);

    interface Listener {
        void onCityItemClick(int index, View view);

        void onGoCityAddPage();

        void onGoNextPage();

        void onCloseDrawer();
    }
}
