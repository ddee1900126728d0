package com.cyvitro.cyvitro.view.popupwindow;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.view.wheelview.OnWheelChangedListener;
import com.cyvitro.cyvitro.view.wheelview.WheelView;
import com.cyvitro.cyvitro.view.wheelview.adapter.WheelViewAdapter;

import java.util.Map;

/**
 * 选择开户省市的底部弹窗: 左边滚轮选省, 右边滚轮显示该省的市; 点 "确定" 把选中的省市名及其下标
 * 交给 OnAddressPopupWindow.onCityClick.
 */
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener {
	private String[] mProvinces;
	private Map<String, String[]> mCitisDatasMap;
	private WheelView mWheelProvince;
	private WheelView mWheelCity;
	private TextView mTvOk, mTvCancel;
	private OnAddressPopupWindow mListener;

	public interface OnAddressPopupWindow {
		/**
		 * @param province 省名
		 * @param city 市名 (该省没有市时为 "")
		 * @param proviceCurrent 省在省列表中的下标
		 * @param cityCurrent 市在该省市列表中的下标
		 */
		void onCityClick(String province, String city, int proviceCurrent, int cityCurrent);
	}

	/**
	 * @param provinces 省名列表
	 * @param citisDatasMap 省名 -> 该省的市名列表
	 */
	public AddressPopupWindow(Context context, String[] provinces, Map<String, String[]> citisDatasMap) {
		super(context);
		mProvinces = provinces == null ? new String[0] : provinces;
		mCitisDatasMap = citisDatasMap;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_address, null);
		mWheelProvince = (WheelView) view.findViewById(R.id.popup_address_province);
		mWheelCity = (WheelView) view.findViewById(R.id.popup_address_city);
		mTvOk = (TextView) view.findViewById(R.id.popup_address_ok);
		mTvCancel = (TextView) view.findViewById(R.id.popup_address_cancel);

		mWheelProvince.setViewAdapter(new TextWheelAdapter(context, mProvinces));
		updateCities();
		mWheelProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		mTvOk.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景才能点外面关闭
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnAddressPopupWindow(OnAddressPopupWindow listener) {
		mListener = listener;
	}

	/** 右边滚轮换成当前省的市 */
	private void updateCities() {
		mWheelCity.setViewAdapter(new TextWheelAdapter(mWheelCity.getContext(), getCities()));
	}

	private String[] getCities() {
		if (mProvinces.length == 0 || mCitisDatasMap == null) {
			return new String[0];
		}
		String[] cities = mCitisDatasMap.get(mProvinces[mWheelProvince.getCurrentItem()]);
		return cities == null ? new String[0] : cities;
	}

	@Override
	public void onClick(View v) {
		if (v == mTvOk && mListener != null && mProvinces.length > 0) {
			int provinceIndex = mWheelProvince.getCurrentItem();
			String[] cities = getCities();
			int cityIndex = mWheelCity.getCurrentItem();
			mListener.onCityClick(mProvinces[provinceIndex], cities.length > 0 ? cities[cityIndex] : "",
					provinceIndex, cityIndex);
		}
		dismiss();
	}

	/**
	 * 显示一组文字的滚轮适配器
	 */
	static class TextWheelAdapter implements WheelViewAdapter {
		private final Context context;
		private final String[] items;
		private final DataSetObservable observable = new DataSetObservable();

		TextWheelAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.parseColor("#333333"));
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setText(items[index]);
			return tv;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
