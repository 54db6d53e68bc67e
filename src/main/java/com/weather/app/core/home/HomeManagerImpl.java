/*
 * Acts as a shared hub for the home screen. Most HomeView calls are rebroadcast to the registered
 * HomeListener instances through the inherited forListener, each with a listener method and the
 * call's arguments. showWeatherData and showBackTop only store state, which getCurrentArea and
 * getScrollOffset later read back. scrollToPosition does not call anyone at once: it parks the
 * index in every lifecycle-bound wrapper from observeLocation, and each wrapper delivers it on its
 * owner's next ON_RESUME and unregisters itself on ON_DESTROY.
 */
package com.weather.app.core.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.core.im.CMObserverIntelligence;

import com.weather.app.bean.Area;
import app.ui.home.HomeView;
import com.weather.app.ui.home.AreaSource;

import java.util.ArrayList;
import java.util.List;

public class HomeManagerImpl extends CMObserverIntelligence<HomeView.HomeListener> implements HomeView {
    /**
     * Each observeLocation call adds its own wrapper, even for an owner that is already
     * registered. A wrapper removes itself when its owner is destroyed.
     */
    public final List<WrapLifecycleObserver> observers = new ArrayList<>();
    public AreaSource locationSource;
    /**
     * This is written only by showBackTop and returned unchanged by getScrollOffset.
     */
    public int position;

    @Override
    public void showAd(String position, int count) {
        forListener(listener -> listener.onRefreshAd(position, count));
    }

    @Override
    public void showWeatherData(AreaSource location) {
        locationSource = location;
    }

    @Override
    public void observeLocation(LifecycleOwner observer, IndexCallback callback) {
        // The wrapper's constructor attaches it to the owner's lifecycle, so no separate
        // registration step is needed.
        observers.add(new WrapLifecycleObserver(observer, callback));
    }

    @Override
    public void scrollToPosition(int index) {
        // Every wrapper's pending index is overwritten, so the last call before a resume wins. For
        // example, scrollToPosition(2) and then scrollToPosition(5) while paused makes the
        // callback get 5 once. A negative index is stored but never delivered.
        for (WrapLifecycleObserver observer : observers) {
            observer.setPendingPosition(index);
        }
    }

    @Override
    public void showLoading() {
        forListener(HomeView.HomeListener::onResumeAnim);
    }

    @Override
    public void setTitleAlpha(int alpha) {
        forListener(listener -> listener.onScrollToBaidu(alpha));
    }

    @Override
    public void showBackTop(int position) {
        this.position = position;
    }

    @Override
    public void changeTitleStatus(int position, int visible) {
        forListener(listener -> listener.onChangeTitleStatus(position, visible));
    }

    @Override
    public void loadConfig() {
        forListener(HomeView.HomeListener::onPauseAnim);
    }

    @Override
    public void updateTitleStatus(int alpha, int time, int animTime, int visibility) {
        forListener(listener -> listener.onChangeTitleStatus(alpha, time, animTime, visibility));
    }

    @Override
    public int getScrollOffset() {
        return position;
    }

    @Override
    public Area getCurrentArea() {
        // This returns null until showWeatherData has supplied a source.
        if (locationSource != null) {
            return locationSource.getArea();
        }
        return null;
    }

    @Override
    public void refreshWeather() {
        forListener(HomeView.HomeListener::onStartScroll);
    }

    @Override
    public void startScroll() {
        forListener(HomeView.HomeListener::onStopScroll);
    }

    @Override
    public void stopScroll() {
        forListener(HomeView.HomeListener::onLocationSuccess);
    }

    @Override
    public void setBackTopVisible(int visibility) {
        forListener(listener -> listener.onBackTop(visibility));
    }

    @Override
    public void updateAnim() {
        forListener(HomeView.HomeListener::onPreScroll);
    }

    public class WrapLifecycleObserver implements LifecycleEventObserver {
        public LifecycleOwner observer;
        public IndexCallback callback;

        // A negative value means no position is waiting to be delivered.
        public int pendingPosition = -1;

        public WrapLifecycleObserver(LifecycleOwner observer, IndexCallback callback) {
            this.observer = observer;
            this.callback = callback;
            // androidx replays lifecycle events up to the owner's current state to a new observer.
            // Because pendingPosition is still -1 at that point, a catch-up ON_RESUME delivers
            // nothing.
            this.observer.getLifecycle().addObserver(this);
        }

        public void setPendingPosition(int position) {
            pendingPosition = position;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            switch (event) {
                case ON_RESUME:
                    // The value is reset after delivery so that a later resume does not select the
                    // same position again.
                    if (pendingPosition >= 0) {
                        callback.onSelected(pendingPosition);
                        pendingPosition = -1;
                    }
                    break;
                case ON_DESTROY:
                    // As an inner class, the wrapper removes itself from the enclosing manager's
                    // list and from the owner's lifecycle, so a destroyed owner is neither called
                    // nor retained.
                    observers.remove(this);
                    source.getLifecycle().removeObserver(this);
                    break;
            }
        }
    }
}
