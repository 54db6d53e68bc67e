package app.base;

/**
 * An item that a list can select or unselect.
 */
public interface Selectable {
    boolean isSelected();

    void setSelected(boolean selected);
}
