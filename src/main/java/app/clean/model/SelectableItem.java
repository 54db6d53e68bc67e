package app.clean.model;

import app.task.item.AppItem;

/**
 * Clean 模块中的可选择节点
 * Selectable item, The abstract parent class of {@link AppCleanItem} and {@link FileCleanItem}
 */
public abstract class SelectableItem<T> extends AppItem implements CleanItem<T> {

    /**
     * Selection state read by the clean list; both subclasses set it to true when binding.
     */
    public boolean selected;
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
