/*
 * Calls CommentPresenter directly with a callback that records each call as a string in got and
 * keeps the last delivered list in page; the tests read the calls in order with next. The first
 * test loads page 1, adds a reply and then sees it on the next load. The second checks three
 * refusals: replying while logged out, replying to an unknown message, and an unreachable server.
 */
package com.example.module.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.AppTestCase;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommentPresenterTest extends AppTestCase {

    /**
     * Set only by refresh and load, so it stays null when a request ends in getDataError.
     */
    private List<MessageInfoBean> page;

    /**
     * A field initializer, so each test instance gets its own presenter, callback and page.
     */
    private final CommentPresenter presenter = new CommentPresenter(RuntimeEnvironment.getApplication(), new CommentCallBack() {
        @Override
        public void refresh(List<MessageInfoBean> messageInfos) {
            page = messageInfos;
            got.add("refresh");
        }

        @Override
        public void load(List<MessageInfoBean> messageInfos) {
            page = messageInfos;
            got.add("load");
        }

        @Override
        public void getDataError(String message) {
            got.add("error " + message);
        }

        @Override
        public void show401LoginOutDlg() {
            got.add("401");
        }

        @Override
        public void addItemComment(int position, String content) {
            got.add("added " + position + " " + content);
        }
    });

    @Test
    public void pageOfCommentsWithRepliesAndAddedReplyShowsOnNextPage() {
        login();
        // The boolean chooses the callback: true delivers the list to refresh and false to load.
        presenter.getCommentList(1, true);
        assertEquals("refresh", next());
        assertEquals(3, page.size());
        assertEquals(1, page.get(0).getId());
        assertEquals("同意，案例教学效果很好。", page.get(0).getGetChildMsgList().get(0).getContent());
        assertEquals(0, page.get(1).getGetChildMsgList().size());
        assertEquals(2, page.get(2).getGetChildMsgList().size());

        // Replies to message id 2, which is the second item in the list; the callback echoes the
        // list position 1 and the text.
        presenter.addDiscuss(2, "支持离线下载", 1);
        assertEquals("added 1 支持离线下载", next());
        presenter.getCommentList(1, false);
        assertEquals("load", next());
        MessageInfoBean reply = page.get(1).getGetChildMsgList().get(0);
        assertEquals("支持离线下载", reply.getContent());
        // The reply is stored under the logged-in user's name.
        assertEquals("张三", reply.getUsername());
    }

    @Test
    public void refusalsAndFailures() {
        // Before login the reply is refused through show401LoginOutDlg.
        presenter.addDiscuss(2, "未登录", 0);
        assertEquals("401", next());

        login();
        // The server has no message 99. The refusal appears only as a toast, with no callback at
        // all.
        presenter.addDiscuss(99, "没有这条留言", 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("留言不存在", ShadowToast.getTextOfLatestToast());
        // settle lets any late callback arrive before checking that none was recorded.
        settle();
        assertEquals(0, got.size());

        // Nothing listens on port 1, so the connection is refused and the request ends in
        // getDataError.
        System.setProperty("api.server", "http://127.0.0.1:1");
        presenter.getCommentList(1, true);
        assertEquals(true, ((String) next()).startsWith("error Failed to connect"));
        assertNull(page);
    }
}
