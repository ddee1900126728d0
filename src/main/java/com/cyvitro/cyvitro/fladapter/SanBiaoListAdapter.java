/*
 * Renders SanBiaoBean items as rows of the fl_frament_sanbiao_item layout. Each row has a name, a
 * rate with its fractional digits styled, an optional extra-rate box, a period, a state label and
 * one of two RoundProgressBars. getView reuses the ViewHolder kept in a recycled view's tag, then
 * derives each visual from the bean's strings. Visibility of the extra-rate box and of the
 * progress bars depends on the bean's append_apr and status. A null list counts as empty.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.RoundProgressBar;

import java.util.List;

public class SanBiaoListAdapter extends BaseAdapter {
	private List<SanBiaoBean> mSanBiaoDatas;
	private Context mContext;

	public SanBiaoListAdapter(Context mContext, List<SanBiaoBean> mDatas) {
		this.mSanBiaoDatas = mDatas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mSanBiaoDatas != null ? mSanBiaoDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns null rather than indexing, matching getCount's report of
		// zero rows.
		return mSanBiaoDatas != null ? mSanBiaoDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.fl_frament_sanbiao_item, null);
			holder = new ViewHolder();
			holder.sbName = (TextView) convertView.findViewById(R.id.tv_period);
			holder.sbProfit = (TextView) convertView.findViewById(R.id.percent_profit);// 百分比收益
			holder.sbAddProfit = (TextView) convertView.findViewById(R.id.tv_add_profit);// 额外百分比收益
			holder.sbPeriod = (TextView) convertView.findViewById(R.id.remain_period);// 剩余期限
			holder.sbState = (TextView) convertView.findViewById(R.id.tv_state);// 借款状态
			holder.pRemain = (RoundProgressBar) convertView.findViewById(R.id.progress_remain);// 剩余比例
			holder.pOver = (RoundProgressBar) convertView.findViewById(R.id.progress_over);// 已完成比例
			holder.relAppendApr = (RelativeLayout) convertView.findViewById(R.id.rel_append_apr);// 额外百分比收益框
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SanBiaoBean bean = mSanBiaoDatas.get(position);
		holder.sbName.setText(bean.name);
		String expect_profit = bean.interest_apr;
		// The span starts just past the first '.', so only the fractional digits get text_style.
		// For "12.50", indexOf gives 2, so characters 3 to 5, "50", are styled. Without a '.',
		// indexOf returns -1 and the span covers the whole string.
		SpannableString ss = new SpannableString(expect_profit);
		ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_style), expect_profit.indexOf(".") + 1, expect_profit.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.sbProfit.setText(ss, TextView.BufferType.SPANNABLE);

		String append_apr = bean.append_apr;
		// The extra-rate box is shown only for a value above zero; for example, "0.5" displays "+"
		// plus CommonUtils.round(0.5). "0", negative values, null and empty all hide it. Each
		// branch sets the visibility, so a recycled row never keeps the previous row's box.
		if (!TextUtils.isEmpty(append_apr)) {
			double d_value = Double.parseDouble(append_apr);
			if (d_value > 0) {
				holder.sbAddProfit.setText("+" + CommonUtils.round(d_value));
				holder.relAppendApr.setVisibility(View.VISIBLE);
			} else {
				holder.relAppendApr.setVisibility(View.GONE);
			}
		} else {
			holder.relAppendApr.setVisibility(View.GONE);
		}
		holder.sbPeriod.setText(bean.period);

		// account_scale is parsed as a double and cast to int, which truncates toward zero: "87.9"
		// sets progress 87. A non-numeric value throws NumberFormatException.
		int progress_value = (int) Double.parseDouble(bean.account_scale);
		holder.pRemain.setProgress(progress_value);
		String str_state = "";
		String status = bean.status;
		// Statuses 1, 4, 5 and 6 show pRemain and hide pOver, while 9 does the reverse. Any other
		// status leaves the state text empty and does not change either bar's visibility.
		if ("1".equals(status)) {
			str_state = "未审核";
			holder.pRemain.setVisibility(View.VISIBLE);
			holder.pOver.setVisibility(View.GONE);
		} else if ("4".equals(status)) {
			str_state = "购买";
			holder.pRemain.setVisibility(View.VISIBLE);
			holder.pOver.setVisibility(View.GONE);
		} else if ("5".equals(status)) {
			str_state = "已告罄";
			holder.pRemain.setVisibility(View.VISIBLE);
			holder.pOver.setVisibility(View.GONE);
		} else if ("6".equals(status)) {
			str_state = "已告罄";
			holder.pRemain.setVisibility(View.VISIBLE);
			holder.pOver.setVisibility(View.GONE);
		} else if ("9".equals(status)) {
			str_state = "回款结束";
			holder.pRemain.setVisibility(View.GONE);
			holder.pOver.setVisibility(View.VISIBLE);
		}
		holder.sbState.setText(str_state);
		return convertView;
	}

	/**
	 * Declared static, so it holds only the row's views and no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView sbName;
		TextView sbProfit;
		TextView sbAddProfit;
		TextView sbPeriod;
		TextView sbState;
		RoundProgressBar pRemain;
		RoundProgressBar pOver;
		RelativeLayout relAppendApr;
	}
}
