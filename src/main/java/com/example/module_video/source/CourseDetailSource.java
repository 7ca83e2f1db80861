/*
 * Sends course-related requests to a training server and turns each JSON reply into calls on the
 * caller's callback interfaces. Each method builds a parameter map or a JSON body, adds the
 * current user's sign as an ASPXAUTH header, and posts asynchronously through OkHttpUtil. The
 * reply's "Type" field chooses which callback runs, with "1" as success and "401" handled on its
 * own in most methods. postUserStudyData also builds an HMAC-based token and falls back to the
 * failure callback when the network check fails. The only shared state is the Context, which is
 * used for that network check.
 */
package com.example.module_video.source;

import android.content.Context;
import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.NodeBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.SimpleResult;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.VideoDetailInterface;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailSource implements VideoDetailInterface {
    /**
     * Used only by postUserStudyData to query network status before posting.
     */
    Context context;

    public CourseDetailSource(Context context) {
        this.context = context;
    }

    /**
     * Reports one node's watch time for a course and hands the serialized node array back on
     * failure so the caller can keep it. Both fields of the token read
     * User.getInstance().getUserId() and courseId in the same order, so the hex string carries the
     * same values the HMAC was computed over.
     */
    public void postUserStudyData(String courseId, NodeBean node, int ms, UploadTimeNodeCallback callback){
//        获取数字签名(SingInfo)
//        数字签名（SignStr）= HmacSHA1（privateKey&AccessId&时间戳&Version&UserId&CourseId）
//        SingInfo = Hex（SignStr&AccessId&时间戳&Version&UserId&CourseId）
            String date = "";
            // One timestamp for both the HMAC input and the plain fields, so the two always match.
            String time = EncryptionUtils.getSystemDateTime();
            // The HMAC input starts with the private key; the key itself is kept out of the hex
            // string built next.
            String signStr =EncryptionUtils.encodeHmacSHA1(
            Constants.SignInfo.privateKey+"&"+
            Constants.SignInfo.appid+"&"+
            time+"&"+
            Constants.SignInfo.version+"&"+
            User.getInstance().getUserId()+"&"+
            courseId
            );
            // The hex payload replaces the private key with the HMAC result; the other five fields
            // follow in the same order as in the HMAC input.
            String singInfo =EncryptionUtils.str2HexStr(
            signStr+"&"+
            Constants.SignInfo.appid+"&"+
            time+"&"+
            Constants.SignInfo.version+"&"+
            User.getInstance().getUserId()+"&"+
            courseId);

            // Built outside the try so the request below still posts whatever fields were added
            // before a JSONException.
            JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonnode=new JSONObject();
            jsonnode.put("NodeId",node.getNodeId());
            // Integer division truncates milliseconds to whole seconds, e.g. ms = 65400 gives Time
            // 65 and ms = 999 gives 0.
            jsonnode.put("Time",ms/1000);
            // A status of "C" in any case is sent as the node holds it, e.g. "c" stays "c"; every
            // other status, including null, is sent as "S".
            if("C".equalsIgnoreCase(node.getStatus())){
                jsonnode.put("Status",node.getStatus());
            }else {
                jsonnode.put("Status","S");
            }
            JSONArray jsonArray=new JSONArray();
            // The array always holds exactly this one node at index 0.
            jsonArray.put(0,jsonnode);
            jsonObject.put("courseId",courseId);
            jsonObject.put("Data",jsonArray);
            jsonObject.put("jytoken",singInfo);
            // Serialized last, so date stays empty if any put above throws; that value is what the
            // failure callbacks receive.
            date = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a positive status value from NetworkStatus leads to a request; otherwise the
        // failure callback runs at once with the same data.
        if (NetworkStatus.getNetWorkStatus(context)>0){
            String url = "https://training.example/api/mobile/SyncUserStudyData";
            Map<String, String> map = new HashMap<>();
            map.put("ASPXAUTH", ""+User.getInstance().getSign());
            // Copied into an effectively final local so the anonymous Callback below can capture
            // it.
            String finalDate = date;
            OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                                .addParamJson(jsonObject.toString())
                                .addHeads(map)
                                .setRequestType(1)
                                .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info)  {
                                // Transport failure reports the same course, node and serialized
                                // array the request carried.
                                callback.onUploadedFailure(courseId, node, finalDate);
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);
                                String type = jsonObject.optString("Type");
                                // A "401" Type returns without calling either callback method.
                                if ("401".equals(type)) {
                                    return;
                                } else {
                                    if ("1".equals(type)) {
                                        // Success passes null because this endpoint's reply
                                        // carries no upload info.
                                        callback.onUploaded(null);
                                    } else {
                                        callback.onUploadedFailure(courseId, node, finalDate);
                                    }
                                }
                            }
                        });
        } else {
            // 无网络
            callback.onUploadedFailure(courseId, node, date);
        }
    }


