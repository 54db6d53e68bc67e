package app.wifi.main.ui.view.select;

/**
 * Told by a tree group (wifi.ui.tree.GroupNode) when its children's selection makes the group
 * selected or unselected.
 */
public interface SelectionListener {

    void onSelectionChanged(boolean selected);
}
