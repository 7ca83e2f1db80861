/*
 * Fetches course and channel lists from the remote API with asynchronous POSTs through OkHttpUtil,
 * each carrying the user's sign in an ASPXAUTH header and paging values as request parameters. The
 * three course methods share one response path: parse the body as JSON, stop without a callback
 * when Type is "401", otherwise turn Data.List into CourseInfoBean objects for CourseCallBack,
 * while request failures pass the response detail to onCourseFailure. The channel method reads
 * Data.CourseCategoryResult into ChannelBean objects and only logs failures.
 */
package com.example.module_video.data;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.ChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//数据管理
public class RemoteCourseDataSource implements CourseDataSource {
    /**
     * Requests one page of ten rows from the RecommendCourse endpoint; page is sent unchecked as
     * text, so 2 becomes "2".
     */
    @Override
    public void getIntellCourseList(int page, CourseCallBack callBack) {
        String url = "https://px.example/api/appguid/RecommendCourse?";
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null", so the header is set in
        // every case.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("page",""+page);
        stringMap.put("Rows","10");

        OkHttpUtil.Builder().build(this).doPostAsync(  HttpInfo.Builder().setUrl(url)
                .addHeads(map).addParams(stringMap).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" when Type is absent, so only an explicit "401" stops here,
                // and then neither callback method runs, leaving the caller with no reply.
                String type = jsonObject.optString("Type");
                if ("401".equals(type)){
                    return;
                }
                // getJSONObject and getJSONArray throw JSONException when Data or List is missing,
                // so such a body leaves onSuccess before the callback is reached.
                JSONObject Data = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = Data.getJSONArray("List");
                List<CourseInfoBean> courseInfos = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);

                callBack.onGetCourseSuccess(courseInfos);
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
              // Hands the raw response detail, not a parsed message, to onCourseFailure.
              callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    /**
     * Same flow as the recommended list but against GetCourseInfoList with ChannelId "0"; the page
     * key is lowercase here, as in that method.
     */
    @Override
    public void getNewCourseList(int page, CourseCallBack callBack) {
        String url = "https://px.example/api/mobile/GetCourseInfoList?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("ChannelId","0");
        stringMap.put("page",""+page);
        stringMap.put("Rows","10");

        OkHttpUtil.Builder().build(this).doPostAsync(  HttpInfo.Builder().setUrl(url)
                .addHeads(map).addParams(stringMap).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)){
                    return;
                }
                JSONObject Data = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = Data.getJSONArray("List");
                List<CourseInfoBean> courseInfos = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);

                callBack.onGetCourseSuccess(courseInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    /**
     * Same endpoint as getNewCourseList, filtered by ChannelCode "ymfb" instead of ChannelId and
     * sorted by CreateDate in descending order, so newer courses come first; this call sends the
     * page key capitalised.
     */
    @Override
    public void getCCtvReleaseCourseList(int page, CourseCallBack callBack) {
        String url = "https://px.example/api/mobile/GetCourseInfoList?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("ChannelCode","ymfb");
        stringMap.put("Page",""+page);
        stringMap.put("Rows","10");
        stringMap.put("Sort","CreateDate");
        stringMap.put("Order","desc");

        OkHttpUtil.Builder().build(this).doPostAsync(  HttpInfo.Builder().addHeads(map).setUrl(url)
                .addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)){
                    return;
                }
                JSONObject Data = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = Data.getJSONArray("List");
                List<CourseInfoBean> courseInfos = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);

                callBack.onGetCourseSuccess(courseInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    @Override
    public void getCCtvChannelList(ChannelCallBack channelCallBack) {
        // Requests a single page of up to 100 channels under ParentCode "ymfb"; no later pages are
        // requested.
        String url = "https://px.example/api//appcourseinfo/GetSeriesCourseChannelList";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("ParentCode","ymfb");
        stringMap.put("Page","1");
        stringMap.put("Rows","100");

        OkHttpUtil.Builder().build(this).doPostAsync(  HttpInfo.Builder().addHeads(map).setUrl(url)
                .addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Logs the raw body at error level on every successful response.
                Log.e("getCCtvChannelList",info.getRetDetail());
                // Unlike the course methods there is no Type "401" check, so a body without Data
                // throws at getJSONObject and onCCtvChannel is not called.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONObject Data = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = Data.getJSONArray("CourseCategoryResult");
                List<ChannelBean> channelBeanList = JsonUitl.stringToList(jsonArray.toString(), ChannelBean.class);

                channelCallBack.onCCtvChannel(channelBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Failure is only logged; channelCallBack gets no call, so the caller cannot tell
                // a failure from a reply still pending.
                Log.e("getCCtvChannelList",info.getRetDetail());
            }
        });
    }
}
