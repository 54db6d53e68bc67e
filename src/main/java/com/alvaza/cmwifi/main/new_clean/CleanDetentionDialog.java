/*
 * Shows a two-mode prompt whose cancel and quit buttons report to an ActionListener. isScanMode,
 * fixed in the constructor, picks the cancel text, the top image and the centre text in onCreate,
 * and it also picks which callback the cancel button calls. The quit button and the back key both
 * call onQuit, and the close icon only dismisses. The cancel and quit paths call the listener
 * directly, so setListener must be called before those buttons are used.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cm.lib.view.CMDialog;

import com.alvaza.cmwifi.R;

public class CleanDetentionDialog extends CMDialog {

    @BindView(R.id.iv_bg_top)
    public ImageView mIvBgTop;
    @BindView(R.id.iv_dialog_close)
    public ImageView mIvDialogClose;
    @BindView(R.id.tv_dialog_center_text)
    public TextView mTvDialogCenterText;
    @BindView(com.weather.app.R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_quit)
    public TextView mTvQuit;

    /**
     * The default is always overwritten by the constructor argument.
     */
    public boolean isScanMode = true;

    public CleanDetentionDialog(AppCompatActivity activity, boolean isScanMode) {
        super(activity);
        this.isScanMode = isScanMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_detention);
        ButterKnife.bind(this);
        // Both branches set the same three views, so each mode fully replaces the layout's
        // placeholder text and image.
        if (isScanMode) {
            mTvCancel.setText(getContext().getString(R.string.clean_detention_dialog_text_cancel));
            mIvBgTop.setImageResource(R.drawable.bg_sacn_dialog_top);
            mTvDialogCenterText.setText(getContext().getString(R.string.clean_detention_scan_dialog_text));
        } else {
            mTvCancel.setText(getContext().getString(R.string.clean_detention_dialog_text_clean));
            mIvBgTop.setImageResource(R.drawable.bg_clean_dialog_top);
            mTvDialogCenterText.setText(getContext().getString(R.string.clean_detention_clean_dialog_text));
        }
    }

    @OnClick({R.id.iv_dialog_close, com.weather.app.R.id.tv_cancel, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case com.weather.app.R.id.tv_cancel:
                // Cancel reports onScanCancel in scan mode and onCleanCancel otherwise, and
                // dismisses in both cases.
                if (isScanMode) {
                    listener.onScanCancel();
                    dismiss();
                } else {
                    listener.onCleanCancel();
                    dismiss();
                }
                break;
            case R.id.tv_quit:
                listener.onQuit();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key notifies onQuit when a listener is set, then Dialog's default handling
        // cancels the dialog if it is cancelable.
        if (listener != null) listener.onQuit();
        super.onBackPressed();
    }

    public ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onScanCancel();

        void onQuit();

        void onCleanCancel();
    }
}
