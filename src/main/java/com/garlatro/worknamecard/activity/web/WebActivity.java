/*
 * Shows a web page inside the app and lets the user share it. actionStart packs the url, toolbar
 * title and share flag into an Intent, and onCreate reads them, sets up the WebView and loads the
 * url. The WebViewClient and WebChromeClient callbacks keep shared fields in step: page titles are
 * cached per url in titleMap, isFinished gates the share menu item, and description and imageUrl
 * are refilled by an injected script that calls back through JsInject. share() then builds an App
 * from those fields, falling back to the application icon when the page gave no image.
 */
package com.garlatro.worknamecard.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Hosts;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.share.ShareTrackUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Expects the three extras that actionStart writes, because initView reads them by these same
 * keys.
 */
public class WebActivity extends BaseRxActivity implements View.OnClickListener {
    private WebView mWebView;
    private ImageButton mCloseButton;
    private ProgressBar mProgressBar;
    private String mUrl;
    /**
     * Recomputed on every finished page from the host of the WebView's current url.
     */
    private boolean mIncludedInHosts = false;
    /**
     * False between onPageStarted and onPageFinished, and passed to isShareBtnUsable to enable or
     * disable the share item.
     */
    private boolean isFinished;
    /**
     * Null before the menu is created and whenever the share button is hidden, so the page
     * callbacks check it before use.
     */
    private MenuItem shareMenu;
    private boolean isShowShareButton;
    /**
     * Reset when a page starts and set when the chrome client reports a title, so onPageFinished
     * restores a cached title only when none arrived for this load.
     */
    private boolean isOnReceivedTitle;
    /**
     * Page titles keyed by url, so a revisited page, for example after goBack, gets its toolbar
     * title back even if onReceivedTitle does not fire.
     */
    private Map<String,String> titleMap = new HashMap<>();
    /**
     * Share text and image: cleared on each finished page and refilled later by JsInject, so they
     * may still be empty when share() runs.
     */
    private String description;
    private String imageUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
     */
    public static void actionStart(Context context, String url, String titleName, boolean isShowShareButton) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        intent.putExtra("isShowShareButton", isShowShareButton);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        LoadingHelper.hideLoadingProgress();
        // initView must run first, because initWebView loads mUrl, which initView reads from the
        // Intent.
        initView();
        initWebView();
    }

    private void initView() {
        Intent intent = getIntent();
        String toolbarTitle = intent.getStringExtra("titleName");
        // When the extra is absent, the share button is shown by default.
        isShowShareButton = intent.getBooleanExtra("isShowShareButton", true);
        mUrl=intent.getStringExtra("url");
        setToolbarTitle(toolbarTitle);
        mCloseButton = findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(this);
        mProgressBar = findViewById(R.id.progress_web_public);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        mWebView = findViewById(R.id.web_view_public);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setTextZoom(100);//字体不随系统设置里的调大而调大
        // Appends the app's own agent to the stock WebView user agent instead of replacing it,
        // with "; " between them.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; " + Network.getUserAgent());
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every url is handled here and true is returned, so the WebView never navigates
                // by itself. A tel: url opens the dialer with the number after the prefix, and a
                // mailto: url goes to email. An http or https url is loaded into this same view,
                // and any other scheme is dropped.
                if (url.startsWith("tel:")) {
                    IntentHelper.openDial(WebActivity.this, url.substring("tel:".length()));
                } else if (url.startsWith("mailto:")) {
                    IntentHelper.sendToEmail(WebActivity.this, url);
                } else if(url.startsWith("http:")||url.startsWith("https:")){
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Disables the share item while the new page loads, so it cannot share half-loaded
                // content.
                isFinished=false;
                Log.e(TAG, "onPageStarted: ");
                if (shareMenu != null) {
                    isShareBtnUsable(isFinished);
                }
                isOnReceivedTitle = false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Invokes the page's own initAudio function after every load.
                view.loadUrl("javascript:initAudio()");
                // Clearing both first keeps the previous page's image and text from being shared
                // for this one.
                description = "";
                imageUrl = "";
                // 取分享图和描述,以 ")^_^(" 拼接后回传给 getIconAndDescription
                String js =
                        "javascript:window.androidAPP.getIconAndDescription((function(){\n" +

                        // 获取图文描述desc
                        "\tfunction getDescription(){\n" +
                        "\t\tif(typeof(msg_desc) == 'string'){\n" +
                        "\t\t\treturn msg_desc;\n" +
                        "\t\t}\n" +
                        "\t\tif(document.querySelector(\"meta[name=description]\")){\n" +
                        "\t\t\treturn document.querySelector(\"meta[name=description]\").getAttribute(\"content\");\n" +
                        "\t\t}\n" +
                        "\t\treturn \"\";\n" +
                        "\t}\n" +

                        // 获取分享图消息msg_cdn_url
                        "\tfunction getShareImg(){\n" +
                        "\t\tvar img = \"\";\n" +
                        "\t\tif(typeof(msg_cdn_url) == 'string'){\n" +
                        "\t\t\treturn msg_cdn_url;\n" +
                        "\t\t}\n" +
                        "\t\tif(document.querySelector(\"link[rel=apple-touch-icon-precomposed]\")){\n" +
                        "\t\t\timg = document.querySelector(\"link[rel=apple-touch-icon-precomposed]\").getAttribute(\"href\")\n" +
                        "\t\t}else if(document.querySelector(\"link[rel=apple-touch-icon]\")){\n" +
                        "\t\t\timg = document.querySelector(\"link[rel=apple-touch-icon]\").getAttribute(\"href\")\n" +
                        "\t\t}else{\n" +
                        "\t\t\timg = document.querySelector(\"img\").getAttribute(\"src\");\n" +
                        "\t\t\tif(img.indexOf(\"://\") == -1){\n" +
                        "\t\t\t\timg = location.protocol+\"//\"+location.host+img;\n" +
                        "\t\t\t}\n" +
                        "\t\t}\n" +
                        "\t\tif(img && img.substr(0,2) == \"//\"){\n" +
                        "\t\t\timg = location.protocol+\"//\"+img.substr(2)\n" +
                        "\t\t}else if(img.indexOf(\"http\")==-1){\n" +
                        "         \t    return \"\";\n" +
                        "        }\n"+
                        "\t\treturn img;\n" +
                        "\t}\n" +

                        "\treturn getShareImg()+\")^_^(\"+getDescription();\n" +
                        "})());";

                // The script takes the image from msg_cdn_url, then the apple-touch-icon links,
                // then the first img. It makes relative and protocol-relative paths absolute and
                // empties any result without "http". It takes the description from msg_desc, then
                // the meta description. It returns both joined by the separator that
                // getIconAndDescription splits on.
                view.loadUrl(js);
                Log.e(TAG, "onPageFinished: "+url);

                // Host checking is skipped when the view has no current url.
                if (view.getUrl()!=null){
                    String domain = Uri.parse(view.getUrl())
                            .getHost();
                    mIncludedInHosts = Hosts.isIncluded(domain);
                    Log.e(TAG, "onPageFinished: included="+mIncludedInHosts);
                }
                isFinished=true;
                // Setting the progress back to 0 empties the progress bar once loading is done.
                mProgressBar.setProgress(0);
                if (shareMenu != null) {
                    isShareBtnUsable(isFinished);
                }
                // If no title arrived for this load, as can happen when going back to an earlier
                // page, the title cached in titleMap is restored. The close button is shown only
                // when there is history to go back to.
                if (!isOnReceivedTitle){
                    if (titleMap.get(view.getUrl())!=null){
                        setToolbarTitle(titleMap.get(view.getUrl()));
                        mCloseButton.setVisibility(!view.canGoBack() ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView reports progress from 0 to 100, which drives the bar directly.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                isOnReceivedTitle=true;
                // Keyed by the view's current url, the same key that onPageFinished looks up.
                titleMap.put(view.getUrl(),title);
                setToolbarTitle(title);
                // The close button finishes the activity at once. It is shown only when there is
                // history, because with none the back action already finishes.
                mCloseButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to origins whose host Hosts.isIncluded accepts. A
                // null origin or host is denied, and the false argument means the choice is not
                // retained.
                String originHost = origin == null ? null : Uri.parse(origin).getHost();
                callback.invoke(origin, originHost != null && Hosts.isIncluded(originHost), false);
                Log.e("flower", "onGeolocationPermissionsShowPrompt");
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }
        });
        Log.e(TAG, " webactivity url: " + mUrl);
        mWebView.loadUrl(mUrl);

        // Exposes JsInject to page scripts under the name in the JsInject_name resource. The
        // onPageFinished script calls it as window.androidAPP, so the two must match.
        mWebView.addJavascriptInterface(new JsInject(),getResources().getString(R.string.JsInject_name));

    }

    /**
     * Enables the share icon with the toolbar colour, or disables it and tints it grey. It does
     * nothing when the share button is hidden, and callers must ensure shareMenu is not null.
     */
    private void isShareBtnUsable(boolean usable){
        if (isShowShareButton) {
            if (usable) {
                shareMenu.setEnabled(true);
                shareMenu.getIcon().setColorFilter(getResources().getColor(R.color.toolbar_text), PorterDuff.Mode.SRC_ATOP);
            } else {
                shareMenu.setEnabled(false);
                shareMenu.getIcon().setColorFilter(getResources().getColor(R.color.gray_transparent_bg), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG, "onMenuItemClick: " );
        // The toolbar's home arrow behaves like the back key, and every item is reported as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishOrGoBack();
                break;
            case R.id.share:
                share();
                break;
        }

        return true;
    }

    /**
     * Steps back through WebView history first, and finishes the activity only when no history is
     * left.
     */
    private void finishOrGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    public void share() {
        ShareTrackUtils.showShare(this, getAppWithoutJsReturn(), null);
    }




    /**
     * Built from the current toolbar title and url, plus whatever description and image the page
     * script has delivered so far.
     */
    private App getAppWithoutJsReturn() {
        App app = new App();
        app.setTitle(getToolbarTitle());
        app.setText(description);
        app.setUrl(mWebView.getUrl());
        // Falls back to the application's icon when the page gave no usable image.
        app.setIcon(TextUtils.isEmpty(imageUrl) ? MyApplication.entity.getApp().getIcon() : imageUrl);
        return  app;
    }

    @Override
    public void onBackPressed() {
        finishOrGoBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from its parent and blanks it before destroy, then nulls mWebView so
        // this teardown runs only once.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.e(TAG, "onCreateOptionsMenu: " );
        getMenuInflater().inflate(R.menu.web_activity_menu, menu);
        shareMenu = menu.findItem(R.id.share);
        // The item starts disabled and grey until the first onPageFinished enables it. When the
        // button is hidden, the item is hidden and shareMenu is nulled so later callbacks skip it.
        isShareBtnUsable(false);
        if (isShowShareButton) {
            shareMenu.setEnabled(false);
        } else {
            shareMenu.setVisible(false);
            shareMenu = null;//用于onPageFinished()中的判空
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // Finishes the activity at once, whatever history the WebView has.
        if (view.getId() == R.id.close_button) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired, so the analytics page time covers
        // only the period this activity is in the foreground.
        MobclickAgent.onPageStart(PageConfig.Webview.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Webview.name());
    }


    /**
     * Its methods are called from page JavaScript on a WebView thread, not the main thread, and
     * they write the activity's fields directly.
     */
    private class JsInject {
        /**
         * js 调用的方法
         */
        @JavascriptInterface
        public void acceptShare(String title, String thumb, String link, String text) {
            Log.e(TAG, "acceptShare: caonima" );
            // Lets the page supply its own share content instead of the fields gathered in
            // onPageFinished.
            App app = new App();

            app.setTitle(title);
            app.setUrl(link);
            app.setIcon(thumb);
            app.setText(text);
            ShareTrackUtils.showShare(WebActivity.this, app, null);
        }

        @JavascriptInterface
        public void getDescription(String description) {
            WebActivity.this.description = description;
        }

        @JavascriptInterface
        public void getIcon(String imageUrl) {
            WebActivity.this.imageUrl = imageUrl;
        }

        @JavascriptInterface
        public void getIconAndDescription(String joiningString) {
            if (!TextUtils.isEmpty(joiningString)) {
                String[] urls = joiningString.split("\\)\\^_\\^\\(");
                // 图片和描述都为空时 split 返回空数组
                if (urls.length > 0) {
                    // Empty parts leave the values that onPageFinished cleared.
                    if (!TextUtils.isEmpty(urls[0])) {
                        imageUrl = urls[0];
                    }
                    if (urls.length>1&&!TextUtils.isEmpty(urls[1])){
                        description=urls[1];
                    }
                }
            }
        }

    }
}
