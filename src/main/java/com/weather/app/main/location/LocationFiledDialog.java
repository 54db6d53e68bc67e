/*
 * Non-cancelable "location failed" dialog whose info text contains three clickable phrases: one
 * opens location settings, one opens system settings, and one requests fine-location permission.
 * Its know button dismisses the dialog and runs OnKnowListener. Its retry button dismisses it and
 * calls back into LocationActivity to show the locating dialog again. Before leaving for either
 * settings screen it records the current GPS or network state and sets a pending flag. On the next
 * ON_RESUME it compares that state with the new one and reports the result through
 * SwitchEventReporter.
 */
package com.weather.app.main.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.weather.app.R;

import app.core.ComponentRegistry;
import app.stats.SwitchEventReporter;

import lib.base.utils.DisplayUtils;
import lib.base.utils.PermissionUtils;

public class LocationFiledDialog extends CMDialog {
  /**
   * Called after the dialog has been dismissed by the know button.
   */
  public interface OnKnowListener {
    void onClick();
  }

  @BindView(R.id.tv_know)
  public TextView mTvKnow;
  @BindView(R.id.tv_filed_info)
  public TextView mTvFiledInfo;
  @BindView(R.id.tv_reset)
  public TextView mTvReset;

  public final AppCompatActivity activity;

  public LocationFiledDialog(AppCompatActivity activity) {
    super(activity);
    this.activity = activity;
  }

  private void setupViews() {
    String location = getContext().getString(R.string.location_filed_location);
    String net = getContext().getString(R.string.location_filed_net);
    String permission = getContext().getString(R.string.location_filed_permission);
    // The format string receives its arguments in the order location, permission, net; the spans
    // below find each phrase by text, not by position.
    String info_text = String.format(getContext().getString(R.string.location_filed_info), location, permission, net);
    SpannableStringBuilder ssb = new SpannableStringBuilder(info_text);

    ClickableSpan spanLocation = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        openLocationSettings(getContext());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // Overriding without calling super sets only the colour, so the link text is not
        // underlined.
        ds.setColor(ContextCompat.getColor(ComponentRegistry.getContext(), R.color.colorSet));
      }
    };

    // Despite its name, this span opens the general system settings screen through
    // openAppSettings.
    ClickableSpan spanNet = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        openAppSettings(getContext());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(ComponentRegistry.getContext(), R.color.colorSet));
      }
    };

    ClickableSpan spanPermission = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        PermissionUtils.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, (success, granted, deniedForever) -> {
        });
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(ComponentRegistry.getContext(), R.color.colorSet));
      }
    };

    // If a phrase is missing from the formatted text, indexOf returns -1 and setSpan throws; the
    // catch keeps the dialog working, but that span and any after it stay unset.
    try {
      // each clickable word is marked over its own length
      int start = info_text.indexOf(location);
      int end = start + location.length();
      ssb.setSpan(spanLocation, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = info_text.indexOf(net);
      end = start + net.length();
      ssb.setSpan(spanNet, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = info_text.indexOf(permission);
      end = start + permission.length();
      ssb.setSpan(spanPermission, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // LinkMovementMethod is what turns taps on the text into ClickableSpan.onClick calls.
    mTvFiledInfo.setMovementMethod(LinkMovementMethod.getInstance());
    mTvFiledInfo.setText(ssb);

    mTvKnow.setOnClickListener(v -> {
      dismiss();
      // 接口回调
      if (listener != null) listener.onClick();
    });

    // Retry works only when the hosting activity is a LocationActivity; otherwise the dialog just
    // closes.
    mTvReset.setOnClickListener(v -> {
      dismiss();
      // 显示重定位弹窗
      if (activity instanceof LocationActivity) {
        ((LocationActivity) activity).showLocationDialog();
      }
    });
  }

  /**
   * Snapshots taken just before a settings screen opens; the pending flags mark which snapshot the
   * next ON_RESUME should check.
   */
  public boolean gpsEnabledBefore;
  public boolean networkEnabledBefore;
  public boolean gpsCheckPending = false;
  public boolean networkCheckPending = false;

  private boolean isGpsEnabled(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  private boolean isNetworkConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when there is no active network, which counts as not
    // connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  private void openLocationSettings(Context context) {
    // The pending flag and snapshot are set before the intent starts, so the resume that follows
    // the return from settings finds them.
    gpsCheckPending = true;
    gpsEnabledBefore = isGpsEnabled(getContext());
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    context.startActivity(intent);
  }

  private void openAppSettings(Context context) {
    networkCheckPending = true;
    networkEnabledBefore = isNetworkConnected(getContext());
    Intent intent = new Intent(Settings.ACTION_SETTINGS);
    context.startActivity(intent);
  }

  public OnKnowListener listener;

  public void setListener(OnKnowListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With cancel disabled, back and outside taps do nothing; only the two buttons close the
    // dialog.
    setCancelable(false);
    setContentView(R.layout.dialog_location_filed);
    ButterKnife.bind(this);
    setupViews();
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // 设置宽度为屏幕的0.85
      float displayWidth = DisplayUtils.getScreenWidth(window.getContext());
      // For a 1080 px wide screen this gives 918 px.
      params.width = (int) (displayWidth * 0.85f);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    super.onStateChanged(source, event);
    // The network check comes first: if both flags are pending, one resume reports only the
    // network, and the GPS report waits for a later ON_RESUME.
    if (event == Lifecycle.Event.ON_RESUME && networkCheckPending) {
      networkCheckPending = false;
      boolean enabledAfter = isNetworkConnected(getContext());
      // Unchanged state is reported as "null"; otherwise the new state is reported as "open" or
      // "close", together with the earlier value.
      if (enabledAfter == networkEnabledBefore) {
        SwitchEventReporter.networkSwitch("null", networkEnabledBefore);
      } else {
        SwitchEventReporter.networkSwitch(isNetworkConnected(getContext()) ? "open" : "close", networkEnabledBefore);
      }
    } else if (event == Lifecycle.Event.ON_RESUME && gpsCheckPending) {
      gpsCheckPending = false;
      boolean enabledAfter = isGpsEnabled(getContext());
      if (enabledAfter == gpsEnabledBefore) {
        SwitchEventReporter.locationServiceSwitch("null", gpsEnabledBefore);
      } else {
        SwitchEventReporter.locationServiceSwitch(isGpsEnabled(getContext()) ? "open" : "close", gpsEnabledBefore);
      }
    }
  }
}
