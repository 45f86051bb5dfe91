/*
 * Checks the product page flow. WebActivity asks the server to convert an item id into a rebate
 * link and hands it to WebJumpActivity. That page's WebViewClient decides which links stay in the
 * page, which open the Taobao app and which go to the Alibaba trade service. Robolectric's
 * ShadowWebView loads nothing, so history is pushed by hand and the client's callbacks are called
 * directly.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratec.bigou67.activity.WebActivity;
import com.dorratec.bigou67.activity.WebJumpActivity;
import com.dorratec.bigou67.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	/**
	 * Both a converted and a refused item end with WebActivity finishing itself, so waiting on
	 * isFinishing covers both tests.
	 */
	private static WebActivity convert(String numIid) throws Exception {
		AppRun.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("numIid", numIid).putExtra("tcFrom", "206");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		AppRun.waitFor(web::isFinishing);
		return web;
	}

	@Test
	public void productOpensItsRebateLinkInWebJump() throws Exception {
		Intent jump = shadowOf(convert("41002")).getNextStartedActivity();
		String link = jump.getStringExtra("jumpTaoClientUrl");
		// ShopServer puts the percent-encoded detail URL inside the link, so the id shows as
		// id%3D41002%26.
		assertTrue(link.contains("id%3D41002%26"));

		WebJumpActivity page = Robolectric.buildActivity(WebJumpActivity.class, jump).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_news);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		String next = "http://www.rebate-shop.example/next.html";
		// History holds the product link and then a later page, so the view can go back but has
		// nothing ahead.
		shadowOf(web).pushEntryToHistory(link);
		shadowOf(web).pushEntryToHistory(next);
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		client.shouldOverrideUrlLoading(web, next);
		// Idles the main looper so anything the callbacks posted has run before the buttons are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.findViewById(R.id.back_web).isEnabled());
		assertFalse(page.findViewById(R.id.forward_web).isEnabled());
		page.findViewById(R.id.back_web).performClick();
		page.findViewById(R.id.forward_web).performClick();
		page.findViewById(R.id.refresh_web).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// -2 is WebViewClient's host-lookup error; the client answers it by loading its own error
		// page as data, which the shadow records.
		client.onReceivedError(web, -2, "host lookup", link);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("系统忙碌"));

		// With the Baichuan flag on, an item link goes to the Alibaba ItemService. The ItemService
		// class on this classpath always fails with NO_TRADE, which the page shows as this toast.
		UserInfoUtil.saveBaichuanFlag(true);
		client.shouldOverrideUrlLoading(web, link);
		assertEquals("交易取消", ShadowToast.getTextOfLatestToast());
		String noItem = "http://www.rebate-shop.example/help.html";
		// A link with no item id is not intercepted and loads in the page.
		client.shouldOverrideUrlLoading(web, noItem);
		assertEquals(noItem, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void taobaoLinksGoToTheTaobaoAppOnlyWhenInstalled() throws Exception {
		WebJumpActivity page = Robolectric.buildActivity(WebJumpActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_news);
		String item = "http://h5.m.taobao.com/awp/core/detail.htm?id=41002&ali_trackid=mm_34177456";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, item);
		// With no Taobao app installed, the item link loads in the page.
		assertEquals(item, shadowOf(web).getLastLoadedUrl());

		page = Robolectric.buildActivity(WebJumpActivity.class).setup().get();
		web = (WebView) page.findViewById(R.id.web_news);
		PackageInfo taobao = new PackageInfo();
		taobao.packageName = "com.taobao.taobao";
		// Registering com.taobao.taobao with the shadow package manager makes the app appear
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, item);
		// Now the client starts an activity for a taobao: URI instead of loading the link.
		assertEquals("taobao", shadowOf(page).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void unknownProductIsRefused() throws Exception {
		// ShopServer refuses a num_iid that isn't among its products with this message, and no
		// page is started.
		assertTrue(shadowOf(convert("1")).getNextStartedActivity() == null);
		assertTrue(ShadowToast.showedToast("这个宝贝不存在"));
	}
}
