/*
 * Lists the files of one category chosen by the type extra, in a three-column grid for types 0 and
 * 1 and a linear list for 2 to 4, with select-all and delete controls. initView reads the type,
 * builds the matching adapter from a RecycleApi list and observes fileListener. RecycleApi then
 * drives the screen through that listener, which swaps the select-all icon, recomputes the delete
 * label and switches between the content and empty views. A delete runs only with a nonzero
 * selected size and a positive dialog answer, and onDestroy removes the listener and deselects the
 * category.
 */
package com.alvaza.cmwifi.main.evmelix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cm.scene2.ui.view.FixBugLinearLayoutManager;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.evmelix.dialog.DeleteDialog;
import com.alvaza.cmwifi.view.FixBugGridLayoutManager;
import com.evvetec.permission.view.MyToolbar;

import app.util.ToastUtils2;

import app.services.ServiceLocator;
import app.evmelix.RecycleApi;
import app.evmelix.RecycleCallback;
import app.analytics.EvmeLixReport;
import app.base.BaseActivity;
import app.wifi.core.ui.page.space.BaseFileAdapter;
import app.wifi.core.ui.page.space.GridFileAdapter;
import app.wifi.core.ui.page.space.ListFileAdapter;
import app.util2.FileSizeUtils;
import lib.base.utils.DisplayUtils;

public class SpaceFileDetailActivity extends BaseActivity {

    /**
     * Key under which launch stores the category type for initView to read.
     */
    public static final String EXTRA_TYPE = "type";
    public RecyclerView recyclerView;
    public TextView deleteButton;
    public TextView selectButton;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * A GridFileAdapter or a ListFileAdapter chosen by fileType; it stays null for a type outside
     * 0 to 4.
     */
    public BaseFileAdapter adapter;

    public RecycleApi fileManager;
    /**
     * Observed with this activity as owner from initView and passed to removeListener in onDestroy.
     * Views and adapter may be null when it fires, so each is checked.
     */
    public RecycleCallback fileListener = new RecycleCallback() {

        @Override
        public void onSelectAllChanged(boolean selectAll) {
            super.onSelectAllChanged(selectAll);

            // The select button's top icon and the delete background follow the select-all state;
            // updateDeleteButton sets the background again later from the selected size.
            if (selectButton != null) {
                Drawable drawableTop = getDrawable(selectAll ? R.drawable.icon_page_selected : R.drawable.icon_page_unselected);
                selectButton.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            }

            if (deleteButton != null) {
                deleteButton.setBackgroundResource(selectAll ? R.drawable.bg_btn_selected_space_list : R.drawable.bg_btn_normal_space_list);
            }
        }

        @Override
        public void onSelectedSizeChanged(long selectedSize) {
            super.onSelectedSizeChanged(selectedSize);
            // Stores the size for the delete-click check and refreshes the label.
            updateDeleteButton(selectedSize);
        }

        @Override
        public void onTotalSize(long totalSize) {
            super.onTotalSize(totalSize);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // A new total resets the delete label to zero bytes and rechecks whether the list is
            // empty.
            updateDeleteButton(0L);
            updateEmptyState();
        }
    };
    /**
     * Last size passed to updateDeleteButton; the delete click treats 0 as nothing selected.
     */
    public long selectedSize;

    public int fileType;

    public SpaceFileDetailActivity() {
        super(0);
    }

