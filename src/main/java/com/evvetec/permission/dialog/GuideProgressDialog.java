/*
 * Non-cancellable dialog whose progress bar fills from 0 to 100 over three seconds, with its three
 * texts taken from FixWordsConfig. onCreate sets the layout, runs initViews, then starts a
 * ValueAnimator. Each update writes the value to the bar and posts a ProgressDismissTask holding
 * this dialog and that value. The listener stored by setListener is not called in this class; it
 * is read back through the static getListener.
 */
package com.evvetec.permission.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.evvetec.permission.R;

import app.permission.overlay.ProgressDismissTask;
import app.config2.FixWordsConfig;

public class GuideProgressDialog extends CMDialog {

    public ProgressBar progressBar;
    public ProgressListener listener;
    public ImageView progressImage;
    public Activity activity;

    public GuideProgressDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public static ProgressListener getListener(GuideProgressDialog dialog) {
        return dialog.listener;
    }

    public interface ProgressListener {
        public void onProgressFinish();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Needs setContentView first, because every lookup here searches the dialog's content layout.
     */
    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        progressImage = findViewById(R.id.iv_dialog_top_image);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        TextView justHasPermissionText = findViewById(R.id.tv_just_has_permission);
        TextView weCanDoItText = findViewById(R.id.tv_we_can_do_it);
        TextView progressWaitingText = findViewById(R.id.tv_progress_waiting);
        FixWordsConfig fixWordsConfig = FixWordsConfig.getInstance();
        justHasPermissionText.setText(fixWordsConfig.getJustHasPermission());
        weCanDoItText.setText(fixWordsConfig.getWeCanDoIt());
        progressWaitingText.setText(fixWordsConfig.getProgressWaiting());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_dialog_guide_progress);
        initViews();
        // Neither an outside touch nor back closes it, so it stays until code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(3000);
        // Values come from elapsed time, so a frame can repeat or skip numbers; 100 arrives on the
        // last frame.
        valueAnimator.addUpdateListener(animation -> {
            int progress = (Integer) animation.getAnimatedValue();
            progressBar.setProgress(progress);
            // One task is posted per update and runs later through the bar's message queue, after
            // the bar already shows that value.
            progressBar.post(new ProgressDismissTask(this, progress));

        });
        valueAnimator.start();
    }
}
