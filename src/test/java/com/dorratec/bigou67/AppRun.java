package com.dorratec.bigou67;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.json.JsonFactory;
import com.dorratec.bigou67.json.Request.LoginRequest;
import com.dorratec.bigou67.json.response.ThirdLoginResponse;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.util.concurrent.Callable;

import shopstub.ShopServer;

/** Runs the app against the shop's stand-in server, started once for the JVM. */
public class AppRun {
	private static ShopServer server;

	public static synchronized ShopServer server() throws Exception {
		if (server == null) {
			server = ShopServer.start();
		}
		return server.useAsProxy();
	}

	/** Idles the main looper until the condition holds, while AsyncTasks run on their threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Logs in through the app's own request and saves the user, as LoginActivity does. */
	public static void login(String account, String password) {
		ThirdLoginResponse user = (ThirdLoginResponse) new JsonFactory().getData(AppConst.URL_LOGIN,
				new LoginRequest(account, password, "", ""), 24);
		UserInfoUtil.saveUser(user.userid, user.session_token, user.avatar, user.username);
	}
}
