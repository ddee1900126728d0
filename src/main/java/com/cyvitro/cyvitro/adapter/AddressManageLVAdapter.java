/*
 * Binds a list of AddressBean records to rows of a swipeable list, each row showing contact, phone
 * and address. A marker image appears only on rows whose is_default value is "2". Each new row's
 * child views are looked up once and kept in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.AddressBean;
import com.cyvitro.cyvitro.view.SwipeView.BaseSwipListAdapter;

import java.util.List;

public class AddressManageLVAdapter extends BaseSwipListAdapter {
    private List<AddressBean> mDatas;
    private Context mContext;

    public AddressManageLVAdapter(Context context, List<AddressBean> datas) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is only asked for positions below this count
        // and can read mDatas directly.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fl_item_adressmanage, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.addressmanage_item_tv_name);
            holder.mTvPhone = (TextView) convertView.findViewById(R.id.addressmanage_item_tv_phone);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.addressmanage_item_tv_address);
            holder.mIvSelected = (ImageView) convertView.findViewById(R.id.addressmanage_ll_selected);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag on both paths. For a new row, the tag was set just
        // above.
        holder = (ViewHolder) convertView.getTag();
        AddressBean addressBean = mDatas.get(position);
        holder.mTvName.setText(addressBean.getContact());
        holder.mTvPhone.setText(addressBean.getPhone());
        holder.mTvAddress.setText(addressBean.getAddress());

        String is_Default = addressBean.getIs_default();
        // Any value other than exactly "2", including null, hides the marker. The GONE branch
        // matters because a recycled row may still show the marker from the address it showed
        // before.
        boolean isDefault = "2".equals(is_Default) ? true : false;
        if (isDefault) {
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvAddress;
        ImageView mIvSelected;
    }
}
