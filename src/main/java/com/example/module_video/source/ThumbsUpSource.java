/*
 * Calls the like and unlike endpoints for an item identified by MainId and Type, and reports the
 * outcome through a success or error callback. Both methods build the same parameter map, add the
 * user's sign as an ASPXAUTH header and post asynchronously. They treat a reply Type of 1 as
 * success and pass any other Type to onError with the server's message.
 */
package com.example.module_video.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_video.listener.ThumbsUpInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbsUpSource implements ThumbsUpInterface {


    /* 调用创建点赞接口*/
    @Override
    public void getThumbsUpCreat(String MainId, String Type, String Remark, ThumbsUpCreatBack callBack) {
        String url = "https://training.example/api/appcourseinfo/ThumbsUpCreate";
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        // An empty Remark is left out of the request entirely instead of being sent as an empty
        // value.
        if (!Remark.equals("")) {
            params.put("Remark", Remark);
        }
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // Any transport failure is reported as code 500 with a fixed timeout
                        // message, whatever the real cause.
                        callBack.onError(500, "网络超时");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 when Type is missing or not numeric, so such replies
                        // reach onError with code 0.
                        int Type = jsonObject.optInt("Type");
                        if (Type == 1) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError(Type,jsonObject.optString("Message"));
                        }
                    }
                });
    }

    /*调用取消点赞接口*/
    @Override
    public void getThumbsUpCancle(String MainId, String Type, String Remark, ThumbsUpCancleBack callBack) {
        String url = "https://training.example/api/appcourseinfo/ThumbsUpCancle";
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        // As in getThumbsUpCreat, an empty Remark is omitted from the parameters.
        if (!Remark.equals("")){
            params.put("Remark", Remark);
        }
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // Transport failures use the same fixed 500 code and message as the like
                        // request.
                        callBack.onError(500, "网络超时");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int Type = jsonObject.optInt("Type");
                        if (Type ==1){
                            callBack.onSuccess();
                        }else {
                            // optString gives an empty message when the reply lacks Message.
                            callBack.onError(Type,jsonObject.optString("Message"));
                        }
                    }
                });
    }




}