//    课中提交（时间节点）
    @Override
    public void upLoadTimeNode(String timeNode, String courseId,int ms, UploadTimeNodeCallback callback) {
        // The literal "000000" makes the method return before any request, and no callback runs.
        if (timeNode.equals("000000")) {
            return;
        }
        String url = "https://training.example/api/mobile/UploadTimeNode";
        Map<String, String> params = new HashMap<>();
        params.put("TimeNode", timeNode);
        params.put("CourseId", courseId);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        String result = info.getRetDetail();
                        Log.e("uploadTimeNode", result);
                        // Transport failure passes a null node and an empty string as the third
                        // argument.
                        callback.onUploadedFailure(courseId, null,"");
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // Only Types "1" and "401" reach the callback; any other Type ends the
                        // handler without one.
                        if ("1".equals(type)) {
                            callback.onUploaded(null);
                        }else if ("401".equals(type)){
                            // The 401 case passes ms as a string, e.g. 12000 becomes "12000".
                            callback.onUploadedFailure(courseId, null, String.valueOf(ms));
                            Log.e("abcd","uploadTimeNodeError---"+result);
                        }
                    }
                });
    }

//    获取课程详情
    @Override
    public void getCourseList(int id,
                              LoadCoursesCallback callback) {
        String url = "https://training.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", String.valueOf(id));
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // The HTTP layer's return code is passed through as the error code.
                        callback.onCourseLoadError(info.getRetCode());
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(result);
                        String Type = jsonObject.optString("Type");
                        // "401" is turned back into the int 401 for the error callback.
                        if ("401".equals(Type)){
                            callback.onCourseLoadError(Integer.valueOf(Type));
                        }else {
                            // Every non-401 Type, including a failure Type, is parsed as a result;
                            // getJSONObject throws JSONException when Data is missing, which also
                            // skips the log line below.
                            JSONObject  object =jsonObject.getJSONObject("Data");
                            CourseInfoBean CourseInfo = JsonUitl.stringToObject(object.toString() , CourseInfoBean.class);
                            callback.onCourseLoaded(CourseInfo);
                        }
                        Log.e("GetCourseDetail",result);
                    }
                });
    }

//    获取课程详情
    @Override
    public void getCourseDetail(String CourseId,GetCoursesDetailCallback coursesDetailCallback){
        String url = "https://training.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        // CourseId is already a String, so String.valueOf passes it through unchanged; a null id
        // becomes the text "null".
        params.put("Id", String.valueOf(CourseId));

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetail",info.getRetDetail());
                        coursesDetailCallback.onGetCoursesDetailError();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        Log.e("getCourseDetail",info.getRetDetail());
                        String result =info.getRetDetail();
                        JSONObject jsonObject =new JSONObject(result);
                        // optInt yields 0 when Type is missing or not numeric, so such replies go
                        // to onGetCoursesDetailFail with code 0.
                        int Type =jsonObject.optInt("Type");
                        if (Type==1){
                            //课程详情返回成功，数据交给回调
                            JSONObject object = jsonObject.getJSONObject("Data");
                            CourseInfoBean CourseInfo = JsonUitl.stringToObject(object.toString() , CourseInfoBean.class);
                            coursesDetailCallback.onGetCoursesDetailSuccess(CourseInfo);
                        }else {
                            // optString gives an empty message when the reply has no Message
                            // field.
                            coursesDetailCallback.onGetCoursesDetailFail(Type, jsonObject.optString("Message"));
                        }
                    }
                });
    }

//    课程进度提交——通用接口
    @Override
    public void commonUploadProgress(String json,CommonUploadProgressCallback callback) {
        String url = "https://training.example/api/appplay/UploadCourseProcess";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParamJson(json)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onUploadedError();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // Any Type other than 1, including a missing one read as 0, goes to
                        // onUploadedFailure with the server's Message.
                        int type = jsonObject.optInt("Type");
                        if (type==1) {
                            callback.onUploadedSuccess();
                        }else {
                            callback.onUploadedFailure(type,jsonObject.optString("Message"));
                        }
                    }
                });
    }

//    课程详情课程评价列表
    @Override
    public void getEvaluateList(int courseId, String keyword, int page, int rows, LoadEvaluateCallback callback) {
        String url = "https://training.example/api/mobile/getCourseCommentList";
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("Keyword", keyword);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        String result = info.getRetDetail();
                        Log.e("getCourseDetailList", result);
                        // Transport failure is reported with code 0, which keeps it apart from the
                        // 401 case.
                        callback.onGetEvaluateListFailure(0);
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)){
                            callback.onGetEvaluateListFailure(401);
                        } else {
                            // Every Type other than "401" is parsed as a result. getJSONObject
                            // throws when Data is missing; Data without List gives an empty list.
                            JSONObject dataobj = jsonObject.getJSONObject("Data");
                            JSONArray array =dataobj.optJSONArray("List");
                            // A missing List is passed to the parser as "[]", so the callback gets
                            // an empty list, not null.
                            List<CourseEvaluateBean> list = JsonUitl.stringToList(array == null ? "[]" : array.toString(), CourseEvaluateBean.class);
                            callback.onGetEvaluateList(list);
                        }
                    }
                });

    }

