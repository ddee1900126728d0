/*
 * Binds Creditcardlist bank cards to rows showing the bank name, a tail-number label and a
 * selection mark. The selected card is tracked by position in select. It starts at -1, so no mark
 * shows until setSelect is called and the list is refreshed.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Creditcardlist;

import java.util.List;

/**
 * 提现到账银行卡列表：银行名、卡号尾号，select 行显示选中标记
 */
public class LVWithdrawalAdapter extends BaseAdapter {
	private Context context;
	private List<Creditcardlist> list;
	/**
	 * -1 matches no position. The mark uses INVISIBLE rather than GONE, so rows keep the same
	 * layout whether or not they are selected.
	 */
	private int select = -1;

	public LVWithdrawalAdapter(Context context, List<Creditcardlist> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Stores the position only; call notifyDataSetChanged to move the mark on screen.
	 */
	public void setSelect(int select) {
		this.select = select;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_withdrawal, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_withdrawal);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_withdrawal);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_withdrawal);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Creditcardlist card = list.get(position);
		holder.tv1.setText(card.getBank_name());
		String account = card.getAccount();
		if (!TextUtils.isEmpty(account)) {
			// "尾号" plus the last four digits; shorter accounts are shown whole
			holder.tv2.setText("尾号" + account.substring(account.length() >= 4 ? account.length() - 4 : 0));
		} else {
			holder.tv2.setText("");
		}
		holder.tv3.setVisibility(position == select ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3;
	}
}
