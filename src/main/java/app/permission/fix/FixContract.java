package app.permission.fix;

import com.evvetec.permission.bean.FixItem;

import java.util.List;

import app.contract.ApiMarker;
import app.contract.LiveSource;

/**
 * The permission-fix guide: finds which permissions are still off and tells its FixView listeners.
 */
public interface FixContract extends ApiMarker, LiveSource<FixView> {

    /** Checks every fix item again and hands the ones still off to the listeners. */
    void refreshFixItems();

    /** The items found by the last refresh. */
    List<FixItem> getFixItems();

    /** Opens the system screen that turns on the item with this settings action, with the guide toast. */
    void showFixTip(String permission);
}
