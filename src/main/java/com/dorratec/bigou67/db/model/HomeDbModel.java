/*
 * Maps one row of the home table to public fields and back. The cursor constructor reads a row by
 * column name, and toContentValues writes the same seven columns under the same names, so a saved
 * item reads back unchanged. Prices are kept as text, and the two int columns as ints.
 */
package com.dorratec.bigou67.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public class HomeDbModel {
 
	public static final String TABLE_NAME = "home_table";
    
	public int is_new;
    public int is_baoyou;
    public String now_price;
    public String image;
    public String num_iid;
    public String price;
    public String title;
    
	public static final String COL_IS_NEW = "is_new";
	public static final String COL_IS_BAOYOU = "is_baoyou";
	public static final String COL_NOW_PRICE = "now_price";
	public static final String COL_IMAGE = "image";
	public static final String COL_NUM_IID = "num_iid";
	public static final String COL_PRICE = "price";
	public static final String COL_TITLE = "title";
 

	/**
	 * DataSourceManager queries with this column list; the cursor constructor needs every one of
	 * these columns to be present.
	 */
	public static final String[] PROJECTION = new String[] { COL_IS_NEW,
		  COL_IS_BAOYOU,COL_NOW_PRICE, COL_IMAGE, COL_NUM_IID,COL_PRICE,COL_TITLE };

  public HomeDbModel() {
  }

	public HomeDbModel(Cursor cursor) {
		
		// Columns are found by name, not position, so the projection's order does not matter.
		this.is_new = cursor
				.getInt(cursor.getColumnIndex(COL_IS_NEW));
		this.is_baoyou = cursor.getInt(cursor.getColumnIndex(COL_IS_BAOYOU));
		this.now_price = cursor.getString(cursor.getColumnIndex(COL_NOW_PRICE));
		this.image = cursor
				.getString(cursor.getColumnIndex(COL_IMAGE));
		this.num_iid = cursor
				.getString(cursor.getColumnIndex(COL_NUM_IID));
		this.price = cursor
				.getString(cursor.getColumnIndex(COL_PRICE));
		this.title = cursor
				.getString(cursor.getColumnIndex(COL_TITLE));

	}

 

	/**
	 * 转换为写入数据库用的ContentValues
	 */
	public ContentValues toContentValues() {
		ContentValues args = new ContentValues();
		args.put(COL_IS_NEW, is_new);
		args.put(COL_IS_BAOYOU,is_baoyou);
		args.put(COL_NOW_PRICE,now_price);
		args.put(COL_IMAGE, image);
		args.put(COL_NUM_IID,num_iid);
		args.put(COL_PRICE,price);
		args.put(COL_TITLE,title);
        
		return args;
	}
}
