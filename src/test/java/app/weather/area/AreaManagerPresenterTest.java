/*
 * Exercises the city-list component from ComponentRegistry together with the bundled
 * AdcodeDatabase. setUp clears both singletons and deletes the unpacked database file, so each
 * test unpacks it fresh from the asset. It then registers a single listener that appends each
 * callback's payload to a shared events list. Tests start asynchronous work and read the results
 * in order through next().
 */
package app.weather.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.weather.app.bean.Area;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ComponentRegistry;
import app.weather.citydb.AdcodeDatabase;
import lib.common.context.AppContext;
import testsupport.MainLooper;

/** The city database and the city list: browse, add, refuse a second add, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AreaManagerPresenterTest {
    private AreaContract areas;
    /**
     * Listener payloads in arrival order: a Boolean for an add result, the Area for a removal, a
     * List for loaded sub-areas.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        ComponentRegistry.setContext(app);
        // Cleared so that getInstance builds new instances bound to this test's application.
        ComponentRegistry.instance = null;
        AdcodeDatabase.instance = null;
        // the database is unpacked to <data dir>/data/<package> (on the host here): start from the asset
        new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + app.getPackageName(), AdcodeDatabase.DB_FILE).delete();
        areas = ComponentRegistry.getInstance().get(AreaContract.class);
        areas.addListener(new AreaContract.AreaListener() {
            @Override
            public void onAreaAdded(Area area, boolean added) {
                events.add(added);
            }

            @Override
            public void onAreaRemoved(Area area) {
                events.add(area);
            }

            @Override
            public void onSubAreasLoaded(Area area, List<Area> list) {
                events.add(list);
            }
        });
    }

    private Object next() throws InterruptedException {
        // Waits up to 2000 ms for an event; if none has arrived, the list is still empty and
        // remove(0) throws IndexOutOfBoundsException.
        MainLooper.waitFor(2000, () -> !events.isEmpty());
        return events.remove(0);
    }

    /**
     * Reduces areas to their numeric codes so lists compare with List.of.
     */
    private static List<Long> codes(List<Area> list) {
        List<Long> codes = new ArrayList<>();
        for (Area area : list) codes.add(area.getCode());
        return codes;
    }

    @Test
    public void cityDatabaseListsProvincesChildrenAndHotCities() throws Exception {
        AdcodeDatabase db = AdcodeDatabase.getInstance();
        assertTrue(codes(db.getProvinces()).contains(320000L));
        Area jiangsu = db.findAreaByCode(320000);
        areas.loadSubAreas(jiangsu);
        // Sub-areas of Jiangsu (320000) arrive through the listener: two cities, 320100 and
        // 320500.
        assertEquals(List.of(320100L, 320500L), codes((List<Area>) next()));
        // a municipality lists its districts straight away
        assertEquals(List.of(110101L, 110102L, 110105L, 110108L), codes(db.listChildAreas(db.findAreaByCode(110000))));
        assertEquals(7, db.getHotCities().size());
        assertEquals(List.of(440305L), codes(db.searchByAddress("南山")));
    }

    @Test
    public void cityIsAddedOnceMadeDefaultAndRemoved() throws Exception {
        Area nanshan = AdcodeDatabase.getInstance().findAreaByCode(440305);
        areas.addCity(nanshan);
        // The first add reports true; the second add of the same area reports false, and the saved
        // list still holds a single entry.
        assertEquals(true, next());
        areas.addCity(nanshan);
        assertEquals(false, next());
        assertEquals(List.of(440305L), codes(areas.getSavedAreas()));
        assertEquals("南山区", areas.getSavedAreas().get(0).getDistrict());

        areas.setDefaultArea(nanshan);
        assertEquals(440305L, areas.getDefaultArea().getCode());

        areas.removeCity(nanshan);
        // Consumes the removal event, which carries the Area; its value is not checked.
        next();
        assertTrue(areas.getSavedAreas().isEmpty());
        // Removing the default city also clears the default, while the database's hot cities stay.
        assertNull(areas.getDefaultArea());
        assertFalse(codes(AdcodeDatabase.getInstance().getHotCities()).isEmpty());
    }
}
