/*
 * Declares a JSON-configured schedule contract: sleep state, push permission, the next scene and
 * two millisecond intervals.
 */
package ad.strategy;

import app.contract.Api;
import app.contract.JsonBody;

public interface ScheduleConfig extends JsonBody, Api {
    boolean isInSleep();

    boolean shouldSendBaiduPush();

    String nextScene();

    long activeLoopMillis();

    long baiduPushIntervalMillis();
}
