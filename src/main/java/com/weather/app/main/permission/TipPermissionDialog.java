package com.weather.app.main.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weather.app.R;

import app.util5.SystemUtils;

/**
 * The consent dialog of the weather splash: the terms of service and privacy policy (each a link)
 * with agree, disagree and a close button. Every choice closes the dialog and is reported to the
 * choice listener.
 */
public class TipPermissionDialog extends Dialog {
    private PermissionChoiceListener choiceListener;

    public interface PermissionChoiceListener {
        void onAgree();

        /** Closed by its close button. */
        void onOther(View v);

        void onDisagree();
    }

    public TipPermissionDialog(Activity activity) {
        super(activity);
    }

    public void setChoiceListener(PermissionChoiceListener listener) {
        choiceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_permission);
        setCancelable(false);
        TextView service = findViewById(R.id.tv_service);
        service.setText(getContext().getString(R.string.splash_content1, getContext().getString(R.string.app_name)));
        service.append(link(getContext().getString(R.string.term_of_service), false));
        service.append(" / ");
        service.append(link(getContext().getString(R.string.privacy_link), true));
        service.append(getContext().getString(R.string.splash_content2));
        service.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            if (choiceListener != null) {
                choiceListener.onAgree();
            }
        });
        findViewById(R.id.tv_no_agree).setOnClickListener(v -> {
            dismiss();
            if (choiceListener != null) {
                choiceListener.onDisagree();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
            if (choiceListener != null) {
                choiceListener.onOther(v);
            }
        });
    }

    private static SpannableString link(String text, boolean privacy) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (privacy) {
                    SystemUtils.showPrivacyPolicy(widget.getContext());
                } else {
                    SystemUtils.showUserAgreement(widget.getContext());
                }
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
