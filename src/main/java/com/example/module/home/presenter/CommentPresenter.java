/*
 * Loads a paged comment list and posts new comments to the comment API, reporting every result
 * through the CommentCallBack given at construction. getCommentList asks for ten rows per page
 * with Order set to desc, and builds each top-level MessageInfoBean with its nested replies. It
 * then passes the list to refresh or load, depending on the caller's flag. addDiscuss posts a
 * reply and, on a Type 1 result, asks the callback to insert it at the clicked position. A Type
 * 401 result opens the logged-out dialog, and any other type shows a toast. Both requests send the
 * user's sign as an ASPXAUTH header.
 */
package com.example.module.home.presenter;

import android.content.Context;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论的P层
 * 用于多个页面评论
 */
public class CommentPresenter {

    private Context mContext;

    /**
     * Receives the results of both requests; it must be non-null, because no null check guards the
     * calls to it.
     */
    private CommentCallBack commentCallBack;


    public CommentPresenter(Context context, CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
        this.mContext = context;
    }

    /**
     * 获取头条评论列表
     *
     * @param currentPage
     * @param isRefresh true 刷新，否则加载
     */
    public void getCommentList(int currentPage,  boolean isRefresh) {
        String url = "https://training.example/api/mobile/DiscussList?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String, String> stringMap = new HashMap<>();
        // currentPage is sent as given; the presenter keeps no page count, so paging belongs to
        // the caller.
        stringMap.put("Page", "" + currentPage);
        stringMap.put("Rows", "10");
        stringMap.put("Order", "desc");

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().
                                setUrl(url).
                                addHeads(map).
                                addParams(stringMap)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);
                                // No Type check is made here: the body must hold Data.List,
                                // otherwise getJSONObject or getJSONArray throws out of onSuccess
                                // and neither refresh nor load is called.
                                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                // The top level is parsed once for the parent beans, and the loop
                                // then re-reads each element's own List to attach its replies.
                                // messageInfos.get(i) relies on stringToList keeping the array's
                                // order and length.
                                List<MessageInfoBean> messageInfos = JsonUitl.stringToList(jsonArray.toString(), MessageInfoBean.class);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every element needs a List array, even an empty one; a
                                    // single missing key throws and drops the whole page.
                                    JSONArray jsonArrayChild = jsonArray.getJSONObject(i).getJSONArray("List");
                                    List<MessageInfoBean> messageInfosChild = JsonUitl.stringToList(jsonArrayChild.toString(),MessageInfoBean.class);
                                    messageInfos.get(i).setGetChildMsgList(messageInfosChild);
                                }
                                // true goes to refresh and false to load, matching the javadoc's
                                // refresh versus load-more.
                                if (isRefresh) {
                                    commentCallBack.refresh(messageInfos);
                                } else {
                                    commentCallBack.load(messageInfos);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures go to getDataError with the HttpInfo detail
                                // text, whatever isRefresh was.
                                commentCallBack.getDataError(info.getRetDetail());

                            }
                        });
    }

    /**
     * 添加评论
     *
     * @param messageMainId 留言实体Id
     * @param content       评论内容
     * @param position      所点击的position
     */
    public void addDiscuss(int messageMainId, String content, int position) {
        String url = "https://training.example/api/mobile/AddDiscuss?";
        Map<String, String> stringMap = new HashMap<>();
        // mainId and ParentId both carry messageMainId; e.g. 42 sends mainId=42 and ParentId=42.
        stringMap.put("mainId", "" + messageMainId);
        stringMap.put("ParentId", "" + messageMainId);
        stringMap.put("Content", content);

        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doPostAsync(HttpInfo.Builder()
                                .addParams(stringMap)
                                .addHeads(map)
                                .setUrl(url)
                                .setRequestType(1)
                                .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A transport failure only shows a toast; the callback is not
                                // told.
                                String result = info.getRetDetail();
                                ToastUtils.showShortToast(result);
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                String result = info.getRetDetail();
                                HttpResult httpResult = JsonUitl.stringToObject(result, HttpResult.class);
                                // The 401 check comes first, so a logged-out user gets the login
                                // dialog instead of a toast, and position and content are dropped.
                                if(401==httpResult.getType()){
                                    commentCallBack.show401LoginOutDlg();
                                    return;
                                }
                                if (httpResult.getType() == 1) {
                                    // Only a Type 1 result inserts locally; the callback gets the
                                    // typed content and the clicked position, not a comment object
                                    // returned by the server.
                                    commentCallBack.addItemComment(position, content);
                                } else {
                                    ToastUtils.showShortToast(httpResult.getMessage());
                                }
                            }
                        });


    }
}
