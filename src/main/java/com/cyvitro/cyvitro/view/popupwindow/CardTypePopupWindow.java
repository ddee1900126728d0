package com.cyvitro.cyvitro.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.view.wheelview.WheelView;

/**
 * 选择银行 (卡类型) 的底部弹窗: 滚轮列出银行名, 点 "确定" 把选中的下标交给 onCardTypePopup.onCardTypeClick.
 */
public class CardTypePopupWindow extends PopupWindow implements View.OnClickListener {
	private String[] mCardTypes;
	private WheelView mWheel;
	private TextView mTvOk, mTvCancel;
	private onCardTypePopup mListener;

	public interface onCardTypePopup {
		/** @param typeId 选中的银行在列表中的下标 */
		void onCardTypeClick(int typeId);
	}

	public CardTypePopupWindow(Context context, String[] cardTypes) {
		super(context);
		mCardTypes = cardTypes == null ? new String[0] : cardTypes;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_card_type, null);
		mWheel = (WheelView) view.findViewById(R.id.popup_card_type_wheel);
		mTvOk = (TextView) view.findViewById(R.id.popup_card_type_ok);
		mTvCancel = (TextView) view.findViewById(R.id.popup_card_type_cancel);
		mWheel.setViewAdapter(new AddressPopupWindow.TextWheelAdapter(context, mCardTypes));
		mTvOk.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnCardTypePopupWindow(onCardTypePopup listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// 银行列表还没加载到时没有可选项, 只关闭
		if (v == mTvOk && mListener != null && mCardTypes.length > 0) {
			mListener.onCardTypeClick(mWheel.getCurrentItem());
		}
		dismiss();
	}
}
