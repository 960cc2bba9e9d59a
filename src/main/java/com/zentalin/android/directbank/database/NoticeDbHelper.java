/*
 * Opens or creates notice.db at schema version 2. On first creation it builds the mynotice table
 * with an integer primary key _id and text columns title, content, times and isread. onUpgrade
 * leaves the schema unchanged.
 */
package com.zentalin.android.directbank.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息数据库，用来消息缓存
 */
public class NoticeDbHelper extends SQLiteOpenHelper {

	private static String databaseName = "notice.db";
	public static String tableName = "mynotice";

	public NoticeDbHelper(Context context) {
		super(context, databaseName, null, 2 /* 创建数据库的版本号 */
		);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + tableName + "(_id INTEGER PRIMARY KEY," + "title TEXT,"
				+ "content TEXT," + "times TEXT," + "isread TEXT" + ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
