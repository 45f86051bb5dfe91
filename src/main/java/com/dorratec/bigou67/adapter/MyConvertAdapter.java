/*
 * Grid adapter for goods that can be exchanged: each cell shows title, points needed and image. It
 * installs itself as the GridView's scroll listener and reports to onIndexListener every bound
 * position and whether the first visible cell is past index 3. The list is held by reference, so
 * the owner adds items and then calls notifyDataSetChanged.
 */
package com.dorratec.bigou67.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.json.model.ConvertModel;

import java.util.List;

/**
 * 可兑换商品：图片、标题、所需积分
 */
public class MyConvertAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private Context context;
	private List<ConvertModel> list;
	private onIndexListener listener;

	public interface onIndexListener {
		/** 是否显示返回顶部 */
		void scroll(boolean b);

		/** 显示到第back个 */
		void back(int back);
	}

	public MyConvertAdapter(Context context, List<ConvertModel> list, GridView gridView,
			onIndexListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		// A GridView keeps a single scroll listener, so this replaces any listener set earlier.
		gridView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_convert, parent, false);
		}
		ConvertModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.convert_title)).setText(model.title);
		((TextView) convertView.findViewById(R.id.convert_points)).setText(model.jifenbao + " 积分");
		ImageLoader.getInstance().displayImage(model.image,
				(ImageView) convertView.findViewById(R.id.convert_image), MyApplication.options);
		// Called for every position bound, including recycled views, so the listener sees
		// positions in scroll order in both directions.
		listener.back(position);
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True from first visible index 4 onward.
		listener.scroll(firstVisibleItem > 3);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
