/*
 * Robolectric tests for the article module's remote data sources and list adapters. Four anonymous
 * callbacks push each success, failure or error into the shared got collection. For a list result
 * they store either the list itself or its first entry's name followed by the list size, and the
 * tests compare next() against those values. The adapter test binds rows through bind(), then taps
 * them and checks the started intent's target and extras.
 */
package com.example.module_article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.activity.BookNoteListActivity;
import com.example.module_article.adapter.ArticleListAdapter;
import com.example.module_article.adapter.BookListAdapter;
import com.example.module_article.bean.ArticleChannelBean;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.bean.BookInfoList;
import com.example.module_article.bean.HotSearchHistory;
import com.example.module_article.bean.NoticeInfo;
import com.example.module_article.data.ArticleDataSource;
import com.example.module_article.data.ChannelArticleDataSource;
import com.example.module_article.data.HotSearchHistorySource;
import com.example.module_article.data.NoticeDataSource;
import com.example.module_article.data.RemoteArticleDataSource;
import com.example.module_article.data.RemoteChannelArticleDataSource;
import com.example.module_article.data.RemoteHotSearchHistorySource;
import com.example.module_article.data.RemoteNoticeDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ArticleDataTest extends AppTestCase {

    /**
     * Stores the whole list on success, so a test can cast next() back to List<ArticleInfo> and
     * inspect its entries.
     */
    private final ArticleDataSource.ArticleCallBack articles = new ArticleDataSource.ArticleCallBack() {
        public void onGetArticleSuccess(List<ArticleInfo> list) { got.add(list); }
        public void onArticleFailure(String type) { got.add(type); }
        public void onArticleError() { got.add("article error"); }
    };
    /**
     * These success callbacks record the first entry's text followed by the list size, so one
     * string checks both the content and the count.
     */
    private final NoticeDataSource.NoticeCallBack notices = new NoticeDataSource.NoticeCallBack() {
        public void onGetNoticeSuccess(List<NoticeInfo> list) { got.add(list.get(0).getTitle() + list.size()); }
        public void onNoticeFailure(String type) { got.add(type); }
        public void onNoticeError() { got.add("notice error"); }
    };
    private final ChannelArticleDataSource.ChannelArticleCallBack channels = new ChannelArticleDataSource.ChannelArticleCallBack() {
        public void onGetChannelSuccess(List<ArticleChannelBean> list) { got.add(list.get(0).getName() + list.size()); }
        public void onGetChannelFailure(String type, String message) { got.add(message); }
        public void onGetChannelError() { got.add("channel error"); }
    };
    private final HotSearchHistorySource.HotSearchHistoryCallback hot = new HotSearchHistorySource.HotSearchHistoryCallback() {
        public void onGetHotSearchHistorySuccess(List<HotSearchHistory> list) { got.add(list.get(0).getKeyword() + list.size()); }
        public void onGetHotSearchHistoryError() { got.add("hot error"); }
        // reLogin is recorded as its own marker, so the test can tell a session refusal apart from
        // an error.
        public void reLogin() { got.add("reLogin"); }
    };

    /**
     * Creates a view holder with a throwaway FrameLayout parent and view type 0, binds the given
     * position and returns the row view for assertions and clicks.
     */
    private static View bind(RecyclerArrayAdapter<?> adapter, Activity host, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void articlesNoticesChannelsAndHotSearches() {
        // The article list for channel 1138 on page 1 should hold two items.
        new RemoteArticleDataSource().getArticleList("1138", "", 1, articles);
        List<ArticleInfo> list = (List<ArticleInfo>) next();
        assertEquals(2, list.size());
        assertEquals("本年度干部教育培训工作要点", list.get(0).getArticleTitle());

        new RemoteNoticeDataSource().getNoticeList(1, notices);
        assertEquals("平台系统升级维护通知3", next());
        new RemoteChannelArticleDataSource().getGetChannelList(channels);
        assertEquals("培训公告7", next());

        // The hot-search request before login must end in reLogin; the same request after login
        // returns the keyword list.
        new RemoteHotSearchHistorySource().getHotSearchHistory(hot);
        assertEquals("reLogin", next());
        login();
        new RemoteHotSearchHistorySource().getHotSearchHistory(hot);
        assertEquals("公文写作4", next());
    }

    @Test
    public void articleAndBookRowsAndTaps() {
        new RemoteArticleDataSource().getArticleList("1137", "", 1, articles);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled from the channel 1137 request above; the null second argument is only checked as
        // far as row binding and taps need.
        ArticleListAdapter adapter = new ArticleListAdapter(host, null);
        adapter.addAll((List<ArticleInfo>) next());
        View row = bind(adapter, host, 0);
        assertEquals("关于举办新任公务员初任培训班的通知", ((TextView) row.findViewById(R.id.articleNameTv)).getText());
        assertEquals("2025-03-02 10:00:00", ((TextView) row.findViewById(R.id.articleTimeTv)).getText());
        // This article has no image, so its image view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.articleImgIv).getVisibility());
        row.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The tap opens the web screen with a URL built from the stub server's base URL plus the
        // article's content path, and passes the click count as a string.
        assertEquals(server.url() + "/Content/Article/5001.html", web.getStringExtra("URL"));
        assertEquals("356", web.getStringExtra("ClickCount"));

        BookListAdapter books = new BookListAdapter(host);
        // Books are built from inline JSON; position 1 binds the second book, and its BookNameId
        // becomes the BookId extra for the notes screen.
        books.addAll(JsonUitl.stringToList("[{\"BookName\":\"干部读本\",\"BookNameId\":\"7\"},{\"BookName\":\"法规汇编\",\"BookNameId\":\"8\"}]", BookInfoList.class));
        View book = bind(books, host, 1);
        assertEquals("法规汇编", ((TextView) book.findViewById(R.id.bookNameTv)).getText());
        book.performClick();
        Intent notes = shadowOf(host).getNextStartedActivity();
        assertEquals(BookNoteListActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("8", notes.getStringExtra("BookId"));
    }
}
