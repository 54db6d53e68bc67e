/*
 * Base leaf of the selection tree, built on AppItem. It keeps a parent group and a single path,
 * deletes that path when opened, and can push a selection change up to its parent.
 */
package wifi.ui.tree;

import app.task.item.AppItem;

import lib.base.utils.FileUtils;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTreeNode extends AppItem implements TreeItem {

    public TreeGroup parent;

    public String path;

    @Override
    public void setParent(TreeGroup parent) {
        this.parent = parent;
    }

    @Override
    public TreeGroup getParent() {
        return parent;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void open() {
        FileUtils.deleteFile(path, false);
    }

    @Override
    public void updateSelection(boolean selected, boolean ascend) {
        setSelected(selected);

        // With ascend false only this node changes. GroupNode.setSelected uses plain setSelected
        // on its children, so parent and child never call each other in a loop.
        if (!ascend) return;
        // inform parent
        if (getParent() != null) {
            getParent().refreshSelection();
        }
    }

    @Override
    public List<String> getPaths() {
        return Collections.singletonList(path);
    }
}
