/*
 * Binds a list of BankListItem to grid cells, each showing the same bank icon and the item's
 * bank_id. Each newly inflated cell's icon view is remembered in imagelist so that clearMemory can
 * later drop every remembered icon drawable at once. Reused cells are not added again, so each
 * view appears in the list only once.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.BankListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持快捷支付的银行（我的银行卡页底部的九宫格）。
 * 接口只给出 bank_id，所以每格显示银行图标和 bank_id。
 */
public class GVMyBankCardAdapter extends BaseAdapter {
	private Context context;
	private List<BankListItem> list;
	/**
	 * Holds the icon views of inflated cells only, in inflation order. clearMemory empties it.
	 */
	private List<ImageView> imagelist = new ArrayList<ImageView>();

	public GVMyBankCardAdapter(Context context, List<BankListItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than an exception.
		return list == null ? 0 : list.size();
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
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gv_my_bankcard, null);
			holder = new Holder();
			holder.iv1 = (ImageView) convertView.findViewById(R.id.iv_1_item_gv_my_bankcard);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_gv_my_bankcard);
			convertView.setTag(holder);
			// This add happens only on the inflate branch, so a recycled cell is not listed twice.
			imagelist.add(holder.iv1);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.iv1.setImageResource(R.drawable.account_bank);
		holder.tv1.setText(list.get(position).getBank_id());
		return convertView;
	}

	/**
	 * 清除内存：放开各格图标的引用。图标是共享的资源图片，所以不 recycle。
	 */
	public void clearMemory() {
		for (int i = 0; i < imagelist.size(); i++) {
			imagelist.get(i).setImageDrawable(null);
		}
		imagelist.clear();
	}

	class Holder {
		ImageView iv1;
		TextView tv1;
	}
}