//    课程详情添加课程评论
    @Override
    public void addCourseComment(String courseId, String content, String score, AddCourseCommentCallback callback){
        String url = "https://training.example/api/mobile/AddCourseComment";
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("content", content);
        // score is already a String; String.valueOf turns a null score into the text "null".
        params.put("score", String.valueOf(score));
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onAddcommentError(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result =info.getRetDetail();
                        JSONObject jsonObject =new JSONObject(result);
                        Gson gson=new Gson();
                        // The reply is parsed twice, first by org.json as a syntax check and then
                        // by Gson into SimpleResult.
                        SimpleResult res= gson.fromJson(jsonObject.toString(),SimpleResult.class);
                        // Type 0 reports the server message and Type 1 reports success; any other
                        // Type runs neither callback.
                        if (res.getType() == 0) {
                            callback.onAddcommentFailure(res.getMessage());
                        }
                        else if (res.getType() == 1) {
                            callback.onAddCommentSuccess();
                        }
                    }
                });

    }

//    课程详情删除评论
    @Override
    public void deleteCourseComment(String commentId, int position, DeleteCourseCommentCallback callback) {
        // On transport failure the request is logged and reported as a failed delete.
        String url = "https://training.example/api/mobile/DelCourseComment";
        Map<String, String> params = new HashMap<>();
        params.put("CommentId", commentId);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        Log.e("deleteCommentIdRequest",info.getRetDetail());
                        callback.onDeletecommentFailure("删除失败");
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        Log.e("deleteCommentIdRequest",info.getRetDetail());
                        // getInt throws JSONException if Type is missing or not numeric, so
                        // neither callback runs in that case.
                        if (new JSONObject(info.getRetDetail()).getInt("Type") == 1) {
                            //                        删除成功时
                            callback.onDeleteCommentSuccess(position);
                        } else {
                            callback.onDeletecommentFailure("删除失败");
                        }
                    }
                });
    }


//    检查登录状态
    @Override
    public void CheckLoginStatus(final String mac, CheckLoginStatusCallback callback) {
        String url = "https://training.example/api/mobile/CheckLoginStatus?";
        Map<String, String> params = new HashMap<>();
        params.put("Mac", mac);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result =info.getRetDetail();
                        JSONObject jsonObject =new JSONObject(result);
                        Gson gson=new Gson();
                        SimpleResult res= gson.fromJson(jsonObject.toString(),SimpleResult.class);
                        // Only a Type of 1 is examined; other Types produce no callback.
                        if (res.getType() == 1) {
                            // Data is turned into a string and parsed again so the OnlineFlag
                            // field can be read from it as JSON.
                            JSONObject data = new JSONObject(res.getData().toString());
                            // getString throws JSONException if OnlineFlag is absent; only the
                            // text "false", in any case, triggers onLoginOut.
                            if (data !=null&&"false".equalsIgnoreCase(data.getString("OnlineFlag"))) {
                                callback.onLoginOut();
                            }
                        }
                    }
                });
    }


//    上传视频播放时长
    @Override
    public void upNewPlayTime(String json, UploadTimeNodeCallback callback) {
        //        课中提交（时间节点）
        String url = "https://training.example/api/appplay/UploadCourseProcess";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParamJson(json)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // Failures carry an empty course id, a null node and an empty string,
                        // since this method is given only the JSON body.
                        callback.onUploadedFailure("", null, "");
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // On "1" the Data object is mapped to UpLoadCallInfo and handed to
                        // onUploaded; getJSONObject throws if Data is missing.
                        if ("1".equals(type)) {
                            JSONObject dataObj=jsonObject.getJSONObject("Data");
                            UpLoadCallInfo upLoadCallInfo= JsonUitl.stringToObject(dataObj.toString(),UpLoadCallInfo.class);
                            callback.onUploaded(upLoadCallInfo);
                        }else if ("401".equals(type)) {
                            // Only "1" and "401" reach the callback; any other Type ends the
                            // handler without one.
                            callback.onUploadedFailure("", null, "");
                        }
                    }
                });
    }

//    获取课程评价列表
    @Override
    public void getEvaluateInfoList(int courseId, String keyword, int page, int rows, LoadEvaluateInfoCallback callback) {
        String url = "https://training.example/api/mobile/getCourseCommentList";
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("Keyword", keyword);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        String result = info.getRetDetail();
                        Log.e("getCourseDetailList", result);
                        callback.onGetEvaluateListFailure(0);
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)){
                            callback.onGetEvaluateListFailure(401);
                        } else {
                            // Every Type other than "401" is treated as a result here;
                            // getJSONObject throws when Data is missing.
                            JSONObject dataobj = jsonObject.getJSONObject("Data");
                            CourseEvaInfo courseEvaInfo=JsonUitl.stringToObject(dataobj.toString(),CourseEvaInfo.class);
                            callback.onGetEvaluateList(courseEvaInfo);
                        }
                    }
                });
    }
}
