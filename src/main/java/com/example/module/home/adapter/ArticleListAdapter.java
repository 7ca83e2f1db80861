/*
 * Shows article summaries in a RecyclerView list and opens an article in WebActivity when its row
 * is tapped. The adapter creates one holder type per row from item_home_list. Each holder's
 * setData fills the title, the date part of the creation time and an optional image loaded by
 * Glide. It also installs a click listener that passes the article's content field to WebActivity
 * as the URL.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.ArticleInfo;

import java.util.List;

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfo> {
    Context mContext;
    public ArticleListAdapter(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return   new ArticleListHolder(parent);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    private class ArticleListHolder extends BaseViewHolder<ArticleInfo> {
        private  TextView articleNameTv=$(R.id.articleNameTv);
        private  TextView articleCategoryCodeTv=$(R.id.articleCategoryCodeTv);
        private  TextView articleTimeTv=$(R.id.articleTimeTv);
        private  ImageView articleImgIv=$(R.id.articleImgIv);
        public ArticleListHolder(ViewGroup parent) {
            // Every row uses item_home_list; the view fields above are resolved against it when
            // the holder is constructed.
            super(parent, R.layout.item_home_list);
        }
        @Override
        public void setData(ArticleInfo data) {
            super.setData(data);
            articleNameTv.setText(data.getArticleTitle());
            // This layout's category label is never used for articles, so it is hidden on every
            // bind.
            articleCategoryCodeTv.setVisibility(View.GONE);
            // Keeps only the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value shows
            // as "yyyy-MM-dd". A value with no space is shown whole.
            articleTimeTv.setText(data.getArticleCreateDate().split(" ")[0]);
            // Rows are recycled, so visibility is set explicitly in both branches. An empty or
            // null image hides the view, and a reused row otherwise keeps the state of its last
            // article.
            if(TextUtils.isEmpty( data.getArticleImg())){
                articleImgIv.setVisibility(View.GONE);
            }else{
                articleImgIv.setVisibility(View.VISIBLE);
                // The default picture is shown while loading and also if loading fails.
                Glide.with(mContext)
                        .load(data.getArticleImg())
                        .error(R.mipmap.info_default_pic)
                        .placeholder(R.mipmap.info_default_pic)
                        .into(articleImgIv);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    // The article content field, not a separate link, is what WebActivity receives
                    // as "URL". ClickCount is sent as a string by concatenating with "".
                    intentInfo.putExtra("URL", data.getArticleContent());
                    intentInfo.putExtra("ClickCount", "" +data.getClickCount());
                    intentInfo.putExtra("Title", "新闻资讯");
                    intentInfo.putExtra("shareTitle", data.getArticleTitle());
                    // The context may not be an Activity, and Android requires this flag to start
                    // an activity from a non-Activity context.
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    mContext.startActivity(intentInfo);
                }
            });
        }
    }
}
