/*
 * Binds ArticleInfo items to rows of a RecyclerArrayAdapter list, each showing a title, a creation
 * date and an optional picture. OnCreateViewHolder builds an ArticleListHolder for every row, and
 * the holder's setData fills the views and attaches a click handler. Tapping a row opens
 * WebActivity with the article's content as its URL, so the article body is shown by that screen.
 */
package com.example.module_article.adapter;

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
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.util.List;

/**
 * 专题列表
 */

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfo> {
    Context mContext;

    /**
     * Set once from the constructor and shared by every holder, since the holders are inner
     * classes of this adapter.
     */
    private String CategoryCode = "";//那个模块

    public ArticleListAdapter(Context context, String CategoryCode) {


        super(context);
        this.mContext = context;
        this.CategoryCode = CategoryCode;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleListHolder(parent);
    }

    /**
     * Only delegates to the base adapter, so payload-based partial binding behaves exactly as the
     * base class defines it.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class ArticleListHolder extends BaseViewHolder<ArticleInfo> {

        private TextView articleNameTv;
        private TextView articleCategoryCodeTv;
        private TextView articleTimeTv;
        private ImageView articleImgIv;

        public ArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_article_list);

            articleNameTv = $(R.id.articleNameTv);
            articleCategoryCodeTv = $(R.id.articleCategoryCodeTv);
            articleTimeTv = $(R.id.articleTimeTv);
            articleImgIv = $(R.id.articleImgIv);
        }

        @Override
        public void setData(ArticleInfo data) {
            super.setData(data);

            mContext.getAssets();

            articleNameTv.setText(data.getArticleTitle());

            // The null-to-empty reset writes the adapter field, so after the first bound row it
            // stays empty for all later rows.
            if(CategoryCode == null){
                CategoryCode = "";
            }

            // The category label is hidden on every row, whatever the data holds.
            articleCategoryCodeTv.setVisibility(View.GONE);

            articleTimeTv.setText(data.getArticleCreateDate());
            //article_img为空，则不显示图标；article_img为影像文档，则显示图片
            if(TextUtils.isEmpty(data.getArticleImg())){
                articleImgIv.setVisibility(View.GONE);
            }else{
                articleImgIv.setVisibility(View.VISIBLE);
                // Glide shows info_default_pic while the picture loads and again if the load
                // fails, so the slot is never left blank once visible.
                Glide.with(mContext).load(data.getArticleImg()).error(R.mipmap.info_default_pic).placeholder(R.mipmap.info_default_pic).into(articleImgIv);
            }

            // The listener is set again on each bind, so a recycled row opens the article
            // currently bound to it rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    // The article content travels as the URL extra, and the click count is turned
                    // into a string; "Title" is the fixed heading "article details".
                    intentInfo.putExtra("URL", data.getArticleContent());
                    intentInfo.putExtra("ClickCount",""+data.getClickCount());
                    intentInfo.putExtra("Title", "文章详情");
                    intentInfo.putExtra("shareTitle", data.getArticleTitle());
                    // NEW_TASK lets startActivity work even when mContext is not an Activity
                    // context.
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);
                }
            });
        }
    }
}
