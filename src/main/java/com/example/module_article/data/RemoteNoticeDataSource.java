/*
 * Fetches one page of notices by posting to GET_NOTICE_LIST with Page and Rows parameters and the
 * session sign in the ASPXAUTH header. A Type of "401" is reported through onNoticeFailure; any
 * other Type is parsed from Data.List into NoticeInfo objects. Network failures go to
 * onNoticeError instead.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.Constants;
import com.example.module_article.bean.NoticeInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeDataSource implements NoticeDataSource {
    @Override
    public void getNoticeList(int page, final NoticeCallBack callBack) {

        String url = Constants.GET_NOTICE_LIST;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", ""+page);
        // Each page holds a fixed 10 rows, so page 3 covers items 21 to 30 when paging starts at
        // 1.
        stringMap.put("Rows", "10");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");
                // Only "401" is handled apart; every other Type is treated as carrying data and
                // parsed.
                if ("401".equals(Type)) {
                    callBack.onNoticeFailure("401");
                } else {
                    JSONObject object = jsonObject.getJSONObject("Data");
                    // A missing Data or List makes getJSONObject or getJSONArray throw
                    // JSONException, so onGetNoticeSuccess is skipped.
                    JSONArray jsonArray = object.getJSONArray("List");
                    List<NoticeInfo> noticeInfoList = JsonUitl.stringToList(jsonArray.toString(),NoticeInfo.class);
                    callBack.onGetNoticeSuccess(noticeInfoList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Called when the request itself fails; it takes no arguments, unlike the "401"
                // path.
                callBack.onNoticeError();
            }
        });
    }
}
