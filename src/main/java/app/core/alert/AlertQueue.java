/*
 * Queue-and-route contract for alert scenes: the scene names that AlertDispatcher maps to
 * providers, plus enqueue, consume and dispatch.
 */
package app.core.alert;

import app.contract.ApiMarker;
import app.core.QueueFilter;
import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

public interface AlertQueue extends ApiMarker {
    String PULL_TODAY = "pull_today";
    String PULL_TOMORROW = "pull_tomorrow";
    String PULL_AQI = "pull_aqi";
    String PULL_CALENDAR = "pull_calendar";
    String PULL_INDEX = "pull_index";
    String PULL_NEWS = "pull_news";
    String PULL_SHARE = "pull_share";
    String PULL_WARNING = "pull_warning";

    void enqueue(SceneParams d);
    void consume(QueueFilter filter);
    boolean dispatch(String scene, String trigger, int count, PlacementConfig adListener);
}
