/*
 * Fragment base for screens that set up their views and then load data; subclasses supply both
 * steps and reach the host through getHoldingActivity().
 */
package com.example.module.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 视图创建后依次调用 initViews() 和 loadDatas()，每个视图各一次。
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initViews();

    public abstract void loadDatas();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first, so loadDatas can fill views that are already looked up.
        initViews();
        loadDatas();
    }

    /**
     * Null while the fragment is not attached.
     */
    public Activity getHoldingActivity() {
        return getActivity();
    }
}
