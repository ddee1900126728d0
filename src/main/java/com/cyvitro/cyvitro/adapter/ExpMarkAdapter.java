/*
 * Binds Recordorderlist records to rows showing name, add and end dates, a status label, amount,
 * rate, period in days and income. Timestamps arrive as strings of Unix seconds and are formatted
 * as yyyy-MM-dd. When the end time is missing, it is computed from the add time and the period.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Recordorderlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpMarkAdapter extends BaseAdapter {
    private List<Recordorderlist> mList;
    private Context mContext;

    public ExpMarkAdapter(Context context, List<Recordorderlist> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mytiyanjinlist, null);
            holder = new ViewHolder();
            // Setting the tag before the lookups is fine because the tag holds the same holder
            // object that the lines below fill in.
            convertView.setTag(holder);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_name);
            holder.mTvAddTime = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_addtime);
            holder.mTvEndTime = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_endime);
            holder.mTvStatu = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_statu);
            holder.mTvAccount = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_account);
            holder.mTvInterest = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_interest);
            holder.mTvPeriod = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_period);
            holder.mTvIncome = (TextView) convertView.findViewById(R.id.tv_item_mytiyanjinlist_income);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        Recordorderlist bean = mList.get(position);
        holder.mTvName.setText(bean.getName());
        // "".equals is tested first and tolerates null, so the null test after it never
        // dereferences. Otherwise the string is read as seconds and multiplied by 1000 for Date,
        // e.g. "1500000000" becomes 1500000000000 ms.
        if ("".equals(bean.getAdd_time()) || bean.getAdd_time() == null) {
            holder.mTvAddTime.setText("很久以前");
        } else {
            long addtime = Long.parseLong(bean.getAdd_time());
            // SimpleDateFormat uses the device's default time zone, so the shown day can differ
            // between devices for the same timestamp.
            String addTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(addtime * 1000L)).toString();
            holder.mTvAddTime.setText(addTime);
        }

        // If the end time is missing or zero, it is derived as add time plus period days. For
        // example, period 7 adds 7 * 86400 = 604800 s. This branch parses add_time and period
        // directly when add_time is present; otherwise the end time is left blank.
        if ("".equals(bean.getEnd_time()) || bean.getEnd_time() == null || Float.parseFloat(bean.getEnd_time()) == 0) {
            if ("".equals(bean.getAdd_time()) || bean.getAdd_time() == null) {
                holder.mTvEndTime.setText("");
            } else {
                // Both add_time and period are parsed with Long.parseLong here, so each must be a
                // whole-number string; a value such as "7.5" throws NumberFormatException.
                String endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                        (Long.parseLong(bean.getAdd_time()) + Long.parseLong(bean.getPeriod()) * 60 * 60 * 24) * 1000L))
                        .toString();
                holder.mTvEndTime.setText(endTime);
            }
        } else {
            // The zero test above uses Float.parseFloat, but this branch uses Long.parseLong, so a
            // non-zero end time must be an integer string.
            long endTime = Long.parseLong(bean.getEnd_time());
            String endTiem = new SimpleDateFormat("yyyy-MM-dd").format(new Date(endTime * 1000L)).toString();
            holder.mTvEndTime.setText(endTiem);
        }
        // Only statuses 1, 2 and 4 set a label; any other code leaves the text from the row's
        // previous binding. A null or non-numeric status throws from parseInt.
        switch (Integer.parseInt(bean.getStatus())) {
        case 1:
            holder.mTvStatu.setText("投标中");
            break;
        case 2:
            holder.mTvStatu.setText("回款中");
            break;
        case 4:
            holder.mTvStatu.setText("已结束");
            break;
        }
        holder.mTvAccount.setText(bean.getAccount());
        // The rate is truncated to its integer part, not rounded: "12.85" gives "12%", "8" gives
        // "8%", and null or empty gives "0%".
        String interest = bean.getInterest_apr();
        if (interest == null || "".equals(interest)) {
            interest = "0";
        }

        String f_interest;
        if (interest.contains(".")) {
            f_interest = interest.substring(0, interest.indexOf("."));
            f_interest += "%";
        } else {
            f_interest = interest + "%";
        }

        holder.mTvInterest.setText(f_interest);
        holder.mTvPeriod.setText(bean.getPeriod() + "天");
        holder.mTvIncome.setText(bean.getInteret_yh());

        return convertView;
    }

    private static class ViewHolder {
        TextView mTvName;
        TextView mTvAddTime;
        TextView mTvEndTime;
        TextView mTvStatu;
        TextView mTvAccount;
        TextView mTvInterest;
        TextView mTvPeriod;
        TextView mTvIncome;
    }
}
