/*
 * Fills one list row per Recoverlist record with three text views: the action date, the total
 * amount, and a status label. The label's text and color depend on the record's own status
 * together with an adapter-wide status set through setOrderStatu. getView reuses rows through the
 * Holder stored as the view tag, so every branch rewrites both the text and the colors.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Recoverlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LVMypublishDetailAdapter extends BaseAdapter {

	private Context context;
	private List<Recoverlist> list;
	/**
	 * Starts empty, so neither "5" check can match until setOrderStatu is called.
	 */
	private String status="";
	
	public LVMypublishDetailAdapter(Context context,List<Recoverlist> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available; the new row's Holder is attached
		// as its tag so later calls can skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mypublishdetail, parent, false);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_item_publishdetail_1);
	        holder.tv2 = (TextView) convertView.findViewById(R.id.tv_item_publishdetail_2);
	        holder.tv3 = (TextView) convertView.findViewById(R.id.tv_item_publishdetail_3);
	        convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SimpleDateFormat    formatter   =   new SimpleDateFormat   ("yyyy-MM-dd");     

		// The record time is a string of seconds, so it is parsed and multiplied by 1000 to get
		// milliseconds, e.g. "60" becomes 60000; a null or non-numeric value makes Long.parseLong
		// throw.
		holder.tv1.setText(formatter.format(new Date(Long.parseLong(list.get(position).getRecover_action_time())*1000)).toString());
        holder.tv2.setText(list.get(position).getRecover_account_all());
        // Branch order matters: record status "2" wins over everything and turns the row grey, and
        // a "1" row reads 已债转 rather than 待收款 only when the adapter status is "5".
        if("2".equals(list.get(position).getStatus())){
        	holder.tv3.setText("已还款");
            holder.tv1.setTextColor(context.getResources().getColor(R.color.item_set_grey));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.item_set_grey));
            holder.tv3.setTextColor(context.getResources().getColor(R.color.item_set_grey));
        }else if("1".equals(list.get(position).getStatus())&&("5".equals(status))){
        	holder.tv3.setText("已债转");
            holder.tv1.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv3.setTextColor(context.getResources().getColor(R.color.default_black_text));
        }else if("1".equals(list.get(position).getStatus())){
            holder.tv3.setText("待收款");
            holder.tv1.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv3.setTextColor(context.getResources().getColor(R.color.default_black_text));
        }else if("5".equals(status)||"4".equals(list.get(position).getStatus())){
        	holder.tv3.setText("已债转");
            holder.tv1.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv3.setTextColor(context.getResources().getColor(R.color.default_black_text));
        }else{
        	holder.tv3.setText("已逾期");
            holder.tv1.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.default_black_text));
            holder.tv3.setTextColor(context.getResources().getColor(R.color.default_black_text));
        }
        
		
		return convertView;
	}
	
    class Holder{
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }

	/**
	 * Only stores the value; rows already on screen keep their labels until they are bound again.
	 */
	public void setOrderStatu(String order_statu) {
		this.status = order_statu;
	}
}
