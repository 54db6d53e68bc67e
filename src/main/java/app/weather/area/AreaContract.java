/*
 * Declares the operations for loading province, child, hot-city and saved-city lists, adding,
 * saving and removing cities, tracking the located city, the selected index and a default city. It
 * also declares the listener through which results come back. Callers register an AreaListener and
 * receive outcomes through its callbacks, while a few getters return values directly.
 */
package app.weather.area;

import androidx.annotation.NonNull;

import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

/**
 * 城市管理契约
 */
public interface AreaContract extends ApiMarker, LiveSource<AreaContract.AreaListener> {

   /**
    * Preferences key for the flag read and written by isManualDefault and setManualDefault.
    */
   String MANUAL_DEFAULT_KEY = "is_manual_default";

   boolean isManualDefault();

   void setManualDefault(boolean z);

   void loadDistrictAreas();

   void loadSubAreas(@NonNull Area area);

   void addCity(@NonNull Area area);

   void saveArea(@NonNull Area area);

   void refresh();

   String getDistrictName(Area area);

   void setIndex(int index);

   void loadHistory();

   void updateLocation(@NonNull LocationBean bean);

   void loadCityAreas();

   List<Area> getSavedAreas();

   int getIndex();

   void removeCity(@NonNull Area area);

   Area getCurrentArea();

   void setDefaultArea(Area area);

   Area getDefaultArea();

   /**
    * Every callback has an empty default body, so a listener overrides only the events it handles.
    */
   interface AreaListener {
      /**
       * The presenter passes the database insert result as z.
       */
      default void onAreaAdded(Area area, boolean z) {
      }

      default void onAreaSaved(Area area) {
      }

      default void onAreaRemoved(Area area) {
      }

      /**
       * May receive null when the location lookup finds nothing to update.
       */
      default void onLocationChanged(Area area) {
      }

      default void onRefresh() {
      }

      default void onDistrictsLoaded(List<Area> list) {
      }

      default void onSubAreasLoaded(Area area, List<Area> list) {
      }

      default void onHistoryLoaded(List<Area> list) {
      }

      default void onCityAreasLoaded(List<Area> list) {
      }

      default void onAreaSelected(Area area) {
      }

      default void onAreasReset() {
      }

      default void onAreasChanged(List<Area> list) {
      }

      default void onAreaStateChanged(Area area, boolean state) {
      }

      default void onAreaListUpdated(List<Area> list) {
      }

      default void onAreaUpdated(Area area) {
      }
   }
}
