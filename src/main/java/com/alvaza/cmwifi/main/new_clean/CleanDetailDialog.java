/*
 * Shows the details of one scanned item held in a CleanTreeNode. Every item shows its size and
 * path. In cache mode it also shows a cache caption and the node's label; otherwise it shows an
 * APK's name, icon, version, file date and install state. onCreate binds the views with
 * ButterKnife and fills them from the node and the mode given to the constructor, and onStart
 * sizes the window. Clicks on cancel, install and clean dismiss the dialog, and install and clean
 * first notify the ActionListener set through setListener.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cm.lib.view.CMDialog;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.FixLineTextView;

import app.info.AppInfoUtils;
import app.util.DateUtils2;
import lib.base.utils.DisplayUtils;

import app.clean.ui.CleanTreeNode;
import app.util2.FileSizeUtils;

import java.io.File;

public class CleanDetailDialog extends CMDialog {

    @BindView(R.id.iv_app_icon)
    public ImageView mIvAppIcon;
    @BindView(cm.logic.R.id.tv_app_name)
    public TextView mTvAppName;
    @BindView(R.id.tv_install)
    public TextView mTvInstall;
    @BindView(R.id.tv_size)
    public TextView mTvSize;
    @BindView(R.id.tv_version)
    public TextView mTvVersion;
    @BindView(R.id.tv_date)
    public TextView mTvDate;
    @BindView(R.id.tv_path)
    public TextView mTvPath;
    @BindView(com.weather.app.R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_clean)
    public TextView mTvClean;
    @BindView(R.id.tv_cache_text)
    public TextView mTvCacheText;
    @BindView(R.id.tv_cache)
    public TextView mTvCache;
    @BindView(R.id.rl_clean)
    public RelativeLayout mRlClean;
    @BindView(R.id.tv_path_name)
    public FixLineTextView tvPathName;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.scrollView)
    public NestedScrollView mScrollView;

    /**
     * Picks which rows are shown: true shows the cache caption and label and hides the date,
     * version and clean row; false does the reverse and fills the APK details.
     */
    public boolean cacheMode;
    public Activity activity;
    /**
     * Node whose size, path and label are displayed; onCreate stops right after binding when this
     * is null, so the layout's default contents stay visible.
     */
    public CleanTreeNode info;

    public CleanDetailDialog(AppCompatActivity activity, boolean cacheMode, CleanTreeNode info) {
        super(activity);
        this.activity = activity;
        this.cacheMode = cacheMode;
        this.info = info;
    }

    // Measures the container with the hint text and fixes the path label to that height.
    private void fixPathNameHeight() {
        // The hint text is set first so the measurement below reflects it rather than the real
        // path, which replaces it later in onCreate.
        tvPathName.setText(R.string.clean_detail_dialog_path_hint);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the container reports its
        // natural height without the dialog's size limits.
        container.measure(0, 0);
        int containerHeight = container.getMeasuredHeight();
        tvPathName.setFixHeight(containerHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_detail);
        // Binding has to follow setContentView, because the generated binder looks the ids up in
        // the window's decor view.
        ButterKnife.bind(this);
        if (info == null) return;
        // Runs before the path is set, so the label's fixed height comes from the hint text and
        // not from the path's length.
        fixPathNameHeight();
        mTvCacheText.setVisibility(cacheMode ? View.VISIBLE : View.GONE);
        mTvCache.setVisibility(cacheMode ? View.VISIBLE : View.GONE);
        mTvDate.setVisibility(cacheMode ? View.GONE : View.VISIBLE);
        mTvVersion.setVisibility(cacheMode ? View.GONE : View.VISIBLE);
        mRlClean.setVisibility(cacheMode ? View.GONE : View.VISIBLE);
        ResourcesCompat.getColor(activity.getResources(), R.color.clean_detail_dialog_blue_text, null);
        // The first two parts returned for the byte size are joined with no separator and inserted
        // into the size format string.
        String[] sizeSplit = FileSizeUtils.formatSizeParts(info.getSize());
        String sizeStr = sizeSplit[0] + sizeSplit[1];
        String path = info.getPath();
        tvPathName.setText(path);
        mTvSize.setText(String.format(activity.getString(R.string.clean_detail_dialog_size), sizeStr));
        if (!cacheMode) {
            // An exception anywhere in this block ends the remaining APK updates at that point;
            // views not yet filled keep their layout values, and the install-visibility check
            // after the if/else still runs.
            try {
                PackageManager pm = activity.getApplicationContext().getPackageManager();
                // A null result, for example when the path cannot be parsed as an archive, leads
                // to the fallback name and default icon below.
                ApplicationInfo pmInfo = AppInfoUtils.getApkInfo(activity, path);
                String appName;
                Drawable drawable;
                if (pmInfo != null) {
                    ApplicationInfo appInfo = pmInfo;
                    appName = appInfo.loadLabel(pm).toString();
                    if (TextUtils.isEmpty(appName)) {
                        appName = activity.getString(R.string.unknow);
                    }
                    drawable = appInfo.loadIcon(pm);
                    if (drawable == null) {
                        drawable = activity.getDrawable(R.drawable.virus_default);
                    }
                } else {
                    appName = activity.getString(R.string.unknow);
                    drawable = activity.getDrawable(R.drawable.virus_default);
                }
                String apkVersion = AppInfoUtils.getApkVersionName(activity, path);
                // A null path is replaced so the File constructor does not throw;
                // File.lastModified returns 0 for a file that does not exist.
                String apkDate = DateUtils2.formatDate(new File(path == null ? "" : path).lastModified());
                mTvAppName.setText(appName);
                if (drawable != null) mIvAppIcon.setImageDrawable(drawable);
                mTvDate.setText(String.format(activity.getString(R.string.clean_detail_dialog_date), apkDate));
                mTvVersion.setText(String.format(activity.getString(R.string.clean_detail_dialog_version), apkVersion));
                String apkPackageName = pmInfo != null ? pmInfo.packageName : null;
                // The install check is made only when the archive yielded a package name;
                // otherwise the item counts as not installed.
                boolean isInstalled = apkPackageName != null && AppInfoUtils.isInstalled(activity, apkPackageName);
                // An installed package gets a disabled grey label with no icon; any other case
                // gets blue text with the install icon on the left.
                if (isInstalled) {
                    mTvInstall.setEnabled(false);
                    mTvInstall.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstall.setText(R.string.install_yes);
                    mTvInstall.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    mTvInstall.setTextColor(Color.parseColor("#0F7FE7"));
                    mTvInstall.setText(R.string.clean_detail_dialog_install);
                    mTvInstall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clean_detail_dialog_install, 0, 0, 0);
                }
            } catch (Exception ignored) {
            }
        } else {
            String cacheText = activity.getString(R.string.clean_detail_dialog_cache_text);
            mTvCacheText.setText(cacheText);
            mTvCache.setText(info.getLabel());
        }
        // On Android 8.0 (API 26) and later the install button is hidden in both modes, whatever
        // the install state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mTvInstall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A transparent window background lets the layout's own background define the visible
            // shape of the dialog.
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(drawable);
            int screenWidth = DisplayUtils.getScreenWidth(window.getContext());
            // The width is 90 percent of the screen, e.g. 1080 px gives 972 px, and the height
            // follows the content.
            attributes.width = (int) (screenWidth * 0.9f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    @OnClick({R.id.tv_install, com.weather.app.R.id.tv_cancel, R.id.tv_clean, R.id.tv_path})
    public void onViewClicked(View view) {
        // The tv_path id also reaches this method but matches no case, so it does nothing here.
        switch (view.getId()) {
            case com.weather.app.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_install:
                // With no listener set, install and clean only dismiss the dialog.
                if (listener != null) listener.onInstallClick();
                dismiss();
                break;
            case R.id.tv_clean:
                if (listener != null) listener.onCleanClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openParentDirectory(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.fromFile(file.getParentFile());
        intent.setDataAndType(uri, "file/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onInstallClick();

        void onCleanClick();
    }
}
