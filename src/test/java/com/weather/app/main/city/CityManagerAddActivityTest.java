/*
 * Covers adding cities: the add activity's hot city list, the weather text on a city list row, and
 * the drawer's add button once the list is full. setUp clears the registry and city database
 * singletons and deletes the database file, so each test starts with no saved cities. The hot list
 * is measured and laid out by hand at 720 by 1280, so the recycler view creates rows that a click
 * can reach.
 */
package com.weather.app.main.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.ICityMgrView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import app.weather.model.Skycon;
import testsupport.MainLooper;

/** Adding a city: a hot city tapped is saved and the page closes; the drawer opens no add page once the list is full. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerAddActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are nulled before the file is deleted, so later calls build fresh
        // instances over an empty database.
        ComponentRegistry.instance = null;
        AdcodeDatabase.instance = null;
        // Deleting the database file keeps cities saved by earlier tests from carrying over.
        new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + app.getPackageName(), AdcodeDatabase.DB_FILE).delete();
    }

    @Test
    public void hotCityTappedIsSavedAndThePageCloses() throws Exception {
        ActivityController<CityManagerAddActivity> controller = Robolectric.buildActivity(CityManagerAddActivity.class).setup();
        // Runs 300 ms of main-looper time so the hot city fragment is attached and its list is
        // loaded.
        MainLooper.run(300);
        HotCityFragment hot = (HotCityFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_city_container);
        RecyclerView list = hot.recyclerView;
        // Without measuring and laying out, the recycler view has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The same position 2 is read here and clicked below, so the saved area must match this
        // item.
        Area first = ((HotCityAdapter) list.getAdapter()).getItem(2);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        MainLooper.run(300);

        assertTrue(controller.get().isFinishing());
        // The saved list started empty, so the tapped city must be the first saved area.
        assertEquals(first.getCode(), ComponentRegistry.getInstance().get(AreaContract.class).getSavedAreas().get(0).getCode());
        controller.pause().stop().destroy();
    }

    @Test
    public void cityRowShowsItsWeathersText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Area area = AdcodeDatabase.getInstance().findAreaByCode(320102);
        area.setWeather("PARTLY_CLOUDY_DAY");
        // 1.2 degrees is expected to appear as "1°" after the display text and a space.
        area.setTemperature(1.2f);
        CityListAdapter adapter = new CityListAdapter(activity);
        adapter.setData(Collections.singletonList(area));
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public wrappers around
        // onCreateViewHolder and onBindViewHolder, so the row is built without any RecyclerView.
        CityListAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(Skycon.PARTLY_CLOUDY_DAY.getDisplayText(true) + " 1°", row.tvWeather.getText().toString());
    }

    @Test
    public void fullCityListRefusesTheAddPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawerChildLayout drawer = new DrawerChildLayout(activity);
        List<String> opened = new ArrayList<>();
        drawer.setListener(new ICityMgrView.Listener() {
            public void onCityItemClick(int index, View view) {
            }

            public void onGoCityAddPage() {
                opened.add("add");
            }

            public void onGoNextPage() {
            }

            public void onCloseDrawer() {
            }
        });
        List<Area> cities = new ArrayList<>(AdcodeDatabase.getInstance().getHotCities());
        // Two hot cities stay under the limit, so the add button reaches the listener once.
        drawer.updateCityList(cities.subList(0, 2));
        drawer.findViewById(R.id.tv_city_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());

        // All the hot cities plus one more area make a list the drawer refuses to add to. The
        // click leaves the count at 1 and shows the too-many toast instead.
        cities.add(AdcodeDatabase.getInstance().findAreaByCode(320102));
        drawer.updateCityList(cities);
        drawer.findViewById(R.id.tv_city_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        assertEquals(activity.getString(R.string.city_add_too_max), ShadowToast.getTextOfLatestToast());
    }
}
