/*
 * Binds the air quality screen's views into an AirQualityActivity's fields and wires six pollutant
 * rows to its click handler, then undoes both in unbind. Construction looks up every view by id
 * under a source view and assigns it to a target field. The six clickable rows are also kept in
 * this binding, because unbind has to reach them to drop their listeners. unbind may run at most
 * once per instance, and after it the activity's bound fields are all null.
 */
package com.weather.app.main.air;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.weather.app.R;
import com.evvetec.permission.view.MyToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AirQualityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  public AirQualityActivity target;

  /**
   * The binding does not assign this row to the activity. It is held here only so unbind can clear
   * its listener, and the five row fields below are held for the same reason.
   */
  public View rlPm25;

  public View rlPm10;

  public View rlSo2;

  public View rlNo2;

  public View rlCo;

  public View rlO3;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set when this runs.
   */
  @UiThread
  public AirQualityActivity_ViewBinding(AirQualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns each activity field from a view found under source by id. findRequiredViewAsType
   * throws with the quoted field name when the id is absent or the view has another type, so a
   * layout that drops or retypes one of these ids fails here.
   */
  @UiThread
  public AirQualityActivity_ViewBinding(final AirQualityActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.tvQualityNum = Utils.findRequiredViewAsType(source, R.id.tv_quality_num, "field 'tvQualityNum'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", TextView.class);
    target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", TextView.class);
    target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", TextView.class);
    target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", TextView.class);
    target.tvConditioner = Utils.findRequiredViewAsType(source, R.id.tv_conditioner, "field 'tvConditioner'", TextView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.tvSuggestAir = Utils.findRequiredViewAsType(source, R.id.tv_suggest_air, "field 'tvSuggestAir'", TextView.class);
    target.tvSuggestAllergy = Utils.findRequiredViewAsType(source, R.id.tv_suggest_allergy, "field 'tvSuggestAllergy'", TextView.class);
    target.ivSuggest = Utils.findRequiredViewAsType(source, R.id.iv_suggest, "field 'ivSuggest'", ImageView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.freshHeader = Utils.findRequiredViewAsType(source, R.id.fresh_header, "field 'freshHeader'", ClassicsHeader.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    // Found with plain findRequiredView and no type check, since llAd is assigned as a plain View.
    target.llAd = Utils.findRequiredView(source, R.id.ll_ad, "field 'llAd'");
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One local is reused for each clickable row. Each row is looked up, stored in its binding
    // field for unbind, then given a listener that passes the clicked view to
    // target.onViewClicked, and all six rows share that handler.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_pm25, "method 'onViewClicked'");
    rlPm25 = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pm10, "method 'onViewClicked'");
    rlPm10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_so2, "method 'onViewClicked'");
    rlSo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no2, "method 'onViewClicked'");
    rlNo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_co, "method 'onViewClicked'");
    rlCo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_o3, "method 'onViewClicked'");
    rlO3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Single use: target is cleared below, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AirQualityActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity no longer references
    // these views.
    target.llRoot = null;
    target.lottieView = null;
    target.tvQualityNum = null;
    target.tvQuality = null;
    target.tvPublishTime = null;
    target.tvPm25 = null;
    target.tvPm10 = null;
    target.tvSo2 = null;
    target.tvNo2 = null;
    target.tvCo = null;
    target.tvO3 = null;
    target.tvConditioner = null;
    target.tvExercise = null;
    target.tvSuggestAir = null;
    target.tvSuggestAllergy = null;
    target.ivSuggest = null;
    target.tvSuggest = null;
    target.llToolbar = null;
    target.freshHeader = null;
    target.rlHeader = null;
    target.myToolbar = null;
    target.llAd = null;
    target.flAd = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so a view that kept its listener would keep the activity reachable.
    rlPm25.setOnClickListener(null);
    rlPm25 = null;
    rlPm10.setOnClickListener(null);
    rlPm10 = null;
    rlSo2.setOnClickListener(null);
    rlSo2 = null;
    rlNo2.setOnClickListener(null);
    rlNo2 = null;
    rlCo.setOnClickListener(null);
    rlCo = null;
    rlO3.setOnClickListener(null);
    rlO3 = null;
  }
}
