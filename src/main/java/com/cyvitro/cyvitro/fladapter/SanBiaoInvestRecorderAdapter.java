/*
 * Shows investment records as rows of the fl_sanbiao_invest_recorder_item layout: a username
 * formatted by Utils.FormatTel, an amount, a date and a source label. Recycled rows reuse a
 * ViewHolder kept in the view tag, so lookups happen only on inflation. Each field is derived from
 * the record's strings: the amount is parsed and rounded, the seconds timestamp is turned into a
 * date, and the numeric source code is mapped to a label.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SanBiaoInvestRecorderAdapter extends BaseAdapter {

	private Context context;
	private List<InvestmentRecord> list;

	public SanBiaoInvestRecorderAdapter(Context context,
			List<InvestmentRecord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the host never asks getView or getItem for a position.
		return (list != null) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fl_sanbiao_invest_recorder_item, null);
			viewHolder.investUser = (TextView) convertView
					.findViewById(R.id.invest_user);
			viewHolder.investAccount = (TextView) convertView
					.findViewById(R.id.invest_account);
			viewHolder.investTime = (TextView) convertView
					.findViewById(R.id.invest_time);
			viewHolder.investSource = (TextView) convertView
					.findViewById(R.id.invest_source);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InvestmentRecord dto = list.get(position);
		if (dto != null) {
			viewHolder.investUser.setText(Utils.FormatTel(dto.getUsername()));
			String account = dto.getAccount();
			// A null or empty amount shows "0.00". Any other value is parsed as a double and
			// formatted by CommonUtils.roundFormatAmt, so a non-numeric string throws
			// NumberFormatException.
			if (!TextUtils.isEmpty(account)){
				double d_account = Double.parseDouble(account);
				viewHolder.investAccount.setText(CommonUtils.roundFormatAmt(d_account));
			}else{
				viewHolder.investAccount.setText("0.00");
			}
		
			// add_time is seconds since the epoch; multiplying by 1000 gives milliseconds, and
			// only the date part is shown.
			viewHolder.investTime
					.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(
							Long.parseLong(dto.getAdd_time()) * 1000)));
			String str_source = dto.getSource();
			// The first label is the default for a null or empty source, for source 1, and for any
			// number outside 1 to 4. For example, "3" selects the third label. A non-numeric
			// source throws NumberFormatException from Integer.parseInt.
			String str_source_02="直投";
			if (str_source != null && !"".equals(str_source)) {
				int source = Integer.parseInt(str_source);
				if(source == 1){
					str_source_02="直投";
				}else if (source == 2) {
					str_source_02 = "赢计划";
				}else if (source == 3) {
					str_source_02 = "好利宝";
				}else if(source == 4){
					str_source_02 = "好利宝回购";
				}else{
					str_source_02 = "直投";
				}
			}
			viewHolder.investSource.setText(str_source_02);
		}

		return convertView;
	}

	/**
	 * Holds the four TextViews of one inflated row.
	 */
	class ViewHolder {
		TextView investUser;
		TextView investAccount;
		TextView investTime;
		TextView investSource;
	}
}
