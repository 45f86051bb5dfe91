/*
 * Declares the database contract used by the app: init names the database, its version and a raw
 * SQL script, then each operation runs between open and close. Row filters are passed as raw WHERE
 * text with no bound arguments.
 */
package com.dorratec.bigou67.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * 数据库操作接口
 * 
 * 
 */
public interface DBController {
	public final static String DB_NAME = "67bigou.db";
	public final static int DB_VERSION = 1;
 
	public abstract void init(Context context, String dbName,
			int dbVersion, int dataScriptId);

	public abstract DBController open() throws SQLException;

	public abstract void close();

	public abstract Cursor queryAll(String tableName, String[] strColums);

	public abstract Cursor query(String tableName, String[] strColums,
			String args);

	public abstract long save(String tableName, ContentValues contentValues);

	/**
	 * In the shown implementation the id argument is used as the whole WHERE clause, not as a key
	 * value.
	 */
	public abstract boolean update(String tableName, String id,
			ContentValues contentValues);
	public abstract boolean delete(String tableName, String id);

	public abstract void dropTable(String tableName) throws SQLException;


}
