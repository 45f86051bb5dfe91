/*
 * Checks the app's local storage, its tracking of the front activity and the fields its requests
 * send. The provider test writes through the ContentResolver and reads back through the app's
 * DBControllerImpl, showing both reach the same home table. It then runs query, update and delete
 * and checks that an unknown table or authority is turned away with IllegalArgumentException. The
 * request test reads what ShopServer recorded for the call, not the reply.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorratec.bigou67.activity.ExchangeRuleActivity;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.db.DBControllerImpl;
import com.dorratec.bigou67.db.DataSourceManager;
import com.dorratec.bigou67.db.model.HomeDbModel;
import com.dorratec.bigou67.json.JsonFactory;
import com.dorratec.bigou67.json.Request.FeedbackRequest;
import com.dorratec.bigou67.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private static final Uri HOME = Uri.parse("content://com.dorratec.bigou67.datashare/home_table");

	private static HomeDbModel row(String numIid, String title) {
		// Only id, title and price are filled; other fields keep their defaults.
		HomeDbModel model = new HomeDbModel();
		model.num_iid = numIid;
		model.title = title;
		model.now_price = "9.90";
		return model;
	}

	@Test
	public void providerRunsItsFourCallsOnHomeTableOnly() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The opened controller reads the rows back without the resolver; it is closed before the
		// resolver is used again.
		DBControllerImpl app = MyApplication.instance.getDbController().open();
		resolver.insert(HOME, row("41000", "T恤").toContentValues());
		resolver.insert(HOME, row("41001", "保温杯").toContentValues());
		try (Cursor rows = app.queryAll(HomeDbModel.TABLE_NAME, HomeDbModel.PROJECTION)) {
			assertEquals(2, rows.getCount());
		}
		app.close();
		// Sorted by num_iid descending, 41001 comes first, so the first row is the second insert.
		try (Cursor cursor = resolver.query(HOME, HomeDbModel.PROJECTION, null, null, "num_iid DESC")) {
			cursor.moveToFirst();
			assertEquals("保温杯", new HomeDbModel(cursor).title);
		}
		ContentValues rename = new ContentValues();
		rename.put(HomeDbModel.COL_TITLE, "短袖T恤");
		assertEquals(1, resolver.update(HOME, rename, "num_iid = ?", new String[] { "41000" }));
		// A null selection deletes every row, here the two inserts.
		assertEquals(2, resolver.delete(HOME, null, null));

		try {
			resolver.query(Uri.parse("content://com.dorratec.bigou67.datashare/sqlite_sequence2"), null, null, null, null);
			fail("unknown table served");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Calls a new DBControllerImpl directly, so the authority check is tested without
			// going through the ContentResolver.
			new DBControllerImpl().insert(Uri.parse("content://another.app/home_table"), rename);
			fail("unknown authority served");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void localStoreSavesListsAndClearsHomeRows() {
		DataSourceManager store = MyApplication.instance.getDbSourceManager();
		store.saveHomeItem(row("41000", "T恤"));
		store.saveHomeItem(row("41001", "保温杯"));
		// Index 1 is the second row saved; both the save order and the num_iid order put it there.
		assertEquals("保温杯", store.getHomeList().get(1).title);
		store.deleteHomeList();
		assertTrue(store.getHomeList().isEmpty());
	}

	@Test
	public void currentActivityIsTheOneInFront() {
		ActivityController<ExchangeRuleActivity> first = Robolectric.buildActivity(ExchangeRuleActivity.class).setup();
		ActivityController<ExchangeRuleActivity> second = Robolectric.buildActivity(ExchangeRuleActivity.class).setup();
		assertSame(second.get(), MyApplication.currentActivity());
		// Once the front activity is paused, stopped and destroyed, the earlier one becomes
		// current again.
		second.pause().stop().destroy();
		assertSame(first.get(), MyApplication.currentActivity());
	}

	@Test
	public void requestFieldsReachTheServerWithTheSession() throws Exception {
		ShopServer server = AppRun.server();
		AppRun.login("xiaoming", "secret67");
		// More/advise is not among the calls ShopServer answers, so the reply is a refusal. The
		// server records parameters before answering, and the test checks only those.
		new JsonFactory().getData(AppConst.URL_FEED_BACK, new FeedbackRequest("QQ 10007", "很好用"), 0);
		Map<String, String> sent = server.lastCalls.get("More/advise");
		assertEquals("QQ 10007", sent.get("connect"));
		assertEquals("很好用", sent.get("content"));
		// The login as xiaoming opened the session for user 7; the request adds that id and the
		// saved token to its own fields.
		assertEquals("7", sent.get("userid"));
		assertEquals(UserInfoUtil.getSessionToken(), sent.get("session_token"));
	}
}
