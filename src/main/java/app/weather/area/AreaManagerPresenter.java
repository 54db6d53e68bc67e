/*
 * Implements the area contract on top of AdcodeDatabase and SharedPreferences. Most operations
 * submit a TaskCallback to the executor: run() does the database work and stores the result in a
 * field, and onStart() notifies listeners with that field. Listeners get the result only if the
 * executor calls onStart after run; otherwise they see the field's earlier value. District and
 * hot-city lists are cached in fields after their first load. The default city's code lives in
 * preferences, while the selected index lives only in memory.
 */
package app.weather.area;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cm.lib.core.im.CMObserverIntelligence;

import com.alvaza.tianqi.weather.WeatherAppWidget;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import app.contract.Executor;
import app.contract.TaskCallback;
import app.core.ComponentRegistry;
import app.refresh.RefreshConfig;
import app.weather.citydb.AdcodeDatabase;

import app.services.ServiceLocator;

import app.util2.NetworkUtil;

import java.util.List;

public class AreaManagerPresenter extends CMObserverIntelligence<AreaContract.AreaListener> implements AreaContract {

   /**
    * One executor instance is created for each presenter through createInstance.
    */
   public final Executor _dataService;
   public Context _ctx;
   public List<Area> _districts;
   public List<Area> _cities;
   public int _selectedIndex = 0;
   /**
    * Holds the manual-default flag and the old and new default adcodes.
    */
   public SharedPreferences _prefs;

   public AreaManagerPresenter() {
      _ctx = ComponentRegistry.getContext();
      _dataService = ServiceLocator.getInstance().createInstance(Executor.class);
      _prefs = NetworkUtil.getPreferences(_ctx);
   }

   @Override
   public boolean isManualDefault() {
      return _prefs.getBoolean(MANUAL_DEFAULT_KEY, false);
   }

   @Override
   public void setManualDefault(boolean on) {
      _prefs.edit().putBoolean(MANUAL_DEFAULT_KEY, on).apply();
   }

   @Override
   public void loadDistrictAreas() {
      // On the cached path, each entry's inMyCity flag is recomputed against the current saved
      // codes, because cities may have been added or removed since the list loaded. Listeners are
      // then notified on the caller's thread.
      if (_districts != null) {
         List<Long> mySaved = AdcodeDatabase.getInstance().getMyCityCodes();
         for (Area a : _districts) a.setInMyCity(mySaved.contains(a.getCode()));
         notifyListener(l -> l.onDistrictsLoaded(_districts));
         return;
      }

      _dataService.execute(new TaskCallback() {
         @Override
         public void onStart() {
            notifyListener(l -> l.onDistrictsLoaded(_districts));
         }

         @Override
         public void run() {
            // Storing into the field makes later calls take the cached path above.
            _districts = AdcodeDatabase.getInstance().getProvinces();
         }
      });
   }

   @Override
   public void loadSubAreas(@NonNull Area parent) {
      _dataService.execute(new TaskCallback() {
         // The result is kept per task, so concurrent loads for different parents do not overwrite
         // each other.
         public List<Area> children;

         @Override
         public void onStart() {
            notifyListener(l -> l.onSubAreasLoaded(parent, children));
         }

         @Override
         public void run() {
            children = AdcodeDatabase.getInstance().listChildAreas(parent);
         }
      });
   }

   @Override
   public void addCity(@NonNull Area area) {
      _dataService.execute(new TaskCallback() {
         public boolean ok;

         @Override
         public void onStart() {
            notifyListener(l -> l.onAreaAdded(area, ok));
         }

         @Override
         public void run() {
            // ok is the insert result, which listeners receive as the second argument of
            // onAreaAdded.
            ok = AdcodeDatabase.getInstance().insertMyCity(area);
            area.setDistrict(getDistrictName(area));
         }
      });
   }

   @Override
   public void saveArea(@NonNull Area area) {
      _dataService.execute(new TaskCallback() {
         @Override
         public void onStart() {
            // Listeners receive the same area object that run() passes to updateWeather.
            notifyListener(l -> l.onAreaSaved(area));
         }

         @Override
         public void run() {
            AdcodeDatabase.getInstance().updateWeather(area);
         }
      });
   }

   @Override
   public void refresh() {
      notifyListener(l -> l.onRefresh());
   }

   @Override
   public String getDistrictName(Area area) {
      // The fixed fallback name is returned when area is null or both addresses are empty.
      String district = "海淀区";
      if (area == null) return "海淀区";

      String address = area.getAddress();
      String realAddr = area.getRealAddr();

      if (TextUtils.isEmpty(realAddr)) {
         // Falls back to the address, which keeps its commas so it is split into segments
         // below.
         realAddr = address;
      }

      // 取地址最后一段作为区名，遇到“市辖区”时取前一段
      if (!TextUtils.isEmpty(realAddr)) {
         // Example: "A,B,C" gives "C", and "A,B,市辖区" gives "B". A value with no comma, such as
         // "A", is used whole.
         String[] strings = realAddr.split(",");
         int length = strings.length;
         if (length > 1) {
            realAddr = strings[length - 1];
            if (TextUtils.isEmpty("s") || TextUtils.equals(realAddr, "市辖区")) {
               realAddr = strings[length - 2];
            }
         }
         district = realAddr;
      }

      return district;
   }

