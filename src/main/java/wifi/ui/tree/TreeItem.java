/*
 * Contract for a selectable tree leaf that records its parent group, accepts paths and acts on
 * them through open.
 */
package wifi.ui.tree;

import app.task.item.AppData;

import app.base.Selectable;

import java.util.List;

public interface TreeItem extends AppData,Selectable {

    void setPath(String path);

    void updateSelection(boolean t, boolean refreshParent);

    void setParent(TreeGroup parentNode);

    void open();

    TreeGroup getParent();

    List<String> getPaths();
}
