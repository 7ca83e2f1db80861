/*
 * Fetches the profile and logs out over HTTP. getUserInfoRequest updates the shared User
 * singleton, saves it, and posts a UserInfo event before it hands the parsed bean to the view.
 * loginOut only reports success to the view. For both requests, non-success responses and network
 * failures end in a toast and never reach the view.
 */
package com.example.module.me.presenter;

import android.app.Activity;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.Constants;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户信息与退出登录
 */
public class UserInfoPresenter {

    private UserInfoInterface mView;

    public UserInfoPresenter(UserInfoInterface view, Activity activity) {
        this.mView = view;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.GET_USER_INFO).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // getJSONObject throws JSONException if a Type 1 response has no Data object,
                    // and then nothing after it runs.
                    JSONObject data = jsonObject.getJSONObject("Data");
                    UserInfoBean userInfoBean = JsonUitl.stringToObject(data.toString(), UserInfoBean.class);
                    // 首页的学分行读 User 中的学分：保存后通知首页（HomeFragment.onUserGrade）刷新
                    User.getInstance().setTotalCredit(userInfoBean.getTotalCredit());
                    // optString with a null fallback stores null when TrainningCredit is absent.
                    User.getInstance().setTrainningCredit(data.optString("TrainningCredit", null));
                    User.getInstance().save();
                    // Posted after save, so subscribers that read User see the new credits; the
                    // view is called last.
                    EventBus.getDefault().post(new UserInfo());
                    mView.responseUserInfo(userInfoBean);
                } else {
                    ToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("请检查网络");
            }
        });
    }

    /**
     * 退出登录
     *
     * @param mac  设备 MAC
     * @param sign 登录凭证
     */
    public void loginOut(String mac, String sign) {
        // Sends the MAC and uses the sign passed in, not the one in User, so the caller chooses
        // which credential is sent.
        Map<String, String> params = new HashMap<>();
        params.put("Mac", mac);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", sign + "");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.LOGIN_OUT).addParams(params).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                String message = jsonObject.optString("Message");
                if (type == 1) {
                    // This method does not clear User; it only signals success to the view.
                    mView.responseLoginOut();
                } else {
                    ToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("请检查网络");
            }
        });
    }
}
