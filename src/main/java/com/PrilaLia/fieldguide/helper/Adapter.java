/*
 * Keeps one writable SQLite handle and offers table-by-table helpers for pests, tips, reports,
 * hatch tracking, university items, cities, categories, legislative areas and wards. Callers
 * construct it, call createDatabase, then open, which stores the handle every data method uses,
 * and finally close. Most tables have an insert method taking ContentValues and returning a
 * success flag, query methods returning a Cursor already moved to its last row, and a delete
 * method that empties the table. Query failures are logged and rethrown, insert and delete
 * failures are logged and reported as false, and update failures are not caught.
 */
package com.PrilaLia.fieldguide.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prilalia.helper.DataBaseHelper;

import java.io.IOException;

public class Adapter {

	/**
	 * Used as the tag for error logs; the debug logs in the save methods pass their own tag
	 * strings instead.
	 */
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	/**
	 * Stays null until open() succeeds, and every insert, update, query and delete method
	 * dereferences it, so calling any of them before open() throws a NullPointerException.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Built in the constructor, so createDatabase, open and close all act on the same helper
	 * instance.
	 */
	private DataBaseHelper mDbHelper;

	public Adapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * An IOException from the helper is logged and rethrown as java.lang.Error, which a caller's
	 * catch of Exception will not intercept; on success the same Adapter is returned so calls can
	 * be chained.
	 */
	public Adapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public Adapter open() throws SQLException {
		try {
			// The helper is opened and then closed straight away, so the handle kept in mDb is the
			// one getWritableDatabase returns after that close.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getWritableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	/**
	 * Only the helper is closed; mDb keeps its old reference, so open() must run again before any
	 * further data call.
	 */
	public void close() {
		mDbHelper.close();
	}

	// AllPest
	public boolean savepests(ContentValues cv) {
		boolean blnsaved = true;
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
			// written, so a -1 result yields false even when no exception is thrown.
			blnsaved = mDb.insert("allpests", null, cv) != -1;
			Log.d("saveStateName =", "informationsaved");
		} catch (SQLException sqlExc) {
			Log.d("NotsaveStateName =", sqlExc.getMessage());
			blnsaved = false;
		}
		return blnsaved;
	}

	/**
	 * The states value is written into the caller's ContentValues under save_states, so that
	 * object carries the extra key afterwards. The return value is the number of rows whose id
	 * equals pestid, which is 0 when none match.
	 */
	public int updatepestitems(ContentValues cv, String pestid, String states,
			String value) {
		String where = "id=?";

		cv.put("save_states", states);
		System.out.println("save updates " + where);
		return mDb.update("allpests", cv, where, new String[] { String.valueOf(pestid) });

	}
	/**
	 * Same id match as updatepestitems, but the ContentValues are sent unchanged.
	 */
	public int updatepestitem(ContentValues cv, String pestid) {
		String where = "id=?";
		System.out.println("save updates " + where);
		return mDb.update("allpests", cv, where, new String[] { String.valueOf(pestid) });

	}

	/**
	 * Rows come sorted by name ascending, and moveToLast leaves the cursor on the alphabetically
	 * last name. A caller that iterates with moveToNext must first call moveToFirst or
	 * moveToPosition(-1). On an empty table moveToLast returns false, and that result is ignored.
	 */
	public Cursor getAllpests() {
		try {
			String sql = "SELECT * FROM allpests" + " ORDER BY "
					+ "name" + " ASC";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public Cursor getAllpestswithoutupdate() {
		try {
			// With no ORDER BY, rows come in whatever order SQLite produces.
			String sql = "SELECT * FROM allpests";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public Cursor getpestsbytype(String strpests) {
		try {

			String sql = "SELECT * FROM allpests where "
					+ "pest_type" + " = ?";

			// String.valueOf turns a null argument into the text "null", which is then bound as an
			// ordinary parameter, so it matches only rows that store that exact text.
			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(strpests) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}
	
	public Cursor getPestbyid(String id) {
		try {

			String sql = "SELECT * FROM allpests where "
					+ "id" + " = ?";

			// The cursor ends on the last matching row; if id is unique, that is the only row.
			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}
	
	/**
	 * Matches the save_states column that updatepestitems writes.
	 */
	public Cursor getpestbystate(String  saved_state) {
		try {
			String sql = "SELECT * FROM allpests where "
					+ "save_states" + " = ?";
			
			
			System.out.println(sql);


			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(saved_state) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException; }
	}
	
	public boolean deleteAllpests() {
		boolean delAll;
		try {
			String sql = "DELETE FROM allpests";
			// A DELETE with no WHERE clause removes every row but keeps the table, so the save
			// methods can refill it afterwards.
			mDb.execSQL(sql);
			System.out.println("deleteAllSate =" + sql);
			delAll = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
			delAll = false;
		}
		return delAll;
	}

	
	
	// Tips 
		public boolean savetips(ContentValues cv) {
			boolean blnsaved = true;
			try {
				// The insert result is not compared with -1, so this returns true unless insert
				// throws.
				mDb.insert("tips", null, cv);
				Log.d("saveStateName =", "informationsaved");
			} catch (SQLException sqlExc) {
				Log.d("NotsaveStateName =", sqlExc.getMessage());
				blnsaved = false;
			}
			return blnsaved;
		}
		
		
		public Cursor getAlltips() {
			try {
				// Sorted by headline ascending; moveToLast leaves the cursor on the last headline.
				String sql = "SELECT * FROM tips ORDER BY headline ASC";
				
				Cursor mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
				return mCur;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
		}
		
		public boolean deleteAlltips() {
			boolean delAll;
			try {
				String sql = "DELETE FROM tips";
				mDb.execSQL(sql);
				System.out.println("deleteAllSate =" + sql);
				delAll = true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				delAll = false;
			}
			return delAll;
		}
		// Tips End
		
		// Latest Reports
		public boolean saverepots(ContentValues cv) {
			boolean blnsaved = true;
			try {
				// As with savetips, only a thrown SQLException makes this return false.
				mDb.insert("latestreport", null, cv);
				Log.d("saveStateName =", "informationsaved");
			} catch (SQLException sqlExc) {
				Log.d("NotsaveStateName =", sqlExc.getMessage());
				blnsaved = false;
			}
			return blnsaved;
		}
		
		
		public Cursor getAllreport() {
			try {
				// date() normalises date_sent before sorting newest first, so moveToLast leaves
				// the cursor on the oldest report. Values date() cannot parse become NULL, and in
				// descending order SQLite places those after every dated row.
				String sql = "SELECT * FROM latestreport ORDER BY date(date_sent) DESC";
				
				Cursor mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
				return mCur;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
		}
		
		public boolean deleteAllreports() {
			boolean delAll;
			try {
				String sql = "DELETE FROM latestreport";
				mDb.execSQL(sql);
				System.out.println("deleteAllSate =" + sql);
				delAll = true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				delAll = false;
			}
			return delAll;
		}
		
		// Latest Reports Ends
		
		// Hatch Track
		public boolean savehatchtrack(ContentValues cv) {
			boolean blnsaved = true;
			try {
				// Returns false only if insert throws.
				mDb.insert("hatchtrack", null, cv);
				Log.d("saveStateName =", "informationsaved");
			} catch (SQLException sqlExc) {
				Log.d("NotsaveStateName =", sqlExc.getMessage());
				blnsaved = false;
			}
			return blnsaved;
		}
		
		
		public Cursor getAllhatchtrack() {
			try {
				// datetime(updated_at) sorts newest first, so the cursor starts on the least
				// recently updated row.
				String sql = "SELECT * FROM hatchtrack ORDER BY datetime(updated_at) DESC";
				
				Cursor mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
				return mCur;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
		}
		
		public boolean deleteAllhatchtrack() {
			boolean delAll;
			try {
				String sql = "DELETE FROM hatchtrack";
				mDb.execSQL(sql);
				System.out.println("deleteAllSate =" + sql);
				delAll = true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				delAll = false;
			}
			return delAll;
		}
		
		// HatchTrack Ends
		
		

		// UniverCity
		public boolean saveunivercity(ContentValues cv) {
			boolean blnsaved = true;
			try {
				// Returns false only if insert throws.
				mDb.insert("agphdunivercity", null, cv);
				Log.d("saveStateName =", "informationsaved");
			} catch (SQLException sqlExc) {
				Log.d("NotsaveStateName =", sqlExc.getMessage());
				blnsaved = false;
			}
			return blnsaved;
		}
		
		
		public Cursor getAllunivercity() {
			try {
				// Newest updated_at first, so the cursor starts on the oldest entry.
				String sql = "SELECT * FROM agphdunivercity "
						 + " ORDER BY datetime(updated_at) DESC";
				
				Cursor mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
				return mCur;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
		}
		
		public boolean deleteAllunivercity() {
			boolean delAll;
			try {
				String sql = "DELETE FROM agphdunivercity";
				mDb.execSQL(sql);
				System.out.println("deleteAllSate =" + sql);
				delAll = true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				delAll = false;
			}
			return delAll;
		}
		
		// UniverCity Ends
	
	
	public Cursor getCityIdToName(String strCityId) {
		try {

			// Runs the same query as getCitiesMP: every citylist column for the given city_id.
			String sql = "SELECT * FROM citylist where "
					+ "city_id" + " = ?"; 

			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(strCityId) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public boolean saveCityName(ContentValues cv) {
		boolean blnsaved = true;
		try {
			// Writes to citylist, which getCityIdToName, getCities and getCitiesMP read and
			// deleteAllCity empties.
			mDb.insert("citylist", null, cv);
			Log.d("saveCityName =", "informationsaved");
		} catch (SQLException sqlExc) {
			Log.d("NotsaveCityName =", sqlExc.getMessage());
			blnsaved = false;
		}
		return blnsaved;
	}

	public Cursor getAllCity() {
		try {
			// Reads the table named city, not citylist, so rows added through saveCityName do not
			// show up here.
			String sql = "SELECT * FROM city";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getcitylist >>" + mSQLException.toString());
			throw mSQLException;
		}
	}
	
	public Cursor getAllcat() {
		try {
			// Reads category, a table other than the categoryList written by saveCategoryList.
			String sql = "SELECT * FROM category";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getcitylist >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public Cursor getCities(String stateId) {
		try {

			// Returns every city row for one state_id; the cursor ends on the last match.
			String sql = "SELECT * FROM citylist WHERE "
					+ "state_id" + " = ?";
			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(stateId) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}


public Cursor getCitiesMP(String cityid) {
	try {

		// Filters on city_id, not state_id, so at most the rows for one city come back.
		String sql = "SELECT * FROM citylist WHERE "
				+ "city_id" + " = ?";
		Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(cityid) });
		if (mCur != null) {
			mCur.moveToLast();
		}
		return mCur;
	} catch (SQLException mSQLException) {
		Log.e(TAG, "getImageSave >>" + mSQLException.toString());
		throw mSQLException;
	}
}

	public boolean deleteAllCity() {
		boolean delAll;
		try {
			String sql = "DELETE FROM citylist";
			mDb.execSQL(sql);
			System.out.println("deleteAllCity =" + sql);
			delAll = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteAllCity >>" + mSQLException.toString());
			delAll = false;
		}
		return delAll;
	}

	public boolean saveCategoryList(ContentValues cv) {
		boolean blnsaved = true;
		try {
			// Returns false only if insert throws.
			mDb.insert("categoryList", null, cv);
			Log.d("saveCategoryList =", "informationsaved");
		} catch (SQLException sqlExc) {
			Log.d("NotsaveCategoryList =", sqlExc.getMessage());
			blnsaved = false;
		}
		return blnsaved;
	}

	public Cursor getCategoryList() {
		try {
			// Sorted by cat_name ascending, so the cursor starts on the last name alphabetically.
			String sql = "SELECT * FROM categoryList ORDER BY "+"cat_name"+" ASC";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public boolean deleteCategoryList() {
		boolean delAll;
		try {
			String sql = "DELETE FROM categoryList";
			mDb.execSQL(sql);
			System.out.println("deleteCategoryList =" + sql);
			delAll = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteCategoryList >>" + mSQLException.toString());
			delAll = false;
		}
		return delAll;
	}
	
	public boolean saveLegislativeList(ContentValues cv) {
		boolean blnsaved = true;
		try {
			// The table name is spelled legisletiveList, and every legislative method here uses
			// that same spelling. Returns false only if insert throws.
			mDb.insert("legisletiveList", null, cv);
			Log.d("saveWardList =", "informationsaved");
		} catch (SQLException sqlExc) {
			Log.d("NotsavelegisletiveList =", sqlExc.getMessage());
			blnsaved = false;
		}
		return blnsaved;
	}

	public Cursor getLegislativeList(String cityId, String stateId) {
		try {
			// Only the legislative_id and legislative_area columns are selected, and both city and
			// state must match. For example, cityId "3" and stateId "7" bind in that order to
			// city_id=? and state_id=?.
			String sql = "SELECT " + "legislative_id" +","+"legislative_area"+ " from "
					+ "legisletiveList" + " where "
					+ "city_id" + "=? and "
					+ "state_id" + "=?";
			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(cityId),
					String.valueOf(stateId) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
	}
	public Cursor getLegislativeIdToName(String legislativeId) {
		try {

			// Returns all columns for one legislative_id, as opposed to the two-column result of
			// getLegislativeList(cityId, stateId).
			String sql = "SELECT * FROM legisletiveList where "
					+ "legislative_id" + " = ?"; 

			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(legislativeId) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}


	public Cursor getLegislativeList() {
		try {
			// This overload has no filter and returns every column of every legislative row.
			String sql = "SELECT * FROM legisletiveList";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public boolean deleteLegislativeList() {
		boolean delAll;
		try {
			String sql = "DELETE FROM legisletiveList";
			mDb.execSQL(sql);
			System.out.println("deleteWardList =" + sql);
			delAll = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteWardList >>" + mSQLException.toString());
			delAll = false;
		}
		return delAll;
	}

	
	public boolean saveWardList(ContentValues cv) {
		boolean blnsaved = true;
		try {
			// Returns false only if insert throws.
			mDb.insert("wardList", null, cv);
			Log.d("saveWardList =", "informationsaved");
		} catch (SQLException sqlExc) {
			Log.d("NotsaveWardList =", sqlExc.getMessage());
			blnsaved = false;
		}
		return blnsaved;
	}

	public Cursor getWardList(String cityId, String stateId, String legislativeId) {
		try {
			// Only ward_id is selected, so callers can read column 0 and nothing else. The three
			// arguments bind in order to city_id, state_id and legislative_id, and all three must
			// match.
			String sql = "SELECT " + "ward_id"
					+ " from " + "wardList" + " where "
					+ "city_id" + "=? and "
					+ "state_id" + "=? and "
					+ "legislative_id" + "=?";
			Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(cityId),
					String.valueOf(stateId), String.valueOf(legislativeId) });
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public Cursor getWardList() {
		try {
			// This overload has no filter and returns every ward row with all its columns.
			String sql = "SELECT * FROM wardList";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public boolean deleteWardList() {
		boolean delAll;
		try {
			// Empties wardList but leaves legisletiveList untouched; deleteLegislativeList clears
			// that table separately.
			String sql = "DELETE FROM wardList";
			mDb.execSQL(sql);
			System.out.println("deleteWardList =" + sql);
			delAll = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteWardList >>" + mSQLException.toString());
			delAll = false;
		}
		return delAll;
	}
	
	
	
}
