/*
 * Opens LoginActivity through its router path and submits credentials with submit. The first test
 * checks that success saves the user, and that the saved sign is accepted by the server on a later
 * user-info call. The second checks that a wrong password, an unreachable server and a non-JSON
 * reply each show a toast, leave the screen open and leave the user logged out.
 */
package com.example.module.main.Login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.AppTestCase;
import com.example.module.common.bean.User;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity openLogin() {
        // The router starts the screen from the application context, so the intent is read from
        // the application's shadow and then reused to build the activity with whatever extras it
        // carries.
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginFillsAndSavesUserWithAWorkingTokenAndCloses() {
        LoginActivity activity = openLogin();
        // opened over another screen: success only closes the login screen
        shadowOf(activity).setIsTaskRoot(false);
        submit(activity, "zhangsan", "123456");
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Dropping the instance makes getInstance build a new one, so the checks below show the
        // values were saved, not just held in memory.
        User.setInstance(null);
        User user = User.getInstance();
        assertTrue(user.isLogin());
        assertEquals("1001", user.getUserId());
        assertEquals("张三", user.getUsername());
        assertEquals("区委组织部", user.getGroupName());
        assertNotNull(user.getSign());

        // the saved sign is the server's token: a call about the user succeeds with it
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        // The presenter sends the saved sign. The wait below only ends on a successful reply, so a
        // refused sign would hang until waitFor gives up.
        new UserInfoPresenter(new UserInfoInterface() {
            @Override
            public void responseUserInfo(UserInfoBean bean) {
                info.set(bean);
            }

            @Override
            public void responseLoginOut() {
            }
        }, activity).getUserInfoRequest();
        waitFor(() -> info.get() != null);
        assertEquals("张三", info.get().getUsername());
    }

    @Test
    public void refusalsShowTheirMessageAndKeepTheScreen() throws Exception {
        LoginActivity activity = openLogin();
        submit(activity, "zhangsan", "654321");
        // The wait is for the exact text, because an earlier toast would already satisfy a
        // non-null check.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // transport failure: nothing listens on port 1
        System.setProperty("api.server", "http://127.0.0.1:1");
        // Reset so the non-null wait below can only pass on a toast from this attempt.
        ShadowToast.reset();
        submit(activity, "zhangsan", "123456");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // a reply that is not the expected JSON
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            // A length of 0 sends the body chunked, without a declared length.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("<html></html>".getBytes());
            ex.close();
        });
        page.start();
        System.setProperty("api.server", "http://127.0.0.1:" + page.getAddress().getPort());
        submit(activity, "zhangsan", "123456");
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // stop(0) closes the server without waiting for open exchanges.
        page.stop(0);

        assertFalse(activity.isFinishing());
        assertFalse(User.getInstance().isLogin());
    }
}
