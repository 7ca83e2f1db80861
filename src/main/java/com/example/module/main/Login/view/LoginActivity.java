/*
 * Login screen. onCreate binds the inputs, creates LoginPresenter (which registers itself through
 * setPresenter), and wires the button to presenter.requestLogin. Results come back through
 * onLoginSuccess or showLoginFailure.
 */
package com.example.module.main.Login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.MacUtil;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.MainActivity;
import com.example.module.main.R;

@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.View {

    private EditText accountEt;
    private EditText passwordEt;
    private Button loginBtn;
    private LoginContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEt = findViewById(R.id.accountEt);
        passwordEt = findViewById(R.id.passwordEt);
        loginBtn = findViewById(R.id.loginBtn);
        // 构造时会回调 setPresenter
        new LoginPresenter(this);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; the password is sent exactly as typed. The MAC
                // comes from MacUtil and may be its fallback value.
                String account = accountEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                presenter.requestLogin(account, password, MacUtil.getAdresseMAC(LoginActivity.this));
            }
        });
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess() {
        showToast("登录成功");
        // 退出登录后登录页是唯一的页面：登录成功回到主页
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // When this is not the task root, the activity just finishes and the screen below shows
        // again. MainActivity is started before finish, so the task still has an activity when
        // this one closes.
        finish();
    }

    @Override
    public void showLoginFailure(int type, String message) {
        // The failure type is ignored; only the message is shown.
        showToast(message);
    }
}
