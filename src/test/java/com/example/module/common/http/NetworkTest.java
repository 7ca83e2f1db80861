/*
 * Runs requests against the stub server with no user logged in. It checks that a call that needs
 * the user's token comes back as type 401 with its message, and that an exception thrown while a
 * callback parses a reply is logged under OkHttpUtil and does not reach the test's callbacks.
 */
package com.example.module.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.AppTestCase;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;
import com.example.module.home.interfaces.HomeCallBack;
import com.example.module.home.presenter.CommentPresenter;
import com.example.module.home.source.HomeModuleDataSource;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class NetworkTest extends AppTestCase {

    /**
     * No login happens first, so the request goes out without a token.
     */
    @Test
    public void callAboutTheUserWithoutTheTokenIs401() {
        // The callback records the size on success or the type and message on error, so a single
        // string is enough to check.
        new HomeModuleDataSource().requestMessageList("", 1, "10", new HomeCallBack.GetMessageListCallBack() {
            public void onMessageListSuccess(List<MessageContentBean> list) { got.add(list.size()); }
            public void onMessageListError(int type, String message) { got.add(type + " " + message); }
        });
        // Type and message are joined with one space, so this matches a 401 error with its
        // login-expired message.
        assertEquals("401 登录已过期，请重新登录", next());
    }

    /**
     * Passes if the only effect is a JSONException logged under OkHttpUtil: none of the five
     * callbacks may record anything.
     */
    @Test
    public void replyTheCallbackCannotParseIsCaughtAndLogged() {
        // logged out, DiscussList answers 401 without Data: the presenter's parsing throws
        new CommentPresenter(RuntimeEnvironment.getApplication(), new CommentCallBack() {
            public void refresh(List<MessageInfoBean> list) { got.add(list); }
            public void load(List<MessageInfoBean> list) { got.add(list); }
            public void getDataError(String message) { got.add(message); }
            public void show401LoginOutDlg() { got.add(401); }
            public void addItemComment(int position, String content) { got.add(content); }
        }).getCommentList(1, true);
        // Waits for the log entry, not for the callbacks, because a thrown parse error means none
        // of them is called.
        waitFor(() -> !ShadowLog.getLogsForTag("OkHttpUtil").isEmpty());
        // Checks the first entry under that tag, since the base class gives each test a fresh
        // server and a fresh log is expected.
        assertTrue(ShadowLog.getLogsForTag("OkHttpUtil").get(0).throwable instanceof JSONException);
        // Lets any remaining replies arrive before checking, so a late callback would still be
        // caught.
        settle();
        assertTrue(got.isEmpty());
    }
}
