/*
 * Mall list adapter over the list passed in, the same object MallActivity fills. Each row shows
 * the mall's name, its rebate text and its logo, loaded through the universal ImageLoader with the
 * application's display options. Rows are inflated from item_mall once and then reused from
 * convertView.
 */
package com.dorratec.bigou67.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.json.model.MallModel;

import java.util.List;

/**
 * 商城：logo、名称、返利
 */
public class MallAdapter extends BaseAdapter {
	private Context context;
	private List<MallModel> list;

	public MallAdapter(Context context, List<MallModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, whereas HomeAdapter returns the position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mall, parent, false);
		}
		MallModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.mall_name)).setText(model.name);
		((TextView) convertView.findViewById(R.id.mall_fanli)).setText(model.fanli);
		ImageLoader.getInstance().displayImage(model.logo,
				(ImageView) convertView.findViewById(R.id.mall_logo), MyApplication.options);
		return convertView;
	}
}