    /**
     * A list gets the space_list_bottom_line_color background and no side margins, while a grid
     * gets no background and 5dp side margins. The cast requires the RecyclerView's params to be
     * MarginLayoutParams.
     */
    private void updateListMargins(boolean listLayout) {
        if (!listLayout) {
            recyclerView.setBackground(null);
        } else {
            recyclerView.setBackgroundResource(R.color.space_list_bottom_line_color);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(this, listLayout ? 0.0F : 5.0F);
        layoutParams.rightMargin = DisplayUtils.dp2px(this, listLayout ? 0.0F : 5.0F);
        recyclerView.setLayoutParams(layoutParams);
    }

    private void updateEmptyState() {
        if (adapter == null || emptyLayout == null || contentLayout == null) {
            return;
        }
        // Posted so the item count is read later on the UI thread. Both visibilities come from the
        // count: 0 shows only emptyLayout, and 3 shows only contentLayout.
        contentLayout.post(() -> {
            contentLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        });
    }

    private void updateDeleteButton(long selectedSize) {
        this.selectedSize = selectedSize;
        // Types 2 to 4 share the plain label, while 1 and 0 use their own labels; any other type
        // keeps its current text. Each listed case also redraws the list.
        switch (fileType) {
            case 2:
            case 3:
            case 4:
                if (deleteButton != null) {
                    deleteButton.setText("删除(" + FileSizeUtils.formatSize(selectedSize) + ")");
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (deleteButton != null) {
                    deleteButton.setText("删除选中的视频(" + FileSizeUtils.formatSize(selectedSize) + ")");
                }
                break;
            case 0:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (deleteButton != null) {
                    deleteButton.setText("删除选中的图片(" + FileSizeUtils.formatSize(selectedSize) + ")");
                }
                break;
        }
        if (deleteButton == null) {
            return;
        }
        // The button is highlighted only while something is selected: 0 bytes gives the normal
        // background, and any positive size gives the selected one.
        deleteButton.setBackgroundResource(selectedSize > 0 ? R.drawable.bg_btn_selected_space_list : R.drawable.bg_btn_normal_space_list);
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SpaceFileDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private int getEmptyIconRes(int fileType) {
        // Type 4 and any unknown type keep the generic file icon.
        int emptySrc = R.drawable.icon_space_file;
        switch (fileType) {
            case 0:
                emptySrc = R.drawable.icon_space_picture;
                break;
            case 1:
                emptySrc = R.drawable.icon_space_video;
                break;
            case 2:
                emptySrc = R.drawable.icon_space_audio;
                break;
            case 3:
                emptySrc = R.drawable.icon_space_word;
                break;
        }
        return emptySrc;
    }

    private String getTitleForType(int fileType) {
        // An unknown type gets an empty title, which also leaves the empty text and the toast with
        // no category name.
        String title = "";
        switch (fileType) {
            case 0:
                title = "图片";
                break;
            case 1:
                title = "视频";
                break;
            case 2:
                title = "音频";
                break;
            case 3:
                title = "文档";
                break;
            case 4:
                title = "不常用文件";
                break;
        }
        return title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileManager != null) {
            // Removing the listener here stops callbacks from reaching this destroyed activity's
            // views.
            fileManager.removeListener(fileListener);
            fileManager.deselectCategory(fileType);
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        deleteButton = findViewById(R.id.tv_delete);
        selectButton = findViewById(R.id.tv_select);
        emptyLayout = findViewById(R.id.ll_empty);
        contentLayout = findViewById(R.id.ll_content);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        MyToolbar myToolbar = findViewById(R.id.my_toolbar);

        fileManager = ServiceLocator.getInstance().get(RecycleApi.class);
        fileManager.observe(this, fileListener);
        // getIntExtra falls back to 0, so a launch without the extra shows type 0.
        fileType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        String title = getTitleForType(fileType);
        myToolbar.setTitle(title);
        int emptyIconRes = getEmptyIconRes(fileType);
        emptyText.setText("未发现" + title);
        emptyImage.setImageResource(emptyIconRes);

        switch (fileType) {
            case 0:
            case 1:
                // Types 0 and 1 share the three-column grid; fileType picks getImageList for 0 and
                // getVideoFiles for 1.
                recyclerView.setLayoutManager(new FixBugGridLayoutManager(this, 3));
                adapter = new GridFileAdapter(this, fileType == 0 ? fileManager.getImageList() : fileManager.getVideoFiles(), fileType);
                updateListMargins(false);
                break;
            case 3:
                // The list types 3, 2 and 4 use getDocumentFiles, getApkFiles and getOtherFiles
                // respectively, each with a linear layout.
                adapter = new ListFileAdapter(fileManager.getDocumentFiles(), this, fileType);
                recyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
                updateListMargins(true);
                break;
            case 2:
                adapter = new ListFileAdapter(fileManager.getApkFiles(), this, fileType);
                recyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
                updateListMargins(true);
                break;
            case 4:
                adapter = new ListFileAdapter(fileManager.getOtherFiles(), this, fileType);
                recyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
                updateListMargins(true);
                break;
        }
        recyclerView.setAdapter(adapter);
        // Passes the opposite of the current isSelectingAll, so each tap flips select-all for this
        // type.
        selectButton.setOnClickListener(view -> fileManager.selectAll(fileType, !fileManager.isSelectingAll()));
        deleteButton.setOnClickListener(v -> {
            // A selectedSize of 0 means nothing is selected, so a toast naming the category is
            // shown instead of the dialog.
            if (selectedSize == 0) {
                ToastUtils2.showToastInActivity(this, "请选择要删除的" + title);
                return;
            }
            DeleteDialog deleteDialog = DeleteDialog.create(this, fileType);
            // create can return no dialog for a type, and then the click does nothing.
            if (deleteDialog == null) {
                return;
            }
            deleteDialog.setConfirmListener(which -> {
                // Only the positive button calls deleteCategory and sends the clean report; any
                // other button leaves the files as they are.
                if (which != Dialog.BUTTON_POSITIVE) {
                    return;
                }
                fileManager.deleteCategory(fileType);
                EvmeLixReport.reportClean(fileType);
            });
            deleteDialog.show();
        });
        // Sets the initial zero-size label and the empty or content view.
        updateDeleteButton(0L);
        updateEmptyState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_file_detail;
    }
}
