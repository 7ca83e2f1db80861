/*
 * Connects the login view to the remote data source. The constructor registers itself as the
 * view's presenter. requestLogin forwards the credentials, and on success it fills the shared User
 * singleton from the returned UserInfo, saves it and notifies the view. Failures pass the type
 * code and message straight to the view.
 */
package com.example.module.main.Login.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module.main.Login.view.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private LoginDataSource mLoginDataSource;

    /**
     * The data source is always the remote one, and the view gets this presenter before any
     * request can be made.
     */
    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        mLoginDataSource = new RemoteLoginDataSource();
        this.mView.setPresenter(this);
    }

    /**
     * 发送登录请求
     */
    @Override
    public void requestLogin(final String userName, final String passWord, String mac) {
        // 网络请求
        mLoginDataSource.requestLogin(userName, passWord, mac, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo info) {
                // Reset first so that fields left over from a previous account do not survive when
                // the new UserInfo leaves them empty.
                User.getInstance().reset();
                User.getInstance().setUserAccount(info.getUserAccount());
                User.getInstance().setSign(info.getSign());
                User.getInstance().setUsername(info.getUsername());
                // The password stored is the one the user typed, because the response does not
                // carry it.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(info.getGroupId());
                User.getInstance().setEmail(info.getEmail());
                User.getInstance().setUserId(info.getUserId());
                User.getInstance().setRoles(info.getRoles());
                User.getInstance().setUserPhoto(info.getUserPhoto());
                User.getInstance().setMobile(info.getMobile());
                User.getInstance().setSex(info.getSex());
                User.getInstance().setUserZW(info.getUserZW());
                User.getInstance().setIdCard(info.getIdCard());
                User.getInstance().setGradeName(info.getGradeName());
                User.getInstance().setGroupName(info.getGroupName());
                User.getInstance().save();

                mView.onLoginSuccess();
            }

            @Override
            public void onLoginFailure(int type, String message) {
                // The type is the server's "Type" value, 401 for a network failure, or -1 for an
                // unparsable reply.
                mView.showLoginFailure(type,message);
            }
        });
    }


    @Override
    public void start() {

    }
}
