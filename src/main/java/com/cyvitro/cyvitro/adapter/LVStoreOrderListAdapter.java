/*
 * Turns each Orderlist record into a store-order row with the order date, a colored status badge,
 * the item name, its size and color, the delivery address and the recipient. getView binds the
 * texts and hands the status code to checkstatus for the badge. It also installs a click listener
 * on the row's RelativeLayout, which passes the record's nid to openActivity to open
 * StoreOrderDetailActivity. Row views are recycled through the Holder kept in the view tag, so
 * visibility and badge state are set on every bind.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.StoreOrderDetailActivity;
import com.cyvitro.cyvitro.model.Orderlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LVStoreOrderListAdapter extends BaseAdapter {

	private Context context;
	private List<Orderlist> list;
	
	public LVStoreOrderListAdapter(Context context,List<Orderlist> list) {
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
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_storeorderlist, parent, false);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_1);
	        holder.tv2 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_2);
	        holder.tv3 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_3);
	        holder.tv4 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_4);
	        holder.tv5 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_5);
	        holder.tv6 = (TextView) convertView.findViewById(R.id.tv_item_storeorderlist_6);
	        holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl_item_storeorderlist_1);
	        convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Log.i("add_tiem--",list.get(position).getAdd_time());
		// add_time holds seconds and is multiplied by 1000 because Date takes milliseconds; a null
		// or non-numeric value throws.
		holder.tv1.setText("订单日期："+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(list.get(position).getAdd_time())*1000)).toString());
		// The status string must parse as an int, otherwise Integer.parseInt throws before the
		// rest of the row is filled.
		checkstatus(holder.tv2,Integer.parseInt(list.get(position).getStatus()));
		holder.tv3.setText(list.get(position).getName());
		// Visibility is restored first because a recycled row may have hidden this view for an
		// earlier record.
		holder.tv4.setVisibility(View.VISIBLE);
		// TextUtils.isEmpty treats null and "" alike. With both values present the text reads size
		// then color; with one, only that one is shown; with neither, the view is hidden.
		if(TextUtils.isEmpty(list.get(position).getColor())||TextUtils.isEmpty(list.get(position).getSize())){
			if(!TextUtils.isEmpty(list.get(position).getColor())){
				holder.tv4.setText("颜色："+list.get(position).getColor());
			}else if(!TextUtils.isEmpty(list.get(position).getSize())){
				holder.tv4.setText("型号："+list.get(position).getSize());
			}else{
				holder.tv4.setVisibility(View.GONE);
			}
		}else{
			holder.tv4.setText("型号："+list.get(position).getSize()+" | 颜色："+list.get(position).getColor());
		}
		
		holder.tv5.setText("收货地址："+list.get(position).getAddress());
		holder.tv6.setText("收货人："+list.get(position).getContact()+" | "+list.get(position).getPhone());
		// A new listener is set on each bind and captures position, so a click reads the record at
		// that index when the click happens.
		holder.rl1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
                bd.putString("nid",list.get(position).getNid());
                openActivity(StoreOrderDetailActivity.class, bd);
			}
		});
		
		return convertView;
	}
	
	private static class Holder{
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        RelativeLayout rl1;
    }
	
	
	/**
	 * Maps the order status code to badge text and background: 1 gets the orange shape, while 2,
	 * 3, 5 and 6 get the blue shape, all with white text.
	 */
	public void checkstatus(TextView order_tv,int order_statu) {
		// Other status codes clear the text and background
		switch (order_statu) {  
        case 1:
        	order_tv.setText("待发货");
        	order_tv.setTextColor(context.getResources().getColor(R.color.white));
        	order_tv.setBackgroundResource(R.drawable.shape_btn_bg_orange1);
            break;  
        case 2:
        	order_tv.setText("已发货"); 	
        	order_tv.setTextColor(context.getResources().getColor(R.color.white));
        	order_tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
            break;  
        case 3:
        	order_tv.setText("换货中");
        	order_tv.setTextColor(context.getResources().getColor(R.color.white));
        	order_tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
            break;
        case 5:
        	order_tv.setText("已收货");    	
        	order_tv.setTextColor(context.getResources().getColor(R.color.white));
        	order_tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
            break;
        case 6:
        	order_tv.setText("已回款");   
        	order_tv.setTextColor(context.getResources().getColor(R.color.white));
        	order_tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
        	break; 
        // Code 4 and any unlisted code land here, and the text color is left as it was set before.
        default:
        	order_tv.setText("");
        	// Resource id 0 removes the background drawable.
        	order_tv.setBackgroundResource(0);
        	break;
        }
    
	}
	
	/**
	 * Builds an explicit intent for pClass from the adapter's context; a null bundle simply adds
	 * no extras.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }

}
