/*
 * Feeds a pager four welcome pages: three plain images, then a final inflated page whose button
 * passes clicks to the listener given to the constructor. The constructor decodes all four bitmaps
 * up front, and page position i shows bitmap i. Pages 0–2 reuse prebuilt ImageViews, while the
 * last page is inflated and remembered in a field so destroyItem can remove it. After clearMemory
 * recycles the bitmaps, they cannot be drawn again.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class VPWelcomeAdapter extends PagerAdapter{

	private Context context;
	private List<ImageView> ivlist;
	private List<Bitmap> bplist;
	private View.OnClickListener ls;
	/**
	 * Order matters: entries 0–2 back the image pages, and entry 3 is the background of the last
	 * page.
	 */
	private int[] imgs={R.drawable.welcome_01,R.drawable.welcome_02,R.drawable.welcome_03,R.drawable.welcome_04};
	private View view;

	public VPWelcomeAdapter(Context context,View.OnClickListener ls){

		this.context=context;
		this.ls=ls;
		ivlist=new ArrayList<ImageView>();
		bplist=new ArrayList<Bitmap>();
		// One reusable ImageView per image page; FIT_XY stretches each bitmap to fill the page.
		for(int i=0;i<3;i++){
			ImageView iv=new ImageView(context);	
			iv.setScaleType(ImageView.ScaleType.FIT_XY);	
			ivlist.add(iv);
		}
		
		for(int i=0;i<imgs.length;i++){
			bplist.add(Utils.readBitMap(context, imgs[i]));
		}
		
	}

	@Override
	public int getCount() {
		// Three image pages plus the inflated last page gives a count of 4.
		return ivlist.size()+1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return arg0==arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// Positions 0–2 reuse their prebuilt view; any other position inflates a fresh layout and
		// stores it in view for destroyItem.
		if(position<3){
			ivlist.get(position).setImageBitmap(bplist.get(position));
			container.addView(ivlist.get(position));
			return ivlist.get(position);
			
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.item_welcome, null, false);
			ImageView iv_btn=(ImageView) view.findViewById(R.id.iv_welcome);
			ImageView iv_background=(ImageView)view.findViewById(R.id.iv_welcome_2);
			iv_background.setImageBitmap(bplist.get(3));
			iv_btn.setOnClickListener(ls);
			container.addView(view);
			return view;
			
		}
		
		
	}

	@Override
	public void destroyItem(ViewGroup container,int position,Object object) {
		
		if(position<3){
			container.removeView(ivlist.get(position));
		}else{
			// view is still null if the last page was never instantiated.
			if(view!=null){
				container.removeView(view);
			}
		}
		
	}
	
	/**
	 * 清除图片占用的内存
	 */
	public void clearMemory(){
		
		for(int i=0;i<bplist.size();i++){
			
			// Skipping bitmaps that are already recycled lets clearMemory run more than once.
			if(!bplist.get(i).isRecycled()){
				
				bplist.get(i).recycle();
			}
			
		}
		
	}

}
