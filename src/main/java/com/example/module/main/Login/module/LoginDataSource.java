/*
 * Asynchronous login request that takes the user name, password and device MAC and answers through
 * LoginCallback, with a UserInfo on success or a type and message on failure.
 */
package com.example.module.main.Login.module;

import com.example.module.common.bean.UserInfo;

public interface LoginDataSource {

    void requestLogin(String userName, String passWord, String mac, LoginCallback callback);

    interface LoginCallback {
        void onLoginSuccess(UserInfo info);

        void onLoginFailure(int type, String message);
    }
}
