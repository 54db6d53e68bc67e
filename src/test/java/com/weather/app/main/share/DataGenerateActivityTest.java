/*
 * Each test resets the component registry and city database singletons, then opens
 * DataGenerateActivity for area 320102 through open(). With nothing cached, the activity toasts
 * share_no_data and finishes. With weather cached through SharePresenter, it starts
 * ShareCompileActivity and finishes, and the share page shows the content passed in EXTRA_CONTENT.
 * The last test clicks the third share target and polls until the app's own toast view appears on
 * the share page.
 */
package com.weather.app.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.share.share2.ShareCompileActivity;
import com.weather.app.utils.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.ComponentRegistry;
import app.weather.citydb.AdcodeDatabase;
import j.v.a.n.share.SharePresenter;

/**
 * Share: with nothing cached for the city it says so and closes; with its weather cached the share page opens;
 * a share to QQ, which is not installed here, ends in the share page saying so.
 */
@RunWith(RobolectricTestRunner.class)
public class DataGenerateActivityTest {
    /**
     * Looked up after the database reset in setUp, so each test uses a newly loaded area.
     */
    private Area area;

    @Before
    public void setUp() {
        ComponentRegistry.instance = null;
        // Both singletons are nulled, so each test builds them anew and cached weather written in
        // one test is not seen in another.
        AdcodeDatabase.instance = null;
        area = AdcodeDatabase.getInstance().findAreaByCode(320102);
    }

    private ActivityController<DataGenerateActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataGenerateActivity.class);
        intent.putExtra(DataGenerateActivity.EXTRA_AREA, area);
        // setup runs the activity through create, start and resume, so by return it has already
        // chosen to toast or to forward.
        return Robolectric.buildActivity(DataGenerateActivity.class, intent).setup();
    }

    @Test
    public void nothingCachedToastsAndFinishes() {
        DataGenerateActivity activity = open().get();
        assertEquals(activity.getString(R.string.share_no_data), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cachedWeatherOpensTheSharePage() {
        ComponentRegistry.getInstance().get(SharePresenter.class)
                .cacheWeatherInfo(area.getAddress(), new DailyBean(), new RealTimeBean(), System.currentTimeMillis() / 1000);
        DataGenerateActivity activity = open().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCompileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityController<ShareCompileActivity> share = Robolectric.buildActivity(ShareCompileActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The share page must show exactly the text that DataGenerateActivity put in
        // EXTRA_CONTENT.
        assertEquals(next.getStringExtra(ShareCompileActivity.EXTRA_CONTENT),
                ((TextView) share.get().findViewById(R.id.tv_share_content)).getText().toString());
        share.pause().stop().destroy();
    }

    @Test
    public void qqShareWithoutQqSaysSoOnTheSharePage() throws Exception {
        ComponentRegistry.getInstance().get(SharePresenter.class)
                .cacheWeatherInfo(area.getAddress(), new DailyBean(), new RealTimeBean(), System.currentTimeMillis() / 1000);
        Intent next = shadowOf(open().get()).getNextStartedActivity();
        ActivityController<ShareCompileActivity> share = Robolectric.buildActivity(ShareCompileActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Position 2 is the third share target in the list.
        share.get().mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick(); // QQ
        TextView toast = null;
        // Polls up to 100 times, each round sleeping 10 ms of real time and advancing the looper
        // 50 ms. That is at most 1 s of wall time and 5 s of looper time, leaving room for
        // off-thread work to post the toast.
        for (int i = 0; i < 100 && toast == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The toast is found as a view with ToastUtils.toastViewId inside the share page's own
            // layout.
            toast = share.get().findViewById(ToastUtils.toastViewId);
        }
        // If the loop runs out, toast is still null and this line fails the test.
        assertEquals("未安装QQ", toast.getText().toString());
        share.pause().stop().destroy();
    }
}
