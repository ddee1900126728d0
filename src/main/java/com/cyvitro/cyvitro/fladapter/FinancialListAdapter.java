/*
 * Fills a list of financial products: each row shows the name, the institution, a rate whose
 * decimals are styled apart, days remaining, a ring for the share sold, a status label and an
 * optional extra-rate badge. The constructor takes a reference time in seconds, and getTime counts
 * whole days from it to each product's end_time. getView reuses rows through a ViewHolder and
 * overwrites the scale and progress_value fields on each call.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.NoteListBean;
import com.cyvitro.cyvitro.utils.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class FinancialListAdapter extends BaseAdapter {
	
	/**
	 * Working label, rewritten on every getView call and only meaningful within it.
	 */
	private String scale = null;
	private Activity mActivity;
	private List<NoteListBean> mList;
	private LayoutInflater inflater;
	/**
	 * Reference timestamp in seconds, as text, compared with each row's end_time.
	 */
	private String time;
	/**
	 * account_scale truncated to an int; like scale, it is overwritten for each row.
	 */
	private int progress_value;
	
	public FinancialListAdapter(Activity activity, List<NoteListBean> list,String tem) {
		this.mActivity = activity;
		this.mList = list;
		this.time = tem;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fl_activity_item_financial_list, null);
			
			viewHolder = new ViewHolder();
			viewHolder.period = (TextView) convertView.findViewById(R.id.tv_period);			//期限
			viewHolder.bankName = (TextView) convertView.findViewById(R.id.bank_name);			//银行
			viewHolder.percentProfit = (TextView) convertView.findViewById(R.id.percent_profit);//利率
			viewHolder.remainDays = (TextView) convertView.findViewById(R.id.remain_days);		//时间
			viewHolder.income = (TextView) convertView.findViewById(R.id.tv_income);
			viewHolder.progress_remain = (RoundProgressBar) convertView.findViewById(R.id.progress_remain);
			viewHolder.progress_over = (RoundProgressBar) convertView.findViewById(R.id.progress_over);
			viewHolder.rl_append_apr = (RelativeLayout) convertView.findViewById(R.id.rl_append_apr);
			viewHolder.addProfit = (TextView) convertView.findViewById(R.id.tv_add_profit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		NoteListBean noteBean = mList.get(position);
		String status = mList.get(position).status;
		String append_apr = mList.get(position).append_apr;
		String end_time = mList.get(position).end_time;
		
		if (noteBean != null) {
			String str = noteBean.interest_apr;
			SpannableString ss = new SpannableString(str);
			// Styles the text after the first '.', so in "8.50" only "50" is styled; with no '.',
			// indexOf gives -1, the span starts at 0 and covers the whole string.
			ss.setSpan(new TextAppearanceSpan(mActivity,R.style.text_style), str.indexOf(".")+1, str.length(),  
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.percentProfit.setText(ss,TextView.BufferType.SPANNABLE);
			viewHolder.period.setText(noteBean.name);								//标题
			viewHolder.bankName.setText(noteBean.bank);								//机构
			// Arguments go in as (end_time, reference time), so the result counts days from the
			// reference up to the end.
			viewHolder.remainDays.setText(getTime(end_time,time)+"");				//时间
			// Parsed as a double and truncated, so "99.9" gives 99.
			progress_value = (int)Double.parseDouble(noteBean.account_scale);		//进度转化
			viewHolder.progress_remain.setProgress(progress_value);					
			// Status "4" shows 购买 and "5" shows 已告罄, both with the remaining ring; any other
			// status, null included, shows the finished ring and 回款完毕. Every branch sets both
			// rings' visibility, so reused rows stay consistent.
			if("4".equals(status)){
				scale = "购买";
				viewHolder.progress_remain.setVisibility(View.VISIBLE);
				viewHolder.progress_over.setVisibility(View.GONE);
			}else if ("5".equals(status)) {
				scale = "已告罄";
				viewHolder.progress_remain.setVisibility(View.VISIBLE);
				viewHolder.progress_over.setVisibility(View.GONE);
			}else {
				scale = "回款完毕";
				viewHolder.progress_remain.setVisibility(View.GONE);
				viewHolder.progress_over.setVisibility(View.VISIBLE);		
			}
			viewHolder.income.setText(scale);
			// The badge shows only for a non-null, non-zero extra rate: "0.5" shows "+0.5" and "0"
			// hides it. Non-numeric text throws NumberFormatException.
			if (append_apr !=null && Float.parseFloat(append_apr) != 0.0f) { //加息
				viewHolder.addProfit.setText("+"+append_apr);
				viewHolder.rl_append_apr.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rl_append_apr.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		TextView period;
		TextView bankName;
		TextView percentProfit;
		TextView remainDays;
		TextView income;
		RoundProgressBar progress_remain;
		RoundProgressBar progress_over;
		RelativeLayout rl_append_apr;
		TextView addProfit;
	}
	
	//距离回款还有多少天
	public int getTime(String buyTime, String endTime) {
		String buy_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long.parseLong(buyTime) * 1000)));
		String end_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long.parseLong(endTime) * 1000)));
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Date mydate = null;
		
		try {
			date = simpleDateFormat.parse(buy_time);
			mydate = simpleDateFormat.parse(end_time);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date);
		cal2.setTime(mydate);
		long day = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000 * 60 * 60 * 24);
		// A later endTime gives a negative count, which becomes 0.
		day = day>0?day:0;
		return (int) day;
	}
}
