/*
 * Lays out a flat item list as rows of two cells, with an optional header view as row 0. Positions
 * are shifted by headerCount, and row r shows items 2r and 2r+1; a missing right item is hidden.
 * The adapter also registers itself as the ListView's scroll listener and reports to
 * onBottomTopListener each bound row number, whether to show a back-to-top button, and taps by
 * item index.
 */
package com.dorratec.bigou67.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.json.model.HomeModel;

import java.util.List;

/**
 * 商品列表：头部view（可为null）下面每行两个商品
 */
public class HomeAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private Context context;
	private List<HomeModel> list;
	private onBottomTopListener listener;
	private View header;

	public interface onBottomTopListener {
		/** 显示到第pos行（每行两个商品） */
		void backBottom(int pos);

		/** 是否显示返回顶部 */
		void onVisity(boolean visity);

		void onItemClick(int position);
	}

	public HomeAdapter(Context context, List<HomeModel> list, onBottomTopListener listener,
			View header, ListView listView) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.header = header;
		listView.setOnScrollListener(this);
	}

	private int headerCount() {
		return header == null ? 0 : 1;
	}

	@Override
	public int getCount() {
		// Rounds up: 5 items give 3 rows, the last with one visible cell, plus one row when there
		// is a header.
		return headerCount() + (list.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the header and type 1 a product row, so a recycled header view is never handed
		// back as a product row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < headerCount() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCount()) {
			// The header is returned as is; it is never inflated or rebound.
			return header;
		}
		int row = position - headerCount();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
		}
		bind(convertView.findViewById(R.id.item_left), row * 2);
		bind(convertView.findViewById(R.id.item_right), row * 2 + 1);
		// Called for every row bound, in either scroll direction, so the listener decides from the
		// row number alone whether to page.
		listener.backBottom(row);
		return convertView;
	}

	private void bind(View cell, final int index) {
		if (index >= list.size()) {
			// INVISIBLE keeps the cell's space, so a lone last item stays at half width in the
			// left column.
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		HomeModel model = list.get(index);
		((TextView) cell.findViewById(R.id.product_title)).setText(model.title);
		((TextView) cell.findViewById(R.id.product_price)).setText("¥" + model.now_price);
		ImageLoader.getInstance().displayImage(model.image,
				(ImageView) cell.findViewById(R.id.product_image), MyApplication.options);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(index);
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Back-to-top shows once the first visible position, header included, is past 1.
		listener.onVisity(firstVisibleItem > 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
