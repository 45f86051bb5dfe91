/*
 * Opens single screens of the app under Robolectric against the ShopServer from AppRun.server()
 * and checks what they show against that server's data. Each test builds its activity only after
 * the server call. Conditions that need a server reply are handed to AppRun.waitFor before
 * asserting. Tests that need a user call AppRun.login first, because the server refuses user calls
 * without a session.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.bigou67.activity.MallActivity;
import com.dorratec.bigou67.activity.MyCenterActivity;
import com.dorratec.bigou67.activity.NineteenActivity;
import com.dorratec.bigou67.activity.PunchCardActivity;
import com.dorratec.bigou67.activity.SearchActivity;
import com.dorratec.bigou67.activity.WebJumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The product titles that a product list shows. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			// Passing null as the old view makes the adapter build a new view per row, so the
			// result doesn't depend on which rows are laid out.
			View view = list.getAdapter().getView(row, null, list);
			for (int cell : new int[] { R.id.item_left, R.id.item_right }) {
				// Each row holds two product cells; a cell that isn't VISIBLE is skipped, so a row
				// showing one product adds one title.
				if (view.findViewById(cell).getVisibility() == View.VISIBLE) {
					titles.add(((TextView) view.findViewById(cell).findViewById(R.id.product_title)).getText().toString());
				}
			}
		}
		return titles;
	}

	@Test
	public void punchCardOncePerDay() throws Exception {
		AppRun.server();
		AppRun.login("lihua", "huahua88");
		PunchCardActivity punch = Robolectric.buildActivity(PunchCardActivity.class).setup().get();
		AppRun.waitFor(() -> text(punch, R.id.tv_punch_state).equals("今天还没签到"));
		punch.findViewById(R.id.btn_punch).performClick();
		AppRun.waitFor(() -> text(punch, R.id.tv_punch_state).equals("今天已签到"));
		// ShopServer adds 10 points per check-in and reports the count of distinct days and the
		// new total. So 90 means lihua starts with 80 points (80 + 10), and 1 day means only today
		// is recorded.
		assertEquals("已签到 1 天，积分 90", text(punch, R.id.tv_punch_days));
		assertEquals("签到成功，积分+10", ShadowToast.getTextOfLatestToast());
		punch.findViewById(R.id.btn_punch).performClick();
		// A second check-in on the same date finds today already in the user's set of days and is
		// refused with this message.
		AppRun.waitFor(() -> ShadowToast.showedToast("今天已经签到过了"));
	}

	@Test
	public void mallListsTheMallsAndOpensOne() throws Exception {
		AppRun.server();
		MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
		ListView list = (ListView) mall.findViewById(R.id.mall_list);
		// ShopServer's Mall/getList returns every mall for cid "0" and only matching malls
		// otherwise, six to a page; three is the count expected from its data.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 3);
		TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.mall_name);
		assertEquals("数码电器馆", name.getText().toString());
		// With no view at position 1 this selects the second mall, the one whose name was checked
		// above.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(mall).getNextStartedActivity();
		assertEquals(WebJumpActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://mall.rebate-shop.example/digital", opened.getStringExtra("jumpTaoClientUrl"));
	}

	@Test
	public void searchListsOnlyMatchesAndNeedsAKeyword() throws Exception {
		ShopServer server = AppRun.server();
		// Cleared so the absence check below sees only calls made in this test, whatever the
		// returned server recorded earlier.
		server.lastCalls.clear();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.topic_list);
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// An empty keyword is stopped on the screen: the toast shows and no search call reaches
		// the server.
		assertFalse(server.lastCalls.containsKey("Search/searchByKeyword"));

		((TextView) search.findViewById(R.id.et_keyword)).setText("杯");
		search.findViewById(R.id.btn_search).performClick();
		AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
		// The server keeps products whose title contains the keyword, in data order and at most
		// six to a page, so only these two match.
		assertEquals(java.util.Arrays.asList("加厚保温杯 500ml", "陶瓷马克杯"), titles(list));
	}

	@Test
	public void topicShowsItsTitleAndOnlyItsProducts() throws Exception {
		AppRun.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineteenActivity.class).putExtra("title", "19.9元精选");
		NineteenActivity topic = Robolectric.buildActivity(NineteenActivity.class, intent).setup().get();
		ListView list = (ListView) topic.findViewById(R.id.topic_list);
		AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("19.9元精选", text(topic, R.id.title_text));
		// List equality means a product from another topic, or a missing one, fails the test.
		assertEquals(java.util.Arrays.asList("韩版帆布双肩包", "儿童益智积木", "薄荷牙膏 3支装"), titles(list));
	}

	@Test
	public void myCenterShowsTheLoggedInUser() throws Exception {
		AppRun.server();
		Robolectric.buildActivity(MyCenterActivity.class).setup();
		// Without a session the server refuses user calls with this message, which the screen
		// shows as a toast.
		AppRun.waitFor(() -> ShadowToast.showedToast("请先登录"));

		AppRun.login("xiaoming", "secret67");
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
		AppRun.waitFor(() -> text(center, R.id.tv_center_name).equals("小明"));
		assertEquals("返利余额 ¥12.50", text(center, R.id.tv_center_money));
	}
}
