/*
 * Sends each HttpInfo as one asynchronous POST over a single static OkHttpClient, whose
 * interceptor can point every call at another server. doPostAsync builds the request from the
 * info, and body() picks multipart, JSON or form encoding. OkHttp's background callback reads the
 * reply and stores it in the info. Successes, failures and request-building errors all go through
 * deliver(), which posts the user callback to the main thread.
 */
package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.http.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：所有请求都用 POST（表单、JSON 或 multipart），结果在主线程回调。
 * 系统属性 api.server（如 http://127.0.0.1:8089）设置后，所有请求的协议、主机和端口都换成它（路径和参数不变）。
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttpUtil";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built once per process; all OkHttpUtil instances and Glide share this client and its
     * interceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                // The property is read on every request, so a change applies to the next call.
                String server = System.getProperty("api.server");
                if (server != null && !server.isEmpty()) {
                    HttpUrl to = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(to.scheme()).host(to.host()).port(to.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    private final Object tag;
    private final int cacheType;

    private OkHttpUtil(Builder builder, Object tag) {
        this.tag = tag;
        this.cacheType = builder.cacheType;
    }

    /**
     * 整个应用共用的 OkHttpClient（图片加载也用它）。
     */
    public static OkHttpClient client() {
        return CLIENT;
    }

    public static OkHttpUtil getDefault(Object tag) {
        // Makes a fresh instance on each call; the client itself is static and shared.
        return new Builder().build(tag);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private int cacheType;

        /**
         * 只保存缓存类型，不做任何缓存。
         */
        public Builder setCacheType(int cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /**
         * tag 只作为 OkHttp 请求的 tag。
         */
        public OkHttpUtil build(Object tag) {
            return new OkHttpUtil(this, tag);
        }
    }

    public void doPostAsync(final HttpInfo info, final Callback callback) {
        Request request;
        try {
            // An invalid URL makes url() throw IllegalArgumentException, which is reported as a
            // failure with code -1 instead of reaching the caller.
            Request.Builder builder = new Request.Builder().url(info.getUrl()).tag(tag).post(body(info));
            for (Map.Entry<String, String> head : info.getRequestHeads().entrySet()) {
                // header() replaces any earlier value for the same name, so each name is sent
                // once.
                builder.header(head.getKey(), head.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            fail(info, callback, e);
            return;
        }
        // enqueue returns at once; OkHttp runs the call and these callbacks on its own worker
        // threads.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(info, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String detail;
                try {
                    // The body is read fully before closing; the finally block releases the
                    // response even if reading throws.
                    detail = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                // A header repeated under one name keeps only its last value, since Headers.get
                // returns the last one.
                Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                Headers headers = response.headers();
                for (String name : headers.names()) {
                    heads.put(name, headers.get(name));
                }
                info.setResult(response.code(), detail, heads);
                // isSuccessful means 200 to 299; a 404, for example, still stores its body but
                // goes to onFailure.
                deliver(info, callback, response.isSuccessful());
            }
        });
    }

    private static RequestBody body(HttpInfo info) {
        // Files come first, then JSON, then form; if both JSON and a file are set, the JSON string
        // is not sent.
        if (!info.getUploadFiles().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                // Null values go out as empty strings, here and in the form body.
                multipart.addFormDataPart(param.getKey(), valueOf(param.getValue()));
            }
            for (Map.Entry<String, File> file : info.getUploadFiles().entrySet()) {
                // The part's filename is the file's own name, not the map key.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            return multipart.build();
        }
        if (info.getParamJson() != null) {
            return RequestBody.create(JSON, info.getParamJson());
        }
        // With no params this is an empty form body, so the request is still a POST.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            form.add(param.getKey(), valueOf(param.getValue()));
        }
        return form.build();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private static void fail(HttpInfo info, Callback callback, Exception e) {
        // Falls back to toString() when the exception has no message, and adds no reply headers.
        info.setResult(-1, e.getMessage() != null ? e.getMessage() : e.toString(), new TreeMap<>());
        deliver(info, callback, false);
    }

    /**
     * 在主线程回调；回调里抛出的异常只记录，不再抛出。
     */
    private static void deliver(final HttpInfo info, final Callback callback, final boolean success) {
        // Posting to the main looper keeps callbacks off OkHttp's threads, so they can touch
        // views.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (success) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(info);
                }
            } catch (Exception e) {
                Log.e(TAG, "callback of " + info.getUrl() + " threw", e);
            }
        });
    }
}
