/*
 * Drives an AMap location client in high-accuracy mode and turns each result into a LocationBean
 * or a failure message for registered LocationCallback observers. The listener stops the client
 * after every result, so each start yields a single result. A result that arrives while no
 * observers are registered is kept in lastLocation and delivered when the next observer is added.
 * Delivery goes through removeForever on the observer base class. A successful result also sets
 * the splash flag when the tag equals the SplashActivity class name.
 */
package app.location;

import cm.lib.core.im.CMObserverIntelligence;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.weather.app.SplashActivity;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import app.lib.util.Logger;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;

import java.util.List;
import java.util.Objects;

public class LocationManager2 extends CMObserverIntelligence<LocationCallback> implements LocationService {
    public static final String TAG = "LocationMgr";
    /**
     * Created by the constructor and nulled by destroy; restartLocation creates it again through
     * initClient, while stopLocation does nothing after destroy.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocation lastLocation;
    public boolean splashFlag = false;
    public Object tag;

    @Override
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void setSplashFlag(boolean isSplash) {
        this.splashFlag = isSplash;
    }

    @Override
    public void setTag(Object object) {
        this.tag = object;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public boolean isLocationArea() {
        // Returns true when there are no saved areas, or when the first saved area is null or is a
        // location area.
        AreaContract areaService = ComponentRegistry.getInstance().get(AreaContract.class);
        List<Area> savedAreas = areaService.getSavedAreas();
        if (savedAreas == null || savedAreas.size() <= 0) {
            return true;
        }
        Area area = savedAreas.get(0);
        // 首个城市为空或为定位区域
        return area==null || area.isLocation();
    }


    @Override
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public boolean isSplashFlag() {
        return splashFlag;
    }

    private void notifyLocation(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // An error code of 0 is the success case; any other code becomes a failure message
            // that combines the code and the error info.
            if (aMapLocation.getErrorCode() == 0) {
                String address = aMapLocation.getAddress();
                double longitude = aMapLocation.getLongitude();
                double latitude = aMapLocation.getLatitude();
                String adCode = aMapLocation.getAdCode();
                String district = aMapLocation.getDistrict();
                String poiName = aMapLocation.getPoiName();
                LocationBean locationBean = new LocationBean();
                locationBean.setAdCode(adCode);
                locationBean.setLatitude(latitude);
                locationBean.setLongitude(longitude);
                // The address is built from the district and the POI name rather than from
                // getAddress; if either is null, string concatenation inserts the text "null".
                locationBean.setAddress(district + poiName);
                locationBean.setDistrict(aMapLocation.getDistrict());
                String s = "当前位置: " + address + "\n经度为：" + longitude + "\n纬度为：" + latitude;
                Logger.log(TAG, "" + s);
                // The flag is set only on success and only when the tag matches; nothing in this
                // class clears it except an explicit setSplashFlag(false).
                if (Objects.equals(getTag(), SplashActivity.class.getName())) {
                    setSplashFlag(true);
                }
                removeForever(l -> {
                    l.onLocated(locationBean);
                });
            } else {
                String s = "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo();
                Logger.log(TAG, "" + s);
                removeForever(l -> {
                    l.onFailure(s);
                });
            }
        } else {
            removeForever(l -> {
                l.onFailure("aMapLocation == null");
            });
        }
    }

    /**
     * Creates the client only once, so calling restartLocation repeatedly reuses the same client
     * and options.
     */
    private void initClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(ComponentRegistry.getContext());
            locationClient.setLocationListener(locationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setMockEnable(false);
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
        }
    }

    @Override
    public void restartLocation() {
        initClient();
        // Stopping first makes this a restart when a request is already running, rather than a
        // second concurrent start.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    /**
     * Field initializers run before the constructor body, so this listener is already assigned
     * when the constructor's initClient passes it to the client.
     */
    public AMapLocationListener locationListener = aMapLocation -> {
        // Stopping here on every result is what limits each start to one delivered result.
        locationClient.stopLocation();
        // 尚无观察者时先缓存结果，待注册后再分发
        if (getObservers().isEmpty()) {
            lastLocation = aMapLocation;
            return;
        }
        notifyLocation(aMapLocation);
    };

    public LocationManager2() {
        initClient();
    }

    @Override
    public void addObserver(LocationCallback locationCallback) {
        super.addObserver(locationCallback);
        // notifyLocation runs after the observer is registered, so the cached result reaches it;
        // clearing the cache keeps the same result from being delivered again to a later observer.
        if (lastLocation != null) {
            notifyLocation(lastLocation);
            lastLocation = null;
        }
    }
}
