/*
 * Drives a junk scan-and-clean screen around a shared ScanTask taken from ServiceLocator. initView
 * registers a ScanCallback whose progress events update the path text and junkSize and animate the
 * counter, then picks one of three paths. A paused task is shown as finished and runs onCleanClick
 * by itself after two seconds. An auto-clean task goes straight to the result list; otherwise the
 * scan is started or, if already running, its current path and total are replayed. showResultState
 * swaps the category ScanAdapter for a TreeAdapter of expanded category trees, and setupList then
 * hooks a sticky header, a divider and a data observer that keeps the selected-size label current.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;
import com.alvaza.cmwifi.view.AlignTopTextView;
import cm.scene2.ui.view.DoorBellAnimal;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.ScanView;

import app.lib.util.Logger;
import lib.base.utils.DisplayUtils;
import app.util.ToastUtils2;
import scene.service.SceneManager;
import app.alert.prefs.AlertPrefs;

import app.ads.api.AdConfigManager;

import app.services.ServiceLocator;
import app.task3.ScanCallback;
import app.task3.ScanTask;
import app.clean.ui.CleanTreeNode;
import app.clean.ui.CleanCategoryNode;
import app.base.ScanAnimActivity;
import app.util2.FileSizeUtils;
import lib.base.utils.NetworkUtils;
import app.util2.TaskFilter;

import lib.clean.core.view.base.tree.TreeNode;
import lib.clean.core.view.base.tree.TreeAdapter;
import lib.clean.core.view.base.tree.StickyHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The overrides near the end supply ScanAnimActivity with the layout, title, action button and
 * target progress, and the target progress is read from junkSize.
 */
public class JunkCleanActivity extends ScanAnimActivity  {
    public static final String TAG ="JunkCleanActivity_TAG";


