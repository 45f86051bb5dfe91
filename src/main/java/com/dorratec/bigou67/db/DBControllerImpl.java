/*
 * Serves SQLite tables in two ways: to app code through the DBController methods, and to other
 * apps as a ContentProvider whose URI path names the table. Every instance shares one static
 * helper, so the instance that last ran init decides the database file, its version and its
 * creation script; the provider itself never calls init. Provider writes run open, the change,
 * close and then notify observers of the URI. Provider queries read the helper's readable database
 * directly.
 */
package com.dorratec.bigou67.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dorratec.bigou67.util.MyLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库操作类 继承ContentProvider实现数据共享
 * 
 * 
 */
public class DBControllerImpl extends ContentProvider implements DBController {

	/**
	 * Static so the provider instance, which the system creates, can reach the helper built by an
	 * app-side init; it is null until some instance calls init.
	 */
	private static DatabaseHelper DBHelper;

	private static MyLogger logger = MyLogger.getLogger("DBControllerImpl");

	public static final String AUTHORITY = "com.dorratec.bigou67.datashare";

	private SQLiteDatabase sqliteDB;

	private Context mContext;

	private int dataScriptId;

	@Override
	public void close() {
		// Gives back open()'s reference: the shared helper keeps the database open for its other
		// users, such as the provider and the app's own controller.
		sqliteDB.releaseReference();
	}

	@Override
	public boolean delete(String tableName, String id) {
		// id is used as the whole WHERE clause; null removes every row, and the result is true
		// only if the reported count is above zero.
		return sqliteDB.delete(tableName, id, null) > 0;
	}

	@Override
	public void dropTable(String tableName) throws SQLException {
		sqliteDB.execSQL("DROP TABLE IF EXISTS  " + tableName);
	}

	@Override
	public void init(Context context, String dbName, int dbVersion,
			int dataScriptId) {
		this.mContext = context;
		this.dataScriptId = dataScriptId;
		// Each init replaces the shared helper; as an inner class, the helper later reads this
		// instance's context and script id when it creates the database.
		DBHelper = new DatabaseHelper(context, dbName, null, dbVersion);
	}

	@Override
	public DBControllerImpl open() throws SQLException {
		sqliteDB = DBHelper.getWritableDatabase();
		// The extra reference is what close gives back, so open and close must be called in pairs.
		sqliteDB.acquireReference();
		return this;
	}

	@Override
	public Cursor query(String tableName, String[] strColums, String rule) {
		return sqliteDB.query(true, tableName, strColums, rule, null, null,
				null, null, null);
	}

	@Override
	public Cursor queryAll(String tableName, String[] strColums) {
		return sqliteDB.query(true, tableName, strColums, null, null, null,
				null, null, null);
	}

	@Override
	public long save(String tableName, ContentValues contentValues) {
		return sqliteDB.insert(tableName, null, contentValues);
	}

	@Override
	public boolean update(String tableName, String id,
			ContentValues contentValues) {
		return sqliteDB.update(tableName, contentValues, id, null) > 0;
	}

	@Override
	public boolean onCreate() {
		logger.e("--------------provider onCreate-------");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		logger.e("--------------------provider insert---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// getTableName throws for a path that is not an existing table, before any write happens.
		String tableName = getTableName(uri);// 获得表名称
		open();
		save(tableName, values);
		close();
		getContext().getContentResolver().notifyChange(uri, null);
		return uri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		logger.e("--------------------provider delete---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String tableName = getTableName(uri);
		open();
		int count = sqliteDB.delete(tableName, where, whereArgs);
		close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues value, String rule, String[] whereArgs) {
		logger.e("--------------------provider update---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String tableName = getTableName(uri);
		open();
		int count = sqliteDB.update(tableName, value, rule, whereArgs);
		close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String rule, String[] selectionArgs,
			String sortOrder) {
		logger.e("--------------------provider query---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(getTableName(uri));// 获得表名称
		qb.setStrict(true);
		// Queries go straight to the readable database without open or close, so the returned
		// cursor stays usable after this method returns.
		Cursor c = qb.query(DBHelper.getReadableDatabase(), projection, rule, selectionArgs,
				null, null, sortOrder);
		// Ties the cursor to the URI so that the notifyChange calls in insert, delete and update
		// can refresh it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	private String getTableName(Uri uri) {
		// Example: a path of /home_table gives home_table, which must then appear as a table in
		// sqlite_master or the URI is refused.
		String name = uri.getPath().substring(1);
		Cursor c = DBHelper.getReadableDatabase().query("sqlite_master",
				new String[] { "name" }, "type = 'table' AND name = ?",
				new String[] { name }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			c.close();
		}
		return name;
	}

	@Override
	public String getType(Uri uri) {
		logger.e("--------------------provider getType---------------");
		return null;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		private List<String> tables = new ArrayList<String>();

		public DatabaseHelper(Context context, String sqlName,
				SQLiteDatabase.CursorFactory cursorFactory, int version) {
			super(context, sqlName, cursorFactory, version);
		}

		/**
		 * Runs the script line by line: # lines and blank lines are skipped, a line starting with
		 * = records a table name with every = removed, and other lines are joined with no space
		 * until one has a semicolon after its first character; for example 'CREATE TABLE t (' then
		 * 'id INTEGER);' runs 'CREATE TABLE t (id INTEGER)', and text after that semicolon is
		 * dropped.
		 */
		private void executeSqlScript(SQLiteDatabase db, BufferedReader reader) {
			StringBuilder statement = new StringBuilder();
			try {
				for (String line; (line = reader.readLine()) != null;) {
					if (line.startsWith("#") || line.equals(""))
						continue;
					if (line.startsWith("=")) {
						line = line.replaceAll("=", "");
						tables.add(line);
						continue;
					}
					int semicolon = line.indexOf(";");
					if (semicolon > 0) {
						statement.append(line.substring(0, semicolon));
						db.execSQL(statement.toString());
						statement = new StringBuilder();
						continue;
					}

					statement.append(line);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Reads the raw script chosen by the init that built this helper; this runs only when
			// the database file is first created.
			InputStream iniInput = mContext.getResources().openRawResource(
					dataScriptId);
			InputStreamReader iniReader = new InputStreamReader(iniInput);
			BufferedReader buf = new BufferedReader(iniReader);
			executeSqlScript(db, buf);
			try {
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			String tableName;
			// The list is filled only by executeSqlScript during this helper object's onCreate.
			Iterator<String> ite = tables.iterator();
			while (ite.hasNext()) {
				tableName = ite.next();
				db.execSQL("DROP TABLE IF EXISTS  " + tableName);
			}
		}
	}

}
