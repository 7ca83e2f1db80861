/*
 * Common activity base that adds a short-duration toast helper on top of AppCompatActivity.
 */
package com.example.module.common.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
