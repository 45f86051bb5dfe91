/*
 * Sets up process-wide state when the app process starts: it publishes itself through static
 * fields, prepares user settings, the app folder and the database, configures the shared image
 * loader and its display options, and starts the Alibaba SDK in the background. onCreate fixes the
 * order: the static references come first, then initialize(), then the image loader, then the SDK.
 * Errors inside initialize() are logged and not rethrown, so the database getters can return null.
 * The SDK callback records success or failure in a stored flag.
 */
package com.dorratec.bigou67.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.AlibabaSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.db.DBController;
import com.dorratec.bigou67.db.DBControllerImpl;
import com.dorratec.bigou67.db.DataSourceManager;
import com.dorratec.bigou67.util.FileUtil;
import com.dorratec.bigou67.util.MyLogger;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;


public class MyApplication extends Application {

	private MyLogger logger = MyLogger.getLogger("BaseActivity");
	private DBControllerImpl mDbController;
	private DataSourceManager mDbSourceManager;
	
	/**
	 * Static and shared by the whole process; currentActivity() reads its top element.
	 */
	public static Stack<Activity> activityStack = new Stack<Activity>();
	public static MyApplication instance = null;
	public static Context applicationContext;
	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Must be set before initialize(), which passes instance to UserInfoUtil.init and
		// FileUtil.createMyFolder.
		instance = this;
		applicationContext = this;
		initialize();
		initImageLoader(getApplicationContext());
		
		// Runs asynchronously. Each callback writes the flag only when the stored value differs,
		// so repeated starts with the same outcome cause no extra writes.
		AlibabaSDK.asyncInit(this, new InitResultCallback() {
			@Override
			public void onSuccess() {
				if(!UserInfoUtil.getBaichuanFlag()){
					UserInfoUtil.saveBaichuanFlag(true);
				}
			}
	
			@Override
			public void onFailure(int code, String msg) {
				if(UserInfoUtil.getBaichuanFlag()){
					UserInfoUtil.saveBaichuanFlag(false);
				}
			}
		});
		
		
		
	}

	public void initialize() {
	    try {
	    	// Must run first, because the flag reads and writes below go through UserInfoUtil.
	    	UserInfoUtil.init(instance);
	    	FileUtil.createMyFolder(instance);
	    	
	    	mDbController = new DBControllerImpl();
			mDbController.init(this, DBController.DB_NAME, DBController.DB_VERSION, R.raw.database);
			mDbSourceManager = DataSourceManager.getDbManager(mDbController);
			
			// A stored 0 is replaced by 1, so after the first run both flags hold 1 unless
			// something else changes them.
			if(UserInfoUtil.getMusicFlag() == 0){
				UserInfoUtil.saveMusicFlag(1);
			}
			
			if(UserInfoUtil.getNotifyFlag() == 0){
				UserInfoUtil.saveNotifyFlag(1);
			}
			
	    } catch (Exception e) {
	    	// Writes the full stack trace into a string so the logger records it as a single
	    	// message.
	    	StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw, true));
			logger.e("---------> error: " + sw);
	    }
	}
	
	/**
	 * Static, and it also assigns the shared options field, which stays null until this has run.
	 */
	public static void initImageLoader(Context context) {
		// Threads run at priority NORM_PRIORITY - 2 = 5 - 2 = 3, five at a time. The disk cache
		// holds 50 * 1024 * 1024 = 52,428,800 bytes. LIFO means the most recently queued image
		// loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.threadPoolSize(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

		// One placeholder drawable covers loading, empty URI and failure. RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_image_load_bg)
				.showImageForEmptyUri(R.drawable.img_image_load_bg)
				.showImageOnFail(R.drawable.img_image_load_bg)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	public static Activity currentActivity(){
		// Returns the most recently pushed Activity, and throws NoSuchElementException when the
		// stack is empty.
		return activityStack.lastElement();
	}

	public DBControllerImpl getDbController() {
		return mDbController;
	}

	public DataSourceManager getDbSourceManager() {
		return mDbSourceManager;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
}
