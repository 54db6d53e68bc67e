/*
 * Keeps a copy of the top-level row whose descendants lead the list, in a FrameLayout that the
 * host places over the RecyclerView. On each scroll, update walks the first visible row's parent
 * chain up to its root. It inflates and binds that root's layout into the container only when the
 * root differs from the one bound last. The container is hidden when the first visible row is
 * itself a root or no row is shown.
 */
package lib.clean.core.view.base.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Pins the row of the top-level node whose children are at the top of the list. The host adds
 * getView() above the list and registers this as its scroll listener.
 */
public class StickyHeader extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;
    public final TreeAdapter adapter;
    public final FrameLayout container;
    public TreeNode current;

    public StickyHeader(RecyclerView recyclerView, TreeAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.container = new FrameLayout(recyclerView.getContext());
        container.setVisibility(View.GONE);
    }

    public View getView() {
        return container;
    }

    /**
     * Rebinds the pinned row, e.g. after the selection changed.
     */
    public void refresh() {
        // Clearing current makes update inflate and bind again even when the same root stays on
        // top.
        current = null;
        update();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    private void update() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        List<TreeNode> items = adapter.getItems();
        int first = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
        if (first < 0 || first >= items.size()) {
            container.setVisibility(View.GONE);
            return;
        }
        TreeNode top = items.get(first);
        while (top.getParent() != null && top.getParent() != top) top = top.getParent();
        // The first visible row is itself a root, so its own row is on screen and needs no pinned
        // copy.
        if (top == items.get(first)) {
            container.setVisibility(View.GONE);
            return;
        }
        if (top != current) {
            container.removeAllViews();
            View row = LayoutInflater.from(container.getContext()).inflate(top.getLayoutId(), container, false);
            top.onBind(new ViewHolder(row));
            container.addView(row);
            current = top;
        }
        container.setVisibility(View.VISIBLE);
    }
}
