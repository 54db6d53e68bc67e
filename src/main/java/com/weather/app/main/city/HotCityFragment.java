/*
 * Shows the current location and a grid of cities from AreaContract, and adds the tapped city
 * before closing the host activity. onViewCreated reads the address argument, builds the grid and
 * adapter, then registers a listener and asks the service to load areas. The listener prepends two
 * placeholder items and hands the list to the adapter. onDestroyView unregisters that same
 * listener instance.
 */
package com.weather.app.main.city;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.main.location.LocationActivity;

import lib.base.utils.DisplayUtils;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.ui.base.BaseStatusBarFragment;

import java.util.ArrayList;
import java.util.List;

public class HotCityFragment extends BaseStatusBarFragment {

    public static final String ARG_ADDRESS = "address";
    public String address;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public HotCityAdapter adapter;

    public AreaContract cityService;
    public AreaContract.AreaListener cityCallback;

    /**
     * The address travels in the arguments bundle, so it comes back when the fragment is
     * recreated, and it becomes the location row text.
     */
    public static HotCityFragment newInstance(String address) {
        HotCityFragment fragment = new HotCityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS, address);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hot_city;
    }

    @Override
    public void onDestroyView() {
        // Passes back the same callback given to addListener in onViewCreated. The null checks cover
        // a view destroyed before that registration ran.
        if (cityService != null && cityCallback != null)
            cityService.removeListener(cityCallback);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Must be read before setupRecyclerView, which passes address into the adapter's
            // constructor.
            address = args.getString(ARG_ADDRESS);
        }

        setupRecyclerView();

        cityService = ComponentRegistry.getInstance().get(AreaContract.class);

        cityCallback = new AreaContract.AreaListener() {
            @Override
            public void onCityAreasLoaded(List<Area> areas) {
                // A null result leaves the grid as it was.
                if (areas != null) {
                    // two placeholder items for the location row and the hot-city header
                    List<Area> newList = new ArrayList<>();
                    // With 12 areas the list holds 14 items, and cities start at position 2,
                    // matching the adapter's position-based types.
                    newList.add(new Area());
                    newList.add(new Area());
                    newList.addAll(areas);
                    if (adapter != null) adapter.setItems(newList);
                }
            }
        };

        // Registering first means a result delivered during loadCityAreas still reaches the
        // listener.
        cityService.addListener(cityCallback);
        cityService.loadCityAreas();
    }

    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first two positions span all three columns; each city takes one column,
                // giving three cities per row.
                return position == 0 || position == 1 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        adapter = new HotCityAdapter(address);
        recyclerView.setAdapter(adapter);

        final int spacing = DisplayUtils.dp2px(getContext(), 8);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions 0 and 1, and a missing position of -1, get no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position > 1) {
                    // With 8dp as spacing, each city gets 4dp on the left and right, so neighbours
                    // sit 8dp apart, and 8dp below.
                    outRect.set(spacing / 2, 0, spacing / 2, spacing);
                }
            }
        });

        adapter.setListener(new HotCityAdapter.CityClickListener() {
            @Override
            public void onLocationClick() {
                Context context = getContext();
                LocationActivity.startLocationActivity(context, 0);
            }

            @Override
            public void onCitySelected(Area area) {
                recyclerView.setEnabled(false);
                cityService.addCity(area);
                Context context = getContext();
                // Finishes only when the context is an Activity; a detached fragment gets null and
                // nothing closes, though addCity has already run.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
