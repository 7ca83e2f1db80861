/*
 * Runs at process start. It stores the application context in a static field for static helpers,
 * initialises ARouter, and sends Glide image loads through the shared OkHttp client.
 */
package com.example.module.common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.example.module.common.http.OkHttpUtil;

import java.io.InputStream;

/**
 * 应用入口：保存全局 Context，供 ToastUtils 等静态工具使用。
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; it holds the application context, not an activity, so it outlives
     * every screen.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // ARouter must be ready before any navigation, such as course routing or the login
        // redirect.
        ARouter.init(this);
        // 图片也经由应用的 OkHttpClient 加载，与接口请求走同一服务器设置
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtil.client()));
    }

    public static Context getContext() {
        return context;
    }
}
