/*
 * Robolectric tests of the home screen against ShopServer. They cover first load, paging, pull
 * down and pull up, the update notice, an offline start from saved data, the header buttons, the
 * side menu, and product clicks before and after login. Expected counts are written 1 + n: the
 * adapter holds one row ahead of the n product rows. Reachability is switched by pointing the http
 * proxy port at a closed port and restored through AppRun.server.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.bigou67.activity.LoginActivity;
import com.dorratec.bigou67.activity.MainActivity;
import com.dorratec.bigou67.activity.MallActivity;
import com.dorratec.bigou67.activity.MyCenterActivity;
import com.dorratec.bigou67.activity.MyConvertActivity;
import com.dorratec.bigou67.activity.PunchCardActivity;
import com.dorratec.bigou67.activity.RemaiActivity;
import com.dorratec.bigou67.activity.SearchActivity;
import com.dorratec.bigou67.activity.WebActivity;
import com.dorratec.bigou67.fragment.HomeFragment;
import com.dorratec.bigou67.json.response.HomeResponse;
import com.dorratec.bigou67.ui.dialog.NoticeDialog;
import com.dorratec.bigou67.util.UserInfoUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		// Clears any outage message left by an earlier test so replies succeed.
		server.outage = null;
	}

	/**
	 * rows is the expected number of product rows after the first page.
	 */
	private ActivityController<MainActivity> start(int rows) throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		final ListView list = list(controller.get());
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + rows);
		return controller;
	}

	private static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.fragment_conter_list);
	}

	private static String title(ListView list, int row, int cell) {
		// cell picks the left or right half of a row, and each half has its own title view.
		View product = list.getAdapter().getView(row, null, list).findViewById(cell);
		return ((TextView) product.findViewById(R.id.product_title)).getText().toString();
	}

	/** Points the proxy at a port where nothing listens, as when the server can't be reached. */
	private static void unreachable() throws Exception {
		// The socket closes when the try ends, so nothing listens on that port.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** Drags a finger over the pull view from one height to another. */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one x and only y changes; 100 to 400 is a downward pull of 300.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void homeShowsPagesPullsAndOffersTheUpdate() throws Exception {
		MainActivity activity = start(3).get();
		ListView list = list(activity);
		assertEquals("纯棉短袖T恤 男款", title(list, 1, R.id.item_left));
		assertEquals(2, ((android.widget.ViewFlipper) activity.findViewById(R.id.slideshowView)).getChildCount());

		// The update notice appears after the list loads; declining it stores update 1.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.notice_no).performClick();
		assertEquals(1, UserInfoUtil.getUpdate());

		// Runs AsyncTasks inline, so the failing load finishes before the server comes back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		unreachable();
		// Scrolling to row 3 while unreachable makes a load attempt that fails.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Restores the proxy, so the next getView of the last row retries and adds three rows.
		AppRun.server();
		list.getAdapter().getView(3, null, list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 6);
		assertEquals("速干运动毛巾", title(list, 4, R.id.item_left));

		// Back to the normal executor, so later loads run on their own threads.
		ShadowPausedAsyncTask.reset();
		list.setSelection(6);
		// Page 3 brings one row for 7 in all; scrolling further asks for page 4.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 7);
		list.setSelection(7);
		AppRun.waitFor(() -> "4".equals(server.lastCalls.get("Tao/getHomeList").get("page")));
		// Idles a while so any extra request would show up before page 4 is checked again.
		for (int i = 0; i < 10; i++, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("4", server.lastCalls.get("Tao/getHomeList").get("page"));
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// A reply with all lists null must leave the row count unchanged.
		home.onReceiveData(new HomeResponse());
		assertEquals(1 + 7, list.getAdapter().getCount());

		View top = activity.findViewById(R.id.conter_to_top);
		// The to-top button shows while scrolled down and hides after it is used.
		assertEquals(View.VISIBLE, top.getVisibility());
		top.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(0, list.getFirstVisiblePosition());
		server.lastCalls.clear();
		// Dragging down 300 at the top reloads page 1, and the list goes back to 3 rows.
		drag(activity.findViewById(R.id.fragment_conter_la), 100, 400);
		// Moves the clock forward a second so the refresh step can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 3);
		assertEquals("1", server.lastCalls.get("Tao/getHomeList").get("page"));
	}

	@Test
	public void fewerTopicsAndAnErrorReplyKeepHomeUp() throws Exception {
		// Drops the fifth topic for one start, then puts it back even if the start fails.
		JsonArray topics = server.data.getAsJsonArray("topics");
		JsonElement fifth = topics.remove(4);
		try {
			start(3).pause().stop().destroy();
		} finally {
			topics.add(fifth);
		}
		// With outage set, the server's error message shows as a toast.
		server.outage = "系统维护中";
		Robolectric.buildActivity(MainActivity.class).setup();
		AppRun.waitFor(() -> ShadowToast.showedToast("系统维护中"));
	}

	@Test
	public void offlineStartShowsTheSavedListAndPullingUpRetries() throws Exception {
		ActivityController<MainActivity> online = start(3);
		// The update check goes out after the list: let it land before the server is left.
		AppRun.waitFor(() -> server.lastCalls.containsKey("More/checkUpgrade"));
		online.pause().stop().destroy();
		server.lastCalls.clear();
		unreachable();
		// Offline, the first page comes from saved data and no request reaches the server.
		MainActivity offline = start(3).get();
		ListView list = list(offline);
		assertEquals("纯棉短袖T恤 男款", title(list, 1, R.id.item_left));
		assertTrue(server.lastCalls.toString(), server.lastCalls.isEmpty());

		AppRun.server();
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Dragging up 300 at the end of the list asks the server again.
		drag(offline.findViewById(R.id.fragment_conter_la), 400, 100);
		AppRun.waitFor(() -> server.lastCalls.containsKey("Tao/getHomeList"));
	}

	@Test
	public void headerButtonsAndTilesOpenTheirScreens() throws Exception {
		MainActivity activity = start(3).get();
		// Buttons and expected screens are paired by index; the last screen must carry the title
		// extra.
		int[] buttons = { R.id.btn_search, R.id.center_title_item1, R.id.center_title_item3, R.id.center_title_item4,
				R.id.home_middle_up_topic };
		Class<?>[] screens = { SearchActivity.class, LoginActivity.class, MallActivity.class, MyCenterActivity.class,
				RemaiActivity.class };
		Intent started = null;
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals("热卖精选", started.getStringExtra("title"));

		// After login the same header button opens PunchCardActivity instead of LoginActivity.
		AppRun.login("xiaoming", "secret67");
		activity.findViewById(R.id.center_title_item1).performClick();
		assertEquals(PunchCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The menu opens on btn_menu and closes when an entry is chosen.
		activity.findViewById(R.id.btn_menu).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.left_menu).getVisibility());
		activity.findViewById(R.id.menu_convert).performClick();
		assertEquals(MyConvertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, activity.findViewById(R.id.left_menu).getVisibility());
	}

	@Test
	public void productClickNeedsLoginAndSkipsSoldOutItems() throws Exception {
		MainActivity activity = start(3).get();
		ListView list = list(activity);
		// Logged out, a product click goes to login.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_left).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		AppRun.login("xiaoming", "secret67");
		// Row 3's right cell is sold out in the server data, so only a toast appears.
		list.getAdapter().getView(3, null, list).findViewById(R.id.item_right).performClick();
		assertEquals(activity.getString(R.string.newt_product_over_tip), ShadowToast.getTextOfLatestToast());

		list.getAdapter().getView(1, null, list).findViewById(R.id.item_right).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The started WebActivity gets the product's num_iid as numIid.
		assertEquals("41001", web.getStringExtra("numIid"));

		// With the flag set, the click toasts a cancelled trade and starts no activity.
		UserInfoUtil.saveBaichuanFlag(true);
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_right).performClick();
		assertEquals("交易取消", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}
}
