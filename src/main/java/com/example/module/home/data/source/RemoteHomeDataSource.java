/*
 * Fetches home-screen data from a remote HTTP API: a banner link list and two four-item course
 * lists, one picked by a fixed ChannelId and one by a caller-supplied ChannelCode. Each method
 * builds a parameter map, posts it with OkHttpUtil's doPostAsync and reports only through the
 * caller's callback, so results arrive later and never as return values. The two course requests
 * send the current user's sign from the User singleton as an ASPXAUTH header. They also share the
 * same response handling: the body's Type must be 1 before its Data.List array is parsed into
 * CourseInfoBean objects. The class has no fields, so nothing carries over between calls.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.GsonTools;
import com.example.module.home.data.bean.LinkListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {

    @Override
    public void requestRollList(RollCallback callback) {
        String url = "https://training.example/api/mobile/GetLink";
        Map<String, String> stringMap = new HashMap<>();
        // LinkType picks which link group the server returns; here it asks for the index banner
        // list.
        stringMap.put("LinkType", "IndexBannerList");

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url)
                                .addParams(stringMap)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("requestRollList", info.getRetDetail());
                                // The whole body maps straight onto LinkListBean; unlike the
                                // course requests below, no Type field is checked before the
                                // callback runs.
                                LinkListBean linkList = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                                callback.onGetRollSuccess(linkList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("requestRollList", info.getRetDetail());
                                // On transport failure the HttpInfo code and text are forwarded.
                                callback.onGetRollFailure(info.getRetCode(), info.getRetDetail());
                            }
                        });
    }


    @Override
    public void requestRecommendCourse(RecommendCourseCallback callback) {
        String url = "https://training.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        // Paging and channel are fixed (page 1, 4 rows, ChannelId -3), so every call asks for the
        // same first four courses.
        stringMap.put("Page", "1");
        stringMap.put("Rows", "4");
        stringMap.put("ChannelId", "-3");

        Map<String,String> map =new HashMap<>();
        // The sign is joined to an empty string, so a null sign is sent as the text "null" rather
        // than throwing.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .setCacheType(4)
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The body is read twice: into a JSONObject to reach Data.List,
                                // and into HttpResult to read Type and Message. Malformed JSON
                                // makes the JSONObject constructor throw JSONException out of
                                // onSuccess before any callback is called.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                HttpResult result = JsonUitl.stringToObject(
                                        info.getRetDetail(), HttpResult.class);
                                // Any Type other than 1 is reported as a failure with the server's
                                // own Type and Message, e.g. Type 401 arrives as
                                // onGetRecommendCourseFailure(401, message), and the list is not
                                // parsed.
                                if (result.getType() != 1) {
                                    callback.onGetRecommendCourseFailure(result.getType(),result.getMessage());
                                    return;
                                }
                                // getJSONObject and getJSONArray throw if Data or List is absent,
                                // so a Type 1 body without a list ends in an exception rather than
                                // in an empty success.
                                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                                callback.onGetRecommendCourseSuccess(courseInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures go to a separate error method that carries
                                // only info.toString(), with no numeric code, unlike the banner
                                // path.
                                callback.onGetRecommendCourseError(info.toString());
                            }
                        });
    }

    @Override
    public void requestOtherCourse(String ChannelCode,OtherCourseCallback callback) {
        String url = "https://training.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", "1");
        stringMap.put("Rows", "4");
        stringMap.put("ChannelCode", ChannelCode);
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder()
                .setCacheType(4)
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                HttpResult result = JsonUitl.stringToObject(
                                        info.getRetDetail(), HttpResult.class);
                                if (result.getType() != 1) {
                                    callback.onGetOtherCourseFailure(result.getType(),result.getMessage());
                                    return;
                                }
                                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                                callback.onGetOtherCourseSuccess(courseInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onGetOtherCourseError(info.toString());
                            }
                        });
    }
}
