package com.dorratec.bigou67.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * The app's own folder, made when missing.
	 */
	public static File createMyFolder(Context context) {
		File folder = new File(context.getExternalFilesDir(null), "67bigou");
		folder.mkdirs();
		return folder;
	}
}
