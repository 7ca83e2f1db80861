/*
 * Changes the avatar in two requests. uploadUserPhoto posts the image with an attachment type and
 * passes the file name from the response to onUploadUserPhotoSuc. The caller then hands that name
 * to setUserPhoto, which reports it back through onSetUserPhotoSuc. Both requests send the current
 * User sign in an ASPXAUTH header and treat response Type 1 as success.
 */
package com.example.module.me.presenter;

import android.app.Activity;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.me.Constants;
import com.example.module.me.contract.ChangeAvatarCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改头像：上传图片得到文件名，再把文件名设为头像
 */
public class ChangeUserAvatarPresenter {

    private ChangeAvatarCallback mView;

    public ChangeUserAvatarPresenter(ChangeAvatarCallback view, Activity activity) {
        this.mView = view;
    }

    /**
     * 上传头像文件
     *
     * @param file 裁剪后的图片
     * @param type 附件类型
     */
    public void uploadUserPhoto(File file, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the sign into a string; a null sign becomes the text "null".
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.UPLOAD_ATTACHMENT)
                .addParams(params).addUploadFile("file", file).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // This local type is the response code and shadows the type parameter of
                // uploadUserPhoto; optInt gives 0 when Type is missing, which counts as failure.
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Data 为服务器保存的文件名
                    mView.onUploadUserPhotoSuc(jsonObject.optString("Data"));
                } else {
                    mView.onUploadUserPhotoFail(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A network failure reuses the failure callback with type -1, unlike setUserPhoto,
                // which has a separate error callback.
                mView.onUploadUserPhotoFail(-1, "请检查网络");
            }
        });
    }

    /**
     * 设置头像
     *
     * @param name 上传返回的文件名
     */
    public void setUserPhoto(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("UserPhoto", name);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.SET_USER_PHOTO)
                .addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // Reports the name that was sent, since Data in the success response is not
                    // read.
                    mView.onSetUserPhotoSuc(name);
                } else {
                    mView.onSetUserPhotoFail(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mView.onSetUserPhotoError("请检查网络");
            }
        });
    }
}
