/*
 * Shows promotion commodities with an image, a title and a price, and opens a spec dialog when a
 * row's add button is tapped. The price text depends on goldMode, which is fixed at construction:
 * either gold beans only, or a cash sale price plus a line of requirePrice and beans. Taps go
 * through DetailClickListener. It sends a user who is not logged in to the login screen; otherwise
 * it either fetches the commodity detail through loadDetail or reuses the cached detailData. The
 * fields detailData, detailDialog and lastCId are shared by all rows and carry that cache from one
 * tap to the next.
 */
package com.bridenix.mangovote.baina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.view.GoodsSpecDialog;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.DetailResponse;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.HashMap;
import java.util.List;

public class PromotionAdapter extends CommonAdapter<GetPromotionCommodityListData> {

    private Activity activity;
    private boolean goldMode;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AppDataStore userManager = AppDataStore.getInstance();
    private ApiClient apiClient = ApiClient.getInstance();
    /**
     * Created on the first successful load and refreshed with the new data on later loads inside
     * loadDetail.
     */
    private GoodsSpecDialog detailDialog;
    /**
     * Holds the result of the last successful load; it is reused when the same commodity is tapped
     * again.
     */
    private GetPromotionCommodityListData detailData;
    /**
     * Holds the commodity id of the last tap that passed the login check. It starts as "", so the
     * first tap on any non-empty id takes the load path.
     */
    private String lastCId = "";

    public PromotionAdapter(Activity activity, Context context, boolean goldMode, List<GetPromotionCommodityListData> promotionData, int layoutId) {
        super(context, promotionData, layoutId);
        this.activity = activity;
        this.goldMode = goldMode;
    }


    @Override
    protected void convert(CommonViewHolder holder, GetPromotionCommodityListData getCommodityListData, int position) {
        String cName = getCommodityListData.getCname();
        // A null or empty name leaves the title as the layout or an earlier bind set it.
        if(cName!=null && !cName.equals(""))
            holder.setText(R.id.title,cName);

        ImageView addView = (ImageView) holder.getView(R.id.add);

        ImageView promotionImage = (ImageView) holder.getView(R.id.product_image);
        String imgUrl = getCommodityListData.getImgUrl();
        // A null URL becomes "". Only values starting with "http:" or "https:" are used as they are;
        // others get ApiClient.baseUrl in front, so "/a.png" becomes baseUrl + "/a.png".
        imageLoader.display(activity,imgUrl==null? "" : (imgUrl.startsWith("http:") || imgUrl.startsWith("https:"))? imgUrl : ApiClient.baseUrl + imgUrl, promotionImage, R.mipmap.vote_default);

        if(goldMode) {
            // Gold prices are cast to int, which drops the fraction: 12.9 beans shows as 12.
            holder.setText(R.id.sale_price, "售价：" + ((int) getCommodityListData.getGoldPrice()) + "个金豆");
            holder.getView(R.id.price).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.sale_price, "售价：￥" + CommonUtil.format(getCommodityListData.getSalePrice()));
            holder.setText(R.id.price, "￥" + CommonUtil.format(getCommodityListData.getRequirePrice()) + "+" + ((int) getCommodityListData.getGamePrice()) + "个金豆");
        }

        addView.setOnClickListener(new DetailClickListener(getCommodityListData));

    }

    /**
     * Requests the detail for one commodity id. A status of 0 shows the server message as a toast.
     * Any other status stores the data in detailData; when that data is non-null, it builds the
     * first GoodsSpecDialog or refreshes the existing one. A non-zero status with null data sets
     * detailData to null, so the next tap on that id loads again. A network failure shows a retry
     * toast and leaves detailData as it was.
     */
    private void loadDetail(String cId){
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("cId",cId);
        apiClient.getCommodityList("base", DetailResponse.class,hashMap, new ApiClient.ResponseCallback<DetailResponse>(){
            @Override
            public void onSuccess(Response<DetailResponse> response, DetailResponse detailResponse) {
                int status = detailResponse.getStatus();
                if(status == 0){
                    String msg = detailResponse.getMsg();
                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                }else{
                    detailData = detailResponse.getData();
                    if(detailData !=null){
                        if (detailDialog == null){
                            BaseDialog dialog = new BaseDialog(R.layout.detail_dialog,activity, R.style.photo_edit_dialog_style);
                            detailDialog = new GoodsSpecDialog(dialog,activity,detailData);
                        }else{
                            detailDialog.refresh(detailData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<DetailResponse> response, ZSLOperationCode zslOperationCode) {
                Toast.makeText(activity,"加载失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    class DetailClickListener implements View.OnClickListener{

        private GetPromotionCommodityListData commodity;

        public DetailClickListener(GetPromotionCommodityListData commodity) {
            this.commodity = commodity;
        }

        /**
         * Example flow: the first tap on id "A" loads the detail. A second tap on "A" builds a new
         * GoodsSpecDialog from detailData without a request if detailData is set, or loads again
         * if it is null. A tap on "B" then loads. A tap that is sent to login returns before
         * lastCId changes, so it keeps the previous id.
         */
        @Override
        public void onClick(View v) {
            String loginUserId = userManager.getLoginUserId(activity);
            if(loginUserId == null){
                Intent intent_login = new Intent(activity, ZSLLoginActivity.class);
                activity.startActivity(intent_login);
                activity.overridePendingTransition(R.anim.activity_open, 0);
                return;
            }
            String cId = commodity.getcId();
            if(!lastCId.equals(cId)){
                loadDetail(cId);
            } else {
                if(detailData != null) {
                    BaseDialog dialog = new BaseDialog(R.layout.detail_dialog,activity, R.style.photo_edit_dialog_style);
                    detailDialog = new GoodsSpecDialog(dialog,activity,detailData);
                }else{
                    loadDetail(cId);
                }
            }
            lastCId = cId;
        }
    }
}
