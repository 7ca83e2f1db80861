/*
 * View side of UserInfoPresenter; each method is called only after a response with Type 1.
 */
package com.example.module.me.contract;

import com.example.module.me.bean.UserInfoBean;

public interface UserInfoInterface {
    //获取用户信息成功
    void responseUserInfo(UserInfoBean userInfoBean);

    //退出登录成功
    void responseLoginOut();
}
