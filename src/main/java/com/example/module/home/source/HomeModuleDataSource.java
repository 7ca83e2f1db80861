/*
 * Fetches home-screen data from a learning-portal HTTP API and hands the parsed beans to
 * HomeCallBack listeners. Each request method builds a map of form parameters. Most also add a
 * header map that carries the current user's sign under ASPXAUTH. The request is then posted
 * asynchronously through OkHttpUtil. Every response is read as one envelope of an integer Type, a
 * Message and a Data payload: Type 1 sends Data, or an array nested in it, through JsonUitl to the
 * success callback, and any other Type passes the server's own code and message to the error
 * callback. When the request itself fails, FAILURE_TYPE and FAILURE_MESSAGE are reported instead,
 * and no per-request state is kept between calls.
 */
package com.example.module.home.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.ArticleInfo;
import com.example.module.home.data.bean.BeautifulChannelInfo;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.data.bean.SpecialListBean;
import com.example.module.home.interfaces.HomeCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold only the two failure values, and each method passes this instance to OkHttpUtil
 * along with its request.
 */
public class HomeModuleDataSource {
    /**
     * Text given to every error callback when the HTTP call fails, used in place of a server
     * Message.
     */
    private String FAILURE_MESSAGE = "请检查网络";
    /**
     * Code paired with FAILURE_MESSAGE on transport failure; a missing Type reads as 0 through
     * optInt, so a malformed envelope reports 0 while a failed connection reports -1.
     */
    private int FAILURE_TYPE = -1;