   @Override
   public void setIndex(int index) {
      // Not persisted and not range-checked; getIndex returns whatever was last set.
      _selectedIndex = index;
   }

   @Override
   public void loadHistory() {
      _dataService.execute(new TaskCallback() {
         public List<Area> historyList;

         @Override
         public void onStart() {
            notifyListener(l -> l.onHistoryLoaded(historyList));
         }

         @Override
         public void run() {
            historyList = AdcodeDatabase.getInstance().getMyCities();
         }
      });
   }

   @Override
   public void updateLocation(@NonNull LocationBean lb) {
      _dataService.execute(new TaskCallback() {
         public Area locationArea = null;

         @Override
         public void onStart() {
            notifyListener(l -> l.onLocationChanged(locationArea));
         }

         @Override
         public void run() {
            String codeStr = lb.getAdCode();
            // An empty adcode becomes 0. A non-numeric adcode makes parseLong throw inside run().
            long adCode = Long.parseLong(TextUtils.isEmpty(codeStr) ? "0" : codeStr);
            Area currentArea = AdcodeDatabase.getInstance().getLocationArea();

            // 定位未变化时不更新
            if (currentArea != null && currentArea.getCode() == adCode &&
                TextUtils.equals(currentArea.getAddress(), lb.getAddress())) {
               // On this early return locationArea stays null, so listeners receive
               // onLocationChanged(null).
               return;
            }

            Area area = new Area();
            String address = lb.getAddress();
            area.setAddress(address);
            // Both address fields hold the located address, so getDistrictName splits that
            // address.
            area.setRealAddr(address);
            area.setCode(adCode);

            Area found = AdcodeDatabase.getInstance().findAreaByCode(area.getCode());
            // Coordinates stored in the database for this code are preferred, and the device's
            // latitude and longitude are used only when no row matches.
            if (found != null) {
               area.setLat(found.getLat());
               area.setLng(found.getLng());
            } else {
               area.setLat(lb.getLatitude());
               area.setLng(lb.getLongitude());
            }

            // The location flag marks this saved entry as the one getLocationArea, and so
            // getCurrentArea, returns.
            area.setLocation(true);
            area.setDistrict(lb.getDistrict());
            AdcodeDatabase.getInstance().saveMyCity(area);
            locationArea = area;
         }
      });
   }

   @Override
   public void loadCityAreas() {
      if (_cities != null) {
         List<Long> saved = AdcodeDatabase.getInstance().getMyCityCodes();
         // Same membership refresh as the cached district path, applied to hot cities.
         for (Area a : _cities) a.setInMyCity(saved.contains(a.getCode()));
         notifyListener(l -> l.onCityAreasLoaded(_cities));
         return;
      }

      _dataService.execute(new TaskCallback() {
         @Override
         public void onStart() {
            notifyListener(l -> l.onCityAreasLoaded(_cities));
         }

         @Override
         public void run() {
            _cities = AdcodeDatabase.getInstance().getHotCities();
         }
      });
   }

   @Override
   public List<Area> getSavedAreas() {
      // Reads the database on each call, with no cache and no executor, so it runs on the caller's
      // thread.
      return AdcodeDatabase.getInstance().getMyCities();
   }

   @Override
   public int getIndex() {
      return _selectedIndex;
   }

   @Override
   public void removeCity(@NonNull Area area) {
      _dataService.execute(new TaskCallback() {
         @Override
         public void onStart() {
            notifyListener(l -> l.onAreaRemoved(area));
         }

         @Override
         public void run() {
            AdcodeDatabase.getInstance().deleteMyCity(area);
         }
      });
   }

   @Override
   public Area getCurrentArea() {
      return AdcodeDatabase.getInstance().getLocationArea();
   }

   @Override
   public void setDefaultArea(Area area) {
      if (area == null) return;

      // The previous default is kept under the old key before the new one is written. Example:
      // with default 110108, setting 310000 stores old = 110108 and new = 310000. With no earlier
      // default, old becomes 0.
      long oldAdcode = _prefs.getLong("new_default_adcode", 0L);
      _prefs.edit().putLong("old_default_adcode", oldAdcode).apply();
      _prefs.edit().putLong("new_default_adcode", area.getCode()).apply();
      refreshWidget();
   }

   @Override
   public Area getDefaultArea() {
      // When no default has been set, the code is 0.
      long code = _prefs.getLong("new_default_adcode", 0);
      return AdcodeDatabase.getInstance().getMyCityArea(code);
   }

   private void refreshWidget() {
      // Weather is refreshed first, then home-screen widgets are updated only if any exist.
      ComponentRegistry.getInstance().createInstance(RefreshConfig.class).refreshWeather();
      if (WeatherAppWidget.hasWidgets(_ctx)) {
         WeatherAppWidget.updateWidgets(_ctx);
      }
   }
}
