/*
 * Opens a target address passed in the launch intent. A PDF target is handed to an external viewer
 * and this screen closes. Any other target is loaded in an in-app WebView, with an http prefix
 * added to non-local addresses that lack one. The WebView settings are applied before the first
 * load. Received page titles are trimmed and pushed onto titleHistory, and the back key pops that
 * list in step with the WebView's own history.
 */
package com.weather.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weather.app.R;
import com.alvaza.cmwifi.view.MyWebView;

import app.ui.base.BaseStatusBarActivity;

import java.util.ArrayList;

public class WebViewActivity extends BaseStatusBarActivity {


    public static final String EXTRA_TARGET_URL = "target_url";
    public static final String EXTRA_TITLE = "";
    public static final String EXTRA_IS_LOCAL = "is_local";


    public MyWebView webView;

    public String title;
    public String targetUrl;
    /**
     * When true, no http prefix is added, so local paths load as given.
     */
    public boolean isLocal = false;//本地链接

    public static void start(Context context, String targetUrl,String mTitle) {
        startWithLocal(context, targetUrl, mTitle, false);
    }

    public static void startWithLocal(Context context, String targetUrl,String mTitle, boolean isLocal) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TARGET_URL, targetUrl);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_IS_LOCAL, isLocal);
        context.startActivity(intent);
    }

    /**
     * Grows by one entry per non-404 title received and shrinks on in-page back navigation, never
     * below one entry.
     */
    public ArrayList<String> titleHistory = new ArrayList<>();


    private void loadTarget() {

        // Normalising null to an empty string lets the endsWith and contains checks below run
        // without a null check.
        if (targetUrl == null) targetUrl = "" ;
        if (targetUrl.endsWith(".pdf")) {
            try {
                Uri uri = Uri.parse(targetUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // finish runs only if startActivity returns; if no app can open the PDF, the
                // exception skips it and this screen stays open and blank.
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // contains matches http anywhere in the string, so https addresses pass unchanged,
            // while an empty non-local target becomes the prefix alone.
            if ((TextUtils.isEmpty(targetUrl)
                    || !targetUrl.contains("http")) && !isLocal) {
                this.targetUrl = "http://" + targetUrl;
            }

            // The settings must be in place before loadUrl, or the first page would load without
            // JavaScript or DOM storage.
            configureWebView();
            webView.loadUrl(targetUrl);
        }
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void configureWebView() {

        final WebSettings webSettings = webView.getSettings();
        webView.requestFocus(); // 调整到焦点
        webSettings.setJavaScriptEnabled(true); // 设置在Webview 中支持Javascript的执行
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 设置在滚动条风格，风格为右边出现 那块
        webSettings.setUseWideViewPort(true); // 设置支持可任意比例的缩放显示规则 也可调用setInitialScale缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true); // 此处设置支持缩放手势
        webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置网页默认字体编码 这里支持中文显示
        webSettings.setAllowFileAccess(true); // 设置可以支持用户文件访问，布尔型
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) webSettings.setAppCacheEnabled(true); // gone from API 33
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);



        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    //放置在WebView里面。
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that this code has handled the navigation
                // itself.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Titles containing 404 are skipped, so error pages add no history entry.
                if(title.contains("404")){

                }else{
                    // A 20-character title is stored as its first 13 characters plus three dots,
                    // 16 characters in all.
                    if(title.length()>13){
                        titleHistory.add(title.substring(0, 13) + "...");
                    }else{
                        titleHistory.add(title);
                    }

                }

            }
        });


        webView.clearCache(true);

    }

    // 当WebView加载一个网页的时候，会自动将访问的网页记录到历史记录中
    // 故点击返回按钮的时候，应该是查看当前WebView有没有上一页历史浏览记录
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView cannot go back, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // The target is compared after any http prefix was added. Reaching it while history
            // remains closes the screen instead of going further back.
            if(targetUrl.equals(webView.getUrl())){
                finish();
            }else{
                webView.goBack();//返回上一页面
                if (titleHistory != null && titleHistory.size() > 1) {
                    titleHistory.remove(titleHistory.size() - 1);
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void initViews() {
        setLightStatusBar();
        webView = findViewById(R.id.web_view);
        targetUrl = getIntent().getStringExtra(EXTRA_TARGET_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        isLocal = getIntent().getBooleanExtra(EXTRA_IS_LOCAL,false);

        // Extras are read first because loadTarget depends on targetUrl and isLocal.
        loadTarget();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) webView.destroy();
    }

}
