/*
 * Binds InvestmentRecord entries to list rows of user, amount and time. getView reuses rows
 * through a ViewHolder stored as the row tag. The username passes through Utils.FormatTel, and the
 * amount passes through CommonUtils.roundFormatAmt, with "0.00" when it is empty. add_time in
 * seconds is formatted and split so that the date and the time appear on separate lines.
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

public class WinPlanInvestRecorderAdapter extends BaseAdapter {
	
	private Context context;
	private List<InvestmentRecord> list;
	
	public WinPlanInvestRecorderAdapter(Context context, List<InvestmentRecord> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list!=null?list.size():0;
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
		if(convertView==null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fl_winplan_invest_recorder_item, null);
			viewHolder.investUser = (TextView)convertView.findViewById(R.id.invest_user);
			viewHolder.investAccount = (TextView)convertView.findViewById(R.id.invest_account);
			viewHolder.investTime = (TextView)convertView.findViewById(R.id.invest_time);
	        convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		InvestmentRecord dto = list.get(position);
		if (dto!= null) {
			viewHolder.investUser.setText(Utils.FormatTel(dto.getUsername()));
			String account = dto.getAccount();
			// A null or empty amount is shown as "0.00" without parsing.
			if (!TextUtils.isEmpty(account)) {
				double d_account = Double.parseDouble(account);
				viewHolder.investAccount.setText(CommonUtils.roundFormatAmt(d_account));
			}else{
				viewHolder.investAccount.setText("0.00");
			}

			// add_time is in seconds, so it is multiplied by 1000 to give the milliseconds Date
			// expects.
			String investTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(Long.parseLong(dto.getAdd_time()) * 1000));
			// The pattern has fixed width, so the first 10 characters are always yyyy-MM-dd; the
			// rest begins with the separating space, so the second line reads " HH:mm:ss".
			String time = investTime.substring(0,10);
			String time_02 = investTime.substring(10,investTime.length());
			viewHolder.investTime.setText(time + "\n" +time_02);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView investUser;
		TextView investAccount;
		TextView investTime;
	}

}
