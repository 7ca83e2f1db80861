/*
 * Loads the hot search history by posting to GET_HOT_SEARCH_HISTORY with only the ASPXAUTH header
 * and no body parameters. The response's Type picks one of three outcomes: "401" asks the caller
 * to log in again, "1" parses Data.ListData into HotSearchHistory objects, and anything else is an
 * error. Network failures share the error callback with unexpected Type values.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.Constants;
import com.example.module_article.bean.HotSearchHistory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHotSearchHistorySource implements HotSearchHistorySource {
    @Override
    public void getHotSearchHistory(final HotSearchHistoryCallback callback) {
        String url = Constants.GET_HOT_SEARCH_HISTORY;
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        // No addParams call is made, so the request carries the auth header alone.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject obj = new JSONObject(info.getRetDetail());
                String type = obj.optString("Type");
                if("401".equals(type)){//未登录
                    callback.reLogin();
                }else if("1".equals(type)){
                    JSONObject jo = obj.optJSONObject("Data");
                    // The array key here is ListData, not the List key the other sources read.
                    JSONArray array = jo.optJSONArray("ListData");
                    List<HotSearchHistory> histories = JsonUitl.stringToList(array.toString(),HotSearchHistory.class);
                    callback.onGetHotSearchHistorySuccess(histories);
                }else{
                    // Any Type other than "401" or "1" lands on the same callback as a network
                    // failure, so the caller cannot tell the two apart.
                    callback.onGetHotSearchHistoryError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetHotSearchHistoryError();
            }
        });
    }
}
