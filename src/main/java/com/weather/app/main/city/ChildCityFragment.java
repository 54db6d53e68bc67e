/*
 * Shows a three-column grid for choosing an area one level at a time. onViewCreated reads the
 * address argument, builds the grid and adapter, registers an area listener and asks for the
 * top-level districts. Each loaded list gets two leading entries for the location and title rows
 * before it goes to the adapter. Tapping a name loads its sub-areas and raises the adapter level
 * up to 2, while back lowers the level and reloads the list above. An area with no sub-areas is
 * added as a city and the hosting activity is finished. The listener is removed in onDestroyView.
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

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarFragment;
import app.util5.NumberParser;
import app.weather.area.AreaContract;
import app.weather.area.AreaNotifyKt;
import app.weather.citydb.AdcodeDatabase;
import lib.base.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lets the user pick a city level by level.
 */
public class ChildCityFragment extends BaseStatusBarFragment {

  public static final String ADDRESS_KEY = "address";
  public AreaContract service;
  public AreaContract.AreaListener serviceListener;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  public ChildCityAdapter adapter;
  public String address;

  /**
   * The address is passed through the arguments bundle, so it is read back in onViewCreated and
   * not stored directly on the fragment.
   */
  public static ChildCityFragment newInstance(String value) {
    ChildCityFragment fragment = new ChildCityFragment();
    Bundle args = new Bundle();
    args.putString(ADDRESS_KEY, value);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_child_city;
  }

  @Override
  public void onDestroyView() {
    // The listener is only non-null once onViewCreated has run, and it is passed to removeListener
    // before the view goes away.
    if (service != null && serviceListener != null) {
      service.removeListener(serviceListener);
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    final Bundle arg = getArguments();
    if (arg != null) {
      address = arg.getString(ADDRESS_KEY);
    }
    // The grid and adapter are built before the listener is registered, so a load result always
    // finds an adapter to fill.
    setupRecyclerView();

    service = ComponentRegistry.getInstance().get(AreaContract.class);
    serviceListener = new AreaContract.AreaListener() {
      @Override
      public void onDistrictsLoaded(List<Area> value) {
        if (value != null) {
          List<Area> itemList = new ArrayList<>();
          // These two blank entries only fill positions 0 and 1, which the adapter draws as the
          // location and title rows.
          itemList.add(new Area());
          itemList.add(new Area());
          itemList.addAll(value);
          if (adapter != null) {
            adapter.setItems(itemList);
          }
        }
      }

      @Override
      public void onSubAreasLoaded(Area area, List<Area> value) {
        if (value != null) {
          if (value.size() > 0) {
            List<Area> itemList = new ArrayList<>();
            itemList.add(new Area());
            // Position 1 holds the tapped area, so the title row can show its name and its back
            // tap knows which area it came from.
            itemList.add(area);
            itemList.addAll(value);
            if (adapter != null) {
              adapter.setItems(itemList);
            }
          } else {
            // An empty sub-list means the tapped area has no children. It becomes the chosen city,
            // the activity is finished when the context is one, and the grid stops taking input.
            service.addCity(area);
            Context context = getContext();
            if (context instanceof Activity) {
              ((Activity) context).finish();
            }
            recyclerView.setEnabled(false);
          }
        }
      }

      @Override
      public void onAreaSelected(Area area) {
        // The remaining callbacks are handed to AreaNotifyKt with this listener. This fragment
        // only reacts to the two load results above.
        AreaNotifyKt.onAreaSelected(this, area);
      }

      @Override
      public void onAreasReset() {
        AreaNotifyKt.onAreasReset(this);
      }

      @Override
      public void onAreaRemoved(Area area) {
        AreaNotifyKt.onAreaRemoved(this, area);
      }

      @Override
      public void onAreasChanged(List<Area> value) {
        AreaNotifyKt.onAreasChanged(this, value);
      }

      @Override
      public void onAreaStateChanged(Area area, boolean state) {
        AreaNotifyKt.onAreaStateChanged(this, area, state);
      }

      @Override
      public void onAreaListUpdated(List<Area> value) {
        AreaNotifyKt.onAreaListUpdated(this, value);
      }

      @Override
      public void onAreaUpdated(Area area) {
        AreaNotifyKt.onAreaUpdated(this, area);
      }
    };
    service.addListener(serviceListener);
    service.loadDistrictAreas();
  }

  private void setupRecyclerView() {
    GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
    // Positions 0 and 1 take all three columns, so the location and title rows run full width and
    // the names fill three per row.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (position == 0 || position == 1) {
          return 3;
        }
        return 1;
      }
    });
    recyclerView.setLayoutManager(manager);
    adapter = new ChildCityAdapter(address);
    recyclerView.setAdapter(adapter);
    // Only name cells get spacing: half the offset on each side and the full offset below. For
    // example, if 8dp is 24px, each name gets 12px left and right and 24px underneath.
    int offset = DisplayUtils.dp2px(getContext(), 8.0F);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 1) {
          outRect.set(offset / 2, 0, offset / 2, offset);
        }
      }
    });

    adapter.setListener(new ChildCityAdapter.CityClickListener() {
      @Override
      public void onItemClick(Area area) {
        service.loadSubAreas(area);
        // The level is capped at 2. Starting from 0, two taps give 1 and then 2, and further taps
        // at the deepest level keep it at 2.
        if (adapter.getLevel() < 2) {
          adapter.setLevel(adapter.getLevel() + 1);
        }
      }

      @Override
      public void onLocationClick() {
        LocationActivity.startLocationActivity(getContext(), 0);
      }

      @Override
      public void onBackClick(Area area) {
        int level = adapter.getLevel();
        if (level == 2) {
          // Back to the city list of the area's province
          String areaCodeStr = String.valueOf(area.getCode());
          long areaCode = NumberParser.parseLongOrZero(
              areaCodeStr.substring(0, 2) + "0000");
          Area areaParent = AdcodeDatabase.getInstance().findAreaByCode(areaCode);
          service.loadSubAreas(areaParent);
        } else if (level == 1) {
          // Back to the top-level list
          service.loadDistrictAreas();
        }
        // The level drops by one on every back tap, after the matching list has been requested.
        adapter.setLevel(level - 1);
      }
    });
  }
}
