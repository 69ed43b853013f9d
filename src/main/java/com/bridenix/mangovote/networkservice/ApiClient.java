/*
 * Wraps OkGo in one shared client for the app's server API under baseUrl/mobi. Many thin public
 * methods each pick only a URL prefix, a response class and whether a loading dialog shows. Nearly
 * all of them pass through sendRequest, which checks connectivity, moves paging values into the
 * query string, AES-encrypts the remaining parameters and hands off to postJson or postRequest;
 * uploadFiles, get and downloadFiles take their own routes. The activity, request tag and current
 * loading dialog are shared fields, so init must run before any request, and each new request can
 * replace the dialog.
 */
package com.bridenix.mangovote.networkservice;

import android.app.Activity;
import android.content.ContextWrapper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.callback.JsonCallback;
import com.bridenix.mangovote.networkservice.util.AesUtils;
import com.bridenix.mangovote.networkservice.util.DownloadLogListener;
import com.bridenix.mangovote.networkservice.util.GsonUtils;
import com.bridenix.mangovote.networkservice.model.AddressResponse;
import com.bridenix.mangovote.networkservice.model.ColumnDetailResponse;
import com.bridenix.mangovote.networkservice.model.ColumnVoteDatailResponse;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RankingResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every request built here is a POST, including get and the get-prefixed wrappers; only
 * downloadFiles issues GET requests.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call; every caller shares its activity, tag and dialog.
     */
    private static ApiClient instance;
    /**
     * Used for the connectivity check, toasts, dialog creation and as the context for each
     * JsonCallback. Only init sets it, so it holds the last activity passed in.
     */
    private Activity activity;
    /**
     * Attached to each request built through createRequest or uploadFiles, so cancelRequests can
     * cancel them by this value.
     */
    private String tag;
    /**
     * Read from the mangovote.baseUrl system property once, at class load. mobiUrl is derived from
     * it at that same moment, so assigning this public field later doesn't change where requests
     * go.
     */
    public static String baseUrl = System.getProperty("mangovote.baseUrl", "");

    /**
     * Each endpoint prefix below is built from this value and ends in a slash, so a method name
     * can be appended directly; for example memberUrl + "login" gives baseUrl/mobi/member/login.
     */
    private static String mobiUrl = baseUrl + "/mobi";
    private String memberUrl = mobiUrl + "/member/"; //成员
    private String commodityUrl = mobiUrl + "/commodity/"; //商品
    private String advertUrl = mobiUrl + "/advert/"; //广告
    private String cashManageUrl = mobiUrl + "/cashManage/"; //资金账户
    private String memberAddrUrl = mobiUrl + "/memberAddr/"; //地址
    private String orderUrl = mobiUrl + "/order/"; //订单
    private String classifyUrl = mobiUrl + "/classify/"; //商品类别
    private String columnUrl = mobiUrl + "/column/"; //栏目类别
    private String registUrl = mobiUrl + "/regist/"; //注册
    private String activityUrl = mobiUrl + "/activity/";  //活动
    private String voteUrl = mobiUrl + "/vote/";  //活动投票
    private String articleUrl = mobiUrl + "/article/"; //文章
    private String rankingPrizeUrl = mobiUrl + "/rankingPrize/"; //排名奖品配置
    private String pushUrl = mobiUrl + "/push/"; //推送
    private String mylistUrl = mobiUrl + "/mylist/"; //功能配置
    private String videoUrl = mobiUrl + "/video/"; //视频列表
    private String videoCollectionUrl = mobiUrl + "/videoCollection/"; //视频收藏
    private String memberAttentionUrl = mobiUrl + "/memberAttention/"; //关注

    /**
     * Holds the dialog shown by the most recent request, or null after a request that asked for
     * none. createRequest sets it, and each request's callbacks dismiss the copy they captured.
     */
    private LoadingDialog loadingDialog;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Must be called before any request, and again whenever a different activity starts issuing
     * requests, because every request reads both fields when it is sent.
     */
    public void init(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * Posts to the member prefix with no body and no dialog. Unlike sendRequest it skips the
     * network check and reports through ApiCallback with plain int codes.
     */
    public <T> void get(String method, Class<T> clazz, final ApiCallback<T> callback) {
        String url = memberUrl + method;
        PostRequest<T> request = createRequest(url, false);
        if (request == null) return;
        executePost(request, clazz, callback);
    }

    /**
     * Only get calls this, and it passes showDialog false, so loadingDialog was just cleared and
     * the captured dialog is null.
     */
    private <T> void executePost(PostRequest<T> request, Class<T> clazz, final ApiCallback<T> callback) {
        // The dialog this request showed, if any: a later request may replace the field.
        final LoadingDialog dialog = loadingDialog;
        request.execute(new JsonCallback<T>(clazz, activity) {
            @Override
            public void onStart(Request<T, ? extends Request> request) {
                super.onStart(request);
                LogUtil.log("", request.getHeaders() + "===========" + request.getUrl());

            }

            @Override
            public void onSuccess(Response<T> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A response that parsed to null counts as a failure with code 10001, not as a
                // success.
                T data = response.body();
                if (data == null) {
                    callback.onFailure(response, 10001, "");
                    return;
                }
                callback.onSuccess(response, data);
            }

            @Override
            public void onError(Response<T> response) {
                LogUtil.log("", "========onError=====" + response.message());
                LogUtil.log("", "====onError=========" + response.isSuccessful());
                LogUtil.log("", "===onError==========" + response.code());
                LogUtil.log("", "=onError============" + response.getException().getMessage());
                // These branches only log; whatever the cause, the caller gets code 10002 with
                // null text.
                Throwable exception = response.getException();
                if (exception instanceof UnknownHostException
                        || exception instanceof ConnectException) {
                    //网络连接失败
                    LogUtil.log("", "" + response.getException().getMessage());
                } else if (exception instanceof SocketTimeoutException) {
                    //网络连接超时
                    LogUtil.log("", "========网络连接超时=====" + response.message());
                } else if (exception instanceof HttpException) {
                    //请求出错
                    LogUtil.log("", "" + response.message());
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onFailure(response, 10002, null);
            }
        });
    }


    /**
     * Returns a POST builder tagged with the shared tag. With showDialog true it reuses or creates
     * loadingDialog and shows it before the request is built. With false it clears the field, so
     * the new request captures null and leaves any earlier dialog to the request that showed it.
     */
    private <T> PostRequest<T> createRequest(String url, boolean showDialog) {
        if (showDialog) {
            // && binds tighter than ||. A new dialog is made when there is none, or when the old
            // one is hidden and belongs to a different activity. A dialog that is still showing is
            // reused even if it came from another activity.
            if (loadingDialog == null || !loadingDialog.isShowing() && ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != activity) {
                createDialog(activity);
            }
            // Calling show on a dialog that is already showing still leaves one dialog on screen.
            // Overlapping requests therefore share it, and the first one to finish dismisses it
            // for all of them.
            loadingDialog.show();
        } else {
            loadingDialog = null;
        }
        PostRequest<T> request = OkGo.<T>post(url).tag(tag);
        LogUtil.log("", url + "");

        return request;
    }

    private void createDialog(Activity activity) {
        // The dialog is bound to the activity passed in, and uses the MyDialogStyle theme.
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
    }

    /**
     * The wrappers from here on differ only in URL prefix, response class and dialog flag. The raw
     * Class cast lets a fixed model class stand in for the caller's T, so T must match that class
     * or the caller's callback fails with a ClassCastException.
     */
    public <T> void loginMember(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) LoginResponse.class, memberUrl + method, true);
    }

    public <T> void postMember(String method, HashMap<String, String> params, Class clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    /**
     * Same prefix, response model and dialog setting as loginMember.
     */
    public <T> void memberLogin(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) LoginResponse.class, memberUrl + method, true);
    }

    public <T> void registerMember(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RegisterResponse.class, memberUrl + method, true);
    }

    public <T> void fetchMemberAddress(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) AddressResponse.class, memberAddrUrl + method, true);
    }

    public <T> void postMemberClass(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    /**
     * Same as postMemberClass except that no loading dialog is shown.
     */
    public <T> void postMemberNoDialog(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, false);
    }

    public <T> void postMemberSilent(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, false);
    }

    /**
     * This fetcher and the two other address fetchers below parse into RegisterResponse, while
     * fetchMemberAddress parses into AddressResponse.
     */
    public <T> void fetchAddressList(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RegisterResponse.class, memberAddrUrl + method, true);
    }

    public <T> void fetchAddressDetail(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RegisterResponse.class, memberAddrUrl + method, true);
    }

    public <T> void postActivity(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, activityUrl + method, true);
    }

    public <T> void fetchAddressById(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RegisterResponse.class, memberAddrUrl + method, true);
    }

    public <T> void postMemberGeneric(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    public <T> void fetchLanMu(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        // The column list loads without a dialog, while fetchColumnDetail below shows one.
        sendRequest(callback, params, null, (Class) LanMuResponse.class, columnUrl + method, false);
    }

    public <T> void fetchColumnDetail(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) ColumnDetailResponse.class, columnUrl + method, true);
    }

    /**
     * Sends to activityUrl, not columnUrl.
     */
    public <T> void fetchColumnVoteDetail(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) ColumnVoteDatailResponse.class, activityUrl + method, true);
    }

    /**
     * Ranking loads silently, with no dialog.
     */
    public <T> void fetchRanking(String method, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RankingResponse.class, activityUrl + method, false);
    }

    public <T> void postMemberTyped(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    public <T> void postColumn(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, columnUrl + method, true);
    }

    public <T> void postRegist(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, registUrl + method, true);
    }

    public <T> void postRegistVerify(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, registUrl + method, true);
    }

    public <T> void postCashManage(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, cashManageUrl + method, true);
    }

    public <T> void postMemberAttention(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberAttentionUrl + method, true);
    }

    public <T> void postVote(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, voteUrl + method, true);
    }

    public <T> void postVoteRecord(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, voteUrl + method, true);
    }

    public <T> void postVoteNoDialog(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, voteUrl + method, false);
    }

    public <T> void postActivityTyped(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, activityUrl + method, true);
    }

    public <T> void postOrder(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, true);
    }

    public <T> void postMemberInfo(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    public <T> void postVideoCollection(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, videoCollectionUrl + method, true);
    }

    public <T> void postMemberList(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    /**
     * Posts to memberUrl itself, which ends in the slash, with no method name appended and no
     * dialog.
     */
    public <T> void fetchMemberDefault(HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, (Class) RegisterResponse.class, memberUrl + "", false);
    }

    /**
     * Body-object variants pass null params, so the object is serialized, encrypted and sent.
     * Because params is null, no paging is read and the trailing ? is stripped from the URL.
     */
    public <T> void postActivityBody(String method, Object object, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, object, clazz, activityUrl + method, false);
    }

    public <T> void postActivityList(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, activityUrl + method, true);
    }

    public <T> void postVideo(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, videoUrl + method, true);
    }

    public <T> void postRegistBody(String method, Object object, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, object, clazz, registUrl + method, false);
    }

    /**
     * With params and object both null, sendRequest sends a bare POST with no body to this URL.
     */
    public <T> void getCommodity(String method, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, null, clazz, commodityUrl + method, false);
    }

    /**
     * Paging keys in params move to the query string; any other keys go in the encrypted body.
     */
    public <T> void getCommodityWithParams(String method, Class<T> clazz, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, commodityUrl + method, false);
    }

    public <T> void getAdvert(String method, Class<T> clazz, ResponseCallback<T> callback) {
        LogUtil.log("", method + "");
        sendRequest(callback, null, null, clazz, advertUrl + method, false);
    }

    public <T> void getClassify(String method, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, null, clazz, classifyUrl + method, false);
    }

    public <T> void postVideoNoDialog(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, videoUrl + method, false);
    }

    public <T> void getCommodityQuery(String method, Class<T> clazz, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, commodityUrl + method, false);
    }

    public <T> void getCommodityList(String method, Class<T> clazz, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, commodityUrl + method, false);
    }

    public <T> void postMemberAddressList(String method, Class<T> clazz, HashMap<String, String> params, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberAddrUrl + method, true);
    }

    public <T> void postVoteBody(String method, Object object, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, object, clazz, voteUrl + method, false);
    }

    public <T> void postOrderNoDialog(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, false);
    }

    public <T> void postOrderList(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, true);
    }

    public <T> void postOrderDetail(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, true);
    }

    public <T> void postOrderStatus(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, true);
    }

    public <T> void postOrderCount(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, orderUrl + method, true);
    }

    public <T> void postPush(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, pushUrl + method, false);
    }

    public <T> void postArticle(String method, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, null, clazz, articleUrl + method, true);
    }

    public <T> void postMemberSettings(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, memberUrl + method, true);
    }

    public <T> void postRankingPrize(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, rankingPrizeUrl + method, true);
    }

    public <T> void postRankingPrizeList(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, rankingPrizeUrl + method, true);
    }

    public <T> void postRankingPrizeDetail(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, rankingPrizeUrl + method, true);
    }

    public <T> void postRankingPrizeNoDialog(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, rankingPrizeUrl + method, false);
    }

    public <T> void postMylist(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, mylistUrl + method, true);
    }

    public <T> void postVideoList(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, videoUrl + method, false);
    }

    public <T> void postArticleNoDialog(String method, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, null, clazz, articleUrl + method, false);
    }

    public <T> void postVideoSilent(String method, HashMap<String, String> params, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, params, null, clazz, videoUrl + method, false);
    }

    /**
     * The method is appended straight to mobiUrl, which has no trailing slash. It must therefore
     * start with a slash to land under /mobi/; for example "/activity/list" gives
     * baseUrl/mobi/activity/list.
     */
    public <T> void getActivity(String method, Class<T> clazz, ResponseCallback<T> callback) {
        sendRequest(callback, null, null, clazz, mobiUrl + method, false);
    }


    /**
     * 以multipart方式上传文件，不显示加载框
     */
    public <T> void uploadFiles(String method, Class<T> clazz, Object object, HashMap<String, String> params, HashMap<String, File> fileParams, HashMap<String, List<File>> fileListParams, final ResponseCallback<T> callback) {

        // The offline check comes first. The user sees a toast, the callback gets NETWORKERROR
        // with a null response, and nothing is sent.
        if (!CommonUtil.isNetworkAvailable(activity)) {
            ToastUtil2.showToast(activity, "暂无可用网络,请检查网络连接");
            callback.onFailure(null, ZSLOperationCode.NETWORKERROR);
            return;
        } else {
            String url = "";
            // As in getActivity, the method is appended directly to mobiUrl with no endpoint
            // prefix.
            url = mobiUrl + method;
            PostRequest<T> post = OkGo.<T>post(url).tag(tag);
            post.isMultipart(true);
            String paramStr = null;
            // params wins when both params and object are given. The chosen one is serialized to
            // JSON, encrypted, and sent as a single form field next to the files.
            if (params != null) {
                paramStr = GsonUtils.toJson(params);
            } else if (object != null) {
                paramStr = GsonUtils.toJson(object);
            }
            String iv = "";
            String body = AesUtils.encrypt(iv, paramStr);

            // Each single file becomes its own multipart part under its map key.
            if (fileParams != null) {
                Map.Entry<String, File> entry;
                for (Map.Entry<String, File> stringFileEntry : fileParams.entrySet()) {
                    entry = stringFileEntry;
                    post.params(entry.getKey(), entry.getValue());
                }
            }
            if (fileListParams != null) {
                // 只上传第一组文件列表
                Map.Entry<String, List<File>> entry;
                // Which list counts as first follows HashMap iteration order, not insertion order,
                // so with several keys the uploaded list is not fixed.
                Iterator<Map.Entry<String, List<File>>> iterator = fileListParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    post.addFileParams(entry.getKey(), entry.getValue());
                    break;
                }
            }
            post.params("", body);
            // This path never shows or dismisses a dialog. A response that parsed to null is
            // reported as RESPONSE_CHANGE.
            post.execute(new JsonCallback<T>(clazz, activity) {
                @Override
                public void onSuccess(Response<T> response) {
                    Log.i("", String.valueOf(response.body()));
                    LogUtil.log("", "");
                    T data = response.body();
                    if (data == null) {
                        callback.onFailure(response, ZSLOperationCode.RESPONSE_CHANGE);
                        return;
                    }
                    callback.onSuccess(response, data);
                }

                @Override
                public void onError(Response<T> response) {
                    // Connection failures map to CONNECT_ERROR, timeouts to REQUEST_TIMEOUT, and
                    // everything else, HTTP errors included, to REQUESTERROR. Logging runs after
                    // the callback.
                    Throwable exception = response.getException();
                    if (exception instanceof UnknownHostException
                            || exception instanceof ConnectException) {
                        //网络连接失败
                        callback.onFailure(response, ZSLOperationCode.CONNECT_ERROR);
                    } else if (exception instanceof SocketTimeoutException) {
                        //网络连接超时
                        callback.onFailure(response, ZSLOperationCode.REQUEST_TIMEOUT);
                    } else {
                        //请求出错
                        callback.onFailure(response, ZSLOperationCode.REQUESTERROR);
                    }
                    LogUtil.log("", "========onError=====" + response.message());
                    LogUtil.log("", "====onError=========" + response.isSuccessful());
                    LogUtil.log("", "===onError==========" + response.code());
                    LogUtil.log("", "=onError============" + response.getException().getMessage());
                }
            });
        }
    }

    /**
     * 分页参数拼接到URL上，其余参数加密后以JSON提交
     */
    private <T> void sendRequest(ResponseCallback<T> callback, HashMap<String, String> params, Object object, Class<T> clazz, String url, boolean isValiDialog) {

        // This check runs before createRequest, so a call made while offline never shows a dialog.
        if (!CommonUtil.isNetworkAvailable(activity)) {
            ToastUtil2.showToast(activity, "暂无可用网络,请检查网络连接");
            callback.onFailure(null, ZSLOperationCode.NETWORKERROR);
            return;
        } else {
            // Paging moves from the body into the query string. {pageNO=2, pageSize=10, id=7}
            // yields url?pageNO=2&pageSize=10 and leaves only id in params. The caller's map is
            // changed in place, so reusing it for another page needs pageNO and pageSize put back.
            String url2 = url + "?";
            if (params != null && params.containsKey("pageNO")) {
                url2 = url2 + "pageNO=" + params.get("pageNO");
                params.remove("pageNO");
            }
            if (params != null && params.containsKey("pageSize")) {
                // The & is added whether or not pageNO was present, so pageSize alone gives
                // url?&pageSize=10.
                url2 = url2 + "&pageSize=" + params.get("pageSize");
                params.remove("pageSize");
            }
            // Only a null params strips the trailing ?. A non-null map without paging keys keeps
            // it, giving url? as the final address.
            if (params == null) {
                url2 = url2.substring(0, url2.length() - 1);
            }

            // The dialog, if one was asked for, appears here, after the URL is final.
            PostRequest<T> request = createRequest(url2, isValiDialog);
            String bodyString = "";
            // params takes precedence over object. When both are null, bodyString stays empty and
            // the request is sent with no body through postRequest.
            if (params != null) {
                bodyString = GsonUtils.toJson(params);
            } else if (object != null) {
                bodyString = GsonUtils.toJson(object);
            }
            if (bodyString.equals("")) {
                postRequest(request, clazz, callback);
            } else {
                LogUtil.log("", "" + url2);
                LogUtil.log("", "" + bodyString);
                String iv = "";
                // The plaintext JSON is encrypted, and the ciphertext becomes the only value of a
                // one-entry map. That map is serialized again, so the server receives a JSON
                // object holding the encrypted string.
                String body = AesUtils.encrypt(iv, bodyString);
                HashMap<String, String> map = new HashMap<>();
                map.put("", body);
                String jsonStr = GsonUtils.toJson(map);
                LogUtil.log("", "" + jsonStr);
                postJson(request, jsonStr, clazz, callback);
            }

        }
    }

    /**
     * upJson sends the string as the request's JSON body. Success, null-body and error handling
     * match uploadFiles, plus dismissal of the captured dialog.
     */
    private <T> void postJson(PostRequest<T> request, String json, Class<T> clazz, final ResponseCallback<T> callback) {
        // The dialog this request showed, if any: a later request may replace the field.
        final LoadingDialog dialog = loadingDialog;
        request.upJson(json)
                .execute(new JsonCallback<T>(clazz, activity) {
                    @Override
                    public void onStart(Request<T, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<T> response) {
                        // The dialog is dismissed before the callback runs, so the caller's code
                        // sees it already closed.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        T data = response.body();
                        if (data == null) {
                            callback.onFailure(response, ZSLOperationCode.RESPONSE_CHANGE);
                            return;
                        }
                        callback.onSuccess(response, data);
                    }

                    @Override
                    public void onError(Response<T> response) {
                        LogUtil.log("", "========onError=====" + response.message());
                        LogUtil.log("", "====onError=========" + response.isSuccessful());
                        LogUtil.log("", "===onError==========" + response.code());
                        LogUtil.log("", "=onError============" + response.getException().getMessage());
                        // Transport errors map to codes the same way as in uploadFiles.
                        Throwable exception = response.getException();
                        if (exception instanceof UnknownHostException
                                || exception instanceof ConnectException) {
                            //网络连接失败
                            callback.onFailure(response, ZSLOperationCode.CONNECT_ERROR);
                        } else if (exception instanceof SocketTimeoutException) {
                            //网络连接超时
                            callback.onFailure(response, ZSLOperationCode.REQUEST_TIMEOUT);
                        } else {
                            //请求出错
                            callback.onFailure(response, ZSLOperationCode.REQUESTERROR);
                        }
                        // Here the dialog is dismissed after the failure callback, the reverse of
                        // the order in onSuccess.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Used when there is no body: the bare POST is executed with the same dialog handling and
     * error-code mapping as postJson.
     */
    private <T> void postRequest(PostRequest<T> request, Class<T> clazz, final ResponseCallback<T> callback) {
        // The dialog this request showed, if any: a later request may replace the field.
        final LoadingDialog dialog = loadingDialog;
        request.execute(new JsonCallback<T>(clazz, activity) {
            @Override
            public void onStart(Request<T, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<T> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                T data = response.body();
                if (data == null) {
                    callback.onFailure(response, ZSLOperationCode.RESPONSE_CHANGE);
                    return;
                }
                callback.onSuccess(response, data);
            }

            @Override
            public void onError(Response<T> response) {
                LogUtil.log("", "========onError=====" + response.message());
                LogUtil.log("", "====onError=========" + response.isSuccessful());
                LogUtil.log("", "===onError==========" + response.code());
                LogUtil.log("", "=onError============" + response.getException().getMessage());
                Throwable exception = response.getException();
                if (exception instanceof UnknownHostException
                        || exception instanceof ConnectException) {
                    //网络连接失败
                    callback.onFailure(response, ZSLOperationCode.CONNECT_ERROR);
                } else if (exception instanceof SocketTimeoutException) {
                    //网络连接超时
                    callback.onFailure(response, ZSLOperationCode.REQUEST_TIMEOUT);
                } else {
                    //请求出错
                    callback.onFailure(response, ZSLOperationCode.REQUESTERROR);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Starts one OkDownload task per URL, keyed by the URL itself; save stores each task before
     * start runs it. There is no network check or dialog, and the requests don't carry the client
     * tag, so cancelRequests doesn't reach them. Each task gets its own DownloadLogListener, but
     * all of them wrap the same callback.
     */
    public void downloadFiles(List<String> urls, TextCallback callback) {
        for (String url : urls) {
            OkDownload.request(url, OkGo.<File>get(url))
                    .save()
                    .register(new DownloadLogListener(callback))
                    .start();
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequests(String tag) {
        // Only the dialog held in the field is dismissed. It belongs to the latest request, or is
        // null if that request showed none.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cancels OkGo requests that carry this tag; pass the value given to init to cancel this
        // client's requests.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Used by sendRequest and uploadFiles. A failure carries a ZSLOperationCode, and the response
     * is null when the device was offline.
     */
    public interface ResponseCallback<T> {

        void onSuccess(Response<T> response, T data);

        void onFailure(Response<T> response, ZSLOperationCode errorCode);
    }

    /**
     * Used only by get, which passes code 10001 for a null parsed body and 10002 for any transport
     * or HTTP error.
     */
    public interface ApiCallback<T> {

        void onSuccess(Response<T> response, T data);

        void onFailure(Response<T> response, int errorCode, String errorText);
    }

    /**
     * downloadFiles wraps this in a DownloadLogListener for each download task.
     */
    public interface TextCallback {
        void onText(String text);
    }

}
