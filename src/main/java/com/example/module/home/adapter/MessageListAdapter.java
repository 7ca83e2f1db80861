/*
 * Lists message-centre entries and opens each one according to its type. Notice entries open their
 * content page in WebActivity. Course entries first fetch the course details with an authenticated
 * POST, then route to a player screen chosen by the returned course type. Each holder formats the
 * creation date for display and shows a video icon for course entries. Entries whose type is
 * neither "Notice" nor "Course" display normally but do nothing when tapped.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.Constants;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageContentBean;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends RecyclerArrayAdapter<MessageContentBean> {
    Context mContext;

    public MessageListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListHolder(parent);
    }

    private class MessageListHolder extends BaseViewHolder<MessageContentBean> {
        TextView message_titleTv = $(R.id.message_title);
        TextView message_dateTv = $(R.id.message_date);
        ImageView message_videoIv = $(R.id.message_video);

        public MessageListHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_list);
        }

        @Override
        public void setData(MessageContentBean data) {
            super.setData(data);
            message_titleTv.setText(data.getTitle());

            // Recycled rows keep old visibility, so both branches set it.
            if ("Course".equals(data.getType())) {
                message_videoIv.setVisibility(View.VISIBLE);
            } else {
                message_videoIv.setVisibility(View.GONE);
            }

            // Input is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd". On
            // ParseException the date is shown as sent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = null;
            try {
                // Throws ParseException when the text does not start with the expected pattern;
                // the catch below then shows the raw text.
                date = getDateWithDateString(data.getCreatedate());
                message_dateTv.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                message_dateTv.setText(data.getCreatedate());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These two checks are independent ifs rather than an else-if chain. Only one
                    // can match, because the type is compared with equals against two different
                    // literals.
                    if ("Notice".equals(data.getType())) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", Constants.Get_NoticeInfoContent + data.getId());
                        intent.putExtra("Title", "消息详情");
                        mContext.startActivity(intent);
                    }
                    if ("Course".equals(data.getType())) {
                        // The id is turned into a string by concatenating with "". Navigation
                        // happens later, in the asynchronous success callback.
                        GetCourseDetail(data.getId() + "");

                    }
                }
            });


        }

    }


    /**
     * A new SimpleDateFormat is created on each call, so no formatter state is shared between
     * rows. parse reads from the start of the text and ignores anything after a match.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    /**
     * Maps the course type to a player route, passing COURSE_ID and, for the H5 and rich-media
     * kinds, the online URL. JYScorm, JYAicc, Mp4 and Mp3 all share the video player. Any type not
     * listed here falls through with no navigation and no message.
     */
    private void toplayVideo(CourseInfoBean data) {

        if (data.getCourseType().equals(Constants.COURSETYPE_JYSCORM) || data.getCourseType().equals(Constants.COURSETYPE_JYAICC) || data.getCourseType().equals(Constants.COURSETYPE_MP4) ||
                data.getCourseType().equals(Constants.COURSETYPE_MP3)) {
            ARouter.getInstance()
                    .build("/video/PlayVideoActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (data.getCourseType().equals(Constants.COURSETYPE_H5)) {
            ARouter.getInstance()
                    .build("/video/H5CourseActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if (Constants.COURSETYPE_RICH_COURSE.equals(data.getCourseType()) || Constants.COURSETYPE_VR.equals(data.getCourseType())) {
            ARouter.getInstance()
                    .build("/video/RichMediaActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();

        } else if (Constants.COURSETYPE_OFFICE.equals(data.getCourseType())) {

            ARouter.getInstance()
                    .build("/video/PlayPdfActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (Constants.COURSETYPE_NATIVE_RICH_COURSE.equals(data.getCourseType())) {

            // This route alone takes the id as an int. Integer.valueOf throws
            // NumberFormatException if the course id is not numeric.
            ARouter.getInstance()
                    .build("/video/NewPlayCourseActivity")
                    .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                    .navigation();
        }
    }

    public void GetCourseDetail(String courseid) {

        // Same address as Constants.GET_COURSEDETAIL.
        String url = "https://px.shunde.gov.cn/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", courseid);
        Map<String, String> map = new HashMap<>();
        // The user's sign goes in the ASPXAUTH header. String concatenation turns a null sign into
        // the text "null".
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtils.showShortToast("获取课程信息失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String Type = jsonObject.optString("Type");
                        // Only a Type of "0" counts as failure. Any other value, including a
                        // missing Type, for which optString returns "", goes on to read "Data".
                        // getJSONObject throws JSONException if "Data" is absent.
                        if ("0".equals(Type)) {
                            ToastUtils.showShortToast("获取课程信息失败");
                        } else {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // The "Data" object is serialised back to text and mapped onto
                            // CourseInfoBean before dispatching to the player.
                            CourseInfoBean CourseInfo = JsonUitl.stringToObject(object.toString(), CourseInfoBean.class);
                            toplayVideo(CourseInfo);
                        }
                    }
                });
    }

}
