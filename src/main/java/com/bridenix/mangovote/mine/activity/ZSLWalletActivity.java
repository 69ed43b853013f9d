/*
 * Shows the wallet: the balance and gold beans from the locally cached login response, plus a web
 * page loaded from the API base URL. The cached figures are refreshed on every onResume, while
 * loadData triggers an auto-login and loads the page once. Withdrawal is allowed only for a
 * verified member with a positive balance. The title bar's right text opens the payment details.
 */
package com.bridenix.mangovote.mine.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;

/**
 * 功能描述：我的钱包页面
 */

public class ZSLWalletActivity extends ZSLBaseActivity {
    /*提现*/
    private TextView withdrawButton;
    /*账号余额*/
    private TextView balanceView;
    /*金豆*/
    private TextView goldBeanView;
    /*提现记录*/
    private TextView withdrawRecordView;
    /*我的钱包前端网页*/
    private WebView webView;
    /*进度条*/
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        // The title bar's second text, "收支明细", is the one that onRightTextClick reacts to.
        setTitleBarWithRight(2, R.mipmap.back_image, new String[]{"我的钱包", "收支明细"});
        setContentView(R.layout.activity_wallet);
        withdrawButton = (TextView) findViewById(R.id.finish);
        //提现记录
        withdrawRecordView = (TextView) findViewById(R.id.tv_txjl);
        balanceView = (TextView) findViewById(R.id.money);
        goldBeanView = (TextView) findViewById(R.id.tv_jd);

        //我的钱包前端网页
        webView = (WebView) findViewById(R.id.web);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // A maximum of 100 matches WebView progress values, so the value passed to
        // onProgressChanged can be set directly.
        progressBar.setMax(100);

    }

    @Override
    protected void onResume() {
        // The figures are reread from the cached login response on every resume, so they update
        // after returning from other screens.
        super.onResume();

        //从本地获取用户信息
        LoginResponse loginMessage = sessionManager.getLoginResponse(this);
        if (loginMessage != null) {
            Data userRegisterMessage = loginMessage.getData();
            if (userRegisterMessage != null) {
                String balance = userRegisterMessage.getBalance();

                // Both the balance and the gold bean count are written only when a non-empty
                // balance string is cached. Otherwise the views keep their previous text. The
                // balance is parsed as a double and then passed through formatMoney.
                if (balance != null && !balance.equals("")) {

                    //格式化余额
                    String money = CommonUtil.formatMoney(Double.parseDouble(balance));
                    balanceView.setText(money);
                    goldBeanView.setText("金豆:" + userRegisterMessage.getGoldBean());
                }
            }
        }

    }

    @Override
    protected void loadData() {
        // The login is refreshed before the page starts loading, and the page URL is the API base
        // URL plus /mobi/article/MyPackage.
        LoginHelper.autoLogin(this);
        /*加载网页*/
        loadWebPage(ApiClient.baseUrl + "/mobi/article/MyPackage");
    }

    @Override
    protected void initListeners() {
        withdrawButton.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        Data userRegisterMessage;
        switch (v.getId()) {
            case R.id.finish:

                LoginResponse loginMessage = sessionManager.getLoginResponse(ZSLWalletActivity.this);
                if (loginMessage != null) {
                    userRegisterMessage = loginMessage.getData();
                    if (userRegisterMessage != null) {
                        // A withdrawal needs memberAuthentication equal to 1 and a balance above
                        // 0. For example, a balance of "0.00" parses to 0 and shows the
                        // zero-balance toast. An empty balance shows nothing.
                        if (userRegisterMessage.getMemberAuthentication() == 1) {
                            String balance = userRegisterMessage.getBalance();

                            if (balance != null && !balance.equals("")) {
                                if (Double.parseDouble(balance) > 0) {
                                    openActivity(null, ZSLApplyActivity.class);
                                } else {
                                    ToastUtil2.showToast(ZSLWalletActivity.this, "您的余额为0,无法提现");
                                }
                            }
                        } else {
                            ToastUtil2.showToast(ZSLWalletActivity.this, "实名认证成功后才可以提现，快去认证吧");
                        }
                    }

                }

                break;

            case R.id.tv_txjl: //提现记录

                openActivity(null, ZSLCashRegisterActivity.class);
                break;

        }
    }

    @Override
    protected void onRightTextClick() {
        // The right-hand title text opens the payment details list.
        openActivity(null, ZSLPaymentActivity.class);

    }


    /*加载前端页面信息*/
    private void loadWebPage(final String url) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page, and network images are not
        // blocked.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any navigation request reloads the original wallet URL and returns true, so the
                // WebView never leaves that page.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                /*调整网页尺寸*/
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // When a page finishes, the WebView is reset to full width and content height.
                webView.setLayoutParams(linearParams);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100, and it is not shown again on later
                // loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);

            }
        });

    }

}
