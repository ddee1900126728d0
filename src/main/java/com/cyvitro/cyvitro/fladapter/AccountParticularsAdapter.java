/*
 * Feeds a ListView with account records: each row shows the record's time, its formatted amount,
 * its name, and a type label with an icon chosen from record_type_id. getView reuses rows through
 * a ViewHolder kept in the view's tag. switchPic maps the type id to one of seven icon and label
 * pairs by testing fixed id groups in order.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.Recordlist;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AccountParticularsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Same list object the caller passed, read on every call, so the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	private List<Recordlist> mDatas;

	public AccountParticularsAdapter(Context context, List<Recordlist> recordlist) {
		super();
		this.context = context;
		this.mDatas = recordlist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows; getItem and getView still
		// need a non-null list.
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the ListView has none to reuse; the holder keeps the five
		// child views so reused rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fl_item_account_details,null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.mTvDate = (TextView) convertView .findViewById(R.id.account_details_tv_date);
			holder.mTvMoney = (TextView) convertView.findViewById(R.id.account_details_tv_money);
			holder.mTvContent = (TextView) convertView .findViewById(R.id.account_details_tv_content);
			holder.mTvStatu = (TextView) convertView.findViewById(R.id.account_details_tv_state);
			holder.mIvType = (ImageView) convertView.findViewById(R.id.account_details_iv_type);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置日期
		Recordlist record = mDatas.get(position);
		// add_time is seconds since the epoch as text, scaled to milliseconds; the pattern puts a
		// line break between date and time so they show on two lines. Non-numeric text throws
		// NumberFormatException.
		String date = new SimpleDateFormat("yyyy/MM/dd \nHH:mm").format(new Date(Long.parseLong(record.getAdd_time()) * 1000)).toString();
		holder.mTvDate.setText(date);
		
		// 设置收益
		String money=Utils.formatAmt(record.getAmount());
		
		holder.mTvMoney.setText(money+"元");
		// 设置内容
		holder.mTvContent.setText(record.getName());
		// 设置图片
		String type = record.getRecord_type_id();			//TYPE：根据类型判断 
		// Icon and label are set on every call, so a reused row never keeps the previous record's
		// type.
		switchPic(holder.mIvType,holder.mTvStatu,type);
		return convertView;
	}


	/**
	 * @param type 根据类型判断 TYPE
	 */
	private void switchPic(ImageView iv,TextView tv_status,String type) {
			String[] array1 = new String[] {"5","14","15"};		//提现
			String[] array2 = new String[] {"4"};				// 充值	
			String[] array3 = new String[] {"2","9","16","17","18","19","47","59","69","101"};		// 投资记录
			String[] array4 = new String[] {"1","22","24","27","31","49","50","53","57","61","62","73","75","76"};	// 收回利息
			String[] array5 = new String[] {"13","23","30","48","60","63","70","72","74","77","100"};		// 收回本金
			String[] array6 = new String[] {"68"};		//资金冻结
			// Groups are tested in this order and the first match wins; "68" is only in the last
			// group and gets icon_type_7, while an id in no group, or null, falls through to "其它"
			// with icon_type_6.
			if(Arrays.asList(array1).contains(type)){
				iv.setImageResource(R.drawable.icon_type_1);
				tv_status.setText("提现");
			}else if(Arrays.asList(array2).contains(type)){
				iv.setImageResource(R.drawable.icon_type_2);
				tv_status.setText("充值");
			}else if(Arrays.asList(array3).contains(type)){
				iv.setImageResource(R.drawable.icon_type_3);
				tv_status.setText("投资记录");
			}else if(Arrays.asList(array4).contains(type)){
				iv.setImageResource(R.drawable.icon_type_4);
				tv_status.setText("回收利息");
			}else if(Arrays.asList(array5).contains(type)){
				iv.setImageResource(R.drawable.icon_type_5);
				tv_status.setText("回收本金");
			}else if(Arrays.asList(array6).contains(type)){
				iv.setImageResource(R.drawable.icon_type_7);
				tv_status.setText("资金冻结");
			}else{
				iv.setImageResource(R.drawable.icon_type_6);
				tv_status.setText("其它");
			}
	}
	
	/**
	 * Static, so a holder holds no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView  mTvDate;
		TextView  mTvMoney;
		TextView  mTvContent;
		TextView mTvStatu;
		ImageView mIvType;
	}
}
