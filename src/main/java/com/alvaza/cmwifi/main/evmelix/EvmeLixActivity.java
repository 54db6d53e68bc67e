/*
 * Shows a storage breakdown: a list of file categories plus a row of bars whose layout weights
 * size each category against used storage. It registers scanListener with the RecycleApi found
 * through ServiceLocator, builds the adapter from empty categories, then calls loadAll. Results
 * come back through scanListener, which refreshes the adapter and reweights the bars. The
 * TaskController supplies used and free bytes, plus the label and path shown in tv_space_info.
 * Listener removal and data clearing happen in onPause only when the activity is finishing, so
 * opening RecycleActivity on top keeps the loaded data.
 */
package com.alvaza.cmwifi.main.evmelix;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cm.scene2.ui.view.FixBugLinearLayoutManager;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.qianhuan.wifi.key.app.R;

import app.services.ServiceLocator;
import app.evmelix.RecycleApi;
import app.evmelix.RecycleCallback;
import app.task.listener.TaskController;
import app.base.BaseActivity;
import app.wifi.core.ui.page.space.EvmeLixAdapter;
import app.util2.LogUtils;

import java.util.List;
import java.util.WeakHashMap;

public class EvmeLixActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(com.alvaza.cmwifi.R.id.tv_space_info)
    public TextView tvSpaceInfo;
    @BindView(com.alvaza.cmwifi.R.id.view_picture)
    public View viewPicture;
    @BindView(com.alvaza.cmwifi.R.id.view_video)
    public View viewVideo;
    @BindView(com.alvaza.cmwifi.R.id.view_audio)
    public View viewAudio;
    @BindView(com.alvaza.cmwifi.R.id.view_other)
    public View viewOther;
    @BindView(com.alvaza.cmwifi.R.id.view_can_use)
    public View viewCanUse;

    /**
     * Built in initView from empty categories and later filled through updateCategories; it is
     * null until then, which the listener checks.
     */
    public EvmeLixAdapter adapter;
    /**
     * Assigned only after loadAll has been called in initView, so a category result delivered
     * before that assignment returns at the check in onCategoriesLoaded and leaves the bars
     * unsized.
     */
    public TaskController storageInfo;

    public RecycleApi fileManager;
    /**
     * Set through addListener in initView and passed to removeListener in onPause once the activity is
     * finishing. Any field it touches may still be null, so each use is guarded.
     */
    public RecycleCallback scanListener = new RecycleCallback() {
        @Override
        public void onTotalSize(long totalSize) {
            super.onTotalSize(totalSize);

            // A new total only redraws the list; the bars are reweighted in onCategoriesLoaded.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCategoriesLoaded(WeakHashMap<Integer, List<IFile>> categories) {
            super.onCategoriesLoaded(categories);

            if (adapter != null) {
                adapter.updateCategories(categories);
            }

            // Both services are needed for the sizes below, but the adapter update above still
            // runs when either is missing.
            if (storageInfo == null || fileManager == null) {
                return;
            }

            // Index 1 feeds the video bar, 0 the picture bar and 2 the audio bar; indices 3 and 4
            // give the word and file sizes.
            final long videoSize = fileManager.getCategorySize(1);
            final long pictureSize = fileManager.getCategorySize(0);
            final long audioSize = fileManager.getCategorySize(2);
            final long wordSize = fileManager.getCategorySize(3);
            final long fileSize = fileManager.getCategorySize(4);
            final long usedSize = storageInfo.getUsedBytes();
            final long freeSize = storageInfo.getFreeBytes();
            // Every weight is getProgress of a size against the same usedSize, so the bars share
            // one base; the free bar also uses usedSize as its base rather than total capacity.
            float videoWeight = fileManager.getProgress(videoSize, usedSize);
            float pictureWeight = fileManager.getProgress(pictureSize, usedSize);
            float audioWeight = fileManager.getProgress(audioSize, usedSize);
            float wordWeight = fileManager.getProgress(wordSize, usedSize);
            float fileWeight = fileManager.getProgress(fileSize, usedSize);
            float canUseWeight = fileManager.getProgress(freeSize, usedSize);
            // The other bar gets what remains of usedSize after video, picture and audio sizes
            // are removed; document and file sizes stay inside it. With used 100, video 30,
            // picture 10 and audio 5, the remainder is 55.
            float qtWeight = fileManager.getProgress(usedSize - videoSize - pictureSize - audioSize, usedSize);

            LogUtils.logDebug(EvmeLixActivity.class.getSimpleName(), "scanComplete videoWeight=" + videoWeight +
                    ",pictureWeight=" + pictureWeight + ",audioWeight=" + audioWeight + ",wordWeight=" + wordWeight +
                    ",fileWeight=" + fileWeight + ",canUseWeight=" + canUseWeight);
            // post needs a live view, and viewAudio serves as that handle; the other views are
            // null-checked inside applyViewWeight.
            if (viewAudio == null) {
                return;
            }
            // Posting moves the layout changes onto the view's UI thread message queue, whatever
            // thread delivered the callback.
            viewAudio.post(() -> {
                        applyViewWeight(viewPicture, pictureWeight);
                        applyViewWeight(viewVideo, videoWeight);
                        applyViewWeight(viewAudio, audioWeight);
                        applyViewWeight(viewOther, qtWeight);
                        applyViewWeight(viewCanUse, canUseWeight);
                    }
            );
        }
    };

    public EvmeLixActivity() {
        super(0);
    }

    /**
     * A weight only takes effect inside a LinearLayout parent. The cast throws unless the view's
     * params are LinearLayout.LayoutParams, and setLayoutParams requests a new layout so the
     * changed weight is applied.
     */
    private void applyViewWeight(View view, float weight) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * 启动该Activity
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, EvmeLixActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that is not finishing, such as RecycleActivity opening on top, keeps the
        // listener and the scanned data for the return.
        if (isFinishing()) {
            if (fileManager != null) {
                fileManager.removeListener(scanListener);
                fileManager.clearData();
            }
        }
    }

    @OnClick(com.alvaza.cmwifi.R.id.tv_space_right)
    public void onViewClicked() {
        RecycleActivity.launch(EvmeLixActivity.this, "space");
    }

    @Override
    public int getLayoutId() {
        return com.alvaza.cmwifi.R.layout.activity_scrolling;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(com.alvaza.cmwifi.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The listener is added before init and loadAll so the results of loading reach it.
        fileManager = ServiceLocator.getInstance().get(RecycleApi.class);
        fileManager.addListener(scanListener);
        fileManager.init();

        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
        // The adapter starts from empty categories and is attached before loadAll, so loaded
        // categories have an adapter to update.
        adapter = new EvmeLixAdapter(this, fileManager.createEmptyCategories());
        recyclerView.setAdapter(adapter);
        fileManager.loadAll();

        storageInfo = ServiceLocator.getInstance().get(TaskController.class);
        tvSpaceInfo.setText(String.format(getString(com.alvaza.cmwifi.R.string.space_info), storageInfo.getLabel(), storageInfo.getCurrentPath()));
    }
}
