/*
 * Robolectric tests of the exchange flow against ShopServer. The first test logs in, pages the
 * list to its end and opens an item's form. It then checks the profile prefill, a refused and an
 * accepted submit, and the qq clear button. The second test enlarges the server's item list to
 * cover paging, the logged-out redirect to login and the rules screen.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorratec.bigou67.activity.ExchangeRuleActivity;
import com.dorratec.bigou67.activity.LoginActivity;
import com.dorratec.bigou67.activity.MyConvertActivity;
import com.dorratec.bigou67.activity.MyConvertConfirmActivity;
import com.dorratec.bigou67.util.UserInfoUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	/**
	 * Reads a TextView's text as a plain string for equality checks.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void anExchangeIsChosenFilledInAndRecorded() throws Exception {
		ShopServer server = AppRun.server();
		AppRun.login("xiaoming", "secret67");
		MyConvertActivity list = Robolectric.buildActivity(MyConvertActivity.class).setup().visible().get();
		GridView grid = (GridView) list.findViewById(R.id.nine_grid);
		// Waits for the end-of-data toast; the last list request must then be for page 2.
		AppRun.waitFor(() -> ShadowToast.showedToast("没有数据了"));
		// Ten idle passes 20 ms apart let any late task post its result before the asserts run.
		for (int i = 0; i < 10; i++, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2", server.lastCalls.get("Tao/getConvertList").get("page"));
		assertEquals(4, grid.getAdapter().getCount());
		// Position 2 is the third item; its id comes back later as the recorded num_iid.
		grid.performItemClick(null, 2, 2);
		Intent chosen = shadowOf(list).getNextStartedActivity();

		MyConvertConfirmActivity form = Robolectric.buildActivity(MyConvertConfirmActivity.class, chosen).setup().get();
		assertEquals("保温便当盒", text(form, R.id.tv_convert_title));
		// The form fills itself from a profile request, so the test waits for this field instead
		// of asserting at once.
		AppRun.waitFor(() -> text(form, R.id.et_convert_alipay).equals("xiaoming@pay.example"));
		assertEquals("王小明", text(form, R.id.et_convert_name));

		form.findViewById(R.id.tv_convert_commit).performClick();
		// Submitting with the count still empty is refused with this toast.
		AppRun.waitFor(() -> ShadowToast.showedToast("请填写正确的兑换数量"));
		assertEquals("13800000007", text(form, R.id.et_convert_phone));

		((TextView) form.findViewById(R.id.et_convert_number)).setText("1");
		form.findViewById(R.id.tv_convert_commit).performClick();
		AppRun.waitFor(() -> ShadowToast.showedToast("兑换成功，扣除300积分"));
		// A successful submit empties the name field, and the server's last recorded exchange
		// holds the chosen id and name.
		assertEquals("", text(form, R.id.et_convert_name));
		Map<String, String> recorded = server.exchanges.get(server.exchanges.size() - 1);
		assertEquals("90003", recorded.get("num_iid"));
		assertEquals("王小明", recorded.get("name"));

		((TextView) form.findViewById(R.id.et_convert_qq)).setText("10007");
		form.findViewById(R.id.iv_delete_qq).performClick();
		assertEquals("", text(form, R.id.et_convert_qq));
	}

	@Test
	public void pagesToTopRulesAndLoggedOutClicks() throws Exception {
		ShopServer server = AppRun.server();
		JsonArray converts = server.data.getAsJsonArray("converts");
		// Adds ten copies of the four base items under new ids, 14 items in all.
		for (int i = 0; i < 10; i++) {
			JsonObject more = converts.get(i % 4).getAsJsonObject().deepCopy();
			more.addProperty("num_iid", "9101" + i);
			converts.add(more);
		}
		try {
			MyConvertActivity list = Robolectric.buildActivity(MyConvertActivity.class).setup().visible().get();
			GridView grid = (GridView) list.findViewById(R.id.nine_grid);
			// Counts seen: 6 after the first page, 12 after the second and 14 after the third.
			AppRun.waitFor(() -> grid.getAdapter().getCount() == 6);
			// Asking the adapter for the last row's view is what starts the next page load.
			grid.getAdapter().getView(5, null, grid);
			AppRun.waitFor(() -> grid.getAdapter().getCount() == 12);
			list.findViewById(R.id.nine_to_top).performClick();
			grid.getAdapter().getView(11, null, grid);
			AppRun.waitFor(() -> grid.getAdapter().getCount() > 12);
			assertEquals("3", server.lastCalls.get("Tao/getConvertList").get("page"));
			assertEquals(14, grid.getAdapter().getCount());

			// With no saved user the id is 0, so a click opens LoginActivity instead of the form.
			grid.performItemClick(null, 0, 0);
			assertEquals(0, UserInfoUtil.getId());
			assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

			list.findViewById(R.id.bt_convert_rule).performClick();
			Intent rules = shadowOf(list).getNextStartedActivity();
			ExchangeRuleActivity shown = Robolectric.buildActivity(ExchangeRuleActivity.class, rules).setup().get();
			java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
			shown.getWindow().getDecorView().findViewsWithText(found, "兑换数量须为正整数", android.view.View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, found.size());
		} finally {
			// Trims back to the four base items so later tests see the server's original data.
			while (converts.size() > 4) {
				converts.remove(4);
			}
		}
	}
}
