/*
 * Drives the login screen under Robolectric against the ShopServer that AppRun.server() returns,
 * then checks the outcome through UserInfoUtil and a follow-up user call. Each test gets a fresh
 * LoginActivity from setUp. Account login is tried with a wrong password and then the right one.
 * Third-party login is done by following the link on the page the server serves for it. Conditions
 * that depend on a server reply go to AppRun.waitFor rather than being asserted at once.
 */
package com.dorratec.bigou67;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorratec.bigou67.activity.LoginActivity;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.json.JsonFactory;
import com.dorratec.bigou67.json.Request.MyCenterRequest;
import com.dorratec.bigou67.json.response.MyCenterResponse;
import com.dorratec.bigou67.activity.WebThirdLoginActivity;
import com.dorratec.bigou67.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// As from Android 10, the phone's ids can't be read by the app.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void accountLoginSavesTheUserAndWrongPasswordIsRefused() throws Exception {
		((TextView) login.findViewById(R.id.et_account)).setText("xiaoming");
		((TextView) login.findViewById(R.id.et_password)).setText("secret6");
		login.findViewById(R.id.btn_login).performClick();
		// ShopServer's Passport/loginNormal refuses any password that doesn't match exactly, so
		// "secret6" gets the refusal message as a toast and no user id is saved, which reads as 0.
		AppRun.waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
		assertEquals(0, UserInfoUtil.getId());

		((TextView) login.findViewById(R.id.et_password)).setText("secret67");
		login.findViewById(R.id.btn_login).performClick();
		// The right password makes the server open a session for user 7; the app saves that id and
		// token, and the screen finishes itself.
		AppRun.waitFor(() -> UserInfoUtil.getId() == 7);
		assertTrue(login.isFinishing());
		assertEquals("小明", baseInfoName());
	}

	@Test
	public void thirdPartyPagesCallbackLinkLogsIn() throws Exception {
		login.findViewById(R.id.btn_qq).performClick();
		// getNextStartedActivity returns and removes the intent the QQ button started, which then
		// builds the third-party page.
		Intent third = shadowOf(login).getNextStartedActivity();
		WebThirdLoginActivity page = Robolectric.buildActivity(WebThirdLoginActivity.class, third).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_news);
		String pageUrl = shadowOf(web).getLastLoadedUrl();
		assertTrue(pageUrl.endsWith("a=loginThird&type=qq"));

		String html;
		// Robolectric's WebView loads nothing, so the test fetches the page itself; each fetch
		// makes ShopServer issue a new one-time code inside the callback link.
		try (InputStream in = new URL(pageUrl).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			html = all.next();
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		// Passing the link to the page's WebViewClient acts as the user tapping it; the server
		// accepts each code once and logs in the user its data names as third_login_user, expected
		// here as id 8.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1) + "&state=1&lang=zh");
		AppRun.waitFor(() -> UserInfoUtil.getId() == 8);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李华", baseInfoName());
	}

	/** The name that a user call made with the saved session gets back. */
	private static String baseInfoName() {
		// Any call outside the server's login and list calls is refused without a matching
		// session, so getting a name back also shows the saved session is accepted.
		return ((MyCenterResponse) new JsonFactory().getData(AppConst.URL_MY_CENTER, new MyCenterRequest(), 10)).username;
	}
}
