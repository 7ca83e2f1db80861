// Stand-in for ARouter's Postcard: not the real library, written from this project's callers.
// Collects Intent extras and starts the activity whose @Route path matches. Routes are read once
// from the activities the app's manifest declares; an unknown path is logged and nothing starts.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class Postcard {

    private static Map<String, Class<?>> routes;

    private final String path;
    private final Context appContext;
    private final Intent intent = new Intent();

    public Postcard(String path, Context appContext) {
        this.path = path;
        this.appContext = appContext;
    }

    public Postcard withString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public Postcard withCharSequence(String key, CharSequence value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Returns nothing here, while ARouter's navigation() returns an Object.
     */
    public void navigation() {
        navigation(appContext);
    }

    public void navigation(Context context) {
        if (resolve(context)) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void navigation(Activity activity, int requestCode) {
        if (resolve(activity)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private boolean resolve(Context context) {
        Class<?> target = routes(context).get(path);
        if (target == null) {
            Log.w("ARouter", "ARouter: no route for " + path);
            return false;
        }
        intent.setClass(context, target);
        return true;
    }

    // 首次使用时从清单中的 Activity 读取 @Route 路径
    private static synchronized Map<String, Class<?>> routes(Context context) {
        // Routes are read once from the activities in the manifest and kept for the life of the
        // process; ARouter instead loads the route tables its annotation processor generates,
        // which also cover targets that are not activities.
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities) {
                    try {
                        Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                        Route route = cls.getAnnotation(Route.class);
                        if (route != null) {
                            routes.put(route.path(), cls);
                        }
                    } catch (ClassNotFoundException e) {
                        Log.w("ARouter", "ARouter: missing class " + info.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("ARouter", e);
            }
        }
        return routes;
    }
}
