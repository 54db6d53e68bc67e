/*
 * Scans for apps and lists them with checkboxes, shows the total size of the selected items as an
 * animated value, and on a button press starts cleaning and opens CourseAnimActivity. initView
 * builds the list with a header holding the count text and a select-all box, registers the
 * activity as the AppScanner listener, and then either starts the scan or, if TaskPolicy reports a
 * cooldown for task 1, goes straight to CourseAnimActivity. The scanner's callbacks add or remove
 * rows and update selectedSize. That value is the target the base class animates towards through
 * getTargetProgress, and setProgress shows it.
 */
package com.alvaza.cmwifi.main.boost;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;
import com.alvaza.cmwifi.view.AlignTopTextView;
import cm.scene2.ui.view.DoorBellAnimal;
import com.alvaza.cmwifi.view.ScanView;

import app.lib.util.Logger;
import app.alert.prefs.AlertPrefs;
import scene.service.SceneManager;
import app.ads.api.AdConfigManager;


import app.scan.presenter.AppScanner;
import app.scan.presenter.AppScanListener;
import app.base.ScanAnimActivity;
import app.task.item.group.GroupItem;
import app.task2.TaskPolicy;
import app.services.ServiceLocator;
import app.util2.FileSizeUtils;
import app.base.adapter.ItemAdapter;
import app.base.adapter.SelectionListener;
import app.base.adapter.ItemViewHolder;

import java.util.List;

