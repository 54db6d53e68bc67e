/*
 * Hosts the add-city page. initViews titles the toolbar, takes the district name of the first
 * saved location city from AreaContract, and wires two tabs. Each tab creates a fresh fragment
 * with that name and swaps it into fl_city_container. showPage toggles the tab selection and
 * replaces the container's content, so only one page fragment is held there at a time. A new
 * instance is made on every tab tap.
 */
package com.weather.app.main.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvetec.permission.view.MyToolbar;
import com.weather.app.R;
import com.weather.app.bean.Area;

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarActivity;
import app.weather.area.AreaContract;

import java.util.List;

/**
 * Add-city page: popular cities (HotCityFragment) or a province → city → district drill-down
 * (ChildCityFragment). Both add the picked city and finish this page; both show the location city
 * in their first row.
 */
public class CityManagerAddActivity extends BaseStatusBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CityManagerAddActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    /**
     * Stays null when the saved list is null or holds no location city; the fragments then receive
     * null.
     */
    public String locationName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager_add;
    }

    @Override
    public void initViews() {
        MyToolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(getString(R.string.city_add_title));
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        List<Area> saved = areas.getSavedAreas();
        if (saved != null) {
            for (Area area : saved) {
                if (area.isLocation()) {
                    locationName = areas.getDistrictName(area);
                    break;
                }
            }
        }
        View tabHot = findViewById(R.id.tv_tab_hot);
        View tabAll = findViewById(R.id.tv_tab_all);
        tabHot.setOnClickListener(v -> showPage(HotCityFragment.newInstance(locationName), tabHot, tabAll));
        tabAll.setOnClickListener(v -> showPage(ChildCityFragment.newInstance(locationName), tabAll, tabHot));
        showPage(HotCityFragment.newInstance(locationName), tabHot, tabAll);
    }

    private void showPage(Fragment fragment, View selected, View other) {
        selected.setSelected(true);
        other.setSelected(false);
        // commitAllowingStateLoss lets a tap after the state was saved go through instead of
        // throwing, at the cost of the swap possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_city_container, fragment).commitAllowingStateLoss();
    }
}
