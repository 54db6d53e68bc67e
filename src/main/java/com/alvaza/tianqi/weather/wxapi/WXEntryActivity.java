/*
 * Receives callback intents from WeChat and passes them to the WeChat API held by the registry's
 * SharePresenter. That API calls back onReq or onResp on this activity. onResp reports success,
 * user cancel or another error to SharePresenter.onShareFinished, then closes the activity. The
 * activity sets no layout, hides its action bar and goes fullscreen.
 */
package com.alvaza.tianqi.weather.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.ToastUtils2;

import app.core.ComponentRegistry;
import j.v.a.n.share.SharePresenter;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // handleIntent parses the intent and calls onReq or onResp on this handler.
        ComponentRegistry.getInstance().get(SharePresenter.class)
                .getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, not the one the activity was created
        // with.
        setIntent(intent);
        ComponentRegistry.getInstance().get(SharePresenter.class)
                .getWxApi().handleIntent(intent, this);
    }

    /**
     * Incoming requests from WeChat are ignored; only share responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(WXEntryActivity.class.getSimpleName(), "onResp type=" + baseResp.getType()
                + ",errCode" + baseResp.errCode);

        // A user cancel also shows a toast and reports its own message; other errors report the
        // SDK's error string.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            ComponentRegistry.getInstance().get(SharePresenter.class).onShareFinished(true, "");
        } else if(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils2.showToastText("用户取消");
            ComponentRegistry.getInstance().get(SharePresenter.class).onShareFinished(false, "用户取消");
        } else {
            ComponentRegistry.getInstance().get(SharePresenter.class).onShareFinished(false, baseResp.errStr);
        }

        // Reached after every branch, so the activity closes as soon as a response is handled.
        finish();
    }
}
