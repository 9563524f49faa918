/*
 * Stores the game's settings, saved games and two high-score lists in one SQLite file through a
 * writable database handle. A caller constructs it with a Context, calls open() so the nested
 * SQLiteOpenHelper creates or upgrades the file and hands back the handle kept in db, then uses
 * the read and write methods, and finally calls close(). saveSettings keeps the settings table at
 * one row, and savedgame rows are found by player name. savedc and saveself share a name, score
 * and level layout, so the high-score methods take the table name as a parameter. Most methods
 * return 0, false, null or an empty map while db is null instead of throwing, and cursors they
 * hand out are left open for the caller to close.
 */
package com.pribera.android.alienspresident.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class DatabaseMgr {

  // -----------------------------------------------------------
  //           Database Constants
  // -----------------------------------------------------------
  public static final String KEY_MUSIC = "music";
  /**
   * Columns of the settings table; KEY_BUTTONS is stored under the column name accel, and
   * KEY_PRESIDENT and KEY_VOLUME belong to the same table.
   */
  public static final String KEY_FXSOUND = "fxsound";
  public static final String KEY_BUTTONS = "accel";
  /**
   * Same column name as KEY_LEVEL, so both keys address the level column of whichever table they
   * are used with.
   */
  public static final String KEY_STARTLEVEL = "level";
  
  /**
   * Columns shared by savedgame, savedc and saveself; name is the lookup key for saved games and
   * for deletion by name.
   */
  public static final String KEY_NAME = "name";
  public static final String KEY_LEVEL = "level";
  public static final String KEY_SCORE = "score";
  
  public static final String KEY_PRESIDENT = "president";

  /**
   * Further savedgame columns; several of them also have an ALTER statement below so onUpgrade can
   * add them to an existing table.
   */
  public static final String KEY_KILLS = "kills";
  public static final String KEY_MONEY = "money";
  public static final String KEY_HEALTH = "health";
  public static final String KEY_AMMO_HANDGUN = "ammohandgun";
  public static final String KEY_AMMO_SHOTGUN = "ammoshotgun";
  public static final String KEY_AMMO_M16 = "ammom16";
  public static final String KEY_AMMO_MINI = "ammomini";
  public static final String KEY_AMMO_RPG = "ammorpg";
  public static final String KEY_NUKE_SLICE = "nukeslice";
  public static final String KEY_DIFFICULTY = "difficulty";
  public static final String KEY_VOLUME = "volume";
  public static final String KEY_EGGS_KILLS = "eggs_kills";
  public static final String KEY_HATCHLINGS_KILLS = "hatch_kills";
  public static final String KEY_ACCOMPLISHED = "accomplished";
  
  /**
   * Keys of the map built by fetchSavedGameArray, one for each savedgame column other than _id and
   * name. They are map keys, not column positions, so their order does not matter as long as each
   * value is distinct.
   */
  public static final int SAVEDGAME_KILLS = 1;
  public static final int SAVEDGAME_MONEY = 2;
  public static final int SAVEDGAME_LEVEL = 3;
  public static final int SAVEDGAME_HEALTH = 4;
  public static final int SAVEDGAME_AMMO_HANDGUN = 5;
  public static final int SAVEDGAME_AMMO_SHOTGUN = 6;
  public static final int SAVEDGAME_AMMO_M16 = 7;
  public static final int SAVEDGAME_AMMO_MINI = 8;
  public static final int SAVEDGAME_AMMO_RPG = 9;
  public static final int SAVEDGAME_NUKE_SLICE = 10;
  public static final int SAVEDGAME_DIFFICULTY = 11;
  public static final int SAVEDGAME_SCORE = 12;
  public static final int SAVEDGAME_EGGS_KILLS = 13;
  public static final int SAVEDGAME_HATCHLINGS_KILLS = 15;
  public static final int SAVEDGAME_ACCOMPLISHED = 14;
  
  /**
   * One more than the largest key, 15, so an array indexed directly by the SAVEDGAME_ values has a
   * slot for each of them.
   */
  public static final int SAVEDGAME_ARRAY_SIZE = 16;
  
  public static final String KEYWORD_VAL = "value";
  /**
   * Row id column of every table; it is declared integer primary key autoincrement, so SQLite does
   * not reuse an id after its row is deleted.
   */
  public static final String KEYWORD_ROWID = "_id";
  
  public static final String DATABASE_NAME = "ct_avp.db";
  public static final String DATABASE_TABLE_SETTINGS = "settings";
  public static final String DATABASE_TABLE_SAVEDGAME = "savedgame";
  public static final String DATABASE_TABLE_SAVESELF = "saveself";
  public static final String DATABASE_TABLE_SAVEDC = "savedc";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade for an existing file on the next open.
   * onUpgrade inspects the actual columns, so the old and new version numbers themselves are not
   * used.
   */
  private static final int DATABASE_VERSION = 7;
  
  /**
   * Audio, control and volume settings; saveSettings deletes and re-inserts the row so the table
   * holds a single row.
   */
  private static final String DATABASE_CREATE_SETTINGS =
    "create table " + DATABASE_TABLE_SETTINGS + " ( " + KEYWORD_ROWID + " integer primary key autoincrement, " + 
      KEY_MUSIC + " int," +
      KEY_FXSOUND + " int," +
      KEY_BUTTONS + " int," +
      KEY_PRESIDENT + " int," +
      KEY_VOLUME + " int" +
    ");";

  /**
   * Full current savedgame layout for new files. A column added here also needs an ALTER statement
   * and a check in onUpgrade, or existing files will lack it and fetchSavedGameArray will read it
   * as 0 or an empty string.
   */
  private static final String DATABASE_CREATE_SAVEDGAME =
    "create table " + DATABASE_TABLE_SAVEDGAME + " ( " + KEYWORD_ROWID + " integer primary key autoincrement, " + 
      KEY_NAME + " text not null," +
      KEY_KILLS + " int," +
      KEY_MONEY + " int," +
      KEY_LEVEL + " int," +
      KEY_HEALTH + " int," +
      KEY_AMMO_HANDGUN + " int," +
      KEY_AMMO_SHOTGUN + " int," +
      KEY_AMMO_M16 + " int," +
      KEY_AMMO_MINI + " int," +
      KEY_AMMO_RPG + " int," +
      KEY_NUKE_SLICE + " int," +
      KEY_DIFFICULTY + " int," +
      KEY_SCORE + " int," +
      KEY_EGGS_KILLS + " int," +
      KEY_HATCHLINGS_KILLS + " int," +
      KEY_ACCOMPLISHED + " text" +
    " );";

  /**
   * savedc and saveself have identical layouts, so createHighScoreEntry and the fetch methods can
   * serve either one by table name.
   */
  private static final String DATABASE_CREATE_SAVEDC =
    "create table " + DATABASE_TABLE_SAVEDC + " ( " + KEYWORD_ROWID + " integer primary key autoincrement, " + 
      KEY_NAME + " text not null," +
      KEY_SCORE + " int," +
      KEY_LEVEL + " int" +
    ");";
  
  private static final String DATABASE_CREATE_SAVESELF =
    "create table " + DATABASE_TABLE_SAVESELF + " ( " + KEYWORD_ROWID + " integer primary key autoincrement, " + 
      KEY_NAME + " text not null," +
      KEY_SCORE + " int," +
      KEY_LEVEL + " int" +
    ");";

  /**
   * Each statement adds one savedgame column. onUpgrade runs a statement only when its column is
   * absent, because adding a column that already exists raises SQLException.
   */
  private static final String FIELD_CREATE_SAVED_AMMO_RPG = "alter table savedgame add column " + KEY_AMMO_RPG + " int";  
  private static final String FIELD_CREATE_SAVED_NUKE_SLICE = "alter table savedgame add column " + KEY_NUKE_SLICE + " int";
  private static final String FIELD_CREATE_SAVED_DIFFICULTY = "alter table savedgame add column " + KEY_DIFFICULTY + " int";
  private static final String FIELD_CREATE_SAVED_SCORE = "alter table savedgame add column " + KEY_SCORE + " int";
  private static final String FIELD_CREATE_SAVED_EGGS_KILLS = "alter table savedgame add column " + KEY_EGGS_KILLS + " int";
  private static final String FIELD_CREATE_SAVED_HATCHLINGS_KILLS = "alter table savedgame add column " + KEY_HATCHLINGS_KILLS + " int";
  private static final String FIELD_CREATE_SAVED_ACCOMPLISHED = "alter table savedgame add column " + KEY_ACCOMPLISHED + " text";
  
  
  /**
   * Created in open(); close() delegates to it.
   */
  private DatabaseHelper dbHelper;
  /**
   * Writable handle set by open(). It stays null until then, which is the condition the guards in
   * most methods test.
   */
  private SQLiteDatabase db;
  /**
   * Handed to the helper when open() runs.
   */
  private Context mCtx = null;

  
  
  /** 
   * Constructor - takes the context to allow the database to be
   * opened/created
   * 
   * @param ctx the Context within which to work
   */
  public DatabaseMgr( Context ctx )
  {
    // Only keeps the context; no database is touched until open().
    mCtx = ctx;
  }
  

  /**
   * Adds the difficulty column when the savedgame table lacks it, and requires open() first
   * because it uses db. getSavedGame returns null for an empty table, so with no saved games
   * nothing is checked or added.
   */
  private void UpgradeDB()
  {
    Cursor mCursor = null;
    
    mCursor = getSavedGame();
    
    if ( mCursor != null )
    {
      // --------------------- Check difficulty column
      if ( mCursor.getColumnIndex( KEY_DIFFICULTY ) == -1 )
      {
        // A failed ALTER is ignored and leaves the table as it was.
        try
        {
          db.execSQL( FIELD_CREATE_SAVED_DIFFICULTY );
        }
        catch ( SQLException e ) {}
      }
      
      // The cursor from getSavedGame belongs to this caller, so it is closed here.
      mCursor.close();
    }
  }
  
  
  /** 
   * Create a new database object to work with
   * 
   * @return this DatabaseMgr object
   * @throws SQLException if the database could be neither opened or created
   */
  public DatabaseMgr open() throws SQLException
  {
    // Must run before any read or write; the helper ties the file name and version to the Context.
    dbHelper = new DatabaseHelper( mCtx );
    // On first use this creates the file and runs onCreate. When DATABASE_VERSION exceeds the
    // version stored in the file, it runs onUpgrade instead. It throws SQLException if the file
    // can't be opened.
    db = dbHelper.getWritableDatabase();
    
    return this;
  }
  
  
  /**
   * Close the database
   */
  public void close()
  {
    // Closes the helper's open database; call open() again before any further use.
    dbHelper.close();
  }

  
  /**
   * The cursor must already sit on a row, as fetchSavedGameArray ensures with moveToFirst; the
   * value comes from that current row.
   */
  private int getCursorIntValue( Cursor theCursor, String theField )
  {
    int theIndex = 0;
    
    theIndex = theCursor.getColumnIndex( theField );
    
    // Field doesn't exist; just return 0
    if ( theIndex < 0 )
      return 0;
    
    return theCursor.getInt( theCursor.getColumnIndex( theField ) );
  }
  

  /**
   * String counterpart used for the accomplished column, with the same requirement that the cursor
   * sits on a row.
   */
  private String getCursorStringValue( Cursor theCursor, String theField )
  {
    int theIndex = 0;
    
    theIndex = theCursor.getColumnIndex( theField );
    
    // Field doesn't exist; just return an empty string
    if ( theIndex < 0 )
      return "";
    
    return theCursor.getString( theCursor.getColumnIndex( theField ) );
  }
  
  
  /**
   * Lets updateSavedGame treat -1 as "keep the stored value". For example, iMoney = -1 puts
   * nothing for money, so the UPDATE leaves that column alone, while 0 or any other value,
   * including -2, is written.
   */
  private void putNumberValues( ContentValues theValues, String theKey, int theValue )
  {
    // -1 leaves the field unchanged
    if ( theValue == -1 )
      return;
    
    theValues.put( theKey, theValue );
  }
  
  
  /**
   * Removes every settings row and returns true only if at least one row existed.
   */
  public boolean deleteSettings()
  {
    if ( db == null )
    {
      return false;
    }
    return db.delete( DATABASE_TABLE_SETTINGS, null, null ) > 0;
  }
  
  
  /**
   * With no WHERE clause, the new value goes to every settings row, which is the single row
   * saveSettings keeps. dbField must name a settings column. The result is the number of rows
   * changed: 0 when no settings row exists yet or when the database is not open.
   */
  public long updateSetting( int iValue, String dbField )
  {
    if ( db == null )
    {
      return 0;
    }
    
    ContentValues initialValues = new ContentValues();
    initialValues.put( dbField, iValue );
    return db.update( DATABASE_TABLE_SETTINGS, initialValues, null, null );
  }
  
  
  public long saveSettings( int iMusic, int iFxsound, int iButtons, int iPresident, int iVolume )
  {
    if ( db == null )
    {
      return 0;
    }
    
    // Clearing first keeps the table at one row, so getSettings and updateSetting see only this
    // one.
    deleteSettings();
    
    ContentValues initialValues = new ContentValues();
    initialValues.put( KEY_MUSIC, iMusic );
    initialValues.put( KEY_FXSOUND, iFxsound );
    initialValues.put( KEY_BUTTONS, iButtons );
    initialValues.put( KEY_PRESIDENT, iPresident );
    initialValues.put( KEY_VOLUME, iVolume );

    // Row id of the new settings row, or -1 if the insert fails.
    return db.insert( DATABASE_TABLE_SETTINGS, null, initialValues );
  }
  
  
  /**
   * Return a Cursor for the table settings
   * 
   *  @return Cursor on sucess, null on failure
   *  @throws SQLException if note could not be found / retrieved
   */
  public Cursor getSettings() throws SQLException
  {
    Cursor mCursor = null;

    if ( db == null )
    {
      return mCursor;
    }
    
    // Reads all columns of every row; only the first row is used.
    mCursor =
      db.query( 
          DATABASE_TABLE_SETTINGS, 
          null, 
          null, 
          null, 
          null, 
          null, 
          null 
        );

    // Callers get either a cursor already on the first row or null, never an empty cursor.
    if ( mCursor != null )
    {
      if( !mCursor.moveToFirst() )
      {
        mCursor.close();
        mCursor = null;
      }
    }

    return mCursor;
  }  

  
  /**
   * Create a new saved game for the given player with all values reset
   * 
   * @param strPlayerName name of the player
   * @param iDifficulty selected difficulty
   * @return rowId or -1 if failed
   */
  public long newSavedGame( String strPlayerName, int iDifficulty )
  {
    // 0 here means the database is not open, which is distinct from the -1 that a failed insert
    // returns.
    if ( db == null )
    {
      return 0;
    }
    
    // Every column starts at 0 except name, difficulty and an empty accomplished string. An
    // existing row with the same name is not replaced, so a second call adds another row that
    // updateSavedGame will also match.
    ContentValues initialValues = new ContentValues();
    initialValues.put( KEY_NAME, strPlayerName );
    initialValues.put( KEY_KILLS, 0 );
    initialValues.put( KEY_MONEY, 0 );
    initialValues.put( KEY_LEVEL, 0 );
    initialValues.put( KEY_HEALTH, 0 );
    initialValues.put( KEY_AMMO_HANDGUN, 0 );
    initialValues.put( KEY_AMMO_SHOTGUN, 0 );
    initialValues.put( KEY_AMMO_M16, 0 );
    initialValues.put( KEY_AMMO_MINI, 0 );
    initialValues.put( KEY_AMMO_RPG, 0 );
    initialValues.put( KEY_NUKE_SLICE, 0 );
    initialValues.put( KEY_DIFFICULTY, iDifficulty );
    initialValues.put( KEY_SCORE, 0 );
    initialValues.put( KEY_EGGS_KILLS, 0 );
    initialValues.put( KEY_HATCHLINGS_KILLS, 0 );
    initialValues.put( KEY_ACCOMPLISHED, "" );

    return db.insert( DATABASE_TABLE_SAVEDGAME, null, initialValues );
  }

  
  /**
   * Update the saved game of the given player. Numeric values of -1
   * are left unchanged.
   * 
   * @return number of rows updated
   */
  public long updateSavedGame(
    String strPlayerName,
    int iKills,
    int iMoney,
    int iLevel,
    int iHealth,
    int iAmmoHandgun,
    int iAmmoShotgun,
    int iAmmoM16,
    int iAmmoMini,
    int iAmmoRpg,
    int iNukeSlice,
    int iScore,
    int iEggsKilled,
    int iHatchlingsKilled,
    String strAccomplished
  )
  {
    if ( db == null )
    {
      return 0;
    }
    
    // Only arguments other than -1 go into the update, through putNumberValues. For example,
    // passing -1 everywhere except iScore = 1200 changes just score and accomplished.
    ContentValues initialValues = new ContentValues();
    putNumberValues( initialValues, KEY_KILLS, iKills );
    putNumberValues( initialValues, KEY_MONEY, iMoney );
    putNumberValues( initialValues, KEY_LEVEL, iLevel );
    putNumberValues( initialValues, KEY_HEALTH, iHealth );
    putNumberValues( initialValues, KEY_AMMO_HANDGUN, iAmmoHandgun );
    putNumberValues( initialValues, KEY_AMMO_SHOTGUN, iAmmoShotgun );
    putNumberValues( initialValues, KEY_AMMO_M16, iAmmoM16 );
    putNumberValues( initialValues, KEY_AMMO_MINI, iAmmoMini );
    putNumberValues( initialValues, KEY_AMMO_RPG, iAmmoRpg );
    putNumberValues( initialValues, KEY_NUKE_SLICE, iNukeSlice );
    putNumberValues( initialValues, KEY_SCORE, iScore );
    putNumberValues( initialValues, KEY_EGGS_KILLS, iEggsKilled );
    putNumberValues( initialValues, KEY_HATCHLINGS_KILLS, iHatchlingsKilled );
    // accomplished is written on every call, so the value set is never empty; pass the stored text
    // to keep it.
    initialValues.put( KEY_ACCOMPLISHED, strAccomplished );

    
    // Matches by name, so every row with this name is updated. Returns the row count, which is 0
    // when no row matches.
    return db.update( DATABASE_TABLE_SAVEDGAME, initialValues, KEY_NAME + "=?", new String[] { String.valueOf( strPlayerName ) } );
  }
  
  
  /**
   * Return a Cursor for the table savedgame
   * 
   *  @return Cursor on sucess, null on failure
   *  @throws SQLException if note could not be found / retrieved
   */
  public Cursor getSavedGame() throws SQLException
  {
    // Requires open() first, since db is used directly here. Returns a cursor on the first row of
    // any player, or null for an empty table.
    Cursor mCursor = db.query( 
        DATABASE_TABLE_SAVEDGAME, 
        null, 
        null, 
        null, 
        null, 
        null, 
        null 
      );

    if ( mCursor != null )
    {
      if( !mCursor.moveToFirst() )
      {
        mCursor.close();
        mCursor = null;
      }
    }

    return mCursor;
  }
  

  /**
   * Return the saved values for a given name in the table savedgame,
   * keyed by the SAVEDGAME_* constants
   * 
   *  @return map of saved values, empty if nothing was found
   */
  public HashMap<Integer, String> fetchSavedGameArray( String theName )
  {
    // The map stays empty when the database is not open, when the query fails or when no row has
    // this name.
    Cursor mCursor = null;
    HashMap<Integer, String> saved_array = new HashMap<Integer, String>();

    if ( db == null )
    {
      return saved_array;
    }
    
    try
    {
      mCursor = db.query( 
          DATABASE_TABLE_SAVEDGAME, 
          null, 
          KEY_NAME + "=?", 
          new String[] { String.valueOf( theName ) }, 
          null, 
          null, 
          null 
        );
    }
    catch ( Exception e ) { Log.e( "db error", e.getMessage() ); }

    // A query that threw was logged above and leaves mCursor null, which yields the empty map.
    if ( mCursor == null )
    {
      return saved_array;
    }

    // Only the first row with this name is read. Each int column becomes its decimal string; for
    // example, money 250 is stored under key SAVEDGAME_MONEY (2) as "250".
    if ( mCursor.moveToFirst() )
    {
      saved_array.put( SAVEDGAME_KILLS, String.valueOf( getCursorIntValue( mCursor, KEY_KILLS ) ) );
      saved_array.put( SAVEDGAME_MONEY, String.valueOf( getCursorIntValue( mCursor, KEY_MONEY ) ) );
      saved_array.put( SAVEDGAME_LEVEL, String.valueOf( getCursorIntValue( mCursor, KEY_LEVEL ) ) );
      saved_array.put( SAVEDGAME_HEALTH, String.valueOf( getCursorIntValue( mCursor, KEY_HEALTH ) ) );
      saved_array.put( SAVEDGAME_AMMO_HANDGUN, String.valueOf( getCursorIntValue( mCursor, KEY_AMMO_HANDGUN ) ) );
      saved_array.put( SAVEDGAME_AMMO_SHOTGUN, String.valueOf( getCursorIntValue( mCursor, KEY_AMMO_SHOTGUN ) ) );
      saved_array.put( SAVEDGAME_AMMO_M16, String.valueOf( getCursorIntValue( mCursor, KEY_AMMO_M16 ) ) );
      saved_array.put( SAVEDGAME_AMMO_MINI, String.valueOf( getCursorIntValue( mCursor, KEY_AMMO_MINI ) ) );
      saved_array.put( SAVEDGAME_AMMO_RPG, String.valueOf( getCursorIntValue( mCursor, KEY_AMMO_RPG ) ) );
      saved_array.put( SAVEDGAME_NUKE_SLICE, String.valueOf( getCursorIntValue( mCursor, KEY_NUKE_SLICE ) ) );
      saved_array.put( SAVEDGAME_DIFFICULTY, String.valueOf( getCursorIntValue( mCursor, KEY_DIFFICULTY ) ) );
      saved_array.put( SAVEDGAME_SCORE, String.valueOf( getCursorIntValue( mCursor, KEY_SCORE ) ) );
      saved_array.put( SAVEDGAME_EGGS_KILLS, String.valueOf( getCursorIntValue( mCursor, KEY_EGGS_KILLS ) ) );
      saved_array.put( SAVEDGAME_HATCHLINGS_KILLS, String.valueOf( getCursorIntValue( mCursor, KEY_HATCHLINGS_KILLS ) ) );
      saved_array.put( SAVEDGAME_ACCOMPLISHED, getCursorStringValue( mCursor, KEY_ACCOMPLISHED ) );
    }
  
    // The cursor is closed here, so only the map leaves this method.
    mCursor.close();
  
    return saved_array;
  }
  

  /**
   * Create a new high score entry in the given table.
   * 
   * @param name the player name
   * @param score the reached score
   * @param level the reached level
   * @param dbname the table to insert into
   * 
   * @return rowId or -1 if failed
   */
  public long createHighScoreEntry( String name, int score, int level, String dbname )
  {
    if ( db == null )
    {
      return 0;
    }
    
    // dbname must name a table with name, score and level columns, such as savedc or saveself. The
    // result is the new row id, -1 on failure, or 0 if the database is not open.
    ContentValues initialValues = new ContentValues();
    initialValues.put( KEY_NAME, name );
    initialValues.put( KEY_SCORE, score );
    initialValues.put( KEY_LEVEL, level );

    return db.insert( dbname, null, initialValues );
  }
  
  
  /**
   * Delete the entry with the given rowId
   * 
   * @param rowId id of entry to delete
   * 
   * @return true if deleted, false otherwise
   */
  public boolean deleteEntry( long rowId, String dbname )
  {
    if ( db == null )
    {
      return false;
    }
    // rowId is a long, so concatenating it gives a plain numeric clause such as _id=42.
    return db.delete( dbname, KEYWORD_ROWID + "=" + rowId, null ) > 0;
  }
  
  
  /**
   * Return a Cursor over the names of all entries in the table
   * 
   * @return Cursor over all entries
   */
  public Cursor fetchAllNames( String dbname )
  {
    if ( db == null )
    {
      return null;
    }
    Cursor mCursor = null;

    try
    {
      // Only name and _id are read; keeping _id lets the cursor back Android's CursorAdapter,
      // which requires that column. The cursor is left before the first row, or is null if the
      // query threw.
      mCursor = db.query(
        dbname, 
        new String[] { KEY_NAME, KEYWORD_ROWID }, 
        null, 
        null, 
        null, 
        null, 
        null 
      );
    }
    catch ( Exception e ) { Log.e( "db error", e.getMessage() ); }

    return mCursor;
  }
  
  
  /**
   * Return a Cursor over all entries in the table
   * 
   * @return Cursor over all entries
   */
  public Cursor fetchAllFields( String dbname )
  {
    if ( db == null )
    {
      return null;
    }
    Cursor mCursor = null;

    try
    {
      // Reads every column of every row, unordered. The cursor is not moved to a row and is null
      // if the query threw.
      mCursor = db.query( 
        dbname, 
        null, 
        null, 
        null, 
        null, 
        null, 
        null 
      );
    }
    catch ( Exception e ) { Log.e( "db error", e.getMessage() ); }

    return mCursor;
  }

  
  /**
   * Return a Cursor over all entries in the table, highest score first
   * 
   * @return Cursor over all entries
   */
  public Cursor fetchAllHighScores( String dbname )
  {
    if ( db == null )
    {
      return null;
    }
    Cursor mCursor = null;

    try
    {
      // Sorted by score, highest first; rows with equal scores come back in no set order.
      mCursor = db.query( 
        dbname, 
        null, 
        null, 
        null, 
        null, 
        null, 
        KEY_SCORE + " DESC"
      );
    }
    catch ( Exception e ) { Log.e( "db error", e.getMessage() ); }

    return mCursor;
  }
  

  public Cursor fetchHighScore( String dbname )
  {
    Cursor mCursor = null;
    
    if ( db == null )
    {
      return null;
    }
    
    try
    {
      // Same query as fetchAllHighScores. After the caller's moveToFirst, the current row holds
      // the top score; the cursor is not positioned here.
      mCursor =
        db.query( 
          dbname, 
          null, 
          null, 
          null, 
          null, 
          null, 
          KEY_SCORE + " DESC"
        );
    }
    catch ( Exception e ) { Log.e( "db error", e.getMessage() ); }

    return mCursor;
  }
  
  
  /**
   * Return a Cursor positioned at the entry that matches the given rowId
   * 
   * @param rowId id of entry to retrieve
   * @return Cursor positioned to matching entry, if found
   * @throws SQLException if entry could not be found / retrieved
   */
  public Cursor fetchEntry( long rowId, String dbname ) throws SQLException
  {
    Cursor mCursor = null;

    if ( db == null )
    {
      return mCursor;
    }
    
    // Unlike the fetchAll methods, this moves to the first match and returns null when nothing
    // matches, so a non-null result is ready to read.
    mCursor =
      db.query( 
          dbname, 
          null, 
          KEYWORD_ROWID + "=" + rowId, 
          null, 
          null, 
          null, 
          null 
      );

    if ( mCursor != null )
    {
      if ( !mCursor.moveToFirst() )
      {
        mCursor.close();
        mCursor = null;
      }
    }

    return mCursor;
  }
  
  
  /**
   * Return a Cursor positioned at the first entry that matches the given selection
   * 
   * @param field selection clause to match
   * @return Cursor positioned to matching entry, if found
   * @throws SQLException if entry could not be found / retrieved
   */
  public Cursor fetchEntry( String dbname, String field ) throws SQLException
  {
    Cursor mCursor = null;

    if ( db == null )
    {
      return mCursor;
    }
    
    // field is used as the whole WHERE clause with no bound arguments, for example _id=3; null
    // selects every row.
    mCursor =
      db.query( 
          dbname, 
          null, 
          field, 
          null, 
          null, 
          null, 
          null 
      );

    if ( mCursor != null )
    {
      if ( !mCursor.moveToFirst() )
      {
        mCursor.close();
        mCursor = null;
      }
    }
    
    return mCursor;
  }
  

  /**
   * Delete the entry with the given rowId
   * 
   * @param rowId id of entry to delete
   * 
   * @return true if deleted, false otherwise
   */
  public boolean deleteEntry( String dbname, long rowId )
  {
    if ( db == null )
    {
      return false;
    }
    // Same result as deleteEntry(long, String); only the parameter order differs.
    return db.delete( dbname, KEYWORD_ROWID + "=" + rowId, null ) > 0;
  }

  
  /**
   * Delete the entry with the given name
   * 
   * @param name name of entry to delete
   * 
   * @return true if deleted, false otherwise
   */
  public boolean deleteEntry( String dbname, String name )
  {
    if ( db == null )
    {
      return false;
    }
    // The name is bound as an argument, so every row with exactly that name is removed; returns
    // true if any were.
    return db.delete( dbname, KEY_NAME + " = ?", new String[] { String.valueOf( name ) } ) > 0;
  }

  
  /**
   * For example, -5 gives 0 and 7 gives 7.
   */
  private static int getSavedIntValue( int iValue )
  {
    // Negative values are invalid defaults; treat them as 0
    if ( iValue < 0 )
      return 0;

    return iValue;
  }
  
  
  // -----------------------------------------------------------
  //            DatabaseHelper Class Definition
  // -----------------------------------------------------------
  /**
   * This class helps open, create, and upgrade the database file
   */
  private static class DatabaseHelper extends SQLiteOpenHelper
  {
    DatabaseHelper(Context context )
    {
      // Binds the file name and DATABASE_VERSION; the file itself is opened later by
      // getWritableDatabase in open().
      super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }


    /**
     * Runs once for a new file and builds all four tables with their current columns, so onUpgrade
     * has nothing to add for such a file.
     */
    @Override
    public void onCreate( SQLiteDatabase db )
    {
      
      // Each CREATE has its own try, so a failure on one table still lets the others be created;
      // failures are dropped without logging.
      try
      {
        db.execSQL( DATABASE_CREATE_SETTINGS );
      }
      catch (SQLException e) {}
      
      try
      {
        db.execSQL( DATABASE_CREATE_SAVEDGAME );
      }
      catch (SQLException e) {}
      
      try
      {
        db.execSQL( DATABASE_CREATE_SAVEDC );
      }
      catch (SQLException e) {}
      
      try
      {
        db.execSQL( DATABASE_CREATE_SAVESELF );
      }
      catch (SQLException e) {}
    }


    /**
     * Brings an existing savedgame table up to the current column set. Instead of using oldVersion
     * and newVersion, it checks which columns the table actually has, so it handles any version
     * step and does nothing on a table that is already complete.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
    {
      Cursor mCursor = null;
      
      // The query is used only for its column names, which a cursor reports even when the table
      // has no rows.
      mCursor =
        db.query( 
            DATABASE_TABLE_SAVEDGAME, 
            null, 
            null, 
            null, 
            null, 
            null, 
            null 
          );

      // ========================= Add any missing savedgame columns
      if ( mCursor != null )
      {
        // --------------------- Check RPG column
        if ( mCursor.getColumnIndex( KEY_AMMO_RPG ) == -1 )
        {
          // The Log lines bracket the ALTER, so a Trying entry without a matching Success shows
          // that the statement failed; the exception itself is dropped.
          try
          {
            Log.i( "DatabaseMgr - Trying", FIELD_CREATE_SAVED_AMMO_RPG );
            db.execSQL( FIELD_CREATE_SAVED_AMMO_RPG );
            Log.i( "DatabaseMgr - Success", FIELD_CREATE_SAVED_AMMO_RPG );
          }
          catch ( SQLException e ) {}
        }
        
        // --------------------- Check nuke_slice column
        if ( mCursor.getColumnIndex( KEY_NUKE_SLICE ) == -1 )
        {
          try
          {
            Log.i( "DatabaseMgr - Trying", FIELD_CREATE_SAVED_NUKE_SLICE );
            db.execSQL( FIELD_CREATE_SAVED_NUKE_SLICE );
            Log.i( "DatabaseMgr - Success", FIELD_CREATE_SAVED_NUKE_SLICE );
          }
          catch (SQLException e) {}
        }
        
        // --------------------- Check difficulty column
        if ( mCursor.getColumnIndex( KEY_DIFFICULTY ) == -1 )
        {
          // The difficulty and score columns are added the same way, but without log entries.
          try
          {
            db.execSQL( FIELD_CREATE_SAVED_DIFFICULTY );
          }
          catch ( SQLException e ) {}
        }
        
        // --------------------- Check score column
        if ( mCursor.getColumnIndex( KEY_SCORE ) == -1 )
        {
          try
          {
            db.execSQL( FIELD_CREATE_SAVED_SCORE );
          }
          catch ( SQLException e ) {}
        }
        
        if ( mCursor.getColumnIndex( KEY_EGGS_KILLS ) == -1 )
        {
          try
          {
            Log.i( "DatabaseMgr - Trying", FIELD_CREATE_SAVED_EGGS_KILLS );
            db.execSQL( FIELD_CREATE_SAVED_EGGS_KILLS );
            Log.i( "DatabaseMgr - Success", FIELD_CREATE_SAVED_EGGS_KILLS );
          }
          catch ( SQLException e ) {}
        }
        
        if ( mCursor.getColumnIndex( KEY_HATCHLINGS_KILLS ) == -1 )
        {
          try
          {
            Log.i( "DatabaseMgr - Trying", FIELD_CREATE_SAVED_HATCHLINGS_KILLS );
            db.execSQL( FIELD_CREATE_SAVED_HATCHLINGS_KILLS );
            Log.i( "DatabaseMgr - Success", FIELD_CREATE_SAVED_HATCHLINGS_KILLS );
          }
          catch ( SQLException e ) {}
        }
        
        if ( mCursor.getColumnIndex( KEY_ACCOMPLISHED ) == -1 )
        {
          try
          {
            Log.i( "DatabaseMgr - Trying", FIELD_CREATE_SAVED_ACCOMPLISHED );
            db.execSQL( FIELD_CREATE_SAVED_ACCOMPLISHED );
            Log.i( "DatabaseMgr - Success", FIELD_CREATE_SAVED_ACCOMPLISHED );
          }
          catch ( SQLException e ) {}
        }

        // Existing rows hold NULL in each newly added column.
        mCursor.close();
      }
    }
  }
}
