/*
 * Fills a grid of areas whose row kind depends only on position: position 0 is the location row,
 * position 1 is a title row for the current parent, and every later position is a selectable area
 * name. The view type chosen by getItemViewType picks the layout, the holder class and the branch
 * of bindViewHolder. Taps on any row are passed to the optional CityClickListener, and a null
 * listener makes them do nothing. The level field, set from outside, hides the title row at level
 * 0 and decides whether the parent name is shown.
 */
package com.weather.app.main.city;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.view.MarqueeTextView;

import app.core.ComponentRegistry;
import app.ui.base.adapter.BaseRecyclerAdapter;
import app.ui.base.adapter.BaseViewHolder;
import app.weather.area.AreaContract;
import lib.base.utils.DisplayUtils;

/**
 * Adapter for displaying child cities/regions in a list.
 */
public class ChildCityAdapter extends BaseRecyclerAdapter<Area> {

  public static final int TYPE_LOC = 0;     // Location item
  public static final int TYPE_PARENT = 1;  // Parent area title
  public static final int TYPE_NAME = 2;    // Child area name
  public final AreaContract service;
  public String address;
  public int level;
  public CityClickListener listener = null;

  public ChildCityAdapter(String address) {
    // The area service is fetched once here and used afterwards to turn an Area into its display
    // name.
    this.service = ComponentRegistry.getInstance().get(AreaContract.class);
    this.address = address;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setListener(CityClickListener listener) {
    this.listener = listener;
  }

  @Override
  public BaseViewHolder createItemViewHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  public int getLayoutIdForType(int itemType) {
    // The literals 0 and 1 stand for TYPE_LOC and TYPE_PARENT, and any other type falls back to
    // the name layout.
    if (itemType == 0) {
      return R.layout.item_city_loc;
    } else if (itemType == 1) {
      return R.layout.item_city_parent;
    } else {
      return R.layout.item_city_name;
    }
  }

  @Override
  public void bindViewHolder(BaseViewHolder holder, int position) {
    int type = getItemViewType(position);
    if (type == 0) {
      LocViewHolder holder1 = (LocViewHolder) holder;
      // When the address is null or empty, the text already in the view is left unchanged.
      if (!TextUtils.isEmpty(address)) {
        holder1.tvLoc.setText(address);
      }
      holder1.tvLocRe.setOnClickListener(v -> {
        if (listener != null) {
          listener.onLocationClick();
        }
      });
    } else if (type == 1) {
      TitleViewHolder holder1 = (TitleViewHolder) holder;
      ViewGroup.LayoutParams params = holder1.llParent.getLayoutParams();
      // At level 0 the title row is collapsed to zero height, so its back icon cannot be tapped.
      // At any other level it gets 50dp converted to pixels.
      if (getLevel() == 0) {
        params.height = 0;
      } else {
        params.height = DisplayUtils.dp2px(ComponentRegistry.getContext(), 50.0F);
      }
      holder1.llParent.setLayoutParams(params);
      Area area = getItem(position);
      // The parent name is set only above level 0 and for a positive area code. Otherwise the text
      // view keeps whatever it showed before.
      if (getLevel() > 0 && area.getCode() > 0) {
        holder1.tvParent.setText(service.getDistrictName(area));
      }
      // The click hands back the area held at this position, so the listener knows which level to
      // return from.
      holder1.ivCityBack.setOnClickListener(v -> {
        if (listener != null) {
          listener.onBackClick(area);
        }
      });
    } else {
      ViewHolder holder1 = (ViewHolder) holder;
      Area area = getItem(position);
      holder1.tvTitle.setText(service.getDistrictName(area));
      // The selected state marks names that are already among the user's cities.
      holder1.tvTitle.setSelected(area.isInMyCity());
      holder1.tvTitle.setOnClickListener(v -> {
        if (listener != null) {
          listener.onItemClick(area);
        }
      });
    }
  }

  @NonNull
  @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(getLayoutIdForType(viewType), parent, false);
    // The holder class must match the cast in bindViewHolder, and only createItemViewHolder
    // handles the name type.
    if (viewType == 0) {
      return new LocViewHolder(itemView);
    }
    if (viewType == 1) {
      return new TitleViewHolder(itemView);
    }
    return createItemViewHolder(itemView);
  }

  @Override
  public int getItemViewType(int position) {
    // Because the type depends only on position, every item list must reserve its first two
    // entries for the location and title rows.
    if (position == 0) {
      return 0;
    }
    return position == 1 ? 1 : 2;
  }

  public static class LocViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_loc)
    public MarqueeTextView tvLoc;
    @BindView(R.id.tv_loc_re)
    public TextView tvLocRe;

    public LocViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public static class TitleViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_city_back)
    public ImageView ivCityBack;
    @BindView(R.id.ll_parent)
    public LinearLayout llParent;
    @BindView(R.id.tv_city_parent)
    public TextView tvParent;

    public TitleViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public static class ViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Receives taps from the three row kinds. The adapter only calls it when a listener has been
   * set.
   */
  public interface CityClickListener {

    void onBackClick(Area area);

    void onItemClick(Area area);

    void onLocationClick();
  }
}
