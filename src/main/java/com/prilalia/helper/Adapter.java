/*
 * Wraps one SQLite database behind save, update, query and delete-all methods for pest, tips,
 * report, hatch-tracking, university, city, category, legislative and ward tables. A caller builds
 * it, may call createDatabase, and must call open before any data method, because each of them
 * uses mDb, which only open assigns. Queries return a Cursor already moved to its last row, which
 * the caller must close. Save and delete methods report an SQLException by returning false, while
 * queries log it and rethrow it.
 */
package com.prilalia.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class Adapter {

	/**
	 * Tag for most error logs; success and insert-failure messages use their own tags.
	 */
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	/**
	 * Null until open() runs; then holds the helper's writable database, shared by every query,
	 * insert, update and delete.
	 */
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;

	/**
	 * Only builds the helper; no database access happens until createDatabase or open.
	 */
	public Adapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * Delegates to the helper; an IOException there is logged and rethrown as an Error, which
	 * handlers that catch Exception do not catch. Returns this so calls can chain, e.g. new
	 * Adapter(ctx).createDatabase().open().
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

	/**
	 * The helper opens and closes its database once before getWritableDatabase supplies the handle
	 * kept in mDb. An SQLException from any step is logged and rethrown unchanged, and mDb keeps
	 * its previous value.
	 */
	public Adapter open() throws SQLException {
		try {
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
	 * Closes through the helper only; mDb keeps its reference and is not reset to null.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Returns false when insert throws or rejects the row (returns -1).
	 */
	public boolean savepests(ContentValues values) {
		
		try {
			long row = mDb.insert("allpests", null, values);
            // Logged before the -1 check, so this message also appears for rejected rows.
            Log.d("saveStateName =", "informationsaved");
			return row != -1;
		} catch (SQLException e) {
			Log.d("NotsaveStateName =", e.getMessage());
			return false;
		}

	}

	/**
	 * Puts status under save_states in the caller's own ContentValues, so that object still holds
	 * the key afterwards. Rows match on id through a bound argument, and the result is the number
	 * of rows changed, 0 when no row has that id.
	 */
	public int updatepestitems(ContentValues pestvalues, String pestID,
			String status, String type) {
		String where = "id=?";
		pestvalues.put("save_states", status);

		
		System.out.println("save updates " + "id=" + pestID);

		return mDb.update("allpests", pestvalues, where, new String[] { String.valueOf(pestID) });

	}

	/**
	 * Same id-matched update as updatepestitems, but pestvalues is written unchanged; returns the
	 * count of rows changed.
	 */
	public int updatepestitem(ContentValues pestvalues, String pestID) {
		String where = "id=?";

		System.out.println("save updates " + "id=" + pestID);

		return mDb.update("allpests", pestvalues, where, new String[] { String.valueOf(pestID) });

	}

	/**
	 * Rows are sorted by name from A to Z, and moveToLast leaves the cursor on the last one: for
	 * "Aphid" and "Weevil" it rests on "Weevil" until the caller repositions it. On an empty
	 * result moveToLast returns false, and that result is ignored.
	 */
	public Cursor getAllpests() {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM allpests ORDER BY name ASC";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * Same as getAllpests without ORDER BY, so rows come in whatever order SQLite gives.
	 */
	public Cursor getAllpestswithoutupdate() {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM allpests";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * The type is a bound argument, so quotes in it cannot change the SQL; String.valueOf turns a
	 * null type into the text "null".
	 */
	public Cursor getpestsbytype(String pet_type) {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM allpests where pest_type = ?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(pet_type) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * With one matching row, moveToLast points straight at it, ready to read.
	 */
	public Cursor getPestbyid(String pet_id) {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM allpests where id = ?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(pet_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * Prints the SQL with its placeholder, not the bound state value.
	 */
	public Cursor getpestbystate(String saveState) {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM allpests where save_states = ?";
			System.out.println(sql);
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(saveState) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	public boolean deleteAllpests() {
		try {

			String sql = "DELETE FROM allpests";
			mDb.execSQL(sql);

			System.out.println("deleteAllSate =" + sql);

			return true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
			return false;
		}
		
	}
	 /**
	  * Returns true when any row has this id, false when none does; the cursor is closed on both
	  * paths. An SQLException is not caught here.
	  */
	 public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) { 
SQLiteDatabase sqldb = mDb;

String Query = "SELECT * FROM allpests where id = ?";
Cursor cursor = sqldb.rawQuery(Query, new String[] { String.valueOf(fieldValue) });

if(cursor.getCount() <= 0){
cursor.close();
return false; 
}
cursor.close();
return true; 
}
	 
	 /**
	  * The row id from insert is dropped, so true means only that no SQLException reached this
	  * method, not that a row was stored. The same holds for every save method below.
	  */
	 public boolean savetips(ContentValues values) {
			
			try {
				mDb.insert("tips", null, values);
	            Log.d("saveStateName =", "informationsaved");
				return true;
			} catch (SQLException e) {
				Log.d("NotsaveStateName =", e.getMessage());
				return false;
			}

		}
	 
	 public Cursor getAlltips() {
			Cursor mCur;
			try {

				// Tips are sorted by headline from A to Z, and the cursor starts on the last one.
				String sql = "SELECT * FROM tips ORDER BY headline ASC";
				mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
			return mCur;
		}
	 /**
	  * Removes every tips row in one statement and returns true once execSQL returns, with no
	  * count of rows removed.
	  */
	 public boolean deleteAlltips() {
			try {

				String sql = "DELETE FROM tips";
				mDb.execSQL(sql);

				System.out.println("deleteAllSate =" + sql);

				return true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				return false;
			}
			
		}
	 public boolean saverepots(ContentValues values) {
			
			try {
				mDb.insert("latestreport", null, values);
	            Log.d("saveStateName =", "informationsaved");
				return true;
			} catch (SQLException e) {
				Log.d("NotsaveStateName =", e.getMessage());
				return false;
			}

		}
	 public Cursor getAllreport() {
			Cursor mCur;
			try {

				// date() cuts date_sent down to its day, so newest days come first, and reports
				// from the same day have no set order among themselves. Values date() cannot parse
				// become NULL and sort last under DESC, so the cursor starts on the oldest or an
				// unparsable entry.
				String sql = "SELECT * FROM latestreport ORDER BY date(date_sent) DESC";
				mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
			return mCur;
		}
	 public boolean deleteAllreports() {
			try {

				String sql = "DELETE FROM latestreport";
				mDb.execSQL(sql);

				System.out.println("deleteAllSate =" + sql);

				return true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				return false;
			}
			
		}
	 public boolean savehatchtrack(ContentValues values) {
			
			try {
				mDb.insert("hatchtrack", null, values);
	            Log.d("saveStateName =", "informationsaved");
				return true;
			} catch (SQLException e) {
				Log.d("NotsaveStateName =", e.getMessage());
				return false;
			}

		}
	 public Cursor getAllhatchtrack() {
			Cursor mCur;
			try {

				// datetime() keeps the time of day, so entries are ordered to the second, most
				// recently updated first; the cursor starts on the least recent.
				String sql = "SELECT * FROM hatchtrack ORDER BY datetime(updated_at) DESC";
				mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
			return mCur;
		}
	 public boolean deleteAllhatchtrack() {
			try {

				String sql = "DELETE FROM hatchtrack";
				mDb.execSQL(sql);

				System.out.println("deleteAllSate =" + sql);

				return true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				return false;
			}
			
		}
	 public boolean saveunivercity(ContentValues values) {
			
			try {
				mDb.insert("agphdunivercity", null, values);
	            Log.d("saveStateName =", "informationsaved");
				return true;
			} catch (SQLException e) {
				Log.d("NotsaveStateName =", e.getMessage());
				return false;
			}

		}
	 public Cursor getAllunivercity() {
			Cursor mCur;
			try {

				// Same newest-first ordering on updated_at as getAllhatchtrack.
				String sql = "SELECT * FROM agphdunivercity  ORDER BY datetime(updated_at) DESC";
				mCur = mDb.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToLast();
				}
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
			return mCur;
		}
	 public boolean deleteAllunivercity() {
			try {

				String sql = "DELETE FROM agphdunivercity";
				mDb.execSQL(sql);

				System.out.println("deleteAllSate =" + sql);

				return true;
			} catch (SQLException mSQLException) {
				Log.e(TAG, "notdeleteAllSate >>" + mSQLException.toString());
				return false;
			}
			
		}
	 /**
	  * Looks up citylist by city_id, the same query getCitiesMP runs.
	  */
	 public Cursor getCityIdToName(String city_id) {
			Cursor mCur;
			try {

				String sql = "SELECT * FROM citylist where city_id = ?";
				mCur = mDb.rawQuery(sql, new String[] { String.valueOf(city_id) });
				if (mCur != null) {
					mCur.moveToLast();
				}
			} catch (SQLException mSQLException) {
				Log.e(TAG, "getImageSave >>" + mSQLException.toString());
				throw mSQLException;
			}
			return mCur;
		}
	/**
	 * Writes to citylist, the table read by getCities and getCityIdToName and emptied by
	 * deleteAllCity.
	 */
	public boolean saveCityName(ContentValues values) {

		try {
			mDb.insert("citylist", null, values);
            Log.d("saveCityName =", "informationsaved");
			return true;
		} catch (SQLException e) {
			Log.d("NotsaveCityName =", e.getMessage());
			return false;
		}

	}
	
	/**
	 * Reads the table city, not citylist, so rows added through saveCityName do not show up here.
	 */
	public Cursor getAllCity() {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM city";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getcitylist >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * Reads category, a separate table from the categoryList used by the category-list save, get
	 * and delete methods.
	 */
	public Cursor getAllcat() {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM category";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getcitylist >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	
	/**
	 * All cities stored for one state; a state with no cities gives a cursor of zero rows.
	 */
	public Cursor getCities(String state_id) {
		Cursor mCur;
		try {

			String sql = "SELECT * FROM citylist WHERE state_id = ?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(state_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	public Cursor getCitiesMP(String city_id) {
		Cursor mCur;
		try {

			// Matches on city_id, so it yields at most the rows of one city.
			String sql = "SELECT * FROM citylist WHERE city_id = ?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(city_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	
	public boolean deleteAllCity() {
		try {

			String sql = "DELETE FROM citylist";
			mDb.execSQL(sql);

			System.out.println("deleteAllCity =" + sql);

			return true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteAllCity >>" + mSQLException.toString());
			return false;
		}
		
	}
	/**
	 * Inserts into categoryList, which getCategoryList reads back sorted by cat_name.
	 */
	public boolean saveCategoryList(ContentValues values) {
		
		try {
			mDb.insert("categoryList", null,
					values);
            Log.d("saveCategoryList =", "informationsaved");
			return true;
		} catch (SQLException e) {
			Log.d("NotsaveCategoryList =", e.getMessage());
			return false;
		}

	}

	public Cursor getCategoryList() {
		Cursor mCur;
		try {
			String sql = "SELECT * FROM categoryList ORDER BY cat_name ASC";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	public boolean deleteCategoryList() {
		try {

			String sql = "DELETE FROM categoryList";
			mDb.execSQL(sql);

			System.out.println("deleteCategoryList =" + sql);

			return true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteCategoryList >>" + mSQLException.toString());
			return false;
		}

	}
	public boolean saveLegislativeList(ContentValues values) {
		
		try {
			mDb.insert("legisletiveList", null,
					values);
            Log.d("saveWardList =", "informationsaved");
			return true;
		} catch (SQLException e) {
			Log.d("NotsavelegisletiveList =", e.getMessage());
			return false;
		}

	}

	/**
	 * A row matches only when both city_id and state_id match. Only legislative_id and
	 * legislative_area are selected, so other columns cannot be read from this cursor.
	 */
	public Cursor getLegislativeList(String city_id,String state_id) {
		Cursor mCur;
		try {
			String sql = "SELECT legislative_id,legislative_area from legisletiveList where city_id" +
					"=? and state_id" +
					"=?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(city_id), String.valueOf(state_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	
	/**
	 * Returns every column of the rows with this legislative_id.
	 */
	public Cursor getLegislativeIdToName(String Legislative_id) {
		Cursor mCur;
		try {
			String sql = "SELECT * FROM legisletiveList where legislative_id = ?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(Legislative_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}

		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	/**
	 * Overload with no filter: every legislative row, all columns, in SQLite's order.
	 */
	public Cursor getLegislativeList() {
		Cursor mCur;
		try {
			String sql = "SELECT * FROM legisletiveList";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}

		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	public boolean deleteLegislativeList() {
		try {

			String sql = "DELETE FROM legisletiveList";
			mDb.execSQL(sql);

			System.out.println("deleteWardList =" + sql);

			return true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteWardList >>" + mSQLException.toString());
			return false;
		}

	}
	/**
	 * Rows stored here are filtered later by city, state and legislative id in getWardList.
	 */
	public boolean saveWardList(ContentValues values) {

		try {
			mDb.insert("wardList", null,
					values);
            Log.d("saveWardList =", "informationsaved");
			return true;
		} catch (SQLException e) {
			Log.d("NotsaveWardList =", e.getMessage());
			return false;
		}

	}

	/**
	 * Returns only the ward_id column, and a row matches only when all three ids match: with city
	 * "5", state "2" and legislative "9", a ward stored with legislative "8" is skipped.
	 */
	public Cursor getWardList(String city_id,String state_id,String legislative_id) {
		Cursor mCur;
		try {
			String sql = "SELECT ward_id from wardList where city_id" +
					"=? and state_id" +
					"=? and legislative_id" +
					"=?";
			mCur = mDb.rawQuery(sql, new String[] { String.valueOf(city_id), String.valueOf(state_id),
					String.valueOf(legislative_id) });
			if (mCur != null) {
				mCur.moveToLast();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getCategoryList >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	/**
	 * Overload with no filter, returning all columns of every ward.
	 */
	public Cursor getWardList() {
		Cursor mCur;
		try {
			String sql = "SELECT * FROM wardList";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToLast();
			}

		} catch (SQLException mSQLException) {
			Log.e(TAG, "getImageSave >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	/**
	 * Clears only wardList; the legislative, city and category lists each have their own delete
	 * method.
	 */
	public boolean deleteWardList() {
		try {

			String sql = "DELETE FROM wardList";
			mDb.execSQL(sql);

			System.out.println("deleteWardList =" + sql);

			return true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "notdeleteWardList >>" + mSQLException.toString());
			return false;
		}

	}
}
