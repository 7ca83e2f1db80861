/*
 * Implements the training-class operations by posting each call asynchronously through OkHttpUtil
 * and turning the JSON reply into the matching callback. Every method follows one path: build a
 * parameter map, attach the ASPXAUTH header from the User singleton and post. A transport failure
 * is then reported as error type -1; otherwise the reply's Type and Message are read, and only
 * Type 1 counts as success. The detail, sign-list and course-list calls parse Data into beans,
 * while the up, down and sign calls just signal success.
 */
package com.example.module.trainclass.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.bean.SignInfo;
import com.example.module.trainclass.listener.PxbInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each call builds its own maps and anonymous Callback, so calls share nothing
 * within this class beyond the global User sign.
 */
public class PxbDataSource implements PxbInterface {

    /**
     * Fetches one class's details; on success Data is turned back into text and handed to JsonUitl
     * to build a single PxbInfo.
     */
    @Override
    public void getPxbDetailInfo(int pxbId, LoadPxbDetailCallBack callBack) {
        String url = "https://training.example/api/mobile/GetTrainingDetail?";
        Map<String, String> params = new HashMap<String, String>();
        // pxbId + "" turns the int into its decimal text, e.g. 42 becomes "42"; every parameter
        // value is sent as a String.
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<String, String>();
        // The session sign goes in the ASPXAUTH header of every request; concatenating with ""
        // makes a null sign the text "null".
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The reply arrives later in the Callback, so this method returns before callBack is
        // invoked.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // A transport failure never reaches JSON parsing; it is reported as type -1 with a
                // fixed message.
                callBack.loadDetailsInfoError(-1, "请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when Type is missing or not numeric, which falls into the error
                // branch with type 0.
                int Type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (Type == 1) {
                    // getJSONObject throws JSONException if Data is absent or not an object; that
                    // exception leaves onSuccess and no callback method is called.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    PxbInfo pxbInfo = JsonUitl.stringToObject(object.toString(), PxbInfo.class);
                    callBack.loadDetailsInfoSuccess(pxbInfo);
                } else {
                    callBack.loadDetailsInfoError(Type, message);
                }
            }
        });
    }

    @Override
    public void getSignListInfo(int pxbId, boolean isToady, int page, int rows, LoadSignInfoCallBack callBack) {
        // Lists per-day sign records one page at a time; the reply's Data is an array parsed by
        // hand into SignData objects.
        String url = "https://training.example/api/mobile/GetClassUserSignList?";
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", pxbId + "");
        // The boolean is sent as "true" or "false".
        params.put("TodayFlag", isToady+"");
        // Page and Rows go straight to the server; nothing here checks their range, so zero or
        // negative values are sent as is.
        params.put("Page", page+"");
        params.put("Rows",rows+"");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.loadSignInfoError(-1, "请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (type == 1) {
                    List<SignData> signDataList = new ArrayList<>();
                    // An empty Data array yields an empty list that is still reported as success.
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element carries its day fields plus four slot objects: morning and
                        // afternoon sign-in and sign-out, each with the same four keys. Any
                        // missing key throws JSONException and aborts the whole page.
                        JSONObject object = jsonArray.getJSONObject(i);
                        SignData signData = new SignData();
                        signData.setTrainingId(object.getInt("TrainingId"));
                        signData.setOpenFlag(object.getBoolean("OpenFlag"));
                        signData.setSignInDate(object.getString("SignInDate"));

                        JSONObject aminObj = object.getJSONObject("AmSignIn");
                        SignInfo signInfoAmIn = new SignInfo();
                        signInfoAmIn.setBeginTime(aminObj.getString("BeginTime"));
                        signInfoAmIn.setEndTime(aminObj.getString("EndTime"));
                        signInfoAmIn.setSignFlag(aminObj.getString("SignFlag"));
                        // The reply key is SignType, while the bean's setter is setSignTyp.
                        signInfoAmIn.setSignTyp(aminObj.getString("SignType"));
                        signData.setAmSignIn(signInfoAmIn);

                        JSONObject amoutObj = object.getJSONObject("AmSignOut");
                        SignInfo signInfoAmOut = new SignInfo();
                        signInfoAmOut.setBeginTime(amoutObj.getString("BeginTime"));
                        signInfoAmOut.setEndTime(amoutObj.getString("EndTime"));
                        signInfoAmOut.setSignFlag(amoutObj.getString("SignFlag"));
                        signInfoAmOut.setSignTyp(amoutObj.getString("SignType"));
                        signData.setAmSignOut(signInfoAmOut);

                        JSONObject pminObj = object.getJSONObject("PmSignIn");
                        SignInfo signInfoPmIn = new SignInfo();
                        signInfoPmIn.setBeginTime(pminObj.getString("BeginTime"));
                        signInfoPmIn.setEndTime(pminObj.getString("EndTime"));
                        signInfoPmIn.setSignFlag(pminObj.getString("SignFlag"));
                        signInfoPmIn.setSignTyp(pminObj.getString("SignType"));
                        signData.setPmSignIn(signInfoPmIn);

                        JSONObject pmoutObj = object.getJSONObject("PmSignOut");
                        SignInfo signInfoPmOut = new SignInfo();
                        signInfoPmOut.setBeginTime(pmoutObj.getString("BeginTime"));
                        signInfoPmOut.setEndTime(pmoutObj.getString("EndTime"));
                        signInfoPmOut.setSignFlag(pmoutObj.getString("SignFlag"));
                        signInfoPmOut.setSignTyp(pmoutObj.getString("SignType"));
                        signData.setPmSignOut(signInfoPmOut);

                        signDataList.add(signData);
                    }
                    // The list keeps the server's array order.
                    callBack.loadSignInfoSuccess(signDataList);
                } else {
                    callBack.loadSignInfoError(type, message);
                }
            }
        });
    }

    /**
     * Posts the class Id and reports only success or failure; no Data is read from the reply, so
     * only Type and Message matter.
     */
    @Override
    public void onStudentUp(int pxbId, OnStudentUpCallBack callBack) {
        String url = "https://training.example/api/mobile/UpdateTrainingStudentup?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onStudentUpError(-1, "请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int Type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (Type == 1) {
                    callBack.onStudentUpSuccess();
                } else {
                    callBack.onStudentUpError(Type, message);
                }
            }
        });
    }

    /**
     * Mirrors onStudentUp with the student-down endpoint and callback; the request building and
     * reply handling are otherwise identical.
     */
    @Override
    public void onStudentDown(int pxbId, OnStudentDownCallBack callBack) {
        String url = "https://training.example/api/mobile/UpdateTrainingStudentdown?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onStudentDownError(-1, "请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int Type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (Type == 1) {
                    callBack.onStudentDownSuccess();
                } else {
                    callBack.onStudentDownError(Type, message);
                }
            }
        });
    }

    /**
     * Submits one sign action together with the device position.
     */
    @Override
    public void onSign(int pxbId, String signTyp, double longitude, double latitude, String address, OnSignCallBack callBack) {
        String url = "https://training.example/api/mobile/TrainingSignIn?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("TrainingId", pxbId + "");
        // signTyp and address are stored as given, without the + "" conversion used for the
        // numeric values.
        params.put("SignType", signTyp);
        // Doubles are formatted by Double.toString, e.g. 116.397 becomes "116.397", while
        // magnitudes below 0.001 switch to scientific notation such as "1.0E-4".
        params.put("Longitude", longitude + "");
        params.put("Latitude", latitude + "");
        params.put("Position", address);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onSignError(-1, "请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int Type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (Type == 1) {
                    callBack.onSignSuccess();
                } else {
                    callBack.onSignError(Type, message);
                }
            }
        });
    }

    /**
     * Fetches one page of a class's courses; unlike the detail call, the array sits one level
     * deeper, under Data.List.
     */
    @Override
    public void getPxbCourseList(int trainingId, int page, int rows, GetPxbCourseListCallBack callBack) {
        String url = "https://training.example/api/mobile/GetClassCourseInfoList?";
        Map<String,String> params = new HashMap<>();
        params.put("TrainingId",trainingId+"");
        params.put("Page",page+"");
        params.put("Rows",rows+"");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.loadCourseListError(-1,"请检查网络");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int Type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message", "");
                if (Type == 1) {
                    // Data must be an object holding a List array; a missing level throws
                    // JSONException and no callback method runs.
                    JSONObject dataObj = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = dataObj.getJSONArray("List");
                    // JsonUitl builds the CourseInfoBean list from the array's text, and that list
                    // goes straight to the callback.
                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(),CourseInfoBean.class);
                    callBack.loadCourseListSuccess(courseInfoList);
                } else {
                    callBack.loadCourseListError(Type, message);
                }
            }
        });
    }
}
