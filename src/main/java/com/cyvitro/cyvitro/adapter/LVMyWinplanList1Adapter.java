/*
 * Reuses the parent's row binding and tab-state logic and overrides only detailActivity, so a tap
 * opens MyWinplanDetailActivity with the row's nid.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;

import com.cyvitro.cyvitro.activity.MyWinplanDetailActivity;
import com.cyvitro.cyvitro.model.Recordorderlist;

import java.util.List;

/**
 * 已投项目（赢计划）列表：行与散标列表相同，点击打开赢计划订单详情（传 nid）。
 */
public class LVMyWinplanList1Adapter extends LVMyPublishList1Adapter {

	public LVMyWinplanList1Adapter(Context context, List<Recordorderlist> list, int state) {
		super(context, list, state);
	}

	@Override
	protected Class<?> detailActivity() {
		return MyWinplanDetailActivity.class;
	}
}
