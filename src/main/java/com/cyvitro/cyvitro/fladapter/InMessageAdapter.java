/*
 * Binds in-app message records to swipeable list rows that show title, time, content and an unread
 * dot. It extends BaseSwipListAdapter and here supplies only the count, the items, the ids and the
 * row views. getView reuses rows through a ViewHolder tag and resets every field, including the
 * dot's visibility, on each call.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.HomePageMessage;
import com.cyvitro.cyvitro.view.SwipeView.BaseSwipListAdapter;

import java.util.List;

/**
 * 站内消息列表（可左滑删除）：标题、时间、内容摘要，未读（status 不是 "2"）显示红点
 */
public class InMessageAdapter extends BaseSwipListAdapter {

	private Context mContext;
	private List<HomePageMessage> mList;

	public InMessageAdapter(Context context, List<HomePageMessage> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_inmessage, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_inmessage_title);
			viewHolder.date = (TextView) convertView.findViewById(R.id.tv_item_inmessage_date);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_item_inmessage_content);
			// The unread marker is kept as a plain View with no cast, since only its visibility is
			// changed.
			viewHolder.unread = convertView.findViewById(R.id.v_item_inmessage_unread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomePageMessage message = mList.get(position);
		viewHolder.title.setText(message.getTitle());
		// add_time is shown as received, with no date formatting.
		viewHolder.date.setText(message.getAdd_time());
		viewHolder.content.setText(message.getContent());
		// "2" means read (InMessageActivity sets it after the read request succeeds)
		viewHolder.unread.setVisibility("2".equals(message.getStatus()) ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	public class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
		View unread;
	}
}
