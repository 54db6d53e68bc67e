/*
 * Contract for detail-list cards: bind fills a card from daily and real-time data plus area and
 * time, and the getters then expose the stored values.
 */
package app.weather.detail.card;

import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;

import app.contract.ApiMarker;

import java.util.List;

public interface WeatherCard extends ApiMarker {

    Area getArea();

    int getType();

    String getTitle();

    String getSuggestion();

    String getText();

    List<Integer> getIcons();

    long getTime();

    RealTimeBean.AirQualityBean getAirQuality();


    void bind(DailyBean dailyBean, RealTimeBean realTimeBean, Area area, long time);
}
