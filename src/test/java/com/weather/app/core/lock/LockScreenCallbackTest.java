/*
 * Runs the screen-off path from start to finish under Robolectric. It saves one area from the city
 * database, makes it the default city and sets the scene configuration's lock mode, and then sends
 * a screen-off broadcast to the receiver. The test captures the intent the receiver started,
 * checks that it targets the lock activity and builds that activity from the same intent. It then
 * polls the temperature card until weather from the local weather server fills it.
 */
package com.weather.app.core.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.Area;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.ComponentRegistry;
import app.lifecycle.SceneManager;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import cm.scene2.receiver.SceneReceiver;
import cm.scene2.receiver.SceneReceiverTest;
import cm.scene2.ui.lock.NewBaiduLockActivity;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** The lock screen the screen-off starts shows the weather card of the saved default city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SceneReceiverTest.NoWallpaper.class)
public class LockScreenCallbackTest {
    @Test
    public void lockScreenShowsTheSavedCitysWeather() throws Exception {
        AppServer server = WeatherServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Area area = AdcodeDatabase.getInstance().findAreaByCode(320102);
        AdcodeDatabase.getInstance().insertMyCity(area);
        ComponentRegistry.getInstance().get(AreaContract.class).setDefaultArea(area);
        // Set before the broadcast, so the configuration is already in place when the receiver
        // handles screen-off.
        scene.service.SceneManager.getInstance().get(SceneManager.class).setJson(new JSONObject("{\"lock_mode\":\"baidu\"}"));

        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewBaiduLockActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the captured intent, so it receives whatever the receiver put
        // in that intent.
        ActivityController<NewBaiduLockActivity> lock = Robolectric.buildActivity(NewBaiduLockActivity.class, started).setup();
        TextView card = lock.get().container.findViewById(R.id.tv_temperature_skycon);
        // Polls for up to 100 rounds, each a 20 ms sleep followed by draining the main looper
        // (about two seconds of real time). It stops as soon as the card has text. Draining is
        // needed because background results are posted to the main thread, so sleeping alone would
        // never fill the card.
        for (int i = 0; i < 100 && card.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text must be some text, two spaces, an optional minus sign, digits and a degree
        // sign, e.g. "X  -3°". The card's text doubles as the failure message.
        assertTrue(card.getText().toString(), card.getText().toString().matches(".+  -?\\d+°"));
        // not destroyed: the news tabs' AQuery cancel needs Apache HTTP, which the host here lacks
        lock.pause().stop();
        server.stop();
    }
}
