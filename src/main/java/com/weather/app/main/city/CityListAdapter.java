/*
 * Shows the saved-city list as item_city_manager rows and sends edits through the AreaContract
 * from ComponentRegistry. The owner fills data through setData, insertItem, addItem or removeItem.
 * Only setData, updateItem, setDefaultArea, onCityRemoved and setCurrentCityCode notify the view,
 * so after insertItem, addItem, removeItem or setEditMode the caller must notify it.
 * onBindViewHolder decides each row's text, selection and buttons from currentCityCode,
 * defaultArea and editMode. A row tap reports the city's index in getCityList, not the adapter
 * position.
 */
package com.weather.app.main.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.main.location.LocationDelDialog;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.model.Skycon;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved cities of the drawer. Row 0 is the location city, or a deleted placeholder for it. In edit
 * mode each row offers delete (confirmed by LocationDelDialog) and "set as default".
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * @param position the index of the city in getCityList(), which is its page in the home
         */
        void onItemClick(int position, View view);
    }

    public final Context context;
    public final List<Area> data = new ArrayList<>();
    /**
     * Compared with equals when binding, so it marks whichever row equals it. onCityRemoved sets
     * it to null when that city is removed.
     */
    public Area defaultArea;
    /**
     * The row whose getCode() equals this is drawn selected. The default 0 selects no row unless
     * some city has code 0.
     */
    public long currentCityCode;
    public boolean editMode;
    public OnItemClickListener onItemClickListener;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Area getItem(int position) {
        return data.get(position);
    }

    public void insertItem(int position, Area area) {
        data.add(position, area);
    }

    public void addItem(Area area) {
        data.add(area);
    }

    public List<Area> getData() {
        return data;
    }

    /**
     * The cities that have a page: every row but the deleted location placeholder.
     */
    public List<Area> getCityList() {
        List<Area> list = new ArrayList<>();
        for (Area area : data) {
            if (!area.isAreaDeled()) {
                list.add(area);
            }
        }
        return list;
    }

    public void updateItem(Area area) {
        // indexOf uses Area.equals, so the new object replaces the stored one it equals. If none
        // is equal, nothing changes and no refresh happens.
        int index = data.indexOf(area);
        if (index >= 0) {
            data.set(index, area);
            notifyItemChanged(index);
        }
    }

    public void setData(List<Area> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Makes the city the app's default city (the widget's and the notifications'), and marks it. */
    public void setDefaultArea(Area area) {
        this.defaultArea = area;
        ComponentRegistry.getInstance().get(AreaContract.class).setDefaultArea(area);
        notifyDataSetChanged();
    }

    public void removeItem(Area area) {
        data.remove(area);
    }

    /**
     * Only clears defaultArea when the removed city was the default, then redraws; the row itself
     * must already be gone through removeItem.
     */
    public void onCityRemoved(Area area) {
        if (area.equals(defaultArea)) {
            defaultArea = null;
        }
        notifyDataSetChanged();
    }

    public void setCurrentCityCode(long code) {
        this.currentCityCode = code;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Area area = data.get(position);
        AreaContract service = ComponentRegistry.getInstance().get(AreaContract.class);
        // A deleted location row gets a fixed "no location" label and no weather text.
        if (area.isLocation() && area.isAreaDeled()) {
            holder.tvName.setText(R.string.city_location_none);
            holder.tvWeather.setText("");
        } else {
            holder.tvName.setText(service.getDistrictName(area));
            // Weather text appears only when the area has a sky name, for example the sky text
            // followed by a temperature of 23.6 rounded to "24°".
            holder.tvWeather.setText(TextUtils.isEmpty(area.getWeather()) ? ""
                    : Skycon.fromName(area.getWeather()).getDisplayText(true) + " " + Math.round(area.getTemperature()) + "°");
        }
        holder.itemView.setSelected(area.getCode() == currentCityCode);
        boolean isDefault = area.equals(defaultArea);
        // The deleted placeholder never gets edit buttons, even in edit mode.
        boolean canEdit = editMode && !area.isAreaDeled();
        // The tag always shows on the default row; on other rows it shows only in edit mode, where
        // it offers "set default".
        holder.tvDefault.setVisibility(isDefault || canEdit ? View.VISIBLE : View.GONE);
        holder.tvDefault.setText(isDefault ? R.string.city_default : R.string.city_set_default);
        holder.tvDefault.setOnClickListener(v -> {
            // A tap on the current default, or outside edit mode, does nothing. Otherwise the
            // choice is flagged as manual before the city is stored as the default.
            if (canEdit && !isDefault) {
                service.setManualDefault(true);
                setDefaultArea(area);
            }
        });
        holder.tvDelete.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(v -> {
            // The dialog needs an AppCompatActivity as host, so with any other Context the tap is
            // ignored. Removal goes to AreaContract.removeCity only through the dialog's listener.
            if (context instanceof AppCompatActivity) {
                LocationDelDialog dialog = new LocationDelDialog((AppCompatActivity) context, area);
                dialog.setListener(service::removeCity);
                dialog.show();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // the index of the city's page: the deleted location placeholder has no page
            int page = getCityList().indexOf(area);
            // Row taps are ignored in edit mode and for the placeholder (page -1).
            if (onItemClickListener != null && !editMode && page >= 0) {
                onItemClickListener.onItemClick(page, v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvWeather;
        public final TextView tvDefault;
        public final TextView tvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_city_name);
            tvWeather = itemView.findViewById(R.id.tv_city_weather);
            tvDefault = itemView.findViewById(R.id.tv_city_default);
            tvDelete = itemView.findViewById(R.id.tv_city_delete);
        }
    }
}
