/*
 * Builds and shows MainActivity, waits for the home list to fill, then prints what it finds
 * instead of asserting. Banners, the five topic tiles and the product rows are visited in turn.
 * Each click is followed by getNextStartedActivity, which removes the intent that click started,
 * so every printed line belongs to its own click.
 */
package com.dorratec.bigou67;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.bigou67.activity.MainActivity;
import com.dorratec.bigou67.ui.view.SlideShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity against the stand-in server, printing what the home screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		final ListView list = (ListView) activity.findViewById(R.id.fragment_conter_list);
		// Product rows are read from row 1 on, so more than one row means at least one product row
		// is ready.
		AppRun.waitFor(() -> list.getAdapter().getCount() > 1);
		System.out.println("== home screen ==");
		SlideShowView banners = (SlideShowView) activity.findViewById(R.id.slideshowView);
		System.out.println("banners: " + banners.getChildCount() + " slides, flipping: " + banners.isFlipping());
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
			// A banner that starts no activity would make getNextStartedActivity return null and
			// stop the run with an exception.
			System.out.println("banner: -> " + shadowOf(activity).getNextStartedActivity().getStringExtra("jumpTaoClientUrl"));
		}
		for (int id : new int[] { R.id.home_left_topic, R.id.home_middle_up_topic, R.id.home_right_up_topic,
				R.id.home_middle_down_topic, R.id.home_right_down_topic }) {
			activity.findViewById(id).performClick();
			Intent topic = shadowOf(activity).getNextStartedActivity();
			System.out.println("topic: " + topic.getStringExtra("title") + " -> " + topic.getComponent().getShortClassName());
		}
		for (int row = 1; row < list.getAdapter().getCount(); row++) {
			View view = list.getAdapter().getView(row, null, list);
			for (int cell : new int[] { R.id.item_left, R.id.item_right }) {
				View product = view.findViewById(cell);
				// A hidden cell holds no product for this row and is not printed.
				if (product.getVisibility() == View.VISIBLE) {
					System.out.println("product: " + ((TextView) product.findViewById(R.id.product_title)).getText()
							+ "  " + ((TextView) product.findViewById(R.id.product_price)).getText());
				}
			}
		}
	}
}
