/*
 * Flipper that builds one image view per url and loads each through the shared ImageLoader. A tap
 * opens WebJumpActivity with the matching banner's link under the extra jumpTaoClientUrl.
 */
package com.dorratec.bigou67.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.bigou67.activity.WebJumpActivity;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.json.model.HomeBannerModel;

import java.util.List;

/**
 * 首页轮播：图片自动翻页，点击在WebJumpActivity打开链接
 */
public class SlideShowView extends ViewFlipper {

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Milliseconds between automatic flips.
		setFlipInterval(4000);
	}

	public void setImageUris(List<String> urls, final List<HomeBannerModel> banners) {
		// Clears earlier slides, so a second call replaces them instead of appending.
		removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(urls.get(i), image, MyApplication.options);
			// banners is matched to urls by index and needs at least as many entries, or get
			// throws.
			final String link = banners.get(i).link;
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getContext().startActivity(new Intent(getContext(), WebJumpActivity.class)
							.putExtra("jumpTaoClientUrl", link));
				}
			});
			addView(image);
		}
		startFlipping();
	}
}
