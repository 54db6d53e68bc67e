/*
 * Reads titles, sources and health texts from string arrays in the app resources, through the
 * registry's context, indexed by the given position. If a lookup throws, it returns an empty
 * string, or null for health text. Image ids come from a switch instead.
 */
package app.weather.aqi;

import cm.lib.core.im.CMObserverIntelligence;

import com.weather.app.R;

import app.core.ComponentRegistry;

public class AqiProviderImpl extends CMObserverIntelligence<AqiProvider.AqiObserver> implements AqiProvider {
    @Override
    public String getAqiTitle(int i) {
        try {
            return ComponentRegistry.getContext().getResources().getStringArray(R.array.aqi_titles)[i];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the lookup throws, for example for an index past the array's end, so
        // callers get an empty title instead of an exception.
        return "";
    }

    @Override
    public String getAqiSource(int i) {
        try {
            return ComponentRegistry.getContext().getResources().getStringArray(R.array.aqi_source_contents)[i];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getAqiImage(int i) {
        switch (i) {
            // Index 0 and any value outside 1..5, including negatives, fall back to the first
            // image.
            case 0:
            default:
                return R.drawable.img_pm2_5;
            case 1:
                return R.drawable.img_pm10;
            case 2:
                return R.drawable.img_so2;
            case 3:
                return R.drawable.img_no2;
            case 4:
                return R.drawable.img_co;
            case 5:
                return R.drawable.img_o3;
        }
    }

    @Override
    public String getAqiHealth(int i) {
        try {
            return ComponentRegistry.getContext().getResources().getStringArray(R.array.aqi_health_contents)[i];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the title and source lookups, a failed health lookup yields null, so callers must
        // null-check it.
        return null;
    }
}
