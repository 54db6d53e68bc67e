/*
 * Handles the detail dialog's buttons for one CleanTreeNode, using the tapped view as the Context.
 */
package app.clean.ui;

import android.text.TextUtils;
import android.view.View;

import com.alvaza.cmwifi.main.new_clean.CleanDetailDialog;

import app.util2.TaskFilter;
import app.info.AppInfoUtils;
import app.util3.ProcessUtils;
import lib.base.utils.FileUtils;

/**
 * 清理详情弹窗的按钮监听器
 */
public class DetailDialogListener implements CleanDetailDialog.ActionListener {

    public final View view;
    public final CleanTreeNode node;

    public DetailDialogListener(CleanTreeNode node, View view) {
        this.node = node;
        this.view = view;
    }

    @Override
    public void onInstallClick() {
        // Install needs a name; an empty or missing name does nothing.
        if(TextUtils.isEmpty(CleanTreeNode.nameOf(node))) {
            return;
        }
        AppInfoUtils.install(view.getContext(), CleanTreeNode.nameOf(node));
    }

    @Override
    public void onCleanClick() {
        // Running-process rows kill the background process named by path; other rows delete the
        // file at name unless TaskFilter ignores it.
        if (node.getViewType() == CleanCategoryNode.VIEW_TYPE_4) {
            if (!TextUtils.isEmpty(node.getPath()))
                ProcessUtils.killBackgroundProcess(view.getContext(), node.getPath());
        } else {
            if(!TaskFilter.isIgnored(CleanTreeNode.nameOf(node))) {
                FileUtils.deleteFile(CleanTreeNode.nameOf(node), true);
            }
        }
        // The node leaves the adapter even when nothing was killed or deleted.
        node.getAdapter().removeNode(node);
    }
}
