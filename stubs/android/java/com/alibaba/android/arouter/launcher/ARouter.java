// Stand-in for ARouter's launcher: not the real library, written from this project's callers.
// init keeps the app context; build(path) gives a Postcard that starts the routed activity.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private static Application app;

    private ARouter() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path, app);
    }
}
