/*
 * Pairs the login view and presenter: the view learns of success or of a failure's type and
 * message, and the presenter takes the account, password and MAC.
 */
package com.example.module.main.Login.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void onLoginSuccess();

        void showLoginFailure(int type, String message);
    }

    interface Presenter extends BasePresenter {
        void requestLogin(String userName, String passWord, String mac);
    }
}