public class BoostActivity extends ScanAnimActivity implements AppScanListener {
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_symbol_percent)
    public AlignTopTextView tvSymbolPercent;
    @BindView(R.id.scan_view)
    public ScanView scanView;
    @BindView(R.id.fl_item_container)
    public FrameLayout flItemContainer;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.door)
    public DoorBellAnimal doorBellAnimal;
    public BoostAdapter adapter;
    @BindView(com.qianhuan.wifi.key.app.R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.button)
    public Button button;
    /**
     * Running sum of getTotalSize for the listed items. It is recomputed from the selection flags
     * whenever the selection changes.
     */
    public long selectedSize = 0L;
    public TextView countText;
    public AppScanner presenter;
    public ImageView checkBox;

    public AdConfigManager adHelper;
    public boolean adShown;

    public static ImageView getCheckBox(BoostActivity boostActivity) {
        return boostActivity.checkBox;
    }

    /**
     * Static bridge so the adapter's row listener can trigger a recompute.
     */
    public static void refreshSelectedSize(BoostActivity boostActivity) {
        boostActivity.recalculateSelectedSize();
    }

    /**
     * The count shows how many items are listed, not how many are selected. animateProgress then
     * moves the display towards selectedSize.
     */
    private void updateCountText() {
        countText.setText("" +  adapter.getDataCount());
        animateProgress();
    }

    /**
     * Rebuilds the sum from scratch. For example, selected items of 300 and 200 and an unselected
     * one of 100 give 500. A null list leaves the old value and the count untouched, and null
     * entries are skipped.
     */
    private void recalculateSelectedSize() {
        long size = 0;
        List<GroupItem> list = adapter.getData();
        if (list == null) {
            return;
        }
        for (GroupItem groupItem : list) {
            if (groupItem == null) {
                continue;
            }
            if (groupItem.isSelected()) {
                size += groupItem.getTotalSize(this);
            }
        }
        selectedSize = size;
        updateCountText();
    }

    @Override
    public long getTargetProgress() {
        return selectedSize;
    }

    @Override
    public void setProgress(long progress) {
        super.setProgress(progress);
        // The first part of the formatted size goes into the large value view and the second part
        // into the symbol view beside it.
        String[] p = FileSizeUtils.formatSizeParts(progress);
        tvValue.setText(p[0]);
        tvSymbolPercent.setText(p[1]);
    }

    @Override
    public int getTitleRes() {
        return R.string.boost_text;
    }

    @Override
    public void onScanFinished() {
        Logger.logEvent("boost", "search", null);
        stopDotsAnimation();
        scanView.stop();
        button.setText(R.string.text_boost);
        button.setEnabled(true);
        // The boost action is only attached once the scan has finished, and the button is enabled
        // at the same moment.
        button.setOnClickListener(v -> {

            Logger.logEvent("boost", "button_click", null);

            if (doorBellAnimal != null) {
                doorBellAnimal.setVisibility(View.GONE);
            }
            // Cleaning is started and its run time saved (the cooldown) before this screen finishes.
            presenter.startClean();
            // Saving the run time for task 1 pairs with the isInCooldown(1) check in initView, so
            // a later visit during the cooldown skips the scan.
            ServiceLocator.getInstance().createInstance(TaskPolicy.class).saveRunTime(1);
            CourseAnimActivity.start(this, 1, getFrom());
            finish();
        });
        super.showEndState(clRoot, scanView, true);
        super.matchSize(doorBellAnimal, button);
        doorBellAnimal.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppFound(GroupItem groupItem) {
        // Found items go to the top of the list. Their size is added without checking their
        // selection flag, until a later recompute.
        adapter.addItem(0, groupItem);
        selectedSize +=groupItem.getTotalSize(this);
        updateCountText();
    }

    @Override
    public void onAppCleaned(GroupItem groupItem) {
        adapter.removeItem(groupItem);
        updateCountText();
    }

    @Override
    public void onCleanFinished() {
    }

    @Override
    public void onBackPressed() {
        // adShown holds openAdPage's result, so once the ad has opened later back presses skip it.
        // If it fails to open, the next back press tries again.
        if (!adShown) {
            Logger.logEvent("page_ad_result", "request", null);
            adShown = adHelper.openAdPage(this, "page_ad_result", "cancel");
            Logger.logEvent("page_ad_result", "impression", null);
        }
        stopDotsAnimation();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener that initView registered with the scanner.
        presenter.removeListener(this);
        if (scanView.isRunning()) {
            scanView.stop();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }


    @Override
    public void initView() {
        // Records the current time as the last alert time for the "pull_boost" key.
        SceneManager.getInstance().createInstance(AlertPrefs.class).setLastShowAlertTime("pull_boost", System.currentTimeMillis());
        setStatusBarColorRes(R.color.colorMain);
        tvSymbolPercent.setAlignTextTop(R.id.tv_value);
        adHelper = ServiceLocator.getInstance().get(AdConfigManager.class);
        Logger.logEvent("page_ad_result", "animation_create", null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoostAdapter();
        // The header is inflated against the RecyclerView without attaching it, and the adapter
        // adds it as a header below.
        View headerView = getLayoutInflater().inflate(R.layout.header_boost, recyclerView, false);

        countText = headerView.findViewById(R.id.tv_count);
        checkBox = headerView.findViewById(R.id.iv_check_box);
        // Starts selected to match setAllSelected(true) on the adapter.
        checkBox.setSelected(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops notifyItemChanged, used on each checkbox toggle,
        // from cross-fading the row.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        adapter.setAllSelected(true);
        adapter.addHeaderView(headerView);

        // The adapter reports whether every item is selected, which keeps the header box in step
        // with the row checkboxes.
        adapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onAllSelected() {
                getCheckBox(BoostActivity.this).setSelected(true);
            }

            @Override
            public void onNotAllSelected() {
                getCheckBox(BoostActivity.this).setSelected(false);
            }
        });

        // Flips the header box and every item together, redraws all rows and recomputes the size.
        checkBox.setOnClickListener(v -> {
            boolean currentSelectedState = checkBox.isSelected();
            adapter.setAllSelected(!currentSelectedState);
            checkBox.setSelected(!currentSelectedState);
            adapter.notifyDataSetChanged();
            recalculateSelectedSize();
        });

        presenter = ServiceLocator.getInstance().createInstance(AppScanner.class);
        // The listener is registered before startScan, so onAppFound can reach this activity from
        // the start of the scan.
        presenter.addListener(this, this);
        updateCountText();

        // During the cooldown the scan is skipped and this screen closes straight away.
        if (ServiceLocator.getInstance().createInstance(TaskPolicy.class).isInCooldown(1)) {
            CourseAnimActivity.start(this, 1, getFrom());
            finish();
        } else {
            presenter.startScan();

            scanView.start();
            startDotsAnimation(getString(R.string.text_scanning));
        }
    }

    @Override
    public Button getActionButton() {
        return button;
    }


    /**
     * Binds GroupItem data into item_boost rows. Each row's checkbox edits the item's selected
     * flag and feeds the change back to the activity.
     */
    public class BoostAdapter extends ItemAdapter<GroupItem> {

        @Override
        public ItemViewHolder createHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_boost;
        }

        @Override
        public void onBindItem(ItemViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            android.content.Context context = BoostActivity.this;
            GroupItem item = getDataItem(position);
            h.ivAppIcon.setImageDrawable(item.getIcon());
            h.tvAppName.setText(item.getAppName(context));
            String[] p = FileSizeUtils.formatSizeParts(item.getTotalSize(context));
            String s = p[0] + p[1];
            h.tvSize.setText(s);

            h.ivCheckBox.setSelected(item.isSelected());
            // Toggles the item, redraws the row at its current adapter position, lets the adapter
            // update the header state and then recomputes the selected size.
            h.ivCheckBox.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                notifyItemChanged(h.getAdapterPosition());
                updateSelectionState();
                refreshSelectedSize(BoostActivity.this);
            });

            // Only the last data row shows the spacer: with 5 items, position 4 gets it and
            // positions 0 to 3 hide it.
            if (position == getDataCount() - 1) {
                h.mViewSpace.setVisibility(View.VISIBLE);
            } else {
                h.mViewSpace.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds its own fields from the row view as it is created.
     */
    public static class ViewHolder extends ItemViewHolder {
        @BindView(R.id.iv_app_icon)
        public ImageView ivAppIcon;
        @BindView(cm.logic.R.id.tv_app_name)
        public TextView tvAppName;
        @BindView(R.id.tv_size)
        public TextView tvSize;
        @BindView(R.id.iv_check_box)
        public ImageView ivCheckBox;
        @BindView(R.id.view_space)
        public View mViewSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
