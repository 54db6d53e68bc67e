package com.weather.app.ui.home;

import com.weather.app.bean.Area;

/**
 * Supplies the area of the page now shown (MainActivity hands its getCurrentArea to HomeView).
 */
public interface AreaSource {
    Area getArea();
}
