/*
 * Asks for confirmation before deleting an Area: the confirm button hands the area given at
 * construction to the DeleteListener and then closes, while the cancel button only closes. onStart
 * sizes the window to 90% of the screen width on a transparent background.
 */
package com.weather.app.main.location;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.weather.app.R;
import com.weather.app.bean.Area;

import lib.base.utils.DisplayUtils;

public class LocationDelDialog extends CMDialog {


    /**
     * 回调接口
     */
    public interface DeleteListener{
        void onDelete(Area area);
    }

    /**
     * Stays null until setListener is called; confirming then just closes the dialog.
     */
    public DeleteListener listener = null;
    public LocationDelDialog(AppCompatActivity activity, Area area) {
        super(activity, R.style.AppTheme_CustomDialog);
        this.area = area;
    }
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }
    public Area area;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_del);

        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            // The listener runs before dismiss, and the dialog closes whether or not a listener is
            // set.
            if (listener != null) listener.onDelete(area);
            dismiss();
        });
        findViewById(R.id.btn_no).setOnClickListener(view -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置宽度为屏幕的0.9
            float displayWidth = DisplayUtils.getScreenWidth(window.getContext());
            // For a 1080 px wide screen this gives (int) 972.0 = 972 px.
            params.width = (int) (displayWidth * 0.9f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