    public void requestBannerList(final HomeCallBack.GetBannerCallBack callback) {
        String url = "https://learning-portal.example/api/mobile/GetLink";
        Map<String, String> stringMap = new HashMap<>();
        // LinkType picks which link group the endpoint returns; this method always asks for the
        // index banner list and, unlike most calls here, sends no ASPXAUTH header.
        stringMap.put("LinkType", "IndexBannerList");
        // Like requestMessageList, this call gets its client from
        // OkHttpUtil.Builder().build(this), while the other methods use getDefault(this).
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                JSONObject object = new JSONObject(result);
                // optInt returns 0 when Type is absent or not numeric, which sends the response
                // down the error branch with that 0.
                int type = object.optInt("Type");
                String message = object.optString("Message");
                if (type == 1) {
                    // Here Data is the array itself, not an object that wraps a List as in the
                    // course and article endpoints.
                    JSONArray jsonArray = object.optJSONArray("Data");
                    // The array is turned back into text so that JsonUitl can map each element
                    // onto a LinkBean.
                    List<LinkBean> linkBeans = JsonUitl.stringToList(jsonArray.toString(), LinkBean.class);
                    callback.onBannerSuccess(linkBeans);
                } else {
                    callback.onBannerError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The body in info is not read; the listener only sees the fixed failure pair.
                callback.onBannerError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });
    }

    /**
     * Paging values arrive as strings and go into the form unchanged; ParentCode is fixed to
     * Special, and isAppHome is forwarded as given.
     */
    public void requestSpecialList(String page, String rows, String isAppHome, final HomeCallBack.GetSpecialListCallBack callback) {
        String url = "https://learning-portal.example/api/appcourseinfo/GetSpecialCourseChannelList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("ParentCode", "Special");
        stringMap.put("IsAppHome", isAppHome);
        stringMap.put("Page", page);
        stringMap.put("Rows", rows);

        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // getJSONObject and getJSONArray throw JSONException when Data or
                    // CourseCategoryResult is missing, and the success callback is then not
                    // called.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("CourseCategoryResult");
                    List<SpecialListBean> list = JsonUitl.stringToList(jsonArray.toString(), SpecialListBean.class);
                    callback.onSpecialListSuccess(list);
                } else {
                    callback.onSpecialListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onSpecialListError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });
    }

    /**
     * 推荐课程
     *
     * @param page
     * @param rows
     * @param callback
     */
    public void requestRecommendCourse(String page, String rows, final HomeCallBack.GetRecommendListCallback callback) {
        // This endpoint and every later one send the user's sign in the ASPXAUTH header, read from
        // the User singleton when the request is built.
        String url = "https://learning-portal.example/api/appguid/RecommendCourse";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", page);
        stringMap.put("Rows", rows);
        Map<String, String> map = new HashMap<>();
        // String concatenation turns the sign into text, so a null sign is sent as the four
        // letters null rather than as an empty value.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Data is an object whose List array holds one page of courses; any other
                    // fields of Data are not read.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                    callback.onRecommendListSuccess(courseInfoList);
                } else {
                    callback.onRecommendListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Logs the raw response detail under the method's name and then reports the fixed
                // failure pair.
                Log.e("requestRecommendCourse", info.getRetDetail());
                callback.onRecommendListError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });
    }

    /**
     * Pages through the courses of one channel and reports through the same GetCourseListCallback
     * methods as requestMyCourseList, so one listener shared by both calls cannot tell which of
     * them answered.
     */
    public void requestCourseList(String page, String rows, String channelId, final HomeCallBack.GetCourseListCallback callback) {
        String url = "https://learning-portal.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", page);
        stringMap.put("Rows", rows);
        stringMap.put("ChannelId", channelId);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        // The header map and form map are attached separately, so the sign travels as a header and
        // never among the form fields.
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).
                addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                    callback.onCourseListSuccess(courseInfoList);
                } else {
                    callback.onCourseListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onCourseListError(FAILURE_TYPE, FAILURE_MESSAGE);

            }
        });
    }


    /**
     * currentPage is taken as an int and made into text, so page 3 is sent as "3", while Rows
     * stays exactly as the caller passed it.
     */
    public void requestMessageList(String Keyword, int currentPage,
                                   String Rows,
                                   final HomeCallBack.GetMessageListCallBack callBack) {
        String url = "https://learning-portal.example/api/mobile/GetMessageCenter?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Keyword", Keyword);
        stringMap.put("Page", currentPage + "");
        stringMap.put("Rows", Rows);
        // Sort and Order together request messages ordered by CreateDate, newest first.
        stringMap.put("Sort", "CreateDate");
        stringMap.put("Order", "desc");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Like the course lists, the messages sit under Data.List and are mapped one
                    // by one onto MessageContentBean.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<MessageContentBean> messageContentBeanList =
                            JsonUitl.stringToList(jsonArray.toString(), MessageContentBean.class);
                    callBack.onMessageListSuccess(messageContentBeanList);
                } else {
                    callBack.onMessageListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onMessageListError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });

    }

    /**
     * 课程详情
     *
     * @param courseId
     * @param callBack
     */
    public void requestCourseDetail(String courseId, final HomeCallBack.GetCourseDetailCallBack callBack) {
        // Fetches one course by id instead of a page, so this request has no Page or Rows
        // parameters.
        String url = "https://learning-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", courseId);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            // onFailure is declared before onSuccess here, and that order has no effect on which
            // one runs.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onCourseDetailError(FAILURE_TYPE, FAILURE_MESSAGE);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Unlike the list endpoints, Data is a single object here, and stringToObject
                    // maps it onto one CourseInfoBean.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    CourseInfoBean courseInfo = JsonUitl.stringToObject(object.toString(), CourseInfoBean.class);
                    callBack.onCourseDetailSuccess(courseInfo);
                } else {
                    callBack.onCourseDetailError(type, message);
                }

            }
        });
    }

    /**
     * finish is forwarded as the Finish filter; the response uses the same Data.List shape and
     * callback methods as requestCourseList.
     */
    public void requestMyCourseList(String page, String rows, String finish, final HomeCallBack.GetCourseListCallback callback) {
        String url = "https://learning-portal.example/api/mobile/GetUserCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", page);
        stringMap.put("Rows", rows);
        stringMap.put("Finish", finish);
        Map<String, String> map = new HashMap<>();
        // The sign is read at call time, so a sign set later affects only later requests.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                    callback.onCourseListSuccess(courseInfoList);
                } else {
                    callback.onCourseListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onCourseListError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });
    }

    /**
     * ChannelType picks the channel group; this one value, with the sign header, is all that is
     * sent.
     */
    public void requestBeautifulChannel(String ChannelType, final HomeCallBack.GetBeautifulChannelCallBack callback) {
        String url = "https://learning-portal.example/api/mobile/Beautifulshunde";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ChannelType", ChannelType);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().
                setUrl(url).addHeads(map).addParams(paramsMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Data is a top-level array, as in requestBannerList, but getJSONArray throws
                    // when it is missing, where optJSONArray there returns null.
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    List<BeautifulChannelInfo> channelInfos = JsonUitl.stringToList(jsonArray.toString(), BeautifulChannelInfo.class);
                    callback.onBeautifulChannelSuccess(channelInfos);
                } else {
                    callback.onBeautifulChannelError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onBeautifulChannelError(FAILURE_TYPE, FAILURE_MESSAGE);
            }
        });
    }

    /**
     * channelId is sent as CategoryId, and CategoryCode is always sent blank, so the id is the
     * only value that selects the category.
     */
    public void requestArticleList(String page, String rows, String channelId, final HomeCallBack.GetArticleListCallback callback) {
        String url = "https://learning-portal.example/api//mobile/GetArticleInfoList?";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", page);
        stringMap.put("Rows", rows);
        stringMap.put("CategoryId", channelId);
        stringMap.put("CategoryCode", "");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).
                addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Articles are read from Data.List and mapped onto ArticleInfo before they go
                    // to the success callback.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<ArticleInfo> articleInfoList = JsonUitl.stringToList(jsonArray.toString(), ArticleInfo.class);
                    callback.onArticleListSuccess(articleInfoList);
                } else {
                    callback.onArticleListError(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The listener gets only FAILURE_TYPE and FAILURE_MESSAGE here, and unlike
                // requestRecommendCourse nothing is logged.
                callback.onArticleListError(FAILURE_TYPE, FAILURE_MESSAGE);

            }
        });
    }
}
