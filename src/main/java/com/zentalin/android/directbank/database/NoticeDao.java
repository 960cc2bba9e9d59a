/*
 * Reads and writes notice rows in the mynotice table through NoticeDbHelper, turning each row into
 * a Model_News. Each method gets its own database handle and closes it before returning, so
 * callers need no open or close step. Read state is stored as text: markAsRead writes "是", and
 * getNewsByReadState matches exactly the string it is given.
 */
package com.zentalin.android.directbank.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentalin.android.directbank.model.Model_News;

import java.util.ArrayList;

/**
 * 关于通知表的相关操作
 */
public class NoticeDao {

	// 声明一个NoticeDbHelper对象
	private NoticeDbHelper dbHelper;

	public NoticeDao(Context context) {
		this.dbHelper = new NoticeDbHelper(context);
	}

	// 查找所有消息
	public ArrayList<Model_News> getAllNews() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Model_News> list = new ArrayList<Model_News>();

		// Newest first by _id, which SQLite assigns on insert as the integer primary key.
		Cursor mCursor = db.query(NoticeDbHelper.tableName, null, null, null, null, null,
				"_id desc");
		while (mCursor.moveToNext()) {
			Model_News model_News = new Model_News();
			model_News.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			model_News.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
			model_News.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
			model_News.setTimes(mCursor.getString(mCursor.getColumnIndex("times")));
			model_News.setIsread(mCursor.getString(mCursor.getColumnIndex("isread")));
			list.add(model_News);
		}
		mCursor.close();
		db.close();
		return list;
	}

	// 根据已读/未读状态查找消息
	public ArrayList<Model_News> getNewsByReadState(String state) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Model_News> list = new ArrayList<Model_News>();
		// No ORDER BY, so unlike getAllNews the row order is not fixed.
		String sql = "select * from mynotice where isread=?";

		// The state is bound as a parameter; String.valueOf turns a null state into the text
		// "null", which matches only rows storing that text.
		Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(state) });
		while (mCursor.moveToNext()) {
			Model_News model_News = new Model_News();
			model_News.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			model_News.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
			model_News.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
			model_News.setTimes(mCursor.getString(mCursor.getColumnIndex("times")));
			model_News.setIsread(mCursor.getString(mCursor.getColumnIndex("isread")));
			list.add(model_News);
		}
		mCursor.close();
		db.close();
		return list;
	}

	// 将某个消息设置为已读
	public void markAsRead(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isread", "是");
		// id + "" passes the id as text; when no row has that id, nothing changes.
		db.update(NoticeDbHelper.tableName, cv, "_id=?", new String[] { id + "" });
		db.close();
	}

	// 消息插入
	public boolean insertNews(Model_News model_News) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 构建SQL插入语句
		String sql = "insert into " + NoticeDbHelper.tableName + "(title,"
				+ "content,times,isread) " + "values (?,?,?,?)";
		// String.valueOf stores a null field as the text "null" rather than SQL NULL.
		Object[] args = new Object[] { String.valueOf(model_News.getTitle()),
				String.valueOf(model_News.getContent()), String.valueOf(model_News.getTimes()),
				String.valueOf(model_News.getIsread()) };
		// A SQLException is reported as false instead of being thrown; the finally block closes
		// the handle on both paths.
		try {
			db.execSQL(sql, args);
		} catch (SQLException e) {
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	// 根据消息ID删除消息
	public void deleteNews(int newsId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// No row with that id means nothing is deleted and nothing is reported.
		db.delete(NoticeDbHelper.tableName, "_id=?", new String[] { newsId + "" });
		db.close();
	}

}
