/*
 * Drives the shop page: a pull-to-refresh grid of exchange products whose header holds an advert
 * banner, three featured gold products, a search bar and two entry tiles. Each refresh builds a
 * new LoadCompletionTracker with three task ids and sends three requests: adverts, and the product
 * list for goldType 0 and for goldType 1. Every callback finishes its own id on every path, and
 * the tracker stops the refresh indicator once all three are done. Gold products fill the header
 * slots, exchange products fill the grid, and clicks on either open ZSLProductDetailActivity.
 */
package com.bridenix.mangovote.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.viewpager.BannerImageLoader;
import com.wzp.viewpager.WZPMutifunctionalViewPager;
import com.wzp.viewpager.WZPViewpagerAndIndictor;
import com.bridenix.library.refresh.recyclerviewRefresh.RefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LoadCompletionTracker;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.activity.ZSLProductDetailActivity;
import com.bridenix.mangovote.baina.activity.ZSLSearchBaiNaActivity;
import com.bridenix.mangovote.baina.activity.ZSLShoppingActivity;
import com.bridenix.mangovote.common.LayoutUtils;
import com.bridenix.mangovote.common.ZSLBaseBFragment;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.main.adapter.ProductListAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AdvertData;
import com.bridenix.mangovote.networkservice.model.AdvertResponse;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.HotResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZSLShopFragment extends ZSLBaseBFragment implements View.OnClickListener, OnItemClickListener, RefreshListener {

    @BindView(R.id.swipe_target)
    WZPWrapRecyclerView mRecyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Recreated on every refresh, so ids finished in an earlier round never count toward the
     * current one.
     */
    private LoadCompletionTracker refreshTracker;

    private ProductListAdapter productAdapter;

    private LinearLayout searchLayout;

    // 以下是头部组合布局
    private WZPViewpagerAndIndictor bannerIndicator;
    WZPMutifunctionalViewPager bannerPager;
    private TextView name1;
    private TextView price1;
    private TextView name2;
    private TextView price2;
    private TextView name3;
    private TextView price3;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;

    /**
     * Shown in place of the banner when the advert list comes back empty.
     */
    private ImageView emptyImage;

    /**
     * Inflated once in initHeader and attached to the recycler only on the first bindExchangeList
     * call.
     */
    private View topView;

    private List<GetPromotionCommodityListData> exchangeProducts = new ArrayList<>();//兑换列表的数据
    /**
     * goldProducts feeds both the header slots and openTopProduct, so slot n and click index n
     * refer to the same entry.
     */
    private List<GetPromotionCommodityListData> goldProducts = new ArrayList<>();//金豆列表数据

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_shop, null);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // initHeader must run before refreshing starts, since the load callbacks write into the
        // header views it looks up.
        initHeader();
        mSwipeToLoadLayout.setOnRefreshListener(this); //设置刷新
        mSwipeToLoadLayout.setRefreshing(true);//首次自动刷新

    }
    private void loadData() {
        // The tracker is created before any request is sent, so no callback can finish a task on a
        // missing or earlier tracker.
        initRefreshTracker();

        loadAdverts();
        loadHotProducts(0); //加载金豆商品列表
        loadHotProducts(1); //加载兑换商品列表
    }

    private void initRefreshTracker() {

        refreshTracker = new LoadCompletionTracker(new LoadCompletionTracker.OnAllLoadedListener() {
            @Override
            public void onAllLoaded() {
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
        // These ids are finished by loadAdverts, loadHotProducts(0) and loadHotProducts(1) in that
        // order; any further request that should hold the indicator needs its own id added here
        // and finished in its callbacks.
        refreshTracker.addTasks(new int[]{80001, 80002, 80003});
    }

    @Override
    public void onClick(View v) {

        // Every id handled here belongs to the header and is given this listener in initHeader.
        switch (v.getId()){

            case R.id.pro_1:
                // pro_1 to pro_3 map to indexes 0 to 2, the same order in which bindTopProducts
                // fills the slots.
                openTopProduct(0);
                break;

            case R.id.pro_2:
                openTopProduct(1);
                break;

            case R.id.pro_3:
                openTopProduct(2);
                break;

            case R.id.search_txt:
                openActivity(null, ZSLSearchBaiNaActivity.class);
                break;

            case R.id.rl_baina: //title为免费白拿
                Bundle bundle = new Bundle();
                bundle.putString("title",  "免费白拿");
                openActivity(bundle, ZSLShoppingActivity.class);
                break;

            case R.id.rl_duihuan: //title为金豆兑换
                Bundle bundle2 = new Bundle();
                bundle2.putString("title",  "金豆兑换");
                openActivity(bundle2, ZSLShoppingActivity.class);
                break;
        }
    }

    /**
     * Opens the gold product at Index only when it exists and is non-null; for example, with two
     * products, Index 2 does nothing.
     */
    private void openTopProduct(int Index){

        if(goldProducts.size() > 0){

            if(Index < goldProducts.size()){

                GetPromotionCommodityListData product = goldProducts.get(Index);
                if(product!=null){
                    openProductDetail(product);
                }
            }
        }
    }

    /**
     * 加载广告
     */
    private void loadAdverts() {

        networkService.getAdvert("1", AdvertResponse.class, new ApiClient.ResponseCallback<AdvertResponse>() {

           @Override
           public void onSuccess(Response<AdvertResponse> response, AdvertResponse result) {

               // Only status 1 changes the banner; any other status leaves it as it was but still
               // finishes the task.
               if (result.getStatus() == 1) {

                   // Auto-scroll is stopped before the pages are replaced and restarted only in
                   // showBanners, so an empty list leaves it stopped behind the placeholder.
                   bannerIndicator.stopAutoScroll();
                   List<AdvertData> adverts = result.getData();
                   if(adverts!=null && adverts.size() > 0) {

                       bannerIndicator.setVisibility(View.VISIBLE);
                       emptyImage.setVisibility(View.GONE);
                       showBanners(adverts);
                   }else {

                       bannerIndicator.setVisibility(View.GONE);
                       emptyImage.setVisibility(View.VISIBLE);
                   }
               }

               // finishTask runs on both success and failure, so a failed advert request cannot
               // keep the refresh indicator running.
               refreshTracker.finishTask(80001);
           }

           @Override
           public void onFailure(Response<AdvertResponse> response, ZSLOperationCode result) {
               refreshTracker.finishTask(80001);
           }
       });
    }

    /********************
     * 商城数据处理相关
     ********************/
    private void initHeader() {//初始化头部

        // Inflated without a parent; it appears only when bindExchangeList adds it as the recycler
        // header.
        topView = View.inflate(activity, R.layout.layout_fragment_shop_top, null);
        bannerIndicator = (WZPViewpagerAndIndictor) topView.findViewById(R.id.mViewPager);
        // The inner pager is taken from the indicator view, so both come from the same header
        // layout.
        bannerPager = bannerIndicator.getBannerViewpager();
        emptyImage = (ImageView) topView.findViewById(R.id.place_imageview);
        searchLayout = (LinearLayout) topView.findViewById(R.id.search_txt);

        name1 = (TextView) topView.findViewById(R.id.pro_name_1);
        image1 = (ImageView)topView.findViewById(R.id.pro_iv_1);
        price1 = (TextView) topView.findViewById(R.id.pro_price_1);
        LinearLayout rl1 = (LinearLayout) topView.findViewById(R.id.pro_1);

        name2 = (TextView) topView.findViewById(R.id.pro_name_2);
        image2 = (ImageView)topView.findViewById(R.id.pro_iv_2);
        price2 = (TextView) topView.findViewById(R.id.pro_price_2);
        LinearLayout rl2 = (LinearLayout) topView.findViewById(R.id.pro_2);

        name3 = (TextView) topView.findViewById(R.id.pro_name_3);
        image3 = (ImageView)topView.findViewById(R.id.pro_iv_3);
        price3 = (TextView) topView.findViewById(R.id.pro_price_3);
        LinearLayout rl3 = (LinearLayout) topView.findViewById(R.id.pro_3);

        RelativeLayout rl_baina = (RelativeLayout)topView.findViewById(R.id.rl_baina);
        RelativeLayout rl_duihuan = (RelativeLayout)topView.findViewById(R.id.rl_duihuan);

        int statusBarHeight = CommonUtil.getStatusBarHeight(activity);
        // Adds 15 to the status bar height, for example 24 becomes 39, and passes the result with
        // two 18s to LayoutUtils.setMargins for the search bar.
        int top = statusBarHeight + 15;
        LayoutUtils.setMargins(activity, top, 18, 18, searchLayout);

        searchLayout.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl_baina.setOnClickListener(this);
        rl_duihuan.setOnClickListener(this);
    }

    /**
     * 显示广告条
     */
    private void showBanners(final List<AdvertData> adverts) {

        // Each page image loads through spHelper with a default banner drawable.
        bannerPager.setLoadPlateform(new BannerImageLoader() {
            @Override
            public void loadImage(ImageView imageview, String path) {
                spHelper.displayImage(activity,path, imageview, R.mipmap.vote_banner_default);
            }
        });

        // The data source keeps the list it is given; getImageUrl returns an empty string for null
        // entries, and a page click does nothing.
        bannerPager.setUnlimitPages(new WZPMutifunctionalViewPager.PageDataSource() {

            @Override
            public int getCount() {
                return adverts.size();
            }

            @Override
            public void onPageClick(int position) {

            }

            @Override
            public String getImageUrl(int position) {
                return adverts.get(position) != null ? adverts.get(position).getPicUrl() : "";
            }

            @Override
            public int getImageResource(int position) {
                return 0;
            }
        }, false, true);


        // Indicator dots and page count are both taken from the same list, so they match the
        // number of pages.
        bannerIndicator.setBannerIndictor(adverts.size(), R.drawable.mine_banner_selector, 14, 14, 15);
        bannerIndicator.setBannerParams(15);
        bannerIndicator.setPageCount(adverts.size());
        if(adverts.size() > 0) {
            bannerIndicator.startAutoScroll(3000L);
        }
    }

    /**
     * goldType 0 fills goldProducts and the header slots and finishes 80002; any other value fills
     * exchangeProducts and the grid and finishes 80003.
     */
    public void loadHotProducts(final int goldType){

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("goldType", goldType + "");

        networkService.getCommodityWithParams("show", HotResponse.class, paramsMap, new ApiClient.ResponseCallback<HotResponse>() {
            @Override
            public void onSuccess(Response<HotResponse> response, HotResponse result) {

                List<GetPromotionCommodityListData> data = null;

                // On status 1 the list is cleared before adding, so a null or empty reply empties
                // it instead of keeping old entries.
                if(result.getStatus() == 1){

                    data = result.getData();
                    if(goldType == 0){

                        goldProducts.clear();
                        if(data!=null && data.size() > 0){

                            goldProducts.addAll(data);
                        }
                        // Runs even with an empty list; the header slots then keep their previous
                        // values.
                        bindTopProducts(goldProducts);

                        refreshTracker.finishTask(80002);

                    }else {

                        exchangeProducts.clear();
                        if(data!=null && data.size() > 0){

                            exchangeProducts.addAll(data);
                        }
                        bindExchangeList();

                        refreshTracker.finishTask(80003);
                    }
                } else {

                    if(goldType == 0){
                        refreshTracker.finishTask(80002);
                    }else {
                        // With a non-1 status the exchange branch still calls bindExchangeList, so
                        // the adapter and the header are attached even when that request fails;
                        // the gold branch binds nothing.
                        bindExchangeList();
                        refreshTracker.finishTask(80003);
                    }
                }
            }

            @Override
            public void onFailure(Response<HotResponse> response, ZSLOperationCode result) {

                if(goldType == 0){
                    refreshTracker.finishTask(80002);
                }else {
                    // As on the non-1 status path, the grid and its header are attached before the
                    // task is finished.
                    bindExchangeList();
                    refreshTracker.finishTask(80003);
                }
            }
        });
    }

    /************************
     * 绑定商品数据
     * ************************/

    private void bindTopProducts(List<GetPromotionCommodityListData> goldProducts) {

        if(goldProducts!=null && goldProducts.size() > 0){

            int size = goldProducts.size();

            GetPromotionCommodityListData model;

            if(size != 0) {

                model = goldProducts.get(0);
                if(model!=null){

                    String nameTxt = model.getCname();
                    name1.setText(nameTxt!=null ? nameTxt : "");

                    double goldPrice = model.getGoldPrice();
                    // The cast truncates toward zero, so a gold price of 12.9 is shown as 12.
                    int correctPrice = (int) goldPrice;
                    price1.setText("现价：" + correctPrice + "个金豆");

                    String imgUrl = model.getImgUrl();
                    // 相对路径需拼接图片服务器地址
                    if (imgUrl == null) {
                        imgUrl = "";
                    } else if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {
                        imgUrl = ApiClient.baseUrl + imgUrl;
                    }
                    spHelper.displayImage(activity, imgUrl, image1, R.mipmap.vote_default);
                }

                // After size > 0, size != 1 means at least two items, so index 1 exists; size != 2
                // below guards index 2 the same way.
                if(size != 1){

                    model = goldProducts.get(1);
                    if(model!=null){

                        String nameTxt = model.getCname();
                        name2.setText(nameTxt!=null ? nameTxt : "");

                        double goldPrice = model.getGoldPrice();
                        int correctPrice = (int) goldPrice;
                        price2.setText("现价：" + correctPrice + "个金豆");

                        String imgUrl2 = model.getImgUrl();
                        if (imgUrl2 == null) {
                            imgUrl2 = "";
                        } else if (!imgUrl2.startsWith("http:") && !imgUrl2.startsWith("https:")) {
                            imgUrl2 = ApiClient.baseUrl + imgUrl2;
                        }
                        spHelper.displayImage(activity, imgUrl2, image2, R.mipmap.vote_default);
                    }
                    if(size != 2){

                        model = goldProducts.get(2);
                        if(model!=null){

                            String nameTxt = model.getCname();
                            name3.setText(nameTxt!=null ? nameTxt : "");

                            double goldPrice = model.getGoldPrice();
                            int correctPrice = (int) goldPrice;
                            price3.setText("现价：" + correctPrice + "个金豆");

                            String imgUrl3 = model.getImgUrl();
                            if (imgUrl3 == null) {
                                imgUrl3 = "";
                            } else if (!imgUrl3.startsWith("http:") && !imgUrl3.startsWith("https:")) {
                                imgUrl3 = ApiClient.baseUrl + imgUrl3;
                            }
                            spHelper.displayImage(activity, imgUrl3, image3, R.mipmap.vote_default);
                        }
                    }
                }
            }
        }
    }


    /*************************************商品列表*************************************/
    @Override
    public void onRefresh() {
        // Each pull-to-refresh reloads all three sections, starting with a fresh tracker.
        loadData();
    }


    private void bindExchangeList(){

        // The first call sets a two-column grid, the divider, the adapter over exchangeProducts
        // and the header view; later calls only pass the same list again and notify the adapter.
        if(productAdapter == null){

            mRecyclerview.setLayoutManager(new GridLayoutManager(activity, 2));
            DividerDecoration bar = new DividerDecoration(activity, R.drawable.duihuan_sale_bg);
            mRecyclerview.addItemDecoration(bar);

            productAdapter = new ProductListAdapter(activity, exchangeProducts, R.layout.item_duihuan);
            mRecyclerview.setAdapter(productAdapter);
            productAdapter.setOnItemClickListener(this);
            // Added only on this first call, after the adapter is set, so topView is never
            // attached twice.
            mRecyclerview.addHeaderView(topView); //添加头部

        }else {

            productAdapter.setData(exchangeProducts);
            productAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The item position is used as an index into exchangeProducts, the list the adapter was built
     * on.
     */
    @Override
    public void onItemClick(int position) {

        //点击兑换列表
        openProductDetail(exchangeProducts.get(position));
    }


    /**
     * Null products are ignored; any other product goes to ZSLProductDetailActivity as the
     * Parcelable productDetail.
     */
    private void openProductDetail(GetPromotionCommodityListData product){

        if(product!=null){

            Bundle bundle = new Bundle();
            bundle.putParcelable("productDetail", product);
            openActivity(bundle, ZSLProductDetailActivity.class);
        }
    }
}
