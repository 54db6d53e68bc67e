/*
 * Minimal activity that gives its status-bar base class the activity_test layout and sets up no
 * views.
 */
package com.weather.app;

import app.ui.base.BaseStatusBarActivity;

public class TestActivity extends BaseStatusBarActivity {

  @Override public int getLayoutId() {
    return R.layout.activity_test;
  }

  @Override public void initViews() {

  }
}
