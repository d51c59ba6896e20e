/*
 * Creates the app's SQLite file once by running the statements of an asset script, then opens it
 * read-write by its path. Callers run createDataBase before openDataBase, because openDataBase
 * does not create a missing file. close shuts both the handle that openDataBase opened and any
 * database the helper itself opened.
 */
package com.prilalia.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one database. createDataBase() makes it from the schema in assets the first time.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fieldguide.db";
	private static final String SCHEMA = "schema.sql";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	public void createDataBase() throws IOException {
		// One at a time: a screen and a background task may both create it on first use.
		synchronized (DataBaseHelper.class) {
			// Any existing file counts as complete, so the script runs only when no database file
			// exists.
			if (myContext.getDatabasePath(DB_NAME).exists()) {
				return;
			}
			InputStream in = myContext.getAssets().open(SCHEMA);
			ByteArrayOutputStream schema = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				schema.write(buffer, 0, n);
			}
			in.close();
			SQLiteDatabase db = myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			try {
				// Statements are split at every semicolon, so the script must not contain a
				// semicolon inside a single statement; blank pieces, such as the text after the
				// last semicolon, are skipped.
				for (String statement : schema.toString("UTF-8").split(";")) {
					if (statement.trim().length() > 0) {
						db.execSQL(statement);
					}
				}
				// Version 1 matches the version passed to super, so SQLiteOpenHelper later finds
				// nothing to create or upgrade; this is why onCreate and onUpgrade can stay empty.
				db.setVersion(1);
			} finally {
				db.close();
			}
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
