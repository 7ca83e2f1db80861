package com.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.common.config.BaseConstants;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.Login.view.LoginContract;
import com.example.module.main.R;
import com.example.stub.server.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh stub API server (seed data from stubs/server/data.json) that every request
 * of the app is sent to, and starts with no saved user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubApiServer server;

    /** What the callbacks under test received, oldest first. */
    protected final List<Object> got = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubApiServer.start(0, new File("stubs/server/data.json"));
        System.setProperty("api.server", server.url());
        new File(BaseConstants.CACHEDIR + User.TAG).delete();
        User.setInstance(null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the next thing a callback received and takes it. */
    protected Object next() {
        waitFor(() -> !got.isEmpty());
        return got.remove(0);
    }

    /** Lets replies already on their way arrive, for checks that nothing more happens. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's own login presenter. */
    protected static void login(String account, String password) {
        new LoginPresenter(new LoginContract.View() {
            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }

            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void showLoginFailure(int type, String message) {
                fail(message);
            }
        }).requestLogin(account, password, "02:00:00:00:00:00");
        waitFor(() -> User.getInstance().isLogin());
    }

    /** Fills in the login screen and taps its button. */
    protected static void submit(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.accountEt)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
    }

    protected static void login() {
        login("zhangsan", "123456");
    }
}
