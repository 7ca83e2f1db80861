/*
 * Robolectric tests that drive CourseDetailSource and ThumbsUpSource against the API server and
 * check what reaches their callbacks. Each callback turns its result into a short string or number
 * and appends it to the shared got list. The test then reads results back in call order with
 * next(), so each expected value shows both which callback fired and what data it carried. Server
 * state changed by one call is seen by later calls in the same test: an added comment is listed
 * and then deleted, and a completed course shows up in the finished-course list fetched through
 * HomeModuleDataSource. Most tests call login() first; before it, calls come back as 401 or
 * through failure callbacks.
 */
package com.example.module_video.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.AppTestCase;
import com.example.module.common.Constants;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.NodeBean;
import com.example.module.common.bean.UserInfo;
import com.example.module.home.interfaces.HomeCallBack;
import com.example.module.home.source.HomeModuleDataSource;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.ThumbsUpInterface;
import com.example.module_video.listener.VideoDetailInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class CourseDetailSourceTest extends AppTestCase {

    /**
     * JUnit 4 builds a new instance for each test method, so these fields are fresh per test; they
     * do not reset anything held by the server.
     */
    private final CourseDetailSource source = new CourseDetailSource(RuntimeEnvironment.getApplication());

    /**
     * Shared by upLoadTimeNode, upNewPlayTime and postUserStudyData. A success with no info is
     * recorded as "uploaded" and one with info as "courseId progress", so the assertions tell
     * which kind of success came back. A failure records the course id and the payload that was
     * sent: the time node, or the node list as JSON.
     */
    private final VideoDetailInterface.UploadTimeNodeCallback upload = new VideoDetailInterface.UploadTimeNodeCallback() {
        public void onUploaded(UpLoadCallInfo info) { got.add(info == null ? "uploaded" : info.getCourseId() + " " + info.getProgress()); }
        public void onUploadedFailure(String courseId, NodeBean node, String data) { got.add("failure " + courseId + " " + data); }
    };

    private final ThumbsUpSource likes = new ThumbsUpSource();
    /**
     * Both like callbacks record an error as "code message", for example "0 已经点过赞了" for a refusal
     * or "500 网络超时" when the request never reaches a server.
     */
    private final ThumbsUpInterface.ThumbsUpCreatBack create = new ThumbsUpInterface.ThumbsUpCreatBack() {
        public void onSuccess() { got.add("created"); }
        public void onError(int code, String message) { got.add(code + " " + message); }
    };
    private final ThumbsUpInterface.ThumbsUpCancleBack cancel = new ThumbsUpInterface.ThumbsUpCancleBack() {
        public void onSuccess() { got.add("cancelled"); }
        public void onError(int code, String message) { got.add(code + " " + message); }
    };

    @Test
    public void courseDetailBothWays() {
        // getCourseDetail below needs a logged-in session, so login comes first.
        login();
        source.getCourseList(101, new VideoDetailInterface.LoadCoursesCallback() {
            public void onCourseLoaded(CourseInfoBean c) { got.add(c.getCourseName()); }
            public void onCourseLoadError(int code) { got.add(code); }
        });
        assertEquals("公文写作规范与技巧", next());
        VideoDetailInterface.GetCoursesDetailCallback detail = new VideoDetailInterface.GetCoursesDetailCallback() {
            public void onGetCoursesDetailSuccess(CourseInfoBean c) { got.add(c.getCourseType()); }
            public void onGetCoursesDetailFail(int type, String message) { got.add(type + " " + message); }
            public void onGetCoursesDetailError() { got.add("error"); }
        };
        source.getCourseDetail("106", detail);
        assertEquals("H5", next());
        // An unknown id is a refusal of type 0 and arrives through onGetCoursesDetailFail with the
        // server's message, not through onGetCoursesDetailError.
        source.getCourseDetail("999", detail);
        assertEquals("0 课程不存在", next());
    }

    @Test
    public void evaluationsAddAndDeleteComment() {
        VideoDetailInterface.LoadEvaluateCallback list = new VideoDetailInterface.LoadEvaluateCallback() {
            public void onGetEvaluateList(List<CourseEvaluateBean> l) { got.add(l); }
            public void onGetEvaluateListFailure(int code) { got.add(code); }
        };
        // Before login the list call is refused with code 401, reported through
        // onGetEvaluateListFailure rather than as an empty list.
        source.getEvaluateList(101, "", 1, 10, list);
        assertEquals(401, next());
        login();
        VideoDetailInterface.AddCourseCommentCallback add = new VideoDetailInterface.AddCourseCommentCallback() {
            public void onAddCommentSuccess() { got.add("added"); }
            public void onAddcommentFailure(String message) { got.add(message); }
            public void onAddcommentError(int code) { got.add(code); }
        };
        source.addCourseComment("101", "案例很丰富", "5", add);
        assertEquals("added", next());
        // Content of a single space counts as empty, so the add is refused and the message reaches
        // onAddcommentFailure instead of onAddcommentError.
        source.addCourseComment("101", " ", "5", add);
        assertEquals("评论内容不能为空", next());

        source.getEvaluateList(101, "", 1, 10, list);
        // The cast holds because the list callback stores the list object itself. The comment just
        // added comes first and carries the logged-in user's name, so the list is newest first and
        // the author comes from the session, not from the request.
        List<CourseEvaluateBean> comments = (List<CourseEvaluateBean>) next();
        assertEquals(3, comments.size());
        assertEquals("案例很丰富", comments.get(0).getContent());
        assertEquals("张三", comments.get(0).getUsername());

        VideoDetailInterface.DeleteCourseCommentCallback delete = new VideoDetailInterface.DeleteCourseCommentCallback() {
            public void onDeleteCommentSuccess(int position) { got.add("deleted " + position); }
            public void onDeletecommentFailure(String message) { got.add(message); }
        };
        // The success callback reports the position passed in, here 4, rather than an index taken
        // from the list.
        source.deleteCourseComment(comments.get(0).getId(), 4, delete);
        assertEquals("deleted 4", next());
        // An id that is not one of this account's comments is refused with the generic failure
        // message.
        source.deleteCourseComment("1", 0, delete);
        assertEquals("删除失败", next());
        source.getEvaluateInfoList(101, "", 1, 10, new VideoDetailInterface.LoadEvaluateInfoCallback() {
            public void onGetEvaluateList(CourseEvaInfo info) { got.add(info.getTotal() + " " + info.getList().get(0).getContent()); }
            public void onGetEvaluateListFailure(int code) { got.add(code); }
        });
        // A total of 2 and a different first entry show that the deletion reached the server: of
        // the three comments listed earlier, only the two older ones remain.
        assertEquals("2 希望增加练习环节。", next());
    }

    @Test
    public void progressUploads() {
        // Without a session the upload fails, and the failure carries the course id and the time
        // node as sent, here 90500.
        source.upLoadTimeNode("000130", "101", 90500, upload);
        assertEquals("failure 101 90500", next());
        login();
        source.upLoadTimeNode("000130", "101", 90500, upload);
        assertEquals("uploaded", next());
        // A zero time node produces no callback of either kind; even after settle() nothing has
        // been recorded.
        source.upLoadTimeNode("000000", "101", 0, upload);
        settle();
        assertEquals(0, got.size());

        // The success info carries course id 104 and progress 60, recorded as "104 60".
        source.upNewPlayTime("{\"CourseId\":\"104\",\"Progress\":\"60\"}", upload);
        assertEquals("104 60", next());
        VideoDetailInterface.CommonUploadProgressCallback common = new VideoDetailInterface.CommonUploadProgressCallback() {
            public void onUploadedSuccess() { got.add("ok"); }
            public void onUploadedFailure(int type, String message) { got.add(type + " " + message); }
            public void onUploadedError() { got.add("error"); }
        };
        source.commonUploadProgress("{\"CourseId\":\"104\",\"Progress\":\"100\"}", common);
        assertEquals("ok", next());
        source.commonUploadProgress("{\"CourseId\":\"999\",\"Progress\":\"10\"}", common);
        assertEquals("0 课程不存在", next());
        // Progress 100 on course 104 marked it finished, so it now appears second in the
        // finished-course list.
        assertEquals("2 104", finishedCourses());
    }

    /**
     * Returns "size secondCourseId" for the finished-course list. It expects at least two entries:
     * on a shorter list, list.get(1) throws inside the callback instead of recording anything.
     */
    private String finishedCourses() {
        new HomeModuleDataSource().requestMyCourseList("1", "10", "1", new HomeCallBack.GetCourseListCallback() {
            public void onCourseListSuccess(List<CourseInfoBean> list) { got.add(list.size() + " " + list.get(1).getCourseId()); }
            public void onCourseListError(int type, String message) { got.add(message); }
        });
        return (String) next();
    }

    @Test
    public void studyDataSignedTokenCheckedByServer() {
        login();
        NodeBean node = new NodeBean();
        node.setNodeId("n1");
        // Status "c" marks the node complete, which makes course 103 finished, as the next
        // assertion checks.
        node.setStatus("c");
        source.postUserStudyData("103", node, 5000, upload);
        assertEquals("uploaded", next());
        assertEquals("2 103", finishedCourses());

        String key = Constants.SignInfo.privateKey;
        // privateKey is a shared static, so a wrong value makes the signed token fail the server's
        // check. The finally block restores it so that later calls sign correctly.
        Constants.SignInfo.privateKey = "WRONG_KEY";
        try {
            source.postUserStudyData("105", node, 5000, upload);
            // The failure payload is the node list as sent: 5000 ms became Time 5, and the status
            // stayed "c".
            assertEquals("failure 105 [{\"NodeId\":\"n1\",\"Time\":5,\"Status\":\"c\"}]", next());
        } finally {
            Constants.SignInfo.privateKey = key;
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the upload fails again. A null status is sent as "S",
        // and 7999 ms becomes Time 7, so milliseconds are cut down to whole seconds rather than
        // rounded (7999 / 1000 = 7).
        shadowOf(cm).setActiveNetworkInfo(null);
        node.setStatus(null);
        source.postUserStudyData("105", node, 7999, upload);
        assertEquals("failure 105 [{\"NodeId\":\"n1\",\"Time\":7,\"Status\":\"S\"}]", got.remove(0));
    }

    @Test
    public void loginElsewhereLogsThisDeviceOut() {
        login();
        VideoDetailInterface.CheckLoginStatusCallback check = () -> got.add("loginOut");
        // This MAC still matches the device recorded for the session, so the check gives no
        // callback.
        source.CheckLoginStatus("02:00:00:00:00:00", check);
        settle();
        assertEquals(0, got.size());

        // Logging the same account in with another MAC moves the session's recorded device, so the
        // next check from the first MAC reports loginOut, and only once, as the empty list
        // afterwards shows.
        new RemoteLoginDataSource().requestLogin("zhangsan", "123456", "AA:BB:CC:DD:EE:FF", new LoginDataSource.LoginCallback() {
            public void onLoginSuccess(UserInfo info) { got.add("other device"); }
            public void onLoginFailure(int type, String message) { got.add(message); }
        });
        assertEquals("other device", next());
        source.CheckLoginStatus("02:00:00:00:00:00", check);
        assertEquals("loginOut", next());
        assertTrue(got.isEmpty());
    }

    @Test
    public void likesCreateAndCancelChangeTheServersState() {
        login();
        likes.getThumbsUpCreat("101", "Course", "", create);
        assertEquals("created", next());
        // A second like on the same course is refused even with different text, so the text does
        // not make it a new like.
        likes.getThumbsUpCreat("101", "Course", "好课", create);
        assertEquals("0 已经点过赞了", next());
        likes.getThumbsUpCancle("101", "Course", "", cancel);
        assertEquals("cancelled", next());
        // The second cancel finds no like to remove and is refused.
        likes.getThumbsUpCancle("101", "Course", "", cancel);
        assertEquals("0 还没有点赞", next());
    }

    @Test
    public void likesTransportFailure() {
        // Port 1 on the loopback address is expected to have nothing listening, so both calls fail
        // in transport and report code 500 with the timeout message. No login is needed, because
        // no server answers.
        System.setProperty("api.server", "http://127.0.0.1:1");
        likes.getThumbsUpCreat("101", "Course", "", create);
        assertEquals("500 网络超时", next());
        likes.getThumbsUpCancle("101", "Course", "", cancel);
        assertEquals("500 网络超时", next());
    }
}
