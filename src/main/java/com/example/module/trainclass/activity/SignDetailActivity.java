/*
 * Shows a training class's sign-in records. onCreate reads PXB_ID from the intent and requests the
 * records once through PxbDataSource. On success it sets a SignItemAdapter with dates visible; on
 * error it shows a toast.
 */
package com.example.module.trainclass.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.SignItemAdapter;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import java.util.List;

/**
 * 签到记录：培训班（extra PXB_ID）的全部签到记录。
 */
public class SignDetailActivity extends BaseActivity {
    private ListView signDetailLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        signDetailLv = findViewById(R.id.signDetailLv);
        // -1 when the extra is missing; the value is passed on unchanged.
        int pxbId = getIntent().getIntExtra("PXB_ID", -1);
        // The arguments false, 1 and 100 are fixed, and this single call is the only request the
        // screen makes.
        new PxbDataSource().getSignListInfo(pxbId, false, 1, 100, new PxbInterface.LoadSignInfoCallBack() {
            @Override
            public void loadSignInfoSuccess(List<SignData> signDatas) {
                signDetailLv.setAdapter(new SignItemAdapter(SignDetailActivity.this, signDatas, true));
            }

            @Override
            public void loadSignInfoError(int type, String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }
}
