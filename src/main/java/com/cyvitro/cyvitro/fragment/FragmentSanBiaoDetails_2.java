/*
 * Shows a loan detail's pictures in a grid, or an empty notice when there are none, and opens a
 * picture viewer on tap. The detail comes through the constructor or, after recreation, from saved
 * state under "markdetailinfo". onCreateView then runs initView, initData and initEvent in that
 * order, since each needs the views or data set up before it. mImageList is shared by the inner
 * PicAdapter and the click handler.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.ShowPicActivity;
import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.ImageInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标的详情-基本信息-借款人图片
 */
public class FragmentSanBiaoDetails_2 extends BaseFragment {
	// 上下文
	private Context mContext;
	// 网格视图
	private GridView mGridView;
	// 无图片时的提示
	private TextView mTvEmpty;
	// 本身视图
	private View mView;
	private MarkDetailInfo mMarkDetailInfo;
	// 图片集合
	private ArrayList<ImageInfo> mImageList = new ArrayList<ImageInfo>();

	/**
	 * 带参构造
	 * 
	 * @param context
	 * @param markdetailinfo
	 */
	public FragmentSanBiaoDetails_2(Context context,
			MarkDetailInfo markdetailinfo) {
		// Only this constructor supplies the detail; the no-argument one leaves mMarkDetailInfo
		// null until onCreateView restores it from saved state.
		mContext = context;
		mMarkDetailInfo = markdetailinfo;
	}

	public FragmentSanBiaoDetails_2() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the detail lets onCreateView rebuild the page when the fragment is recreated
		// without the two-argument constructor.
		outState.putSerializable("markdetailinfo", mMarkDetailInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mMarkDetailInfo = (MarkDetailInfo) savedInstanceState.getSerializable("markdetailinfo");
		}
		if (mContext == null) {
			// When the fragment was built without a context, the host activity is used to inflate
			// the grid cells.
			mContext = getActivity();
		}
		mView = inflater.inflate(R.layout.fragment_sanbiaodetails_2, null);
		initView();
		initData();
		initEvent();
		return mView;
	}// onCreateView

	// 初始化组件信息
	private void initView() {
		mGridView = (GridView) mView.findViewById(R.id.gv_markdetail_pic);
		mTvEmpty = (TextView) mView.findViewById(R.id.tv_markdetail_pic_empty);
	}

	// 显示数据信息
	private void initData() {
		// The list is cleared first so that a second onCreateView does not duplicate pictures; a
		// null images list counts as empty.
		mImageList.clear();
		List<ImageInfo> images = mMarkDetailInfo.getImages();
		if (images != null) {
			mImageList.addAll(images);
		}
		if (mImageList.isEmpty()) {
			mTvEmpty.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			return;
		}
		mTvEmpty.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		mGridView.setAdapter(new PicAdapter());
		// 高度按图片数量计算, 放在滚动视图中时才能全部显示
		Utils.setGridViewHeightBasedOnChildren(mGridView);
	}// initData

	// 监听事件: 点击图片查看大图
	private void initEvent() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bd = new Bundle();
				// The whole list and the tapped index are passed, so the viewer gets every picture
				// plus the one that was tapped.
				bd.putSerializable("imagelist", mImageList);
				bd.putInt("index", position);
				openActivity(ShowPicActivity.class, bd);
			}
		});
	}// initEvent

	private class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public Object getItem(int position) {
			return mImageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			if (convertView == null) {
				// Cells are recycled without a holder, so the ImageView is looked up again on
				// every call.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sanbiaodetails_2_item, null);
			}
			iv = (ImageView) convertView.findViewById(R.id.iv_markdetail_pic);
			ImageLoadUtil.DisplayImage(mImageList.get(position).getFilepath(), iv);
			return convertView;
		}
	}
}
