/*
 * Feeds a three-column city grid in which the row kind depends only on position: position 0 is the
 * current-location row, position 1 the hot-city header, and every later position a selectable
 * district. onCreateViewHolder picks the layout through getLayoutIdForType and the holder class by
 * view type. bindViewHolder fills in the location text or the district name. Clicks are forwarded
 * to the CityClickListener, which is read at click time, so setListener may run after binding.
 */
package com.weather.app.main.city;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.view.MarqueeTextView;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.ui.base.adapter.BaseRecyclerAdapter;
import app.ui.base.adapter.BaseViewHolder;

public class HotCityAdapter extends BaseRecyclerAdapter<Area> {

    public CityClickListener listener = null;
    /**
     * Fetched once per adapter and used only to turn each Area into its display name.
     */
    public final AreaContract cityService = ComponentRegistry.getInstance().get(AreaContract.class);

    /**
     * Shown in the location row; null or empty keeps whatever text the layout already has.
     */
    public String locationName;


    public HotCityAdapter(String name) {
        this.locationName = name;
    }

    public void setLocationName(String name) {
        this.locationName = name;
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutIdForType(int viewType) {
        // Maps 0, 1 and 2 to the location, hot and name layouts; any other value also falls to the
        // name layout.
        return viewType == TYPE_LOCATION ? R.layout.item_city_loc : viewType == TYPE_HOT ? R.layout.item_city_hot : R.layout.item_city_name;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        // Because types follow position, items 0 and 1 of the list are never read here, so callers
        // must fill those slots with placeholders.
        int type = getItemViewType(position);
        if (type == TYPE_LOCATION) {
            LocViewHolder holder = (LocViewHolder) viewHolder;
            if (!TextUtils.isEmpty(locationName)) {
                holder.tvLoc.setText(locationName);
            }
            holder.tvLocRe.setOnClickListener(v -> {
                if (listener != null) listener.onLocationClick();
            });
        } else if (type == TYPE_NAME) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Area district = getItem(position);
            String name = cityService.getDistrictName(district);
            holder.tvTitle.setText(name);
            // Selected state is set from isInMyCity on every bind, so a recycled view never keeps
            // the previous district's state.
            holder.tvTitle.setSelected(district.isInMyCity());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onCitySelected(district);
            });

        }
    }

    public static final int TYPE_LOCATION = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NAME = 2;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutIdForType(viewType), viewGroup, false);
        if (viewType == TYPE_LOCATION) {
            holder = new LocViewHolder(view);
        } else if (viewType == TYPE_HOT) {
            holder = new HotCityViewHolder(view);
        } else {
            holder = createItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of seven items gives types 0 and 1, then 2 for positions 2 through
        // 6.
        if (position == 0) {
            return TYPE_LOCATION;
        } else if (position == 1) {
            return TYPE_HOT;
        } else {
            return TYPE_NAME;
        }
    }

    public static class LocViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_loc_re)
        public TextView tvLocRe;

        @BindView(R.id.tv_loc)
        public MarqueeTextView tvLoc;

        public LocViewHolder(View view) {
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

    public static class HotCityViewHolder extends BaseViewHolder {

        public HotCityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface CityClickListener {

        void onCitySelected(Area area);

        void onLocationClick();
    }
}
