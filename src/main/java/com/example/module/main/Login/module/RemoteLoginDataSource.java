/*
 * Sends the login request and turns the server reply into a LoginCallback result. Account,
 * password and MAC are posted as form parameters to the login URL. The JSON reply's "Type" decides
 * the outcome: 1 parses "Data" into a UserInfo, while any other value is passed on with the
 * server's "Message". Network failures and JSON errors are also reported through onLoginFailure,
 * using their own codes.
 */
package com.example.module.main.Login.module;

import android.util.Log;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.main.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoginDataSource implements LoginDataSource {

    //获取登录信息
    @Override
    public void requestLogin(String userName, String passWord, String mac,final LoginCallback callback) {
        String url = Constants.LOGIN;
        final Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Account", userName);
        stringMap.put("Password", passWord);
        stringMap.put("Mac", mac);

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .addParams(stringMap)
                        .setUrl(url)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("info", info.getRetDetail());
                        // Any transport failure is reported with type 401, together with the raw
                        // failure detail as the message.
                        callback.onLoginFailure(401,info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            int type=jsonObject.getInt("Type");
                            String message=jsonObject.getString("Message");
                            // For example, a reply of {"Type":0,"Message":"..."} goes straight to
                            // onLoginFailure(0, "...") without reading "Data".
                            if(type!=1){
                                callback.onLoginFailure(type,message);
                            }else {
                                JSONObject childObj = jsonObject.getJSONObject("Data");
                                UserInfo userInfo = JsonUitl.stringToObject(childObj.toString(),UserInfo.class);
                                // The session token comes from the "ASPXAUTH" response header, not
                                // from the JSON body.
                                userInfo.setSign(info.getHeads().get("ASPXAUTH"));
                                if(userInfo!=null){
                                    callback.onLoginSuccess(userInfo);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing field or malformed body ends up here as type -1, with a
                            // fixed "登录失败" message.
                            callback.onLoginFailure(-1, "登录失败");
                        }
                    }
                });
    }

}
