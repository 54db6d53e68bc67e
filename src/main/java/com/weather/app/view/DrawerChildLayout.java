/*
 * A vertical drawer panel that inflates a toolbar and a city list into itself and passes toolbar
 * and item clicks to an ICityMgrView.Listener supplied through setListener. While no listener is
 * set, those clicks are dropped. Slot 0 of the list is kept for the location entry. Adding or
 * refreshing cities inserts a placeholder location item, flagged as deleted, when the first item
 * is not a location, and updateLocationCity fills or replaces that slot. The edit, add and
 * complete buttons switch the adapter's edit mode and swap the edit bar with the complete button,
 * or open the add-city page while fewer than nine items exist.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weather.app.R;
import com.evvetec.permission.view.MyToolbar;
import com.weather.app.bean.Area;
import com.weather.app.main.city.CityListAdapter;

import app.lib.util.Logger;
import lib.base.utils.DisplayUtils;
import app.util.ToastUtils2;

import app.weather.area.AreaContract;
import app.stats.CityStats;
import app.core.ComponentRegistry;

import java.util.List;

public class DrawerChildLayout extends LinearLayout implements ICityMgrView {

  @BindView(R.id.my_toolbar)
  public MyToolbar myToolbar;
  @BindView(R.id.rv_city_list)
  public RecyclerView cityRecyclerView;
  @BindView(R.id.ll_edit)
  public LinearLayout llEdit;
  @BindView(R.id.tv_complete)
  public TextView tvComplete;
  @BindView(R.id.navigation_place)
  public View navigationPlace;

  // cityList
  public CityListAdapter cityListAdapter;

  // 回调接口
  public ICityMgrView.Listener listener;
  public View inflate;
  public Context context ;

  public DrawerChildLayout(@NonNull Context context) {
    this(context, null);
  }

  public DrawerChildLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context =context;
    setOrientation(LinearLayout.VERTICAL);
    // When a root is given, inflate attaches the layout to this view and returns this view, so the
    // binding below searches this panel's own children.
    inflate = inflate(context, R.layout.include_city_manager, this);
    // Binding has to come before initRecyclerView and the toolbar listener, because both use the
    // bound fields.
    ButterKnife.bind(this, inflate);

    initRecyclerView();

    myToolbar.setOnClickListener(new MyToolbar.OnClickListener() {
      @Override
      public void onBackClick() {
        if (listener != null) {
          listener.onCloseDrawer();
        }
      }

      @Override
      public void onRightIconClick() {
        if (listener != null) {
          listener.onGoNextPage();
        }
      }
    });
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    cityRecyclerView.setLayoutManager(layoutManager);
    cityListAdapter = new CityListAdapter(context);
    cityRecyclerView.setAdapter(cityListAdapter);
    ((CityListAdapter) cityListAdapter).setOnItemClickListener((pos, city) -> {
      if (listener != null) {
        listener.onCityItemClick(pos, city);
      }
    });
  }

  @Override
  public void addCity(Area city) {
    // Example: with an empty adapter, adding a normal city first inserts the placeholder at 0 and
    // then appends the city, giving two items. If the first item is already a location, or the
    // added city is itself a location, nothing is inserted.
    if (!city.isLocation() && (cityListAdapter.getItemCount() <= 0 || cityListAdapter.getItemCount() > 0 && !cityListAdapter.getItem(0).isLocation())) {
      Area cityLocation = new Area();
      cityLocation.setLocation(true);
      // This is the same flag that removeCity sets on a removed location item and that
      // updateLocationCity clears when a real location arrives.
      cityLocation.setAreaDeled(true);
      cityListAdapter.insertItem(0, cityLocation);
    }
    cityListAdapter.addItem(city);
    // A full refresh is used because both an insert and an append may have happened.
    cityListAdapter.notifyDataSetChanged();
  }

  @Override
  public List<Area> getAllCityList() {
    return cityListAdapter.getData();
  }

  @Override
  public List<Area> getCityList() {
    return cityListAdapter.getCityList();
  }

  @Override
  public void updateCity(Area city) {
    cityListAdapter.updateItem(city);
  }

  @Override
  public void updateCityList(List<Area> cityList) {
    if (cityList != null) {
      cityListAdapter.setData(cityList);
      // An empty list gets no placeholder here, unlike in addCity.
      if (cityList.size() > 0 && !cityList.get(0).isLocation()) {
        Logger.log("treasure_ct", "no location");
        Area cityLocation = new Area();
        cityLocation.setLocation(true);
        cityLocation.setAreaDeled(true);
        cityListAdapter.insertItem(0, cityLocation);
      }
    }
  }

  @Override
  public void updateDefaultArea(Area area) {
    cityListAdapter.setDefaultArea(area);
  }

  @Override
  public void updateLocationCity(Area city) {
    // There are three cases. An empty list makes the city its only item. A location at slot 0 is
    // overwritten and its deleted flag cleared. Otherwise the city is inserted in front.
    if (cityListAdapter.getItemCount() == 0) {
      cityListAdapter.addItem(city);
    } else if (cityListAdapter.getItem(0).isLocation()) {
      city.setAreaDeled(false);
      cityListAdapter.getData().set(0, city);
    } else {
      cityListAdapter.insertItem(0, city);
    }
    // The default area follows the location city unless the default was picked manually.
    if (!ComponentRegistry.getInstance().get(AreaContract.class).isManualDefault()) {
      updateDefaultArea(city);
    }
    cityListAdapter.notifyDataSetChanged();
  }

  @Override
  public void removeCity(Area city) {
    // A location city is not taken out of the list. Instead the item at slot 0 is flagged as
    // deleted and only that row is redrawn.
    if (city.isLocation()) {
      List<Area> list = cityListAdapter.getData();
      if (list != null && list.size() > 0) {
        Area area = list.get(0);
        area.setAreaDeled(true);
        cityListAdapter.notifyItemChanged(0);
      }
    } else {
      cityListAdapter.removeItem(city);
      cityListAdapter.notifyDataSetChanged();
    }
    // The adapter is told about every removal, whichever branch ran above.
    cityListAdapter.onCityRemoved(city);
  }

  @Override
  public void setCurrentCityCode(long cityId) {
    cityListAdapter.setCurrentCityCode(cityId);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    // The requested width is overwritten in the caller's params object, so the panel always spans
    // the full screen width.
    params.width = DisplayUtils.getScreenWidth(context);
    super.setLayoutParams(params);
  }

  @OnClick({R.id.tv_city_edit, R.id.tv_city_add, R.id.tv_complete})
  public void onViewClicked(View view) {
    // The three button ids each map to one action, and any other id does nothing.
    switch (view.getId()) {
      case R.id.tv_city_edit:
        cityEdit();
        break;
      case R.id.tv_city_add:
        cityAdd();
        break;
      case R.id.tv_complete:
        cityComplete();
        break;
      default:
        break;
    }
  }


  private void cityComplete() {
    // 切换 city编辑的view
    CityStats.logClick("complete");

    // Leaving edit mode redraws every row, then shows the edit bar again and hides the complete
    // button, which is the reverse of cityEdit.
    cityListAdapter.setEditMode(false);
    cityListAdapter.notifyDataSetChanged();

    if (llEdit != null) {
      llEdit.setVisibility(VISIBLE);
    }

    if (tvComplete != null) {
      tvComplete.setVisibility(View.GONE);
    }
  }

  private void cityEdit() {
    CityStats.logClick("edit");

    cityListAdapter.setEditMode(true);
    cityListAdapter.notifyDataSetChanged();

    if (llEdit != null) {
      llEdit.setVisibility(GONE);
    }

    if (tvComplete != null) {
      tvComplete.setVisibility(VISIBLE);
    }
  }

  private void cityAdd() {
    CityStats.logClick("add");
    // At nine or more adapter items the add is refused with a toast, and the listener is not
    // called.
    if (cityListAdapter != null && cityListAdapter.getItemCount() >= 9) {
      ToastUtils2.showToastText(context.getString(R.string.city_add_too_max));
      return;
    }
    // 添加city
    if (listener != null) {
      listener.onGoCityAddPage();
    }
  }

  @Override
  public void setListener(ICityMgrView.Listener listener) {
    this.listener = listener;
  }
}
