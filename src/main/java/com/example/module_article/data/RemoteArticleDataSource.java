/*
 * Fetches one page of articles for a category by posting to GET_ARTICLE_LIST with the session sign
 * in the ASPXAUTH header. The response arrives on the Callback; a Type of "401" is reported as a
 * failure, and anything else is parsed from Data.List into ArticleInfo objects. Network-level
 * failures take a third path, onArticleError.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.Constants;
import com.example.module_article.bean.ArticleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteArticleDataSource implements ArticleDataSource {
    @Override
    public void getArticleList(String CategoryId,String CategoryCode,int page, final ArticleCallBack callBack) {

        String url = Constants.GET_ARTICLE_LIST;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("CategoryId", CategoryId);
        stringMap.put("CategoryCode", CategoryCode);
        stringMap.put("Page", ""+page);
        // The page size is fixed at 10 rows, so page n asks for items 10*(n-1)+1 to 10*n if pages
        // start at 1.
        stringMap.put("Rows", "10");
        Map<String, String> map = new HashMap<>();
        // String concatenation always yields a String, so a null sign is sent as the text "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");
                // Only "401" is singled out; every other Type, whether success or another error,
                // goes on to parse Data.List.
                if ("401".equals(Type)) {
                    callBack.onArticleFailure("401");
                } else {
                    // getJSONObject and getJSONArray throw JSONException when Data or List is
                    // absent, so onGetArticleSuccess is not reached in that case.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = object.getJSONArray("List");
                    List<ArticleInfo> articleInfoList = JsonUitl.stringToList(jsonArray.toString(),ArticleInfo.class);
                    callBack.onGetArticleSuccess(articleInfoList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onArticleError();
            }
        });
    }
}
