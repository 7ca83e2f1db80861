/*
 * Renders one SignData per row. getView recycles rows through a ViewHolder, shows or hides the
 * date according to showDate, and fills four slots (morning and afternoon sign-in and sign-out)
 * through showSlot. showSlot joins the begin and end times shortened by timePart and maps the sign
 * flag to a signed or unsigned label. changeDataAdapter swaps the whole list and redraws.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.bean.SignInfo;

import java.util.List;

/**
 * 签到记录列表：每行一天，四个时段各显示时间段和签到状态。
 */
public class SignItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<SignData> signDataList;
    /**
     * 是否显示每行的日期：完整列表(true)显示；详情页只预览今天一条(false)，不显示。
     */
    private boolean showDate;

    public SignItemAdapter(Context context, List<SignData> signDataList, boolean showDate) {
        this.mContext = context;
        this.signDataList = signDataList;
        this.showDate = showDate;
    }

    /**
     * Replaces the list reference rather than merging; the new list must not be null, because
     * getCount reads its size.
     */
    public void changeDataAdapter(List<SignData> signDataList) {
        this.signDataList = signDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signDataList.size();
    }

    @Override
    public SignData getItem(int position) {
        return signDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once when a row is inflated and kept in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign, parent, false);
            holder = new ViewHolder();
            holder.signDateTv = convertView.findViewById(R.id.signDateTv);
            holder.amInTimeTv = convertView.findViewById(R.id.amInTimeTv);
            holder.amInStateTv = convertView.findViewById(R.id.amInStateTv);
            holder.amOutTimeTv = convertView.findViewById(R.id.amOutTimeTv);
            holder.amOutStateTv = convertView.findViewById(R.id.amOutStateTv);
            holder.pmInTimeTv = convertView.findViewById(R.id.pmInTimeTv);
            holder.pmInStateTv = convertView.findViewById(R.id.pmInStateTv);
            holder.pmOutTimeTv = convertView.findViewById(R.id.pmOutTimeTv);
            holder.pmOutStateTv = convertView.findViewById(R.id.pmOutStateTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignData data = getItem(position);
        holder.signDateTv.setVisibility(showDate ? View.VISIBLE : View.GONE);
        holder.signDateTv.setText(data.getSignInDate());
        showSlot(data.getAmSignIn(), holder.amInTimeTv, holder.amInStateTv);
        showSlot(data.getAmSignOut(), holder.amOutTimeTv, holder.amOutStateTv);
        showSlot(data.getPmSignIn(), holder.pmInTimeTv, holder.pmInStateTv);
        showSlot(data.getPmSignOut(), holder.pmOutTimeTv, holder.pmOutStateTv);
        return convertView;
    }

    private void showSlot(SignInfo info, TextView timeTv, TextView stateTv) {
        // Every slot needs a SignInfo with non-null begin and end times, since timePart calls
        // matches on them; the result reads like "08:30-12:00".
        timeTv.setText(timePart(info.getBeginTime()) + "-" + timePart(info.getEndTime()));
        // equalsIgnoreCase accepts "true", "TRUE" and other casings; any other value, including
        // null, shows 未签.
        stateTv.setText("true".equalsIgnoreCase(info.getSignFlag()) ? "已签" : "未签");
    }

    // "yyyy-MM-dd HH:mm:ss" 取 "HH:mm"，其他格式原样显示
    private String timePart(String value) {
        // matches requires the whole string to fit, so a single-digit hour or extra milliseconds
        // fall through unchanged. For a full value, index 10 is the space, and substring(11, 16)
        // keeps the hour, colon and minute, giving 08:30 from a value ending in 08:30:00.
        if (value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return value.substring(11, 16);
        }
        return value;
    }

    private static class ViewHolder {
        TextView signDateTv;
        TextView amInTimeTv, amInStateTv;
        TextView amOutTimeTv, amOutStateTv;
        TextView pmInTimeTv, pmInStateTv;
        TextView pmOutTimeTv, pmOutStateTv;
    }
}
