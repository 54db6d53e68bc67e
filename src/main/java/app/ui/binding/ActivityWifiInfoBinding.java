/*
 * Binds nine views of the activity_wifi_info layout, under a ConstraintLayout root, to public
 * final fields: two RelativeLayout rows, a toolbar and six TextViews. inflate creates the layout,
 * optionally adds it to a parent, and defers to bind; bind can also be called on a view that
 * already exists. bind resolves each id in turn and either returns a fully populated object or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.permission.view.MyToolbar;
import com.qianhuan.wifi.key.app.R;

public final class ActivityWifiInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout linIp;

  @NonNull
  public final RelativeLayout linSpeed;

  @NonNull
  public final MyToolbar toolBar;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassType;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView wifiInfoTvForget;

  public ActivityWifiInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout linIp, @NonNull RelativeLayout linSpeed,
      @NonNull MyToolbar toolBar, @NonNull TextView tvIp, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPassType, @NonNull TextView tvSpeed,
      @NonNull TextView wifiInfoTvForget) {
    this.rootView = rootView;
    this.linIp = linIp;
    this.linSpeed = linSpeed;
    this.toolBar = toolBar;
    this.tvIp = tvIp;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPassType = tvPassType;
    this.tvSpeed = tvSpeed;
    this.wifiInfoTvForget = wifiInfoTvForget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters for the root while
    // leaving the choice to attach to the flag below.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_wifi_info, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException,
    // so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Lookups go in field order; on a break, id keeps the value of the failing lookup, which the
    // code after the block reports.
    missingId: {
      id = R.id.lin_ip;
      RelativeLayout linIp = rootView.findViewById(id);
      if (linIp == null) {
        break missingId;
      }

      id = R.id.lin_speed;
      RelativeLayout linSpeed = rootView.findViewById(id);
      if (linSpeed == null) {
        break missingId;
      }

      // tool_bar is read from another R class; findViewById matches only the integer, so it has to
      // equal the id that the inflated layout assigns.
      id = com.weather.app.R.id.tool_bar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pass_type;
      TextView tvPassType = rootView.findViewById(id);
      if (tvPassType == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.wifi_info_tv_forget;
      TextView wifiInfoTvForget = rootView.findViewById(id);
      if (wifiInfoTvForget == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityWifiInfoBinding((ConstraintLayout) rootView, linIp, linSpeed, toolBar,
          tvIp, tvLevel, tvName, tvPassType, tvSpeed, wifiInfoTvForget);
    }
    // Only the first missing view is reported: with tv_ip and tv_name both absent, the message
    // names tv_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
