/*
 * Receives comment-list results as a refresh or a load of MessageInfoBean lists, plus error text,
 * a request to show the 401 logout dialog, and a newly added comment at a given position.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageInfoBean;

import java.util.List;

/**
 * 评论列表和添加评论的回调
 */
public interface CommentCallBack {
    void refresh(List<MessageInfoBean> messageInfos);

    void load(List<MessageInfoBean> messageInfos);

    void getDataError(String message);

    void show401LoginOutDlg();

    void addItemComment(int position, String content);
}
