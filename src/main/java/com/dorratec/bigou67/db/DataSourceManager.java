/*
 * Gives app code list-level access to the home table: each method opens the shared controller,
 * does one read or write, and closes it again.
 */
package com.dorratec.bigou67.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorratec.bigou67.db.model.HomeDbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理 数据源获取
 * 
 * 
 */
public class DataSourceManager {
	DBController mDbController;
	Cursor mCursor;
    private static DataSourceManager mManager;
	public DataSourceManager(DBController db) {
		this.mDbController = db;
	}

	/**
	 * 数据库管理对象
	 */
    public static DataSourceManager getDbManager(DBController db) {
		// Only the first call's controller is kept; later arguments are ignored.
		if (mManager == null) {
			mManager = new DataSourceManager(db);
		}
		return mManager;
	}
 
	
	/**
	 * 清空首页数据表
	 */
	public void deleteHomeList() {
		mDbController.open();
		// A null filter clears every row of the table.
		mDbController.delete(HomeDbModel.TABLE_NAME, null);
		mDbController.close();
	}

	public List<HomeDbModel> getHomeList() {
		List<HomeDbModel> matches = new ArrayList<HomeDbModel>();
		mDbController.open();
		Cursor cursor = mDbController.queryAll(HomeDbModel.TABLE_NAME,
				HomeDbModel.PROJECTION);
		// Rows are copied into models before close, so the returned list outlives the cursor; an
		// empty table gives an empty list.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do
				matches.add(new HomeDbModel(cursor));
			while (cursor.moveToNext());
		}
		cursor.close();
		mDbController.close();
		return matches;
	}

	/**
	 * 保存一条首页数据
	 * 
	 * @param item
	 *            需要保存的实体类
	 */
	public void saveHomeItem(HomeDbModel item) {
		ContentValues vals = item.toContentValues();
		mDbController.open();
		mDbController.save(HomeDbModel.TABLE_NAME, vals);
		mDbController.close();
	}





}
