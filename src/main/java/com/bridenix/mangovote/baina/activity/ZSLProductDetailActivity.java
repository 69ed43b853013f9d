/*
 * Shows one product's details: images in a banner, the name, price lines and an HTML description.
 * initViews reads the productDetail parcelable only for its cId, then requests the full record.
 * The response fills the product field and the views, and that field is what the spec dialog
 * receives when the select button is pressed. The screen registers itself with the shared
 * LoadingHelper on creation and removes itself in finish, and onDestroy destroys the description
 * web view.
 */
package com.bridenix.mangovote.baina.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.wzp.viewpager.BannerImageLoader;
import com.wzp.viewpager.WZPMutifunctionalViewPager;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LoadingHelper;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ScrollWebViewHelper;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.view.GoodsSpecDialog;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.DetailResponse;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.Imgs;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.HashMap;
import java.util.List;

public class ZSLProductDetailActivity extends ZSLBaseActivity {

    private WZPMutifunctionalViewPager bannerPager;
    /**
     * Only index 0 is used, as the banner width.
     */
    private int[] screenSize;
    private FrameLayout descContainer;
    private TextView pageIndexView;
    private TextView pageCountView;
    private LoadingDialog loadingDialog;
    /**
     * Null until the detail request succeeds with a non-zero status and data; the select button
     * passes it to the spec dialog as it is.
     */
    private GetPromotionCommodityListData product;
    private LinearLayout detailContainer;
    private ScrollWebViewHelper webViewLoader;
    private List<Imgs> images;
    private GoodsSpecDialog selectDialog;
    private TextView selectButton;
    /**
     * Shared LoadingHelper instance. This screen adds itself in initViews and removes itself in
     * finish.
     */
    LoadingHelper loadingHelper = LoadingHelper.getInstance();

