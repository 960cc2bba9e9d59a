package com.zentalin.android.directbank.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zentalin.android.directbank.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市信息数据库
 */
public class CityDatabase {

	/**
	 * Prefixes "/data" to the platform data directory path, so where that directory is /data this
	 * gives /data/data/com.zentalin.android.directbank.
	 */
	public static final String DATA_DIR = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.zentalin.android.directbank";

	private Context context;
	private SQLiteDatabase database;

	/**
	 * Copy chunk size in bytes; the whole china_city raw resource is streamed through this buffer.
	 */
	private final int bufferSize = 400000;

	public CityDatabase(Context context) {
		this.context = context;
	}

	/**
	 * If the database file doesn't exist, copy it from the raw resource and open it;
	 * otherwise open the existing file
	 */
	private SQLiteDatabase copyAndOpenDatabase(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			InputStream inputStream = context.getResources().openRawResource(R.raw.china_city);
			FileOutputStream outputStream = null;
			try {
				file.getParentFile().mkdirs();
				outputStream = new FileOutputStream(fileName);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// Copies until read reports end of stream (-1).
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.close();
				inputStream.close();
				// The result becomes the held database in openDatabase.
				return SQLiteDatabase.openOrCreateDatabase(fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			return SQLiteDatabase.openOrCreateDatabase(fileName, null);
		}
		// Reached when the copy threw; the field is returned as it stands, null before any
		// successful open.
		return database;
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		// Replaces the held database with whatever copyAndOpenDatabase returns.
		database = copyAndOpenDatabase(DATA_DIR + "/" + "china_city.db");
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		// Does nothing when nothing was opened or it is already closed, so repeated calls are
		// harmless.
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

}
