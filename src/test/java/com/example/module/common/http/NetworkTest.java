package com.example.module.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.AppTestCase;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;
import com.example.module.home.interfaces.HomeCallBack;
import com.example.module.home.presenter.CommentPresenter;
import com.example.module.home.source.HomeModuleDataSource;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module_video.listener.VideoDetailInterface;
import com.example.module_video.source.CourseDetailSource;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class NetworkTest extends AppTestCase {

    private final List<Object> got = new ArrayList<>();

    private Object next() { waitFor(() -> !got.isEmpty()); return got.remove(0); }

    private final LoginDataSource.LoginCallback login = new LoginDataSource.LoginCallback() {
        public void onLoginSuccess(UserInfo info) { got.add(info); }
        public void onLoginFailure(int type, String message) { got.add(type + " " + message); }
    };

    private final HomeCallBack.GetMessageListCallBack messages = new HomeCallBack.GetMessageListCallBack() {
        public void onMessageListSuccess(List<MessageContentBean> list) { got.add(list.size()); }
        public void onMessageListError(int type, String message) { got.add(type + " " + message); }
    };

    @Test
    public void refusalAnd401AndTheLoginTokenFromTheReplyHeader() {
        new RemoteLoginDataSource().requestLogin("zhangsan", "wrong", "02:00:00:00:00:00", login);
        assertEquals("0 用户名或密码错误", next());
        new HomeModuleDataSource().requestMessageList("", 1, "10", messages);
        assertEquals("401 登录已过期，请重新登录", next());

        new RemoteLoginDataSource().requestLogin("zhangsan", "123456", "02:00:00:00:00:00", login);
        UserInfo info = (UserInfo) next();
        assertTrue(info.getSign().matches("[0-9A-F]{32}"));
        User.getInstance().setSign(info.getSign());
        new HomeModuleDataSource().requestMessageList("", 1, "10", messages);
        assertEquals(4, next());
    }

    @Test
    public void transportFailureGivesCodeMinusOne() {
        System.setProperty("api.server", "http://127.0.0.1:1");
        new CourseDetailSource(RuntimeEnvironment.getApplication()).getCourseList(101, new VideoDetailInterface.LoadCoursesCallback() {
            public void onCourseLoaded(CourseInfoBean courseInfo) { got.add(courseInfo); }
            public void onCourseLoadError(int code) { got.add(code); }
        });
        assertEquals(-1, next());
    }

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
        waitFor(() -> !ShadowLog.getLogsForTag("OkHttpUtil").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("OkHttpUtil").get(0).throwable instanceof JSONException);
        settle();
        assertTrue(got.isEmpty());
    }
}