    /**
     * JunkCleanActivity_ViewBinding fills these view fields and its unbind sets them back to null,
     * which is why the callbacks below null-check tvPath, scanView and button.
     */
    @BindView(com.weather.app.R.id.tool_bar)
    public MyToolbar toolBar;
    @BindView(R.id.scan_view)
    public ScanView scanView;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_symbol_percent)
    public AlignTopTextView tvSymbolPercent;
    @BindView(com.qianhuan.wifi.key.app.R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.tv_path)
    public TextView tvPath;
    @BindView(R.id.rl_values)
    public RelativeLayout rlValues;
    @BindView(com.qianhuan.wifi.key.app.R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.fl_item_container)
    public FrameLayout flItemContainer;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.tv_selected_size)
    public TextView tvSelectedSize;
    @BindView(R.id.door)
    public DoorBellAnimal doorBellAnimal;

    /**
     * Created only in setupList; dataObserver calls refresh on it, so the observer must not be
     * registered before setupList has set this field.
     */
    public StickyHeader scrollListener;

    /**
     * Shared task whose items, state flags and sizes drive every view state on this screen.
     */
    public ScanTask junkModel;
    public ScanCallback scanListener;
    public ValueAnimator loadAnimator;
    /**
     * Null until showResultState, or the paused path's delayed runnable, assigns a TreeAdapter.
     * During scanning the RecyclerView holds a separate local ScanAdapter created in initView, so
     * the divider, observer and lifecycle code null-check this field.
     */
    public TreeAdapter adapter;
    /**
     * The first divider, added in initView; setupList removes it before adding the result-state
     * divider.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public CleanDetentionDialog detentionDialog;
    /**
     * Each flag lets onBackPressed show its detention dialog once per mode; the next back press in
     * that mode goes through to super.
     */
    public boolean dialogShownWithData = false;
    public boolean dialogShownEmpty = false;
    /**
     * True only while dataObserver is registered on adapter, so onPause unregisters it at most
     * once. setupList registers it, and onResume registers it again after a pause.
     */
    public boolean observerRegistered = false;
    /**
     * RecyclerView calls onChanged only for notifyDataSetChanged, so a selection change reported
     * that way refreshes the sticky header and recomputes the selected total.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            scrollListener.refresh();
            updateSelectedSize();
        }
    };
    public AdConfigManager adManager;
    /**
     * Holds the result of openAdPage, so after a successful open the result-page ad is not
     * requested again when onQuit runs a second time.
     */
    public boolean adShown;
    /**
     * Target returned by getTargetProgress: the scanned total while scanning, then the selected
     * total once updateSelectedSize runs.
     */
    public long junkSize;

    /**
     * Launches this screen with the caller's origin under the "from" extra.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, JunkCleanActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarColorRes(R.color.blueMain);

        // Records the current time as the last alert time for the given scene; a missing or empty
        // extra skips this.
        String sceneId = getIntent().getStringExtra("scene");
        if (!TextUtils.isEmpty(sceneId)) {
            SceneManager.getInstance().get(AlertPrefs.class)
                    .setLastShowAlertTime(sceneId, System.currentTimeMillis());
        }

        // Because the task comes from the shared locator, a scan already running when the screen
        // opens is picked up by the isStarted branch below rather than restarted.
        junkModel = ServiceLocator.getInstance().get(ScanTask.class);
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        Logger.logEvent("page_ad_result", "animation_create", null);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Local adapter for scan progress; it shadows the adapter field and is the one onCount
        // refreshes.
        ScanAdapter adapter = new ScanAdapter();
        recyclerView.setAdapter(adapter);
        // With showLast true every row gets 5dp of bottom padding and no line is drawn, because
        // shouldDrawDivider returns true for each row.
        itemDecoration = createDivider(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setItems(junkModel.getItems());

        scanListener = new ScanCallback() {
            @Override
            public void onStart() {

            }

            // Each event shows the file path, takes the reported total as junkSize and then calls
            // animateProgress; a null path or an unbound tvPath drops the event.
            @Override
            public void onProgress(String path, long progress) {
                if (tvPath == null || path == null) {
                    return;
                }
                tvPath.setText(path);
                junkSize = progress;
                animateProgress();
            }

            // Refreshes the category row whose count matches the reported count.
            @Override
            public void onCount(int count) {
                if (tvPath == null) {
                    return;
                }
                adapter.refreshItem(count);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete() {
                showResultState();
            }

            // msg + "" turns a null message into the text "null" instead of passing null to the
            // toast.
            @Override
            public void onError(String msg) {
                if (scanView != null)
                    scanView.stop();
                if (loadAnimator != null) {
                    loadAnimator.cancel();
                }
                ToastUtils2.showToastInActivity(JunkCleanActivity.this, msg + "");
            }
        };
        // Registered here and removed in onDestroy, so task callbacks stop reaching this activity
        // once it is destroyed.
        junkModel.addListener(scanListener);
        // Resets the counter before any branch below sets its own value.
        setProgress(0L);
        {
            // A paused task is shown as already scanned: each category gets its selected size
            // (isLast is true only for the final category) plus a placeholder child of that size,
            // and the counter animates from 0 to getElapsedTime over one second.
            if (junkModel.isPaused()) {
                junkModel.resume();
                List<CleanCategoryNode> items = junkModel.getItems();
                for (CleanCategoryNode item : items) {
                    boolean isLast = junkModel.getItems().indexOf(item) == junkModel.getItems().size() - 1;
                    long size = junkModel.countSelected(isLast);
                    item.setTotalSize(size);
                    item.addNode(new CleanTreeNode("", size));
                }

                adapter.notifyDataSetChanged();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, junkModel.getElapsedTime());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animator yields a Float; the cast to long truncates, e.g. 1536.7
                        // shows as 1536.
                        setProgress((long) (float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.setDuration(1000);
                valueAnimator.start();
                showEndState(clRoot, scanView, true);
                button.setEnabled(true);
                button.setText(R.string.clean);
                tvPath.setText("");
                // After one second the list switches to a TreeAdapter over the same items; the
                // null check covers views unbound before the delay ends.
                button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JunkCleanActivity.this.adapter = new TreeAdapter();
                        if (recyclerView == null) {
                            return;
                        }
                        recyclerView.setAdapter(JunkCleanActivity.this.adapter);
                        JunkCleanActivity.this.adapter.setItems(junkModel.getItems());
                    }
                }, 1000);
                // After two seconds onCleanClick runs without a tap and picks its branch from the
                // task's paused state at that moment.
                button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCleanClick();
                    }
                }, 2000);
                // Returning skips the auto-clean and scan-start paths below.
                return;
            }
            // Auto-clean shows the result list at once; otherwise a fresh task is started, and a
            // running one has its current path and total replayed so the screen catches up.
            if (junkModel.isAutoClean()) {
                showResultState();
            } else {
                if (!junkModel.isStarted()) {
                    startScan();
                    showScanning();
                } else {
                    showScanning();
                    String path = junkModel.getCurrentPath();
                    if (!TaskFilter.isBlank(path)) {
                        tvPath.setText(path);
                    }
                    junkSize = junkModel.getTotalSize();
                    animateProgress();
                }
            }
        }
    }

    /**
     * Both branches hand CourseAnimActivity a formatted size and finish this screen. The paused
     * branch formats getElapsedTime; the other starts the task and joins the two parts returned by
     * formatSizeParts for the selected total, with no separator.
     */
    private void onCleanClick() {
        if (junkModel.isPaused()) {
            CourseAnimActivity.launch(
                    this,
                    0,
                    FileSizeUtils.formatSize(junkModel.getElapsedTime()),
                    getFrom());
            finish();
        } else {
            Logger.logEvent("clear", "button_click", null);
            junkModel.start();
            String[] size = FileSizeUtils.formatSizeParts(calculateSelectedSize());
            CourseAnimActivity.launch(
               this,
                    0,
                 size[0]+"" + size[1]+"",
                    getFrom());
            finish();
        }
    }
    /**
     * With showLast false a row gets the 5dp padding only when the next row is selected, and a
     * selected row whose next row is not selected gets a line divider_height tall, from a 16dp
     * left margin to the list's right edge.
     */
    private RecyclerView.ItemDecoration createDivider(final boolean showLast) {
        int paddingBottom = DisplayUtils.dp2px(this, 5);
        float height = getResources().getDimension(R.dimen.divider_height);
        int margin = DisplayUtils.dp2px(this, 16);
        return new RecyclerView.ItemDecoration() {
            // Created on the first line drawn and reused after that.
            public Paint paint;
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                boolean end = shouldDrawDivider(view, parent);
                outRect.set(
                        0,
                        0,
                        0,
                        end ? paddingBottom : 0
                );
            }

            private boolean shouldDrawDivider(@NonNull View view, @NonNull RecyclerView parent) {
                if (showLast) {
                    return true;
                }
                // A row being removed or not yet laid out reports NO_POSITION (-1) and gets no
                // padding.
                int postion = parent.getChildAdapterPosition(view);
                if (postion < 0)
                    return false;
                List<TreeNode> items = adapter.getItems();
                boolean end = false;
                // The last row has no successor, so it never gets padding; with 4 items, position
                // 3 fails 3 < 3.
                if (adapter != null && items != null && postion < items.size() - 1) {
                    end = items.get(postion + 1).isSelected();
                }
                return end;
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // The field stays null during scanning, so no lines are drawn until a TreeAdapter
                // is set.
                if (adapter == null) {
                    return;
                }
                List<TreeNode> items = adapter.getItems();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position < 0) {
                        continue;
                    }
                    TreeNode node = items.get(position);
                    if (node != null && node.isSelected() && !shouldDrawDivider(child, parent)) {
                        int bottom = child.getBottom();
                        if (paint == null) {
                            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setColor(ContextCompat.getColor(JunkCleanActivity.this, R.color.colorDivider));
                        }
                        c.drawRect(
                                margin,
                                bottom,
                                parent.getMeasuredWidth(),
                                bottom + height,
                                paint
                        );
                    }
                }
            }
        };
    }

    /**
     * Sums getCurrentSize over selected top-level categories only, without adding the children
     * separately; a null task, list or entry counts as zero. E.g. selected 300, unselected 200 and
     * selected 50 give 350.
     */
    private long calculateSelectedSize() {
        if (junkModel == null) {
            return 0;
        }
        long totalSize = 0;
        List<CleanCategoryNode> items = junkModel.getItems();
        if (items == null) {
            return totalSize;
        }
        for (TreeNode cleanCategoryNode : items) {
            if (cleanCategoryNode == null) {
                continue;
            }
            if (cleanCategoryNode.isSelected()) {
                totalSize += cleanCategoryNode.getCurrentSize();
            }
        }
        return totalSize;
    }

    /**
     * The sticky header view goes into flItemContainer, the scan-time divider is swapped for the
     * showLast=false one, and the observer is registered with the flag set so onPause can undo it.
     */
    private void setupList() {
        scrollListener = new StickyHeader(recyclerView, adapter);
        View headView = scrollListener.getView();
        if (headView != null) {
            flItemContainer.addView(headView);
        }
        recyclerView.addOnScrollListener(scrollListener);
        {
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            recyclerView.addItemDecoration(createDivider(false));
        }
        adapter.registerAdapterDataObserver(dataObserver);
        observerRegistered = true;
    }

    /**
     * loading is true for a back press during a scan and false in auto-clean mode. Quitting
     * requests the result-page ad unless one was already shown, then finishes; cancelling a clean
     * taps the action button, whose listener after showResultState is onCleanClick.
     */
    private void showDetentionDialog(boolean loading) {
        detentionDialog = new CleanDetentionDialog(this, loading);
        detentionDialog.setListener(new CleanDetentionDialog.ActionListener() {
            @Override
            public void onQuit() {
                if (!adShown) {
                    Logger.logEvent("page_ad_result", "request", null);
                    adShown = adManager.openAdPage(JunkCleanActivity.this, "page_ad_result", "cancel");
                    Logger.logEvent("page_ad_result", "impression", null);
                }
                finish();
            }

            @Override
            public void onScanCancel() {

            }

            @Override
            public void onCleanCancel() {
                button.performClick();
            }
        });
        detentionDialog.show();
    }

    /**
     * Walks the tree depth first so every node, not only the top level, holds the adapter.
     */
    private void attachAdapterToChildren(TreeNode node, TreeAdapter adapter) {
        node.attachAdapter(adapter);
        for (TreeNode child : node.getChildren()) {
            attachAdapterToChildren(child, adapter);
        }
    }

    /**
     * 扫描结束， 展示结果
     */
    private void showResultState() {
        // Returns early if views are unbound. Each category gets the new adapter through its whole
        // tree, rebuilt children with parent links and a recalculated size. The tree is then
        // flattened: categories A with children a1 and a2, then non-expandable B, give [A, a1, a2,
        // B].
        if (button == null) {
            return;
        }
        matchSize(doorBellAnimal, button);
        doorBellAnimal.setVisibility(View.VISIBLE);
        showEndState(clRoot, scanView, true);
        stopLoadingAnim();
        button.setEnabled(true);
        button.setText(R.string.clean);
        button.setOnClickListener(v -> onCleanClick());
        tvPath.setText("");
        adapter = new TreeAdapter();
        List<CleanCategoryNode> items = junkModel.getItems();
        List<TreeNode> displayItems = new ArrayList<>();
        for (TreeNode item : items) {
            attachAdapterToChildren(item, adapter);
            item.refreshChildren();
            TreeNode parent = item;
            for (TreeNode child : parent.getChildren()) {
                // Linked after refreshChildren so the links point at the rebuilt child list before
                // recalculateSize runs.
                child.setParent(parent);
            }
            parent.recalculateSize();
            displayItems.add(item);
            if (item.isExpandable()) {
                item.setExpanded(true);
                displayItems.addAll(item.getChildren());
            }
        }
        // The counter keeps the full scanned total, while updateSelectedSize puts only the
        // selected part into junkSize and the label.
        setProgress(junkModel.getTotalSize());
        updateSelectedSize();
        recyclerView.setAdapter(adapter);
        adapter.setItems(displayItems);
        // A back-press dialog still open when the scan ends is closed.
        if (detentionDialog != null && detentionDialog.isShowing()) {
            detentionDialog.dismiss();
        }
        // Runs after setAdapter and setItems because the sticky header and the observer bind to
        // this adapter.
        setupList();
    }

    /**
     * Copies the selected total into junkSize so getTargetProgress follows the selection.
     */
    private void updateSelectedSize() {
        long selectedSize = calculateSelectedSize();
        junkSize = selectedSize;
        showSelectedSize(selectedSize);
    }

    /**
     * Fills the format_selected_size string with the two joined parts; skipped if the label is
     * unbound.
     */
    private void showSelectedSize(long selectedSize) {
        String[] split = FileSizeUtils.formatSizeParts( selectedSize);
        String sizeText = split[0] + split[1];
        if (tvSelectedSize != null) {
            tvSelectedSize.setText(getString(R.string.format_selected_size, sizeText));
        }
    }

    private void startScan() {
        // Used only when the task has not started yet: start() scans first, cleans afterwards.
        junkModel.start();
    }

    private void showScanning() {
        if (scanView != null)
            scanView.start();
        startDotsAnimation(getString(R.string.text_scanning));

    }


    private void stopLoadingAnim() {
        Log.d(TAG, "stopLoadAnim: " + loadAnimator);
        stopDotsAnimation();
    }

    @Override
    public Button getActionButton() {
        return button;
    }



    @Override
    public long getTargetProgress() {
        return junkSize;
    }

    /**
     * Also stops the scan view when the base class runs its end animation.
     */
    @Override
    public void onEndAnimation() {
        super.onEndAnimation();
        if (scanView != null) {
            scanView.stop();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.clean_text;
    }

    /**
     * Besides the base class's handling, part 0 of the formatted size goes to tvValue and part 1
     * to tvSymbolPercent.
     */
    @Override
    public void setProgress(long progress) {
        super.setProgress(progress);
        if (tvValue != null && tvSymbolPercent != null) {
            String[] split = FileSizeUtils.formatSizeParts(progress);
            tvValue.setText(split[0]);
            tvSymbolPercent.setText(split[1]);
        }
    }

    /**
     * The lookup covers a press before initView has set the task. Back is ignored while paused;
     * otherwise the first press in each mode shows that mode's dialog and the next press exits.
     */
    @Override
    public void onBackPressed() {
        if (junkModel == null) {
            junkModel = ServiceLocator.getInstance().get(ScanTask.class);
        }
        if (junkModel.isPaused()) {
            return;
        }
        if (junkModel.isAutoClean()) {
            if (dialogShownWithData) {
                super.onBackPressed();
            } else {
                dialogShownWithData = true;
                showDetentionDialog(false);
            }
        } else {
            if (dialogShownEmpty) {
                super.onBackPressed();
            } else {
                dialogShownEmpty = true;
                showDetentionDialog(true);
            }
        }
    }

    /**
     * Detaches the scan listener first, then stops the dots animation.
     */
    @Override
    public void onDestroy() {
        if (junkModel != null && scanListener != null) {
            junkModel.removeListener(scanListener);
        }
        stopLoadingAnim();

        if (adManager != null) {
            adManager.isTestPlacement( "page_ad_result");
        }
        super.onDestroy();
    }

    /**
     * Re-registers only after setupList has run and a pause removed the observer, then refreshes
     * the label, since no onChanged arrived while it was unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!observerRegistered && adapter != null && scrollListener != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
            updateSelectedSize();
        }
    }

    /**
     * The flag prevents unregistering twice, which RecyclerView's observable rejects with an
     * exception.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (observerRegistered && adapter != null && dataObserver != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
            observerRegistered = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean granted = grantResults.length > 0;
        // An empty grantResults array, as with a cancelled request, leaves granted false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        Logger.log("permission", java.util.Arrays.toString(permissions) + ":" + granted);
        // Only code 100 with every permission granted starts the task, and only if it has not
        // started; other codes are only logged.
        if (requestCode == 100) {
            if (granted) {

                if (junkModel != null) {
                    if (!junkModel.isStarted()) {
                        startScan();
                    }
                }
            }
        }
    }


}
