package app.weather.main.ui.home.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weather.app.R;
import com.weather.app.main.home.WeatherVideoPlayActivity;

import app.weather.video.CacheEntry;

/**
 * The forecast card of a city page: today's televised weather forecast, found by the video
 * loader; a tap plays it.
 */
public class ForecastItem {

    public final CacheEntry entry;

    public ForecastItem(CacheEntry entry) {
        this.entry = entry;
    }

    /**
     * Replaces what the container holds with a fresh card.
     */
    public View createView(ViewGroup container) {
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_weather_forecast, container, false);
        container.addView(view);
        return view;
    }

    public void bindView(View view) {
        view.setOnClickListener(v -> WeatherVideoPlayActivity.start(v.getContext()));
    }
}