    private TextView nameView;//商品名字
    private TextView goldPriceView;
    private TextView exchangePriceView;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "商品详情", R.mipmap.back_image);
        setContentView(R.layout.activity_product_detail);

        bannerPager = (WZPMutifunctionalViewPager)findViewById(R.id.viewpager);
        pageIndexView = (TextView)findViewById(R.id.left);
        pageCountView = (TextView)findViewById(R.id.right);
        selectButton = (TextView)findViewById(R.id.select);
        nameView = (TextView)findViewById(R.id.name);
        goldPriceView = (TextView)findViewById(R.id.baina_price);
        exchangePriceView = (TextView)findViewById(R.id.duihuan_price);
        screenSize = CommonUtil.getScreenSize(this);
        // The banner is as wide as the screen and 0.6 of that tall: a width of 1080 px gives a
        // height of 648 px, with the int cast dropping any fraction.
        bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(screenSize[0], (int) (screenSize[0] * 0.6)));
        descContainer = (FrameLayout)findViewById(R.id.desc);
        Intent intent = getIntent();
        loadingHelper.addActivity(this);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // This local shadows the product field, which stays null here; only the cId is
                // used, and the full record comes from the request.
                final GetPromotionCommodityListData product = bundle.getParcelable("productDetail");
                loadDetail(product.getcId());
            }
        }
    }

    private void loadDetail(String cId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cId", cId);
        // Shown before the request and dismissed in both callbacks.
        loadingDialog.show();
        requestManager.getCommodityList("base", DetailResponse.class, params, new ApiClient.ResponseCallback<DetailResponse>() {
            @Override
            public void onSuccess(Response<DetailResponse> response, DetailResponse model)
            {
                int status = model.getStatus();
                loadingDialog.dismiss();
                // Status 0 only shows the server message in a toast; any other status is handled
                // as success.
                if (status == 0) {
                    String msg = model.getMsg();
                    Toast.makeText(ZSLProductDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    product = model.getData();
                    if (product != null) {
                        nameView.setText(product.getCname() == null ? "" : product.getCname());
                        List<Imgs> imgs = product.getImgs();
                        if (imgs != null && imgs.size() > 0) {
                            images = imgs;
                            // The counter starts at 1 of N; the page-change listener updates the
                            // left number after that.
                            pageIndexView.setText("1");
                            pageCountView.setText(imgs.size() + "");
                            setupBanner(imgs);
                        }
                        String describesLink = product.getDescribesLink();
                        if (describesLink != null && !describesLink.equals("")) {
                            // Links that do not start with http, which also covers https, are
                            // treated as relative and get ApiClient.baseUrl in front.
                            if (!describesLink.startsWith("http")) {
                                describesLink = ApiClient.baseUrl + describesLink;
                            }
                            loadDescription(describesLink);
                        }
                        // Prices are shown even when there are no images and no description link.
                        showPrice(product);
                    }
                }
            }


            @Override
            public void onFailure(Response<DetailResponse> response, ZSLOperationCode error) {
                loadingDialog.dismiss();
            }
        });
    }

    private void showPrice(final GetPromotionCommodityListData product) {
        // goldType 0 shows only a bean price and hides the exchange line. 1 shows the cash sale
        // price plus an exchange line of required price and game beans. Any other value shows cash
        // and beans together on the sale line, plus the same exchange line. Bean counts are cast
        // to int, so a goldPrice of 120.9 prints as 120.
        int goldType = product.getGoldType();
        if(goldType==0){
            exchangePriceView.setVisibility(View.GONE);
            goldPriceView.setText("售价：" + (int) product.getGoldPrice() + "个金豆");
        } else if(goldType==1){
            exchangePriceView.setText("￥"+ CommonUtil.formatPrice(product.getRequirePrice()) + "+" + (int) product.getGamePrice() + "个金豆");
            goldPriceView.setText("售价：￥" +CommonUtil.formatPrice(product.getSalePrice())+ "");
        }else{
            goldPriceView.setText("售价：￥" + CommonUtil.formatPrice(product.getSalePrice())+ "/" +(int)product.getGoldPrice() + "个金豆");
            exchangePriceView.setText("￥" + CommonUtil.formatPrice(product.getRequirePrice())+ "+" + (int) product.getGamePrice() + "个金豆");

        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        selectButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.select:
                String userid = sessionManager.getMemberId(this);//判断用户是否登录
		         // Only a null member id sends the user to login; any other value counts as logged
		         // in.
		         if(userid!=null){
			        BaseDialog dialog = new BaseDialog(R.layout.detail_dialog, this, R.style.photo_edit_dialog_style);
		            // The dialog gets the product field as it is at tap time, so it is null if the
		            // detail request has not yet succeeded.
		            selectDialog = new GoodsSpecDialog(dialog, this, product);

		         }else{
                     openActivity(null, ZSLLoginActivity.class);
		         }
                break;

            default :
                break;
        }
    }

    private void loadDescription(String url) {
        // A separate dialog tracks the web page load: it is shown when the page starts and
        // dismissed when the page finishes or fails.
        final LoadingDialog dialog = new LoadingDialog(this,R.style.MyDialogStyle);
        // The helper comes from getInstance and is kept in a field so that onDestroy can destroy
        // its web view.
        webViewLoader = ScrollWebViewHelper.getInstance();
        webViewLoader.loadUrl(getApplicationContext(), descContainer, url, new ScrollWebViewHelper.WebViewCallback() {
            @Override
            public void onPageLoaded(WebView view) {
                // After loading, the web view is resized to full width and content height inside
                // the description container.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dialog.show();
            }

            @Override
            public void onLoadError(WebView view, WebResourceRequest request, WebResourceError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 页面finish时候清除
     */
    @Override
    public void finish() {
        LogUtil.log("你好","吧详情界面移除栈");
        // Removal happens in finish, pairing with the addActivity call in initViews.
        loadingHelper.removeActivity(this);
        super.finish();
    }

    private void setupBanner(final List<Imgs> imgList) {
        bannerPager.setLoadPlateform(new BannerImageLoader() {

            @Override
            public void loadImage(ImageView imageView, String path) {
                // A null path becomes an empty string. Only paths starting with "http:" or
                // "https:" are used as is; everything else gets ApiClient.baseUrl in front.
                if (path == null) {
                    path = "";
                } else if (!path.startsWith("http:") && !path.startsWith("https:")) {
                    path = ApiClient.baseUrl + path;
                }
                libraryHelper.loadImage(ZSLProductDetailActivity.this, path, imageView, R.mipmap.vote_banner_default);
            }
        });
        bannerPager.setUnlimitPages(new WZPMutifunctionalViewPager.PageDataSource() {
            @Override
            public int getImageResource(int i) {
                return 0;
            }

            @Override
            public String getImageUrl(int index) {
                String path = imgList.get(index).getImgUrl();
                return path == null ? "" : path;
            }

            @Override
            public int getCount() {
                // The page count is the list size, the same number shown in the total counter.
                return imgList.size();
            }

            @Override
            public void onPageClick(int position) {
            }
        }, false, false);
        bannerPager.setOnPageChangeListener(new WZPMutifunctionalViewPager.OnPageChangeListener() {

            @Override
            public void onPageChanged(int index, boolean manualScrolling) {
                // index is zero-based while the counter is one-based: index 0 shows 1.
                pageIndexView.setText((index + 1) + "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no description link was loaded, since loadDescription is the only place that
        // sets it.
        if (webViewLoader != null) {
            webViewLoader.destroyWebView();
        }
    }

}
