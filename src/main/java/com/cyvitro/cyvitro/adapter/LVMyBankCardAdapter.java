/*
 * Lists the user's bound cards, followed by one extra last row that holds a grid of payment banks,
 * built once from paybanklist. Each card row shows the bank name and the last four digits of the
 * account. A quick-payment link appears only when the card's bank_id matches one in paybanklist;
 * tapping it opens SetQuickPaymentActivity with the card's fields in a Bundle. clearMemory
 * recycles the bitmaps of tracked ImageViews and then calls the grid adapter's own clearMemory.
 */
package com.cyvitro.cyvitro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.SetQuickPaymentActivity;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.BankListItem;
import com.cyvitro.cyvitro.model.Creditcardlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的银行卡
 *
 */
@SuppressLint("InflateParams") 
public class LVMyBankCardAdapter extends BaseAdapter {
	private Context context;
	private List<Creditcardlist> list;
	private View view_bank;
	private List<ImageView> imagelist;
	private List<BankListItem> paybanklist;
	private GVMyBankCardAdapter adapter;

	public LVMyBankCardAdapter(Context context, List<Creditcardlist> list,List<BankListItem> paybanklist) {
		this.context = context;
		this.list = list;
		this.paybanklist=paybanklist;
		imagelist=new ArrayList<ImageView>();
	}

	@Override
	public int getCount() {
		// One more than the card count, for the trailing grid row. That row has no entry in list,
		// so getItem is only valid below list.size().
		return  list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// The trailing row always returns the single cached view_bank. If a recycled card row is
		// passed in, its iv1 is dropped from imagelist and its bitmap released.
		if (position == list.size()) {
			if (convertView!=null&&convertView.getTag()!=null) {
				Holder holder=(Holder)convertView.getTag();
				this.imagelist.remove(holder.iv1);
				this.releaseImageViewResouce(holder.iv1);
			}
			// The grid and its adapter are built only on the first request. Later calls reuse
			// view_bank as it stands.
			if (view_bank==null) {
				view_bank=LayoutInflater.from(context).inflate(R.layout.item_2_my_bankcard, parent, false);
				GridView gv=(GridView) view_bank.findViewById(R.id.gv_1_item_2_my_bankcard);
				List<ImageView> ivslist=new ArrayList<ImageView>();
				adapter=new GVMyBankCardAdapter(context,paybanklist);
				gv.setAdapter(adapter);
				Utils.setGridViewHeightBasedOnChildren(gv);
				notifyDataSetChanged();
			}
			return view_bank;
		}
		
		Holder holder = null;
		// The cached grid row never gets a tag, so a tagless convertView is not reused as a card
		// row and a fresh row is inflated instead.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_bankcard, parent, false);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_my_bankcard);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_my_bankcard);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_my_bankcard);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The link is hidden and its listener cleared first, because a recycled row may still
		// carry the link from another card.
		holder.tv3.setVisibility(View.INVISIBLE);
		holder.tv3.setOnClickListener(null);
		
		// The loop stops at the first matching bank. The card's bank_id must be non-null because
		// equals is called on it.
		for (int i = 0; i < paybanklist.size(); i++) {
			if (list.get(position).getBank_id().equals(paybanklist.get(i).getBank_id())) {
				holder.tv3.setVisibility(View.VISIBLE);
				holder.tv3.setOnClickListener(new View.OnClickListener() {
					// 设置快捷支付
					@Override
					public void onClick(View v) {
						// list.get(position) is read when the link is tapped, not when the row was
						// bound. BaseApplication.mUser must be set at that moment.
						Bundle bd = new Bundle();
						bd.putString("id",list.get(position).getId());
						bd.putString("userid", BaseApplication.mUser.getId());
						bd.putString("type", list.get(position).getType());
						bd.putString("bank_id", list.get(position).getBank_id());
						bd.putString("branch", list.get(position).getBranch());
						bd.putString("provinceid", list.get(position).getProvince_id());
						bd.putString("cityid", list.get(position).getCity_id());
						bd.putString("areaid", list.get(position).getArea_id());
						bd.putString("area_name", list.get(position).getArea_name());
						bd.putString("account", list.get(position).getAccount());
						bd.putString("bank_name", list.get(position).getBank_name());
						openActivity(SetQuickPaymentActivity.class, bd);
					}
				});
				break;
			}
		}
		
		if (!TextUtils.isEmpty(list.get(position).getBank_name())) {
			holder.tv1.setText(list.get(position).getBank_name());
		}
		if (!TextUtils.isEmpty(list.get(position).getAccount())) {
			// Shows the last four characters after the prefix, or the whole account if it is
			// shorter, e.g. "6222001234" gives "尾号1234" and "123" gives "尾号123".
			String str="尾号"+list.get(position).getAccount().substring(list.get(position).getAccount().length()>=4?list.get(position).getAccount().length()-4:0, list.get(position).getAccount().length());
			holder.tv2.setText(str);
		}
		return convertView;
	}

	class Holder {
		ImageView iv1;
		TextView tv1, tv2, tv3;
	}

	/**
	 * 清除内存
	 */
	public void clearMemory() {
		if (imagelist!=null) {
			for (int i = 0; i < imagelist.size(); i++) {
				releaseImageViewResouce(imagelist.get(i));
			}
		}
		if (adapter!=null) {
			adapter.clearMemory();
		}
	}

	/** 释放图片的内存 **/
	public void releaseImageViewResouce(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			// The shared loadFaildDrawable is skipped so its bitmap is never recycled. The
			// isRecycled check keeps a bitmap from being recycled twice.
			if (drawable != null && drawable instanceof BitmapDrawable) {
				if (drawable != BaseApplication.loadFaildDrawable) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					Bitmap bitmap = bitmapDrawable.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
	}
	

	/** activity跳转 */
	protected void openActivity(Class<?> activity) {
		openActivity(activity, null);
	}

	/**
	 * activity跳转
	 */
	protected void openActivity(Class<?> activity, Bundle bundle) {
		Intent newIntent = new Intent(context, activity);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			newIntent.putExtras(bundle);
		}
		context.startActivity(newIntent);
	}

}
