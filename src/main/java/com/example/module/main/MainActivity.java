/*
 * Hosts the home and me fragments in one container. onCreate adds both once, with me hidden. Tab
 * clicks swap visibility through switchTo, and selectTab recolors the two tab labels. Hidden
 * fragments stay added, so each keeps its state between switches.
 */
package com.example.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.home.HomeFragment;
import com.example.module.me.MeFragment;

/**
 * 主页：首页和我的两个 Fragment，用 show/hide 切换
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tabHomeTv;
    private TextView tabMeTv;
    private HomeFragment homeFragment;
    private MeFragment meFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHomeTv = findViewById(R.id.tabHomeTv);
        tabMeTv = findViewById(R.id.tabMeTv);
        tabHomeTv.setOnClickListener(this);
        tabMeTv.setOnClickListener(this);

        homeFragment = HomeFragment.newInstance();
        meFragment = MeFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContainer, homeFragment)
                .add(R.id.mainContainer, meFragment)
                .hide(meFragment)
                .commit();
        selectTab(tabHomeTv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tabHomeTv) {
            switchTo(homeFragment, meFragment);
            selectTab(tabHomeTv);
        } else if (v.getId() == R.id.tabMeTv) {
            switchTo(meFragment, homeFragment);
            selectTab(tabMeTv);
        }
    }

    private void switchTo(Fragment show, Fragment hide) {
        // Clicking the tab that is already shown returns early and skips a needless hide/show
        // transaction.
        if (!show.isHidden()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    private void selectTab(TextView selected) {
        // Both labels are reset before the selected one is colored, so exactly one label has the
        // primary color.
        int normal = ContextCompat.getColor(this, R.color.screens_tab_normal);
        tabHomeTv.setTextColor(normal);
        tabMeTv.setTextColor(normal);
        selected.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }
}
