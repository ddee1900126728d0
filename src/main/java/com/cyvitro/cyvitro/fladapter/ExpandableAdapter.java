/*
 * Backs an expandable list of questions and answers: each group is a string from groups, and its
 * children are the strings in childs at the same index. getGroupView and getChildView reuse row
 * views through holder tags, and the group row swaps its arrow image by expansion state. Children
 * cannot be selected, and ids are plain positions.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

import java.util.List;

/**
 * 常见问题：组为问题，子项为该问题的答案（groups 与 childs 按下标对应）
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<String> groups;
	private List<List<String>> childs;

	public ExpandableAdapter(Context context, List<String> groups, List<List<String>> childs) {
		this.mContext = context;
		this.groups = groups;
		this.childs = childs;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childs must have an entry for every group index; if childs is shorter than groups, this
		// throws IndexOutOfBoundsException.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; hasStableIds returns false, so the ids are not promised
		// to be unique or stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_expandable_group, null);
			holder = new GroupHolder();
			holder.problem = (TextView) convertView.findViewById(R.id.tv_expandable_group);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_expandable_group);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.problem.setText(groups.get(groupPosition));
		// The list's own indicator is hidden, so the arrow shows the open/closed state.
		holder.arrow.setImageResource(isExpanded ? R.drawable.order_up : R.drawable.order_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_expandable_child, null);
			holder = new ChildHolder();
			holder.answer = (TextView) convertView.findViewById(R.id.tv_expandable_child);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The text is reset on every call because the row may be recycled from another group.
		holder.answer.setText(childs.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes answer rows not selectable.
		return false;
	}

	/**
	 * The static holders cache the inflated row's views, so recycled group and child rows skip
	 * findViewById.
	 */
	private static class GroupHolder {
		TextView problem;
		ImageView arrow;
	}

	private static class ChildHolder {
		TextView answer;
	}
}
