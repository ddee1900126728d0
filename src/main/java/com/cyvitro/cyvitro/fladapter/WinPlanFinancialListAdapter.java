/*
 * Binds WinPlanList records to list rows showing name, rate, period, an optional extra rate, a
 * round progress indicator and a status text. getView reuses rows through a ViewHolder kept as the
 * row tag. For each row it styles part of the rate and period text, clamps the scale to 100, turns
 * the sale end seconds into a formatted time, and then chooses a status display. If that time is
 * still ahead, checkStatu picks the display from the status code; otherwise a fixed end-of-sale
 * display is used. progress_value is written by getView and read by checkStatu, so it always
 * refers to the row being bound.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.utils.RoundProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WinPlanFinancialListAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<WinPlanList> mList;
	private LayoutInflater inflater;
	/**
	 * Holds the last result of indexOfString.
	 */
	private boolean flag = false;
	/**
	 * Truncated scale of the row currently being bound; checkStatu reads it.
	 */
	private int progress_value;

	public class ViewHolder {
		TextView addProfit; 
		TextView income;//预期收益
		TextView remainDays; //剩余天数或投资周期
		TextView period;
		TextView percentProfit;
		RelativeLayout rl_append_apr;
		RoundProgressBar progress_remain; //可投进度
		RoundProgressBar progress_over; //已完成100%
	}
	public WinPlanFinancialListAdapter(Activity mActivity, List<WinPlanList> mList) {
		super();
		this.mActivity = mActivity;
		this.mList = mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new rows are inflated; a recycled row keeps its old holder and views, so every
		// value set below must be set again for each row.
		if(convertView==null) {
			inflater = (LayoutInflater)mActivity.getSystemService(
	        		Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.fl_activity_item_winplan_financial_list, null);
	        viewHolder = new ViewHolder();
	        viewHolder.period = (TextView)convertView.findViewById(R.id.tv_period);
	        viewHolder.percentProfit = (TextView)convertView.findViewById(R.id.percent_profit);
	        viewHolder.remainDays = (TextView)convertView.findViewById(R.id.remain_days);
	        viewHolder.income = (TextView)convertView.findViewById(R.id.tv_income);
	        viewHolder.progress_remain = (RoundProgressBar)convertView.findViewById(R.id.progress_remain);
			viewHolder.progress_over = (RoundProgressBar)convertView.findViewById(R.id.progress_over);
			viewHolder.rl_append_apr = (RelativeLayout) convertView.findViewById(R.id.rl_append_apr);
	        viewHolder.addProfit = (TextView)convertView.findViewById(R.id.tv_add_profit);
	        convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		WinPlanList dto = mList.get(position);
		if (dto!= null) {
			String status = dto.getStatus();
			String append_apr = dto.getAppend_apr();
			String str = dto.getInterest_apr();
			SpannableString ss = new SpannableString(str);
			// Styles everything after the first dot; for example, "12.50" gets the span on "50".
			// Without a dot, indexOf gives -1, the start becomes 0, and the whole string is
			// styled.
			ss.setSpan(new TextAppearanceSpan(mActivity, R.style.text_style), str.indexOf(".") + 1,
					str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.percentProfit.setText(ss, TextView.BufferType.SPANNABLE);	// 预期年化利率

			String remainDays = "";
			// Type "3" uses period_day with the day suffix, and type "1" uses period with the
			// month suffix; any other type leaves the text empty.
			if ("3".equals(dto.getTypes())) {
				remainDays = dto.getPeriod_day() + "\u5929";
			} else if ("1".equals(dto.getTypes())) {
				remainDays = dto.getPeriod() + "\u4e2a\u6708";
			}

			// Chooses which suffix marks the span start, so only the unit text after the number
			// gets the style.
			String length = indexOfString(remainDays, "\u4e2a") ? "\u4e2a" : "\u5929";
			SpannableString ss_02 = new SpannableString(remainDays);
			ss_02.setSpan(new TextAppearanceSpan(mActivity, R.style.text_style), remainDays.indexOf(length),
					remainDays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.remainDays.setText(ss_02,TextView.BufferType.SPANNABLE);	// 剩余天数或投资周期

			// Each branch sets the visibility, so a recycled row never keeps the previous row's
			// extra-rate block; a value of 0 or below hides it.
			if (!TextUtils.isEmpty(append_apr)) {
				if (Double.parseDouble(append_apr) > 0) {
					viewHolder.addProfit.setText("+" + append_apr);
					viewHolder.rl_append_apr.setVisibility(View.VISIBLE);
				}else{
					viewHolder.rl_append_apr.setVisibility(View.GONE);
				}
			} else {
				viewHolder.rl_append_apr.setVisibility(View.GONE);
			}
			
			// The scale is truncated, not rounded: "99.8" becomes 99, and values above 100 are
			// shown as 100.
			progress_value = (int)Float.parseFloat(dto.getAccount_scale());
			//计划列表显示进度直接显示百分比
			if(progress_value<=100){
				viewHolder.progress_remain.setProgress(progress_value);
			}else{
				viewHolder.progress_remain.setProgress(100);
			}
			
			String name = dto.getName();
			viewHolder.period.setText(name);// 期数

			String sale_end_time = dto.getSale_end_time();// 告罄时间
			// sale_end_time is in seconds and is multiplied by 1000 for Date; isOverdue parses it
			// back with the same pattern, so precision is one second.
			String end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(sale_end_time) * 1000));
			
			// isOverdue returns true while the end time is still after now; only then does the
			// status code decide the display.
			if (isOverdue(end_time)) {
				checkStatu(Integer.parseInt(status), viewHolder.income, end_time, viewHolder.progress_remain, viewHolder.progress_over);
			} else {
				// The sale window has passed: status "10" shows the completed ring, and any other
				// status shows the remaining ring filled to 100.
				if (status.equals("10") || "10" == status) {
					// 预期收益的状态
					viewHolder.income.setText("\u56de\u6b3e\u5b8c\u6bd5");
					// 进度条的状态
					viewHolder.progress_remain.setVisibility(View.GONE);
					viewHolder.progress_over.setVisibility(View.VISIBLE);
				} else {
					// 预期收益的状态
					viewHolder.income.setText("\u5df2\u544a\u7f44");
					viewHolder.progress_remain.setProgress(100);
					// 进度条的状态
					viewHolder.progress_remain.setVisibility(View.VISIBLE);
					viewHolder.progress_over.setVisibility(View.GONE);
				}
			}
			
		}
		return convertView;
	}

	/**
	 * 判断日期是否超出当前系统时间 未超出,告罄;超出,立即加入
	 */
	public boolean isOverdue(String end_time) {
		// Parses with the pattern used in getView; a string that fails to parse is logged and
		// yields false, the same as a time already past.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		try {

			Date endTime = sdf.parse(end_time);

			if (endTime.compareTo(curDate) > 0) {

				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * 判断计划的状态
	 */
	public void checkStatu(int statu, TextView tv, String time, RoundProgressBar progress_remain, RoundProgressBar progress_over) {
		// Only codes 4, 5, 6 and 10 change the row; any other code leaves the text and progress
		// views as they are.
		switch (statu) {
		case 4:
			// The open state needs both a future end time and a scale below 100; for example, a
			// scale of 100 with a future time still gives the sold-out display.
			if(isOverdue(time)&&progress_value<100){
				tv.setText("\u7acb\u5373\u52a0\u5165");
				// 进度条的状态
				progress_remain.setVisibility(View.VISIBLE);
				progress_over.setVisibility(View.GONE);
			}else{
				tv.setText("\u5df2\u544a\u7f44");
				progress_remain.setVisibility(View.GONE);
				progress_over.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			if (isOverdue(time)) {
				tv.setText("\u5df2\u544a\u7f44");
				progress_remain.setProgress(100);
				// 进度条的状态
				progress_remain.setVisibility(View.VISIBLE);
				progress_over.setVisibility(View.GONE);
			}
			break;
		case 6:
			if (isOverdue(time)) {
				tv.setText("\u5df2\u544a\u7f44");
				progress_remain.setProgress(100);
				// 进度条的状态
				progress_remain.setVisibility(View.VISIBLE);
				progress_over.setVisibility(View.GONE);
			}
			break;
		case 10:
			tv.setText("\u56de\u6b3e\u5b8c\u6bd5");
			// 进度条的状态
			progress_remain.setVisibility(View.GONE);
			progress_over.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns whether dest occurs anywhere in src and also records the answer in flag.
	 */
	public boolean indexOfString(String src, String dest){
		if(src.indexOf(dest)!=-1){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
}
