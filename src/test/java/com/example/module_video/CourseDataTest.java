/*
 * Robolectric tests for the video module's course data source and IntelligenceAnalysisAdapter. The
 * course callback joins the returned course ids with spaces into got, so each request is checked
 * as one ordered id string. Adapter tests build themes from JSON made with small string helpers
 * and bind rows directly or through a laid-out RecyclerView. They check title colours, paging
 * through a theme's courses two at a time, per-position paging state in a recycled holder, and the
 * route each course type logs on tap.
 */
package com.example.module_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.adapter.IntelligenceAnalysisAdapter;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.IntelligenceAnalysisBean;
import com.example.module_video.data.CourseDataSource;
import com.example.module_video.data.RemoteCourseDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class CourseDataTest extends AppTestCase {

    private final CourseDataSource.CourseCallBack courses = new CourseDataSource.CourseCallBack() {
        // Records ids in the order returned, space-separated, and trims the trailing space, so
        // three courses give for example "112 111 101".
        public void onGetCourseSuccess(List<CourseInfoBean> list) {
            StringBuilder sb = new StringBuilder();
            for (CourseInfoBean c : list) {
                sb.append(c.getCourseId()).append(' ');
            }
            got.add(sb.toString().trim());
        }

        public void onCourseFailure(String message) { got.add("failure " + message); }
    };

    @Test
    public void fourCourseRequests() {
        RemoteCourseDataSource source = new RemoteCourseDataSource();
        source.getIntellCourseList(1, courses);
        assertEquals("101 103 106 107 110 112", next());
        source.getNewCourseList(2, courses);
        assertEquals("111 112", next());
        source.getCCtvReleaseCourseList(1, courses);
        assertEquals("112 111 101", next());
        // The channel list callback stores the list itself, so its names and size can be checked
        // directly.
        source.getCCtvChannelList(list -> got.add(list));
        List<ChannelBean> channels = (List<ChannelBean>) next();
        assertEquals("乡村振兴系列", channels.get(0).getName());
        assertEquals(2, channels.size());
    }

    private static IntelligenceAnalysisBean theme(String name, String courses) {
        return JsonUitl.stringToObject("{\"Name\":\"" + name + "\",\"List\":[" + courses + "]}", IntelligenceAnalysisBean.class);
    }

    /**
     * Gives every course a UserCount of its id followed by "0", for example id "2" gives "20", so
     * the count shown by texts() reveals which course fills the second slot.
     */
    private static String course(String id, String type) {
        return "{\"CourseId\":\"" + id + "\",\"CourseName\":\"课程" + id + "\",\"CourseType\":\"" + type + "\",\"UserCount\":\"" + id + "0\"}";
    }

    @Test
    public void rowsColouredByPositionModFive() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligenceAnalysisAdapter adapter = new IntelligenceAnalysisAdapter(host);
        int[] colours = {R.color.hn_intelligence_blue, R.color.hn_intelligence_red, R.color.hn_intelligence_green,
                R.color.hn_intelligence_yellow, R.color.hn_intelligence_purple};
        for (int i = 0; i < 7; i++) {
            adapter.addAll(List.of(theme("主题" + i, course("1", "Mp4"))));
        }
        for (int i = 0; i < 7; i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.analysisTitleTv);
            assertEquals("主题" + i, title.getText());
            assertEquals(host.getResources().getColor(colours[i % 5]), title.getCurrentTextColor());
        }
    }

    @Test
    public void pairsPageThroughOddListAndTapsRouteByType() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligenceAnalysisAdapter adapter = new IntelligenceAnalysisAdapter(host);
        adapter.addAll(List.of(theme("推荐", course("1", "Mp4") + "," + course("2", "H5") + "," + course("3", "NativeRichCourse"))));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Attaching the list and idling the looper lets it lay out and bind row 0, so the
        // findViewById calls below reach that row's views.
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("课程1 课程2 20", texts(list));
        list.findViewById(R.id.changeCourseTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课程3 课程1 10", texts(list));
        // the first slot now shows course 3 (NativeRichCourse): a tap opens that course
        list.findViewById(R.id.courseOneLat).performClick();
        // get(0) is the first router log in this test, made by the tap on course 3.
        assertEquals("ARouter: no route for /video/NewPlayCourseActivity", ShadowLog.getLogsForTag("ARouter").get(0).msg);
        list.findViewById(R.id.changeCourseTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课程1 课程2 20", texts(list));

        list.findViewById(R.id.courseOneLat).performClick();
        list.findViewById(R.id.courseTwoLat).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        // The last two router logs come from the two taps just made: the Mp4 course in slot one,
        // then the H5 course in slot two.
        assertEquals("ARouter: no route for /video/PlayVideoActivity", logs.get(logs.size() - 2).msg);
        assertEquals("ARouter: no route for /video/H5CourseActivity", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void aRecycledHolderShowsItsOwnRowsPair() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligenceAnalysisAdapter adapter = new IntelligenceAnalysisAdapter(host);
        adapter.addAll(List.of(theme("甲", course("1", "Mp4") + "," + course("2", "Mp4") + "," + course("3", "Mp4") + ","
                + course("4", "Mp4")), theme("乙", course("5", "Mp4"))));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.changeCourseTv).performClick();
        adapter.bindViewHolder(holder, 0);
        assertEquals("课程3 课程4 40", texts(holder.itemView));
        adapter.bindViewHolder(holder, 1);
        assertEquals("课程5  ", texts(holder.itemView));
        adapter.bindViewHolder(holder, 0);
        assertEquals("课程3 课程4 40", texts(holder.itemView));
    }

    /**
     * Joins slot one's name, slot two's name and slot two's user count with single spaces; an
     * empty second slot leaves two trailing spaces, as in "课程5  ".
     */
    private static String texts(View list) {
        return ((TextView) list.findViewById(R.id.courseOneTv)).getText() + " "
                + ((TextView) list.findViewById(R.id.courseTwoTv)).getText() + " "
                + ((TextView) list.findViewById(R.id.courseTwoViewTv)).getText();
    }
}
