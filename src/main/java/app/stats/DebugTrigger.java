/*
 * Reveals debug actions after quick taps on a view: at a count of 5 a toast shows app identity
 * details, and at 8 local logging turns on.
 */
package app.stats;

import android.view.View;

import java.text.MessageFormat;

import app.lib.util.Logger;
import app.util.AppConfigurator;
import app.util.ToastUtils2;

public class DebugTrigger {
    public int tapCount;
    public long lastTapTime;

    public void onTap(View v) {
        long now = System.currentTimeMillis();
        // Taps under 1000 ms apart raise the count, and a slower tap resets it to 0. The first tap
        // of a run therefore leaves it at 0, so the toast needs six quick taps.
        if (now - lastTapTime < 1000) {
            tapCount++;
            if (tapCount == 5) {
                String info = MessageFormat.format("app:{0}\nvesionCode:{1}\nversionName:{2}\napplicationId:{3}",
                        AppConfigurator.config.getAppName() + "_release",
                        -1,
                        "",
                        v.getContext().getPackageName());
                ToastUtils2.showToastText(info + "");
            } else if (tapCount == 8) {
                Logger.setLocalLogEnabled(true);
                ToastUtils2.showToastText("local log is on!");
            }
        } else {
            tapCount = 0;
        }
        lastTapTime = now;
    }
}
