/*
 * Shows a swipeable set of images with a "current/total" counter. An ImageInfo list and a 0-based
 * start index come from Intent extras; the list feeds myAdapter on a MyViewPager. On each page the
 * counter and an edge flag are kept in sync: 1 on the first page, 2 on the last, 0 otherwise. The
 * flag goes to the pager through setFlag and is mirrored in the field flag. After the first
 * selection callback, each page change resets the zoom of the adapter's primary image.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.myAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ImageInfo;
import com.cyvitro.cyvitro.view.MyViewPager;
import com.cyvitro.cyvitro.view.myimageview.MyImageView;

import java.util.List;

public class ShowPicActivity extends BaseActivity{

	private MyViewPager vp_showpic;
	private TextView tv_showpic;
	private myAdapter myadapter;
	/**
	 * Edge marker: 1 first page, 2 last page, 0 in between.
	 */
	private int flag = 0;
	private List<ImageInfo> imagelist;
	private int index,position=0;
	private MyImageView imageView;
	private boolean flag_down=false;
	/**
	 * True until the first onPageSelected call, which skips the zoom reset and clears it.
	 */
	private boolean flag_first1 = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_showpic);
		setmTitle("借款人（照片）");
		findview();
		init();
	}

	private void findview() {
		vp_showpic = (MyViewPager) findViewById(R.id.vp_showpic);
		tv_showpic = (TextView) findViewById(R.id.tv_showpic);
	}

	private void init() {
		// Must run before the adapter is built, since it fills imagelist and index.
		getDate();
		myadapter = new myAdapter(ShowPicActivity.this, imagelist);
		vp_showpic.setAdapter(myadapter);
		vp_showpic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if(flag_first1){
					flag_first1 =false;
				}else{
					MyImageView imageView = (MyImageView) myadapter.getPrimaryItem();
					// Zooms to 0.9 around the screen centre taken from BaseApplication's stored
					// width and height.
					imageView.zoomTo(0.9f, BaseApplication.mScreenWidth / 2.0f, BaseApplication.mScreenHeight / 2.0f); 
				}
				position = arg0;

				vp_showpic.setPosition(arg0);
				tv_showpic.setText((arg0 + 1) + "/" + imagelist.size());
				// Checked before the first-page test, so a one-image list gets flag 2.
				if (arg0 + 1 == imagelist.size()) {
					vp_showpic.setFlag(2);
					flag = 2;
				} else if (arg0 == 0) {
					vp_showpic.setFlag(1);
					flag = 1;
				} else {
					vp_showpic.setFlag(0);
					flag = 0;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// The counter and flag are set directly below instead of waiting for onPageSelected from
		// setCurrentItem.
		position=index;
		vp_showpic.setPosition(index);
		vp_showpic.setCurrentItem(index);
		// The pre-increment turns index 1-based, so the tests below compare against 1 and size.
		// For example, start index 2 of 5 shows "3/5" with flag 0.
		tv_showpic.setText(++index + "/" + imagelist.size());
		if (index == imagelist.size()) {
			vp_showpic.setFlag(2);
			flag = 2;
		} else if (index == 1) {
			vp_showpic.setFlag(1);
			flag = 1;
		} else {
			vp_showpic.setFlag(0);
			flag = 0;
		}

	}

	/**
	 * 获取信息
	 */
	private void getDate() {
		// Unchecked cast of the Serializable extra. The caller must put a List<ImageInfo> under
		// "imagelist".
		imagelist = (List<ImageInfo>) getIntent().getExtras().getSerializable("imagelist");
		index = getIntent().getExtras().getInt("index");
	}

}
