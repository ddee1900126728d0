/*
 * Provides a fixed grid of eight labeled image tiles, each an icon from list1 paired with the
 * label at the same index of list2. Both lists are filled in the constructor, and getCount reads
 * only list1, so the two must stay the same length or getView fails on list2. getView also briefly
 * enables the image view's drawing cache and records each distinct image view in bitmaplist.
 * releaseImageViewResouce is a separate static helper that frees a view's bitmap.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

import java.util.ArrayList;
import java.util.List;

public class MarkDetailGV1Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable resource ids; the index is the grid position.
	 */
	private List<Integer> list1 = new ArrayList<Integer>();
	private List<String> list2 = new ArrayList<String>();
	/**
	 * Image views seen by getView, kept without duplicates.
	 */
	private List<ImageView> bitmaplist = new ArrayList<ImageView>();
	
	public MarkDetailGV1Adapter(Context context) {
		this.context = context;
		list1.add(R.drawable.sfz);
		list1.add(R.drawable.hkb);
		list1.add(R.drawable.zxbg);
		list1.add(R.drawable.yhls);
		list1.add(R.drawable.icon_mdg2);
		list1.add(R.drawable.icon_mdg3);
		list1.add(R.drawable.icon_mdg1);
		list1.add(R.drawable.icon_mdg4);
		
		list2.add("身份证");
		list2.add("户口本");
		list2.add("征信报告");
		list2.add("银行流水");
		list2.add("生活住所");
		list2.add("资金用途");
		list2.add("还款能力");
		list2.add("项目真实性");
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mark_detail_gv, null);
			holder.iv_markdetail_gv1 = (ImageView) convertView.findViewById(R.id.iv_markdetail1_gv1);
			holder.tv_markdetail_gv1 = (TextView) convertView.findViewById(R.id.tv_markdetail_gv1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.iv_markdetail_gv1.setImageResource(list1.get(position));
		holder.tv_markdetail_gv1.setText(list2.get(position));
		
		// The drawing cache is turned on only around the getDrawingCache read and switched off
		// again below; the returned bitmap may be null when the view has not been drawn yet.
		holder.iv_markdetail_gv1.setDrawingCacheEnabled(true);
		Bitmap bitmap1 = holder.iv_markdetail_gv1.getDrawingCache();
		System.out.print(bitmap1+"---");
        // Each image view is kept once, so recycled views are not appended again.
        if (!bitmaplist.contains(holder.iv_markdetail_gv1)) {
            bitmaplist.add(holder.iv_markdetail_gv1);
        }
        holder.iv_markdetail_gv1.setDrawingCacheEnabled(false);
		
		return convertView;
	}
	
    public void clearMemory(){
    }
    
    /**
     * Does nothing for a null view or a drawable that is not a BitmapDrawable, and skips bitmaps
     * already recycled so recycle is not called twice.
     */
    public static void releaseImageViewResouce(ImageView imageView) {       
        if(imageView == null)
            return;    
        Drawable drawable = imageView.getDrawable();        
        if (drawable != null && drawable instanceof BitmapDrawable) {            
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }        
        }    
    }

	private static class Holder{
		ImageView iv_markdetail_gv1;
        TextView tv_markdetail_gv1;
    }
}
