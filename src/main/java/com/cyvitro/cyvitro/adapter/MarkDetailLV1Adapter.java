/*
 * Lists InvestmentRecord entries as rows showing the record's username passed through
 * Utils.FormatTel, the amount with 元 appended, the date, and an optional source icon. getCount
 * returns 0 for a null list, so an adapter built without data shows no rows. Rows are recycled
 * through the Holder in the view tag, and the icon is hidden before each bind so a recycled row
 * never keeps an earlier record's icon.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.InvestmentRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MarkDetailLV1Adapter extends BaseAdapter {

	private Context context;
	private List<InvestmentRecord> list;
	
	public MarkDetailLV1Adapter(Context context,List<InvestmentRecord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mark_detail_lv1, null);
			holder.tv_item_markdetail_lv1_1 = (TextView) convertView.findViewById(R.id.tv_item_markdetail_lv1_1);
			holder.tv_item_markdetail_lv1_2 = (TextView) convertView.findViewById(R.id.tv_item_markdetail_lv1_2);
			holder.tv_item_markdetail_lv1_3 = (TextView) convertView.findViewById(R.id.tv_item_markdetail_lv1_3);
			holder.mIvSource = (ImageView) convertView.findViewById(R.id.iv_item_markdetail_lv1_source);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_item_markdetail_lv1_1.setText(Utils.FormatTel(list.get(position).getUsername()));
		holder.tv_item_markdetail_lv1_2.setText(list.get(position).getAccount()+"元");

		System.out.println(list.get(position).getAdd_time());
		// add_time is a string of seconds; multiplying by 1000 gives the milliseconds Date
		// expects, and a non-numeric value throws.
		holder.tv_item_markdetail_lv1_3.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(list.get(position).getAdd_time())*1000)));
		
		//last api_source entry: 2 shows the WeChat icon, 3 and 4 the app icon
		holder.mIvSource.setVisibility(View.GONE);
		// Only the last comma-separated value is used, and split drops trailing empty strings, so
		// "1,2," yields "2" and shows the WeChat icon.
		String source = list.get(position).getApi_source();
		if(source!=null && source.contains(",")){
			String[] strs = source.split(",");
			source = strs[strs.length-1];
		}
		// A null or empty value hides the icon; any other text must be a plain integer, or
		// Integer.parseInt throws.
		if(source==null || "".equals(source)){
			holder.mIvSource.setVisibility(View.GONE);
		}else{
			switch (Integer.parseInt(source)) {
			case 1:
				holder.mIvSource.setVisibility(View.GONE);
				break;
			case 2:
				holder.mIvSource.setVisibility(View.VISIBLE);
				holder.mIvSource.setImageResource(R.drawable.source_wx);
				break;
			case 3:
			case 4:
				holder.mIvSource.setVisibility(View.VISIBLE);
				holder.mIvSource.setImageResource(R.drawable.source_app);
				break;
			default:
				holder.mIvSource.setVisibility(View.GONE);
				break;
			}
		}
		
		return convertView;
	}
	
    private static class Holder{
        TextView tv_item_markdetail_lv1_1;
        TextView tv_item_markdetail_lv1_2;
        TextView tv_item_markdetail_lv1_3;
        ImageView mIvSource;
    }
}
