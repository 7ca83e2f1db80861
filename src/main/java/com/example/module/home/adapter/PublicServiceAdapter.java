/*
 * Binds the shortcut entries built by PublicServiceActivity into rows of icon and title, and
 * decides where each tap goes. setData loads the entry's drawable resource with Glide, sets the
 * title and installs a click listener on the row's container. The listener compares the entry
 * title against six fixed strings. Four of them open ChannelArticleActivity through ARouter with a
 * fixed category id and the channel bar hidden. The other two open a public web portal in
 * WebActivity. A title matching none of the six does nothing on click.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.HomeFunction;

import java.util.List;

public class PublicServiceAdapter extends RecyclerArrayAdapter<HomeFunction> {
    Context mContext;

    public PublicServiceAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublicServiceHolder(parent);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PublicServiceHolder extends BaseViewHolder<HomeFunction> {
        public TextView nameTv = $(R.id.nameTv);
        public ImageView iconIv = $(R.id.iconIv);
        /**
         * This container receives the click listener instead of itemView, so only taps inside it
         * react.
         */
        public LinearLayout speciall = $(R.id.speciall);

        public PublicServiceHolder(ViewGroup parent) {
            super(parent, R.layout.item_public_service);
        }

        @Override
        public void setData(HomeFunction homeFunction) {
            super.setData(homeFunction);
            Log.e("sx", "ddd" + homeFunction.getTitle());
            // getImageId returns a drawable resource id, which Glide loads from the app's own
            // resources.
            Glide.with(mContext)
                    .load(homeFunction.getImageId())
                    .into(iconIv);
            nameTv.setText(homeFunction.getTitle());

            speciall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching is by exact title text, so renaming an entry in
                    // PublicServiceActivity without changing it here leaves its tap dead.
                    if (homeFunction.getTitle().equals("教学名师")) {
                        // The title is reused as the screen title. The number is passed as the
                        // CategoryId extra, and isShowChannel false asks the target screen not to
                        // show channel switching.
                        ARouter.getInstance()
                                .build("/article/ChannelArticleActivity")
                                .withString("Title", "教学名师")
                                .withString("CategoryId", "1139")
                                .withBoolean("isShowChannel", false)
                                .navigation();
                    } else if (homeFunction.getTitle().equals("现场教学点")) {
                        ARouter.getInstance()
                                .build("/article/ChannelArticleActivity")
                                .withString("Title", "现场教学点")
                                .withString("CategoryId", "1122")
                                .withBoolean("isShowChannel", false)
                                .navigation();

                    } else if (homeFunction.getTitle().equals("省网院")) {
                        // No NEW_TASK flag is added, so this relies on mContext being an Activity.
                        // PublicServiceActivity passes itself when creating the adapter.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", "https://gbpx.gd.gov.cn/gdceportal/");
                        intent.putExtra("Title", "省网院");
                        mContext.startActivity(intent);

                    } else if (homeFunction.getTitle().equals("文件法规")) {
                        // Follows the same pattern as the teaching entries, with its own
                        // CategoryId.
                        ARouter.getInstance()
                                .build("/article/ChannelArticleActivity")
                                .withString("Title", "文件法规")
                                .withString("CategoryId", "1140")
                                .withBoolean("isShowChannel", false)
                                .navigation();


                    } else if (homeFunction.getTitle().equals("操作指引")) {
                        ARouter.getInstance()
                                .build("/article/ChannelArticleActivity")
                                .withString("Title", "操作指引")
                                .withString("CategoryId", "1141")
                                .withBoolean("isShowChannel", false)
                                .navigation();


                    } else if (homeFunction.getTitle().equals("中网院")) {
                        // Opens an external portal inside the app's WebActivity rather than a
                        // browser.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", "https://www.cela.gov.cn/");
                        intent.putExtra("Title", "中网院");
                        mContext.startActivity(intent);

                    }

                }
            });

        }
    }

}
