/*
 * Binds BookInfoList items to list rows that show the book name from the item_book_list_no_img
 * layout. Each row is built by OnCreateViewHolder and filled by BookListHolder.setData. Tapping a
 * row opens BookNoteListActivity for that book, passing its id.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_article.R;
import com.example.module_article.activity.BookNoteListActivity;
import com.example.module_article.bean.BookInfoList;

import java.util.List;

/**
 * 图书列表
 */

public class BookListAdapter extends RecyclerArrayAdapter<BookInfoList> {
    Context mContext;

    public BookListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookListHolder(parent);
    }

    /**
     * Only delegates to the base adapter; no binding work is added here.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class BookListHolder extends BaseViewHolder<BookInfoList> {

        ImageView bookImg;
        TextView bookNameTv;

        public BookListHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_list_no_img);
            bookImg = $(R.id.bookImg);
            bookNameTv = $(R.id.bookNameTv);
        }

        @Override
        public void setData(BookInfoList data) {
            super.setData(data);
            bookNameTv.setText(data.getBookName());
            // The listener is attached on every bind, so a recycled row always opens the book it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentInfo = new Intent(mContext, BookNoteListActivity.class);
                    // Concatenating with "" turns the book id into a String, the type the target
                    // screen reads for "BookId".
                    intentInfo.putExtra("BookId", "" + data.getBookNameId());
                    mContext.startActivity(intentInfo);
                }
            });
        }
    }
}
