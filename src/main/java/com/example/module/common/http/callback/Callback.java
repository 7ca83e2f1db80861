package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * 请求结果回调，两个方法都在主线程调用；方法内抛出的异常由 OkHttpUtil 捕获并记录。
 */
public interface Callback {

    /**
     * 2xx 应答：info.getRetDetail() 为应答体。
     */
    void onSuccess(HttpInfo info) throws Exception;

    /**
     * 非 2xx 应答或传输失败：getRetCode() 为 HTTP 码（传输失败为 -1），getRetDetail() 为应答体或异常信息。
     */
    void onFailure(HttpInfo info) throws IOException;
}
