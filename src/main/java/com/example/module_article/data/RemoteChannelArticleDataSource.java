/*
 * Loads the list of article channels by posting to GET_ARTICLE_CHANNEL_LIST with an empty ParentId
 * and the session sign in the ASPXAUTH header. On a Type of "1" the Data.List array becomes
 * ArticleChannelBean objects handed to onGetChannelSuccess. Server-side refusals and network
 * failures reach the callback through two separate methods, so the caller can tell them apart.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.Constants;
import com.example.module_article.bean.ArticleChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteChannelArticleDataSource implements ChannelArticleDataSource {
    @Override
    public void getGetChannelList(final ChannelArticleCallBack callBack) {

        String url = Constants.GET_ARTICLE_CHANNEL_LIST;
        Map<String, String> stringMap = new HashMap<>();
        // ParentId is always sent, as an empty string.
        stringMap.put("ParentId", "");
        Map<String, String> map = new HashMap<>();
        // Concatenation with "" always yields a String, so a null sign goes out as the text
        // "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");
                // Only Type "1" delivers data. Any other Type, "401" included, passes the server
                // Type and Message on.
                if ("1".equals(Type)) {
                    JSONObject object = jsonObject.getJSONObject("Data");
                    JSONArray array = object.getJSONArray("List");

                    // The array is turned back into JSON text and mapped by JsonUitl into one
                    // ArticleChannelBean per element.
                    List<ArticleChannelBean> articleChannelBeans = JsonUitl.stringToList(array.toString(),ArticleChannelBean.class);
                    callBack.onGetChannelSuccess(articleChannelBeans);

                } else {
                    // optString returns an empty string when Message is missing, so the callback
                    // never gets null for it.
                    callBack.onGetChannelFailure(Type,jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Reached when the request itself fails, before any Type is read; no details from
                // the response are passed on.
                callBack.onGetChannelError();
            }
        });
    }
}
