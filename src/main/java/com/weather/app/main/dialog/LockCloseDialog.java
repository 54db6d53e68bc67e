/*
 * Two-button confirmation dialog: each button reports to an optional LockCloseListener and then
 * dismisses. onStart widens the window to nine tenths of the screen with a transparent background.
 */
package com.weather.app.main.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.weather.app.R;

import lib.base.utils.DisplayUtils;

public class LockCloseDialog extends CMDialog {

    public LockCloseListener listener = null;

    public LockCloseDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
    }

    public void setListener(LockCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_close);


        // The listener runs before dismiss; with no listener set, either button only closes the
        // dialog.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });

        findViewById(R.id.btn_no).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Applied on each onStart; a 1080px-wide screen gives a 972px dialog whose height
            // wraps its content.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // adjust dialog width.
            params.width = (int) (DisplayUtils.getScreenWidth(window.getContext()) * 0.9f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
    }

    /**
     * Exactly one of these is called per button press.
     */
    public interface LockCloseListener {
        void onConfirm();

        void onCancel();
    }

}
