/*
 * Feeds LocationManager2 by calling its AMap listener directly with prepared AMapLocation objects,
 * so no real positioning runs. A fix with error code 0 becomes a LocationBean for observers, and
 * one arriving before any observer is held and delivered when the first observer registers. A
 * nonzero code reaches onFailure with a message containing "ErrCode:" and the code. The fields
 * located and failure record whichever callback fired.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.weather.app.bean.LocationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ComponentRegistry;
import lib.common.context.AppContext;

/** A fix handed to the AMap listener reaches the observers as a LocationBean; a failed one as its error. */
@RunWith(RobolectricTestRunner.class)
public class LocationManager2Test {
    private LocationManager2 manager;
    private LocationBean located;
    private String failure;

    /**
     * Hands the application to AppContext and ComponentRegistry before the registry creates the
     * LocationService, which is cast to LocationManager2 to reach its listener field.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        ComponentRegistry.setContext(app);
        manager = (LocationManager2) ComponentRegistry.getInstance().create(LocationService.class);
    }

    private void observe() {
        manager.addObserver(new LocationCallback() {
            @Override
            public void onLocated(LocationBean bean) {
                located = bean;
            }

            @Override
            public void onFailure(String reason) {
                failure = reason;
            }
        });
    }

    /**
     * Every field but the error code is fixed, so the two tests differ only in success or failure.
     */
    private static AMapLocation fix(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setAdCode("440305");
        location.setDistrict("南山区");
        location.setPoiName("科技园");
        location.setLatitude(22.53);
        location.setLongitude(113.93);
        return location;
    }

    @Test
    public void fixBeforeAnyObserverIsDeliveredOnRegistration() {
        manager.locationListener.onLocationChanged(fix(0));
        assertNull(located);
        observe();
        assertEquals("440305", located.getAdCode());
        assertEquals("南山区", located.getDistrict());
        // The address is the district followed directly by the POI name, with no separator.
        assertEquals("南山区科技园", located.getAddress());
    }

    @Test
    public void failedFixReachesObserversAsFailure() {
        observe();
        manager.locationListener.onLocationChanged(fix(12));
        assertNull(located);
        assertTrue(failure, failure.contains("ErrCode:12"));
    }
}
