/*
 * Maps a clean-tree row's state to drawable ids for the expand arrow and the select-state icon.
 */
package app.clean.ui;

import com.alvaza.cmwifi.R;

/**
 * 管理清理界面中在不同状态下展示的图标
 */
public class CleanIcons {

    /**
     * @return 下拉列表的箭头图标
     */
    public static int getArrowIcon(boolean expanded) {
        return expanded ? R.drawable.ic_unexpanded_clean : R.drawable.ic_expand_clean;
    }

    /**
     * @return 选中状态下不同的状态图标（0 全选，1 未选，其他为部分选中）
     */
    public static int getSelectIcon(int state) {
        // Uses the same codes that the tree nodes' getSelectState returns and their tap handlers
        // branch on.
        switch (state) {
            case 0:
                return R.drawable.ic_selected;
            case 1: {
                return R.drawable.ic_select_none;
            }
            default:
                return R.drawable.ic_select_part;
        }
    }
}
