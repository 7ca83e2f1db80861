/*
 * Shows a titled list of shortcut entries whose content depends on the "PublicType" intent extra.
 * onCreate reads that extra first, then builds the views and fills a PublicServiceAdapter with a
 * fixed list chosen by the extra, then wires the back button. Each entry carries only a title and
 * an icon. Tapping an entry is handled entirely by PublicServiceAdapter, which matches on those
 * titles.
 */
package com.example.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.home.R;
import com.example.module.home.adapter.PublicServiceAdapter;
import com.example.module.home.data.bean.HomeFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers this screen under this path; callers navigate by the path string rather than
 * by class.
 */
@Route(path = "/home/PublicServiceActivity")
public class PublicServiceActivity extends BaseActivity {
    TextView specialTitleTv;
    private RelativeLayout specialBackRat;
    private PublicServiceAdapter adapter;
    private RecyclerView recyclerView;
    private List<HomeFunction> homepublicList;
    /**
     * Set from the intent in initDatas and read in initViews to choose the title and the list.
     */
    String PublicType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicservice);

        // Must run before initViews, because initViews branches on PublicType.
        initDatas();
        initViews();
        initListers();
    }

    private void initDatas() {
        PublicType = getIntent().getStringExtra("PublicType");
    }

    private void initViews() {
        specialTitleTv = findViewById(R.id.specialTitleTv);
        specialBackRat = findViewById(R.id.specialBackRat);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PublicServiceAdapter(this);
        recyclerView.setAdapter(adapter);
        Log.e("sx", "服务==" + PublicType);
        // "number" gives the two teaching-resource entries and "PublicService" gives the four
        // public-service entries. Only these two exact, case-sensitive values fill the list.
        if (PublicType.equals("number")) {
            specialTitleTv.setText("教学资源");
            initNumberFunction();
        } else if (PublicType.equals("PublicService")) {
            specialTitleTv.setText("公共服务");
            initPublic();
        }
        // Adds whichever list the branch above built, after the adapter is attached, so the rows
        // appear with this call.
        adapter.addAll(homepublicList);


    }

    private void initNumberFunction() {
        homepublicList = new ArrayList<>();
        // These titles must match, character for character, the strings PublicServiceAdapter
        // compares on click. Otherwise the row shows but tapping it does nothing.
        homepublicList.add(new HomeFunction("教学名师", R.mipmap.public_jiaoshi));
        homepublicList.add(new HomeFunction("现场教学点", R.mipmap.public_02));
    }


    private void initPublic() {
        homepublicList = new ArrayList<>();
        homepublicList.add(new HomeFunction("文件法规", R.mipmap.wenjianfagui));
        homepublicList.add(new HomeFunction("操作指引", R.mipmap.caozuozhiying));
        homepublicList.add(new HomeFunction("中网院", R.mipmap.zhongwangyuan));
        homepublicList.add(new HomeFunction("省网院", R.mipmap.public_03));

    }

    private void initListers() {
        specialBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to the screen that opened it.
                finish();
            }
        });

    }
}
