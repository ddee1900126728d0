/*
 * Gives the old account-balance screen's fund-record list the same row binding as
 * AccountParticularsAdapter by passing the context and records straight to it.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;

import com.cyvitro.cyvitro.fladapter.AccountParticularsAdapter;
import com.cyvitro.cyvitro.model.Recordlist;

import java.util.List;

/**
 * 账户余额页（旧版）的资金记录列表。
 * 与新版资金明细页同一份数据、同一种行，所以直接沿用 fladapter.AccountParticularsAdapter。
 */
public class LVAccountMoneyAdapter1 extends AccountParticularsAdapter {

	public LVAccountMoneyAdapter1(Context context, List<Recordlist> recordlist) {
		super(context, recordlist);
	}
}
