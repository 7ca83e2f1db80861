/*
 * Fills a list of analysis topics where each row shows a title and a window of two courses from
 * the row bean's course list, starting at an index stored in the bean. Binding reads that index,
 * fills both slots (or clears a slot whose index falls past the list end) and tints the row by its
 * adapter position. Tapping a slot routes with ARouter to a screen picked by that course's type.
 * The change-batch button moves the index forward by two or wraps it to zero, writes it back to
 * the bean and redraws the whole list, which rebinds every row from its bean.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.bean.IntelligenceAnalysisBean;

import java.util.List;

//智能分析适配器
public class IntelligenceAnalysisAdapter extends RecyclerArrayAdapter<IntelligenceAnalysisBean> {

    /**
     * Context passed to the base adapter; the holder also uses it for Glide loads and for the
     * background drawables and title colours chosen per row.
     */
    Context mContext;
    Animation rotateAnimation;//旋转动画

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public IntelligenceAnalysisAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        //加载旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.changerotate);
    }

    /**
     * Every viewType gets the same holder and row layout, so the adapter shows only one kind of
     * row.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntelligenceAnalysisListHolder(parent);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Holds one row; its view fields are looked up again on each bind, and its currentPosition is
     * the state the click listeners read when a slot or the change button is tapped.
     */
    private class IntelligenceAnalysisListHolder extends BaseViewHolder<IntelligenceAnalysisBean> {

        private View bgView;//背景
        private TextView analysisTitleTv;//分析主题标题
        private TextView changeCourseTv;//换一批
        private ImageView courseOneIv;//课程图片
        private TextView courseOneTv;//课程名稱

        private TextView courseOneViewTv;//观看人数
        private ImageView courseTwoIv;//课程图片
        private TextView courseTwoTv;//课程名稱
        private TextView courseTwoViewTv;//观看人数

        private LinearLayout courseOneLat;//课程一
        private LinearLayout courseTwoLat;//课程二


        /**
         * Index of the first course in the pair now shown. It moves in steps of two and is kept in
         * the bean, so a recycled holder shows its own row's pair.
         */
        private int currentPosition = 0;//当前课程第一条的位置

        public IntelligenceAnalysisListHolder(ViewGroup parent) {
            super(parent, R.layout.item_intelligence_analysis);
        }

        /**
         * Each call reloads the window index from the bean, rebinds all views and replaces the
         * three click listeners, so the listeners refer to the bean most recently bound to this
         * holder.
         */
        @Override
        public void setData(IntelligenceAnalysisBean data) {
            super.setData(data);
            currentPosition = data.getCurrentPosition();
            bgView = $(R.id.bgView);
            analysisTitleTv = $(R.id.analysisTitleTv);
            changeCourseTv = $(R.id.changeCourseTv);
            courseOneIv = $(R.id.courseOneIv);
            courseOneTv = $(R.id.courseOneTv);
            courseOneViewTv = $(R.id.courseOneViewTv);
            courseTwoIv = $(R.id.courseTwoIv);
            courseTwoTv = $(R.id.courseTwoTv);
            courseTwoViewTv = $(R.id.courseTwoViewTv);
            courseOneLat = $(R.id.courseOneLat);
            courseTwoLat = $(R.id.courseTwoLat);
            analysisTitleTv.setText(data.getName());

            //课程一被点击
            courseOneLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs a course at currentPosition; a missing list or one too short makes
                    // the tap do nothing.
                    if (data == null ||
                            data.getList() == null ||
                            data.getList().size() <= currentPosition) {
                        return;
                    }
                    // The type string picks the target screen: five types go to the video player
                    // with only the id, H5 and the rich-media types also pass the online URL, and
                    // a type matching no branch leaves the tap doing nothing.
                    if (data.getList().get(currentPosition).getCourseType().equals("JYScorm") ||
                            data.getList().get(currentPosition).getCourseType().equals("JYAicc") ||
                            data.getList().get(currentPosition).getCourseType().equals("Mp4") ||
                            data.getList().get(currentPosition).getCourseType().equals("Scorm") ||
                            data.getList().get(currentPosition).getCourseType().equals("Mp3")) {
                        ARouter.getInstance()
                                .build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition).getCourseId())
                                .navigation();
                    } else if (data.getList().get(currentPosition).getCourseType().equals("H5")) {
                        ARouter.getInstance()
                                .build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition).getCourseId())
                                .withCharSequence("COURSE_URL", data.getList().get(currentPosition).getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getList().get(currentPosition).getCourseType()) || "VR".equals(data.getList().get(currentPosition).getCourseType())) {//富媒体课程
                        ARouter.getInstance()
                                .build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition).getCourseId())
                                .withCharSequence("COURSE_URL", data.getList().get(currentPosition).getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getList().get(currentPosition).getCourseType())) {//pdf课程
                        ARouter.getInstance()
                                .build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition).getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getList().get(currentPosition).getCourseType())) {//原生的富媒体课程
                        // This route passes the id as an int, so the id string must parse with
                        // Integer.valueOf; "123" gives 123, while an empty or non-numeric id
                        // throws NumberFormatException.
                        ARouter.getInstance()
                                .build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getList().get(currentPosition).getCourseId()))
                                .navigation();
                    }
                }
            });
            //课程二被点击
            courseTwoLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs a course at currentPosition + 1, since this slot reads that index.
                    if (data == null ||
                            data.getList() == null ||
                            data.getList().size() < currentPosition + 2) {
                        return;
                    }
                    // With currentPosition 2, a list of 4 courses passes the guard above because
                    // index 3 exists, while a list of 3 stops there.
                    if (data.getList().get(currentPosition + 1).getCourseType().equals("JYScorm") ||
                            data.getList().get(currentPosition + 1).getCourseType().equals("JYAicc") ||
                            data.getList().get(currentPosition + 1).getCourseType().equals("Mp4") ||
                            data.getList().get(currentPosition + 1).getCourseType().equals("Scorm") ||
                            data.getList().get(currentPosition + 1).getCourseType().equals("Mp3")) {
                        ARouter.getInstance()
                                .build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition + 1).getCourseId())
                                .navigation();
                    } else if (data.getList().get(currentPosition + 1).getCourseType().equals("H5")) {
                        ARouter.getInstance()
                                .build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition + 1).getCourseId())
                                .withCharSequence("COURSE_URL", data.getList().get(currentPosition + 1).getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getList().get(currentPosition + 1).getCourseType()) || "VR".equals(data.getList().get(currentPosition + 1).getCourseType())) {//富媒体课程
                        ARouter.getInstance()
                                .build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition + 1).getCourseId())
                                .withCharSequence("COURSE_URL", data.getList().get(currentPosition + 1).getOnlineUrl())
                                .navigation();
                    }else if ("Office".equals(data.getList().get(currentPosition + 1).getCourseType())) {//pdf课程
                        ARouter.getInstance()
                                .build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getList().get(currentPosition + 1).getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getList().get(currentPosition + 1).getCourseType())) {//原生的富媒体课程
                        ARouter.getInstance()
                                .build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getList().get(currentPosition + 1).getCourseId()))
                                .navigation();
                    }
                }
            });

            // getPosition() minus its value rounded down to a multiple of five is the remainder by
            // five, so the five colours repeat down the list; position 7 gives 7 - 5 = 2, green. A
            // negative position matches no case and leaves the previous background and title
            // colour in place.
            switch (getPosition() - (getPosition()/5*5)){//0~4
                case 0:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_blue));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_blue));
                    break;
                case 1:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_red));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_red));
                    break;
                case 2:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_green));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_green));
                    break;
                case 3:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_yellow));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_yellow));
                    break;
                case 4:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_purple));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_purple));
                    break;
            }
            // The first slot is filled only when the index is inside the list, else it is cleared.
            if (currentPosition < data.getList().size()) {
                // Placeholder and error both use the default video image, so a slow or failed load
                // still fills the slot.
                Glide.with(mContext).load(data.getList().get(currentPosition).getCourseImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video).into(courseOneIv);
                courseOneTv.setText(data.getList().get(currentPosition).getCourseName());
                courseOneViewTv.setText(data.getList().get(currentPosition).getUserCount());
            } else {
                // Clearing cancels any earlier Glide request on this recycled view, so a stale
                // load cannot fill the emptied slot after the image is set to null.
                Glide.clear(courseOneIv);
                courseOneIv.setImageDrawable(null);
                courseOneTv.setText("");
                courseOneViewTv.setText("");
            }
            // The second slot is filled only when a course exists after the first, so an odd tail
            // fills one slot and the other is cleared.
            if ((currentPosition + 1) < data.getList().size()) {
                Glide.with(mContext).load(data.getList().get(currentPosition + 1).getCourseImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video).into(courseTwoIv);
                courseTwoTv.setText(data.getList().get(currentPosition + 1).getCourseName());
                courseTwoViewTv.setText(data.getList().get(currentPosition + 1).getUserCount());
            } else {
                Glide.clear(courseTwoIv);
                courseTwoIv.setImageDrawable(null);
                courseTwoTv.setText("");
                courseTwoViewTv.setText("");
            }
            // Works on the bound bean: pads an odd-sized list, advances by one pair or wraps to
            // the start, stores the index in the bean and redraws all rows.
            changeCourseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 奇数条时补上第一条，使每批都有两门课程
                    if (data.getList().size() % 2 != 0) {
                        // Appends the first course again, which changes the bean's own list; after
                        // that the size is even, so later taps add nothing. With 5 courses the
                        // list becomes 6 and the windows start at 0, 2, 4, then 0 again.
                        data.getList().add(data.getList().get(0));
                    }
                    // A next pair exists only when the list is longer than currentPosition + 2;
                    // with 6 courses, index 2 moves to 4, and index 4 wraps to 0 because 6 is not
                    // greater than 6. An empty list stays at 0.
                    if (data.getList().size() > (currentPosition + 2)) {
                        currentPosition += 2;
                    } else {
                        currentPosition = 0;
                    }
                    // Saving to the bean before notifyDataSetChanged is needed because the rebind
                    // reloads the index from the bean; without it the old value would overwrite
                    // the holder's new one.
                    data.setCurrentPosition(currentPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
