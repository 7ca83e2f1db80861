/*
 * Shows short or long toasts through the context returned by BaseApplication.getContext(), so
 * callers pass only the message; calls need a thread with a Looper.
 */
package com.example.module.common.utils;

import android.widget.Toast;

import com.example.module.common.base.BaseApplication;

public class ToastUtils {

    public static void showShortToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
