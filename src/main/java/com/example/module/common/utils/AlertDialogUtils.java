/*
 * Shows the login-expired dialog. It fills a given or new AlertDialog with fixed texts and one
 * confirm button. Confirming clears the stored user, saves that cleared state and opens the login
 * page.
 */
package com.example.module.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;

public class AlertDialogUtils {

    /**
     * 登录过期提示。确定后清空并保存用户信息，打开登录页。
     *
     * @param dialog     为 null 时新建
     * @param cancelable 是否允许返回键或点击外部关闭
     */
    public static void show401Dialog(AlertDialog dialog, final Context context, boolean cancelable) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        dialog.setTitle("提示");
        dialog.setMessage("登录已过期，请重新登录");
        dialog.setCancelable(cancelable);
        // Only a positive button is set; with cancelable false it is the sole way to close the
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                // reset comes before save, so the cleared user is written before the login page
                // opens.
                User.getInstance().reset();
                User.getInstance().save();
                // Navigates with the given context; ARouter must already be initialised.
                ARouter.getInstance().build("/main/LoginActivity").navigation(context);
            }
        });
        dialog.show();
    }
}
