/*
 * Two-button confirmation dialog for one permission. The constructor keeps the message, the
 * permission and a Boolean callback. onCreate fills the title, buttons and content from
 * FixWordsConfig and sends both button taps to onViewClicked. Cancel dismisses and reports false;
 * ensure asks the FixContract service to show its fix tip for the permission, then dismisses and
 * reports true.
 */
package com.evvetec.permission.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import cm.lib.view.CMDialog;

import com.evvetec.permission.R;

import app.permission.fix.FixContract;
import app.config2.FixWordsConfig;
import app.services.ServiceLocator;

public class PermissionEnsureDialog extends CMDialog {
    public String message;
    public String permission;
    public Consumer<Boolean> callback;

    public PermissionEnsureDialog(AppCompatActivity activity, String message, String permission, Consumer<Boolean> callback) {
        super(activity);
        this.message = message;
        this.permission = permission;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_dialog_permission_ensure);

        TextView titleText = findViewById(R.id.tv_title_ensure);
        TextView contentTextView = findViewById(R.id.tv_content);
        TextView cancelText = findViewById(R.id.tv_cancel);
        TextView ensureText = findViewById(R.id.tv_ensure);


        FixWordsConfig fixWordsConfig = FixWordsConfig.getInstance();
        titleText.setText(fixWordsConfig.getDialogEnsureTitle());
        cancelText.setText(fixWordsConfig.getDialogEnsureBtLeft());
        ensureText.setText(fixWordsConfig.getDialogEnsureBtRight());
        // message is the only format argument, so the template's specifier must accept a string; a
        // template with no specifier simply drops it.
        contentTextView.setText(String.format(fixWordsConfig.getDialogEnsureContent(), message));
        findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_ensure).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        // A tap on any other view id does nothing.
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            // The callback runs after dismiss and may be null.
            if (callback != null) callback.accept(false);
        } else if (id == R.id.tv_ensure) {
            // The tip is requested before dismissing, so it has already been asked for by the time
            // the callback receives true.
            ServiceLocator.getInstance().get(FixContract.class).showFixTip(permission);
            dismiss();
            if (callback != null) callback.accept(true);
        }
    }
}
