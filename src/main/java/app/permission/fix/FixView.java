package app.permission.fix;

import androidx.annotation.Nullable;

import com.evvetec.permission.bean.FixItem;

import java.util.List;

/**
 * Listener of the permission-fix state: the items still to fix after each refresh.
 */
public interface FixView {
    void onFixItemListRefresh(@Nullable List<FixItem> list);

    void onTaskFinish();
}
