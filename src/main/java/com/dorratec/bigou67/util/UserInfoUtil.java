/*
 * Static wrapper over one private preferences file that holds the logged-in user and a few flags.
 * init must run before any other method, because every getter and setter uses the sp field it
 * sets. Every write uses commit, which finishes synchronously before the call returns.
 */
package com.dorratec.bigou67.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息和设置，保存在SharedPreferences
 */
public class UserInfoUtil {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	/**
	 * All four values go into one edit, so they are committed together.
	 */
	public static void saveUser(int id, String sessionToken, String avatar, String name) {
		sp.edit().putInt("id", id).putString("session_token", sessionToken)
				.putString("avatar", avatar).putString("name", name).commit();
	}

	/** 0 when nobody is logged in. */
	public static int getId() {
		return sp.getInt("id", 0);
	}

	public static String getSessionToken() {
		return sp.getString("session_token", "");
	}

	public static boolean getBaichuanFlag() {
		return sp.getBoolean("baichuan_flag", false);
	}

	public static void saveBaichuanFlag(boolean flag) {
		sp.edit().putBoolean("baichuan_flag", flag).commit();
	}

	public static int getMusicFlag() {
		return sp.getInt("music_flag", 0);
	}

	public static void saveMusicFlag(int flag) {
		sp.edit().putInt("music_flag", flag).commit();
	}

	public static int getNotifyFlag() {
		return sp.getInt("notify_flag", 0);
	}

	public static void saveNotifyFlag(int flag) {
		sp.edit().putInt("notify_flag", flag).commit();
	}

	/**
	 * HomeTest expects 1 here after the update notice is declined.
	 */
	public static int getUpdate() {
		return sp.getInt("update", 0);
	}

	public static void saveUpdate(int update) {
		sp.edit().putInt("update", update).commit();
	}

	public static String getClientid() {
		return sp.getString("client_id", "");
	}
}
