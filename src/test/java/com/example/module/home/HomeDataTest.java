/*
 * Drives the home data sources against the stub server's seed data and checks both the parsed
 * results and what the list adapters show and open when a row is tapped. Callbacks push what they
 * receive onto got, and next takes each result in order. Rows are built through bind, so row
 * layouts, text, visibility and click handling run as they do in the app. Pointing api.server at a
 * dead port makes later requests fail, which checks the failure paths.
 */
package com.example.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.adapter.ArticleListAdapter;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.home.data.bean.ArticleInfo;
import com.example.module.home.data.bean.BeautifulChannelInfo;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;
import com.example.module.home.interfaces.HomeCallBack;
import com.example.module.home.source.HomeModuleDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeDataTest extends AppTestCase {

    /**
     * Creates a view holder with view type 0 inside a FrameLayout parent, binds the given
     * position, and returns the row view so the test can read it or click it.
     */
    private static View bind(RecyclerArrayAdapter<?> adapter, Activity host, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Covers the roll list, recommended and other courses, then makes both calls fail by pointing
     * the server property at a closed port.
     */
    @Test
    public void rollRecommendedAndOtherCourses() {
        RemoteHomeDataSource source = new RemoteHomeDataSource();
        HomeDataSource.RollCallback roll = new HomeDataSource.RollCallback() {
            // Both methods add to got, so next() returns either the bean or a "type message"
            // string.
            public void onGetRollSuccess(LinkListBean linkList) { got.add(linkList); }
            public void onGetRollFailure(int type, String message) { got.add(type + " " + message); }
        };
        source.requestRollList(roll);
        // Casts straight to LinkListBean; a failure would add a String instead and fail here with
        // a ClassCastException.
        LinkListBean links = (LinkListBean) next();
        assertEquals(1, links.getType());
        // Matches the seed data: eleven links, the first with the name checked below.
        assertEquals(11, links.getData().size());
        assertEquals("平台使用说明", links.getData().get(0).getName());

        HomeDataSource.RecommendCourseCallback recommended = new HomeDataSource.RecommendCourseCallback() {
            // Records the count and the first course id, for example "4 101" for four courses
            // whose first id is 101.
            public void onGetRecommendCourseSuccess(List<CourseInfoBean> list) { got.add(list.size() + " " + list.get(0).getCourseId()); }
            public void onGetRecommendCourseFailure(int type, String message) { got.add(message); }
            public void onGetRecommendCourseError(String error) { got.add(error); }
        };
        source.requestRecommendCourse(recommended);
        assertEquals("4 101", next());
        // The "ymfb" category gives three courses, the first with id 111.
        source.requestOtherCourse("ymfb", new HomeDataSource.OtherCourseCallback() {
            public void onGetOtherCourseSuccess(List<CourseInfoBean> list) { got.add(list.size() + " " + list.get(0).getCourseId()); }
            public void onGetOtherCourseFailure(int type, String message) { got.add(message); }
            public void onGetOtherCourseError(String error) { got.add(error); }
        });
        assertEquals("3 111", next());

        // Nothing listens on port 1 of the loopback address, so the next requests fail to connect;
        // the test relies on the sources reading this property again for each request.
        System.setProperty("api.server", "http://127.0.0.1:1");
        source.requestRecommendCourse(recommended);
        // Whether the failure arrives through the failure method or the error method, a String is
        // added, so the cast holds in either case.
        assertTrue(((String) next()).contains("retCode=-1"));
        source.requestRollList(roll);
        // The roll callback records "type message", so a leading "-1 " means the failure type was
        // -1.
        assertTrue(((String) next()).startsWith("-1 "));
    }

    /**
     * Logs in first, since a message list request without a token answers 401.
     */
    @Test
    public void messageListRowsAndTaps() {
        HomeModuleDataSource source = new HomeModuleDataSource();
        login();
        source.requestMessageList("", 1, "10", new HomeCallBack.GetMessageListCallBack() {
            public void onMessageListSuccess(List<MessageContentBean> list) { got.add(list); }
            public void onMessageListError(int type, String message) { got.add(type + " " + message); }
        });
        List<MessageContentBean> messages = (List<MessageContentBean>) next();
        // Four messages come from the seed data for page 1 with a size of "10".
        assertEquals(4, messages.size());
        // A live activity is needed both as the parent context for the rows and to capture the
        // intents the clicks start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListAdapter adapter = new MessageListAdapter(host);
        adapter.addAll(messages);

        View notice = bind(adapter, host, 0);
        assertEquals("平台系统升级维护通知", ((TextView) notice.findViewById(R.id.message_title)).getText());
        // The adapter shows the date with dots as separators.
        assertEquals("2025.03.01", ((TextView) notice.findViewById(R.id.message_date)).getText());
        // A notice row hides the video marker, which course rows show.
        assertEquals(View.GONE, notice.findViewById(R.id.message_video).getVisibility());
        notice.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the notice content address with the notice id, 301, appended.
        assertEquals(Constants.Get_NoticeInfoContent + "301", web.getStringExtra("URL"));

        View course = bind(adapter, host, 1);
        assertEquals(View.VISIBLE, course.findViewById(R.id.message_video).getVisibility());
        course.performClick();
        // course 103 is JYScorm: the detail request leads to the player route (not in this code)
        waitFor(() -> ShadowLog.getLogsForTag("ARouter").stream().anyMatch(l -> l.msg.endsWith("/video/PlayVideoActivity")));

        // Appends two messages after the four from the server, so 999 lands at position 4 and 998
        // at position 5.
        adapter.addAll(JsonUitl.stringToList(
                "[{\"Id\":999,\"Type\":\"Course\",\"Title\":\"已下线课程\",\"Createdate\":\"2025-01-01 08:00:00\"},"
                        + "{\"Id\":998,\"Title\":\"无类型消息\",\"Createdate\":\"2025-01-01 08:00:00\"}]",
                MessageContentBean.class));
        // a message without a type opens nothing
        bind(adapter, host, 5).performClick();
        // A null next intent shows that the click on the type-less message started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Course 999 does not exist on the stub, so the detail request fails and the failure toast
        // appears.
        bind(adapter, host, 4).performClick();
        waitFor(() -> "获取课程信息失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs without logging in, so the article list and channel requests work without a token.
     */
    @Test
    public void articlesRowsAndTapsAndBeautifulChannels() {
        HomeModuleDataSource source = new HomeModuleDataSource();
        // Called with "1" and "10" plus an empty third argument, and the seed data gives ten
        // articles.
        source.requestArticleList("1", "10", "", new HomeCallBack.GetArticleListCallback() {
            public void onArticleListSuccess(List<ArticleInfo> list) { got.add(list); }
            public void onArticleListError(int type, String message) { got.add(message); }
        });
        List<ArticleInfo> articles = (List<ArticleInfo>) next();
        assertEquals(10, articles.size());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleListAdapter adapter = new ArticleListAdapter(host);
        adapter.addAll(articles);

        View first = bind(adapter, host, 0);
        assertEquals("区政府常务会议研究部署近期重点工作", ((TextView) first.findViewById(R.id.articleNameTv)).getText());
        // Only the date part of the article's creation time is shown.
        assertEquals("2025-03-06", ((TextView) first.findViewById(R.id.articleTimeTv)).getText());
        assertEquals(View.VISIBLE, first.findViewById(R.id.articleImgIv).getVisibility());
        // Row 2 hides its image while row 0 shows one, so the visibility follows each article's
        // own data.
        assertEquals(View.GONE, bind(adapter, host, 2).findViewById(R.id.articleImgIv).getVisibility());
        first.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article's relative content path is resolved against the stub server's URL.
        assertEquals(server.url() + "/Content/Article/5009.html", web.getStringExtra("URL"));

        source.requestBeautifulChannel("2", new HomeCallBack.GetBeautifulChannelCallBack() {
            // Records the first channel's name with the count appended, so "人文历史3" means three
            // channels with that name first.
            public void onBeautifulChannelSuccess(List<BeautifulChannelInfo> list) { got.add(list.get(0).getName() + list.size()); }
            public void onBeautifulChannelError(int type, String message) { got.add(message); }
        });
        assertEquals("人文历史3", next());
    }
}
