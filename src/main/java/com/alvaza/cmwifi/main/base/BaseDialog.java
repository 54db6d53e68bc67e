/*
 * Hosts a subclass's own layout inside a shared dialog frame that has a title and cancel and
 * confirm buttons. onCreate sets the shared layout, inflates getLayoutId() into the content
 * container, binds the views, hides the title when getTitle() is empty, calls the onContentCreated
 * hook and then wires both buttons to ButtonClickListener. The button setters use the bound
 * fields, so they only work once onCreate has run. onStart resizes the window to a fixed share of
 * the screen width. A button click dismisses the dialog and reports a code to the optional
 * ResultListener, and confirm is held back by canConfirm.
 */
package com.alvaza.cmwifi.main.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.alvaza.cmwifi.R;

import app.util2.IpUtils;
import lib.base.utils.DisplayUtils;

public abstract class BaseDialog extends CMDialog {
    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;
    @BindView(R.id.btn_dialog_action_cancel)
    public Button btnDialogActionCancel;
    @BindView(R.id.btn_dialog_action_confirm)
    public Button btnDialogActionConfirm;
    public Activity activity;
    public ResultListener listener;

    /**
     * Static accessor that the inner ButtonClickListener uses to read the listener field.
     */
    public static ResultListener getListener(BaseDialog baseDialog) {
        return baseDialog.listener;
    }

    public BaseDialog(AppCompatActivity context) {
        this(context, R.style.AppTheme_CustomDialog);
    }

    public BaseDialog(AppCompatActivity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    public abstract String getTitle();

    /**
     * Like every button setter here, this needs onCreate to have bound the buttons first, because
     * the fields stay null until ButterKnife.bind runs.
     */
    public void setCancelBackground(Drawable drawable) {
        btnDialogActionCancel.setBackground(drawable);
    }

    public void setCancelText(String text) {
        btnDialogActionCancel.setText(text);
    }

    public void setCancelTextColor(int color) {
        btnDialogActionCancel.setTextColor(color);
    }

    public void hideCancelButton() {
        btnDialogActionCancel.setVisibility(View.GONE);
    }

    public void setConfirmBackground(Drawable drawable) {
        btnDialogActionConfirm.setBackground(drawable);
    }

    public void setConfirmText(String text) {
        btnDialogActionConfirm.setText(text);
    }

    public void setConfirmTextColor(int color) {
        btnDialogActionConfirm.setTextColor(color);
    }

    public void hideConfirmButton() {
        btnDialogActionConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        FrameLayout container = findViewById(R.id.fly_dialog_content);
        // The content is inflated against the container with attachToRoot false, so it gets the
        // container's layout params, and it is then added on the next line.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        container.addView(view);
        // Binding comes after setContentView because the dialog binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);

        String title = getTitle();
        if (IpUtils.isEmpty(title)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setText(title);
        }
        // The hook runs after binding and after the title is set, so a subclass can restyle the
        // buttons here. The click listeners are attached after it, so they replace any listener
        // the subclass sets on these two buttons.
        onContentCreated(view);
        findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(new ButtonClickListener());
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(new ButtonClickListener());
    }

    public void onContentCreated(View contentView) {

    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 83% of the screen, truncated by the int cast: a 1080 px screen gives 896 px.
        // Height wraps the content.
        params.width = (int) (0.83f * DisplayUtils.getScreenWidth(window.getContext()));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public abstract int getLayoutId();

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A subclass that returns false keeps the dialog open, and confirm then reports nothing.
     */
    public boolean canConfirm() {
        return true;
    }

    public interface ResultListener {
        void onResult(int ret);
    }

    public class ButtonClickListener implements View.OnClickListener {

        public ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dialog_action_cancel:
                    // Cancel dismisses the dialog before notifying and reports BUTTON_NEGATIVE
                    // (-2). Confirm reports RESULT_OK (-1), so the two codes differ.
                    dismiss();
                    if (getListener(BaseDialog.this) != null) {
                        listener.onResult(DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
                case R.id.btn_dialog_action_confirm:
                    if (canConfirm()) {
                        dismiss();
                        if (getListener(BaseDialog.this) != null) {
                            listener.onResult(Activity.RESULT_OK);
                        }
                    }
                    break;
            }
        }
    }
}
