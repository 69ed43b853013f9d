/*
 * Shows an article page inside a WebView on a titled screen. initViews builds the layout and sets
 * the progress bar's range. loadData then reads "webtitle" and "link" from the intent extras and
 * sets the visible title. When a link is present, it builds the article URL and passes it to
 * loadWebPage. loadWebPage configures the settings, starts the load, and attaches a client that
 * keeps navigation on that one URL, plus a chrome client that drives the progress bar.
 */
package com.bridenix.mangovote.mine.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.networkservice.ApiClient;

public class ZSLAboutUSActivity extends ZSLBaseActivity {

    /**
     * Filled from the "webtitle" extra in loadData; it has no value yet when initViews runs.
     */
    private String title;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        // title is still null at this point, so the title bar starts empty until loadData sets
        // titleText.
        setTitleBarInfo(2, R.mipmap.back_image, new String[]{title, ""});
        setContentView(R.layout.activity_aboutus);
        webView = (WebView) findViewById(R.id.web);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // WebChromeClient reports progress from 0 to 100, so this max lets the raw value be used
        // directly.
        progressBar.setMax(100);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("webtitle");
            titleText.setText(title);
            String path = bundle.getString("link");
            if (path != null) {
                // For example, a link of "12.html" gives ApiClient.baseUrl +
                // "/mobi/article/12.html"; without a link nothing is loaded.
                String url = ApiClient.baseUrl + "/mobi/article/" + path;
                loadWebPage(url);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    private void loadWebPage(final String url) {

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any link the page tries to follow reloads the original article URL instead, and
                // returning true tells the WebView the app handled it, so the view never leaves
                // the article.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.log("你好", "onReceivedSslError");
                // Cancelling stops the load that hit the certificate error; the error itself is
                // only logged.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once a load reaches 100 and is not shown again later in this
                // activity.
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);

                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LogUtil.log("你好", "加载webview完成======>" + s);
            }

        });
    }
}
