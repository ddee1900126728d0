package com.cyvitro.cyvitro.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 车轮视图可用车轮项目集适配器接口
 */
public interface WheelViewAdapter {

	/**
	 * 获取轮的项目数
	 * @return 项目计数
	 */
	public int getItemsCount();

	/**
	 * 为轮的指定索引项返回视图
	 * @param index 项目索引
	 * @param convertView 轮子未使用视图（如果可能）
	 * @param parent 父车轮容器
	 * @return 车轮视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 在 wheel 中获取要显示的空项目的视图
	 * @param convertView 车轮未使用视图（如果可能）
	 * @param parent 父车轮容器
	 * @return 空项目视图，或空（如果没有空项目）
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册 DataSetObserver 监听适配器中的数据更改
	 * @param observer {@link DataSetObserver}
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册 DataSetObserver 监听数据集中的更改
	 * @param observer {@link DataSetObserver}
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
