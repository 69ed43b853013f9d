/*
 * Shows the contestants of one activity as a ranked list and handles two kinds of vote: a free
 * single vote and a paid support vote. Rank comes from the list position, and each vote counted
 * locally re-sorts the list by votes, highest first. A paid vote runs in stages: the pay-type
 * dialog fixes the row, submitPaidVote creates an order and keeps it with payNumber, and
 * startPayment calls the pay endpoint. That call either hands the order to PayHelper or, for gold
 * beans, credits the votes at once. setColumnDetail must be called before any click, and the
 * context must be an Activity.
 */
package com.bridenix.mangovote.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.ZSLSelectSupportTypeUtil;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.PayOrderData;
import com.bridenix.mangovote.networkservice.model.PayOrderResponse;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.RankingBean;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;
import com.bridenix.mangovote.vote.activity.ZSLVoteGameActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RankingAdapter extends CommonRecyclerAdapter<RankingBean> {

    private ImageLoader imageLoader = new ImageLoader();
    private AppDataStore userManager = AppDataStore.getInstance();
    private ApiClient apiClient = ApiClient.getInstance();
    private Context context;
    /**
     * Votes bought by the latest paid order, kept as a decimal string. It is set in submitPaidVote
     * and read by startPayment and applyPaidVotes.
     */
    private String payNumber = "";
    private PayHelper payHelper = PayHelper.getInstance();
    /**
     * The activity being voted on. Both click handlers read its state and both submit methods read
     * its ids.
     */
    private ColumnDetail columnDetail;
    private LoadingDialog loadingDialog;
    /**
     * Order returned by the last support request. Its order id goes into the pay request and its
     * vId into cancelOrder.
     */
    private PayOrderData activityOrder;
    private ZSLSelectSupportTypeUtil payTypeUtil;
    /**
     * Created on first use by showPayTypeDialog and reused after that.
     */
    private BaseDialog payTypeDialog;
    /**
     * Row whose paid vote is in progress, copied from clickedPosition when a pay type is chosen.
     * applyPaidVotes credits this row.
     */
    private int selectedPosition = -1;
    private int clickedPosition = -1;//点击了哪个选手进行的任性投票

    public void setColumnDetail(ColumnDetail columnDetail) {
        this.columnDetail = columnDetail;
    }

    public RankingAdapter(Context mContext, List<RankingBean> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
        this.context = mContext;
        // The cast needs an Activity context, and PayHelper is initialised with it before any
        // payment call.
        payHelper.init((Activity) context);
    }

    @Override
    protected void convert(final CommonViewHolder holder, RankingBean t, final int position) {

        final int isFreeVote = t.getIsFreeVote();
        ImageView free_view = (ImageView) holder.getView(R.id.iv_player_vote);
        TextView mangguo_iv_player_ranking = (TextView) holder.getView(R.id.iv_vote_player_ranking);
        // Cleared first so that a recycled holder moved into the top three loses its old number
        // text.
        mangguo_iv_player_ranking.setText("");
        if (position == 0) {
            mangguo_iv_player_ranking.setBackgroundResource(R.mipmap.vote_player_1);
        } else if (position == 1) {
            mangguo_iv_player_ranking.setBackgroundResource(R.mipmap.vote_player_2);
        } else if (position == 2) {
            mangguo_iv_player_ranking.setBackgroundResource(R.mipmap.vote_player_3);
        } else {
            mangguo_iv_player_ranking.setBackgroundResource(R.mipmap.vote_player_others);
            mangguo_iv_player_ranking.setText((position + 1) + "");
        }


        TextView tv_toupiao = (TextView) holder.getView(R.id.tv_toupiao);
        LinearLayout lin_hand = (LinearLayout) holder.getView(R.id.lin_hand);
        // When isFreeVote is 0 the row shows hand_red with the main-colour text and is unselected;
        // any other value shows the other icon, white text and a selected state. A successful free
        // vote sets the value to 1.
        if (isFreeVote == 0) {
            free_view.setImageResource(R.mipmap.hand_red);
            tv_toupiao.setTextColor(ContextCompat.getColor(context, R.color.mg_mian_color));
            lin_hand.setSelected(false);
        } else {
            free_view.setImageResource(R.mipmap.video_detail_toupiao);
            tv_toupiao.setTextColor(ContextCompat.getColor(context, R.color.white));
            lin_hand.setSelected(true);
        }
        //通过Tag保存当前的模型对象
        lin_hand.setTag(t);

        // A null photo becomes an empty string, and a path not starting with http is prefixed with
        // ApiClient.baseUrl.
        String imageUrl = (t.getProfilePhoto() == null ? "" : (t.getProfilePhoto().startsWith("http") ? t.getProfilePhoto() : ApiClient.baseUrl + t.getProfilePhoto()));


        // Requests a 173 by 135 bitmap with vote_default as the placeholder; the image view is
        // looked up from the holder only when the bitmap arrives.
        imageLoader.loadBitmap(context, imageUrl, 173, 135, R.mipmap.vote_default, new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {//将bitmap放入imageview
                ImageView imageView = (ImageView) holder.getView(R.id.iv_vote_player);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure() {
            }
        });

        holder.setText(R.id.tv_player_name, t.getNickName());
        holder.setText(R.id.tv_player_num, t.getMemberNO() + "");

        // A missing vote count is shown as 0.
        holder.setText(R.id.tv_player_piao, (t.getVotes() == null ? 0 : t.getVotes()) + "");


        //点击投票
        lin_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 2 refuses the vote as not started and state 3 refuses it as ended; any
                // other state lets it through.
                int activityState = columnDetail.getActivityState();
                if (activityState == 2) {
                    ToastUtil2.show(context, "活动还没开始，不能投票");
                    return;
                }
                if (activityState == 3) {
                    ToastUtil2.show(context, "活动已结束，不能投票");
                    return;
                }

                // The bean is read back from the tag set during bind, not from the t captured by
                // this closure.
                RankingBean data = (RankingBean) view.getTag();
                submitFreeVote(data, position);
            }
        });

        //点击任性支持
        TextView tv_renxing = (TextView) holder.getView(R.id.tv_renxing);
        tv_renxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//弹框开始支付方式
                // Recorded before the state check, so it always holds the last row tapped, even
                // when the tap is then refused.
                clickedPosition = position;

                int activityState = columnDetail.getActivityState();
                if (activityState == 2) {
                    ToastUtil2.show(context, "活动还没开始，不能任性支持");
                    return;
                }
                if (activityState == 3) {
                    ToastUtil2.show(context, "活动已结束，不能任性支持");
                    return;
                }


                showPayTypeDialog(view);
            }
        });

    }


    private void submitFreeVote(RankingBean data, final int position) {

        // A new loading dialog replaces the shared field on every free vote; the paid path reuses
        // whatever this field holds.
        loadingDialog = new LoadingDialog(context, R.style.MyDialogStyle);

        final RankingBean rankingBean = data;

        HashMap<String, String> request = new HashMap<>();
        request.put("voteMemberId", userManager.getLoginUserId(context));
        Data data1 = userManager.getLoginResponse(context).getData();
        request.put("voteMemberPhone", data1.getPhone());
        request.put("voteMemberName", data1.getNickName());
        request.put("playerMemberId", rankingBean.getRaId());
        request.put("playerMemberPhone", rankingBean.getPhone());
        request.put("playerMemberName", rankingBean.getNickName());
        request.put("columnId", columnDetail.getColumnId());
        request.put("columnName", columnDetail.getColumnName());
        request.put("activityId", columnDetail.getaId());
        request.put("activityName", columnDetail.getActivityName());
        // Type 0 with number 1 marks one free vote; the paid path sends type 1 with a computed
        // count.
        request.put("type", "0");
        request.put("number", "1");
        request.put("playerMemberNumber", rankingBean.getMemberNO());//投票的要传递被选中人的no

        loadingDialog.show();
        apiClient.postVoteNoDialog("support", request, PayOrderResponse.class, new ApiClient.ResponseCallback<PayOrderResponse>() {

            @Override
            public void onSuccess(Response<PayOrderResponse> response, final PayOrderResponse response1){
                String msg = response1.getMsg();
                // Any non-empty server message is shown, whether the vote succeeded or not.
                if (msg != null && !msg.equals("")) {
                    ToastUtil2.show(context, msg);
                }
                // Only status 1 updates the row locally: 12 votes become 13, the free flag is set
                // to 1, and the re-sort may move the row to a new position.
                if (response1.getStatus() == 1) {
                    if (msg != null && msg.contains("")) {
                        int votes = (rankingBean.getVotes() == null ? 0 : Integer.parseInt(rankingBean.getVotes())) + 1;
                        rankingBean.setVotes(votes + "");
                        rankingBean.setIsFreeVote(1);
                        mData.set(position, rankingBean);
                        sortByVotes();
                        refresh();
                    }
                }
                // Dismissed on both the success and the failure path, so the spinner never stays
                // up after a response.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode err) {
                loadingDialog.dismiss();
            }
        });
    }

    //获取支付方式弹窗
    private void showPayTypeDialog(View view) {
        // The dialog and its selector are built on the first tap; later taps reopen them through
        // payTypeUtil.showDialog.
        if (payTypeDialog == null) {
            //支付方式选择窗口
            payTypeDialog = new BaseDialog(R.layout.dialog_layout_renxing_support_paytype,
                    context, R.style.photo_edit_dialog_style);
            payTypeUtil = new ZSLSelectSupportTypeUtil(payTypeDialog, context, (Activity) context, new ZSLSelectSupportTypeUtil.PayCallback() {
                @Override
                public void onPay(int payType, String number) {
                    //选择了支付方式
                    selectedPosition = clickedPosition;
                    payTypeDialog.dismiss();
                    //进行投票
                    submitPaidVote(payType, Integer.parseInt(number), selectedPosition);
                }
            });

            payTypeDialog.show();
        } else {
            payTypeUtil.showDialog();
        }
    }

    private void submitPaidVote(final int payType, final int number, final int position) {
        // The bean is looked up by position now, so the row credited is whichever bean sits at
        // that index at this moment.
        final RankingBean rankingBean = mData.get(position);

        HashMap<String, String> request = new HashMap<>();
        request.put("voteMemberId", userManager.getLoginUserId(context));
        Data data1 = userManager.getLoginResponse(context).getData();
        request.put("voteMemberPhone", data1.getPhone());
        request.put("voteMemberName", data1.getNickName());
        request.put("playerMemberId", rankingBean.getRaId());
        request.put("playerMemberPhone", rankingBean.getPhone());
        request.put("playerMemberName", rankingBean.getNickName());
        request.put("columnId", columnDetail.getColumnId());
        request.put("columnName", columnDetail.getColumnName());
        request.put("activityId", columnDetail.getaId());
        request.put("activityName", columnDetail.getActivityName());
        request.put("playerMemberNumber", rankingBean.getMemberNO());
        request.put("type", "1");
        // For pay type 1 (gold beans), the number of votes is half the number given, rounded down:
        // 10 gives 5 votes and 11 also gives 5. Any other type treats the number as a money amount
        // at five votes each, so 3 gives 15 votes.
        if (payType == 1) {
            payNumber = (number / 2) + "";
            request.put("number", payNumber);
            request.put("", number + "");//金豆数量
        } else {
            payNumber = (number * 5) + "";
            request.put("number", payNumber);
            request.put("moneyFee", number + "");//支付金额
        }


        // Reuses the dialog made by a free vote if there was one.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(context, R.style.MyDialogStyle);

        loadingDialog.show();
        apiClient.postVoteNoDialog("support", request, PayOrderResponse.class, new ApiClient.ResponseCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(Response<PayOrderResponse> response, final PayOrderResponse response1){
                // The order is stored before startPayment so its id can go on the pay request;
                // payNumber is parsed back into the vote count.
                activityOrder = response1.getActivityOrder();
                startPayment(payType, Integer.parseInt(payNumber), position);
            }

            @Override
            public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode err) {
                // On failure no pay request is sent and activityOrder keeps its previous value.
                loadingDialog.dismiss();
            }
        });
    }

    private void startPayment(final int payType, final int amount, final int position) {
        Class newClass = null;
        PayRequest payRequest = new PayRequest();
        payRequest.setmId(userManager.getLoginUserId(context));
        // The dialog's pay type is mapped to the server's code: 2 sends 1, 3 sends 0, and 1 sends
        // 2. The response class chosen here decides which branch of onSuccess runs.
        if (payType == 2) {
            payRequest.setPayType(1);
            newClass = WeChantResponse.class;
        } else if (payType == 3) {
            payRequest.setPayType(0);
            newClass = PayZhiFuBaoResponse.class;
        } else if (payType == 1) {
            payRequest.setPayType(2);
            newClass = RegisterResponse.class;
        }
        // The order id is set only when the support call returned an order.
        if (activityOrder != null) {
            payRequest.setOrderId(activityOrder.getOrderId());
        }

        // A raw callback is used because the response class differs by pay type.
        apiClient.postVoteBody("pay", payRequest, newClass, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(Response response, Object response1){
                loadingDialog.dismiss();
                // Alipay-style response: on status 1 its order info and sign are passed to
                // PayHelper, and otherwise its message is shown.
                if (response1 instanceof PayZhiFuBaoResponse) {
                    PayZhiFuBaoResponse zhiFuBaoResponse = (PayZhiFuBaoResponse) response1;
                    if (zhiFuBaoResponse.getStatus() == 1) {
                        if (zhiFuBaoResponse != null) {
                            ZhiFuBaoData data = zhiFuBaoResponse.getData();
                            if (data != null) {
                                String orderInfo = data.getOrderInfo();
                                String sign = data.getSign();
                                startAlipay(orderInfo, sign);
                            }
                        }
                    } else {
                        String msg = zhiFuBaoResponse.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(context, msg);
                        }
                    }
                } else if (response1 instanceof WeChantResponse) {
                    WeChantResponse weChatResponse = (WeChantResponse) response1;
                    if (weChatResponse.getStatus() == 1) {
                        if (weChatResponse != null) startWeChatPay(weChatResponse);
                    } else {
                        String msg = weChatResponse.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(context, msg);
                        }
                    }
                } else if (response1 instanceof RegisterResponse) {//豆币支付
                    RegisterResponse weChatResponse = (RegisterResponse) response1;
                    int status = weChatResponse.getStatus();
                    String msg = weChatResponse.getMsg();
                    if (status == 1 && msg != null && !msg.equals("")) {
                        LoginResponse loginResponse = userManager.getLoginResponse(context);
                        Data data = loginResponse.getData();
                        data.setGoldBean(data.getGoldBean() - amount * 2);
                        loginResponse.setData(data);
                        userManager.saveLoginResponse(loginResponse, context);

                        RankingBean rankingBean1 = mData.get(position);
                        // The row gains the bought votes: 40 plus 5 gives 45. The list is then
                        // re-sorted and shown again.
                        String voteNumber = (rankingBean1.getVotes() == null ? 0 : Integer.parseInt(rankingBean1.getVotes())) + amount + "";
                        rankingBean1.setVotes(voteNumber);
                        mData.set(position, rankingBean1);
                        sortByVotes();
                        refresh();

                        ToastUtil2.show(context, msg);
                        // Closes the pay dialog and opens ZSLVoteGameActivity, the same steps
                        // applyPaidVotes takes after an external payment.
                        payTypeDialog.dismiss();
                        Intent intent = new Intent(context, ZSLVoteGameActivity.class);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode err) {
                loadingDialog.dismiss();
                // Shows the error's reason; for a failed pay request no order is cancelled here.
                ToastUtil2.show(context, err.getReason());
            }
        });
    }

    private void startWeChatPay(WeChantResponse weChantResponse) {
        payHelper.weChatPay(weChantResponse);
    }

    private void startAlipay(String orderInfo, String sign) {
        payHelper.aliPay(orderInfo, sign);
    }


    /**
     * Sends the stored order's vId to the cancel endpoint and ignores the result; it does nothing
     * if no order has been created.
     */
    private void cancelOrder() {
        if (activityOrder != null) {
            String vId = activityOrder.getvId();
            HashMap<String, String> params = new HashMap<>();
            params.put("", vId);
            apiClient.postVoteRecord("cancel", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
                @Override
                public void onSuccess(Response<RegisterResponse> response, RegisterResponse response1){

                }

                @Override
                public void onFailure(Response<RegisterResponse> response, ZSLOperationCode err) {

                }
            });
        }
    }

    /**
     * 取消上次生成的投票订单
     */
    public void onDetach() {
        com.yixia.camera.a.d.b("", "适配器中取消了");
        // Cancels the last order whether or not it was paid, so callers decide when detaching
        // means abandoning the order.
        cancelOrder();
    }

    /**
     * Credits payNumber votes to the row at selectedPosition once an external payment completes:
     * 40 votes plus 15 gives 55. It must run only after submitPaidVote, since it reads the row and
     * count stored there.
     */
    public void applyPaidVotes() {
        RankingBean rankingBean = mData.get(selectedPosition);
        String votes = rankingBean.getVotes();
        String number = votes == null ? 0 + Integer.parseInt(payNumber) + "" : Integer.parseInt(votes) + Integer.parseInt(payNumber) + "";
        rankingBean.setVotes(number);
        mData.set(selectedPosition, rankingBean);
        sortByVotes();
        refresh();
        // Closes the pay dialog and opens the vote game screen in the same way as the gold-bean
        // path.
        payTypeDialog.dismiss();
        Intent intent = new Intent(context, ZSLVoteGameActivity.class);
        context.startActivity(intent);
    }

    private void sortByVotes() {
        // Sorts by votes parsed as integers, with null counted as 0, highest first.
        // Collections.sort is stable, so rows with equal votes keep their order.
        Collections.sort(mData, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The raw Comparator casts and hands both beans to the typed overload below.
                return compare((RankingBean) o1, (RankingBean) o2);
            }

            public int compare(RankingBean rankingBean1, RankingBean rankingBean2) {
                int r = 0;
                int votes1 = rankingBean1.getVotes() == null ? 0 : Integer.parseInt(rankingBean1.getVotes());
                int votes2 = rankingBean2.getVotes() == null ? 0 : Integer.parseInt(rankingBean2.getVotes());
                // Returns -1 when the first bean has more votes, which puts higher counts earlier
                // in the list.
                if (votes1 > votes2) {
                    r = -1;
                } else if (votes1 == votes2) {
                    r = 0;
                } else {
                    r = 1;
                }
                return r;
            }
        });
    }
}
