/*
 * Shows an About screen with the app logo, name and version, and links to the privacy policy and
 * the user agreement. AboutActivity_ViewBinding fills the @BindView fields and routes clicks on
 * the two link rows to onViewClicked. initView reads those bound fields, so it relies on the
 * binding having run first. Tapping the logo repeatedly in quick succession shows a toast with
 * build details.
 */
package com.alvaza.cmwifi.main.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvaza.cmwifi.R;

import app.info.AppInfoUtils;

import app.util.AppConfigurator;
import app.util.ToastUtils2;

import app.base.BaseActivity;
import app.util2.IpUtils;

import java.text.MessageFormat;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_app_logo)
    public ImageView mIvAppLogo;
    @BindView(cm.logic.R.id.tv_app_name)
    public TextView mTvAppName;
    @BindView(R.id.tv_app_version)
    public TextView mTvAppVersion;

    /**
     * Together with lastClickTime, this holds the state of the logo tap gesture across separate
     * clicks.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    public AboutActivity() {
        super(0);
    }

    /**
     * Turns local logging on through AppConfigurator and confirms it with a toast.
     */
    private void enableLocalLog() {
        AppConfigurator.setLocalLogOn(true);
        ToastUtils2.showToastInActivity(AboutActivity.this, "本地log已打开");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private void showAppInfo() {
        // The four values fill placeholders {0} to {3} in order; MessageFormat prints the integer
        // 1 as "1".
        ToastUtils2.showToastInActivity(AboutActivity.this, MessageFormat.format("app:{0}\nvesionCode:{1}\nversionName:{2}\napplicationId:{3}", "wifi_q2XIAOMICampaign_1_release", 1, "1.0.1", "com.example.wifi.key.app"));
    }

    @OnClick({R.id.sv_privacy, R.id.sv_user_agreement})
    public void onViewClicked(View view) {
        // Only these two ids have listeners that lead here, as wired by the binding class.
        switch (view.getId()) {
            case R.id.sv_privacy:
                IpUtils.openPrivacy(this);
                break;
            case R.id.sv_user_agreement:
                IpUtils.openUserAgreement(this);
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initView() {
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorMain, null));
        String versionName = AppInfoUtils.getVersionName(this);
        mTvAppName.setText(getString(R.string.app_name));
        // Prefixes the version name with "v", so "1.0.1" is shown as "v1.0.1".
        mTvAppVersion.setText(String.format("v%s", versionName));
        // Five taps on the logo, each within a second of the last, show the build info.
        mIvAppLogo.setOnClickListener(v -> {
            // The first tap always takes the else branch because lastClickTime starts at 0, so the
            // count reaches 5 on the sixth quick tap: taps at 0, 500, 1000, 1500, 2000 and 2500 ms
            // give counts 0, 1, 2, 3, 4 and 5. Later quick taps raise the count past 5 and show
            // nothing until a pause resets it.
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime < 1000) {
                clickCount++;
                if (clickCount == 5) {
                    showAppInfo();
                }
            } else {
                // A gap of exactly 1000 ms or more counts as a pause and restarts the sequence.
                clickCount = 0;
            }
            lastClickTime = clickTime;
        });
    }

}
