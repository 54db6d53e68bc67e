/*
 * One-button dialog that reports how many times granting failed. onCreate fills the content, title
 * and button from FixWordsConfig, putting failCount into the content template. The button only
 * dismisses the dialog.
 */
package com.evvetec.permission.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.evvetec.permission.R;

import app.config2.FixWordsConfig;

public class PermissionFailDialog extends CMDialog {

    public int failCount; //失败次数
    public PermissionFailDialog(AppCompatActivity activity, int failCount) {
        super(activity);
        this.failCount = failCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_dialog_permission_fail);

        TextView contentText = findViewById(R.id.tv_content);
        FixWordsConfig fixWordsConfig = FixWordsConfig.getInstance();
        // failCount is passed as a String, so the template needs a string specifier such as %s; a
        // count of 3 shows as "3".
        contentText.setText(String.format(fixWordsConfig.getDialogFailContent(), String.valueOf(failCount)));

        TextView titleText = findViewById(R.id.tv_fix_dialog_fail_title);
        titleText.setText(fixWordsConfig.getDialogFailTitle());

        TextView buttonText = findViewById(R.id.tv_ensure);
        buttonText.setText(fixWordsConfig.getDialogFailButton());
        buttonText.setOnClickListener(v -> {
            dismiss();
        });
    }
}
