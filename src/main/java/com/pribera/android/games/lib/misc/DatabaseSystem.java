package com.pribera.android.games.lib.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The engine's own settings, each a name with a true or false value, in a database file of its
 * own. It opens itself when built; a setting never written reads false.
 */
public class DatabaseSystem
{
	private static final String DATABASE_NAME = "system_settings.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SETTINGS = "settings";
	private static final String KEY_NAME = "name";
	private static final String KEY_VALUE = "value";

	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase db;

	public DatabaseSystem(Context context)
	{
		dbHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("create table " + TABLE_SETTINGS + " ( " + KEY_NAME + " text primary key, " + KEY_VALUE + " int )");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
		db = dbHelper.getWritableDatabase();
	}

	public boolean settingFindBoolean(String strName)
	{
		Cursor cursor = db.query(TABLE_SETTINGS, new String[] { KEY_VALUE }, KEY_NAME + " = ?", new String[] { strName }, null, null, null);
		try
		{
			return cursor.moveToFirst() && cursor.getInt(0) != 0;
		} finally
		{
			cursor.close();
		}
	}

	// Writes the setting, replacing any value it had.
	public void settingNew(String strName, boolean bValue)
	{
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, strName);
		values.put(KEY_VALUE, bValue ? 1 : 0);
		db.insertWithOnConflict(TABLE_SETTINGS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void close()
	{
		dbHelper.close();
	}
}
