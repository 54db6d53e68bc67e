/*
 * Shows the exit screen, logs a creation event and ignores the back key so the user cannot back
 * out of it.
 */
package com.weather.app.main;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.weather.app.R;

import app.lib.util.Logger;
import app.base.BaseActivity;

public class ExitActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        Logger.logEvent("exit","create",null);
    }

    @Override
    public boolean onKeyDown(int first, KeyEvent second) {
        // Returning true consumes the key, so back neither finishes nor leaves the screen.
        if(first == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(first, second);
    }
}
