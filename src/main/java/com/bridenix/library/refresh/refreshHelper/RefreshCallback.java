package com.bridenix.library.refresh.refreshHelper;

import java.util.Date;

/**
 * 网络接口回调
 * @param <R> 数据bean的类型
 */
public interface RefreshCallback<R> {
    /**
     *返回正确的结果
     */
    void onSuccess(R mEntity, boolean isEmpty, boolean noMore, Date serverDate);

    /**
     *错误code
     */
    void onStatus(int status);

    /**
     * 错误通知
     */
    void onError(int error,String msg,int code);
}
