/*
 * Declares an observable source that maps a pollutant index to a title, source text, image
 * resource and health text.
 */
package app.weather.aqi;

import app.contract.ApiMarker;
import app.contract.LiveSource;

public interface AqiProvider extends ApiMarker, LiveSource<AqiProvider.AqiObserver> {

    String getAqiTitle(int i);

    String getAqiSource(int i);

    int getAqiImage(int i);

    String getAqiHealth(int i);

    interface AqiObserver {}
}
