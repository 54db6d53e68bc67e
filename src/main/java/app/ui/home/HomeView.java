/*
 * Declares the home screen's shared contract: calls that show weather data, move the scroll and
 * change the title bar, plus a HomeListener whose callbacks are fanned out through notifyListener.
 * Implementors supply notifyListener; dispatch is only a default alias of it, and every
 * HomeListener method has an empty default body.
 */
package app.ui.home;

import androidx.lifecycle.LifecycleOwner;

import com.weather.app.bean.Area;
import com.weather.app.ui.home.AreaSource;

import app.contract.ApiMarker;
import app.contract.LiveSource;

/**
 * The weather home's shared state and events: the current area, the scroll position and the
 * title/animation/ad events that the pages, the title bar and the news feed send each other.
 */
public interface HomeView extends ApiMarker, LiveSource<HomeView.HomeListener> {

    void showAd(String position, int count);

    void showWeatherData(AreaSource location);

    void observeLocation(LifecycleOwner observer, IndexCallback callback);

    void scrollToPosition(int index);

    void showLoading();

    void setTitleAlpha(int alpha);

    void showBackTop(int position);

    void changeTitleStatus(int position, int visible);

    void loadConfig();

    void updateTitleStatus(int alpha, int time, int animTime, int visibility);

    int getScrollOffset();

    Area getCurrentArea();

    void refreshWeather();

    void startScroll();

    void stopScroll();

    void setBackTopVisible(int visibility);

    void updateAnim();

    void notifyListener(LiveSource.Observer<HomeListener> action);

    /**
     * Default forwarder: an implementation need not override it, and overriding notifyListener
     * changes what both calls do.
     */
    default void dispatch(LiveSource.Observer<HomeListener> action) {
        notifyListener(action);
    }

    interface IndexCallback {
        void onSelected(int position);
    }

    /**
     * Every callback defaults to doing nothing, so a listener overrides only the events it reacts
     * to.
     */
    interface HomeListener {
        default void onRefreshAd(String key, int channel) {
        }

        default void onResumeAnim() {
        }

        default void onPauseAnim() {
        }

        default void onScrollToBaidu(int alpha) {
        }

        default void onChangeTitleStatus(int position, int visible) {
        }

        /**
         * Overload of the two-argument onChangeTitleStatus above; a caller picks one by argument
         * count, and a listener that overrides one still gets the empty default of the other.
         */
        default void onChangeTitleStatus(int index, int status, int height, int alpha) {
        }

        default void onStartScroll() {
        }

        default void onStopScroll() {
        }

        default void onLocationSuccess() {
        }

        default void onBackTop(int visibility) {
        }

        default void onPreScroll() {
        }

        default void onConfigLoaded() {
        }

        default void onUpdateAnim() {
        }
    }
}
